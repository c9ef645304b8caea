/*
 * Tests the progress-by-skill screen and the revise screen, with results seeded on the server
 * through SettingsBase.finish. progressBySkill opens progress from settings and reads one row per
 * skill. It then opens one skill's track list, where finished tracks carry an end drawable. The
 * revise tests open revise from a map's option menu once progress has been walked, pick a
 * category, and check either the listed lesson and the intent that a tap on it starts, or the
 * empty-category message.
 */
package app.upstairs.hasanati.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.activities.ActivityNode;
import app.upstairs.hasanati.ui.activities.hasanatiActivities.DuaaActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.MapActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.ProgressSettingsActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.ReviseActivity;

public class ProgressReviseTest extends SettingsBase {

    @Test
    public void progressBySkill() {
        logIn();
        // track 102 (mosque, Worship) complete; track 101 (house, Worship) has 2 of its 14 results
        finish(1, range(10201, 10203));
        finish(1, 10101, 10102);
        ProgressSettingsActivity progress = open(openSettings(course(1)), R.id.progress, ProgressSettingsActivity.class);
        ViewGroup rows = progress.findViewById(R.id.stats_layout);
        // The rows layout becomes visible only after the stats have loaded, so its visibility is
        // the signal to read.
        await(() -> rows.getVisibility() == View.VISIBLE);
        // Worship: 1 of 2 tracks (Arabic: total first); Manners and Quran: 0 of 1; place names are no rows
        assertEquals("Worship ٢/١", row(rows, "Worship"));
        assertEquals("Manners ١/٠", row(rows, "Manners"));
        assertEquals("Quran ١/٠", row(rows, "Quran"));
        // Exactly three children, so no row exists beyond the three skills.
        assertEquals(3, rows.getChildCount());

        rowView(rows, "Worship").performClick();
        // Clicking a skill row fills progress_list through posted work, so the looper is idled
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView tracks = progress.findViewById(R.id.progress_list);
        assertEquals(2, tracks.getAdapter().getCount());
        assertEquals("الصلاة", tracks.getAdapter().getItem(0));
        assertEquals("المسجد", tracks.getAdapter().getItem(1));
        // ticked: 102 (complete), not 101
        assertNull(((TextView) tracks.getAdapter().getView(0, null, tracks).findViewById(R.id.lesson_title)).getCompoundDrawablesRelative()[2]);
        assertNotNull(((TextView) tracks.getAdapter().getView(1, null, tracks).findViewById(R.id.lesson_title)).getCompoundDrawablesRelative()[2]);
    }

    /**
     * Returns the first row whose first child's text equals the skill exactly; if none does, it
     * throws an AssertionError that names the skill, so a missing row fails with a clear message
     * instead of a NullPointerException.
     */
    private static View rowView(ViewGroup rows, String skill) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            if (((TextView) row.getChildAt(0)).getText().toString().equals(skill)) return row;
        }
        throw new AssertionError("no row " + skill);
    }

    /**
     * Joins the skill and the row's second child text with a space, so one assertion checks both
     * the label and the count.
     */
    private static String row(ViewGroup rows, String skill) {
        ViewGroup row = (ViewGroup) rowView(rows, skill);
        return skill + " " + ((TextView) row.getChildAt(1)).getText();
    }

    /**
     * Waits until the map has walked the progress, so its options reflect it, then clicks revise
     * and builds ReviseActivity from the intent the map started.
     */
    private ReviseActivity openRevise(int courseId) {
        MapActivity map = openMap(course(courseId));
        awaitProgressWalked(map);
        openOptions(map, R.id.revise_btn);
        return Robolectric.buildActivity(ReviseActivity.class, awaitStarted(map)).setup().get();
    }

    @Test
    public void reviseFinishedDuaa() {
        logIn();
        finish(1, range(10101, 10114));
        ReviseActivity revise = openRevise(1);
        revise.findViewById(R.id.revise_duaa).performClick();
        // Waits for the list to exist and to have bound at least one child, because getChildAt(0)
        // below needs a laid-out item.
        await(() -> revise.findViewById(R.id.lessons_rv) != null && ((RecyclerView) revise.findViewById(R.id.lessons_rv)).getChildCount() > 0);
        RecyclerView list = revise.findViewById(R.id.lessons_rv);
        // one duaa among the finished lessons (101); 102, reached but not begun, has none
        assertEquals(1, list.getAdapter().getItemCount());
        View item = list.getChildAt(0);
        assertEquals("الصلاة", ((TextView) item.findViewById(R.id.lesson_title)).getText().toString());
        assertEquals(revise.getString(R.string.house), ((TextView) item.findViewById(R.id.location_title)).getText().toString());
        item.performClick();
        Intent lesson = awaitStarted(revise);
        assertEquals(DuaaActivity.class.getName(), lesson.getComponent().getClassName());
        // The lesson gets the ActivityNode under "data" and the background under "locationBg";
        // getIntExtra's default of 0 would show that the extra was missing.
        assertEquals(50003L, ((ActivityNode) lesson.getSerializableExtra("data")).getId().longValue());
        assertEquals(R.drawable.bg_house, lesson.getIntExtra("locationBg", 0));
    }

    @Test
    public void reviseEmptyCategoryShowsMessage() {
        logIn();
        // the desert level's first lesson (201) has no hadith
        finish(2, range(20101, 20114));
        ReviseActivity revise = openRevise(2);
        revise.findViewById(R.id.revise_hadith).performClick();
        // The empty-state text appears only after the category has loaded, so the test waits for
        // it before checking visibility.
        await(() -> revise.findViewById(R.id.no_activities_tv) != null);
        assertEquals(View.VISIBLE, revise.findViewById(R.id.no_activities_layout).getVisibility());
        assertEquals("أكمل أنشطة الأحاديث حتى تتمكن من مراجعتها", text(revise, R.id.no_activities_tv));
    }
}
