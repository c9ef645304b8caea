/*
 * Serializable holder for a transaction id, result text and response code, with accessors from
 * Lombok.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;

import lombok.Data;

@Data
public class PayTabsResponse implements Serializable{
    private Integer transaction_id;
    private String result;
    private String response_code;
}
