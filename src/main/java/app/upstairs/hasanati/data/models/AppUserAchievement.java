/*
 * Records the score a user earned for an achievement, and offers static helpers that look up
 * achievements across a user's list.
 */
package app.upstairs.hasanati.data.models;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class AppUserAchievement implements Serializable {
    private int id;
    private int app_user_id;
    private int app_achievement_id;
    private float score;
    private Date created_at;
    private Date updated_at;

    /**
     * Scans the list in order and returns true at the first entry whose achievement id matches; a
     * null or empty list, or no match, yields false, and several entries for the same achievement
     * give the same result as one.
     */
    public static Boolean userHasAchievement(List<AppUserAchievement> user_badges,
                                             int app_achievement_id) {
        Boolean isExisting = false;
        if (user_badges == null) {
            return isExisting;
        }
        for (AppUserAchievement appUserAchievement : user_badges) {
            if (appUserAchievement.getApp_achievement_id() == app_achievement_id) {
                return true;
            }
        }
        return isExisting;
    }
    public static Boolean userFinishedTracksOfSkill(List<Track> tracks,
                                                    String skill_name,
                                                    HashMap<Long, List<UserNodeResult>> user_results) {
        // Narrows the tracks to those of the named skill via Track.getTracksBySkillName, then
        // looks each one up in user_results by its id.
        List<Track> targetTracks = Track.getTracksBySkillName(tracks,
                skill_name);
        for (Track track : targetTracks){
            if (user_results.get(track.getId())==null){

            }
        }
        return false;
    }
}
