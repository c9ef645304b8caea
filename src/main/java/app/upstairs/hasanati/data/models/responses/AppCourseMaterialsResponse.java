/*
 * ApiResponse whose material list sits one level down, in results.courseMaterials; callSuper puts
 * the inherited ApiResponse fields into equals and hashCode.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AppCourseMaterialsResponse extends ApiResponse implements Serializable {
    private Results results;

    @Data
    public static class Results implements Serializable {
        private ArrayList<AppCourseMaterial> courseMaterials;
    }
}
