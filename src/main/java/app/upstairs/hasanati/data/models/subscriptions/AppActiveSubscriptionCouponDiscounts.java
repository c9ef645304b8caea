/*
 * Declares no fields, so its @Data adds no getters or setters.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import java.io.Serializable;

import lombok.Data;

@Data
public class AppActiveSubscriptionCouponDiscounts implements Serializable {

}
