/*
 * Records one user's score on a course path node and can travel through Java serialization or as
 * an Android Parcel. Lombok's @Data supplies accessors and value equality. The Parcel constructor
 * and writeToParcel must agree on field order: four nullable Integers, then the two dates, each
 * preceded by a presence byte that is 0 for null and 1 when a value follows.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class AppUserPathNode implements Serializable, Parcelable {
    private Integer id;
    private Integer app_user_id;
    private Integer app_course_path_node_id;
    private Integer score;
    private Date created_at;
    private Date updated_at;

    public AppUserPathNode() {
    }


    /**
     * Reads in exactly the order writeToParcel writes. A zero presence byte means null, and no
     * value follows it in the stream.
     */
    protected AppUserPathNode(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            app_user_id = null;
        } else {
            app_user_id = in.readInt();
        }
        if (in.readByte() == 0) {
            app_course_path_node_id = null;
        } else {
            app_course_path_node_id = in.readInt();
        }
        if (in.readByte() == 0) {
            score = null;
        } else {
            score = in.readInt();
        }
        // Dates travel as millisecond timestamps, so a value written from getTime comes back here
        // as an equal Date.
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
    }

    /**
     * Android uses this factory to rebuild nodes, or arrays of them, from a Parcel.
     */
    public static final Creator<AppUserPathNode> CREATOR = new Creator<AppUserPathNode>() {
        @Override
        public AppUserPathNode createFromParcel(Parcel in) {
            return new AppUserPathNode(in);
        }

        @Override
        public AppUserPathNode[] newArray(int size) {
            return new AppUserPathNode[size];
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
        if (app_user_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(app_user_id);
        }
        if (app_course_path_node_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(app_course_path_node_id);
        }
        if (score == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(score);
        }
        // For example, a date 1000 ms after the epoch writes byte 1 and then long 1000, while a
        // null date writes only byte 0.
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
    }
}
