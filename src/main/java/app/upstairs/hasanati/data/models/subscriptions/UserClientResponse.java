/*
 * Adds to ApiResponse a results payload carrying a message, a user subscription and a subscription
 * plan.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import app.upstairs.hasanati.data.models.responses.ApiResponse;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserClientResponse extends ApiResponse implements Serializable {

    private UserClientResults results;

}
