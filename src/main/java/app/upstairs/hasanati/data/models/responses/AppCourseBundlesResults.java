/*
 * Holds the list of course bundles and moves it through a Parcel as a typed list. Each element is
 * written by AppCourseBundle's own writeToParcel and rebuilt through its CREATOR, so both sides
 * must use that class.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class AppCourseBundlesResults implements Parcelable {


    private ArrayList<AppCourseBundle> appCourseBundles;


    protected AppCourseBundlesResults(Parcel in) {

        // createTypedArrayList reads the count and then builds each element with
        // AppCourseBundle.CREATOR; a list written as null comes back as null.
        appCourseBundles = in.createTypedArrayList(AppCourseBundle.CREATOR);
    }

    public static final Parcelable.Creator<AppCourseBundlesResults> CREATOR = new Parcelable.Creator<AppCourseBundlesResults>() {
        @Override
        public AppCourseBundlesResults createFromParcel(Parcel in) {
            return new AppCourseBundlesResults(in);
        }

        @Override
        public AppCourseBundlesResults[] newArray(int size) {
            return new AppCourseBundlesResults[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes the list length, then each bundle's fields without a class name, which is why the
        // reader must supply the matching CREATOR.
        dest.writeTypedList(appCourseBundles);

    }
}
