/*
 * Holds one word-activity question: its prompt, answer field and four option strings, plus image
 * and audio media, each kept both as an id and as a Media object.
 */
package app.upstairs.hasanati.data.models.activities;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class WordModel implements Serializable {
    private Long id;
    private String question_text;
    private Integer media_id;
    private String answer_field;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    /**
     * audio_media_id pairs with audio_media just as media_id pairs with media; Lombok equality
     * compares all eleven fields.
     */
    private Integer audio_media_id;
    private Media media;
    private Media audio_media;
}
