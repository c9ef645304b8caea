/*
 * Drives the login screen the way a user would, starting from the launcher's route for a new user.
 * Every helper finds a fragment by its tag, waits until that fragment has a view, and then reaches
 * into that view. This matters because several fragments reuse the same ids, such as name_et. The
 * login screen's outcome is checked through the next activity it starts and the saved preferences.
 * The server's own record is checked with calls made using the stored user token.
 */
package app.upstairs.hasanati.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.upstairs.hasanati.AppTest;
import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.enums.Status;
import app.upstairs.hasanati.data.repositories.UserRepository;
import app.upstairs.hasanati.ui.activities.animatedActivities.LauncherActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LevelsActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LoginActivity;

/** Register, log in, social log-in and forgot password, from the login screen the launcher opens. */
public class LoginTest extends AppTest {

    /**
     * Only openLogin sets this field, so each test must call openLogin before using any of the
     * view helpers.
     */
    private LoginActivity login;

    /** The launcher's route for a new user, then the login screen it opens. */
    private LoginActivity openLogin() {
        // The launcher gets the MAIN/LAUNCHER intent a home screen would send, so it picks its
        // route as it does on a cold start.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent route = awaitStarted(launcher);
        assertEquals(LoginActivity.class.getName(), route.getComponent().getClassName());
        // The login screen is built from the launcher's own intent, so it gets whatever extras the
        // launcher put there.
        login = Robolectric.buildActivity(LoginActivity.class, route).setup().get();
        return login;
    }

    private View view(String tag, int id) {
        // Fragments arrive through transactions that may still be pending or waiting on data, so
        // this waits for both the fragment and its view before looking up the id inside it.
        await(() -> fragment(tag) != null && fragment(tag).getView() != null);
        return fragment(tag).getView().findViewById(id);
    }

    private Fragment fragment(String tag) {
        // Running pending transactions first means a fragment that was just committed or removed
        // is already reflected in the lookup.
        login.getSupportFragmentManager().executePendingTransactions();
        return login.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void type(String tag, int id, String text) {
        ((EditText) view(tag, id)).setText(text);
    }

    private void click(String tag, int id) {
        // A click on a view that has no click listener does nothing, so a wrong id makes the test
        // fail later rather than here.
        view(tag, id).performClick();
    }

    /** Taps the Facebook button and answers FacebookActivity as Facebook does for a granted log-in. */
    private void logInWithFacebook() {
        click("login", R.id.fb_login_btn);
        // The Facebook SDK starts its own activity with the log-in request in a bundle. The token
        // built from that request carries the same application id and permissions, so the SDK
        // accepts it as the answer to its own request.
        Intent facebook = shadowOf(login).getNextStartedActivity();
        LoginClient.Request request = facebook.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("fb-token", request.getApplicationId(), "fb-1", request.getPermissions(),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // The RESULT_OK reply carries a token result under the SDK's result key, which is the path
        // a granted log-in returns by.
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK,
                new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)));
    }

    private String error(String tag, int id) {
        // This returns null when the field has no error set, so a test can assert that no error is
        // shown.
        CharSequence error = ((EditText) view(tag, id)).getError();
        return error == null ? null : error.toString();
    }

    private String startedScreen() {
        // This gives the class name of the next activity the login screen starts, after waiting
        // for that start.
        return awaitStarted(login).getComponent().getClassName();
    }

    /**
     * This is the full sign-up path: parent details, then the child, then the parent PIN, ending
     * on the levels screen.
     */
    @Test
    public void registerOpensLevels() {
        openLogin();
        click("login", R.id.sign_up);
        type("parentRegistration", R.id.name_et, "parent1");
        type("parentRegistration", R.id.pass_et, "secret123");
        type("parentRegistration", R.id.confirm_pass, "secret123");
        type("parentRegistration", R.id.email_et, "parent1@mail.test");
        view("parentRegistration", R.id.privacy_policy_cb).performClick();
        click("parentRegistration", R.id.btn_next);
        type("childRegistration", R.id.name_et, "Amal");
        ((Spinner) view("childRegistration", R.id.dropbox)).setSelection(1);
        click("childRegistration", R.id.btn_next);
        type("pinCode", R.id.pin_code, "ab12");
        click("pinCode", R.id.btn_next);
        assertEquals(LevelsActivity.class.getName(), startedScreen());
        // The PIN typed as "ab12" is stored uppercased under pin_key in the "preferences" file.
        assertEquals("AB12", login.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("pin_key", null));
        JsonObject user = call("GET", "api/app/app_user", prefs().getUserToken(), null).getAsJsonObject("results").getAsJsonObject("appUser");
        assertEquals("parent1", user.get("username").getAsString());
        assertEquals("Amal", user.get("name").getAsString());
        assertEquals("female", user.get("gender").getAsString());
        assertEquals("parent1@mail.test", user.get("email").getAsString());
        assertEquals("Amal", prefs().getActiveUser().getName());
    }

    @Test
    public void loginOpensLevels() {
        // The account is created on the server beforehand, so this test only exercises logging in.
        signUp("amal", "secret123");
        openLogin();
        type("login", R.id.name_et, "amal");
        type("login", R.id.pass_et, "secret123");
        click("login", R.id.btn_next);
        // no parent PIN on this device: it is set before the levels open
        click("editPinCode", R.id.btn_next);
        // With the PIN field empty, nothing starts and the PIN screen stays open.
        assertNull(shadowOf(login).getNextStartedActivity());
        type("editPinCode", R.id.pin_code, "ab12");
        click("editPinCode", R.id.btn_next);
        assertEquals(LevelsActivity.class.getName(), startedScreen());
        assertEquals("AB12", login.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("pin_key", null));
        assertEquals("amal", prefs().getActiveUser().getUsername());
    }

    @Test
    public void facebookLoginCompletesChildProfile() {
        // The next Firebase sign-in returns this user. Its uid matches the "fb-1" user id in the
        // Facebook token, and its email becomes the server username.
        FirebaseAuth.setNextSignInUser(new FirebaseUser("fb-1", "Omar Parent", "omar@mail.test"));
        openLogin();
        logInWithFacebook();
        type("social", R.id.child_name_et, "Omar");
        type("social", R.id.pin_code_et, "4321");
        click("social", R.id.btn_next);
        assertEquals(LevelsActivity.class.getName(), startedScreen());
        JsonObject user = call("GET", "api/app/app_user", prefs().getUserToken(), null).getAsJsonObject("results").getAsJsonObject("appUser");
        assertEquals("omar@mail.test", user.get("username").getAsString());
        assertEquals("Omar", user.get("name").getAsString());
        assertEquals("male", user.get("gender").getAsString());
        // A PIN entered on the social profile screen is stored exactly as typed, here digits only.
        assertEquals("4321", login.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("pin_key", null));
    }

    @Test
    public void forgotPasswordSetsNewPassword() {
        signUp("amal", "secret123");
        // Saving a parent PIN in advance lets the later log-in go straight to the levels screen.
        // Without it, log-in first opens editPinCode, as loginOpensLevels shows.
        prefs().saveParentSettingsCode("AB12");
        openLogin();
        click("login", R.id.forgot_password);
        type("forgotPassword", R.id.email_change_pass_et, "amal@mail.test");
        click("forgotPassword", R.id.send_code_btn);
        await(() -> view("forgotPassword", R.id.codePasswordLayout).getVisibility() == View.VISIBLE);
        // the code the server sent, as the app received it
        String code = UserRepository.getInstance(login).getResetCode().getValue().data;
        type("forgotPassword", R.id.code_change_pass_et, code);
        click("forgotPassword", R.id.check_code_btn);
        await(() -> view("forgotPassword", R.id.confirmPasswordLayout).getVisibility() == View.VISIBLE);
        type("forgotPassword", R.id.change_pass_et, "newsecret1");
        type("forgotPassword", R.id.confirm_change_pass_et, "newsecret1");
        click("forgotPassword", R.id.confirm_btn);
        // Confirming the new password closes the forgot-password fragment and returns to the login
        // screen.
        await(() -> fragment("forgotPassword") == null);
        // a second visit sends a new code
        click("login", R.id.forgot_password);
        type("forgotPassword", R.id.email_change_pass_et, "amal@mail.test");
        click("forgotPassword", R.id.send_code_btn);
        await(() -> view("forgotPassword", R.id.codePasswordLayout).getVisibility() == View.VISIBLE);
        // The back button leaves the second reset unfinished, which shows that the password set by
        // the first reset still holds.
        click("forgotPassword", R.id.back_btn);
        type("login", R.id.name_et, "amal");
        type("login", R.id.pass_et, "newsecret1");
        click("login", R.id.btn_next);
        assertEquals(LevelsActivity.class.getName(), startedScreen());
        JsonObject old = new JsonObject();
        old.addProperty("email", "amal");
        old.addProperty("password", "secret123");
        // Authenticating with the old password now returns no "results", so the old password no
        // longer works.
        assertNull(call("POST", "api/app/app_users/authenticate", appToken(), old).get("results"));
    }

    @Test
    public void registrationRules() {
        signUp("parent1", "secret123");
        openLogin();
        click("login", R.id.sign_up);
        String[] fields = {"abcd", "short", "other", "amal@mail"};
        int[] ids = {R.id.name_et, R.id.pass_et, R.id.confirm_pass, R.id.email_et};
        // Each field is filled with a value that fails its own rule, so all four errors must show
        // after a single tap.
        for (int i = 0; i < ids.length; i++) type("parentRegistration", ids[i], fields[i]);
        view("parentRegistration", R.id.privacy_policy_cb).performClick();
        click("parentRegistration", R.id.btn_next);
        assertEquals(login.getString(R.string.name_error), error("parentRegistration", R.id.name_et));
        assertEquals(login.getString(R.string.error_pass), error("parentRegistration", R.id.pass_et));
        assertEquals(login.getString(R.string.error_confirm), error("parentRegistration", R.id.confirm_pass));
        assertEquals(login.getString(R.string.error_email), error("parentRegistration", R.id.email_et));
        // a username the server holds
        fields = new String[]{"parent1", "secret123", "secret123", "parent1@mail.test"};
        for (int i = 0; i < ids.length; i++) type("parentRegistration", ids[i], fields[i]);
        click("parentRegistration", R.id.btn_next);
        // The name_exist error appears only after the server replies, which is why this waits
        // instead of asserting at once.
        await(() -> login.getString(R.string.name_exist).equals(error("parentRegistration", R.id.name_et)));
        type("parentRegistration", R.id.name_et, "parent2");
        click("parentRegistration", R.id.btn_next);
        type("childRegistration", R.id.name_et, "Om");
        // The child-name error appears while the user types, with no tap needed. A back stack of
        // one entry means the screen is still on the child step.
        assertEquals(login.getString(R.string.weak_name), error("childRegistration", R.id.name_et));
        assertEquals(1, login.getSupportFragmentManager().getBackStackEntryCount());
        type("childRegistration", R.id.name_et, "Omar");
        click("childRegistration", R.id.btn_next);
        type("pinCode", R.id.pin_code, "AB1");
        click("pinCode", R.id.btn_next);
        // The three-character PIN is refused before any server call, so the email-taken overlay
        // never opens.
        assertNull(fragment("email_already_taken"));
        // a PIN of 4, and the email parent1 registered with
        type("pinCode", R.id.pin_code, "AB12");
        click("pinCode", R.id.btn_next);
        // Four characters pass the local check, and the server then refuses parent1's email, which
        // shows the overlay.
        await(() -> fragment("email_already_taken") != null);
        assertEquals(View.VISIBLE, view("email_already_taken", R.id.email_taken_layout).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginRules() {
        signUp("amal", "secret123");
        openLogin();
        type("login", R.id.name_et, "amal");
        click("login", R.id.btn_next);
        // An empty password makes the field animate and starts no request, so the loader stays
        // hidden.
        assertNotNull(view("login", R.id.pass_et).getAnimation());
        assertEquals(View.GONE, login.findViewById(R.id.proceedLoader).getVisibility());
        type("login", R.id.pass_et, "secret999");
        click("login", R.id.btn_next);
        await(() -> fragment("wrong") != null);
        assertEquals(View.VISIBLE, view("wrong", R.id.wrongWarning).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
        // After a failed log-in the stored user token stays empty.
        assertEquals("", prefs().getUserToken());
    }

    @Test
    public void socialLoginFailuresStayOnLogin() {
        openLogin();
        // no Google Play services here: the sign-in hub answers cancelled
        click("login", R.id.google_login_btn);
        // The Google sign-in screen answers RESULT_CANCELED with no data, which the login screen
        // reports with the try_again toast.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(login.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        // Facebook grants, Firebase refuses the credential
        logInWithFacebook();
        await(() -> "signInWithCredential:failed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", prefs().getUserToken());
    }

    @Test
    public void forgotPasswordRules() {
        signUp("amal", "secret123");
        openLogin();
        click("login", R.id.forgot_password);
        type("forgotPassword", R.id.email_change_pass_et, "amal@mail");
        click("forgotPassword", R.id.send_code_btn);
        assertEquals(login.getString(R.string.error_email), error("forgotPassword", R.id.email_change_pass_et));
        type("forgotPassword", R.id.email_change_pass_et, "amal@mail.test");
        click("forgotPassword", R.id.send_code_btn);
        await(() -> view("forgotPassword", R.id.codePasswordLayout).getVisibility() == View.VISIBLE);
        // The five-character code is rejected locally with error_code, before any server check.
        type("forgotPassword", R.id.code_change_pass_et, "12345");
        click("forgotPassword", R.id.check_code_btn);
        assertEquals(login.getString(R.string.error_code), error("forgotPassword", R.id.code_change_pass_et));
        // a code the server never sent
        type("forgotPassword", R.id.code_change_pass_et, "ABCDEF");
        click("forgotPassword", R.id.check_code_btn);
        // Six characters pass the local check, so failure comes from the server. The test waits
        // for the repository's ERROR status before looking at the screen.
        await(() -> UserRepository.getInstance(login).getCheckResetCode().getValue().status == Status.ERROR);
        assertEquals(View.GONE, view("forgotPassword", R.id.confirmPasswordLayout).getVisibility());
        assertEquals(View.GONE, view("forgotPassword", R.id.forgotLoader).getVisibility());
        assertEquals(login.getString(R.string.error_code), error("forgotPassword", R.id.code_change_pass_et));
        // The code the server actually sent, read back from the repository, still works after a
        // wrong attempt.
        type("forgotPassword", R.id.code_change_pass_et, UserRepository.getInstance(login).getResetCode().getValue().data);
        click("forgotPassword", R.id.check_code_btn);
        await(() -> view("forgotPassword", R.id.confirmPasswordLayout).getVisibility() == View.VISIBLE);
    }
}
