/*
 * Robolectric tests of the app-settings screen, each reached from a course-1 map through the
 * parent PIN gate after logIn. One test turns off the sound and vibration switches, then checks
 * them on the map: the shared AudioService player is muted, and a wrong PIN produces no vibration.
 * One picks English and follows the restart of the levels screen. One checks the fixed backend
 * pages behind privacy and terms. One resets progress and confirms that a newly opened map starts
 * at the first node. The main looper is idled by hand so that work posted by clicks runs before
 * each assertion.
 */
package app.upstairs.hasanati.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.ExoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.services.AudioService;
import app.upstairs.hasanati.ui.activities.mainActivities.AppSettingsActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LevelsActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.MapActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.SettingsActivity;

public class AppSettingsTest extends SettingsBase {

    /**
     * Runs every task queued on the main looper, so work that clicks and selections post has
     * finished before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Volume of the app's shared player, which plays every click and lesson sound. */
    private static float volume() throws ReflectiveOperationException {
        // The field is private, so reflection reads it; a renamed field throws
        // NoSuchFieldException and fails the test instead of passing it by accident.
        Field player = AudioService.class.getDeclaredField("player");
        player.setAccessible(true);
        return ((ExoPlayer) player.get(AudioService.getSharedInstance(RuntimeEnvironment.getApplication()))).getVolume();
    }

    @Test
    public void soundAndVibrationSwitchesAreObeyed() throws ReflectiveOperationException {
        logIn();
        AppSettingsActivity app = open(openSettings(course(1)), R.id.appSettings, AppSettingsActivity.class);
        // Full volume before any switch changes, so the later 0 can only come from the sound
        // switch.
        assertEquals(1f, volume(), 0f);
        ((CompoundButton) app.findViewById(R.id.sound_sw)).setChecked(false);
        ((CompoundButton) app.findViewById(R.id.vibration_sw)).setChecked(false);
        // back on the map: the lock's click plays muted, and a wrong PIN no longer vibrates
        map.findViewById(R.id.lock_btn).performClick();
        // The PIN boxes appear only after the lock click has been handled, so the test waits for
        // the first box before typing.
        await(() -> map.findViewById(R.id.first_pin) != null);
        // 0000 is not the 4821 code that logIn stored, so this takes the wrong-PIN path that would
        // normally vibrate.
        typePin(map, "0000");
        idle();
        assertEquals(0f, volume(), 0f);
        assertEquals(0, shadowOf((Vibrator) map.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // The rejected PIN empties the first box, which shows the gate did handle the entry and
        // didn't just ignore it.
        assertEquals("", ((android.widget.EditText) map.findViewById(R.id.first_pin)).getText().toString());
    }

    @Test
    public void englishRestartsTheLevelsScreen() {
        logIn();
        SettingsActivity settings = openSettings(course(1));
        settings.findViewById(R.id.appSettings).performClick();
        // The request intent is kept because the same object has to be answered later through
        // receiveResult.
        Intent request = awaitStarted(settings);
        // The screen is built here from the kept request rather than through open(), which would
        // not hand the request back.
        ActivityController<AppSettingsActivity> app = Robolectric.buildActivity(AppSettingsActivity.class, request).setup();
        ((Spinner) app.get().findViewById(R.id.language_sp)).setSelection(1);
        idle();
        assertEquals("en", LocaleUtils.getSelectedLanguageId());
        // the screen is rebuilt in English
        assertEquals("App settings", text(app.get(), R.id.title));
        app.get().findViewById(R.id.backward).performClick();
        assertTrue(app.get().isFinishing());
        // Settings gets a cancelled result for its request; handling that result is what starts
        // the levels screen.
        shadowOf(settings).receiveResult(request, Activity.RESULT_CANCELED, null);
        Intent levels = awaitStarted(settings);
        assertEquals(LevelsActivity.class.getName(), levels.getComponent().getClassName());
        // Exact flag equality: new task plus clear task, so the levels screen replaces the whole
        // back stack in the new language.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, levels.getFlags());
        // A newly built settings screen also shows the English title, so the choice outlasts the
        // rebuilt screen.
        assertEquals("Settings", text(Robolectric.buildActivity(SettingsActivity.class).setup().get(), R.id.title));
    }

    /**
     * Waits until the tagged fragment has been added, then returns the last URL its WebView
     * loaded, read through the Robolectric shadow; privacy and terms both use the privacy_web_view
     * id.
     */
    private static String page(AppSettingsActivity app, String tag) {
        await(() -> app.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment fragment = app.getSupportFragmentManager().findFragmentByTag(tag);
        return shadowOf((WebView) fragment.requireView().findViewById(R.id.privacy_web_view)).getLastLoadedUrl();
    }

    @Test
    public void privacyAndTermsShowTheirStaticPages() {
        logIn();
        AppSettingsActivity app = open(openSettings(course(1)), R.id.appSettings, AppSettingsActivity.class);
        app.findViewById(R.id.privacy_btn).performClick();
        assertEquals(BACKEND.baseUrl() + "media/privacy_policy.html", page(app, "privacyPolicy"));
        // Back pops the privacy page and leaves the activity open, as isFinishing confirms, so the
        // terms button can be clicked next.
        app.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertFalse(app.isFinishing());
        app.findViewById(R.id.term_of_use).performClick();
        assertEquals(BACKEND.baseUrl() + "media/terms_of_use.html", page(app, "termsOfUse"));
    }

    @Test
    public void resetProgressLeavesTheMapAtTheStart() {
        logIn();
        // Results for nodes 10101 to 10114 of course 1, so the map opens with more than one path
        // node open.
        finish(1, range(10101, 10114));
        SettingsActivity settings = openSettings(course(1));
        awaitProgressWalked(map);
        assertTrue(map.getOpenPathNodes().size() > 1);
        AppSettingsActivity app = open(settings, R.id.appSettings, AppSettingsActivity.class);
        app.findViewById(R.id.reset_btn).performClick();
        idle();
        // The reset button shows a confirmation; clicking true_reset_frame confirms it, and the
        // "reset" fragment's removal marks the end of the reset.
        app.findViewById(R.id.true_reset_frame).performClick();
        await(() -> app.getSupportFragmentManager().findFragmentByTag("reset") == null);
        // A newly opened map loads progress again from the server, so a single open node means the
        // progress is gone on the server too.
        MapActivity fresh = openMap(course(1));
        awaitProgressWalked(fresh);
        assertEquals(1, fresh.getOpenPathNodes().size());
    }
}
