/*
 * Holds one who-am-I question with four options, an answer field and linked media.
 */
package app.upstairs.hasanati.data.models.activities;

import lombok.Data;

@Data
public class WhoAmIModel {
    private Long id ;
    private String question_text;
    private Integer media_id;
    private String answer_field;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    private Media media;
}
