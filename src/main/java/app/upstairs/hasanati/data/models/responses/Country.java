/*
 * Country record parceled by hand: a nullable id behind a presence byte, then three strings in
 * declaration order; Lombok adds the accessors and the no-arg constructor.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Entry of api/countries; iso_3166_3 is the ISO 3166-1 alpha-3 code.
 */
@Data
@NoArgsConstructor
public class Country implements Parcelable {
    private Integer id;
    private String name;
    private String iso_3166_3;
    private String calling_code;

    protected Country(Parcel in) {
        // Reads must follow writeToParcel's order exactly; a 0 byte means the id was null and no
        // int follows.
        id = in.readByte() == 0 ? null : in.readInt();
        name = in.readString();
        iso_3166_3 = in.readString();
        calling_code = in.readString();
    }

    /**
     * Framework entry point for unparceling, found through the static field named CREATOR.
     */
    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        // writeString handles null, so a missing string reads back as null.
        dest.writeString(name);
        dest.writeString(iso_3166_3);
        dest.writeString(calling_code);
    }
}
