/*
 * Holds the result body for user path node calls: a list of nodes, a single node and a message,
 * any of which may be null.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AppUserPathResults implements Serializable {
    private List<AppUserPathNode> appUserPathNodes;
    private String message;
    private AppUserPathNode appUserPathNode;

    public AppUserPathResults() {

    }
}
