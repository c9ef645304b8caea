/*
 * Shared set-up for the settings tests. It creates a logged-in user in the state the launcher
 * leaves, reads courses and subscriptions through the app's own APIService, and seeds progress and
 * subscriptions with raw server calls. It opens the map and each later screen with the extras the
 * app's own intents carry. logIn has to run first: the token and active user it stores are read by
 * subscribe, finish, subscriptions and the PIN typed in openSettings. Each step forward clicks a
 * view, takes the intent the activity tried to start, and builds that activity with Robolectric,
 * so no screen is launched by the system.
 */
package app.upstairs.hasanati.settings;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import androidx.lifecycle.ViewModelProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;

import app.upstairs.hasanati.AppTest;
import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.responses.AppCourse;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscription;
import app.upstairs.hasanati.data.remote.APIService;
import app.upstairs.hasanati.data.remote.APIUtils;
import app.upstairs.hasanati.data.repositories.UserRepository;
import app.upstairs.hasanati.ui.activities.animatedActivities.LauncherActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.MapActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.SettingsActivity;
import app.upstairs.hasanati.viewModels.UserViewModel;

/** Set-up of the settings jobs: a logged-in parent on a course map, and the map's way into settings. */
abstract class SettingsBase extends AppTest {
    /**
     * User token from signUp, used for raw calls made as that user in finish and subscribe; null
     * until logIn runs.
     */
    protected String token;
    /** The map the last openSettings went through. */
    protected MapActivity map;

    /**
     * The parent "amal" (password secret123, parent PIN 4821) registered and logged in as the app leaves it: tokens and
     * app record from the launcher, active user from app_user.
     */
    protected void logIn() {
        token = signUp("amal", "secret123");
        // The token and parent code are stored before the launcher starts, so the launcher and the
        // PIN gate read them from prefs.
        prefs().saveUserToken(token);
        prefs().saveParentSettingsCode("4821");
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Waiting until the launcher has started its next screen shows its start-up work has run;
        // that next screen is never built.
        awaitStarted(launcher);
        UserRepository.getInstance(RuntimeEnvironment.getApplication()).fetchAppUser();
        // fetchAppUser finishes asynchronously, so the test polls until prefs holds the active
        // user.
        await(() -> prefs().getActiveUser() != null);
    }

    protected static APIService api() {
        return APIUtils.getAPIService(RuntimeEnvironment.getApplication());
    }

    protected static AppCourse course(int id) {
        try {
            // The query asks for a single id, so get(0) is that course; an IOException becomes an
            // AssertionError.
            return api().fetchAppCourses("{\"ids\":[" + id + "]}").execute().body().getResults().getAppCourses().get(0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Redeems a client code for the plan and records its period, as the client-code screen does. */
    protected void subscribe(long planId) {
        // The code is built from the plan id, so plan 6 gives "CODE6" and each plan has its own
        // code.
        BACKEND.registerClientCode("CODE" + planId, planId);
        JsonObject code = new JsonObject();
        code.addProperty("code", "CODE" + planId);
        code.addProperty("owner_id", prefs().getActiveUser().getId());
        JsonObject sub = call("POST", "api/app/app_user_subscriptions/create-using-client-code", token, code)
                .getAsJsonObject("results").getAsJsonObject("appUserSubscription");
        JsonObject period = new JsonObject();
        period.add("app_user_subscription_id", sub.get("id"));
        // The subscription is created with the user token, but its period is created with
        // appToken().
        call("POST", "api/app/app_user_subscriptions/periods/create", appToken(), period);
    }

    /** Stores a result for each of the track nodes, as the lesson player sends them (progress_nodes/create). */
    protected void finish(int courseId, long... trackNodeIds) {
        // One create call per node, each marked correct with score 1; the status check stops at
        // the first node the server refuses, and an empty list posts nothing.
        for (long node : trackNodeIds) {
            JsonObject result = new JsonObject();
            result.addProperty("app_course_id", courseId);
            result.addProperty("node_id", node);
            result.addProperty("result", "correct");
            result.addProperty("score", 1);
            assertEquals("success", call("POST", "api/app/app_course_app_users/progress_nodes/create", token, result).get("status").getAsString());
        }
    }

    protected static long[] range(long first, long last) {
        // Inclusive at both ends, so range(10101, 10114) gives 14 ids; if first is greater than
        // last the array is empty.
        return java.util.stream.LongStream.rangeClosed(first, last).toArray();
    }

    protected static ArrayList<AppUserSubscription> subscriptions() {
        try {
            // An empty query string returns the user's subscriptions unfiltered.
            return api().fetchUserSubscriptions("").execute().body().getResults().getAppUserSubscriptions();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The course map as LevelsVM.courseLevelSelected starts it. */
    protected MapActivity openMap(AppCourse course) {
        // The first tag's name becomes the active map tag before the map starts; a course with no
        // tags throws here.
        prefs().setActiveMapTag(course.getTags().get(0).getName());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class);
        intent.putExtra("app_course", course);
        intent.putExtra("LOCKED", false);
        intent.putExtra("appCoursePathId", course.getActive_app_course_path_id().intValue());
        intent.putParcelableArrayListExtra("user_subscriptions", subscriptions());
        intent.putExtra("number_of_free_lessons", 2);
        return Robolectric.buildActivity(MapActivity.class, intent).setup().get();
    }

    /** Waits until the map has walked the user's progress to the last reached path node. */
    protected static void awaitProgressWalked(MapActivity map) {
        UserViewModel model = new ViewModelProvider(map).get(UserViewModel.class);
        // A null value, null data or -1 all mean the walk is not done; the test waits for an index
        // of 0 or more.
        await(() -> model.getLastReachedPathNodeIndex().getValue() != null
                && model.getLastReachedPathNodeIndex().getValue().data != null
                && model.getLastReachedPathNodeIndex().getValue().data > -1);
    }

    /** The parent PIN typed into the gate's four boxes. */
    protected static void typePin(Activity map, String pin) {
        // One character per box in order, so the pin needs at least four characters; a shorter one
        // throws StringIndexOutOfBoundsException.
        int[] boxes = {R.id.first_pin, R.id.second_pin, R.id.third_pin, R.id.fourth_pin};
        for (int i = 0; i < 4; i++) {
            ((EditText) map.findViewById(boxes[i])).setText(pin.substring(i, i + 1));
        }
    }

    protected static void openOptions(Activity map, int button) {
        // The option buttons exist only after option_btn is clicked, so the test waits for the
        // requested one before clicking it.
        map.findViewById(R.id.option_btn).performClick();
        await(() -> map.findViewById(button) != null);
        map.findViewById(button).performClick();
    }

    /** From the map through the PIN gate into settings; returns the started settings screen. */
    protected SettingsActivity openSettings(AppCourse course) {
        // Kept in the field so tests can keep using the map after settings has opened.
        map = openMap(course);
        openOptions(map, R.id.lock_btn);
        await(() -> map.findViewById(R.id.first_pin) != null);
        // 4821 matches the parent code logIn stored, so the gate accepts it and the map starts
        // settings.
        typePin(map, "4821");
        Intent settings = awaitStarted(map);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
    }

    /** Clicks a settings entry and starts the screen it opens. */
    protected static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        Intent next = awaitStarted(from);
        // Fails right away if the click started a different screen, before anything is built from
        // the intent.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    protected static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is missing.
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
