/*
 * Wrapper that exposes a single user node result in the appCourseAppUserNode field.
 */
package app.upstairs.hasanati.data.models.responses;

import app.upstairs.hasanati.data.models.UserNodeResult;

import lombok.Data;

@Data
public class NodeResults {
    private UserNodeResult appCourseAppUserNode;
}
