/*
 * Wraps a list of courses so it can travel in an Android Parcel. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order, here just one typed list.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import lombok.Data;

@Data
public class AppCoursesResults implements Parcelable {
    private ArrayList<AppCourse> appCourses;

    protected AppCoursesResults(Parcel in) {
        // Reads back the list written by writeToParcel. A null list written there comes back as
        // null.
        appCourses = in.createTypedArrayList(AppCourse.CREATOR);
    }

    public static final Creator<AppCoursesResults> CREATOR = new Creator<AppCoursesResults>() {
        @Override
        public AppCoursesResults createFromParcel(Parcel in) {
            return new AppCoursesResults(in);
        }

        @Override
        public AppCoursesResults[] newArray(int size) {
            return new AppCoursesResults[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(appCourses);
    }
}
