package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;

/**
 * Response of fetchAppUsers(); only status and message are read.
 */
public class AppUsersResponse extends ApiResponse implements Serializable {
}
