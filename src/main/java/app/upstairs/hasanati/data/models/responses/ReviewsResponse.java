/*
 * Pairs ApiResponse with ReviewResults; equality and hashing ignore inherited fields.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ReviewsResponse extends ApiResponse implements Serializable {
    private ReviewResults results;
}
