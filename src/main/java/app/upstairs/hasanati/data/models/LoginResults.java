package app.upstairs.hasanati.data.models;

import java.io.Serializable;

import lombok.Data;

/**
 * This class holds information for the data returned by login request.
 *
 * Data includes access_token
 */

@Data
public class LoginResults implements Serializable {

    /**
     * Field name matches the key in the login response body.
     */
    private String access_token;

}
