/*
 * Holds one course as a response object: text fields, numeric codes and flags, audit dates, track
 * and activity counts, its language and its track list.
 */
package app.upstairs.hasanati.data.models.responses;

import app.upstairs.hasanati.data.models.CourseLanguage;
import app.upstairs.hasanati.data.models.Track;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class CourseResponse {
    private String code;
    /**
     * Every numeric field is an Integer, so any may be null, and unboxing a null into an int
     * throws.
     */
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

    private CourseLanguage language;
    private List<Track> tracks;
}
