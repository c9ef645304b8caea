/*
 * Holds one subscription coupon record as a Lombok @Data bean, so getters, setters, equals,
 * hashCode and toString are generated from these snake_case fields, and it implements Serializable
 * for Java serialization.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class SubscriptionCoupon implements Serializable {

    private Integer id;
    private String coupon_code;
    private Integer app_subscription_plan_id;
    private Double discount_value;
    private String discount_unit;
    private Date starts_on;
    private Date expires_on;
    private Integer users_limit;
    private Boolean is_enabled;
    private Date created_at;
    private Date updated_at;

}
