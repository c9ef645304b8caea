/*
 * Adds a results object holding the coupon discount list to the shared ApiResponse fields.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import app.upstairs.hasanati.data.models.responses.ApiResponse;

import java.io.Serializable;

import lombok.Data;

@Data
public class AppCouponsResponse extends ApiResponse implements Serializable {
    private AppCouponsResults results;
}
