/*
 * Holds achievement data: a message, a list of user achievements and a single achievement, each
 * staying null until set. It is Serializable so it can travel inside ReachedAchievementResponse.
 */
package app.upstairs.hasanati.data.models.responses;

import app.upstairs.hasanati.data.models.AppUserAchievement;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class UserAchievementResults implements Serializable {
    private String message;
    private List<AppUserAchievement> appUserAchievements;
    private AppUserAchievement appUserAchievement;

    /**
     * Hand-written setters replace the generated ones; Lombok still supplies getters, equals,
     * hashCode and toString.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setAppUserAchievements(List<AppUserAchievement> appUserAchievements) {
        this.appUserAchievements = appUserAchievements;
    }

    public void setAppUserAchievement(AppUserAchievement appUserAchievement) {
        this.appUserAchievement = appUserAchievement;
    }
}
