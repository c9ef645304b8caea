/*
 * Groups a message with an AppUserSubscription and an AppSubscriptionPlan, so one Lombok @Data
 * bean returns all three.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserClientResults implements Serializable {

    private String message;
    private AppUserSubscription appUserSubscription;
    private AppSubscriptionPlan appSubscriptionPlan;

}
