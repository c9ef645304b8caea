/*
 * Mutable holder for refresh-token grant fields; Lombok @Data supplies getters, setters and a
 * no-argument constructor.
 */
package app.upstairs.hasanati.data.models.requests;

import lombok.Data;

@Data
public class RefreshTokenRequest {
    private String refresh_token;
    private String grant_type;
    /**
     * Boxed Integer, so it stays null unless set.
     */
    private Integer client_id;
    private String client_secret;
}
