/*
 * Holds the User returned as appUser inside an AppUserResponse, with accessors supplied by Lombok.
 */
package app.upstairs.hasanati.data.models.responses;

import app.upstairs.hasanati.data.models.User;

import java.io.Serializable;

import lombok.Data;

@Data
public class AppUserResults implements Serializable {
    private User appUser;

    public AppUserResults() {

    }
}
