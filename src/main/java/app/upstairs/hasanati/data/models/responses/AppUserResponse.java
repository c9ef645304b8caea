/*
 * Wraps an ApiResponse whose results carry the app user, and the whole response is serializable.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;

import lombok.Data;

@Data
public class AppUserResponse extends ApiResponse implements Serializable {

    private AppUserResults results;

    public AppUserResponse() {

    }
}
