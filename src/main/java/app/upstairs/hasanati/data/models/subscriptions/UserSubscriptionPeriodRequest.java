/*
 * Request body that names the one user subscription whose periods are wanted; @Data adds
 * accessors, and this constructor is the only one declared.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserSubscriptionPeriodRequest implements Serializable {
    private Integer app_user_subscription_id;

    public UserSubscriptionPeriodRequest(Integer app_user_subscription_id) {
        this.app_user_subscription_id = app_user_subscription_id;
    }
}
