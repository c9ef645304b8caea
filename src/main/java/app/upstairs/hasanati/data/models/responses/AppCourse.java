/*
 * Holds one course record as a Lombok data object, with generated getters, setters, equals,
 * hashCode, toString and no-arg and all-args constructors, and lets it pass between Android
 * components as a Parcelable. writeToParcel writes every field in one fixed order and the Parcel
 * constructor reads them back in exactly that order, so adding, removing or reordering a field
 * means changing both in step. Most nullable fields are framed by a presence byte (0 for null, 1
 * followed by the value), is_enabled packs null, true and false into a single byte, and the three
 * strings are written bare. CREATOR is the hook Android uses to rebuild instances from a Parcel.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import app.upstairs.hasanati.data.models.AppTag;
import app.upstairs.hasanati.data.models.activities.Media;

import java.util.ArrayList;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AppCourse implements Parcelable {
    private Integer id;
    private Integer app_id;
    private Boolean is_enabled;
    private Date created_at;
    private Date updated_at;
    private String course_code;
    private String title;
    private String description;
    private Integer views;
    private Integer active_app_course_path_id;
    private Integer tracks_count;
    private Integer image_media_id;
    private Integer video_media_id;
    private Integer duration_hours;
    private ArrayList<Integer> required_app_course_ids;
    private ArrayList<Integer> app_subscription_plan_ids;
    private Float app_course_rating;
    private Media image_media;
    private ArrayList<AppTag> tags;
    private Integer app_course_app_users_count;
    private Media video_media;

    /**
     * Creates a course holding only its id and title.
     *
     * @param id
     * @param title
     */
    public AppCourse(Integer id, String title) {
        // Every other field keeps its default of null, so parcelling such an object writes a 0
        // presence byte for each of them and restores them as null.
        this.id = id;
        this.title = title;
    }

    /**
     * Copies by assignment, so the lists, the tags and both Media objects are the same instances
     * as in the source, and changing one course's list also changes the copy's.
     */
    public AppCourse(AppCourse appCourse) {
        this.id = appCourse.getId();
        this.app_id = appCourse.getApp_id();
        this.is_enabled = appCourse.getIs_enabled();
        this.created_at = appCourse.getCreated_at();
        this.updated_at = appCourse.getUpdated_at();
        this.course_code = appCourse.getCourse_code();
        this.title = appCourse.getTitle();
        this.image_media_id = appCourse.getImage_media_id();
        this.video_media_id = appCourse.getVideo_media_id();
        this.duration_hours = appCourse.getDuration_hours();
        this.required_app_course_ids = appCourse.getRequired_app_course_ids();
        this.app_subscription_plan_ids = appCourse.getApp_subscription_plan_ids();
        this.app_course_rating= appCourse.getApp_course_rating();
        this.image_media = appCourse.getImage_media();
        this.description = appCourse.getDescription();
        this.views = appCourse.getViews();
        this.tags = appCourse.getTags();
        this.tracks_count = appCourse.getTracks_count();
        this.app_course_app_users_count = appCourse.getApp_course_app_users_count();
        this.video_media = appCourse.getVideo_media();
    }

    /**
     * Reads fields in the same sequence writeToParcel wrote them; one misplaced read shifts every
     * later value. For example, a null id arrives as the single byte 0, and id = 7 arrives as byte
     * 1 followed by the int 7.
     */
    protected AppCourse(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            app_id = null;
        } else {
            app_id = in.readInt();
        }
        // One byte carries three states: 0 becomes null, 1 becomes true, and 2 (or any other
        // non-zero value) becomes false.
        byte tmpIs_enabled = in.readByte();
        is_enabled = tmpIs_enabled == 0 ? null : tmpIs_enabled == 1;
        if (in.readByte() == 0) {
            created_at = null;
        } else {
            // The long is the millisecond timestamp from Date.getTime, so the rebuilt Date holds
            // the same instant.
            created_at = new Date(in.readLong());
        }
        if (in.readByte() == 0) {
            updated_at = null;
        } else {
            updated_at = new Date(in.readLong());
        }
        // Strings carry no presence byte because Parcel.readString itself returns null when
        // writeString was given null.
        course_code = in.readString();
        title = in.readString();
        description = in.readString();
        if (in.readByte() == 0) {
            views = null;
        } else {
            views = in.readInt();
        }
        if (in.readByte() == 0) {
            active_app_course_path_id = null;
        } else {
            active_app_course_path_id = in.readInt();
        }
        if (in.readByte() == 0) {
            tracks_count = null;
        } else {
            tracks_count = in.readInt();
        }
        if (in.readByte() == 0) {
            image_media_id = null;
        } else {
            image_media_id = in.readInt();
        }
        if (in.readByte() == 0) {
            video_media_id = null;
        } else {
            video_media_id = in.readInt();
        }
        if (in.readByte() == 0) {
            duration_hours = null;
        } else {
            duration_hours = in.readInt();
        }
        if (in.readByte() == 0) {
            required_app_course_ids = null;
        } else {
            // The list is rebuilt from the values writeList wrote, and the class loader is used to
            // resolve the element classes.
            required_app_course_ids = in.readArrayList(Integer.class.getClassLoader());
        }
        if (in.readByte() == 0) {
            app_subscription_plan_ids = null;
        } else {
            app_subscription_plan_ids = in.readArrayList(Integer.class.getClassLoader());
        }
        if (in.readByte() == 0) {
            app_course_rating = null;
        } else {
            app_course_rating = in.readFloat();
        }
        if (in.readByte() == 0) {
            image_media = null;
        } else {
            // The class loader lets readParcelable find the Media class to recreate it; the cast
            // assumes the writer stored a Media here.
            image_media = (Media) in.readParcelable(Media.class.getClassLoader());
        }
        if (in.readByte() == 0) {
            tags = null;
        } else {
            // Elements come back through Parcel's generic value reading, so AppTag must be a type
            // that Parcel.writeValue can write.
            tags = in.readArrayList(AppTag.class.getClassLoader());
        }
        if (in.readByte() == 0) {
            app_course_app_users_count = null;
        } else {
            app_course_app_users_count = in.readInt();
        }
        if (in.readByte() == 0) {
            video_media = null;
        } else {
            video_media = (Media) in.readParcelable(Media.class.getClassLoader());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(id);
        }
        if (app_id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(app_id);
        }
        // Encodes null as 0, true as 1 and false as 2; for Boolean.FALSE the inner test fails and
        // 2 is written.
        dest.writeByte((byte) (is_enabled == null ? 0 : is_enabled ? 1 : 2));
        if (created_at == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            // Stores only the millisecond value, which the reading side wraps in a new Date.
            dest.writeLong(created_at.getTime());
        }
        if (updated_at == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(updated_at.getTime());
        }
        // Written without a presence byte because writeString accepts null and readString returns
        // it.
        dest.writeString(course_code);
        dest.writeString(title);
        dest.writeString(description);
        if (views == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(views);
        }
        if (active_app_course_path_id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(active_app_course_path_id);
        }
        if (tracks_count == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(tracks_count);
        }
        if (image_media_id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(image_media_id);
        }
        if (video_media_id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(video_media_id);
        }
        if (duration_hours == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(duration_hours);
        }
        if (required_app_course_ids == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            // writeList writes the size and then each element through writeValue, which is what
            // readArrayList expects on the other side.
            dest.writeList(required_app_course_ids);
        }
        if (app_subscription_plan_ids == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(app_subscription_plan_ids);
        }
        if (app_course_rating == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(app_course_rating);
        }
        if (image_media == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            // The caller's flags are passed through so the nested Media is written under the same
            // conditions as this object.
            dest.writeParcelable(image_media, flags);
        }
        if (tags == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            // Each tag goes through writeValue, matching the readArrayList call that restores the
            // tags.
            dest.writeList(tags);
        }
        if (app_course_app_users_count == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(app_course_app_users_count);
        }
        if (video_media == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeParcelable(video_media, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static final field by its name, CREATOR, when it unparcels an
     * AppCourse, so it must keep that name.
     */
    public static final Creator<AppCourse> CREATOR = new Creator<AppCourse>() {
        @Override
        public AppCourse createFromParcel(Parcel in) {
            return new AppCourse(in);
        }

        @Override
        public AppCourse[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, which the platform
            // fills in.
            return new AppCourse[size];
        }
    };
}
