/*
 * Lombok data holder tying a course id to a user id, with created and updated timestamps and the
 * embedded user record.
 */
package app.upstairs.hasanati.data.models.responses;

import app.upstairs.hasanati.data.models.User;

import java.util.Date;

import lombok.Data;

@Data
public class AppCourseUser {

    private int id;
    private int app_course_id;
    private int app_user_id;
    private Date created_at;
    private Date updated_at;
    private User app_user;
}
