/*
 * Base response holding status and message, which AchievementsResponse extends.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;

import lombok.Data;

@Data
public class ApiResponse implements Serializable {
    private String status;
    private String message;
}
