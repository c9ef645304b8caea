/*
 * Adds a MatchingModel payload, named activity, to the shared node fields.
 */
package app.upstairs.hasanati.data.models.activities;

import java.io.Serializable;

import lombok.Data;

@Data
public class ActivityNodeMatching extends ActivityNode implements Serializable {
    private MatchingModel activity;
}
