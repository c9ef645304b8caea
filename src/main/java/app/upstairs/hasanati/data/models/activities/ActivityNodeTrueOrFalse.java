/*
 * Adds a TrueOrFalseModel payload, named activity, to the shared node fields.
 */
package app.upstairs.hasanati.data.models.activities;

import java.io.Serializable;

import lombok.Data;

@Data
public class ActivityNodeTrueOrFalse extends ActivityNode implements Serializable {
    private TrueOrFalseModel activity;
}
