/*
 * Carries a list of track nodes and moves it between Android components through a Parcel. The
 * Parcel constructor must read fields in the same order and form that writeToParcel writes them,
 * and CREATOR passes each Parcel to that constructor.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import app.upstairs.hasanati.data.models.TrackNode;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ExamNodeResult implements Parcelable {

    private ArrayList<TrackNode> examNodes;

    /**
     * Reads the one-byte presence flag first: 0 restores a null list, and any other value means
     * the list follows and is read.
     */
    protected ExamNodeResult(Parcel in) {
        if (in.readByte() == 0x00) {
            examNodes = null;
        } else {
            examNodes = in.readArrayList(AppCourseExam.class.getClassLoader());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (examNodes == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(examNodes);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExamNodeResult> CREATOR = new Creator<ExamNodeResult>() {
        @Override
        public ExamNodeResult createFromParcel(Parcel in) {
            return new ExamNodeResult(in);
        }

        @Override
        public ExamNodeResult[] newArray(int size) {
            return new ExamNodeResult[size];
        }
    };
}
