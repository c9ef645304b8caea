/*
 * Holds a pair of nullable ids that can travel as a Parcel or be serialized; each Integer is
 * parceled as a presence byte, followed by the int when it is present.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class AppCoursePath implements Parcelable, Serializable {
    private Integer id;
    private Integer app_course_id;

    protected AppCoursePath(Parcel in) {
        // Reads back in writeToParcel's order: a 0 byte gives null, and nothing more is read for
        // that field.
        id = in.readByte() == 0 ? null : in.readInt();
        app_course_id = in.readByte() == 0 ? null : in.readInt();
    }

    public static final Creator<AppCoursePath> CREATOR = new Creator<AppCoursePath>() {
        @Override
        public AppCoursePath createFromParcel(Parcel in) {
            return new AppCoursePath(in);
        }

        @Override
        public AppCoursePath[] newArray(int size) {
            return new AppCoursePath[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeInteger(dest, id);
        writeInteger(dest, app_course_id);
    }

    /**
     * Both fields use this helper, so the null flag is always written the way the constructor
     * expects to read it.
     */
    private static void writeInteger(Parcel dest, Integer value) {
        if (value == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(value);
        }
    }
}
