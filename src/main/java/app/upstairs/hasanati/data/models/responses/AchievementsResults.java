/*
 * Serializable holder for the Achievement list kept in appAchievements.
 */
package app.upstairs.hasanati.data.models.responses;

import app.upstairs.hasanati.data.models.Achievement;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AchievementsResults implements Serializable {
    private List<Achievement> appAchievements;
}
