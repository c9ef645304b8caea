/*
 * Holds a list of subscription periods and carries it between Android components as a Parcelable.
 * writeToParcel writes the list as a typed list, and CREATOR rebuilds the object through the
 * protected constructor, which reads the list back with AppUserSubscriptionPeriod's own CREATOR.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import lombok.Data;

@Data
public class UserSubPeriodResults implements Parcelable {

    private ArrayList<AppUserSubscriptionPeriod> appUserSubscriptionPeriods;

    /**
     * The read here has to mirror the single write in writeToParcel; a null list written there
     * comes back as null.
     */
    protected UserSubPeriodResults(Parcel in) {
        appUserSubscriptionPeriods = in.createTypedArrayList(AppUserSubscriptionPeriod.CREATOR);
    }

    public static final Creator<UserSubPeriodResults> CREATOR = new Creator<UserSubPeriodResults>() {
        @Override
        public UserSubPeriodResults createFromParcel(Parcel in) {
            return new UserSubPeriodResults(in);
        }

        @Override
        public UserSubPeriodResults[] newArray(int size) {
            return new UserSubPeriodResults[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(appUserSubscriptionPeriods);
    }
}
