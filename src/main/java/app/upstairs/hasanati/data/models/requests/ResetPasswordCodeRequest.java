/*
 * Password reset or change payload. Lombok gives accessors and no-argument and four-argument
 * constructors; the two-argument constructor fills only current and new_password.
 */
package app.upstairs.hasanati.data.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ResetPasswordCodeRequest implements Serializable {
    private String code;
    private String password;
    private String current;
    /**
     * Gson reads and writes this field under the JSON key "new", which Java cannot use as a field
     * name.
     */
    @Expose
    @SerializedName("new")
    private String new_password;


    public ResetPasswordCodeRequest(String current, String new_password) {
        this.current = current;
        this.new_password = new_password;
    }
}
