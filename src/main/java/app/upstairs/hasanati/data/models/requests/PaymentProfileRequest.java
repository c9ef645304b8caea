/*
 * Describes a payment profile to send, pairing a provider name with provider-specific data held as
 * a Gson JsonObject.
 */
package app.upstairs.hasanati.data.models.requests;

import com.google.gson.JsonObject;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;

@Data
@NoArgsConstructor
@ToString
public class PaymentProfileRequest implements Serializable {

    private String payment_provider_name;
    private JsonObject profile_data;
    private Integer default_payment_profile_id;
    private String default_payment_profile_type;

    /**
     * Leaves both default_payment_profile fields null, while the no-argument constructor leaves
     * all four null.
     */
    public PaymentProfileRequest(String payment_provider_name, JsonObject profile_data) {
        this.payment_provider_name = payment_provider_name;
        this.profile_data = profile_data;
    }

}
