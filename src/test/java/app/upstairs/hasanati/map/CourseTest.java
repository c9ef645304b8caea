/*
 * Base for the levels and map tests. It runs the app with native graphics and a paused
 * Choreographer, advancing the main looper by real elapsed time and drawing the front window on
 * each pass. Tests log a user in through the backend, open the launcher to reach the levels
 * screen, take a level's button to get the map intent, and open the map. Every open, slide and
 * take blocks in run until its condition holds or twenty seconds pass. finishLesson and subscribe
 * write path nodes and subscriptions straight to the backend to set up a state first.
 */
package app.upstairs.hasanati.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.upstairs.hasanati.AppTest;
import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.User;
import app.upstairs.hasanati.data.repositories.UserRepository;
import app.upstairs.hasanati.ui.activities.animatedActivities.LauncherActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LevelsActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.MapActivity;

/** A logged-in user (as LoginActivity leaves one), the levels screen and the course map, run as on a device. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class CourseTest extends AppTest {
    /**
     * One 400×700 canvas is reused for every draw; only the drawing itself matters, not the pixels
     * it keeps.
     */
    private final Bitmap screen = Bitmap.createBitmap(400, 700, Bitmap.Config.ARGB_8888);

    @Before
    public void pauseFrames() {
        // frames come as the clock moves (run below): the map's endless animations would keep idle() busy
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Runs the app until the condition holds: the main looper's clock follows real time and the window in front
     * is drawn, as a display does (the map loads its image when drawn).
     */
    protected void run(Activity front, BooleanSupplier condition) {
        // end caps the wait at 20 s of wall time, and last marks when the looper was last
        // advanced.
        long end = System.currentTimeMillis() + 20000, last = System.currentTimeMillis();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("condition not reached in time");
            long now = System.currentTimeMillis();
            // Advances the looper by the real time since the last pass, at least 1 ms so the clock
            // always moves. If 15 ms passed, posted work and frames due in those 15 ms run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - last)));
            last = now;
            // Drawing the decor view runs every view's onDraw, as a display would.
            front.getWindow().getDecorView().draw(new Canvas(screen));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the app for a fixed stretch of real time, as a condition that turns true at the
     * deadline.
     */
    protected void runFor(Activity front, long millis) {
        long end = System.currentTimeMillis() + millis;
        run(front, () -> System.currentTimeMillis() > end);
    }

    /** Signs up, then keeps the token and the active user as the app does after a login. */
    protected static User logIn(String username) {
        String token = signUp(username, "secret123");
        prefs().saveUserToken(token);
        UserRepository.getInstance(RuntimeEnvironment.getApplication()).fetchAppUser();
        // The fetch fills the active user asynchronously, so the saved preference is polled.
        await(() -> prefs().getActiveUser() != null);
        return prefs().getActiveUser();
    }

    /** The levels screen as the launcher opens it for a logged-in user. */
    protected LevelsActivity openLevels() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The launcher decides where to go, so the app runs until it starts something.
        run(launcher, () -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent levels = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LevelsActivity.class.getName(), levels.getComponent().getClassName());
        // Robolectric does not launch started activities itself, so the levels screen is built
        // from the captured intent.
        LevelsActivity activity = Robolectric.buildActivity(LevelsActivity.class, levels).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.pager2);
        // The pager's adapter is set once the levels have loaded.
        run(activity, () -> pager.getAdapter() != null);
        return activity;
    }

    /** The view of the level's slide, once its state (button action) is set. */
    protected View slide(LevelsActivity levels, int index) {
        // A one-element array lets the condition lambda hand back the view it found.
        View[] view = new View[1];
        run(levels, () -> {
            // ViewPager2's fragment adapter tags each fragment "f" plus its item id, which is the
            // position when ids are left at their default.
            Fragment slide = levels.getSupportFragmentManager().findFragmentByTag("f" + index);
            view[0] = slide == null ? null : slide.getView();
            // A click listener on the main button shows that the slide's state has been applied.
            return view[0] != null && view[0].findViewById(R.id.take_level_btn).hasOnClickListeners();
        });
        return view[0];
    }

    /** Presses the slide's main button and returns the intent the app starts (from the application). */
    protected Intent take(LevelsActivity levels, int index) {
        // The button starts the map from the application, so the application's shadow is watched,
        // not the activity's.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        slide(levels, index).findViewById(R.id.take_level_btn).performClick();
        run(levels, () -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** The map as MapActivity shows it for the intent, once its lessons are on screen. */
    protected MapActivity openMap(Intent intent) {
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        TextView title = map.findViewById(R.id.lesson_title);
        // A non-empty lesson title shows that the lessons are on screen.
        run(map, () -> title.getText().length() > 0);
        return map;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static Fragment fragment(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Saves a finished lesson's path node for the user, as the lesson player does. */
    protected static void finishLesson(int userId, int pathNodeId, double score) {
        JsonObject node = new JsonObject();
        node.addProperty("app_user_id", userId);
        node.addProperty("app_course_path_node_id", pathNodeId);
        node.addProperty("score", score);
        call("POST", "api/app/app_user_path_nodes/create", prefs().getUserToken(), node);
    }

    /** Subscribes the user to the plan with a client code (the test registers the code). */
    protected static void subscribe(long planId) {
        // The code is registered with the backend first, so the create call can accept it.
        BACKEND.registerClientCode("SCHOOL-" + planId, planId);
        JsonObject code = new JsonObject();
        code.addProperty("code", "SCHOOL-" + planId);
        call("POST", "api/app/app_user_subscriptions/create-using-client-code", prefs().getUserToken(), code);
    }
}
