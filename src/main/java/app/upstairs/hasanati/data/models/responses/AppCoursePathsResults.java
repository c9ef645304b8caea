/*
 * Holds the list of course paths carried in a response's results, with Lombok-generated accessors,
 * equality and toString.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@Data
@ToString
public class AppCoursePathsResults implements Serializable {
    private List<AppCoursePath> appCoursePaths;
}
