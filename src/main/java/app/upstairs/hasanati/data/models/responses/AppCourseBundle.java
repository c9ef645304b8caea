/*
 * Holds one course bundle from an API response and lets it be passed between Android components
 * through a Parcel. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them. Each nullable number, date and the id list is preceded by a flag byte, where 0 means null
 * and 1 means a value follows. Lombok generates the accessors, equality, toString and both field
 * constructors.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import app.upstairs.hasanati.data.models.activities.Media;

import java.util.ArrayList;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class AppCourseBundle  implements Parcelable {

    /**
     * Must mirror writeToParcel field by field: reading out of order or skipping a flag byte
     * shifts every later value and corrupts the rest of the object.
     */
    protected AppCourseBundle(Parcel in) {

        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        title = in.readString();
        description = in.readString();

        if (in.readByte() == 0) {
            image_media_id = null;
        } else {
            image_media_id = in.readInt();
        }

        if (in.readByte() == 0) {
            created_at = null;
        } else {
            // Dates travel as epoch milliseconds taken from getTime, so the rebuilt Date is equal
            // to the original but is a new instance.
            created_at = new Date(in.readLong());
        }

        if (in.readByte() == 0) {
            updated_at = null;
        } else {
            updated_at = new Date(in.readLong());
        }

        if (in.readByte() == 0) {
            app_id = null;
        } else {
            app_id = in.readInt();
        }

        if (in.readByte() == 0) {
            app_course_ids = null;
        } else {
            // The list comes back as a new ArrayList whose elements are read with the class loader
            // that loads Integer.
            app_course_ids = in.readArrayList(Integer.class.getClassLoader());
        }

        // The two Media objects have no flag byte because writeParcelable and readParcelable
        // already encode and return null themselves.
        video_media = in.readParcelable(Media.class.getClassLoader());
        image_media = in.readParcelable(Media.class.getClassLoader());
    }

    /**
     * Android looks up this static field to rebuild instances, and AppCourseBundlesResults passes
     * it to createTypedArrayList.
     */
    public static final Creator<AppCourseBundle> CREATOR = new Creator<AppCourseBundle>() {
        @Override
        public AppCourseBundle createFromParcel(Parcel in) {
            return new AppCourseBundle(in);
        }

        @Override
        public AppCourseBundle[] newArray(int size) {
            return new AppCourseBundle[size];
        }
    };

    /**
     * Boxed types let every numeric field be absent, and the flag bytes keep that null distinction
     * across parcelling.
     */
    private Integer id;
    private String title;
    private String description;
    private Integer image_media_id;
    private Date created_at;
    private Date updated_at;
    private Integer app_id;
    private ArrayList<Integer> app_course_ids;
    private Media video_media;
    private Media image_media;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Without the flag a null id could not be told apart from a written int, so the reader
        // checks this byte before calling readInt.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        // Strings get no flag byte because writeString records null itself.
        dest.writeString(title);
        dest.writeString(description);


        if (image_media_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(image_media_id);
        }


        if (created_at == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(created_at.getTime());
        }


        if (updated_at == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(updated_at.getTime());
        }


        if (app_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(app_id);
        }



        if (app_course_ids == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeList stores each element together with its type, which readArrayList relies on
            // when reading it back.
            dest.writeList(app_course_ids);
        }





        dest.writeParcelable(video_media, flags);
        dest.writeParcelable(image_media, flags);
    }
}
