/*
 * Holds the fields of an OAuth-style request: grant type, numeric client id, client secret and
 * scope.
 */
package app.upstairs.hasanati.data.models.requests;

import lombok.Data;
import lombok.ToString;

import java.io.Serializable;

@Data
@ToString
public class AppRequest implements Serializable {
    private String grant_type;
    private Integer client_id;
    private String client_secret;
    private String scope;

    /**
     * The int client_id is boxed into the Integer field, so this constructor never stores a null
     * id.
     */
    public AppRequest(String grant_type, int client_id, String client_secret, String scope) {
        this.grant_type = grant_type;
        this.client_id = client_id;
        this.client_secret = client_secret;
        this.scope = scope;
    }
}
