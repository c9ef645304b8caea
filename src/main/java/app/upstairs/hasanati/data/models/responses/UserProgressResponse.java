/*
 * Combines ApiResponse's shared fields with a UserProgressResult as the response's results
 * payload.
 */
package app.upstairs.hasanati.data.models.responses;

import app.upstairs.hasanati.data.models.UserProgressResult;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserProgressResponse extends ApiResponse implements Serializable {
    private UserProgressResult results;
}
