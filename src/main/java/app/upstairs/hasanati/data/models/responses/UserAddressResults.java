/*
 * Carries the address list inside an address response; Lombok @Data supplies accessors.
 */
package app.upstairs.hasanati.data.models.responses;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class UserAddressResults implements Serializable {
    private List<UserAddress> addresses;
}
