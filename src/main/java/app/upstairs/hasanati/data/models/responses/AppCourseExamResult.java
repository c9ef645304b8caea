/*
 * Wraps a list of exams so the whole list can be parcelled in one object. A presence byte keeps a
 * null list apart from an empty one, and the list goes through the generic writeList and
 * readArrayList pair.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AppCourseExamResult implements Parcelable {
    private ArrayList<AppCourseExam> exams;

    public static final Parcelable.Creator<AppCourseExamResult> CREATOR = new Parcelable.Creator<AppCourseExamResult>() {
        @Override
        public AppCourseExamResult createFromParcel(Parcel in) {
            return new AppCourseExamResult(in);
        }

        @Override
        public AppCourseExamResult[] newArray(int size) {
            return new AppCourseExamResult[size];
        }
    };

    protected AppCourseExamResult(Parcel in) {
        if (in.readByte() == 0) {
            exams = null;
        } else {
            // readArrayList reads the size written by writeList, then resolves each element's
            // class with the AppCourseExam class loader and rebuilds it through that class's
            // CREATOR.
            exams = in.readArrayList(AppCourseExam.class.getClassLoader());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (exams == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            // writeList writes each element as a tagged value, so each AppCourseExam is parcelled
            // with its class name and its own writeToParcel.
            dest.writeList(exams);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
