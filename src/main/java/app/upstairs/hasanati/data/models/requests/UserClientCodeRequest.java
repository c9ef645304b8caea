/*
 * Serializable request built from a code alone. sharing_app_user_ids and owner_id stay null until
 * their setters are called.
 */
package app.upstairs.hasanati.data.models.requests;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserClientCodeRequest implements Serializable {
    private String code;
    private Integer sharing_app_user_ids;
    private Integer owner_id;

    public UserClientCodeRequest(String code) {
        this.code = code;
    }
}
