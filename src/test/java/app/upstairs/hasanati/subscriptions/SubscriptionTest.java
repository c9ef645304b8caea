/*
 * Tests of the subscription screens reached from account settings. Each test sets up a subscriber
 * over the HTTP API, either by redeeming a client code or by saving a Play purchase and creating a
 * subscription from it, and then asserts what SubscriptionActivity and its fragments show.
 * Expected values are recomputed from the API's own answers rather than fixed; the days left, for
 * example, come from the period's expires_on. The auto-renew case first goes through the plans
 * flow's address step, so that an address exists by the time the payment page is opened.
 */
package app.upstairs.hasanati.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.ui.activities.mainActivities.LoginActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.SubscriptionActivity;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.PaymentFragment;
import app.upstairs.hasanati.utilities.Constants;
import app.upstairs.hasanati.utilities.MethodsUtility;

/** Settings → account → subscription: days left, the plan, its periods, auto-renew and the terms of refund. */
public class SubscriptionTest extends SubscriptionBase {

    @Test
    public void viewMySubscription() throws Exception {
        String token = signIn();
        redeem(token, "SCHOOL01");
        // The expiry comes from the first period of the redeemed code, parsed with the pattern the
        // API sends it in.
        JsonObject period = call("GET", "api/app/app_user_subscriptions/periods?query=", token, null)
                .getAsJsonObject("results").getAsJsonArray("appUserSubscriptionPeriods").get(0).getAsJsonObject();
        Date expires = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(period.get("expires_on").getAsString());
        // Counts whole days left, rounded down by integer division: an expiry 29 days and 20 hours
        // away gives 29.
        int days = (int) ((expires.getTime() - System.currentTimeMillis()) / (24 * 60 * 60 * 1000L));

        SubscriptionActivity activity = openSubscription();
        // The default UI is Arabic, so the days are expected through toArabicNumbers;
        // englishDaysLeftInPlainDigits covers English.
        assertEquals(MethodsUtility.toArabicNumbers(days), text(activity.findViewById(R.id.rem_days)));
        assertEquals("ينتهي اشتراكك في " + MethodsUtility.dateToLocString(expires, "ar"), text(activity.findViewById(R.id.expiry_date)));

        activity.findViewById(R.id.subscribe_btn).performClick();
        View details = view(activity, "subscriptionDetails");
        // The title loads asynchronously. PLAN_6 is the plan the redeemed code was registered for.
        await(() -> text(details.findViewById(R.id.final_title)).equals(PLAN_6));

        details.findViewById(R.id.subscribe_btn).performClick();
        RecyclerView list = view(activity, "userSubscriptionsFragment").findViewById(R.id.subscriptions_recycler_view);
        // RecyclerView creates its rows only during layout, so without measuring and laying it out
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        // Expects exactly one subscription, since only one code was redeemed.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(PLAN_6, text(list.getChildAt(0).findViewById(R.id.plan_name)));
    }

    @Test
    public void englishDaysLeftInPlainDigits() {
        redeem(signIn(), "SCHOOL01");
        // The locale is switched to English after redeeming but before the screen is built, so the
        // activity reads the English setting.
        LocaleUtils.initialize(RuntimeEnvironment.getApplication(), "en", "US");
        assertTrue(text(openSubscription().findViewById(R.id.rem_days)).matches("[0-9]+"));
    }

    @Test
    public void noDaysLeftAsksToRenew() {
        // No code is redeemed, so openSubscription passes an empty list and no active
        // subscription.
        signIn();
        SubscriptionActivity activity = openSubscription();
        assertEquals(activity.getString(R.string.renew_your_account), text(activity.findViewById(R.id.rem_days_msg)));
        assertEquals(activity.getString(R.string.period_expired), text(activity.findViewById(R.id.expiry_date)));
    }

    @Test
    public void switchAutoRenewOff() {
        // a Play subscriber, as the confirm screen leaves one: purchase saved, subscription and period created
        String token = signUp("amal", "secret123");
        // Makes play-token-1 a known purchase of product app_course_1. The payment profile below
        // saves it as a Google profile, and the subscription is then created for plan 1 on the
        // strength of that purchase.
        BACKEND.registerPurchase("play-token-1", "app_course_1");
        JsonObject purchase = new JsonObject();
        purchase.addProperty("purchase_token", "play-token-1");
        purchase.addProperty("product_id", "app_course_1");
        JsonObject profile = new JsonObject();
        profile.addProperty("payment_provider_name", Constants.GOOGLE);
        profile.add("profile_data", purchase);
        call("POST", "api/app/payments/payment_profiles/create", token, profile);
        JsonObject plan = new JsonObject();
        plan.addProperty("app_subscription_plan_id", 1);
        // auto_renews 1 makes the switch start on, and the test waits for that before turning it
        // off.
        plan.addProperty("auto_renews", 1);
        int id = call("POST", "api/app/app_user_subscriptions/create", token, plan)
                .getAsJsonObject("results").getAsJsonObject("appUserSubscription").get("id").getAsInt();
        JsonObject period = new JsonObject();
        period.addProperty("app_user_subscription_id", id);
        // The period is created with appToken(), the app's token, not the user's.
        call("POST", "api/app/app_user_subscriptions/periods/create", appToken(), period);
        // Signs in with the token already made, so the screens belong to the subscriber set up
        // above.
        signIn(token);
        // the address entered in the plans flow's address step is saved
        LoginActivity plans = openPlans(0);
        // Chooses plan 1 of level 0 and takes its coupon page's payment button, which leads to the
        // address step.
        choosePlan(plans, 1).findViewById(R.id.to_payment_btn).performClick();
        enterAddress(plans);
        // Polls the addresses endpoint until exactly one address is saved, so the payment page
        // opened next can show it.
        await(() -> call("GET", "api/app/app_users/addresses", token, null).getAsJsonObject("results").getAsJsonArray("addresses").size() == 1);
        SubscriptionActivity activity = openSubscription();
        CompoundButton autoRenews = openPayment(activity);
        assertEquals("12 Palm Street", text(activity.findViewById(R.id.address_tv)));
        assertEquals("Amman", text(activity.findViewById(R.id.city_tv)));
        // The switch is clicked only after it shows the server's on state and the remaining
        // answers have settled. Clicking earlier would toggle from the state drawn before the
        // server answered.
        await(autoRenews::isChecked);
        settle();
        autoRenews.performClick();
        // The click must reach the server, so this polls the user's subscription until auto_renews
        // reads 0.
        await(() -> subscription(token).get("auto_renews").getAsInt() == 0);

        // back to the account screen, and the subscription again
        CompoundButton reopened = openPayment(openSubscription());
        settle();
        assertFalse(reopened.isChecked());
    }

    private static CompoundButton openPayment(SubscriptionActivity activity) {
        // Clicks the payment entry, waits until a PaymentFragment with a view is attached, and
        // returns its auto-renew switch.
        activity.findViewById(R.id.payment).performClick();
        await(() -> fragment(activity, PaymentFragment.class) != null);
        return fragment(activity, PaymentFragment.class).getView().findViewById(R.id.auto_renews_sw);
    }

    private static JsonObject subscription(String token) {
        // Returns the user's first subscription; in switchAutoRenewOff that is the only one, the
        // Play subscription.
        return call("GET", "api/app/app_user_subscriptions?query=", token, null).getAsJsonObject("results")
                .getAsJsonArray("appUserSubscriptions").get(0).getAsJsonObject();
    }

    @Test
    public void readTermsOfRefund() {
        signIn();
        SubscriptionActivity activity = openSubscription();
        activity.findViewById(R.id.terms_of_refund).performClick();
        WebView page = view(activity, "termsOfRefund").findViewById(R.id.privacy_web_view);
        // Robolectric's WebView shadow records the URL passed to loadUrl without loading it, so
        // the page address is compared with the backend's base URL.
        assertEquals(BACKEND.baseUrl() + "media/terms_of_refund.html", shadowOf(page).getLastLoadedUrl());
    }
}
