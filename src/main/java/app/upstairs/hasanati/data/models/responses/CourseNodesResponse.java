/*
 * ApiResponse whose results map each key to a list of TrackNode objects; callSuper makes equals
 * and hashCode also compare the inherited ApiResponse fields.
 */
package app.upstairs.hasanati.data.models.responses;

import app.upstairs.hasanati.data.models.TrackNode;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CourseNodesResponse extends ApiResponse implements Serializable {
    private Results results;

    /**
     * nodes keeps the server's key order (track id to its nodes).
     */
    @Data
    public static class Results implements Serializable {
        private LinkedHashMap<String, List<TrackNode>> nodes;
    }
}
