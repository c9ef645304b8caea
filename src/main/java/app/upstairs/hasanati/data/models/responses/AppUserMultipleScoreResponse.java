/*
 * Wraps an ApiResponse whose results map string keys to UserMultipleScoreResult entries, and
 * equality also compares the inherited ApiResponse fields.
 */
package app.upstairs.hasanati.data.models.responses;

import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AppUserMultipleScoreResponse extends ApiResponse{
    private Map<String, UserMultipleScoreResult> results;

    public AppUserMultipleScoreResponse() {
    }
}
