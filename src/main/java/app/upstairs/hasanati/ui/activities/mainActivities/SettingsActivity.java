/*
 * Settings menu that routes taps on its rows through a single onClick, comparing the clicked view
 * with the bound views. Most rows open another activity, forwarding "appCourse" and, for the
 * account screen, the subscription extras received by this activity. The language id is read at
 * creation; when the app settings screen returns RESULT_CANCELED and the selected language
 * differs, the task is cleared and restarted at LevelsActivity. Logout clears stored login state
 * and opens either login or account selection.
 */
package app.upstairs.hasanati.ui.activities.mainActivities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.upstairs.hasanati.data.models.responses.AppCourse;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscription;
import app.upstairs.hasanati.databinding.ActivitySettingsBinding;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    private ActivitySettingsBinding binding;
    private SharedPreferences preferences;
    private String currentLang;
    private AppCourse appCourse;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Registered as a field initializer, so the launcher exists before the activity is started, as
     * the Activity Result API requires.
     */
    private ActivityResultLauncher<Intent> startActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_CANCELED) {
            // currentLang is read once in onCreate, so this compares against the language active
            // when this screen opened.
            if (!currentLang.equals(LocaleUtils.getSelectedLanguageId())) {
                redirectToLevels();
            }
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.preferences = getSharedPreferences("preferences", MODE_PRIVATE);
        currentLang = LocaleUtils.getSelectedLanguageId();
        appCourse = getIntent().getParcelableExtra("appCourse");
        binding.logoutBtn.setOnClickListener(this);
        binding.backward.setOnClickListener(this);
        binding.progress.setOnClickListener(this);
        binding.appSettings.setOnClickListener(this);
        binding.account.setOnClickListener(this);
        binding.contactUs.setOnClickListener(this);
        binding.shareApp.setOnClickListener(this);
        binding.writeReview.setOnClickListener(this);
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
                finish();
            }
        });

    }

    @Override
    public void onClick(View view) {
        MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
        // Every tap plays the click sound first; a view matching none of the branches does nothing
        // else.
        if (view.equals(binding.progress)) {
            Intent intent = new Intent(SettingsActivity.this, ProgressSettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("appCourse", appCourse);
            startActivity(intent);

        } else if (view.equals(binding.appSettings)) {
            Intent intent = new Intent(SettingsActivity.this, AppSettingsActivity.class);
            // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target and drops
            // activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("appCourse", appCourse);
            startActivityLauncher.launch(intent);
        } else if (view.equals(binding.contactUs)) {
            Intent intent = new Intent(SettingsActivity.this, ContactUsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (view.equals(binding.shareApp)) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // The share text and the review link both use the URL stored under APP_URL in the
            // "preferences" file.
            shareIntent.putExtra(Intent.EXTRA_TEXT, preferences.getString("APP_URL", ""));
            startActivity(Intent.createChooser(shareIntent, "Share to"));
            mFirebaseAnalytics.logEvent("share", null);
        } else if (view.equals(binding.writeReview)) {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse(preferences.getString("APP_URL", "")));
            startActivity(intent);
        } else if (view.equals(binding.account)) {
            Intent intent = new Intent(SettingsActivity.this, AccountSettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // These extras are read from this activity's own intent and passed through unchanged.
            ArrayList<AppUserSubscription> subscriptions = getIntent().getParcelableArrayListExtra("userSubscriptions");
            intent.putExtra("appCourse", appCourse);
            intent.putParcelableArrayListExtra("userSubscriptions", subscriptions);
            intent.putExtra("activeSubscription", (AppUserSubscription) getIntent().getParcelableExtra("activeSubscription"));
            intent.putParcelableArrayListExtra("levelPlans", getIntent().getParcelableArrayListExtra("levelPlans"));
            startActivity(intent);
        } else if (view.equals(binding.backward)) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (view.equals(binding.logoutBtn)) {
            logOutUser();
        }
    }

    /**
     * Logs out through PrefManager, then picks the next screen from the saved accounts that
     * remain.
     */
    private void logOutUser() {
        PrefManager prefManager = new PrefManager(this);
        prefManager.logout();

        // No saved users, whether null or an empty list, leads to LoginActivity; otherwise
        // ChooseAccountActivity lets the user pick another account.
        boolean isAlienUser = prefManager.getSavedAppUsers() == null || prefManager.getSavedAppUsers().isEmpty();
        Intent intent = new Intent(SettingsActivity.this, isAlienUser ? LoginActivity.class : ChooseAccountActivity.class);
        // NEW_TASK with CLEAR_TASK removes every existing activity, so back cannot return to
        // screens of the logged-out session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void redirectToLevels() {
        Intent intent = new Intent(this, LevelsActivity.class);
        // Clearing the task drops every activity created under the previous language, leaving
        // LevelsActivity as the only screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
