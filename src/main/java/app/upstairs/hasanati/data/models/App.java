/*
 * Holds an app record and lets Android pass it between components as a Parcelable. writeToParcel
 * flattens the fields into a parcel, and CREATOR rebuilds them through the protected constructor,
 * which must read in exactly the same order and format. Each nullable Integer is preceded by a
 * flag byte, 0 for null and 1 for a value, while is_enabled packs its three states into a single
 * byte.
 */
package app.upstairs.hasanati.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import lombok.Data;

@Data
public class App implements Parcelable{

    private Integer id;
    private Integer school_id;
    private Boolean is_enabled;
    private Date created_at;
    private Date updated_at;
    private String title;
    private String google_play_url;
    private String web_url;
    private String app_store_url;
    private String description;
    private String payment_gateway_name;
    private String payment_gateway_secret;
    private String payment_gateway_username;
    private String app_courses_count;
    private String type;
    private Integer is_published;
    private String configuration;

    /**
     * Reads values back in writeToParcel's sequence; a flag byte of 0 leaves the Integer null, and
     * any other value makes it read the int that follows. Reordering, adding or removing a read
     * here without the matching write shifts every later field.
     */
    protected App(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            school_id = null;
        } else {
            school_id = in.readInt();
        }
        // 0 = null, 1 = true, 2 = false
        byte tmpIs_enabled = in.readByte();
        // Example: a stored byte of 2 decodes to false, 1 to true and 0 to null.
        is_enabled = tmpIs_enabled == 0 ? null : tmpIs_enabled == 1;
        title = in.readString();
        description = in.readString();
        payment_gateway_name = in.readString();
        payment_gateway_secret = in.readString();
        payment_gateway_username = in.readString();
        app_courses_count = in.readString();
        type = in.readString();
        if (in.readByte() == 0) {
            is_published = null;
        } else {
            is_published = in.readInt();
        }
        configuration = in.readString();
        google_play_url = in.readString();
        web_url = in.readString();
        app_store_url = in.readString();
    }

    /**
     * Used by the framework to rebuild App objects; newArray supplies typed arrays, with every
     * slot null, for bulk unmarshalling.
     */
    public static final Creator<App> CREATOR = new Creator<App>() {
        @Override
        public App createFromParcel(Parcel in) {
            return new App(in);
        }

        @Override
        public App[] newArray(int size) {
            return new App[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        if (id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(id);
        }

        if (school_id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(school_id);
        }
        // Uses the three-state encoding the constructor expects: null writes 0, true writes 1 and
        // false writes 2.
        parcel.writeByte((byte) (is_enabled == null ? 0 : is_enabled ? 1 : 2));
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(payment_gateway_name);
        parcel.writeString(payment_gateway_secret);
        parcel.writeString(payment_gateway_username);
        parcel.writeString(app_courses_count);
        parcel.writeString(type);
        if (is_published == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(is_published);
        }
        // The URL strings go last, after configuration, rather than in declaration order; the
        // constructor reads them in this same position.
        parcel.writeString(configuration);
        parcel.writeString(google_play_url);
        parcel.writeString(web_url);
        parcel.writeString(app_store_url);
    }
}
