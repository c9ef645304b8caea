/*
 * Serializable value object holding a user's country id, address lines and two phone numbers.
 */
package app.upstairs.hasanati.data.models.requests;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserAddressRequest implements Serializable {

    private Integer country_id;
    private String region;
    private String city;
    private String street;
    private String post_code;
    private String phone_number;
    private String mobile_number;

    /**
     * This is the only declared constructor, and it takes all seven values positionally. Because
     * the parameters are mostly Strings, swapping two arguments still compiles.
     */
    public UserAddressRequest(Integer country_id, String region, String city, String street, String post_code, String phone_number, String mobile_number) {

        this.country_id = country_id;
        this.region = region;
        this.city = city;
        this.street = street;
        this.post_code = post_code;
        this.phone_number = phone_number;
        this.mobile_number = mobile_number;
    }
}
