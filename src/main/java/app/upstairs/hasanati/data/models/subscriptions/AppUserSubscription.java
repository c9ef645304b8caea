/*
 * Holds one subscription record (nullable numbers, an active flag, a price and three dates) and
 * moves it between Android components by flattening it into a Parcel. writeToParcel and the Parcel
 * constructor share one byte layout. Each nullable field is a presence byte, followed by its value
 * only when present. Both methods must walk the fields in the same order, or later fields read the
 * wrong bytes. equals and hashCode compare every field, so a copy read back from a parcel equals
 * the object that wrote it, and setters change values in place without checks.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Unparcelling goes through CREATOR.createFromParcel into the protected constructor, so
 * writeToParcel and that constructor are the only two places that define the wire format.
 */
public class AppUserSubscription implements Parcelable {
    private Integer id;
    private Integer app_subscription_plan_id;
    private Integer auto_renews;
    private Integer owner_id;
    private boolean is_active;
    private Date expires_on;
    private Double price_usd;
    private Date created_at;
    private Date updated_at;

    /**
     * Reads fields in the exact order writeToParcel wrote them, which is not declaration order:
     * price_usd comes before is_active and expires_on here. A 0 presence byte yields null and
     * skips the value; any other byte means an int, double or long follows. Moving any block here
     * without doing the same in writeToParcel shifts every later read.
     */
    protected AppUserSubscription(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            app_subscription_plan_id = null;
        } else {
            app_subscription_plan_id = in.readInt();
        }
        if (in.readByte() == 0) {
            auto_renews = null;
        } else {
            auto_renews = in.readInt();
        }
        if (in.readByte() == 0) {
            owner_id = null;
        } else {
            owner_id = in.readInt();
        }
        if (in.readByte() == 0) {
            price_usd = null;
        } else {
            price_usd = in.readDouble();
        }
        // The primitive flag has no presence byte; it takes a single byte, and any nonzero value
        // reads back as true.
        is_active = in.readByte() != 0;
        if (in.readByte() == 0) {
            expires_on = null;
        } else {
            // Dates travel as epoch milliseconds from getTime, so each one is rebuilt as a new
            // Date equal to, but not the same instance as, the sender's.
            expires_on = new Date(in.readLong());
        }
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

    /**
     * Android finds this public static field by name to recreate objects from a parcel;
     * createFromParcel delegates to the constructor, and newArray returns an array whose slots are
     * all null.
     */
    public static final Creator<AppUserSubscription> CREATOR = new Creator<AppUserSubscription>() {
        @Override
        public AppUserSubscription createFromParcel(Parcel in) {
            return new AppUserSubscription(in);
        }

        @Override
        public AppUserSubscription[] newArray(int size) {
            return new AppUserSubscription[size];
        }
    };

    /**
     * A subclass can override this to refuse equality with plain instances; equals asks the other
     * object, so both sides must agree before any field is compared, which keeps equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AppUserSubscription;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AppUserSubscription)) return false;
        final AppUserSubscription other = (AppUserSubscription) o;
        if (!other.canEqual((Object) this)) return false;
        // The primitive flag is compared first, then each boxed field with a null-safe check: two
        // nulls match, while one null and one value do not.
        if (this.is_active() != other.is_active()) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$app_subscription_plan_id = this.getApp_subscription_plan_id();
        final Object other$app_subscription_plan_id = other.getApp_subscription_plan_id();
        if (this$app_subscription_plan_id == null ? other$app_subscription_plan_id != null : !this$app_subscription_plan_id.equals(other$app_subscription_plan_id))
            return false;
        final Object this$auto_renews = this.getAuto_renews();
        final Object other$auto_renews = other.getAuto_renews();
        if (this$auto_renews == null ? other$auto_renews != null : !this$auto_renews.equals(other$auto_renews))
            return false;
        final Object this$owner_id = this.getOwner_id();
        final Object other$owner_id = other.getOwner_id();
        if (this$owner_id == null ? other$owner_id != null : !this$owner_id.equals(other$owner_id)) return false;
        final Object this$price_usd = this.getPrice_usd();
        final Object other$price_usd = other.getPrice_usd();
        if (this$price_usd == null ? other$price_usd != null : !this$price_usd.equals(other$price_usd))
            return false;
        final Object this$expires_on = this.getExpires_on();
        final Object other$expires_on = other.getExpires_on();
        if (this$expires_on == null ? other$expires_on != null : !this$expires_on.equals(other$expires_on))
            return false;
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
        // Folds fields in the same order equals checks them, with multiplier 59; a null field adds
        // 43 and the flag adds 79 for true or 97 for false. Example with every field null and
        // is_active false: 1*59+97 = 156, then 156*59+43 = 9247 after id, and so on; int overflow
        // simply wraps.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.is_active() ? 79 : 97);
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $app_subscription_plan_id = this.getApp_subscription_plan_id();
        result = result * PRIME + ($app_subscription_plan_id == null ? 43 : $app_subscription_plan_id.hashCode());
        final Object $auto_renews = this.getAuto_renews();
        result = result * PRIME + ($auto_renews == null ? 43 : $auto_renews.hashCode());
        final Object $owner_id = this.getOwner_id();
        result = result * PRIME + ($owner_id == null ? 43 : $owner_id.hashCode());
        final Object $price_usd = this.getPrice_usd();
        result = result * PRIME + ($price_usd == null ? 43 : $price_usd.hashCode());
        final Object $expires_on = this.getExpires_on();
        result = result * PRIME + ($expires_on == null ? 43 : $expires_on.hashCode());
        final Object $created_at = this.getCreated_at();
        result = result * PRIME + ($created_at == null ? 43 : $created_at.hashCode());
        final Object $updated_at = this.getUpdated_at();
        result = result * PRIME + ($updated_at == null ? 43 : $updated_at.hashCode());
        return result;
    }

    public Integer getId() {
        return this.id;
    }

    public Integer getApp_subscription_plan_id() {
        return this.app_subscription_plan_id;
    }

    public Integer getAuto_renews() {
        return this.auto_renews;
    }

    public Integer getOwner_id() {
        return this.owner_id;
    }

    public boolean is_active() {
        return this.is_active;
    }

    /**
     * Returns the stored Date itself, so changing it through the caller alters this object's
     * equals and hashCode results.
     */
    public Date getExpires_on() {
        return this.expires_on;
    }

    public Double getPrice_usd() {
        return this.price_usd;
    }

    public Date getCreated_at() {
        return this.created_at;
    }

    public Date getUpdated_at() {
        return this.updated_at;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setApp_subscription_plan_id(final Integer app_subscription_plan_id) {
        this.app_subscription_plan_id = app_subscription_plan_id;
    }

    public void setAuto_renews(final Integer auto_renews) {
        this.auto_renews = auto_renews;
    }

    public void setOwner_id(final Integer owner_id) {
        this.owner_id = owner_id;
    }

    /**
     * Setter for is_active, paired with the is_active() accessor rather than a get/set name.
     */
    public void set_active(final boolean is_active) {
        this.is_active = is_active;
    }

    public void setExpires_on(final Date expires_on) {
        this.expires_on = expires_on;
    }

    public void setPrice_usd(final Double price_usd) {
        this.price_usd = price_usd;
    }

    public void setCreated_at(final Date created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(final Date updated_at) {
        this.updated_at = updated_at;
    }

    public String toString() {
        // Dates print through Date.toString in the default time zone, and null fields print as the
        // word null.
        return "AppUserSubscription(id=" + this.getId() + ", app_subscription_plan_id=" + this.getApp_subscription_plan_id() + ", auto_renews=" + this.getAuto_renews() + ", owner_id=" + this.getOwner_id() + ", is_active=" + this.is_active() + ", expires_on=" + this.getExpires_on() + ", price_usd=" + this.getPrice_usd() + ", created_at=" + this.getCreated_at() + ", updated_at=" + this.getUpdated_at() + ")";
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a 1 presence byte before every present value and a lone 0 for null, because
        // writeInt and writeDouble cannot carry null, and unboxing a null Integer would throw.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (app_subscription_plan_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(app_subscription_plan_id);
        }
        if (auto_renews == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(auto_renews);
        }
        if (owner_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(owner_id);
        }
        if (price_usd == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(price_usd);
        }
        // Written between price_usd and expires_on; the constructor reads it at the same spot.
        dest.writeByte((byte) (is_active ? 1 : 0));
        if (expires_on == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Only the millisecond timestamp crosses the parcel; the Date object itself is not
            // shared.
            dest.writeLong(expires_on.getTime());
        }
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
}
