/*
 * Holds an error message plus an array of strings under the email key.
 */
package app.upstairs.hasanati.data.models;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
@EqualsAndHashCode
public class Error {
    private String message;
    private String[] email;
}
