package app.upstairs.hasanati.data.models;

import app.upstairs.hasanati.data.models.activities.ActivityNode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * This class is used as a node of track class when the node is of type activity.
 *
 * It's as well inherits from the parent class TrackNode.
 */

@Data
public class NodeActivity extends TrackNode {

    /**
     * Gson fills this from the node key; with Expose, serializers set to exposed fields only still
     * include it.
     */
    @SerializedName("node")
    @Expose
    private ActivityNode node;

}
