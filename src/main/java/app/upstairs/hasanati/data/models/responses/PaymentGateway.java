/*
 * Groups the payment profiles of two gateways into two lists and makes them Parcelable, writing
 * the paytabs list before the google list.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import lombok.Data;

@Data
public class PaymentGateway implements Parcelable {

    private ArrayList<PaytabsPaymentProfile> paytabs;
    private ArrayList<GooglePaymentProfile> google;

    /**
     * Each list is rebuilt with its element type's CREATOR, so reading paytabs then google must
     * match the order in writeToParcel. A null list written by writeTypedList comes back as null.
     */
    protected PaymentGateway(Parcel in) {
        paytabs = in.createTypedArrayList(PaytabsPaymentProfile.CREATOR);
        google = in.createTypedArrayList(GooglePaymentProfile.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(paytabs);
        parcel.writeTypedList(google);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentGateway> CREATOR = new Creator<PaymentGateway>() {
        @Override
        public PaymentGateway createFromParcel(Parcel in) {
            return new PaymentGateway(in);
        }

        @Override
        public PaymentGateway[] newArray(int size) {
            return new PaymentGateway[size];
        }
    };
}
