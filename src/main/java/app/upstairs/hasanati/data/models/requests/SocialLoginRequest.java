/*
 * Request model pairing a social provider's id and name with the app's User. Lombok generates the
 * accessors and a no-argument constructor alongside the full constructor.
 */
package app.upstairs.hasanati.data.models.requests;

import app.upstairs.hasanati.data.models.User;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class SocialLoginRequest {

    private String provider_id;
    private String provider_name;
    private User app_user;

    public SocialLoginRequest(String provider_id, String provider_name,User app_user) {
        this.provider_id = provider_id;
        this.provider_name = provider_name;
        this.app_user = app_user;
    }
}
