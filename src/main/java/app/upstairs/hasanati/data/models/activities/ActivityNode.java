/*
 * Holds the fields shared by every activity step as a serializable bean, with Lombok's @Data
 * generating accessors, equals, hashCode and toString, while each subclass adds its own typed
 * activity payload.
 */
package app.upstairs.hasanati.data.models.activities;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ActivityNode implements Serializable {
    private Long id;
    private String title;
    private Integer activity_id;
    private String activity_type;
    private Date created_at;
    private Date updated_at;
    private Integer skill_id;
    private Integer score;
    private Integer time;
    private Integer instructions_media_id;
    private String answer_explanation;
    private Integer autoplay_instructions;
    private NodeActivityType type;
    private String skill;
    private Media instructions_media;
}
