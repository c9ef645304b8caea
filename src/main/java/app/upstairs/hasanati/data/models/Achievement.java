/*
 * Holds one achievement record: its title, image and locked-image media, rule text and timestamps,
 * with Lombok generating the accessors; the static lookup finds an entry in a loaded list by id.
 */
package app.upstairs.hasanati.data.models;

import app.upstairs.hasanati.data.models.activities.Media;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class Achievement implements Serializable{
    private int id;
    private int achievable_id;
    private String achievable_type;
    private String title;

    private int image_media_id;
    private Media image_media;

    /*rules configuration*/
    private String rule;
    private String rule_data;

    private int locked_image_media_id;
    private Media locked_image_media;

    private Date created_at;
    private Date updated_at;


    /**
     * Scans the list in order and returns the first entry whose id matches, so with duplicate ids
     * the earliest wins; returns null for an empty list or when nothing matches.
     */
    public static Achievement getAchievementById(List<Achievement> achievementList, int achievementId){
        for(Achievement achievement : achievementList){
            if(achievement.getId() == achievementId)
                return achievement;
        }
        return null;
    }


}
