/*
 * Carries the plan list between Android components through a Parcel. writeToParcel writes the
 * list, the Parcel constructor reads it back, and CREATOR lets the platform call that constructor.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import lombok.Data;

@Data
public class SubscriptionPlansResults implements Parcelable {
    
    private ArrayList<AppSubscriptionPlan> appSubscriptionPlans;

    protected SubscriptionPlansResults(Parcel in) {
        // Must read in the same order and format that writeToParcel writes, so both sides use
        // typed lists of AppSubscriptionPlan; a null list written by writeTypedList comes back as
        // null.
        appSubscriptionPlans = in.createTypedArrayList(AppSubscriptionPlan.CREATOR);
    }

    public static final Creator<SubscriptionPlansResults> CREATOR = new Creator<SubscriptionPlansResults>() {
        @Override
        public SubscriptionPlansResults createFromParcel(Parcel in) {
            return new SubscriptionPlansResults(in);
        }

        @Override
        public SubscriptionPlansResults[] newArray(int size) {
            return new SubscriptionPlansResults[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(appSubscriptionPlans);
    }
}
