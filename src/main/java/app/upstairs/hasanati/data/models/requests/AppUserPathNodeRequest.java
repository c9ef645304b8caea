/*
 * Reports a user's score on one course path node; the all-args constructor takes user id, node id
 * and score in field order.
 */
package app.upstairs.hasanati.data.models.requests;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.ToString;

import java.io.Serializable;

@Data
@AllArgsConstructor
@ToString
public class AppUserPathNodeRequest implements Serializable {
    private Integer app_user_id;
    private Integer app_course_path_node_id;
    private float score;
}
