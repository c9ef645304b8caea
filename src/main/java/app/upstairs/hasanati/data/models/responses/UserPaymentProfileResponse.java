/*
 * Pairs ApiResponse's shared fields with the user's payment-profile results for transfer.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserPaymentProfileResponse extends ApiResponse implements Serializable {
    private UserPaymentProfileResults results;
}
