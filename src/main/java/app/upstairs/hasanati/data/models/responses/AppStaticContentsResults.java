/*
 * Serializable wrapper around the list of static content records carried by a static contents
 * response.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AppStaticContentsResults implements Serializable {
    private List<AppStaticContent> appStaticContents;
}
