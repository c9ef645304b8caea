/*
 * Holds one payment-profile record tied to a user (purchase token, product id, owner id and type,
 * timestamps) and makes it Parcelable. writeToParcel and the Parcel constructor work as a pair:
 * each nullable number or date is preceded by a flag byte, 0 for null and 1 for present. The
 * reader must take the pieces in exactly the written order, or every later field comes out
 * shifted. CREATOR hands Parcels to that constructor.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class GooglePaymentProfile implements Parcelable
{

    private Integer id;
    private String purchase_token;
    private String product_id;
    private Integer userable_id;
    private String userable_type;
    private Date created_at;
    private Date updated_at;

    /**
     * Mirrors writeToParcel step by step. Strings go through readString, which carries null on its
     * own, so only the Integer and Date fields need the flag byte.
     */
    protected GooglePaymentProfile(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        purchase_token = in.readString();
        product_id = in.readString();
        if (in.readByte() == 0) {
            userable_id = null;
        } else {
            userable_id = in.readInt();
        }
        userable_type = in.readString();
        if (in.readByte() == 0) {
            created_at = null;
        } else {
            // Dates travel as milliseconds since the epoch: a Date of 1000 ms is written as the
            // long 1000 and rebuilt with new Date(1000).
            created_at = new Date(in.readLong());
        }

        if (in.readByte() == 0) {
            updated_at = null;
        } else {
            updated_at = new Date(in.readLong());
        }

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(id);
        }
        dest.writeString(purchase_token);
        dest.writeString(product_id);
        if (userable_id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(userable_id);
        }
        dest.writeString(userable_type);
        if (created_at == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(created_at.getTime());
        }

        if (updated_at == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(updated_at.getTime());
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GooglePaymentProfile> CREATOR = new Creator<GooglePaymentProfile>() {
        @Override
        public GooglePaymentProfile createFromParcel(Parcel in) {
            return new GooglePaymentProfile(in);
        }

        @Override
        public GooglePaymentProfile[] newArray(int size) {
            return new GooglePaymentProfile[size];
        }
    };
}
