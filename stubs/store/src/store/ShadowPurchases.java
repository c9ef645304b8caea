// Stand-in for RevenueCat's service, which is not rebuilt here: under Robolectric (robolectric.properties, "shadows")
// the SDK's Purchases answers offerings from the store's catalogue (stubs/store/catalogue.json) and every purchase
// unpaid. Its other calls stay the SDK's own.
package store;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.ProductDetails;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PackageType;
import com.revenuecat.purchases.PresentedOfferingContext;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.PurchasesErrorCode;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.google.StoreProductConversionsKt;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.StoreProduct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Implements(Purchases.class)
public class ShadowPurchases {
    private final Handler main = new Handler(Looper.getMainLooper());

    /** One offering per course, keyed by its id as text, with a package for each catalogue product that opens it. */
    @Implementation
    protected void getOfferings(ReceiveOfferingsCallback callback) {
        // Offerings are rebuilt from the catalogue file on every call, with no network request or
        // cache, unlike the SDK, which fetches offerings from its backend and caches them.
        Map<String, List<Package>> packages = new LinkedHashMap<>();
        try {
            JSONArray products = PlayStore.catalogue();
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                JSONArray courses = product.getJSONArray("courses");
                for (int j = 0; j < courses.length(); j++) {
                    String offering = String.valueOf(courses.getInt(j));
                    packages.computeIfAbsent(offering, k -> new ArrayList<>()).add(aPackage(product, offering));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Offering> all = new LinkedHashMap<>();
        for (Map.Entry<String, List<Package>> e : packages.entrySet()) {
            all.put(e.getKey(), new Offering(e.getKey(), "course " + e.getKey(), Collections.emptyMap(), e.getValue()));
        }
        // No offering is current here, so getCurrent() gives null, whereas the SDK's offerings
        // carry the one the project marks as current.
        Offerings offerings = new Offerings(null, all);
        main.post(() -> callback.onReceived(offerings));
    }

    private static Package aPackage(JSONObject product, String offering) throws JSONException {
        return new Package(product.getString("productId"), packageType(product.getString("subscriptionPeriod")),
                storeProduct(product), new PresentedOfferingContext(offering));
    }

    /** The product as the Play Store describes it to the SDK: a subscription with one base plan at the catalogue's price. */
    private static StoreProduct storeProduct(JSONObject product) throws JSONException {
        JSONObject phase = new JSONObject().put("formattedPrice", product.getString("price"))
                .put("priceAmountMicros", product.getLong("price_amount_micros"))
                .put("priceCurrencyCode", product.getString("price_currency_code"))
                .put("billingPeriod", product.getString("subscriptionPeriod")).put("recurrenceMode", 1).put("billingCycleCount", 0);
        JSONObject basePlan = new JSONObject().put("basePlanId", "base").put("offerIdToken", product.getString("productId"))
                .put("offerTags", new JSONArray()).put("pricingPhases", new JSONArray().put(phase));
        JSONObject details = new JSONObject().put("productId", product.getString("productId")).put("type", product.getString("type"))
                .put("title", product.getString("title")).put("name", product.getString("title"))
                .put("description", product.getString("description")).put("subscriptionOfferDetails", new JSONArray().put(basePlan));
        try {
            // the library makes ProductDetails only from the store's answer
            Constructor<ProductDetails> fromStore = ProductDetails.class.getDeclaredConstructor(String.class);
            fromStore.setAccessible(true);
            return StoreProductConversionsKt.toStoreProducts(List.of(fromStore.newInstance(details.toString()))).get(0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static PackageType packageType(String period) {
        switch (period) {
            case "P1W": return PackageType.WEEKLY;
            case "P1M": return PackageType.MONTHLY;
            case "P2M": return PackageType.TWO_MONTH;
            case "P3M": return PackageType.THREE_MONTH;
            case "P6M": return PackageType.SIX_MONTH;
            case "P1Y": return PackageType.ANNUAL;
            default: return PackageType.CUSTOM;
        }
    }

    /** The store declines the payment, as the Play stand-in does: an error, not a cancellation. */
    @Implementation
    protected void purchase(PurchaseParams params, PurchaseCallback callback) {
        // The params, and so the chosen package, are ignored: every purchase fails with the same
        // error and without opening a purchase screen.
        main.post(() -> callback.onError(new PurchasesError(PurchasesErrorCode.StoreProblemError, PlayStore.UNPAID), false));
    }
}
