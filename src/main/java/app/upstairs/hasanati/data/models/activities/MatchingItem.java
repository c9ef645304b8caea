/*
 * One matching pair: two texts, each with optional image and audio Media and their ids, tied to a
 * parent matching through matching_id.
 */
package app.upstairs.hasanati.data.models.activities;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class MatchingItem implements Serializable {

    private Long id;
    private Integer matching_id;
    private String text1;
    private String text2;
    private Integer media1_id;
    private Integer media2_id;
    private Integer audio1_id;
    private Integer audio2_id;

    private Media media1;
    private Media media2;
    private Media audio1;
    private Media audio2;


    /**
     * Linear search that returns the first item whose id equals the given id by value. It returns
     * null when nothing matches or the list is empty.
     */
    public static MatchingItem getItemById(ArrayList<MatchingItem> matchingItems, Long id) {
        for (MatchingItem item : matchingItems) {
            if (item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }


}
