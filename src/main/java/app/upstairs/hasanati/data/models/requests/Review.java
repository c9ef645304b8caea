/*
 * Mutable review record linking a course and a user to text, an integer rating, an approval flag
 * and timestamps; Lombok @Data supplies accessors.
 */
package app.upstairs.hasanati.data.models.requests;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class Review implements Serializable {
    private Integer id;
    private Integer app_course_id;
    private Integer app_user_id;
    private String content;
    private Integer rating;
    private Integer is_approved;
    private Date created_at;
    private Date updated_at;
}
