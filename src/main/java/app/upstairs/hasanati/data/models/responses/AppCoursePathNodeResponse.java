/*
 * Extends ApiResponse with a results field holding course path nodes; Lombok supplies accessors,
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
public class AppCoursePathNodeResponse extends ApiResponse implements Serializable {
    private AppCoursePathNodeResults results;
}
