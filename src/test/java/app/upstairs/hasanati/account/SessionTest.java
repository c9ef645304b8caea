/*
 * Covers switching between saved child accounts, logging out, a session the server no longer
 * accepts, and retrying after a connection failure. The logIn helper saves accounts in the same
 * order a multi-account log-in uses, and each account it saves becomes the active one. Each screen
 * is built directly and then followed through the next activity it starts, and launch follows
 * whatever route the launcher picks. The server side is reached through call, and outages are
 * simulated through BACKEND.
 */
package app.upstairs.hasanati.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.upstairs.hasanati.AppTest;
import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.User;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.ui.activities.animatedActivities.LauncherActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.AccountSettingsActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.ChooseAccountActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LevelsActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LoginActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.SettingsActivity;

/** Choose account, log out, session expiry and connection problems. */
public class SessionTest extends AppTest {

    /** Saves an account as a multi-account log-in does (default token, then the fetched user); it becomes the active one. */
    private static User logIn(String username, String token) {
        // Multi-account mode must be on before the accounts are saved, because the saved-accounts
        // list is what the chooser and the logout flow read.
        PrefManager prefs = prefs();
        prefs.setMultipleAccountsEnabled(true);
        prefs.saveDefaultUserToken(username, token);
        User user = new User();
        // The user id is read from the server's appUser record for this token. A token the server
        // rejects leaves no "results", so this line then fails.
        user.setId(call("GET", "api/app/app_user", token, null).getAsJsonObject("results").getAsJsonObject("appUser").get("id").getAsInt());
        user.setUsername(username);
        prefs.saveMultipleUsers(user);
        return user;
    }

    private static String screen(Activity from) {
        return awaitStarted(from).getComponent().getClassName();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Activity launch() {
        Activity launcher = open(LauncherActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Intent route = awaitStarted(launcher);
        try {
            // Whatever class the launcher routes to is built from that same intent. If the class
            // is unknown, the test fails with AssertionError.
            return open(Class.forName(route.getComponent().getClassName()).asSubclass(Activity.class), route);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void chooseAccountSwitchesChild() {
        // Of the two accounts, omar1 is saved last and so is active. Choosing amal1 must therefore
        // actually change the active account.
        User amal = logIn("amal1", signUp("amal1", "secret123"));
        logIn("omar1", signUp("omar1", "secret123"));
        Activity settings = open(AccountSettingsActivity.class, new Intent());
        settings.findViewById(R.id.choose_account_btn).performClick();
        Intent chooser = awaitStarted(settings);
        assertEquals(ChooseAccountActivity.class.getName(), chooser.getComponent().getClassName());
        ChooseAccountActivity choose = open(ChooseAccountActivity.class, chooser);
        assertEquals(View.VISIBLE, choose.findViewById(R.id.backward).getVisibility());
        RecyclerView accounts = choose.findViewById(R.id.accounts_rv);
        // The list is given a size and laid out by hand so it creates row views. Without this,
        // getChildAt(0) would have no row to return.
        accounts.measure(0, 0);
        accounts.layout(0, 0, 1000, 1000);
        View first = accounts.getChildAt(0);
        // The first row is amal1, the first account saved.
        assertEquals("amal1", ((TextView) first.findViewById(R.id.username_tv)).getText().toString());
        assertEquals(2, accounts.getAdapter().getItemCount());
        first.performClick();
        assertEquals(LevelsActivity.class.getName(), screen(choose));
        assertEquals(amal.getUserToken(), prefs().getUserDefaultToken());
        assertEquals("amal1", prefs().getActiveUser().getUsername());
        // Add account leads to the login screen.
        choose.findViewById(R.id.add_account_btn).performClick();
        assertEquals(LoginActivity.class.getName(), screen(choose));
    }

    @Test
    public void logoutGoesToRemainingAccountsThenLogin() {
        logIn("amal1", signUp("amal1", "secret123"));
        logIn("omar1", signUp("omar1", "secret123"));
        Activity settings = open(SettingsActivity.class, new Intent());
        settings.findViewById(R.id.logout_btn).performClick();
        // Logging out with two accounts saved drops the active one, clears the default token and
        // opens the chooser for the account that remains.
        assertEquals(ChooseAccountActivity.class.getName(), screen(settings));
        assertEquals(1, prefs().getSavedAppUsers().size());
        assertEquals("", prefs().getUserDefaultToken());
        // The remaining account is made active by hand, so the second logout starts from a single
        // signed-in account.
        prefs().saveDefaultUserToken("amal1", prefs().getSavedAppUsers().get(0).getUserToken());
        prefs().saveAppUser(prefs().getSavedAppUsers().get(0));
        settings = open(SettingsActivity.class, new Intent());
        settings.findViewById(R.id.logout_btn).performClick();
        // With no other account left, logout opens the login screen and the saved list becomes
        // empty.
        assertEquals(LoginActivity.class.getName(), screen(settings));
        assertEquals(0, prefs().getSavedAppUsers().size());
    }

    @Test
    public void expiredSessionLogsOut() {
        logIn("amal1", signUp("amal1", "secret123"));
        logIn("omar1", signUp("omar1", "secret123"));
        // the server no longer knows omar1's token
        prefs().saveDefaultUserToken("omar1", "expired");
        Activity levels = launch();
        // The launcher still routes to the levels screen, because only the levels screen's server
        // call finds that the token is bad.
        assertEquals(LevelsActivity.class, levels.getClass());
        assertEquals(ChooseAccountActivity.class.getName(), screen(levels));
        assertEquals("amal1", prefs().getSavedAppUsers().get(0).getUsername());
        assertEquals(1, prefs().getSavedAppUsers().size());
        // omar1 is removed, amal1 stays, and no account is active until one is chosen.
        assertEquals(null, prefs().getActiveUser());
    }

    @Test
    public void connectionWarningRetriesOnceServerIsBack() {
        signUp("amal1", "secret123");
        // Saving a parent PIN lets a successful log-in go straight to the levels screen, with no
        // PIN step.
        prefs().saveParentSettingsCode("4821");
        LoginActivity login = (LoginActivity) launch();
        // The outage starts after launch, so only the log-in request fails.
        BACKEND.setDown(true);
        ((EditText) login.findViewById(R.id.name_et)).setText("amal1");
        ((EditText) login.findViewById(R.id.pass_et)).setText("secret123");
        login.findViewById(R.id.btn_next).performClick();
        await(() -> login.getSupportFragmentManager().findFragmentByTag("connection") != null);
        View warning = login.getSupportFragmentManager().findFragmentByTag("connection").getView();
        assertEquals(View.VISIBLE, warning.findViewById(R.id.connectionWarning).getVisibility());
        BACKEND.setDown(false);
        // Retry runs the same log-in again once the server is back, and this time it reaches the
        // levels screen.
        warning.findViewById(R.id.retry_connect_btn).performClick();
        assertEquals(LevelsActivity.class.getName(), screen(login));
        assertEquals("amal1", prefs().getActiveUser().getUsername());
    }
}
