/*
 * Adds a ColoringModel payload, named activity, to the shared node fields.
 */
package app.upstairs.hasanati.data.models.activities;

import java.io.Serializable;

import lombok.Data;

@Data
public class ActivityNodeColoring extends ActivityNode implements Serializable {
    private ColoringModel activity;
}
