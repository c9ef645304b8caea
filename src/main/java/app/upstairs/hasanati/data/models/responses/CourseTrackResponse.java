/*
 * Carries the same course fields as CourseResponse except the track list, with Lombok generating
 * accessors, equals, hashCode and toString, and implements Serializable for Java serialization.
 */
package app.upstairs.hasanati.data.models.responses;

import app.upstairs.hasanati.data.models.CourseLanguage;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class CourseTrackResponse implements Serializable {
    private String code;
    private Integer user_id;
    private String title;
    private String image;
    private String short_description;
    private String description;
    private Integer helping_character_id;
    private Integer language_code;
    private Integer category_id;
    private Integer status;
    private Integer difficulty;
    private Integer receive_feedback;
    private Integer accepts_reports;


    private Date created_at;
    private Date updated_at;
    private Date deleted_at;
    private Integer tracksCount;
    private Integer activitiesCount;

    /**
     * Serializing an instance also serializes this object, so a non-null CourseLanguage must
     * itself be serializable or writing fails.
     */
    private CourseLanguage language;

}
