/*
 * Pairs ApiResponse with NodeResults; equality and hashing compare only results, ignoring
 * inherited fields.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class SendNodeResultsResponse extends ApiResponse implements Serializable {
    private NodeResults results;

    public void setResults(NodeResults results) {
        this.results = results;
    }

}
