/*
 * Path node whose nodeable payload is a course exam; it extends AppCoursePathNode and parcels the
 * parent's fields before its own. Through callSuper, equality and hash code also cover the
 * parent's fields.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode(callSuper = true)
public class NodeExam extends AppCoursePathNode {

    private AppCourseExam nodeable;

    /**
     * super(in) must run first so it consumes the parent's part of the Parcel, because
     * writeToParcel writes that part before nodeable.
     */
    protected NodeExam(Parcel in) {
        super(in);
        nodeable = in.readParcelable(NodeExam.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(nodeable, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NodeExam> CREATOR = new Parcelable.Creator<NodeExam>() {
        @Override
        public NodeExam createFromParcel(Parcel in) {
            return new NodeExam(in);
        }

        @Override
        public NodeExam[] newArray(int size) {
            return new NodeExam[size];
        }
    };
}
