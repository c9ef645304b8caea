/*
 * Represents one node of a course path, holding nullable ids, flags, a wait time, a score
 * coefficient and timestamps. It moves between Android components through Parcelable:
 * writeToParcel and the Parcel constructor must write and read the fields in exactly the same
 * sequence and encoding. next and previous find this node by id in a caller-supplied ordered list
 * and step one position. nextTrack and previousTrack repeat that step until they reach a NodeTrack
 * instance or run off the list. Lombok generates accessors, equals/hashCode and toString.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import app.upstairs.hasanati.data.models.NodeTrack;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class AppCoursePathNode implements Parcelable {
    private Integer id;
    private Integer nodeable_id;
    private String nodeable_type;
    private Boolean is_skip_node;
    private Long time_wait_seconds;
    private Double score_coefficient;
    private String description;
    private Boolean is_required;
    private Integer app_course_path_id;
    private Integer app_course_path_node_group_id;
    private Integer order;
    private Date updated_at;
    private Date created_at;
    private Boolean is_enabled;
    private Boolean is_locked;

    /**
     * Reads fields in the sequence writeToParcel writes them. Each nullable number is preceded by
     * a presence byte (0 means null, 1 means a value follows), so reordering either side misaligns
     * every later field.
     */
    protected AppCoursePathNode(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            nodeable_id = null;
        } else {
            nodeable_id = in.readInt();
        }
        nodeable_type = in.readString();
        byte tmpIs_skip_node = in.readByte();
        // Tri-state decoding: 0 gives null, 1 gives true, and any other byte (2 as written) gives
        // false.
        is_skip_node = tmpIs_skip_node == 0 ? null : tmpIs_skip_node == 1;
        if (in.readByte() == 0) {
            time_wait_seconds = null;
        } else {
            time_wait_seconds = in.readLong();
        }
        if (in.readByte() == 0) {
            score_coefficient = null;
        } else {
            score_coefficient = in.readDouble();
        }
        description = in.readString();
        byte tmpIs_required = in.readByte();
        is_required = tmpIs_required == 0 ? null : tmpIs_required == 1;
        if (in.readByte() == 0) {
            app_course_path_id = null;
        } else {
            app_course_path_id = in.readInt();
        }
        if (in.readByte() == 0) {
            app_course_path_node_group_id = null;
        } else {
            app_course_path_node_group_id = in.readInt();
        }
        if (in.readByte() == 0) {
            order = null;
        } else {
            order = in.readInt();
        }
        // created_at is read before updated_at, matching the write order rather than the
        // declaration order. Dates travel as epoch milliseconds.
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
        byte tmpIs_enabled = in.readByte();
        is_enabled = tmpIs_enabled == 0 ? null : tmpIs_enabled == 1;
        byte tmpIs_locked = in.readByte();
        is_locked = tmpIs_locked == 0 ? null : tmpIs_locked == 1;
    }

    /**
     * Compares ids with equals, so this node's id must not be null. Returns the element right
     * after the match, or null when this node is last or its id is absent. For ids [4, 7, 9], id 7
     * yields node 9 and id 9 yields null.
     */
    public AppCoursePathNode next(List<AppCoursePathNode> coursePathNodes) {
        for (int i = 0; i < coursePathNodes.size(); i++) {
            if (getId().equals(coursePathNodes.get(i).getId())) {
                // Pre-increment moves i to the following index before the bounds check; the method
                // returns at once, so the altered counter never drives the loop.
                if (++i >= coursePathNodes.size())
                    return null;
                return coursePathNodes.get(i);
            }
        }
        return null;
    }

    /**
     * Return the next NodeTrack starting from next node
     * if next node is a NodeTrack return it
     * otherwise it returns null or first NodeTrack
     * @param coursePathNodes list of Nodes
     * @return NodeTrack
     */
    public AppCoursePathNode nextTrack(List<AppCoursePathNode> coursePathNodes) {
        // Each recursive call steps one position beyond the node just returned. The recursion
        // depth therefore equals the number of non-track nodes skipped, and it ends with null at
        // the list end.
        AppCoursePathNode nextNode = next(coursePathNodes);
        if (nextNode == null || nextNode instanceof NodeTrack)
            return nextNode;
        return nextNode.nextTrack(coursePathNodes);
    }

    /**
     * Mirror of next. For ids [4, 7, 9], id 7 yields node 4, and id 4 or an absent id yields null.
     */
    public AppCoursePathNode previous(List<AppCoursePathNode> coursePathNodes) {
        for (int i = 0; i < coursePathNodes.size(); i++) {
            if (getId().equals(coursePathNodes.get(i).getId())) {
                // Pre-decrement turns the match index into the preceding index; a match at index 0
                // gives -1 and returns null.
                if (--i < 0)
                    return null;
                return coursePathNodes.get(i);
            }
        }
        return null;
    }

    /**
     * Return the previous NodeTrack starting from previous node.
     * if previous node is a NodeTrack return it,
     * otherwise it returns null or previous NodeTrack
     * @param coursePathNodes list of Nodes
     * @return NodeTrack
     */
    public AppCoursePathNode previousTrack(List<AppCoursePathNode> coursePathNodes) {
        // Walks backward one node per call until it reaches a NodeTrack instance or the start of
        // the list.
        AppCoursePathNode previousNode = previous(coursePathNodes);
        if (previousNode == null || previousNode instanceof NodeTrack)
            return previousNode;
        return previousNode.previousTrack(coursePathNodes);
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable numeric field gets a presence byte before its value; the constructor
        // relies on this exact layout.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (nodeable_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(nodeable_id);
        }
        dest.writeString(nodeable_type);
        // A Boolean takes one byte: null becomes 0, true becomes 1 and false becomes 2, which the
        // constructor decodes back.
        dest.writeByte((byte) (is_skip_node == null ? 0 : is_skip_node ? 1 : 2));
        if (time_wait_seconds == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(time_wait_seconds);
        }
        if (score_coefficient == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(score_coefficient);
        }
        dest.writeString(description);
        dest.writeByte((byte) (is_required == null ? 0 : is_required ? 1 : 2));
        if (app_course_path_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(app_course_path_id);
        }
        if (app_course_path_node_group_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(app_course_path_node_group_id);
        }
        if (order == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(order);
        }
        // created_at is written before updated_at as millisecond longs, and the constructor reads
        // them in the same sequence.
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
        dest.writeByte((byte) (is_enabled == null ? 0 : is_enabled ? 1 : 2));
        dest.writeByte((byte) (is_locked == null ? 0 : is_locked ? 1 : 2));
    }

    /**
     * Android uses this static CREATOR to rebuild instances through the protected Parcel
     * constructor and to allocate typed arrays.
     */
    public static final Creator<AppCoursePathNode> CREATOR = new Creator<AppCoursePathNode>() {
        @Override
        public AppCoursePathNode createFromParcel(Parcel in) {
            return new AppCoursePathNode(in);
        }

        @Override
        public AppCoursePathNode[] newArray(int size) {
            return new AppCoursePathNode[size];
        }
    };
}
