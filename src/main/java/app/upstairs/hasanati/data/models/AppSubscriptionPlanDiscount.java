/*
 * Holds one discount linking an affecting and an affected subscription plan, with its value, unit
 * and timestamps, and lets Android pass it between components as a Parcel. The parcel constructor
 * must read fields in exactly the order writeToParcel writes them, and CREATOR is what the
 * platform calls to rebuild instances. Lombok supplies the accessors, equality and toString.
 */
package app.upstairs.hasanati.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class AppSubscriptionPlanDiscount implements Parcelable {

    private int id;
    private int affecting_app_subscription_plan_id;
    private int affected_app_subscription_plan_id;
    private float discount_value;
    private String discount_unit;
    private Date created_at;
    private Date updated_at;

    protected AppSubscriptionPlanDiscount(Parcel in) {
        id = in.readInt();
        affecting_app_subscription_plan_id = in.readInt();
        affected_app_subscription_plan_id = in.readInt();
        discount_value = in.readFloat();
        discount_unit = in.readString();
        // Each nullable date is preceded by a flag byte, 0 for null and 1 for present, followed by
        // its epoch milliseconds; the flag must be read before deciding whether a long follows.
        if (in.readByte() == 0) {
            created_at = null;
        } else {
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
        dest.writeInt(id);
        dest.writeInt(affecting_app_subscription_plan_id);
        dest.writeInt(affected_app_subscription_plan_id);
        // Field order here is the wire layout: three ints, the float, the string, then the two
        // flagged dates, mirrored by the Parcel constructor.
        dest.writeFloat(discount_value);
        dest.writeString(discount_unit);
        if (created_at == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(created_at.getTime());
        }
        if (updated_at == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(updated_at.getTime());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppSubscriptionPlanDiscount> CREATOR = new Creator<AppSubscriptionPlanDiscount>() {
        @Override
        public AppSubscriptionPlanDiscount createFromParcel(Parcel in) {
            return new AppSubscriptionPlanDiscount(in);
        }

        @Override
        public AppSubscriptionPlanDiscount[] newArray(int size) {
            return new AppSubscriptionPlanDiscount[size];
        }
    };
}
