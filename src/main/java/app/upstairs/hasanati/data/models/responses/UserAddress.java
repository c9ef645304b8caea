/*
 * Holds one address record and moves it between Android components as a Parcel; it is also
 * Serializable. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them, or every later field is misread. Nullable Integer fields are framed by a presence byte,
 * while String fields rely on Parcel's own null handling.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserAddress implements Parcelable, Serializable {

    private Integer id;
    private Integer country_id;
    private String region;
    private String city;
    private String street;
    private String post_code;
    private String phone_number;
    private String mobile_number;
    private Integer addressable_id;
    private String addressable_type;

    /**
     * Rebuilds an address by reading fields in the same order writeToParcel wrote them.
     */
    protected UserAddress(Parcel in) {
        // A 0 byte means the writer saw null and wrote no int, so none is read.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            country_id = null;
        } else {
            country_id = in.readInt();
        }
        // readString returns null where writeString was given null, so the strings need no
        // presence byte.
        region = in.readString();
        city = in.readString();
        street = in.readString();
        post_code = in.readString();
        phone_number = in.readString();
        mobile_number = in.readString();
        if (in.readByte() == 0) {
            addressable_id = null;
        } else {
            addressable_id = in.readInt();
        }
        addressable_type = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<UserAddress> CREATOR = new Creator<UserAddress>() {
        @Override
        public UserAddress createFromParcel(Parcel in) {
            return new UserAddress(in);
        }

        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: a null id writes only byte 0, while id 7 writes byte 1 then int 7.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (country_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(country_id);
        }
        dest.writeString(region);
        dest.writeString(city);
        dest.writeString(street);
        dest.writeString(post_code);
        dest.writeString(phone_number);
        dest.writeString(mobile_number);
        if (addressable_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(addressable_id);
        }
        dest.writeString(addressable_type);
    }
}
