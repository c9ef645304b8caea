// Stand-in for the Play Store's billing service, which is not rebuilt here: under Robolectric (robolectric.properties,
// "shadows") the library's BillingClient.Builder builds the PlayStore stand-in instead of a client of the device's
// Play Store, with the purchase listener the caller set.
package store;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(BillingClient.Builder.class)
public class ShadowBillingClientBuilder {
    @RealObject
    private BillingClient.Builder builder;
    private PurchasesUpdatedListener listener;

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return builder;
    }

    @Implementation
    protected BillingClient build() {
        // Builds even when no listener was set, whereas the library's build throws in that case.
        return new PlayStore(listener);
    }
}
