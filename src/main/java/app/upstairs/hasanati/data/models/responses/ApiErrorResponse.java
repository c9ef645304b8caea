/*
 * Response carrying a status, a list of ApiResults entries and a list of Error objects.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ApiErrorResponse implements Serializable {
    private String status;
    private List<ApiResults> results;
    private List<app.upstairs.hasanati.data.models.Error> errors;
}
