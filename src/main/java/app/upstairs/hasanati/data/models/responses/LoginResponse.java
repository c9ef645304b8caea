/*
 * Login reply that adds a results payload to the fields inherited from ApiResponse; it is
 * Serializable, and Lombok supplies its accessors and toString.
 */
package app.upstairs.hasanati.data.models.responses;

import app.upstairs.hasanati.data.models.LoginResults;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@Data
@ToString
public class LoginResponse extends ApiResponse implements Serializable {
    private LoginResults results;
}
