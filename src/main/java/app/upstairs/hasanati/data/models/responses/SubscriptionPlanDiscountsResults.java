/*
 * Holds the list of subscription plan discounts, which stays null until set; unlike the review and
 * achievement results, it is not Serializable.
 */
package app.upstairs.hasanati.data.models.responses;

import app.upstairs.hasanati.data.models.AppSubscriptionPlanDiscount;

import java.util.List;

import lombok.Data;

@Data
public class SubscriptionPlanDiscountsResults {
    private List<AppSubscriptionPlanDiscount> appSubscriptionPlanDiscounts;

    /**
     * Keeps the caller's list reference, so later changes made through that list are seen here.
     */
    public void setAppSubscriptionPlanDiscounts(List<AppSubscriptionPlanDiscount> appSubscriptionPlanDiscounts) {
        this.appSubscriptionPlanDiscounts = appSubscriptionPlanDiscounts;
    }
}
