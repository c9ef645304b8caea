/*
 * Response envelope adding a courses results object to the inherited response fields.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;

import lombok.Data;

@Data
public class AppCoursesResponse  extends ApiResponse implements Serializable {
    private AppCoursesResults results;
}
