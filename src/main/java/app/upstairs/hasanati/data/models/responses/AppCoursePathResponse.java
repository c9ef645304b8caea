/*
 * Extends ApiResponse with a results field holding course paths; Lombok supplies accessors,
 * equality and toString.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@Data
@ToString
public class AppCoursePathResponse extends ApiResponse implements Serializable {
    private AppCoursePathsResults results;
}
