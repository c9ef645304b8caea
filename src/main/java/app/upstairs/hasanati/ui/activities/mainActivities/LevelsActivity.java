/*
 * Home screen driven by LevelsVM. onCreate gives the view model the fragment manager and this
 * lifecycle owner, then starts the level load only once. A successful load shows the pager, and a
 * failed one shows a connection warning. Page changes update the arrows and the star count for the
 * current level. Slide callbacks either enter a level through checkFreeLessons behind a spinning
 * loader, open the plans for renewal, or show the course description as an overlay. Back closes
 * the description first, then the client-code fragment, then the screen. Reconnect and a redeemed
 * code both restart the screen in a fresh task.
 */
package app.upstairs.hasanati.ui.activities.mainActivities;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.requests.UserClientCodeRequest;
import app.upstairs.hasanati.data.models.responses.ApiResponse;
import app.upstairs.hasanati.data.models.responses.AppCourse;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscription;
import app.upstairs.hasanati.data.models.subscriptions.UserClientResponse;
import app.upstairs.hasanati.data.repositories.SubscriptionRepository;
import app.upstairs.hasanati.databinding.ActivityLevelsBinding;
import app.upstairs.hasanati.databinding.FragmentCourseDescriptionBinding;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.helpers.WarningHelper;
import app.upstairs.hasanati.ui.adapters.LevelsFragmentsAdapter;
import app.upstairs.hasanati.ui.fragments.LevelSlideFragment;
import app.upstairs.hasanati.ui.fragments.WarningFragment;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.SubscriptionClientCodeFragment;
import app.upstairs.hasanati.utilities.MethodsUtility;
import app.upstairs.hasanati.viewModels.LevelsVM;

/**
 * Home screen: a pager of the course levels loaded by LevelsVM, with the stars earned in each,
 * client-code redemption and logout. Entering a level goes through LevelsVM to MapActivity.
 */
public class LevelsActivity extends BaseActivity implements LevelSlideFragment.OnFragmentInteractionListener,
        WarningFragment.OnWarningFragmentInteractionListener, SubscriptionClientCodeFragment.OnFragmentInteractionListener {

    /**
     * Tag used to find the client-code fragment for back handling and to keep showClientCode from
     * adding it twice.
     */
    private static final String CLIENT_CODE = "subscriptionPromoCode";
    private ActivityLevelsBinding binding;
    private LevelsVM levelsVM;
    /**
     * The proceed loader's spinner. It is kept so that hiding the loader and onDestroy can cancel
     * it.
     */
    private ObjectAnimator animator;
    /**
     * Non-null only while the description overlay is shown; back checks it to close the overlay
     * before anything else.
     */
    private FragmentCourseDescriptionBinding descriptionBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLevelsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        levelsVM = new ViewModelProvider(this).get(LevelsVM.class);
        levelsVM.setFragmentManager(getSupportFragmentManager());
        levelsVM.setLifecycleOwner(this);

        binding.levelNext.setOnClickListener(v -> moveLevel(1));
        binding.levelBack.setOnClickListener(v -> moveLevel(-1));
        binding.logoutBtn.setOnClickListener(this::logout);
        binding.clientCodeTv.setOnClickListener(this::showClientCode);
        // The arrow goes through the dispatcher, so it follows the same close order as system
        // back.
        binding.backward.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
                Fragment clientCode = getSupportFragmentManager().findFragmentByTag(CLIENT_CODE);
                if (descriptionBinding != null) {
                    hideCourseDescription();
                } else if (clientCode != null) {
                    getSupportFragmentManager().beginTransaction().remove(clientCode).commitAllowingStateLoss();
                } else {
                    finish();
                }
            }
        });
        binding.pager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the arrows and stars in step with swipes as well as arrow taps.
                showLevelState(position);
            }
        });

        levelsVM.getLevelUIData().observe(this, resource -> {
            // Loading values match no case and change nothing.
            switch (resource.status) {
                case SUCCESS:
                    showLevels();
                    break;
                case ERROR:
                    // Stops any loader that enterLevel started before showing the failure.
                    hideProceedLoader();
                    Toast.makeText(this, R.string.problem_loading_levels, Toast.LENGTH_LONG).show();
                    // The warning's reconnect restarts this screen through reconnect.
                    WarningHelper.getConnectionFragment(this, R.id.warning_layout);
                    break;
            }
        });
        // The view model outlives a configuration change and keeps the levels already loaded.
        if (levelsVM.getLevelUIData().getValue() == null) {
            levelsVM.loadLevelsUIData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (animator != null) animator.cancel();
        binding = null;
    }

    private void showLevels() {
        // A new adapter is built from the view model's lists and maps on each successful value.
        binding.pager2.setAdapter(new LevelsFragmentsAdapter(this, levelsVM.getAppCourses(),
                levelsVM.getLevelSubscriptionsMap(), levelsVM.getLevelUserSubMap()));
        // With no courses, both arrows are hidden and showLevelState is skipped, since it would
        // index an empty list.
        if (levelsVM.getAppCourses().isEmpty()) {
            Toast.makeText(this, R.string.no_app_courses, Toast.LENGTH_LONG).show();
            binding.levelBack.setVisibility(View.INVISIBLE);
            binding.levelNext.setVisibility(View.INVISIBLE);
        } else {
            showLevelState(binding.pager2.getCurrentItem());
        }
    }

    /**
     * Stars are the user's score on the course path the level opens with.
     */
    private void showLevelState(int position) {
        int count = levelsVM.getAppCourses().size();
        // Example: with 3 levels, position 0 shows only next, position 2 shows only back, and a
        // single level shows neither.
        binding.levelBack.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.levelNext.setVisibility(position < count - 1 ? View.VISIBLE : View.INVISIBLE);
        AppCourse level = levelsVM.getAppCourses().get(position);
        // Two lookups: course id to path id, then path id to score. A miss in either one shows 0
        // stars.
        Integer pathId = levelsVM.getCoursesPathIdMap().get(level.getId());
        Long score = pathId == null ? null : levelsVM.getLevelUserScoreMap().get(pathId);
        int stars = score == null ? 0 : score.intValue();
        binding.starsText.setText(isArabic() ? MethodsUtility.toArabicNumbers(stars) : String.valueOf(stars));
    }

    private void moveLevel(int step) {
        MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
        int target = binding.pager2.getCurrentItem() + step;
        // A target outside 0..count-1, or no adapter yet, leaves the page unchanged, for example
        // back on page 0.
        if (binding.pager2.getAdapter() != null && target >= 0 && target < binding.pager2.getAdapter().getItemCount()) {
            binding.pager2.setCurrentItem(target);
        }
    }

    private void enterLevel(int index, boolean locked) {
        MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
        binding.proceedLoader.setVisibility(View.VISIBLE);
        // Rotates the loader image from 0 to 360 degrees over 600 ms, repeating in reverse, until
        // hideProceedLoader or onDestroy cancels it. Each entry creates a new animator and
        // replaces the kept reference.
        animator = ObjectAnimator.ofFloat(binding.loadIv, "rotation", 0f, 360f);
        animator.setDuration(600);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
        // locked is true when entered from the free-trial callback and false when entered from a
        // normal selection.
        levelsVM.checkFreeLessons(index, locked);
    }

    private void hideProceedLoader() {
        if (animator != null) animator.cancel();
        binding.proceedLoader.setVisibility(View.GONE);
    }

    @Override
    public void getFreeTrial(int i) {
        enterLevel(i, true);
    }

    @Override
    public void levelSelected(int i) {
        enterLevel(i, false);
    }

    /**
     * Renewal of an expired level: the level's plans, as MapActivity.selectNewPlan sends them.
     */
    @Override
    public void redirectToPlansSelection(AppCourse level) {
        Intent intent = new Intent(this, LoginActivity.class);
        // SINGLE_TOP reuses a LoginActivity already at the top of the stack instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("isUpgrade", true);
        intent.putExtra("appCourse", level);
        // The plans come from the view model's map, keyed by the level id.
        intent.putParcelableArrayListExtra("levelPlans", levelsVM.getLevelSubscriptionsMap().get(level.getId()));
        startActivity(intent);
    }

    @Override
    public void courseDescription(AppCourse level) {
        // Any overlay already shown is removed first, so two descriptions never stack.
        hideCourseDescription();
        // Inflated straight into fragmentLayer as a view, not as a fragment; hideCourseDescription
        // removes that view again.
        descriptionBinding = FragmentCourseDescriptionBinding.inflate(getLayoutInflater(), binding.fragmentLayer, true);
        descriptionBinding.forgotLoader.setVisibility(View.GONE);
        descriptionBinding.courseName.setText(level.getTitle());
        if (level.getDescription() != null)
            descriptionBinding.descriptionTv.setText(MethodsUtility.html2text(level.getDescription()));
        descriptionBinding.backward.setOnClickListener(v -> {
            MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
            hideCourseDescription();
        });
    }

    private void hideCourseDescription() {
        if (descriptionBinding != null) {
            binding.fragmentLayer.removeView(descriptionBinding.getRoot());
            descriptionBinding = null;
        }
    }

    @Override
    public AppUserSubscription getActiveAppPlanUserSubscription() {
        return levelsVM.getActiveAppPlanUserSubscription();
    }

    public void showClientCode(View view) {
        MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
        // Adds nothing when the fragment is already shown.
        if (getSupportFragmentManager().findFragmentByTag(CLIENT_CODE) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentLayer, new SubscriptionClientCodeFragment(), CLIENT_CODE)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public LiveData<Resource<UserClientResponse>> subscribeByClientCode(String promoCode) {
        SubscriptionRepository repository = levelsVM.getSubscriptionRepository();
        // Sends the code and returns the repository's LiveData, which the caller observes for the
        // response.
        repository.sendUserClientCode(new UserClientCodeRequest(promoCode));
        return repository.getSendUserClientCode();
    }

    /**
     * The server created the subscription with the code; reloading shows the unlocked levels.
     */
    @Override
    public void startPlan() {
        reconnect();
    }

    public void logout(View view) {
        MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
        PrefManager prefManager = new PrefManager(this);
        prefManager.logout();
        // The accounts still saved after logout decide the next screen: with none left it is
        // login, otherwise account choice.
        Intent intent = new Intent(this, prefManager.getSavedAppUsers().isEmpty() ? LoginActivity.class : ChooseAccountActivity.class);
        // Clearing the task stops back from returning to the logged-out home screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Starts the screen again with a new view model, whose load chain starts from empty state.
     */
    @Override
    public void reconnect() {
        Intent intent = new Intent(this, LevelsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The levels screen shows no reset panel (same as MapActivity).
     */
    @Override
    public LiveData<Resource<ApiResponse>> resetProgress() {
        return null;
    }
}
