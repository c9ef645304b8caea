/*
 * Wraps the course bundle list under a results field, adding it to whatever ApiResponse carries;
 * equality and hashCode also include the superclass fields.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString
public class AppCourseBundlesResponse extends ApiResponse implements Serializable {


    private AppCourseBundlesResults results;


}
