/*
 * Plain holder for the error fields of a failed login reply; Lombok generates its accessors,
 * equality and toString.
 */
package app.upstairs.hasanati.data.models.responses;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@ToString
public class LoginErrorResponse {
    private String error;
    private String error_description;
    private String hint;
    private String message;
}
