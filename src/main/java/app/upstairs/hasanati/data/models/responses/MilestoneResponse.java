/*
 * Reply wrapper with a status string, one milestone node as results and an array of errors; Lombok
 * generates its accessors and toString.
 */
package app.upstairs.hasanati.data.models.responses;

import app.upstairs.hasanati.data.models.MilestoneNode;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class MilestoneResponse {

    private String status;
    private MilestoneNode results;
    private app.upstairs.hasanati.data.models.Error[] errors;


}
