/*
 * Runs a two-step chain on create. start asks AppRepository to authenticate and observes the
 * result, and only on SUCCESS calls fetchApp. fetchApp observes the app record and either shows
 * the maintenance panel or calls route. Each observer ignores any status other than SUCCESS and
 * ERROR and removes itself on either one, so each step runs once per attempt. An ERROR at either
 * step shows the connection warning, and reconnect, the warning listener's callback, restarts the
 * chain from start. route picks its target from PrefManager state alone.
 */
package app.upstairs.hasanati.ui.activities.animatedActivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.responses.ApiResponse;
import app.upstairs.hasanati.data.repositories.AppRepository;
import app.upstairs.hasanati.databinding.ActivityLauncherAnimationBinding;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.helpers.WarningHelper;
import app.upstairs.hasanati.ui.activities.mainActivities.BaseActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.ChooseAccountActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LanguageActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LevelsActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LoginActivity;
import app.upstairs.hasanati.ui.fragments.WarningFragment;
import app.upstairs.hasanati.utilities.MyApp;

/**
 * Start screen: gets the app token, caches the app record, seeds the server clock and routes to
 * levels, the account picker or login (through the language picker until a language is chosen).
 * BaseActivity has already applied the saved language.
 */
public class LauncherActivity extends BaseActivity implements WarningFragment.OnWarningFragmentInteractionListener {

    private ActivityLauncherAnimationBinding binding;
    private AppRepository appRepository;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLauncherAnimationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Hidden until fetchApp finds the app disabled; nothing else shows it.
        binding.maintenanceLayout.setVisibility(View.GONE);
        prefManager = new PrefManager(getApplicationContext());
        appRepository = new AppRepository(getApplicationContext());
        start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LiveData drops observers tied to this activity once it is destroyed, so no callback
        // reaches the nulled binding.
        binding = null;
    }

    private void start() {
        // Called before observing so a stale result of an earlier attempt is replaced by LOADING.
        appRepository.authenticateApp();
        appRepository.isAppAuthenticated().observe(this, resource -> {
            switch (resource.status) {
                case SUCCESS:
                    // Removed before moving on, so a later emission of the same LiveData cannot
                    // run fetchApp a second time.
                    appRepository.isAppAuthenticated().removeObservers(this);
                    fetchApp();
                    break;
                case ERROR:
                    // Dropping the observer here leaves reconnect's fresh start() as the only one
                    // attached.
                    appRepository.isAppAuthenticated().removeObservers(this);
                    WarningHelper.getConnectionFragment(this, android.R.id.content);
                    break;
            }
        });
    }

    private void fetchApp() {
        appRepository.fetchApp();
        appRepository.getAppData().observe(this, resource -> {
            switch (resource.status) {
                case SUCCESS:
                    appRepository.getAppData().removeObservers(this);
                    // A null record or a null is_enabled counts as enabled; only an explicit false
                    // stops here, and then nothing routes, so the screen stays on the maintenance
                    // panel.
                    if (resource.data != null && Boolean.FALSE.equals(resource.data.getIs_enabled())) {
                        binding.maintenanceLayout.setVisibility(View.VISIBLE);
                    } else {
                        // The returned value is not used; the call is made for its effect before
                        // the app leaves this screen.
                        MyApp.getInstance().getTrueDate();
                        route();
                    }
                    break;
                case ERROR:
                    appRepository.getAppData().removeObservers(this);
                    WarningHelper.getConnectionFragment(this, android.R.id.content);
                    break;
            }
        });
    }

    private void route() {
        // Example: with multiple accounts on, an empty default token and saved users, the route is
        // ChooseAccountActivity. The token must not be null, since isEmpty is called on it.
        String token = prefManager.isMultipleAccountsEnabled()
                ? prefManager.getUserDefaultToken()
                : prefManager.getUserToken();
        Class<?> target;
        if (!token.isEmpty()) {
            target = LevelsActivity.class;
        } else if (!prefManager.getSavedAppUsers().isEmpty()) {
            target = ChooseAccountActivity.class;
        } else {
            target = LoginActivity.class;
        }
        Intent intent = new Intent(this, target);
        // Clearing the task keeps the launcher out of the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!prefManager.isLanguageChosen()) {
            // The chosen route rides along as the "next" extra, and its flags are copied so the
            // picker also starts in a cleared task.
            intent = new Intent(this, LanguageActivity.class).putExtra("next", intent).setFlags(intent.getFlags());
        }
        startActivity(intent);
    }

    @Override
    public void reconnect() {
        Fragment warning = getSupportFragmentManager().findFragmentByTag("connection");
        if (warning != null) {
            // Allowing state loss keeps the removal from throwing if the activity state has
            // already been saved.
            getSupportFragmentManager().beginTransaction().remove(warning).commitAllowingStateLoss();
        }
        start();
    }

    /**
     * The launcher shows no reset panel (same as MapActivity).
     */
    @Override
    public LiveData<Resource<ApiResponse>> resetProgress() {
        return null;
    }
}
