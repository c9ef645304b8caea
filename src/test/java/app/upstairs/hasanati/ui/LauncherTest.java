/*
 * Starts LauncherActivity under Robolectric and checks which screen it routes to for a new user, a
 * first start with no chosen language, saved accounts, and a logged-in user. launch builds the
 * launcher through setup, keeps the intent it starts in next, and returns that intent's target
 * class name. One test uses AppRepository directly to check that the app token is already stored
 * when SUCCESS is observed.
 */
package app.upstairs.hasanati.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.upstairs.hasanati.AppTest;
import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.User;
import app.upstairs.hasanati.data.models.enums.Status;
import app.upstairs.hasanati.data.repositories.AppRepository;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.ui.activities.animatedActivities.LauncherActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.ChooseAccountActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LanguageActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LevelsActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LoginActivity;

public class LauncherTest extends AppTest {

    /**
     * Kept from the last launch so that firstStartPicksTheLanguage can build the picker from the
     * intent the launcher sent.
     */
    private Intent next;

    private String launch() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        next = awaitStarted(launcher);
        // By the time a route is started, the app token must already be saved.
        assertNotNull(prefs().getAppToken());
        // For the language picker this is LanguageActivity; the real route is carried inside its
        // "next" extra.
        return next.getComponent().getClassName();
    }

    @Test
    public void newUserLandsOnLogin() {
        assertEquals(LoginActivity.class.getName(), launch());
        // the app record is cached and the server clock seeded from the Date header
        assertNotNull(prefs().getLastServerDate());
    }

    @Test
    public void appTokenIsStoredBeforeSuccessIsShown() {
        AppRepository repository = new AppRepository(RuntimeEnvironment.getApplication());
        // A one-element array lets the observer lambda record the token.
        String[] tokenOnSuccess = {null};
        repository.authenticateApp();
        // observeForever is needed because this test has no lifecycle owner. It is registered
        // after authenticateApp, in the same order the launcher uses.
        repository.isAppAuthenticated().observeForever(resource -> {
            if (resource.status == Status.SUCCESS) tokenOnSuccess[0] = prefs().getAppToken();
        });
        await(() -> tokenOnSuccess[0] != null);
        // A non-empty value proves the token was written before SUCCESS was delivered, not
        // afterwards.
        assertNotEquals("", tokenOnSuccess[0]);
    }

    @Test
    public void firstStartPicksTheLanguage() {
        // Clearing every preference leaves no language chosen, so the launcher must wrap its route
        // in the picker.
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals(LanguageActivity.class.getName(), launch());
        LanguageActivity picker = Robolectric.buildActivity(LanguageActivity.class, next).setup().get();
        // each language named in its own script, whatever the picker is drawn in
        assertEquals("English", ((TextView) picker.findViewById(R.id.english_btn)).getText().toString());
        picker.findViewById(R.id.btn_next).performClick();
        // Pressing next before any language is selected must start nothing.
        assertNull(shadowOf(picker).peekNextStartedActivity());
        picker.findViewById(R.id.english_btn).performClick();
        assertTrue(picker.findViewById(R.id.english_btn).isSelected());
        picker.findViewById(R.id.btn_next).performClick();
        // This is the wrapped login intent from the "next" extra, not a new route.
        Intent route = shadowOf(picker).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, route).setup().get();
        // Runs any pending fragment transactions before the label is looked up.
        login.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Username", ((TextView) login.findViewById(R.id.name_tv)).getText().toString());
        // later starts go straight to the route
        assertEquals(LoginActivity.class.getName(), launch());
    }

    @Test
    public void savedAccountsLandOnChooseAccount() {
        PrefManager prefs = prefs();
        // With multiple accounts on, route reads the default token instead of the single user
        // token.
        prefs.setMultipleAccountsEnabled(true);
        String[] names = {"amal", "omar"};
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            User user = new User();
            user.setId(i + 1);
            user.setUsername(name);
            user.setUserToken(signUp(name, "secret123"));
            prefs.saveMultipleUsers(user);
        }
        // The test expects logout to clear the token while keeping the saved accounts, which leads
        // route to the account picker.
        prefs.logout();
        assertEquals(ChooseAccountActivity.class.getName(), launch());
    }

    @Test
    public void loggedInUserLandsOnLevels() {
        // A stored user token makes the route's token non-empty, which sends the launcher to
        // levels.
        prefs().saveUserToken(signUp("amal", "secret123"));
        assertEquals(LevelsActivity.class.getName(), launch());
    }
}
