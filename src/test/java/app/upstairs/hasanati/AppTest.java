/*
 * Base class for Robolectric tests that run the app against a local backend. The backend starts
 * once, when this class is loaded, and its URL goes into a system property at the same time.
 * Before each test, the backend is brought up and reset, the app's singletons are cleared and the
 * language is marked as already chosen. The helpers drive the main looper until a condition holds,
 * and call the backend over plain HTTP to set up accounts, tokens and progress without going
 * through the screens.
 */
package app.upstairs.hasanati;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.upstairs.hasanati.data.remote.RetrofitClient;
import app.upstairs.hasanati.data.repositories.UserRepository;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.services.AudioService;
import app.upstairs.hasanati.services.VideoService;
import app.upstairs.hasanati.utilities.Constants;
import backend.Backend;

/** Base of the app's tests: the replacement backend on 127.0.0.1, and the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so every test class in the run shares one backend, and its data lives until the next
     * reset.
     */
    protected static final Backend BACKEND = Backend.start();

    static {
        // Set in the static block so the property exists before any test method runs app code.
        System.setProperty("hasanati.base_url", BACKEND.baseUrl());
        // as on a device, where Retrofit hands its callbacks to the main thread
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void resetState() throws Exception {
        // Each test starts with the backend reachable and its data reset, whatever the previous
        // test left behind.
        BACKEND.setDown(false);
        BACKEND.reset();
        // process-wide singletons keep the previous test's application
        clearStatic(RetrofitClient.class, "retrofit");
        // With no name given, every static field whose type is the class itself is cleared, which
        // is how these singletons are held.
        clearStatic(AudioService.class, null);
        clearStatic(VideoService.class, null);
        clearStatic(UserRepository.class, null);
        // androidx keeps the first AndroidViewModelFactory, whose Application would be the first test's
        clearStatic(ViewModelProvider.AndroidViewModelFactory.class, null);
        // the language was picked on an earlier start (LauncherTest and Start clear it for a first start)
        prefs().choseLanguage();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        // Looks only at fields declared on the given class. Fields are matched by name, or by
        // having the class's own type when name is null. If nothing matches, nothing happens and
        // no error is raised.
        for (Field field : type.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())
                    && (name == null ? field.getType() == type : field.getName().equals(name))) {
                // Needed for private fields; Field.set still throws on a static final field, so
                // only non-final holders can be cleared.
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    protected static PrefManager prefs() {
        // A new PrefManager over the Robolectric application, so it reads and writes the same
        // preferences as the app under test.
        return new PrefManager(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    protected static void await(BooleanSupplier condition) {
        // Twenty seconds in total, with the looper idled and a 10 ms sleep on each round; a
        // condition that already holds returns at once without idling anything.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("condition not reached in time");
            // Work posted to the main looper, such as network callbacks, runs only when it is
            // idled here.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one, and returns that intent. */
    protected static Intent awaitStarted(Activity activity) {
        // peek leaves the intent in place and get then removes it, so a second call waits for the
        // next activity start.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Calls the backend directly (test set-up), as the app would. */
    protected static JsonObject call(String method, String path, String token, Object body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BACKEND.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
            // Output is turned on only when there is a body, so a GET sends none.
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            // From status 400 on, the error stream is read instead, so failed calls still return
            // their JSON body rather than throwing.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (java.io.IOException e) {
            // Any network failure fails the test at once as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /** Sends a correct course 1 result for a node for the signed-in user, as the player does when its screen was played. */
    protected static void played(long nodeId, int score) {
        // Posted with the user token stored in preferences, so a user must be signed in before
        // this is called.
        JsonObject result = new JsonObject();
        result.addProperty("app_course_id", 1);
        result.addProperty("node_id", nodeId);
        result.addProperty("result", "correct");
        result.addProperty("score", score);
        call("POST", "api/app/app_course_app_users/progress_nodes/create", prefs().getUserToken(), result);
    }

    protected static String appToken() {
        JsonObject request = new JsonObject();
        request.addProperty("grant_type", "client_credentials");
        request.addProperty("client_id", Constants.APP_CLIENT_ID);
        request.addProperty("client_secret", "YOUR_CLIENT_SECRET");
        request.addProperty("scope", "*");
        // A reply without access_token makes get return null, and the call then fails with a
        // NullPointerException.
        return call("POST", "oauth/token", null, request).get("access_token").getAsString();
    }

    /** Registers a parent account on the backend and returns its user token. */
    protected static String signUp(String username, String password) {
        // One app token is used for both the create call and the authenticate call.
        String app = appToken();
        JsonObject user = new JsonObject();
        user.addProperty("username", username);
        user.addProperty("password", password);
        user.addProperty("email", username + "@mail.test");
        user.addProperty("name", "Child " + username);
        user.addProperty("birthdate", "2017-03-01");
        user.addProperty("gender", "بنت");
        call("POST", "api/app/app_users/create", app, user);
        JsonObject login = new JsonObject();
        login.addProperty("email", username);
        login.addProperty("password", password);
        // The user token sits under results.access_token in the authenticate reply.
        return call("POST", "api/app/app_users/authenticate", app, login)
                .getAsJsonObject("results").get("access_token").getAsString();
    }
}
