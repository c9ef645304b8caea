/*
 * Plain holder that pairs one track with the list of its nodes.
 */
package app.upstairs.hasanati.data.models;

import java.util.List;

import lombok.Data;

@Data
public class TrackAndNodes {

    public Track track;
    public List<TrackNode> nodes;

}
