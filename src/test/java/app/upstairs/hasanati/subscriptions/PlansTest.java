/*
 * Tests for subscribing, using SubscriptionBase helpers to reach the plans pages and levels
 * screens. Coupons are checked through the payment button: its tag becomes "valid" or "invalid",
 * and its text shows the discount or the error. The Play payment path covers the address form and
 * the confirm screen. In it, the store declines the payment, and a purchase signed with a key
 * other than the app's leaves no payment profile, subscription or period on the server.
 * Security.verifyPurchase is also tested directly with fresh RSA keys. Client codes are redeemed
 * from the levels screen and from the plans pages, and each creates one subscription period.
 */
package app.upstairs.hasanati.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.List;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.responses.AppCourse;
import app.upstairs.hasanati.ui.activities.mainActivities.LevelsActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LoginActivity;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.ConfirmPaymentFragment;
import app.upstairs.hasanati.utilities.Security;

/** Plan selection from the levels screen: the plans, a coupon, the address and Play payment, a client code. */
public class PlansTest extends SubscriptionBase {

    /**
     * Typing the code and clicking the payment button starts the coupon check; its outcome shows
     * later on the button's tag and text.
     */
    private static void typeCoupon(View coupon, String code) {
        ((EditText) coupon.findViewById(R.id.pin_codeEt)).setText(code);
        coupon.findViewById(R.id.to_payment_btn).performClick();
    }

    @Test
    public void viewPlans() {
        signIn();
        LoginActivity plans = openPlans(0);
        // a slide per store plan of the level, at the store's price: the level's monthly plan and the two-level bundle
        ViewPager2 pager = view(plans, "subscriptionPlans").findViewById(R.id.pager);
        await(() -> pager.getAdapter().getItemCount() == 2);
        // Prices are shown in Arabic-Indic digits and checked only by their prefix.
        assertTrue(text(slide(plans, 1).findViewById(R.id.plan_price)).startsWith("٤٫٩٩"));
        assertTrue(text(slide(plans, 4).findViewById(R.id.plan_price)).startsWith("٩٫٩٩"));

        // the map's locked lesson: the RevenueCat offering of the course, with the benefit slides
        AppCourse course = plans.getAppCourse();
        Intent choose = new Intent(plans, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("choose", true).putExtra("appCourse", course);
        LoginActivity offering = Robolectric.buildActivity(LoginActivity.class, choose).setup().get();
        View available = view(offering, "availablePlans");
        // Five benefit slides come before the purchase packages.
        assertEquals(5, ((ViewPager2) available.findViewById(R.id.slider_view_pager)).getAdapter().getItemCount());
        RecyclerView packages = available.findViewById(R.id.available_plans_rv);
        // The package rows bind asynchronously, so the test waits for both before reading their
        // text.
        await(() -> packages.getChildCount() == 2);
        assertEquals("$4.99 " + offering.getString(R.string.monthly), text(packages.getChildAt(0).findViewById(R.id.plan_text)));
        assertEquals("$9.99 " + offering.getString(R.string.every_three_months),
                text(packages.getChildAt(1).findViewById(R.id.plan_text)));
        // "start now" buys the selected package: the store declines, its message shows and the page comes again
        available.findViewById(R.id.startNowTv).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("There was a problem with the store.", ShadowToast.getTextOfLatestToast());
        // The availablePlans view is a new instance, which shows the page was built again after
        // the store refused.
        assertNotSame(available, view(offering, "availablePlans"));
    }

    @Test
    public void applyCoupon() {
        signIn();
        View coupon = choosePlan(openPlans(0), 1);
        typeCoupon(coupon, "HASANAT10");
        TextView button = coupon.findViewById(R.id.to_payment_btn);
        // The check is asynchronous, so the test waits for the "valid" tag; a percent coupon then
        // shows as "%10.0" after the label.
        await(() -> "valid".equals(button.getTag()));
        assertEquals(coupon.getContext().getString(R.string.continue_with_discount) + " %10.0", text(button));
    }

    @Test
    public void couponRules() {
        signIn();
        LoginActivity plans = openPlans(0);
        View coupon = choosePlan(plans, 1);
        TextView button = coupon.findViewById(R.id.to_payment_btn);
        // for another plan, expired (the server lists current ones only), disabled, unknown: all invalid
        for (String code : new String[]{"LEVEL2OFF", "OLDCODE", "OFFCODE", "hasanat10"}) {
            typeCoupon(coupon, code);
            await(() -> "invalid".equals(button.getTag()));
            assertEquals(plans.getString(R.string.invalid_code), text(button));
        }
        // a price coupon of the plan chosen (level 2's)
        LoginActivity level2Plans = openPlans(1);
        View level2 = choosePlan(level2Plans, 2);
        typeCoupon(level2, "LEVEL2OFF");
        TextView level2Button = level2.findViewById(R.id.to_payment_btn);
        await(() -> "valid".equals(level2Button.getTag()));
        // A price coupon shows the price after the discount, "$1.0", where a percent coupon shows
        // a percentage.
        assertEquals(plans.getString(R.string.price_after_discount) + " $1.0", text(level2Button));
        // a field emptied again goes on without a coupon
        ((EditText) level2.findViewById(R.id.pin_codeEt)).setText("");
        // Checked with no wait, so clearing the field resets the button text at once.
        assertEquals(plans.getString(R.string.no_to_payment), text(level2Button));
        level2Button.performClick();
        // Finding paymentAddress confirms the click went on to the address page with no coupon.
        view(level2Plans, "paymentAddress");
    }

    @Test
    public void payWithGooglePlay() throws Exception {
        String token = signIn();
        LoginActivity plans = openPlans(0);
        choosePlan(plans, 1).findViewById(R.id.to_payment_btn).performClick();
        // an empty form is refused, field by field
        View address = view(plans, "paymentAddress");
        address.findViewById(R.id.btn_next).performClick();
        // The error sits on the address field, and with no confirmPayment fragment the form has
        // not moved on.
        assertEquals(plans.getString(R.string.address_error), ((EditText) address.findViewById(R.id.address_et)).getError().toString());
        assertNull(plans.getSupportFragmentManager().findFragmentByTag("confirmPayment"));
        enterAddress(plans);

        View confirm = view(plans, "confirmPayment");
        // The confirm page shows the country from the address that was entered.
        assertEquals("Jordan", text(confirm.findViewById(R.id.country_iso3_tv)));
        TextView pay = confirm.findViewById(R.id.pay_btn);
        pay.performClick();
        // the store declines the payment: its message shows and the button offers to try again
        await(() -> text(pay).equals(plans.getString(R.string.try_again)));
        // After the decline the button shows try_again and stays enabled, so the user can pay
        // again.
        assertTrue(pay.isEnabled());
        assertEquals("Message Payment declined: no form of payment is set up on this device.", ShadowToast.getTextOfLatestToast());

        // a purchase reaching the screen must be signed with the Play key in the code: one signed otherwise is refused
        BACKEND.registerPurchase("play-token-1", "app_course_1");
        String purchase = "{\"orderId\":\"GPA.1\",\"packageName\":\"app.upstairs.hasanati\",\"productId\":\"app_course_1\","
                + "\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"play-token-1\"}";
        ConfirmPaymentFragment screen = (ConfirmPaymentFragment) plans.getSupportFragmentManager().findFragmentByTag("confirmPayment");
        // onPurchasesUpdated is called directly with OK and a purchase signed by a freshly
        // generated pair, not the key the app checks against.
        screen.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                List.of(new Purchase(purchase, sign(keys(), purchase))));
        settle();
        JsonObject results = call("GET", "api/app/payments/payment_profiles", token, null).getAsJsonObject("results");
        // No Google payment profile, subscription or period exists afterwards, so the refused
        // purchase left nothing on the server.
        assertEquals(0, results.getAsJsonObject("paymentProfiles").getAsJsonArray("google").size());
        assertEquals(0, call("GET", "api/app/app_user_subscriptions?query=", token, null).getAsJsonObject("results")
                .getAsJsonArray("appUserSubscriptions").size());
        assertEquals(0, call("GET", "api/app/app_user_subscriptions/periods?query=", token, null).getAsJsonObject("results")
                .getAsJsonArray("appUserSubscriptionPeriods").size());
    }

    private static KeyPair keys() throws Exception {
        // Each call makes a new 2048-bit RSA pair, so a signature from one call is not valid under
        // another call's public key.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    private static String sign(KeyPair keys, String data) throws Exception {
        // SHA1withRSA over the UTF-8 bytes, Base64-encoded with the standard alphabet: the
        // signature form verifyPurchase is given.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signer.sign());
    }

    @Test
    public void purchaseSignatures() throws Exception {
        KeyPair keys = keys();
        // The public key in X.509 encoding, Base64-encoded, which is the key string form
        // verifyPurchase takes.
        String key = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        String purchase = "{\"productId\":\"app_course_1\",\"purchaseToken\":\"play-token-1\"}";
        String signature = sign(keys, purchase);
        assertTrue(Security.verifyPurchase(key, purchase, signature));
        // Changed data, a signature from another key, and an empty signature all return false;
        // only a key string that can't be decoded throws IOException.
        assertFalse(Security.verifyPurchase(key, purchase.replace("course_1", "course_2"), signature));
        assertFalse(Security.verifyPurchase(key, purchase, sign(keys(), purchase)));
        assertFalse(Security.verifyPurchase(key, purchase, ""));
        assertThrows(IOException.class, () -> Security.verifyPurchase("not a key", purchase, signature));
    }

    @Test
    public void redeemClientCode() {
        String token = signIn();
        // SCHOOL01 redeems plan 6.
        BACKEND.registerClientCode("SCHOOL01", 6);
        LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class).setup().get();
        levels(levels);
        levels.findViewById(R.id.client_code_tv).performClick();
        View page = view(levels, "subscriptionPromoCode");
        EditText code = page.findViewById(R.id.promo_code);
        code.setText("WRONG123");
        // The code is checked as it is typed, so the test waits for the error text instead of
        // clicking anything.
        await(() -> text(page.findViewById(R.id.client_code_tv)).equals(levels.getString(R.string.client_code_error)));
        assertTrue(page.findViewById(R.id.client_code_tv).isShown());
        code.setText("SCHOOL01");
        await(() -> text(page.findViewById(R.id.plan_name)).equals(PLAN_6));
        // A valid code creates exactly one subscription period on the server.
        assertEquals(1, call("GET", "api/app/app_user_subscriptions/periods?query=", token, null).getAsJsonObject("results")
                .getAsJsonArray("appUserSubscriptionPeriods").size());

        assertTrue(page.findViewById(R.id.start_plan_btn).isShown());
        page.findViewById(R.id.start_plan_btn).performClick();
        // Start plan starts a new levels screen, which is built from the next intent levels
        // started.
        LevelsActivity again = Robolectric.buildActivity(LevelsActivity.class, shadowOf(levels).getNextStartedActivity()).setup().get();
        levels(again);
        TextView state = view(again, "f0").findViewById(R.id.trial_btn);
        // The first pager page's trial_btn now begins with subscribed_until, which shows the
        // redeemed plan was picked up.
        await(() -> text(state).startsWith(again.getString(R.string.subscribed_until)));
    }

    @Test
    public void redeemClientCodeOnPlans() {
        String token = signIn();
        BACKEND.registerClientCode("SCHOOL01", 6);
        LoginActivity plans = openPlans(0);
        view(plans, "subscriptionPlans").findViewById(R.id.promo_code_btn).performClick();
        ((EditText) view(plans, "promoCode").findViewById(R.id.promo_code)).setText("SCHOOL01");
        View done = view(plans, "subscribed");
        assertEquals(plans.getString(R.string.subscription_completed), text(done.findViewById(R.id.completed_text)));
        // the app's own subscribe and period calls find the ones the code created
        JsonObject results = call("GET", "api/app/app_user_subscriptions/periods?query=", token, null).getAsJsonObject("results");
        assertEquals(1, results.getAsJsonArray("appUserSubscriptionPeriods").size());
        done.performClick();
        // Tapping the completed page starts the levels screen.
        assertEquals(LevelsActivity.class.getName(), shadowOf(plans).getNextStartedActivity().getComponent().getClassName());
    }
}
