/*
 * Wraps one private SharedPreferences file that holds login tokens, the active and saved accounts,
 * app data and simple flags; User, App and subscription objects are stored as Gson JSON strings.
 * Multi-account mode keeps a list of saved accounts, matched by user id, next to the active user,
 * and saveAppUser, saveMultipleUsers and logout keep the two consistent. Every write uses apply(),
 * which updates memory at once and disk in the background, so a read straight after a write sees
 * the new value.
 */
package app.upstairs.hasanati.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import app.upstairs.hasanati.data.models.App;
import app.upstairs.hasanati.data.models.User;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscription;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Session state kept in the "preferences" file, the same file the activities and repositories
 * read directly (token_key, pin_key, last_server_date, app_app, APP_URL, pinCodeEnabled).
 */
public class PrefManager {
    public static final String PREF_NAME = "preferences";
    private static final String APP_TOKEN = "token_key";
    private static final String APP_DATA = "app_app";
    private static final String APP_URL = "APP_URL";
    private static final String USER_TOKEN = "user_token";
    private static final String ACTIVE_USER = "active_user";
    private static final String SAVED_USERS = "saved_users";
    private static final String MULTIPLE_ACCOUNTS = "multiple_accounts_enabled";
    private static final String DEFAULT_USERNAME = "default_username";
    private static final String DEFAULT_TOKEN = "default_user_token";
    private static final String ACTIVE_MAP_TAG = "active_map_tag";
    private static final String TOUR_TAKEN = "tour_taken";
    private static final String LANGUAGE_CHOSEN = "language_chosen";
    private static final String LAST_SERVER_DATE = "last_server_date";
    private static final String PARENT_CODE = "pin_key";
    private static final String ACTIVE_SUBSCRIPTION = "active_subscription";
    private static final String ACTIVE_SUBSCRIPTION_VALID = "active_subscription_valid";
    private static final String SOUND = "soundEnabled";
    private static final String VIBRATION = "vibrationEnabled";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public PrefManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getAppToken() {
        // Returns an empty string, not null, when nothing is saved.
        return preferences.getString(APP_TOKEN, "");
    }

    public void saveAppData(App app) {
        // The URL from getGoogle_play_url is also stored on its own under APP_URL, so it can be
        // read without parsing the JSON; both keys go in one edit.
        preferences.edit().putString(APP_DATA, gson.toJson(app))
                .putString(APP_URL, app.getGoogle_play_url()).apply();
    }

    public String getUserToken() {
        return preferences.getString(USER_TOKEN, "");
    }

    public void saveUserToken(String token) {
        preferences.edit().putString(USER_TOKEN, token).apply();
    }

    /**
     * Off until set; turning it off later leaves the saved accounts in place.
     */
    public boolean isMultipleAccountsEnabled() {
        return preferences.getBoolean(MULTIPLE_ACCOUNTS, false);
    }

    /**
     * Turning multi-account mode on moves the current single account (active user + user token)
     * into the saved accounts and makes it the default one.
     */
    public void setMultipleAccountsEnabled(boolean enabled) {
        User user = getActiveUser();
        // Runs only on the switch from off to on, with an active user and a non-empty user token;
        // otherwise only the flag changes.
        if (enabled && !isMultipleAccountsEnabled() && user != null && !getUserToken().isEmpty()) {
            // The token goes onto the user before the user is stored, so the saved account carries
            // it and saveMultipleUsers does not fill in the default.
            user.setUserToken(getUserToken());
            saveDefaultUserToken(user.getUsername(), getUserToken());
            saveMultipleUsers(user);
        }
        preferences.edit().putBoolean(MULTIPLE_ACCOUNTS, enabled).apply();
    }

    /**
     * The account named by username (login name) becomes the default one; its token is sent with
     * USER requests in multi-account mode.
     */
    public void saveDefaultUserToken(String username, String token) {
        preferences.edit().putString(DEFAULT_USERNAME, username).putString(DEFAULT_TOKEN, token).apply();
    }

    public String getUserDefaultToken() {
        return preferences.getString(DEFAULT_TOKEN, "");
    }

    public User getActiveUser() {
        // Gson returns null for a null string, so this is null when no active user has been saved.
        return gson.fromJson(preferences.getString(ACTIVE_USER, null), User.class);
    }

    /**
     * Saves the active user; a saved account with the same id is updated too, keeping its token
     * when the new copy has none.
     */
    public void saveAppUser(User user) {
        List<User> users = getSavedAppUsers();
        // Example: the saved accounts hold id 7 with token T, and the new copy of id 7 has no
        // token; it takes T, replaces the entry and becomes active. An id that is not in the list
        // only updates the active user.
        int index = indexOf(users, user);
        if (index >= 0) {
            if (user.getUserToken() == null) user.setUserToken(users.get(index).getUserToken());
            users.set(index, user);
            saveUsers(users);
        }
        preferences.edit().putString(ACTIVE_USER, gson.toJson(user)).apply();
    }

    /**
     * Adds the user (or replaces the saved account with the same id) and makes it the active user.
     * A user without a token gets the default token, the one its request was made with.
     */
    public void saveMultipleUsers(User user) {
        // This mutates the caller's User, filling in the token when it is missing.
        if (user.getUserToken() == null) user.setUserToken(getUserDefaultToken());
        List<User> users = getSavedAppUsers();
        int index = indexOf(users, user);
        // Replacing by id keeps each account in the list only once.
        if (index >= 0) users.set(index, user);
        else users.add(user);
        saveUsers(users);
        preferences.edit().putString(ACTIVE_USER, gson.toJson(user)).apply();
    }

    public List<User> getSavedAppUsers() {
        List<User> users = gson.fromJson(preferences.getString(SAVED_USERS, null),
                new TypeToken<List<User>>() {}.getType());
        // Returns a fresh list on every call; changes to it are kept only once they are passed to
        // saveUsers.
        return users == null ? new ArrayList<>() : users;
    }

    /**
     * Ends the active session: the active account leaves the saved accounts and every user token,
     * the active user and the active subscription are cleared. App data, PIN, tour, language and
     * settings are kept.
     */
    public void logout() {
        User user = getActiveUser();
        List<User> users = getSavedAppUsers();
        // indexOf is skipped when there is no active user, since it would dereference null.
        int index = user == null ? -1 : indexOf(users, user);
        if (index >= 0) {
            users.remove(index);
            saveUsers(users);
        }
        // All removals go in one edit; the multi-account flag and the other saved accounts stay.
        preferences.edit().remove(USER_TOKEN).remove(DEFAULT_USERNAME).remove(DEFAULT_TOKEN)
                .remove(ACTIVE_USER).remove(ACTIVE_SUBSCRIPTION).remove(ACTIVE_SUBSCRIPTION_VALID).apply();
    }

    public String getActiveMapTag() {
        // Null when no map tag is saved.
        return preferences.getString(ACTIVE_MAP_TAG, null);
    }

    public void setActiveMapTag(String tag) {
        preferences.edit().putString(ACTIVE_MAP_TAG, tag).apply();
    }

    public void setActiveUserSubscription(AppUserSubscription subscription, boolean isValid) {
        // The subscription JSON and its validity flag go in one edit, so they are written
        // together.
        preferences.edit().putString(ACTIVE_SUBSCRIPTION, gson.toJson(subscription))
                .putBoolean(ACTIVE_SUBSCRIPTION_VALID, isValid).apply();
    }

    public boolean isTourTaken() {
        return preferences.getBoolean(TOUR_TAKEN, false);
    }

    public void tookTour() {
        preferences.edit().putBoolean(TOUR_TAKEN, true).apply();
    }

    public boolean isLanguageChosen() {
        return preferences.getBoolean(LANGUAGE_CHOSEN, false);
    }

    public void choseLanguage() {
        preferences.edit().putBoolean(LANGUAGE_CHOSEN, true).apply();
    }

    public void saveLastServerData(String date) {
        preferences.edit().putString(LAST_SERVER_DATE, date).apply();
    }

    public String getLastServerDate() {
        return preferences.getString(LAST_SERVER_DATE, "");
    }

    public void saveParentSettingsCode(String code) {
        preferences.edit().putString(PARENT_CODE, code).apply();
    }

    public boolean isSoundEnabled() {
        // Defaults to true until the user turns it off; the vibration setting below works the same
        // way.
        return preferences.getBoolean(SOUND, true);
    }

    public void setSoundEnabled(boolean enabled) {
        preferences.edit().putBoolean(SOUND, enabled).apply();
    }

    public boolean isVibrationEnabled() {
        return preferences.getBoolean(VIBRATION, true);
    }

    public void setVibrationEnabled(boolean enabled) {
        preferences.edit().putBoolean(VIBRATION, enabled).apply();
    }

    private void saveUsers(List<User> users) {
        // The whole list is serialized again on every change.
        preferences.edit().putString(SAVED_USERS, gson.toJson(users)).apply();
    }

    private static int indexOf(List<User> users, User user) {
        for (int i = 0; i < users.size(); i++) {
            // Matches on id alone through Objects.equals, so two users whose ids are both null
            // also match.
            if (Objects.equals(users.get(i).getId(), user.getId())) return i;
        }
        return -1;
    }
}
