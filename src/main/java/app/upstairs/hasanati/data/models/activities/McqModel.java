/*
 * Holds one multiple-choice question, its Media and its answers, with Lombok generating accessors,
 * equals, hashCode and toString.
 */
package app.upstairs.hasanati.data.models.activities;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class McqModel implements Serializable {
    private String question_text;
    private Media question_media;
    private List<McqAnswer> answers;
}
