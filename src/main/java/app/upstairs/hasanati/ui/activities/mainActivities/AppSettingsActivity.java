/*
 * Lets the user change app preferences and reach course-level actions. The switches write straight
 * to PrefManager, and the spinner switches the locale and recreates the screen. The privacy and
 * terms buttons fetch static content and open its URL in a PrivacyPolicyFragment on the fragment
 * back stack. The reset button shows a WarningFragment tagged reset, and resetProgress, part of
 * that fragment's listener interface, sends the delete request. A connection failure stores a
 * retry action, which reconnect runs after removing the warning.
 */
package app.upstairs.hasanati.ui.activities.mainActivities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.enums.Status;
import app.upstairs.hasanati.data.models.responses.ApiResponse;
import app.upstairs.hasanati.data.models.responses.AppCourse;
import app.upstairs.hasanati.data.models.responses.AppStaticContent;
import app.upstairs.hasanati.data.repositories.AppRepository;
import app.upstairs.hasanati.databinding.ActivityAppSettingsBinding;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.helpers.WarningHelper;
import app.upstairs.hasanati.ui.fragments.PrivacyPolicyFragment;
import app.upstairs.hasanati.ui.fragments.WarningFragment;
import app.upstairs.hasanati.utilities.MethodsUtility;

/**
 * Sound, vibration, language, privacy policy, terms of use and progress reset of the course
 * ("appCourse"). Always returns RESULT_CANCELED; SettingsActivity then checks the language.
 */
public class AppSettingsActivity extends BaseActivity implements WarningFragment.OnWarningFragmentInteractionListener {

    /**
     * Short codes sent in the request and used to pick the right page out of the response.
     */
    private static final String PRIVACY_CODE = "hasanati_privacy_policy";
    private static final String TERMS_CODE = "hasanati_terms_of_use";

    private ActivityAppSettingsBinding binding;
    private PrefManager prefManager;
    private AppRepository appRepository;
    private AppCourse appCourse;
    /**
     * Action to repeat after a connection failure, set by showConnectionWarning and run by
     * reconnect; only the latest failure's action is kept.
     */
    private Runnable retry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAppSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        prefManager = new PrefManager(getApplicationContext());
        appRepository = new AppRepository(getApplicationContext());
        appCourse = getIntent().getParcelableExtra("appCourse");

        binding.soundSw.setChecked(prefManager.isSoundEnabled());
        binding.soundSw.setOnCheckedChangeListener((button, checked) -> prefManager.setSoundEnabled(checked));
        binding.vibrationSw.setChecked(prefManager.isVibrationEnabled());
        binding.vibrationSw.setOnCheckedChangeListener((button, checked) -> prefManager.setVibrationEnabled(checked));

        // languages_array: 0 Arabic, 1 English.
        binding.languageSp.setAdapter(ArrayAdapter.createFromResource(this, R.array.languages_array, R.layout.spinner_item));
        // The initial selection matches the current language, so even if the listener is told of
        // it, nothing changes.
        binding.languageSp.setSelection(isArabic() ? 0 : 1, false);
        binding.languageSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String language = position == 0 ? "ar" : "en";
                // Only a real change reinitialises the locale, with SA as the region for Arabic
                // and US for English; recreate rebuilds the screen in the new language, and this
                // check stops the rebuilt spinner from recreating again.
                if (!language.equals(LocaleUtils.getSelectedLanguageId())) {
                    LocaleUtils.initialize(AppSettingsActivity.this, language, language.equals("ar") ? "SA" : "US");
                    recreate();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.privacyBtn.setOnClickListener(v -> loadStaticPage(PRIVACY_CODE, "privacyPolicy"));
        binding.termOfUse.setOnClickListener(v -> loadStaticPage(TERMS_CODE, "termsOfUse"));
        binding.resetBtn.setOnClickListener(v -> {
            MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
            showResetWarning();
        });
        binding.backward.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
                // Pages opened by loadStaticPage are on the back stack, so back closes them before
                // leaving the screen.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    /**
     * The static content's description is the page URL (as for the terms of refund).
     */
    private void loadStaticPage(String shortCode, String tag) {
        MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
        // The body is a JSON list with one short code, for example
        // {"short_codes":["hasanati_terms_of_use"]}.
        appRepository.fetchAppStaticContent("{\"short_codes\":[\"" + shortCode + "\"]}");
        // Each tap adds an observer to the shared LiveData; removeObservers drops every observer
        // this screen added, so the first success or error ends all pending handlers.
        appRepository.getAppStaticContent().observe(this, resource -> {
            if (resource.status == Status.SUCCESS) {
                appRepository.getAppStaticContent().removeObservers(this);
                // A success without data opens nothing.
                if (resource.data == null) return;
                for (AppStaticContent content : resource.data.getResults().getAppStaticContents()) {
                    // Every returned item with the requested short code opens a page over
                    // settings_layout, and each goes on the back stack so back closes it.
                    if (content.getShort_code().equals(shortCode)) {
                        Fragment fragment = new PrivacyPolicyFragment();
                        Bundle args = new Bundle();
                        args.putString("url", content.getDescription());
                        fragment.setArguments(args);
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.settings_layout, fragment, tag)
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    }
                }
            } else if (resource.status == Status.ERROR) {
                appRepository.getAppStaticContent().removeObservers(this);
                // The retry repeats the same page request.
                showConnectionWarning(() -> loadStaticPage(shortCode, tag));
            }
        });
    }

    private void showResetWarning() {
        // The tag check keeps a second tap from stacking another reset warning; this panel is not
        // on the back stack.
        if (getSupportFragmentManager().findFragmentByTag("reset") == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.settings_layout, new WarningFragment("reset"), "reset")
                    .commitAllowingStateLoss();
        }
    }

    private void removeFragment(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    private void showConnectionWarning(Runnable retryAction) {
        // Stored before the warning appears so reconnect can run it later.
        retry = retryAction;
        WarningHelper.getConnectionFragment(this, R.id.settings_layout);
    }

    /**
     * Deletes the active user's progress in this course; on failure the connection warning's retry
     * shows the reset panel again.
     */
    @Override
    public LiveData<Resource<ApiResponse>> resetProgress() {
        LiveData<Resource<ApiResponse>> result =
                appRepository.resetUserProgressNodes(appCourse.getId(), prefManager.getActiveUser().getId());
        result.observe(this, resource -> {
            if (resource.status == Status.ERROR) {
                // On error the reset panel is closed and the retry reopens it, so the user
                // confirms again instead of the request repeating by itself.
                result.removeObservers(this);
                removeFragment("reset");
                showConnectionWarning(this::showResetWarning);
            } else if (resource.status == Status.SUCCESS) {
                result.removeObservers(this);
            }
        });
        // The same LiveData is returned so the caller can follow the outcome too.
        return result;
    }

    @Override
    public void reconnect() {
        // The warning is removed first, then the stored action repeats the step that failed.
        removeFragment("connection");
        if (retry != null) retry.run();
    }
}
