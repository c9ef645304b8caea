/*
 * Pairs the ApiResponse envelope with achievement results so both serialize together.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;

import lombok.Data;

@Data
public class ReachedAchievementResponse extends ApiResponse implements Serializable {
    private UserAchievementResults results;
}
