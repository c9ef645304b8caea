/*
 * Groups an id with an ordered array of Slide objects.
 */
package app.upstairs.hasanati.data.models.activities;

import java.io.Serializable;

import lombok.Data;

@Data

public class SliderModel implements Serializable {
    private Long id;
    private Slide[] slides ;
}
