/*
 * Holds one course exam record, with its scores, timestamps, language, media and skills, and lets
 * Android pass it between components as a Parcelable. writeToParcel and the Parcel constructor,
 * reached through CREATOR, form a matched pair: each field is written as a presence byte, 0 for
 * null or 1 followed by the value, and read back in the same fixed order. Lombok generates the
 * accessors, equals, hashCode, toString and the all-fields constructor.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import app.upstairs.hasanati.data.models.CourseLanguage;
import app.upstairs.hasanati.data.models.Skill;
import app.upstairs.hasanati.data.models.activities.Media;

import java.util.ArrayList;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@AllArgsConstructor
@Data
public class AppCourseExam implements Parcelable {

    /**
     * The numeric fields are boxed so each can be null, and the parcel format keeps null apart
     * from zero through its presence byte.
     */
    private Integer id;
    private Integer duration;
    private String title;
    private String course_code;
    private Integer order;
    private Integer max_score;
    private Integer passing_score;
    /**
     * The timestamps cross the parcel as epoch milliseconds from getTime() and are rebuilt with
     * new Date(long), so only the instant survives.
     */
    private Date deleted_at;
    private Date created_at;
    private Date updated_at;
    private CourseLanguage course_language;
    private Integer activities_count;
    private Media course_media;
    private String course_name;
    private ArrayList<Skill> skills;

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances; newArray
     * supplies typed arrays when exams are parcelled as an array.
     */
    public static final Parcelable.Creator<AppCourseExam> CREATOR = new Parcelable.Creator<AppCourseExam>() {
        @Override
        public AppCourseExam createFromParcel(Parcel in) {
            return new AppCourseExam(in);
        }

        @Override
        public AppCourseExam[] newArray(int size) {
            return new AppCourseExam[size];
        }
    };

    /**
     * Reads must mirror writeToParcel field by field, because adding, removing or reordering a
     * field on one side shifts every later read. For example, id 7 is stored as byte 1 then int 7
     * and comes back as 7, while a null id is a lone byte 0, so the next readByte already belongs
     * to duration.
     */
    protected AppCourseExam(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            duration = null;
        } else {
            duration = in.readInt();
        }
        if (in.readByte() == 0) {
            title = null;
        } else {
            title = in.readString();
        }
        if (in.readByte() == 0) {
            course_code = null;
        } else {
            course_code = in.readString();
        }
        if (in.readByte() == 0) {
            order = null;
        } else {
            order = in.readInt();
        }
        if (in.readByte() == 0) {
            max_score = null;
        } else {
            max_score = in.readInt();
        }
        if (in.readByte() == 0) {
            passing_score = null;
        } else {
            passing_score = in.readInt();
        }
        if (in.readByte() == 0) {
            deleted_at = null;
        } else {
            deleted_at = new Date(in.readLong());
        }
        if (in.readByte() == 0) {
            created_at = null;
        } else {
            created_at = new Date(in.readLong());
        }
        if (in.readByte() == 0) {
            updated_at = null;
        } else {
            updated_at = new Date(in.readLong());
        }
        if (in.readByte() == 0) {
            course_language = null;
        } else {
            // readParcelable needs a class loader that can find the nested object's class and its
            // CREATOR.
            course_language = in.readParcelable(CourseLanguage.class.getClassLoader());
        }
        if (in.readByte() == 0) {
            activities_count = null;
        } else {
            activities_count = in.readInt();
        }
        if (in.readByte() == 0) {
            course_media = null;
        } else {
            course_media = in.readParcelable(Media.class.getClassLoader());
        }
        if (in.readByte() == 0) {
            course_name = null;
        } else {
            course_name = in.readString();
        }
        if (in.readByte() == 0) {
            skills = null;
        } else {
            // createTypedArrayList builds each element through Skill.CREATOR and pairs only with
            // writeTypedList, which stores no class names, so every element is read back as a
            // Skill.
            skills = in.createTypedArrayList(Skill.CREATOR);
        }
    }

    /**
     * The flags argument i is handed on unchanged to the nested writeParcelable calls.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(id);
        }
        if (duration == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(duration);
        }
        if (title == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeString(title);
        }
        if (course_code == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeString(course_code);
        }
        if (order == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(order);
        }
        if (max_score == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(max_score);
        }
        if (passing_score == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(passing_score);
        }
        if (deleted_at == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(deleted_at.getTime());
        }
        if (created_at == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(created_at.getTime());
        }
        if (updated_at == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(updated_at.getTime());
        }
        if (course_language == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            // writeParcelable stores the object's class name ahead of its contents, which the
            // matching readParcelable in the constructor uses to locate the class.
            parcel.writeParcelable(course_language, i);
        }
        if (activities_count == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(activities_count);
        }
        if (course_media == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeParcelable(course_media, i);
        }
        if (course_name == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeString(course_name);
        }
        if (skills == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            // A non-null empty list is written as byte 1 plus a zero count, so it is read back as
            // an empty list rather than null.
            parcel.writeTypedList(skills);
        }
    }


    @Override
    public int describeContents() {
        // Returning 0 reports that the parcelled contents hold no file descriptors.
        return 0;
    }
}
