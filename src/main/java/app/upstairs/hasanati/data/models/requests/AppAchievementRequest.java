/*
 * Carries the fields of an achievement request, with Lombok supplying accessors, equality and
 * toString.
 */
package app.upstairs.hasanati.data.models.requests;

import lombok.Data;
import lombok.ToString;

import java.io.Serializable;

@Data
@ToString
public class AppAchievementRequest implements Serializable {
    private Integer achievable_id;
    private String achievable_type;
    private String title;
    private Integer image_media_id;
    private String description;
    private String rule;
    private Integer preset_id;

    public AppAchievementRequest(Integer achievable_id, String achievable_type, String title, String description, String rule) {
        this.achievable_id = achievable_id;
        this.achievable_type = achievable_type;
        this.title = title;
        this.description = description;
        this.rule = rule;
    }
}
