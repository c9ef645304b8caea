/*
 * Helpers drive the subscription screens under Robolectric: they register and sign in a parent
 * account, redeem client codes over the HTTP API, and walk from the account settings screen or the
 * levels screen into the subscription and plan-purchase pages. Robolectric only records the intent
 * an activity starts, so each step builds the next activity from that recorded intent, and the
 * steps must run in flow order: openPlans, then choosePlan, then enterAddress. Pages hosted as
 * fragments are found by their fragment-manager tag through view(), which waits until the fragment
 * has a view. Every wait goes through await, so asynchronous loads must finish before a helper
 * returns.
 */
package app.upstairs.hasanati.subscriptions;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.upstairs.hasanati.AppTest;
import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.enums.Status;
import app.upstairs.hasanati.data.models.subscriptions.AppSubscriptionPlan;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscription;
import app.upstairs.hasanati.data.repositories.SubscriptionRepository;
import app.upstairs.hasanati.data.repositories.UserRepository;
import app.upstairs.hasanati.ui.activities.animatedActivities.LauncherActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.AccountSettingsActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LevelsActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LoginActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.SubscriptionActivity;
import app.upstairs.hasanati.ui.adapters.SubscriptionPagerAdapter;
import app.upstairs.hasanati.viewModels.LevelsVM;

/** Set-up shared by the subscription tests: a signed-in parent, client codes, the way to the subscription screen. */
abstract class SubscriptionBase extends AppTest {
    /**
     * Title the subscription screens are expected to show for the plan that redeem grants; redeem
     * registers every code for plan id 6.
     */
    static final String PLAN_6 = "المستوى الأول - مدرسة";

    /** A signed-in parent starts the app (app token, app record), and the user is fetched and stored as at log-in. */
    String signIn() {
        // Creates a new account named amal through signUp and signs in with its token, so each
        // call starts from a freshly registered user.
        return signIn(signUp("amal", "secret123"));
    }

    String signIn(String token) {
        // The token must be stored before the launcher starts, because LauncherTest shows that a
        // saved user token routes the launch to the levels screen instead of login.
        prefs().saveUserToken(token);
        // Starting the launcher is what obtains the app token, which LauncherTest asserts after
        // every launch. awaitStarted blocks until the launcher has started its next activity, so
        // the app token exists before the user is fetched.
        awaitStarted(Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get());
        // fetchAppUser answers asynchronously. The poll below ends only once the fetched user is
        // stored as the active user, so callers can rely on prefs().getActiveUser().
        UserRepository.getInstance(RuntimeEnvironment.getApplication()).fetchAppUser();
        await(() -> prefs().getActiveUser() != null);
        return token;
    }

    /**
     * Registers the code for plan id 6 and redeems it with the caller's token. The response is not
     * read, so tests check the outcome afterwards through the screens or the API.
     */
    static void redeem(String token, String code) {
        BACKEND.registerClientCode(code, 6);
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        call("POST", "api/app/app_user_subscriptions/create-using-client-code", token, body);
    }

    /** Settings → account → subscription, with the subscriptions the levels screen fetched. */
    SubscriptionActivity openSubscription() {
        // A separate repository fetches the list that the levels screen would have handed on; the
        // empty string is passed as the query.
        SubscriptionRepository repository = new SubscriptionRepository(RuntimeEnvironment.getApplication());
        repository.fetchUserSubscriptions("");
        // Polls until the fetch reports SUCCESS, because the data read on the next line is only
        // present then.
        await(() -> repository.getUserSubscriptionLiveData().getValue().status == Status.SUCCESS);
        ArrayList<AppUserSubscription> subscriptions =
                repository.getUserSubscriptionLiveData().getValue().data.getResults().getAppUserSubscriptions();
        // AccountSettingsActivity gets the list under userSubscriptions and, when there is one,
        // the first entry as activeSubscription. With no subscriptions that extra is left out,
        // which is the case noDaysLeftAsksToRenew relies on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountSettingsActivity.class)
                .putParcelableArrayListExtra("userSubscriptions", subscriptions);
        if (!subscriptions.isEmpty()) intent.putExtra("activeSubscription", subscriptions.get(0));
        AccountSettingsActivity account = Robolectric.buildActivity(AccountSettingsActivity.class, intent).setup().get();
        // Waits for the days-left text to be filled. When the list is empty the condition is true
        // at once, since no subscription fills it.
        await(() -> text(account.findViewById(R.id.rem_days)).length() > 0 || subscriptions.isEmpty());
        account.findViewById(R.id.subscription_btn).performClick();
        // The subscription activity is built and set up from the intent that the button click
        // recorded.
        return Robolectric.buildActivity(SubscriptionActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
    }

    static LevelsVM levels(LevelsActivity activity) {
        // A ViewModelProvider keyed to the activity hands back the activity's own LevelsVM, so
        // this waits on the same data the screen shows rather than on a second copy.
        LevelsVM vm = new ViewModelProvider(activity).get(LevelsVM.class);
        // The value is null before the first load is posted, so both checks are needed before the
        // courses can be read.
        await(() -> vm.getLevelUIData().getValue() != null && vm.getLevelUIData().getValue().status == Status.SUCCESS);
        return vm;
    }

    /** The levels screen loaded; "renew" on a level opens that level's plans. */
    static LoginActivity openPlans(int level) {
        LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class).setup().get();
        // level indexes the loaded course list, for example 0 for the first course.
        // redirectToPlansSelection starts LoginActivity, which hosts the plan pages, and the
        // returned activity is built from that recorded intent.
        levels.redirectToPlansSelection(levels(levels).getAppCourses().get(level));
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(levels).getNextStartedActivity()).setup().get();
    }

    /** The slide of a plan that the store listed, brought into view. */
    static View slide(LoginActivity plans, int planId) {
        ViewPager2 pager = view(plans, "subscriptionPlans").findViewById(R.id.pager);
        // Plans arrive asynchronously, so the loop below would find nothing if it ran before the
        // adapter had items.
        await(() -> pager.getAdapter().getItemCount() > 0);
        SubscriptionPagerAdapter adapter = (SubscriptionPagerAdapter) pager.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The plan shown at each position is read from the subscriptionPlan argument of the
            // fragment that createFragment returns for it, and is compared by id.
            Fragment slide = adapter.createFragment(i);
            if (slide.requireArguments().<AppSubscriptionPlan>getParcelable("subscriptionPlan").getId() == planId) {
                // false jumps straight to the page without smooth scrolling, so bringing the slide
                // into view does not wait on an animation.
                pager.setCurrentItem(i, false);
                // The slide's view exists only once its page has been created, so the view is
                // returned only after it appears.
                await(() -> slide.getView() != null);
                return slide.getView();
            }
        }
        // Reached when no listed plan has the id, for example when the plans shown for the chosen
        // level do not include it.
        throw new AssertionError("no slide for plan " + planId);
    }

    /** Taps the plan's slide, which opens the coupon page. */
    static View choosePlan(LoginActivity plans, int planId) {
        // The click goes to the slide's planIv image. The coupon page it opens is then found by
        // its fragment tag.
        slide(plans, planId).findViewById(R.id.planIv).performClick();
        return view(plans, "coupon");
    }

    /** The address step, reached from the coupon page: fills the form and goes on. */
    static void enterAddress(LoginActivity plans) {
        // The page is found by its fragment tag, so this only works after the coupon page's
        // payment button has led here, as choosePlan followed by to_payment_btn does in
        // SubscriptionTest.
        View address = view(plans, "paymentAddress");
        ((EditText) address.findViewById(R.id.address_et)).setText("12 Palm Street");
        ((EditText) address.findViewById(R.id.city_et)).setText("Amman");
        ((EditText) address.findViewById(R.id.phone_num_et)).setText("0790000000");
        Spinner country = address.findViewById(R.id.country_iso3_drop_box);
        // Picks the country at index 3. A Spinner reports a selection change only during layout,
        // and nothing draws it here, so it is measured and laid out by hand.
        country.setSelection(3);
        country.measure(0, 0);
        country.layout(0, 0, 400, 100);
        // Waits until the selected country has filled the postal code field with 00962, so the
        // selection has taken effect before the form is sent.
        await(() -> text(address.findViewById(R.id.postal_et)).equals("00962"));
        address.findViewById(R.id.btn_next).performClick();
    }

    /**
     * Throws ClassCastException for a view that is not a TextView and NullPointerException for a
     * missing one, so a wrong id fails the test at once.
     */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static View view(FragmentActivity activity, String tag) {
        // Polls until the fragment with this tag is added and has created its view. A tag that is
        // never added keeps await polling.
        await(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Searches only the activity's own fragment manager, not child fragments, and returns the
        // first instance that has a view. Returns null when none has one yet, which is why callers
        // wrap it in await.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /** Lets the answers that change nothing on screen arrive. */
    static void settle() {
        // There is nothing on screen to wait for, so this polls await until 500 ms of wall-clock
        // time have passed.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }
}
