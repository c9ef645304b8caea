/*
 * Pairs a status string with the plan list held in SubscriptionPlansResults, using
 * Lombok-generated accessors.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubscriptionPlansResponse implements Serializable {

    private String status;
    private SubscriptionPlansResults results;

}
