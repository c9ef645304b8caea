/*
 * Robolectric tests of the level browser. Each test logs a user in against the test backend and
 * seeds lesson progress or a subscription. It then opens the levels screen and checks the pager
 * slides, the star count shown for each level, and the intent that entering a level sends to the
 * map. Slide texts are read through label, which casts whatever it finds to TextView, so the ids
 * given to it must name text views.
 */
package app.upstairs.hasanati.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.User;
import app.upstairs.hasanati.data.models.responses.AppCourse;
import app.upstairs.hasanati.ui.activities.mainActivities.LevelsActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.MapActivity;

public class LevelsTest extends CourseTest {

    /**
     * Searches one slide's subtree rather than the activity, because both slides hold views with
     * the same ids, such as level_title.
     */
    private static String label(View slide, int id) {
        return ((TextView) slide.findViewById(id)).getText().toString();
    }

    @Test
    public void browseLevels() {
        User user = logIn("amal");
        // Seven stars on path node 11. The screen later shows ٧ on the first slide and ٠ on the
        // second, so stars are counted per level.
        finishLesson(user.getId(), 11, 7);
        LevelsActivity levels = openLevels();
        // Exactly two slides, which is why one step forward already hides level_next.
        assertEquals(2, ((ViewPager2) levels.findViewById(R.id.pager2)).getAdapter().getItemCount());
        View first = slide(levels, 0);
        assertEquals("المستوى الأول", label(first, R.id.level_title));
        assertEquals(levels.getString(R.string.enter), label(first, R.id.take_level_btn));
        // With no subscription the trial button is gone. After subscribe(1) the same view carries
        // the subscribed-until text instead.
        assertEquals(View.GONE, first.findViewById(R.id.trial_btn).getVisibility());
        assertEquals("الوصف", label(first, R.id.course_description));
        // Tapping the description opens a detail view that names the level in course_name. After
        // backward that view is no longer in the hierarchy, so findViewById returns null.
        first.findViewById(R.id.course_description).performClick();
        assertEquals("المستوى الأول", text(levels, R.id.course_name));
        levels.findViewById(R.id.backward).performClick();
        assertEquals(null, levels.findViewById(R.id.course_name));
        assertEquals("٧", text(levels, R.id.starsText));
        // Nothing comes before the first slide, so level_back is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, levels.findViewById(R.id.level_back).getVisibility());

        // Paging updates the star counter to the second level's own count, which this user has not
        // earned.
        levels.findViewById(R.id.level_next).performClick();
        assertEquals("المستوى الثاني", label(slide(levels, 1), R.id.level_title));
        assertEquals("٠", text(levels, R.id.starsText));
        assertEquals(View.INVISIBLE, levels.findViewById(R.id.level_next).getVisibility());
    }

    @Test
    public void enterCourseOnTrial() {
        logIn("amal");
        // take gives the intent that the first slide's enter button starts. Without a subscription
        // this is a trial launch of course 1 on path 1.
        Intent intent = take(openLevels(), 0);
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, ((AppCourse) intent.getParcelableExtra("app_course")).getId().intValue());
        assertTrue(intent.getBooleanExtra("LOCKED", false));
        assertEquals(1, intent.getIntExtra("appCoursePathId", -1));
        // LOCKED true marks the trial, and the map opens only this many lessons for it.
        assertEquals(2, intent.getIntExtra("number_of_free_lessons", -1));
        // Marks the tour as taken so that the map shows the lesson card instead of the first-visit
        // tour.
        prefs().tookTour();
        assertEquals("١: الصلاة", text(openMap(intent), R.id.lesson_title));
    }

    /** A level the user subscribed to is accessible and opens unlocked; the others stay subscribable. */
    @Test
    public void subscribedLevelIsAccessible() {
        logIn("amal");
        subscribe(1);
        LevelsActivity levels = openLevels();
        View first = slide(levels, 0);
        // The subscribed level's trial button turns into a label that starts with the
        // subscribed-until text.
        assertTrue(label(first, R.id.trial_btn).startsWith(levels.getString(R.string.subscribed_until)));
        levels.findViewById(R.id.level_next).performClick();
        // Subscription 1 covers only the first level, so the second slide keeps no such label.
        assertEquals(View.GONE, slide(levels, 1).findViewById(R.id.trial_btn).getVisibility());
        levels.findViewById(R.id.level_back).performClick();
        Intent intent = take(levels, 0);
        // The default of true makes the check fail if the extra is missing rather than pass by
        // accident.
        assertFalse(intent.getBooleanExtra("LOCKED", true));
        assertEquals(1, intent.getParcelableArrayListExtra("user_subscriptions").size());
    }
}
