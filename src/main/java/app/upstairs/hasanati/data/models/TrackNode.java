/*
 * One node on a track, filled by Gson from the JSON keys named in the annotations. All fields are
 * boxed, so a key missing from the JSON leaves its field null rather than zero.
 */
package app.upstairs.hasanati.data.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data @NoArgsConstructor @AllArgsConstructor @ToString
public class TrackNode implements Serializable {

    @SerializedName("id")
    private Long id;

    @SerializedName("track_id")
    private Integer track_id;

    @SerializedName("order")
    private Integer order;

    @SerializedName("node_id")
    private Integer node_id;

    @SerializedName("node_type")
    private String node_type;
}
