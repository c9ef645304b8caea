/*
 * Pairs a message string with one ActiveSubscriptionCoupon; Lombok @Data generates its accessors,
 * equals and hashCode.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserActiveCouponsResults implements Serializable {

    private String message;
    private ActiveSubscriptionCoupon appActiveSubscriptionCouponDiscount;

}
