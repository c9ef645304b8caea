/*
 * Holds one coupon applied to a user subscription: its discount value and unit, and its start and
 * expiry dates. Lombok's @Data generates accessors, equals, hashCode and toString.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ActiveSubscriptionCoupon implements Serializable {
    private Integer app_subscription_coupon_discount_id;
    private Integer app_user_subscription_id;
    private Date updated_at;
    private Date created_at;
    private Integer id;
    private Date starts_on;
    private Date expires_on;
    private Integer discount_value;
    private String discount_unit;

}
