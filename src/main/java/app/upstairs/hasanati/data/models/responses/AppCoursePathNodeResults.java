/*
 * Holds the list of course path nodes carried in a response's results, with Lombok-generated
 * accessors, equality and toString.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class AppCoursePathNodeResults implements Serializable {
    private List<AppCoursePathNode> appCoursePathNodes;
}
