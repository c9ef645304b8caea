/*
 * Holds one link between a subscription plan and a course path, along with the linked
 * AppCoursePath, and carries it between Android components as a Parcel. Lombok's @Data supplies
 * accessors, equals, hashCode and toString. The Parcel constructor reads exactly what
 * writeToParcel writes, in the same order: five nullable Integers, each preceded by a presence
 * byte, then the nested AppCoursePath last as its own Parcelable.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import lombok.Data;

@Data
public class AppSubscriptionPlanPath implements Parcelable {
    private Integer id;
    private Integer app_subscription_plan_id;
    private Integer app_course_path_id;
    private Integer app_client_id;
    private Date created_at;
    private Date updated_at;
    private Integer app_course_id;
    private AppCoursePath appCoursePath;

    public AppSubscriptionPlanPath() {
    }

    public AppSubscriptionPlanPath(Integer id, Integer app_subscription_plan_id, Integer app_course_path_id, Integer app_client_id, Date created_at, Date updated_at, Integer app_course_id, AppCoursePath appCoursePath) {
        this.id = id;
        this.app_subscription_plan_id = app_subscription_plan_id;
        this.app_course_path_id = app_course_path_id;
        this.app_client_id = app_client_id;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.app_course_id = app_course_id;
        this.appCoursePath = appCoursePath;
    }

    /**
     * Fields are read in the order writeToParcel wrote them. Any change to the order, or to which
     * fields are written, has to be made on both sides, or every later value is read from the
     * wrong position.
     */
    protected AppSubscriptionPlanPath(Parcel in) {
        // A zero presence byte means the writer saw null and wrote no int, so nothing more is read
        // for this field.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            app_subscription_plan_id = null;
        } else {
            app_subscription_plan_id = in.readInt();
        }
        if (in.readByte() == 0) {
            app_course_path_id = null;
        } else {
            app_course_path_id = in.readInt();
        }
        if (in.readByte() == 0) {
            app_client_id = null;
        } else {
            app_client_id = in.readInt();
        }
        if (in.readByte() == 0) {
            app_course_id = null;
        } else {
            app_course_id = in.readInt();
        }
        // The class loader lets the Parcel rebuild the nested AppCoursePath, and a null written by
        // writeParcelable comes back as null.
        appCoursePath = in.readParcelable(AppCoursePath.class.getClassLoader());
    }

    /**
     * Android calls this factory to rebuild single instances or arrays when the object crosses a
     * Parcel boundary.
     */
    public static final Creator<AppSubscriptionPlanPath> CREATOR = new Creator<AppSubscriptionPlanPath>() {
        @Override
        public AppSubscriptionPlanPath createFromParcel(Parcel in) {
            return new AppSubscriptionPlanPath(in);
        }

        @Override
        public AppSubscriptionPlanPath[] newArray(int size) {
            return new AppSubscriptionPlanPath[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, id 7 writes byte 1 and then int 7, while a null id writes only byte 0, so
        // null stays distinct from zero.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (app_subscription_plan_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(app_subscription_plan_id);
        }
        if (app_course_path_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(app_course_path_id);
        }
        if (app_client_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(app_client_id);
        }
        if (app_course_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(app_course_id);
        }
        // Passing flags through writes the nested object under the same write mode as its parent.
        dest.writeParcelable(appCoursePath, flags);
    }
}
