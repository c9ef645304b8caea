/*
 * Registration payload of fifteen string and integer fields. Lombok adds accessors, a no-argument
 * constructor and a fifteen-argument constructor in declaration order. The two hand-written
 * constructors each fill a different subset and leave the remaining fields null.
 */
package app.upstairs.hasanati.data.models.requests;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class RegisterRequest implements Serializable {
    private String username;
    private String password;
    private String email;
    private String name;
    private String birthdate;
    private String gender;
    private String image;
    /**
     * Boxed Integer, so an unset profile id stays null rather than becoming zero.
     */
    private Integer default_payment_profile_id;
    private String default_payment_profile_type;
    private String device_token;
    private String country;
    private String client;
    private String google_token;
    private String facebook_token;
    private String language_alpha2;

    /**
     * Sets only email, birthdate, gender and the default payment profile. Username, password,
     * name, tokens, country, client and language all stay null.
     */
    public RegisterRequest(String email, String birthdate, String gender, Integer default_payment_profile_id, String default_payment_profile_type) {
        this.email = email;
        this.birthdate = birthdate;
        this.gender = gender;
        this.default_payment_profile_id = default_payment_profile_id;
        this.default_payment_profile_type = default_payment_profile_type;
    }

    /**
     * Sets credentials, name, birthdate, gender and image. Payment profile, device token, country,
     * client, social tokens and language stay null.
     */
    public RegisterRequest(String username, String password, String email, String name, String birthdate, String gender, String image) {
        this.username = username;
        this.password = password;
        this.email = email;
        this.name = name;
        this.birthdate = birthdate;
        this.gender = gender;
        this.image = image;
    }
}
