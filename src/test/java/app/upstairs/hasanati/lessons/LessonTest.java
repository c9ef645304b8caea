/*
 * Base for lesson tests built on course 1's seeded path. signIn leaves an app token, a user token
 * and a user record. startPlayer rebuilds the map's intent for a path node and opens the player
 * with it, and open pages the player and starts a lesson screen. back and sent return the lesson's
 * result to the player and read the score the server stored. Each intent passes through a Parcel,
 * so only what survives being written and read back reaches the screens. Call signIn first, then
 * startPlayer, then open, then back or sent.
 */
package app.upstairs.hasanati.lessons;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import app.upstairs.hasanati.AppTest;
import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.NodeTrack;
import app.upstairs.hasanati.data.models.Track;
import app.upstairs.hasanati.data.models.responses.AppCoursePathNode;
import app.upstairs.hasanati.data.models.responses.AppUserPathNode;
import app.upstairs.hasanati.data.repositories.AppRepository;
import app.upstairs.hasanati.data.repositories.CoursePathRepository;
import app.upstairs.hasanati.data.repositories.UserRepository;
import app.upstairs.hasanati.helpers.SecureDateHelper;
import app.upstairs.hasanati.ui.activities.mainActivities.DisplayActivitiesActivity;

/**
 * Lessons of course 1 (path 1 on the village map): track 101 holds one activity of each type (nodes 10101-10114).
 * The player starts with the intent MapActivity.lessonPlay builds, lesson screens with the one the player builds;
 * both arrive as on a device, through a Parcel.
 */
public abstract class LessonTest extends AppTest {
    /**
     * The user token from signIn, which is used for the server progress queries.
     */
    protected String token;
    protected DisplayActivitiesActivity player;
    /**
     * The lesson screen's controller and its original intent, both kept so back can finish the
     * lesson and return its result to the player.
     */
    private ActivityController<? extends Activity> lesson;
    private Intent lessonIntent;

    @After
    public void deviceClock() {
        // SecureDateHelper is a shared instance that outlives each test, so its server date is
        // reset here after every test.
        SecureDateHelper.getInstance().initServerDate(null);
    }

    /** A child signed in as the app leaves it (app token, user token, user record) who entered course 1. */
    protected void signIn() {
        // App authentication runs asynchronously, so the wait below must see the app token before
        // the user calls that need it.
        new AppRepository(RuntimeEnvironment.getApplication()).authenticateApp();
        await(() -> !prefs().getAppToken().isEmpty());
        token = signUp("amal", "secret123");
        prefs().saveUserToken(token);
        UserRepository.getInstance(RuntimeEnvironment.getApplication()).fetchAppUser();
        await(() -> prefs().getActiveUser() != null);
        // The map tag is set as the map would leave it before a lesson opens.
        prefs().setActiveMapTag("Village");
    }

    /** Opens the player from the map on the path node at index (0: track 101; 5: track 104, coefficient 1.5). */
    protected void startPlayer(int index) {
        player = Robolectric.buildActivity(DisplayActivitiesActivity.class, delivered(mapIntent(index))).setup().get();
        // The player counts as loaded once its numStarts text is filled in.
        await(() -> text(player, R.id.numStarts).length() > 0);
    }

    /** What MapActivity.lessonPlay puts in the intent for the path node at index, from the map's two loads. */
    private static Intent mapIntent(int index) {
        CoursePathRepository paths = new CoursePathRepository(RuntimeEnvironment.getApplication());
        // The course nodes and the user's finished nodes are loaded separately, and the intent
        // needs both, so the wait covers both loads.
        paths.fetchAppCoursePathNodes("{\"app_course_path_ids\":[1]}");
        paths.fetchAppUserPathNodes("{\"app_course_path_ids\":[1]}");
        await(() -> paths.getAppCoursePathNodes().getValue().data != null && paths.userPathNodesLiveData().getValue().data != null);
        AppCoursePathNode pathNode = paths.getAppCoursePathNodes().getValue().data.get(index);
        List<AppUserPathNode> done = paths.userPathNodesLiveData().getValue().data;
        AppUserPathNode userPathNode = null;
        // The user node whose course node id matches is found by scanning the whole list. The last
        // match wins, and the value stays null if the child has not done this node.
        for (AppUserPathNode node : done) if (node.getApp_course_path_node_id().equals(pathNode.getId())) userPathNode = node;
        // The cast fails with ClassCastException when the node at index is not a track.
        Track track = ((NodeTrack) pathNode).getNodeable();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayActivitiesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("track", (Serializable) track);
        intent.putExtra("id", track.getId());
        intent.putExtra("title", track.getTitle());
        intent.putExtra("index", index);
        // order counts from one, so index 0 gives order 1.
        intent.putExtra("order", index + 1);
        intent.putExtra("progress", (Serializable) null);
        intent.putExtra("appCourseId", 1);
        // This is empty when nothing is done yet. Otherwise it is the created_at of the last
        // finished node in the list, formatted with an English locale.
        intent.putExtra("last_lesson_finished_at", done.isEmpty() ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                new Locale("en")).format(done.get(done.size() - 1).getCreated_at()));
        intent.putExtra("pathNodeId", pathNode.getId());
        intent.putExtra("scoreCoeff", pathNode.getScore_coefficient());
        // -1 marks a node with no user record yet.
        intent.putExtra("userPathNodeId", userPathNode != null ? userPathNode.getId().intValue() : -1);
        return intent;
    }

    /** The intent as the started activity gets it on a device: written to a Parcel and read back. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // The read position must go back to zero, or reading starts after the data just
            // written.
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            // Extras are unparcelled lazily, so the class loader set here must be able to resolve
            // the test classpath's Serializable Track.
            copy.setExtrasClassLoader(LessonTest.class.getClassLoader());
            return copy;
        } finally {
            // The Parcel goes back to the pool even if the copy fails.
            parcel.recycle();
        }
    }

    /** Pages the player to the activity and taps its picture; returns the lesson screen it starts. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(int index) {
        return open(index, intent -> { });
    }

    /** As open(index), with the lesson's intent changed before the screen starts, for content the seed has no case of. */
    protected <T extends Activity> T open(int index, Consumer<Intent> change) {
        ((ViewPager) player.findViewById(R.id.pager)).setCurrentItem(index, false);
        await(() -> true);
        slide(index).findViewById(R.id.imageClick).performClick();
        lessonIntent = awaitStarted(player);
        Intent delivered = delivered(lessonIntent);
        // The change applies only to the parcelled copy, so the intent kept for back stays as the
        // player built it.
        change.accept(delivered);
        try {
            lesson = Robolectric.buildActivity(Class.forName(lessonIntent.getComponent().getClassName()).asSubclass(Activity.class),
                    delivered).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // The cast is unchecked, so a caller expecting the wrong screen type fails with
        // ClassCastException where it uses the result.
        return (T) lesson.get();
    }

    /** The player's page of the activity at index (shown or next to the shown one). */
    protected View slide(int index) {
        for (Fragment page : player.getSupportFragmentManager().getFragments()) {
            // The pager keeps pages next to the shown one, so pages are matched by their "index"
            // argument and must already have a view.
            if (page.getArguments() != null && page.getArguments().getInt("index", -1) == index && page.getView() != null) {
                return page.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** Waits for the lesson screen to finish and hands its result to the player, as the framework does. */
    protected void back() {
        // The lesson must have called finish before its result is read, or the result code and
        // intent would not yet be set.
        await(lesson.get()::isFinishing);
        lesson.pause().stop().destroy();
        // The result is returned under the original lesson intent, the one the player itself
        // started.
        shadowOf(player).receiveResult(lessonIntent, shadowOf(lesson.get()).getResultCode(), shadowOf(lesson.get()).getResultIntent());
        await(() -> true);
    }

    /** Back in the player, waits for the result sent for the node; returns its score. */
    protected double sent(long nodeId) {
        back();
        // The score reaches the server asynchronously, so this polls the progress list until the
        // node shows up.
        await(() -> result(nodeId) != null);
        return result(nodeId).get("score").getAsDouble();
    }

    private JsonObject result(long nodeId) {
        // Progress nodes are grouped by track key. Every group is searched, and null means the
        // node has no result yet.
        JsonObject tracks = call("GET", "api/app/app_course_app_users/progress_nodes?query=&result_mode=3", token, null)
                .getAsJsonObject("results").getAsJsonObject("progressNodes");
        for (String track : tracks.keySet()) {
            for (JsonElement node : tracks.getAsJsonArray(track)) {
                if (node.getAsJsonObject().get("node_id").getAsLong() == nodeId) return node.getAsJsonObject();
            }
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** After the next frame's layout, each view is shown whole inside the window. */
    protected static void assertOnScreen(View... views) {
        // Idling 100 ms lets the next layout pass run before the bounds are measured.
        idleFor(100);
        Rect shown = new Rect();
        for (View view : views) {
            // A view counts as shown whole only when its visible rectangle has its full width and
            // height, so a clipped or partly hidden view fails.
            assertTrue(view.isShown() && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight() && shown.width() == view.getWidth());
        }
    }

    /** Whether the overlay is on screen now (the wrong-answer warning removes itself after a second). */
    protected static boolean shows(FragmentActivity activity, String tag) {
        // Pending transactions run first, so an overlay that was just added or has just removed
        // itself is counted correctly.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }
}
