/*
 * Robolectric tests of the course map, run end to end against the test backend. Each test logs a
 * user in and may seed lesson results, subscriptions or user fields through call. It then enters
 * the first level from the levels screen and drives the lesson card, the option menu and the
 * fragments the map adds by tag. Asynchronous work is waited out with run and runFor on the map's
 * looper, so anything updated after a network answer is checked inside a run condition. Started
 * activities are read from the Robolectric shadow instead of being launched, except where a test
 * builds each next screen itself to follow a chain of screens.
 */
package app.upstairs.hasanati.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.User;
import app.upstairs.hasanati.data.models.responses.AppCourse;
import app.upstairs.hasanati.data.repositories.UserRepository;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.ui.activities.animatedActivities.LauncherActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.AccountSettingsActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.DisplayActivitiesActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LoginActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.MapActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.SettingsActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.SubscriptionActivity;
import app.upstairs.hasanati.ui.views.MapView;

public class MapTest extends CourseTest {

    private MapActivity enterFirstCourse() {
        // The tour must be marked as taken before the map opens, otherwise the tour fragment
        // covers the card on a first visit.
        prefs().tookTour();
        return openMap(take(openLevels(), 0));
    }

    /** Presses Play and returns what the map starts within two seconds (its walk to the lesson takes one), or null. */
    private Intent play(MapActivity map) {
        map.findViewById(R.id.lesson_play).performClick();
        // Two seconds of looper time covers the one-second walk. If Play was refused, nothing is
        // started and getNextStartedActivity returns null.
        runFor(map, 2000);
        return shadowOf(map).getNextStartedActivity();
    }

    private static JsonArray rows(String path, String results) {
        // Reads a list endpoint as the logged-in user and returns the array under results whose
        // key the caller names, for example appUserPathNodes.
        return call("GET", path, prefs().getUserToken(), null).getAsJsonObject("results").getAsJsonArray(results);
    }

    @Test
    public void courseMap() {
        User user = logIn("amal");
        MapActivity map = enterFirstCourse();
        // The map image must be loaded before the card is read.
        assertTrue(((MapView) map.findViewById(R.id.map)).isImageLoaded());
        assertEquals("١: الصلاة", text(map, R.id.lesson_title));
        // With no result the score shows the lesson's full 27. Once a result exists it shows the
        // earned score, a backslash and the total, as the later check for ٧ and ٢٧ shows.
        assertEquals("٢٧", text(map, R.id.lesson_score));
        run(map, () -> text(map, R.id.stars_reached).equals("٠"));

        // Next goes from lesson 1 straight to lesson 3, so the numbers on the card are not
        // consecutive.
        map.findViewById(R.id.lesson_next).performClick();
        assertEquals("٣: المسجد", text(map, R.id.lesson_title));
        map.findViewById(R.id.lesson_back).performClick();
        assertEquals("١: الصلاة", text(map, R.id.lesson_title));

        Intent lesson = play(map);
        assertEquals(DisplayActivitiesActivity.class.getName(), lesson.getComponent().getClassName());
        // Lesson 101 at card index 0 on path node 11.
        assertEquals(101L, lesson.getLongExtra("id", -1));
        assertEquals(0, lesson.getIntExtra("index", -1));
        assertEquals(11, lesson.getIntExtra("pathNodeId", -1));
        // With no saved node yet the map sends -1 explicitly. The default of 0 makes a missing
        // extra fail.
        assertEquals(-1, lesson.getIntExtra("userPathNodeId", 0));

        // the lesson player saved its result; back on the map the progress is loaded again
        finishLesson(user.getId(), 11, 7);
        // Returns the player's result for card index 0, as the player would on finishing. The map
        // reloads progress from the backend, which finishLesson has just filled.
        shadowOf(map).receiveResult(lesson, Activity.RESULT_OK, new Intent().putExtra("index", 0));
        run(map, () -> text(map, R.id.lesson_score).equals("٧ \\ ٢٧") && text(map, R.id.stars_reached).equals("٧"));
        assertEquals("١: الصلاة", text(map, R.id.lesson_title));
        // Seven stars are enough to reach an achievement, which appears as the achievementReached
        // fragment.
        run(map, () -> fragment(map, "achievementReached") != null);
    }

    @Test
    public void countdownToNextLessonAndReminder() {
        User user = logIn("amal");
        finishLesson(user.getId(), 11, 7);
        prefs().tookTour();
        // Built through a controller instead of openMap so that the test can pause, stop and
        // destroy this activity itself.
        ActivityController<MapActivity> opened = Robolectric.buildActivity(MapActivity.class, take(openLevels(), 0)).setup();
        MapActivity map = opened.get();
        run(map, () -> text(map, R.id.lesson_title).length() > 0);
        // the next lesson waits a day after the last one: seconds : minutes : hours
        assertTrue(text(map, R.id.lesson_title), text(map, R.id.lesson_title).matches("[٠-٩]+ : [٠-٩]+ : ٢٣"));
        // Play is refused while the countdown runs, so nothing is started.
        assertNull(play(map));

        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The alarm's trigger time is on the elapsedRealtime clock, so subtracting the current
        // value gives the delay. It must lie above 23 hours and at most 24.
        long inMillis = alarm.triggerAtTime - SystemClock.elapsedRealtime();
        assertTrue(inMillis > 23 * 3600_000L && inMillis <= 24 * 3600_000L);
        // Fires the alarm by hand by sending its saved broadcast intent to the app. Posting the
        // notification happens asynchronously, hence the run that follows.
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        run(map, () -> !shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The reminder names the next lesson, the one after lesson 1 on the card.
        assertEquals(map.getString(R.string.lesson_is_opened) + " المسجد", reminder.extras.getString(Notification.EXTRA_TITLE));
        // Tapping the reminder goes through the launcher activity, not straight to the map.
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        // left on a finished lesson while the countdown ticks: the next tick doesn't touch the closed map
        map.findViewById(R.id.lesson_back).performClick();
        // The countdown is still scheduled when the map is destroyed. Idling two seconds of ticks
        // afterwards must not throw, and the test passes by reaching its end.
        opened.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void tourOnFirstVisitOnly() {
        logIn("amal");
        // No tookTour here, so this first visit shows the tour.
        Intent course = take(openLevels(), 0);
        MapActivity map = openMap(course);
        run(map, () -> fragment(map, "tourFragment") != null && fragment(map, "tourFragment").getView() != null);
        // the skip word stays clear of the greeting
        View tour = fragment(map, "tourFragment").getView();
        Rect skip = new Rect(), greeting = new Rect();
        // Visible rectangles are valid only after layout, hence this is done inside run. Both
        // calls must return true, meaning both views are on screen.
        run(map, () -> tour.findViewById(R.id.skip_btn).getGlobalVisibleRect(skip) && tour.findViewById(R.id.message_text).getGlobalVisibleRect(greeting));
        assertFalse(Rect.intersects(skip, greeting));
        // Eleven forward taps bring the tour to the step that opens the option menu in tour mode.
        for (int step = 1; step <= 11; step++) {
            fragment(map, "tourFragment").getView().findViewById(R.id.message_fwd).performClick();
        }
        Fragment options = fragment(map, "optionMenu");
        assertTrue(options.requireArguments().getBoolean("tourMode"));
        // In tour mode the lock button has no listener, so the PIN gate cannot be reached during
        // the tour.
        assertFalse(options.getView().findViewById(R.id.lock_btn).hasOnClickListeners());

        // Skipping closes both the tour and the menu and records the tour as taken, so reopening
        // with the same intent shows no tour after half a second.
        fragment(map, "tourFragment").getView().findViewById(R.id.skip_btn).performClick();
        run(map, () -> fragment(map, "tourFragment") == null && fragment(map, "optionMenu") == null);
        assertTrue(prefs().isTourTaken());
        MapActivity again = openMap(course);
        runFor(again, 500);
        assertNull(fragment(again, "tourFragment"));
    }

    private void typePin(MapActivity map, String pin) {
        // Fills one digit per box and presses no confirm button, because the gate checks the PIN
        // as soon as the fourth box is filled. The pin must have at least four characters.
        int[] boxes = {R.id.first_pin, R.id.second_pin, R.id.third_pin, R.id.fourth_pin};
        for (int i = 0; i < 4; i++) {
            ((EditText) fragment(map, "pinDialog").getView().findViewById(boxes[i])).setText(pin.substring(i, i + 1));
        }
    }

    /** The lock button asks for the parent PIN: a wrong one is refused, the right one opens settings, none is asked when disabled. */
    @Test
    public void parentPinGate() {
        logIn("amal");
        // The locally saved code is the one the gate compares against.
        prefs().saveParentSettingsCode("1234");
        MapActivity map = enterFirstCourse();
        map.findViewById(R.id.option_btn).performClick();
        run(map, () -> fragment(map, "optionMenu") != null);
        fragment(map, "optionMenu").getView().findViewById(R.id.lock_btn).performClick();
        run(map, () -> fragment(map, "pinDialog") != null);

        typePin(map, "9999");
        // A wrong PIN starts nothing and clears the boxes, so the fourth box is empty again.
        assertNull(shadowOf(map).getNextStartedActivity());
        assertEquals("", ((EditText) fragment(map, "pinDialog").getView().findViewById(R.id.fourth_pin)).getText().toString());

        typePin(map, "1234");
        Intent settings = shadowOf(map).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Settings receives the current course under appCourse.
        assertEquals(1, ((AppCourse) settings.getParcelableExtra("appCourse")).getId().intValue());
        run(map, () -> fragment(map, "pinDialog") == null);

        // Writing false to pinCodeEnabled in the preferences file turns the gate off. The next
        // lock tap then starts settings with no dialog.
        map.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("pinCodeEnabled", false).apply();
        fragment(map, "optionMenu").getView().findViewById(R.id.lock_btn).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        assertNull(fragment(map, "pinDialog"));
    }

    /** A lesson whose results are in completes its path node (score: the correct answers) and reaches the achievement after it. */
    @Test
    public void pathCompletionReachesAchievement() {
        logIn("amal");
        // Thirteen activity results for course 1, all on the lesson that path node 11 plays.
        long[] nodes = {10101, 10102, 10103, 10104, 10105, 10106, 10107, 10108, 10109, 10110, 10111, 10112, 10113};
        for (int i = 0; i < nodes.length; i++) {
            JsonObject result = new JsonObject();
            result.addProperty("app_course_id", 1);
            result.addProperty("node_id", nodes[i]);
            result.addProperty("result", i < 5 ? "correct" : "incorrect");
            // Results one to four score 1 and the fifth scores 3. The sixth scores 1 but is
            // incorrect, and the rest score 0. Only the correct ones count: 1+1+1+1+3 = 7, which
            // is the score saved for the node and the stars shown.
            result.addProperty("score", i < 5 ? (i == 4 ? 3 : 1) : i == 5 ? 1 : 0);
            call("POST", "api/app/app_course_app_users/progress_nodes/create", prefs().getUserToken(), result);
        }
        // The results are in but no path node is saved, so the map's walk on opening completes the
        // node.
        MapActivity map = enterFirstCourse();
        run(map, () -> fragment(map, "achievementReached") != null && fragment(map, "achievementReached").getView() != null);
        Fragment reached = fragment(map, "achievementReached");
        assertEquals("النجمة الأولى", text(reached.requireActivity(), R.id.achievement_title));
        ImageView image = reached.getView().findViewById(R.id.achievement_image);
        run(map, () -> image.getDrawable() != null);
        run(map, () -> text(map, R.id.stars_reached).equals("٧"));
        // The first saved path node row carries the score of 7.
        assertEquals(7, rows("api/app/app_user_path_nodes", "appUserPathNodes").get(0).getAsJsonObject().get("score").getAsInt());

        // Back dismisses the achievement, and afterwards a dialog is showing. The test checks only
        // that one exists.
        map.getOnBackPressedDispatcher().onBackPressed();
        run(map, () -> fragment(map, "achievementReached") == null);
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    private void review(MapActivity map, int stars) {
        // Needs the option menu already open, because the review is reached from its details
        // button.
        fragment(map, "optionMenu").getView().findViewById(R.id.details_btn).performClick();
        run(map, () -> fragment(map, "reviewFragment") != null && fragment(map, "reviewFragment").getView() != null);
        Fragment review = fragment(map, "reviewFragment");
        ((RatingBar) review.getView().findViewById(R.id.starsLayout)).setRating(stars);
        ((EditText) review.getView().findViewById(R.id.content_et)).setText("جميل");
        review.getView().findViewById(R.id.confirm_btn).performClick();
        // Waits for the review to close after confirming, which happens whether or not the server
        // accepts the review.
        run(map, () -> fragment(map, "reviewFragment") == null);
    }

    @Test
    public void reviewCourseOnce() {
        logIn("amal");
        MapActivity map = enterFirstCourse();
        map.findViewById(R.id.option_btn).performClick();
        run(map, () -> fragment(map, "optionMenu") != null);
        review(map, 4);
        // Reviews are listed with appToken, not the user's token.
        JsonArray reviews = call("GET", "api/app/app_courses/reviews", appToken(), null)
                .getAsJsonObject("results").getAsJsonArray("appCourseReviews");
        assertEquals(1, reviews.size());
        assertEquals(4, reviews.get(0).getAsJsonObject().get("rating").getAsInt());
        assertEquals("جميل", reviews.get(0).getAsJsonObject().get("content").getAsString());

        // a second review of the course is refused; the dialog closes all the same
        review(map, 2);
        reviews = call("GET", "api/app/app_courses/reviews", appToken(), null).getAsJsonObject("results").getAsJsonArray("appCourseReviews");
        assertEquals(1, reviews.size());
        assertEquals(4, reviews.get(0).getAsJsonObject().get("rating").getAsInt());
    }

    @Test
    public void missingBirthDateIsAsked() {
        User user = logIn("amal");
        JsonObject unknown = new JsonObject();
        // A birthdate of zeros is taken as missing, so the map asks for one on opening.
        unknown.addProperty("birthdate", "0000-00-00");
        call("POST", "api/app/app_users/update/" + user.getId(), appToken(), unknown);
        // Refreshes the stored user from the server and waits until prefs hold the zero date, so
        // the map reads the updated user.
        UserRepository.getInstance(RuntimeEnvironment.getApplication()).fetchAppUser();
        await(() -> prefs().getActiveUser().getBirthdate().contains("0000"));

        MapActivity map = enterFirstCourse();
        run(map, () -> fragment(map, "birthDate") != null && fragment(map, "birthDate").getView() != null);
        Fragment panel = fragment(map, "birthDate");
        panel.getView().findViewById(R.id.plus).performClick();
        // After one tap on plus the age reads ٨. Confirming then saves a birthdate in the current
        // year minus 8, both in prefs and on the server.
        assertEquals("٨", text(map, R.id.age));
        panel.getView().findViewById(R.id.update_birth_date_btn).performClick();
        run(map, () -> fragment(map, "birthDate") == null);
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 8);
        assertTrue(prefs().getActiveUser().getBirthdate().startsWith(year));
        assertTrue(call("GET", "api/app/app_user", prefs().getUserToken(), null).getAsJsonObject("results")
                .getAsJsonObject("appUser").get("birthdate").getAsString().startsWith(year));
    }

    /** On a free trial, a lesson not reached yet stays shut, a reached one past the free lessons leads to the plans, a reached locked one stays shut. */
    @Test
    public void orderLockAndFreeLessonGates() {
        User user = logIn("sam");
        // Switches the app to English, so titles use Latin digits.
        LocaleUtils.initialize(RuntimeEnvironment.getApplication(), "en", "US");
        prefs().tookTour();
        Intent course = take(openLevels(), 0);
        // The second user's first level opens course 3.
        assertEquals(3, ((AppCourse) course.getParcelableExtra("app_course")).getId().intValue());
        MapActivity map = openMap(course);
        assertEquals("1: Prayer", text(map, R.id.lesson_title));
        // Back from lesson 1 lands on lesson 3, which this user has not reached, so Play starts
        // nothing.
        map.findViewById(R.id.lesson_back).performClick();
        assertEquals("3: At school", text(map, R.id.lesson_title));
        assertNull(play(map));

        finishLesson(user.getId(), 31, 5);
        MapActivity reached = openMap(course);
        // (a countdown of a lesson without wait shows while the clock is short of the second the lesson ended in)
        run(reached, () -> text(reached, R.id.lesson_title).equals("3: At school"));
        Intent plans = play(reached);
        // Lesson 3 is reached but lies past the free lessons, so Play goes to the login screen
        // with choose set, where plans are picked.
        assertEquals(LoginActivity.class.getName(), plans.getComponent().getClassName());
        assertTrue(plans.getBooleanExtra("choose", false));

        // Finishing node 33 reaches lesson 4, which stays shut.
        finishLesson(user.getId(), 33, 2);
        MapActivity locked = openMap(course);
        run(locked, () -> text(locked, R.id.lesson_title).equals("4: In the garden"));
        assertNull(play(locked));
    }

    /** Subscribed: a skip lesson opens before it is reached (with its score coefficient). */
    @Test
    public void skipLessonOpensBeforeItIsReached() {
        User user = logIn("amal");
        subscribe(1);
        finishLesson(user.getId(), 11, 7);
        MapActivity map = enterFirstCourse();
        // Two steps of Next bring the card to path node 15's lesson, which shows ٦ with
        // coefficient 1.5.
        map.findViewById(R.id.lesson_next).performClick();
        map.findViewById(R.id.lesson_next).performClick();
        assertEquals("٦", text(map, R.id.lesson_score));
        Intent lesson = play(map);
        assertEquals(15, lesson.getIntExtra("pathNodeId", -1));
        assertEquals(1.5, lesson.getDoubleExtra("scoreCoeff", 0), 0);
    }

    /** Lesson 5 (coefficient 1.5) saved at 3 × 1.5 = 4.5, as the map's walk sends it: kept whole, as 5, and the map loads. */
    @Test
    public void halfScoreIsKeptWhole() {
        User user = logIn("amal");
        // Nodes 11, 13 and 14 score 1 each, and node 15 scores 4.5.
        for (int node : new int[]{11, 13, 14}) finishLesson(user.getId(), node, 1);
        finishLesson(user.getId(), 15, 3 * 1.5);
        // The fourth saved row, node 15's, holds 5. The stars then add up to 1+1+1+5 = 8.
        assertEquals(5, rows("api/app/app_user_path_nodes", "appUserPathNodes").get(3).getAsJsonObject().get("score").getAsDouble(), 0);
        MapActivity map = enterFirstCourse();
        run(map, () -> text(map, R.id.stars_reached).equals("٨"));
    }

    /** Every lesson's results in, no saved nodes: the map's walk saves the path (its achievements too); reopened, the path is finished. */
    @Test
    public void finishedPathReopened() {
        logIn("amal");
        subscribe(6);
        // Each pair gives a lesson id and a count, and results are posted for ids track[0]*100 +
        // i. For example, the first pair covers 10101 to 10113, the same activity ids that
        // pathCompletionReachesAchievement posts.
        int[][] tracks = {{101, 13}, {102, 2}, {103, 1}, {104, 1}};
        for (int[] track : tracks) {
            for (int i = 1; i <= track[1]; i++) played(track[0] * 100 + i, 1);
        }
        MapActivity walked = enterFirstCourse();
        // Waits until the walk has saved six path nodes and the card rests on lesson 6.
        run(walked, () -> text(walked, R.id.lesson_title).equals("٦: الحديقة") && rows("api/app/app_user_path_nodes", "appUserPathNodes").size() == 6);

        // A fresh map built from a new levels intent now finds the path finished. It shows lesson
        // 6, and Play starts node 15.
        MapActivity map = openMap(take(openLevels(), 0));
        assertEquals("٦: الحديقة", text(map, R.id.lesson_title));
        assertEquals(15, play(map).getIntExtra("pathNodeId", -1));
    }

    /** Options → lock → settings → account → subscription → details → edit: the level's store plans; "upgrade" hands them on too. */
    @Test
    public void plansFromSettingsEdit() {
        logIn("amal");
        subscribe(6);
        MapActivity map = enterFirstCourse();
        // PIN off, so lock goes straight to settings.
        map.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("pinCodeEnabled", false).apply();
        map.findViewById(R.id.option_btn).performClick();
        run(map, () -> fragment(map, "optionMenu") != null);
        fragment(map, "optionMenu").getView().findViewById(R.id.lock_btn).performClick();
        // Each screen is built from the intent the previous one started, so the chain runs without
        // a real launcher.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.account).performClick();
        AccountSettingsActivity account = Robolectric.buildActivity(AccountSettingsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The account screen must finish loading, shown by the remaining-days text, before the
        // subscription button is used.
        run(account, () -> text(account, R.id.rem_days).length() > 0);
        account.findViewById(R.id.subscription_btn).performClick();
        SubscriptionActivity subscription = Robolectric.buildActivity(SubscriptionActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        subscription.findViewById(R.id.subscribe_btn).performClick();
        run(subscription, () -> fragment(subscription, "subscriptionDetails") != null
                && text(subscription, R.id.final_title).equals("المستوى الأول - مدرسة"));
        fragment(subscription, "subscriptionDetails").getView().findViewById(R.id.edit_btn).performClick();
        LoginActivity plans = Robolectric.buildActivity(LoginActivity.class, shadowOf(subscription).getNextStartedActivity()).setup().get();
        ViewPager2 pager = fragment(plans, "subscriptionPlans").getView().findViewById(R.id.pager);
        // the level's monthly plan and the two-level bundle; the client plan held is left out
        run(plans, () -> pager.getAdapter().getItemCount() == 2);

        // Called on the map directly, this hands on three level plans, one more than the edit
        // screen lists.
        map.selectNewPlan(false);
        assertEquals(3, shadowOf(map).getNextStartedActivity().getParcelableArrayListExtra("levelPlans").size());
    }
}
