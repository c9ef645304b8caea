/*
 * API response body whose results field carries the exam list wrapper; Lombok's equals and
 * hashCode also compare the ApiResponse superclass fields.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
public class AppCourseExamsResponse extends ApiResponse implements Serializable {
    private AppCourseExamResult results;
}
