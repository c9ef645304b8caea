/*
 * Wraps a results object holding the user's addresses in ApiResponse's shared fields.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserAddressResponse extends ApiResponse implements Serializable {
    private UserAddressResults results;
}
