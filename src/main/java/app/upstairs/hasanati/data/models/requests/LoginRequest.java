/*
 * Login body with Lombok accessors; because of the explicit two-argument constructor, Lombok adds
 * no no-arg constructor, so both values are always given together.
 */
package app.upstairs.hasanati.data.models.requests;

import java.io.Serializable;

import lombok.Data;

/**
 * email carries whatever the user typed as login name (username or email).
 */
@Data
public class LoginRequest implements Serializable {
    private String email;
    private String password;

    public LoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
