/*
 * Each test logs a user in and opens the first level's map with the tour skipped. It then opens
 * the option menu through menu and either taps a button and builds the screen it starts via open,
 * or checks the order in which back closes things on the map. open first asserts that the started
 * intent names the expected class, so a wrong target fails there rather than later with a cast.
 * back asserts that one back press finishes the screen.
 */
package app.upstairs.hasanati.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.activity.ComponentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.User;
import app.upstairs.hasanati.data.models.responses.AppUserScore;
import app.upstairs.hasanati.ui.activities.mainActivities.AchievementActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.GamesActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LeaderBoardsActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.MapActivity;

/** The course map's option menu: the screens its buttons open, and back over its review. */
public class OptionScreensTest extends CourseTest {

    private MapActivity menu() {
        prefs().tookTour();
        MapActivity map = openMap(take(openLevels(), 0));
        map.findViewById(R.id.option_btn).performClick();
        // Waits for the fragment's view as well, because the menu buttons are looked up on that
        // view.
        run(map, () -> fragment(map, "optionMenu") != null && fragment(map, "optionMenu").getView() != null);
        return map;
    }

    /** Taps the menu's button and runs the screen it opens. */
    private <T extends ComponentActivity> T open(int button, Class<T> screen) {
        // Builds a fresh map each time, so a test calls open only once.
        MapActivity map = menu();
        fragment(map, "optionMenu").getView().findViewById(button).performClick();
        Intent intent = shadowOf(map).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void back(ComponentActivity screen) {
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leaderBoardRanksThePathsUsers() {
        // another child, 12 stars on the path
        prefs().saveUserToken(signUp("sam", "secret123"));
        // The second account's id is read from the server while its token is in prefs, and its 12
        // stars go on node 11 before logIn switches to the first user.
        finishLesson(call("GET", "api/app/app_user", prefs().getUserToken(), null).getAsJsonObject("results")
                .getAsJsonObject("appUser").get("id").getAsInt(), 11, 12);
        User user = logIn("amal");
        finishLesson(user.getId(), 11, 7);
        LeaderBoardsActivity board = open(R.id.globe_btn, LeaderBoardsActivity.class);
        // With 7 stars against 12, the logged-in user ranks second.
        run(board, () -> text(board, R.id.rank_num).equals("٢"));
        ListView list = board.findViewById(R.id.leaders_list);
        assertEquals(2, list.getAdapter().getCount());
        // The list is ordered highest first, so the 12-star child comes first.
        AppUserScore first = (AppUserScore) list.getAdapter().getItem(0);
        assertEquals("Child sam", first.getApp_user().getName());
        assertEquals(12L, first.getTotalScore().longValue());
        back(board);
    }

    private static int colour(String media) throws IOException {
        // Reads the top-left pixel of a media file served by the backend, so the pictures are
        // compared with the server's files.
        try (InputStream in = new URL(BACKEND.baseUrl() + "media/" + media).openStream()) {
            return BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
    }

    private static int shown(ViewPager pager, int page) {
        // Assumes the page's child is an ImageView showing a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) pager.getChildAt(page)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void achievementsShowReachedAndLocked() throws IOException {
        User user = logIn("amal");
        JsonObject reach = new JsonObject();
        reach.addProperty("app_user_id", user.getId());
        reach.addProperty("app_achievement_id", 1);
        reach.addProperty("score", 0);
        // Marks achievement 1 as reached with score 0, without finishing any lesson.
        call("POST", "api/app/app_achievements/user_achievements/create", prefs().getUserToken(), reach);

        AchievementActivity screen = open(R.id.star_btn, AchievementActivity.class);
        ViewPager pager = screen.findViewById(R.id.pager);
        // The pager holds only two page views at a time, so the test waits until both have their
        // pictures.
        run(screen, () -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
        assertEquals(4, pager.getAdapter().getCount());
        // The first picture is the reached one and the second is the locked one.
        assertEquals(colour("achievement_1.png"), shown(pager, 0));
        assertEquals(colour("achievement_2_locked.png"), shown(pager, 1));
        SeekBar reached = screen.findViewById(R.id.seekBar);
        // One of four achievements reached.
        assertEquals(1, reached.getProgress());
        assertEquals(4, reached.getMax());
        // The stars stay at ٠ because the only posted score is 0.
        assertEquals("٠", text(screen, R.id.starsText));
        back(screen);
    }

    @Test
    public void gamesPageTheirLockedSlides() {
        logIn("amal");
        GamesActivity games = open(R.id.games_btn, GamesActivity.class);
        ViewPager pager = games.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        games.findViewById(R.id.game_next).performClick();
        assertEquals(1, pager.getCurrentItem());
        games.findViewById(R.id.game_back).performClick();
        assertEquals(0, pager.getCurrentItem());
        // The locked-level marker appears only after loading, and while it shows, Play starts
        // nothing.
        run(games, () -> games.findViewById(R.id.locked_level) != null);
        assertEquals(View.VISIBLE, games.findViewById(R.id.locked_level).getVisibility());
        games.findViewById(R.id.game_play).performClick();
        assertNull(shadowOf(games).getNextStartedActivity());
        back(games);
    }

    @Test
    public void backClosesTheReviewBeforeTheMenu() {
        logIn("amal");
        MapActivity map = menu();
        fragment(map, "optionMenu").getView().findViewById(R.id.details_btn).performClick();
        run(map, () -> fragment(map, "reviewFragment") != null);
        map.getOnBackPressedDispatcher().onBackPressed();
        // The first back closes only the review, and the menu is still there for the second back.
        run(map, () -> fragment(map, "reviewFragment") == null);
        assertNotNull(fragment(map, "optionMenu"));
        map.getOnBackPressedDispatcher().onBackPressed();
        run(map, () -> fragment(map, "optionMenu") == null);
    }
}
