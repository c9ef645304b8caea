/*
 * Adds an AchievementsResults payload to ApiResponse's status and message.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;

import lombok.Data;

@Data
public class AchievementsResponse extends ApiResponse implements Serializable {
    private AchievementsResults results;
}
