/*
 * Holds an amount tied to another record by requireable_id and requireable_type. It is
 * Serializable rather than Parcelable, so it travels through Java serialization and has no
 * hand-written byte layout. equals and hashCode cover all three fields.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import java.io.Serializable;

public class Price implements Serializable {
    /**
     * Primitive, so it defaults to 0.0 and can never be null.
     */
    private float amount;
    private Integer requireable_id;
    private String requireable_type;

    protected boolean canEqual(final Object other) {
        return other instanceof Price;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Price)) return false;
        final Price other = (Price) o;
        if (!other.canEqual((Object) this)) return false;
        // Float.compare treats two NaN amounts as equal and separates 0.0 from -0.0, consistent
        // with floatToIntBits in hashCode.
        if (Float.compare(this.getAmount(), other.getAmount()) != 0) return false;
        final Object this$requireable_id = this.getRequireable_id();
        final Object other$requireable_id = other.getRequireable_id();
        // Null-safe: two null ids match, while a null and a value do not.
        if (this$requireable_id == null ? other$requireable_id != null : !this$requireable_id.equals(other$requireable_id))
            return false;
        final Object this$requireable_type = this.getRequireable_type();
        final Object other$requireable_type = other.getRequireable_type();
        if (this$requireable_type == null ? other$requireable_type != null : !this$requireable_type.equals(other$requireable_type))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Example: amount 0.0 and both other fields null give 1*59+0 = 59, then 59*59+43 = 3524,
        // then 3524*59+43 = 207959.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + Float.floatToIntBits(this.getAmount());
        final Object $requireable_id = this.getRequireable_id();
        result = result * PRIME + ($requireable_id == null ? 43 : $requireable_id.hashCode());
        final Object $requireable_type = this.getRequireable_type();
        result = result * PRIME + ($requireable_type == null ? 43 : $requireable_type.hashCode());
        return result;
    }

    public float getAmount() {
        return this.amount;
    }

    public Integer getRequireable_id() {
        return this.requireable_id;
    }

    public String getRequireable_type() {
        return this.requireable_type;
    }

    public void setAmount(final float amount) {
        this.amount = amount;
    }

    public void setRequireable_id(final Integer requireable_id) {
        this.requireable_id = requireable_id;
    }

    public void setRequireable_type(final String requireable_type) {
        this.requireable_type = requireable_type;
    }

    public String toString() {
        return "Price(amount=" + this.getAmount() + ", requireable_id=" + this.getRequireable_id() + ", requireable_type=" + this.getRequireable_type() + ")";
    }
}
