/*
 * Holds a saved payment profile (owner type and id, customer email, password, token, card brand,
 * last four digits and timestamps) and lets it pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must mirror each other field by field, in the same
 * order. Nullable Integer and Date fields are written as a presence byte followed by the value.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import lombok.Data;

@Data
public class PaytabsPaymentProfile implements Parcelable {
    private Integer id;
    private String userable_type;
    private Integer userable_id;
    private String pt_customer_email;
    private String pt_customer_password;
    private String pt_token;
    private Date created_at;
    private Date updated_at;
    private String card_brand;
    private String last_4_digits;

    public PaytabsPaymentProfile(String pt_customer_email, String pt_customer_password, String pt_token) {
        this.pt_customer_email = pt_customer_email;
        this.pt_customer_password = pt_customer_password;
        this.pt_token = pt_token;
    }

    @Override
    public int describeContents() {
        // Zero means the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null Integer cannot be written with writeInt, so a marker byte comes first: id 42
        // writes byte 1 then int 42, while a null id writes byte 0 alone.
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(id);
        }
        // writeString accepts null itself, so String fields need no marker byte.
        dest.writeString(userable_type);
        if (userable_id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(userable_id);
        }
        dest.writeString(pt_customer_email);
        dest.writeString(pt_customer_password);
        dest.writeString(pt_token);
        if (created_at == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            // Dates are sent as epoch milliseconds.
            dest.writeLong(created_at.getTime());
        }
        if (updated_at == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(updated_at.getTime());
        }
        dest.writeString(card_brand);
        dest.writeString(last_4_digits);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; adding, removing or reordering a field on
     * one side only shifts every later read.
     */
    protected PaytabsPaymentProfile(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        userable_type = in.readString();
        if (in.readByte() == 0) {
            userable_id = null;
        } else {
            userable_id = in.readInt();
        }
        pt_customer_email = in.readString();
        pt_customer_password = in.readString();
        pt_token = in.readString();
        if (in.readByte() == 0) {
            created_at = null;
        } else {
            // Rebuilds the Date from the milliseconds written by getTime.
            created_at = new Date(in.readLong());
        }
        if (in.readByte() == 0) {
            updated_at = null;
        } else {
            updated_at = new Date(in.readLong());
        }
        card_brand = in.readString();
        last_4_digits = in.readString();
    }

    /**
     * Android rebuilds instances through a static field named CREATOR, so this name must stay.
     */
    public static final Creator<PaytabsPaymentProfile> CREATOR = new Creator<PaytabsPaymentProfile>() {
        @Override
        public PaytabsPaymentProfile createFromParcel(Parcel in) {
            return new PaytabsPaymentProfile(in);
        }

        @Override
        public PaytabsPaymentProfile[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new PaytabsPaymentProfile[size];
        }
    };
}
