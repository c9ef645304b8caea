/*
 * Holds one billing period linked to a subscription by app_user_subscription_id: start, expiry and
 * payment dates, a price and a count of failed payment attempts. writeToParcel and the Parcel
 * constructor share a layout in declaration order. Each nullable field is a presence byte plus its
 * value, while the primitive price_usd is written bare, so both methods must stay in step. equals
 * and hashCode cover all nine fields, and setters change the object in place without checks.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class AppUserSubscriptionPeriod implements Parcelable {
    private Integer id;
    private Integer app_user_subscription_id;
    private Date starts_on;
    private Date expires_on;
    private Date paid_on;
    /**
     * A primitive float, so it is never null: a period never given a price holds 0.0, and the
     * parcel stores it without a presence byte.
     */
    private float price_usd;
    private Date created_at;
    private Date updated_at;
    /**
     * Boxed, so an unknown count (null) stays distinct from zero attempts.
     */
    private Integer failed_payment_attempts;

    /**
     * Reads in the order writeToParcel writes, which here follows the field declarations. Each
     * nullable block consumes a presence byte and then, only if that byte is nonzero, the value;
     * price_usd is read directly as a float. Reading a presence byte before it, or moving it,
     * would misalign every field after it.
     */
    protected AppUserSubscriptionPeriod(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            app_user_subscription_id = null;
        } else {
            app_user_subscription_id = in.readInt();
        }
        if (in.readByte() == 0) {
            starts_on = null;
        } else {
            starts_on = new Date(in.readLong());
        }
        if (in.readByte() == 0) {
            expires_on = null;
        } else {
            expires_on = new Date(in.readLong());
        }
        if (in.readByte() == 0) {
            paid_on = null;
        } else {
            paid_on = new Date(in.readLong());
        }
        // No null check: price_usd is always written, so a float always follows the paid_on block.
        price_usd = in.readFloat();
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
        if (in.readByte() == 0) {
            failed_payment_attempts = null;
        } else {
            failed_payment_attempts = in.readInt();
        }
    }

    /**
     * Entry point Android uses to rebuild periods from a parcel, including arrays of them through
     * newArray, whose slots start as null.
     */
    public static final Creator<AppUserSubscriptionPeriod> CREATOR = new Creator<AppUserSubscriptionPeriod>() {
        @Override
        public AppUserSubscriptionPeriod createFromParcel(Parcel in) {
            return new AppUserSubscriptionPeriod(in);
        }

        @Override
        public AppUserSubscriptionPeriod[] newArray(int size) {
            return new AppUserSubscriptionPeriod[size];
        }
    };

    /**
     * A subclass can override this to decline equality; equals checks it on the other object so
     * the relation stays symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AppUserSubscriptionPeriod;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AppUserSubscriptionPeriod)) return false;
        final AppUserSubscriptionPeriod other = (AppUserSubscriptionPeriod) o;
        if (!other.canEqual((Object) this)) return false;
        // Float.compare rather than == means two NaN prices count as equal and 0.0 and -0.0 do
        // not, which matches the raw bits used by floatToIntBits in hashCode.
        if (Float.compare(this.getPrice_usd(), other.getPrice_usd()) != 0) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$app_user_subscription_id = this.getApp_user_subscription_id();
        final Object other$app_user_subscription_id = other.getApp_user_subscription_id();
        if (this$app_user_subscription_id == null ? other$app_user_subscription_id != null : !this$app_user_subscription_id.equals(other$app_user_subscription_id))
            return false;
        // Fields are checked in a different order than declared (the count before the dates), but
        // every field is still compared, so the outcome is the same.
        final Object this$failed_payment_attempts = this.getFailed_payment_attempts();
        final Object other$failed_payment_attempts = other.getFailed_payment_attempts();
        if (this$failed_payment_attempts == null ? other$failed_payment_attempts != null : !this$failed_payment_attempts.equals(other$failed_payment_attempts))
            return false;
        final Object this$starts_on = this.getStarts_on();
        final Object other$starts_on = other.getStarts_on();
        if (this$starts_on == null ? other$starts_on != null : !this$starts_on.equals(other$starts_on))
            return false;
        final Object this$expires_on = this.getExpires_on();
        final Object other$expires_on = other.getExpires_on();
        if (this$expires_on == null ? other$expires_on != null : !this$expires_on.equals(other$expires_on))
            return false;
        final Object this$paid_on = this.getPaid_on();
        final Object other$paid_on = other.getPaid_on();
        if (this$paid_on == null ? other$paid_on != null : !this$paid_on.equals(other$paid_on)) return false;
        final Object this$created_at = this.getCreated_at();
        final Object other$created_at = other.getCreated_at();
        if (this$created_at == null ? other$created_at != null : !this$created_at.equals(other$created_at))
            return false;
        final Object this$updated_at = this.getUpdated_at();
        final Object other$updated_at = other.getUpdated_at();
        if (this$updated_at == null ? other$updated_at != null : !this$updated_at.equals(other$updated_at))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes fields in the same order equals checks them, with multiplier 59 and 43 for null.
        // The float enters as its raw bits. A price of 0.0 contributes 0, so with everything else
        // null the result starts at 59 and becomes 59*59+43 = 3524 after id. A price of -0.0 has
        // different bits, so it feeds a different value in.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + Float.floatToIntBits(this.getPrice_usd());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $app_user_subscription_id = this.getApp_user_subscription_id();
        result = result * PRIME + ($app_user_subscription_id == null ? 43 : $app_user_subscription_id.hashCode());
        final Object $failed_payment_attempts = this.getFailed_payment_attempts();
        result = result * PRIME + ($failed_payment_attempts == null ? 43 : $failed_payment_attempts.hashCode());
        final Object $starts_on = this.getStarts_on();
        result = result * PRIME + ($starts_on == null ? 43 : $starts_on.hashCode());
        final Object $expires_on = this.getExpires_on();
        result = result * PRIME + ($expires_on == null ? 43 : $expires_on.hashCode());
        final Object $paid_on = this.getPaid_on();
        result = result * PRIME + ($paid_on == null ? 43 : $paid_on.hashCode());
        final Object $created_at = this.getCreated_at();
        result = result * PRIME + ($created_at == null ? 43 : $created_at.hashCode());
        final Object $updated_at = this.getUpdated_at();
        result = result * PRIME + ($updated_at == null ? 43 : $updated_at.hashCode());
        return result;
    }

    public Integer getId() {
        return this.id;
    }

    public Integer getApp_user_subscription_id() {
        return this.app_user_subscription_id;
    }

    /**
     * Returns the stored Date itself; mutating it changes this period's equality and hash.
     */
    public Date getStarts_on() {
        return this.starts_on;
    }

    public Date getExpires_on() {
        return this.expires_on;
    }

    public Date getPaid_on() {
        return this.paid_on;
    }

    public float getPrice_usd() {
        return this.price_usd;
    }

    public Date getCreated_at() {
        return this.created_at;
    }

    public Date getUpdated_at() {
        return this.updated_at;
    }

    public Integer getFailed_payment_attempts() {
        return this.failed_payment_attempts;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setApp_user_subscription_id(final Integer app_user_subscription_id) {
        this.app_user_subscription_id = app_user_subscription_id;
    }

    public void setStarts_on(final Date starts_on) {
        this.starts_on = starts_on;
    }

    public void setExpires_on(final Date expires_on) {
        this.expires_on = expires_on;
    }

    public void setPaid_on(final Date paid_on) {
        this.paid_on = paid_on;
    }

    public void setPrice_usd(final float price_usd) {
        this.price_usd = price_usd;
    }

    public void setCreated_at(final Date created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(final Date updated_at) {
        this.updated_at = updated_at;
    }

    public void setFailed_payment_attempts(final Integer failed_payment_attempts) {
        this.failed_payment_attempts = failed_payment_attempts;
    }

    public String toString() {
        // Dates render with Date.toString in the default time zone, and null fields print as null.
        return "AppUserSubscriptionPeriod(id=" + this.getId() + ", app_user_subscription_id=" + this.getApp_user_subscription_id() + ", starts_on=" + this.getStarts_on() + ", expires_on=" + this.getExpires_on() + ", paid_on=" + this.getPaid_on() + ", price_usd=" + this.getPrice_usd() + ", created_at=" + this.getCreated_at() + ", updated_at=" + this.getUpdated_at() + ", failed_payment_attempts=" + this.getFailed_payment_attempts() + ")";
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence byte 1 then the value, or a lone 0 for null; writeInt would throw on unboxing a
        // null Integer, so the check is required.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (app_user_subscription_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(app_user_subscription_id);
        }
        if (starts_on == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(starts_on.getTime());
        }
        if (expires_on == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(expires_on.getTime());
        }
        if (paid_on == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(paid_on.getTime());
        }
        // Written bare between the paid_on and created_at blocks; it must stay at this position to
        // match readFloat in the constructor.
        dest.writeFloat(price_usd);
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
        // Last block, read last by the constructor, so any new field must be appended in both
        // places.
        if (failed_payment_attempts == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(failed_payment_attempts);
        }
    }

}
