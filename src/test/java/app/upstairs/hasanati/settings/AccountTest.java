/*
 * Tests of the account settings screen, reached from the course settings. They cover the child's
 * age and remaining days, editing or disabling the parent PIN with the map's gate checked against
 * the result, and changing the password under its local and server rules. Fragment changes on the
 * account screen come from clicks and are settled with idle. Server answers are waited for with
 * await. Password changes are verified by logging in directly against the backend through logsIn
 * rather than through the UI.
 */
package app.upstairs.hasanati.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.Switch;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Calendar;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.ui.activities.mainActivities.AccountSettingsActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.MapActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.SettingsActivity;
import app.upstairs.hasanati.utilities.MethodsUtility;

public class AccountTest extends SettingsBase {

    private static void idle() {
        // Runs only the tasks due now on the main looper. Delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AccountSettingsActivity openAccount() {
        return open(openSettings(course(1)), R.id.account, AccountSettingsActivity.class);
    }

    @Test
    public void accountShowsChildAgeAndDaysLeft() {
        logIn();
        subscribe(1);
        AccountSettingsActivity account = openAccount();
        assertEquals("Child amal", text(account, R.id.user_name));
        // born 2017-03-01 (signUp)
        Calendar today = Calendar.getInstance(), born = Calendar.getInstance();
        born.set(2017, Calendar.MARCH, 1);
        // Whole years, minus one while today's day of the year is still before 1 March's. For
        // example, a date in February of year Y gives Y − 2017 − 1.
        int age = today.get(Calendar.YEAR) - 2017 - (today.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR) ? 1 : 0);
        assertEquals(MethodsUtility.toArabicNumbers(age), text(account, R.id.user_age));
        // a one-month plan from now: the month's days less the part of a day already gone
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 1);
        // Whole days until the same moment next month, truncated, then minus one. For example, a
        // 31-day month gives 31 − 1 = 30.
        int days = (int) ((end.getTimeInMillis() - today.getTimeInMillis()) / 86_400_000L) - 1;
        await(() -> !text(account, R.id.rem_days).isEmpty());
        assertEquals(MethodsUtility.toArabicNumbers(days), text(account, R.id.rem_days));
        assertEquals(account.getString(R.string.rem_days), text(account, R.id.rem_days_msg));
    }

    @Test
    public void editedPinIsTheOneTheGateAsksFor() {
        logIn();
        AccountSettingsActivity account = openAccount();
        // edit_pin opens the security panel and edit_pin_code_btn opens the PIN editor. Next with
        // a new PIN saves it and removes the editPinCode fragment.
        account.findViewById(R.id.edit_pin).performClick();
        idle();
        account.findViewById(R.id.edit_pin_code_btn).performClick();
        idle();
        ((EditText) account.findViewById(R.id.pin_code)).setText("7350");
        account.findViewById(R.id.btn_next).performClick();
        idle();
        assertFalse(account.getSupportFragmentManager().findFragmentByTag("editPinCode").isAdded());

        MapActivity map = openMap(course(1));
        openOptions(map, R.id.lock_btn);
        await(() -> map.findViewById(R.id.first_pin) != null);
        // the old PIN is refused: the boxes are cleared, the phone vibrates, settings stay closed
        typePin(map, "4821");
        idle();
        // peek leaves the intent in place, so the later awaitStarted still sees only the right
        // one.
        assertNull(shadowOf(map).peekNextStartedActivity());
        assertEquals("", ((EditText) map.findViewById(R.id.first_pin)).getText().toString());
        // A refused PIN vibrates for 300 ms.
        assertEquals(300, shadowOf((Vibrator) map.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        typePin(map, "7350");
        assertEquals(SettingsActivity.class.getName(), awaitStarted(map).getComponent().getClassName());
    }

    @Test
    public void disabledPinSkipsTheGate() {
        logIn();
        AccountSettingsActivity account = openAccount();
        account.findViewById(R.id.edit_pin).performClick();
        idle();
        ((Switch) account.findViewById(R.id.pin_code_sw)).setChecked(false);
        // editing is ignored while the PIN is off
        account.findViewById(R.id.edit_pin_code_btn).performClick();
        idle();
        // The PIN editor is never added at all.
        assertNull(account.getSupportFragmentManager().findFragmentByTag("editPinCode"));

        MapActivity map = openMap(course(1));
        openOptions(map, R.id.lock_btn);
        Intent settings = awaitStarted(map);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertNull(map.getSupportFragmentManager().findFragmentByTag("pinDialog"));
    }

    private static void fill(AccountSettingsActivity account, String current, String next, String confirm) {
        ((EditText) account.findViewById(R.id.previous_pass_et)).setText(current);
        ((EditText) account.findViewById(R.id.new_pass_et)).setText(next);
        ((EditText) account.findViewById(R.id.confirm_pass_et)).setText(confirm);
        account.findViewById(R.id.confirm_btn).performClick();
    }

    private static CharSequence error(AccountSettingsActivity account, int field) {
        return ((EditText) account.findViewById(field)).getError();
    }

    private static boolean logsIn(String username, String password) {
        // Sends the login straight to the backend with appToken and counts it as success only when
        // the answer has results.
        JsonObject login = new JsonObject();
        login.addProperty("email", username);
        login.addProperty("password", password);
        return call("POST", "api/app/app_users/authenticate", appToken(), login).has("results");
    }

    private AccountSettingsActivity openChangePassword() {
        AccountSettingsActivity account = openAccount();
        // The password form is reached through the same security panel as the PIN editor.
        account.findViewById(R.id.edit_pin).performClick();
        idle();
        account.findViewById(R.id.change_password).performClick();
        idle();
        return account;
    }

    @Test
    public void changedPasswordLogsIn() {
        logIn();
        AccountSettingsActivity account = openChangePassword();
        fill(account, "secret123", "newsecret9", "newsecret9");
        // success goes back to the security screen
        await(() -> account.getSupportFragmentManager().findFragmentByTag("changePassword") == null);
        // After success the security panel is visible again.
        assertTrue(account.getSupportFragmentManager().findFragmentByTag("accountSecurity").isVisible());
        assertTrue(logsIn("amal", "newsecret9"));
        // The old password no longer logs in.
        assertFalse(logsIn("amal", "secret123"));
    }

    @Test
    public void passwordRules() {
        logIn();
        AccountSettingsActivity account = openChangePassword();
        // too short, not confirmed: marked locally, nothing sent
        fill(account, "secret123", "short", "shorter");
        assertEquals(account.getString(R.string.error_pass), error(account, R.id.new_pass_et));
        // Both local errors appear in one pass, so every field is checked before anything would be
        // sent.
        assertEquals(account.getString(R.string.error_confirm), error(account, R.id.confirm_pass_et));
        // the same as the current one
        fill(account, "secret123", "secret123", "secret123");
        assertEquals(account.getString(R.string.same_password), error(account, R.id.new_pass_et));
        // a wrong current password is refused by the server and marked on its field
        fill(account, "wrong-one", "newsecret9", "newsecret9");
        await(() -> error(account, R.id.previous_pass_et) != null);
        assertEquals(account.getString(R.string.wrong_pass), error(account, R.id.previous_pass_et));
        // The refused change left the old password working, and the form stays open for another
        // try.
        assertTrue(logsIn("amal", "secret123"));
        assertTrue(account.getSupportFragmentManager().findFragmentByTag("changePassword").isVisible());
    }
}
