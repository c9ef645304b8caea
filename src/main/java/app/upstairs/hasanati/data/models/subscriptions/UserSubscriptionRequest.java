/*
 * Request body for a new user subscription, made of a plan ID, an auto-renew flag held as an
 * Integer, and an owner ID, all set through the constructor.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserSubscriptionRequest implements Serializable {
    private Integer app_subscription_plan_id;
    private Integer auto_renews;
    private Integer  owner_id;

    public UserSubscriptionRequest(Integer app_subscription_plan_id, Integer auto_renews, Integer owner_id) {
        this.app_subscription_plan_id = app_subscription_plan_id;
        this.auto_renews = auto_renews;
        this.owner_id = owner_id;
    }
}
