/*
 * Holds a coupon discount request for a user subscription, with Lombok's @Data generating the
 * accessors.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class UserCouponsRequest implements Serializable {
    private Integer app_subscription_coupon_discount_id;
    private Integer app_user_subscription_id;
    private float discount_value;
    private String discount_unit;
    private Date starts_on , expires_on;
    private Integer is_valid;

    /**
     * This is the only constructor and it sets just the three Integer fields, so discount_value
     * starts at 0 and discount_unit, starts_on and expires_on start as null until setters fill
     * them.
     */
    public UserCouponsRequest(Integer app_subscription_coupon_discount_id, Integer app_user_subscription_id,
            Integer is_valid) {
        this.app_subscription_coupon_discount_id = app_subscription_coupon_discount_id;
        this.app_user_subscription_id = app_user_subscription_id;
        this.is_valid = is_valid;
    }
}
