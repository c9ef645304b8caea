/*
 * Pairs the shared ApiResponse fields with a results payload of user subscriptions; @Data supplies
 * the accessors.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import app.upstairs.hasanati.data.models.responses.ApiResponse;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserSubscriptionResponse extends ApiResponse implements Serializable {
    private UserSubscriptionResults results;
}
