/*
 * Holds the active subscription coupon discounts carried inside the active coupons response.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AppUserActiveCouponsResults implements Serializable {
    private List<ActiveSubscriptionCoupon> appActiveSubscriptionCouponDiscounts;
}
