/*
 * Response that carries active subscription coupon discounts in results, extending ApiResponse.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import app.upstairs.hasanati.data.models.responses.ApiResponse;

import java.io.Serializable;

import lombok.Data;

@Data
public class AppUserActiveCouponsResponse extends ApiResponse implements Serializable {
    private AppUserActiveCouponsResults results;
}
