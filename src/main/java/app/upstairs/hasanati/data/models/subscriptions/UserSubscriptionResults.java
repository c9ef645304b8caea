/*
 * Holds a list of user subscriptions, a message and a single subscription, and carries them
 * between Android components as a Parcelable. writeToParcel writes the list, then the message,
 * then the single subscription, and CREATOR rebuilds the object through the protected constructor,
 * which reads the three back in that same order.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import lombok.Data;

@Data
public class UserSubscriptionResults implements Parcelable {
    private ArrayList<AppUserSubscription> appUserSubscriptions;
    private String message;
    private AppUserSubscription appUserSubscription;

    /**
     * The reads must follow the write order in writeToParcel exactly, because swapping any two
     * would misread the parcel's bytes.
     */
    protected UserSubscriptionResults(Parcel in) {
        appUserSubscriptions = in.createTypedArrayList(AppUserSubscription.CREATOR);
        message = in.readString();
        // readParcelable needs AppUserSubscription's class loader to find its CREATOR, and a null
        // written by writeParcelable reads back as null.
        appUserSubscription = in.readParcelable(AppUserSubscription.class.getClassLoader());
    }

    public static final Creator<UserSubscriptionResults> CREATOR = new Creator<UserSubscriptionResults>() {
        @Override
        public UserSubscriptionResults createFromParcel(Parcel in) {
            return new UserSubscriptionResults(in);
        }

        @Override
        public UserSubscriptionResults[] newArray(int size) {
            return new UserSubscriptionResults[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(appUserSubscriptions);
        parcel.writeString(message);
        // The flags argument is passed on to the nested subscription's own writeToParcel.
        parcel.writeParcelable(appUserSubscription, i);
    }
}
