package app.upstairs.hasanati.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * This class is used as a node of track class when the node is of type milestone.
 *
 * It's as well inherits from the parent class TrackNode.
 */

@Data
public class NodeMilestone extends TrackNode {

    /**
     * Filled from the node key, which for milestone tracks holds a MilestoneNode object.
     */
    @SerializedName("node")
    @Expose
    private MilestoneNode node;

    public NodeMilestone(Long id, Integer track_id, Integer order, Integer node_id, String node_type,
                         MilestoneNode node) {
        // The parent stores the shared track fields; the node body is kept here.
        super(id, track_id, order, node_id, node_type);
        this.node = node;
    }

}
