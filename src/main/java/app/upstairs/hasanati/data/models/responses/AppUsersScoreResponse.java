/*
 * ApiResponse that carries a UserMultipleScoreResult in results; callSuper adds the inherited
 * fields to equals and hashCode.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AppUsersScoreResponse extends ApiResponse implements Serializable {
    private UserMultipleScoreResult results;
}
