/*
 * Carries a user id, an achievement id and a float score; Lombok generates accessors, equals,
 * hashCode and one all-fields constructor.
 */
package app.upstairs.hasanati.data.models.requests;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ReachAchievementRequest implements Serializable {
    private int app_user_id;
    private int app_achievement_id;
    private float score;
}
