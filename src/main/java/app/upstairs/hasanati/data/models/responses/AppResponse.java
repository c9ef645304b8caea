/*
 * Response envelope adding an app results object to the inherited response fields.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;

import lombok.Data;

@Data
public class AppResponse extends ApiResponse implements Serializable {
    private AppResults results;
}
