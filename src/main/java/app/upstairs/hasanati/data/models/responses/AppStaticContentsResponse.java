/*
 * Response envelope adding a results object that lists static contents to the inherited fields.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;

import lombok.Data;

@Data
public class AppStaticContentsResponse  extends ApiResponse implements Serializable {
    private AppStaticContentsResults results;
}
