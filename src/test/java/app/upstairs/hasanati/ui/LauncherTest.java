package app.upstairs.hasanati.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.upstairs.hasanati.AppTest;
import app.upstairs.hasanati.data.models.User;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.ui.activities.animatedActivities.LauncherActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.ChooseAccountActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LevelsActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LoginActivity;

public class LauncherTest extends AppTest {

    private String launch() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = awaitStarted(launcher);
        assertNotNull(prefs().getAppToken());
        return next.getComponent().getClassName();
    }

    @Test
    public void newUserLandsOnLogin() {
        assertEquals(LoginActivity.class.getName(), launch());
        // the app record is cached and the server clock seeded from the Date header
        assertNotNull(prefs().getLastServerDate());
    }

    @Test
    public void savedAccountsLandOnChooseAccount() {
        PrefManager prefs = prefs();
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
        prefs.logout();
        assertEquals(ChooseAccountActivity.class.getName(), launch());
    }

    @Test
    public void loggedInUserLandsOnLevels() {
        prefs().saveUserToken(signUp("amal", "secret123"));
        assertEquals(LevelsActivity.class.getName(), launch());
    }
}
