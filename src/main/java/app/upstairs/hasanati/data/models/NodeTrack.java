/*
 * Course path node whose payload is a Track, passed between Android components as a Parcelable.
 * The superclass writes and reads its own fields first and the nested track comes after, so the
 * constructor and writeToParcel must keep that same order.
 */
package app.upstairs.hasanati.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.upstairs.hasanati.data.models.responses.AppCoursePathNode;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper false, Lombok equality and hash code use only nodeable, so two nodes that differ
 * only in inherited fields compare equal.
 */
@Data @EqualsAndHashCode(callSuper = false)
public class NodeTrack extends AppCoursePathNode {

    private Track nodeable;

    protected NodeTrack(Parcel in) {
        super(in);
        nodeable = in.readParcelable(NodeTrack.class.getClassLoader());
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

    public static final Parcelable.Creator<NodeTrack> CREATOR = new Parcelable.Creator<NodeTrack>() {
        @Override
        public NodeTrack createFromParcel(Parcel in) {
            return new NodeTrack(in);
        }

        @Override
        public NodeTrack[] newArray(int size) {
            return new NodeTrack[size];
        }
    };
}
