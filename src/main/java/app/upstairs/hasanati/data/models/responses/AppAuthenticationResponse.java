/*
 * Authentication response holding the token type, expiry value and access token.
 */
package app.upstairs.hasanati.data.models.responses;

import lombok.Data;

@Data
public class AppAuthenticationResponse {
    private String token_type;
    private Long expires_in;
    private String access_token;
}
