/*
 * Wraps an ApiResponse around AppUserPathResults. Lombok equality here compares only results, not
 * the inherited fields.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;

import lombok.Data;

@Data
public class AppUserPathNodesResponse extends ApiResponse implements Serializable {
    private AppUserPathResults results;

    public AppUserPathNodesResponse() {
    }
}
