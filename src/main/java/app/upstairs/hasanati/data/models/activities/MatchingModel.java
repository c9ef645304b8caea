/*
 * Serializable matching activity: an id plus the list of its MatchingItem pairs.
 */
package app.upstairs.hasanati.data.models.activities;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class MatchingModel implements Serializable {

    private Long id;

    private ArrayList<MatchingItem> items;
}
