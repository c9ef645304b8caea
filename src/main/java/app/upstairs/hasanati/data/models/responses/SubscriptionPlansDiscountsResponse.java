/*
 * Pairs a status string with the discount results, declaring status itself rather than extending
 * ApiResponse.
 */
package app.upstairs.hasanati.data.models.responses;

import lombok.Data;

@Data
public class SubscriptionPlansDiscountsResponse {
    private String status;
    private SubscriptionPlanDiscountsResults results;

    public void setResults(SubscriptionPlanDiscountsResults results) {
        this.results = results;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
