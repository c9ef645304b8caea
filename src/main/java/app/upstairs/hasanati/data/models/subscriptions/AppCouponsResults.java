/*
 * Carries the SubscriptionCoupon list for an AppCouponsResponse; the list is null until set.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AppCouponsResults implements Serializable {
    private List<SubscriptionCoupon> appSubscriptionCouponDiscounts;

}
