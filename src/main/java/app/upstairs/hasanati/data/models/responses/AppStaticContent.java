/*
 * Serializable record for one piece of static app content: short code, title, description, image
 * media id and timestamps. Its boxed ids may be null.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class AppStaticContent implements Serializable {
    private Integer id;
    private String short_code;
    private Integer app_id;
    private String title;
    private String description;
    private Integer image_media_id;
    private Date created_at;
    private Date updated_at;
}
