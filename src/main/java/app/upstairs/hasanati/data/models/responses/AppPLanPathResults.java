/*
 * Holds a plan's subscription course paths and makes them Parcelable. The Parcel constructor and
 * writeToParcel read and write the same single typed list, so any added field must go into both in
 * the same position. Lombok also supplies all-args and no-args constructors for building the
 * object directly.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AppPLanPathResults implements Parcelable {
    private ArrayList<AppSubscriptionPlanPath> appSubscriptionPlanCoursePaths;


    protected AppPLanPathResults(Parcel in) {
        // Uses the element type's CREATOR to rebuild each path in the order writeTypedList wrote
        // them.
        appSubscriptionPlanCoursePaths = in.createTypedArrayList(AppSubscriptionPlanPath.CREATOR);
    }

    public static final Creator<AppPLanPathResults> CREATOR = new Creator<AppPLanPathResults>() {
        @Override
        public AppPLanPathResults createFromParcel(Parcel in) {
            return new AppPLanPathResults(in);
        }

        @Override
        public AppPLanPathResults[] newArray(int size) {
            return new AppPLanPathResults[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(appSubscriptionPlanCoursePaths);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
