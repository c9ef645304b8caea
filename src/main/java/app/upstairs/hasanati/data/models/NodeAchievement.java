package app.upstairs.hasanati.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.upstairs.hasanati.data.models.responses.AppCoursePathNode;

import lombok.Data;

/**
 * This class is used as a node of track class when the node is of type achievement.
 *
 * It's as well inherits from the parent class AppCoursePathNode.
 */

@Data
public class NodeAchievement extends AppCoursePathNode {

    /**
     * Written and read as a Parcelable, so Achievement must implement Parcelable or the cast in
     * writeToParcel throws.
     */
    private Achievement nodeable;

    // constructor to be used for Parcelable
    protected NodeAchievement(Parcel in) {
        // The parent fields must be read first, in the same order writeToParcel writes them, or
        // the parcel is read out of step.
        super(in);
        nodeable = in.readParcelable(NodeAchievement.class.getClassLoader());
    }

    // write to parcel method
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The unchecked cast fails at runtime if Achievement is not Parcelable.
        dest.writeParcelable((Parcelable) nodeable, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // creator method for the Parcelable
    public static final Parcelable.Creator<NodeAchievement> CREATOR = new Parcelable.Creator<NodeAchievement>() {
        @Override
        public NodeAchievement createFromParcel(Parcel in) {
            return new NodeAchievement(in);
        }

        @Override
        public NodeAchievement[] newArray(int size) {
            return new NodeAchievement[size];
        }
    };
}
