/*
 * Pairs the shared ApiResponse fields with a results payload that holds the user's subscription
 * periods; @Data supplies the accessors.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import app.upstairs.hasanati.data.models.responses.ApiResponse;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserSubPeriodResponse extends ApiResponse implements Serializable {
    private UserSubPeriodResults results;
}
