/*
 * Drives the lesson player end to end against the backend: signIn and startPlayer open track 101's
 * pager, open(n) returns the screen started for page n, and sent(id) gives back the value compared
 * with each activity's score. Several tests first mark every activity but the story as played, so
 * the story becomes the last one left. They then check the lesson report, the user path node saved
 * for course path node 11 and the result handed back to the map. The helpers reached,
 * pathNodeScore and pathNode read or write the backend directly. Saves and reloads happen
 * asynchronously, so checks that depend on them poll with await instead of reading once.
 */
package app.upstairs.hasanati.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.activities.ActivityNode;
import app.upstairs.hasanati.data.models.enums.Status;
import app.upstairs.hasanati.data.repositories.AppRepository;
import app.upstairs.hasanati.helpers.SecureDateHelper;
import app.upstairs.hasanati.ui.activities.hasanatiActivities.DuaaActivity;
import app.upstairs.hasanati.ui.activities.hasanatiActivities.McqActivity;
import app.upstairs.hasanati.ui.activities.hasanatiActivities.StoryActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.MapActivity;

/** The lesson player: pages, results sent, stars, the lesson report, the user path node, and leaving. */
public class PlayerTest extends LessonTest {
    /** Track 101's activities but the story (node 10102, score 1); 26 stars. */
    private static final long[][] ALL_BUT_STORY = {{10101, 1}, {10103, 1}, {10104, 1}, {10105, 3}, {10106, 1}, {10107, 2},
            {10108, 3}, {10109, 3}, {10110, 1}, {10111, 3}, {10112, 2}, {10113, 2}, {10114, 3}};

    /**
     * Reads the resource id the page's first star image was created from, through Robolectric's
     * drawable shadow, so a test can tell level_star from level_star_earned without comparing
     * pixels.
     */
    private static int starOf(View page) {
        ImageView star = (ImageView) ((ViewGroup) page.findViewById(R.id.starHolder)).getChildAt(0);
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    /**
     * Starts with nothing played. The pager holds fourteen pages, and the story on page 1 starts
     * with an unearned star. Once the story ends, its score is recorded for node 10102. The star
     * flips only after the player reloads progress, which is why it is awaited.
     */
    @Test
    public void playedActivityIsSentAndEarnsItsStar() {
        signIn();
        startPlayer(0);
        assertEquals("١: الصلاة", text(player, R.id.trackTitle));
        assertEquals(14, ((ViewPager) player.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(player.getString(R.string.story), ((android.widget.TextView) slide(1).findViewById(R.id.title)).getText());
        assertEquals(R.drawable.level_star, starOf(slide(1)));
        StoryActivity story = open(1);
        assertEquals("قصة", ((ActivityNode) story.getIntent().getSerializableExtra("data")).getTitle());
        // Read with 0 as the default, so a missing extra fails here instead of passing silently.
        assertEquals(1, story.getIntent().getIntExtra("totalScore", 0));
        story.onPlayingEnd();
        assertEquals(1, sent(10102), 0);
        await(() -> starOf(slide(1)) == R.drawable.level_star_earned);
        // The earned-star count is shown in Arabic-Indic digits; one story played gives one.
        assertEquals("١", text(player, R.id.numStarts));
    }

    /** The track's last activity; the report, the path node, the index for the map, the next achievement. */
    @Test
    public void lastActivityEndsTheLessonAndTheMapReachesTheAchievementAfterIt() {
        signIn();
        // Thirteen activities worth 26 stars are marked played, so the story is the last one left
        // and its 1 brings the lesson to 27.
        for (long[] node : ALL_BUT_STORY) played(node[0], (int) node[1]);
        startPlayer(0);
        StoryActivity story = open(1);
        story.onPlayingEnd();
        sent(10102);
        // The report appears only after the last result is stored and progress reloaded, so it is
        // found by its fragment tag once it exists.
        await(() -> player.getSupportFragmentManager().findFragmentByTag("lesson_report") != null);
        // Score and total are equal here, which matches the hidden bonus and penalty rows checked
        // next.
        assertEquals("٢٧", text(player, R.id.lesson_score));
        assertEquals("٢٧", text(player, R.id.lesson_total));
        assertEquals(View.GONE, player.findViewById(R.id.bonus_row).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.penalty_row).getVisibility());
        // The lesson's user path node must end at the full 27, not the 26 played before.
        await(() -> pathNodeScore(11) == 27);
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        // The map receives RESULT_OK with the lesson's index 0.
        assertEquals(0, shadowOf(player).getResultIntent().getIntExtra("index", -1));
        player.findViewById(R.id.homeBtn).performClick();
        assertTrue(player.isFinishing());

        // A new map opened after the player has finished must award achievement 1, which follows
        // the completed lesson.
        openMap();
        await(() -> reached(1));
    }

    /** Played quickly: the track's last page returns before the previous page's reload has come back. */
    @Test
    public void lastPageReturnedBeforeThePreviousReloadEndsTheLessonOnce() {
        signIn();
        // The recite (10101, score 1) is also left unplayed, so seeded stars are 25. The story and
        // the recite each add 1, giving 27.
        for (long[] node : ALL_BUT_STORY) if (node[0] != 10101) played(node[0], (int) node[1]);
        startPlayer(0);
        StoryActivity story = open(1);
        story.onPlayingEnd();
        back();
        // Waits until the reload started by the story's result is in flight, so the next result
        // arrives during it.
        await(() -> player.getIsUserProgressByTrackLoaded().getValue().status == Status.LOADING);
        // Hands the player the recite's finish (page 0, score 1) through the story's intent while
        // the reload is still loading. This is the race under test.
        shadowOf(player).receiveResult(story.getIntent(), Activity.RESULT_FIRST_USER,
                new Intent().putExtra("totalScore", 1).putExtra("index", 0));
        await(() -> pathNodeScore(11) == 27);
        // An extra second gives a duplicate report from the late reload time to appear before
        // counting.
        idleFor(1000);
        // Exactly one report fragment: the reload and the result must not each add one.
        assertEquals(1, player.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> "lesson_report".equals(fragment.getTag())).count());
        assertEquals("٢٧", text(player, R.id.lesson_total));
    }

    /** With no saved path node: the map's walk saves a track with one activity left, then the achievement after it. */
    @Test
    public void mapSavesATrackWithOneActivityLeft() {
        signIn();
        // The same 26 seeded stars, with the player never opened. Only the map can create path
        // node 11, so its score stays at the seeded 26.
        for (long[] node : ALL_BUT_STORY) played(node[0], (int) node[1]);
        openMap();
        await(() -> pathNodeScore(11) == 26 && reached(1));
    }

    /** MapActivity with the intent LevelsVM.courseLevelSelected builds for course 1 (path 1, a trial). */
    private static void openMap() {
        // Fetches course 1 through the repository, so the map receives the course object the app
        // itself would pass.
        AppRepository courses = new AppRepository(RuntimeEnvironment.getApplication());
        courses.fetchAppCourses("{\"ids\":[1]}");
        // Non-null data means the fetch has returned, not only started.
        await(() -> courses.getAppCoursesLiveData().getValue() != null && courses.getAppCoursesLiveData().getValue().data != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class);
        intent.putExtra("app_course", courses.getAppCoursesLiveData().getValue().data.get(0));
        intent.putExtra("LOCKED", true);
        intent.putExtra("appCoursePathId", 1);
        intent.putExtra("number_of_free_lessons", 2);
        // setup runs create, start and resume, so the map begins its loading at once.
        Robolectric.buildActivity(MapActivity.class, intent).setup();
    }

    /**
     * Scans every achievement the backend lists for the user. It returns false while the id is
     * absent, so await keeps polling.
     */
    private boolean reached(int achievementId) {
        for (JsonElement reached : call("GET", "api/app/app_achievements/user_achievements", token, null)
                .getAsJsonObject("results").getAsJsonArray("appUserAchievements")) {
            if (reached.getAsJsonObject().get("app_achievement_id").getAsInt() == achievementId) return true;
        }
        return false;
    }

    /**
     * Returns the saved score of the user's path node for that course path node, or -1 when none
     * exists. No awaited condition here matches -1.
     */
    private double pathNodeScore(int pathNodeId) {
        for (JsonElement node : call("GET", "api/app/app_user_path_nodes?query=", token, null).getAsJsonObject("results")
                .getAsJsonArray("appUserPathNodes")) {
            JsonObject n = node.getAsJsonObject();
            if (n.get("app_course_path_node_id").getAsInt() == pathNodeId) return n.get("score").getAsDouble();
        }
        return -1;
    }

    /**
     * Creates a user path node for the active user through the backend's create endpoint, with the
     * given score.
     */
    private void pathNode(int pathNodeId, int score) {
        JsonObject node = new JsonObject();
        node.addProperty("app_user_id", prefs().getActiveUser().getId());
        node.addProperty("app_course_path_node_id", pathNodeId);
        node.addProperty("score", score);
        call("POST", "api/app/app_user_path_nodes/create", token, node);
    }

    /**
     * Lesson 1 was saved with one activity left (as the map does); three and a half days later its last activity
     * updates that path node, with no penalty. Then lesson 5 (coefficient 1.5) is finished two whole days late:
     * 3 × 1.5 − 3 gives 1.5, shown and saved as 1.
     */
    @Test
    public void reportMultipliesByTheCoefficientLessTheLatePenalty() {
        signIn();
        for (long[] node : ALL_BUT_STORY) played(node[0], (int) node[1]);
        // Saving the node with 26 beforehand makes the story's finish an update of an existing
        // node.
        pathNode(11, 26);
        // Sets the server date 84 hours (84 × 3600 × 1000 ms) ahead of now. The player then
        // measures lateness from that date.
        SecureDateHelper.getInstance().initServerDate(new Date(System.currentTimeMillis() + 84 * 3600 * 1000L));
        startPlayer(0);
        StoryActivity story = open(1);
        story.onPlayingEnd();
        sent(10102);
        await(() -> pathNodeScore(11) == 27);
        assertEquals(View.GONE, player.findViewById(R.id.penalty_row).getVisibility());

        // Node 10401 of lesson 5 is marked played at 2, so the duaa on page 1 is the lesson's last
        // activity and its 1 makes the score 3.
        played(10401, 2);
        startPlayer(5);
        DuaaActivity duaa = open(1);
        // Lesson 5's screens receive the garden background through the intent.
        assertEquals(R.drawable.bg_garden, duaa.getIntent().getIntExtra("locationBg", 0));
        duaa.findViewById(R.id.audio_frame).performClick();
        // Five steps of 750 ms let the duaa's timed text run through, as in the duaa screen test.
        idleFor(5 * 750);
        duaa.findViewById(R.id.btn_next).performClick();
        duaa.findViewById(R.id.question_image).performClick();
        duaa.onPlayingEnd();
        sent(10402);
        await(() -> player.getSupportFragmentManager().findFragmentByTag("lesson_report") != null);
        assertEquals("٣", text(player, R.id.lesson_score));
        assertEquals("١ = ٤x", text(player, R.id.lesson_bonus));
        assertEquals("-٣", text(player, R.id.lesson_penatly));
        assertEquals(player.getString(R.string.two_days_late), text(player, R.id.penalty_desc));
        assertEquals("١", text(player, R.id.lesson_total));
        // Path node 15 is lesson 5's. Its saved score equals the shown total of 1, not 1.5.
        await(() -> pathNodeScore(15) == 1);
    }

    /**
     * Opens the MCQ, closes it and confirms its exit dialog, then leaves the player through home
     * and its own exit dialog. Nothing was played, so the player returns RESULT_CANCELED and the
     * backend holds no progress for track 101.
     */
    @Test
    public void exitWarningLeavesWithoutResult() {
        signIn();
        startPlayer(0);
        McqActivity mcq = open(4);
        mcq.findViewById(R.id.close).performClick();
        exit(mcq);
        back();
        player.findViewById(R.id.homeBtn).performClick();
        exit(player);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(player).getResultCode());
        // Progress nodes are keyed by track id; a null entry for "101" means no result reached the
        // backend.
        assertEquals(null, call("GET", "api/app/app_course_app_users/progress_nodes?query=&result_mode=3", token, null)
                .getAsJsonObject("results").getAsJsonObject("progressNodes").get("101"));
    }

    /**
     * Requires the exit dialog to be showing, confirms it with its true_frame button, then checks
     * that the screen is finishing.
     */
    private static void exit(FragmentActivity screen) {
        assertTrue(shows(screen, "exit"));
        screen.getSupportFragmentManager().findFragmentByTag("exit").requireView().findViewById(R.id.true_frame).performClick();
        assertTrue(screen.isFinishing());
    }
}
