/*
 * Serializable fill-the-blanks data: an id, a passage and additional phrases, with Lombok
 * accessors.
 */
package app.upstairs.hasanati.data.models.activities;

import java.io.Serializable;

import lombok.Data;

@Data
public class FillTheBlanksModel implements Serializable {

    private Long id;
    private String passage;
    private String additional_phrases;
}
