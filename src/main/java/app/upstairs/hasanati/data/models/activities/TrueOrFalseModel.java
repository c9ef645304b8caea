/*
 * Holds one true-or-false statement with optional linked media.
 */
package app.upstairs.hasanati.data.models.activities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class TrueOrFalseModel implements Serializable {
    private Long id ;
    private String text;
    private Integer media_id;
    /**
     * The JSON key "true" is a Java keyword, so it is mapped here.
     */
    @SerializedName("true")
    private Integer True;
    private Media media;

}
