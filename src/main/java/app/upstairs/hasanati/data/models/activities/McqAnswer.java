/*
 * One answer of the mcq given by mcq_id, holding its text, an optional media with its id, and an
 * answer_true integer.
 */
package app.upstairs.hasanati.data.models.activities;

import java.io.Serializable;

import lombok.Data;

@Data
public class McqAnswer implements Serializable {

    private Long id;
    private Integer mcq_id;
    private String answer_text;
    private Integer answer_media_id;
    private Integer answer_true;

    private Media answer_media;
}
