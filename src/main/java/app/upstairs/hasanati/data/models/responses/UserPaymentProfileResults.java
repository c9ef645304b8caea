/*
 * Wraps a single PaymentGateway so it can travel in a Parcel. Writing and reading each handle one
 * nested parcelable, so the constructor and writeToParcel must stay in step.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class UserPaymentProfileResults implements Parcelable {
    private PaymentGateway paymentProfiles;

    protected UserPaymentProfileResults(Parcel in) {
        // The class loader of PaymentGateway is passed so the nested object's class can be
        // resolved when it is read back.
        paymentProfiles = in.readParcelable(PaymentGateway.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Flags are forwarded so the nested object sees the same write context.
        parcel.writeParcelable(paymentProfiles, flags);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserPaymentProfileResults> CREATOR = new Creator<UserPaymentProfileResults>() {
        @Override
        public UserPaymentProfileResults createFromParcel(Parcel in) {
            return new UserPaymentProfileResults(in);
        }

        @Override
        public UserPaymentProfileResults[] newArray(int size) {
            return new UserPaymentProfileResults[size];
        }
    };

}
