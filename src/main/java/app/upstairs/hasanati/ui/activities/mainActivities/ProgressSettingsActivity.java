/*
 * Shows the user's per-skill progress for one course, passed in the intent as "appCourse", as a
 * list of rows, each with a skill name, a completed/total count and a horizontal bar. Loading runs
 * in two steps: first the course's path nodes are fetched through CoursePathRepository, then user
 * progress comes from UserViewModel, and only when both are present does loadProgressBars group
 * tracks by skill and build the rows. A rotating loader runs from the LOADING state until the rows
 * are built or the fetch ends in another status. Tapping a row hands that skill's track list,
 * counts and completion flags to the shared ProgressFragment instance.
 */
package app.upstairs.hasanati.ui.activities.mainActivities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.MapLocation;
import app.upstairs.hasanati.data.models.NodeTrack;
import app.upstairs.hasanati.data.models.Skill;
import app.upstairs.hasanati.data.models.Track;
import app.upstairs.hasanati.data.models.UserNodeResult;
import app.upstairs.hasanati.data.models.enums.Status;
import app.upstairs.hasanati.data.models.responses.AppCourse;
import app.upstairs.hasanati.data.models.responses.AppCoursePathNode;
import app.upstairs.hasanati.data.repositories.CoursePathRepository;
import app.upstairs.hasanati.databinding.ActivityProgressSettingsBinding;
import app.upstairs.hasanati.helpers.ColorsHelper;
import app.upstairs.hasanati.helpers.ScreenHelper;
import app.upstairs.hasanati.ui.fragments.CoursesFragment;
import app.upstairs.hasanati.ui.fragments.ProgressFragment;
import app.upstairs.hasanati.utilities.MethodsUtility;
import app.upstairs.hasanati.viewModels.UserViewModel;

import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ProgressSettingsActivity extends BaseActivity implements
        ProgressFragment.OnFragmentInteractionListener, CoursesFragment.OnFragmentInteractionListener {

    /**
     * Spinner rotating loadIv; created in animateOnProceed and cancelled when loading ends, which
     * hides proceedLoader through its cancel listener.
     */
    private ObjectAnimator animator;
    /**
     * Track id to the user's node results for that track; a track counts as complete when this
     * list's size equals its activities count.
     */
    private HashMap<Long, List<UserNodeResult>> progress;
    private ActivityProgressSettingsBinding binding;
    private AppCourse appCourse;
    private List<AppCoursePathNode> appCoursePathNodes;
    private Fragment progressFragment;
    private CoursePathRepository coursePathRepository;
    private ArrayList<AppCourse> appCourses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProgressSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        appCourse = getIntent().getParcelableExtra("appCourse");
        progressFragment = new ProgressFragment();

        // Rows stay hidden until loadProgressBars has built them; if no course was passed, the
        // layout is never shown.
        binding.statsLayout.setVisibility(View.GONE);
        this.coursePathRepository = new CoursePathRepository(getApplicationContext());
        loadCourseSkillsReport();
        // The fetch started above answers asynchronously, so this clearing happens before any rows
        // exist.
        binding.statsLayout.removeAllViews();

        binding.backward.setOnClickListener(this::backward);
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
                finish();
            }
        });

    }

    /**
     * Fetches the course's path nodes and chains into loadProgress on success, so progress is only
     * requested once the nodes are stored.
     */
    private void loadCourseSkillsReport() {
        if (appCourse == null) {
            return;
        }
        // Body is JSON built by concatenation; a course id of 7 gives {"app_course_ids":[7]}.
        coursePathRepository.fetchAppCoursePathNodes("{\"app_course_ids\":[" + appCourse.getId() + "]}");
        coursePathRepository.getAppCoursePathNodes().observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    animateOnProceed();
                    break;
                case SUCCESS:
                    if (resource.data != null) {
                        this.appCoursePathNodes = resource.data;
                        loadProgress();
                    }
                    break;
                // Any status other than LOADING or SUCCESS stops the spinner, which hides the
                // loader without showing rows.
                default:
                    if (animator != null) {
                        animator.cancel();
                    }
                    break;
            }
        });
    }

    @Override
    public List<Track> getAppCoursePathNodes() {
        return null;
    }


    public void backward(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (animator != null) {
            animator.removeAllListeners();
        }

        binding = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Asks the view model for progress by track and waits on its loaded flag; the map itself is
     * read from getProgressTrackNodes once the flag reports SUCCESS.
     */
    private void loadProgress() {
        UserViewModel userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userViewModel.getUserProgressByTrack("", 3, this);
        userViewModel.getIsUserProgressByTrackLoaded().observe(this, resource -> {
            if (resource.status == Status.SUCCESS) {
                this.progress = userViewModel.getProgressTrackNodes();
                loadProgressBars();
            }
        });

    }

    /**
     * Groups the NodeTrack entries by skill, skipping skills whose names are map location names,
     * then rebuilds one row per skill. Each inner map holds exactly one entry: the list of tracks
     * for the skill, keyed to the id of the most recent completed track seen so far, or null if
     * none is complete.
     */
    private void loadProgressBars() {
        // skill name -> (tracks teaching the skill -> id of the latest fully completed track)
        HashMap<String, HashMap<List<Track>, Long>> skillsMap = new HashMap<>();
        if (progress == null || appCoursePathNodes == null) {
            return;
        }
        HashMap<String, Long> recentTrackBySkill = new HashMap<>();
        Track track;
        for (AppCoursePathNode appCoursePathNode : appCoursePathNodes) {

            if (appCoursePathNode instanceof NodeTrack) {
                track = ((NodeTrack) appCoursePathNode).getNodeable();
                for (Skill skill : track.getSkills()) {
                    if (MapLocation.getLocationsNames().contains(skill.getName())) {
                        continue;
                    }
                    // Example: a track with 5 activities and 5 results in progress is complete, so
                    // it becomes the skill's most recent finished track; with 4 results it is not
                    // recorded.
                    if (progress.containsKey(track.getId()) && Objects.requireNonNull(progress.get(track.getId())).size() == track.getActivitiesCount()) {
                        recentTrackBySkill.put(skill.getName(), track.getId());
                    }
                    HashMap<List<Track>, Long> newEntry;
                    List<Track> newSkillTracks = new ArrayList<>();
                    if (skillsMap.containsKey(skill.getName())) {
                        newEntry = skillsMap.get(skill.getName());
                        // The inner map has a single key, so element 0 is the skill's track list;
                        // it is appended in place.
                        Object[] objects = Objects.requireNonNull(newEntry).keySet().toArray();
                        newSkillTracks = (List<Track>) objects[0];
                        newSkillTracks.add(track);
                        // The key list changed (and its hash with it), so the old mapping is
                        // cleared before the list is put back; otherwise the map holds it twice.
                        newEntry.clear();
                        newEntry.put(newSkillTracks, recentTrackBySkill.get(skill.getName()));
                    } else {
                        newSkillTracks.add(track);
                        newEntry = new HashMap<>();
                        newEntry.put(newSkillTracks, recentTrackBySkill.get(skill.getName()));

                    }
                    // Re-putting the skill key stores the updated value, which carries the latest
                    // recentTrackBySkill entry.
                    skillsMap.put(skill.getName(), newEntry);

                }
            }
            // Checked inside the node loop: while no skill has been added yet, row building is
            // skipped for this node and the loop moves on.
            if (skillsMap.size() <= 0){
                continue;
            }
            List<String> skills = new ArrayList<>(skillsMap.keySet());

            // Rows are rebuilt from scratch on each node pass, so the final pass leaves one row
            // per skill without duplicates.
            binding.statsLayout.removeAllViews();
            for (String skill : skills) {
                HashMap<List<Track>, Long> skillProgress = skillsMap.get(skill);
                List<Track> tracks = (List<Track>) Objects.requireNonNull(skillProgress).keySet().toArray()[0];
                final int allNodes = tracks.size();
                if (allNodes == 0) {
                    continue;
                }
                int completedNodes = 0;
                int current = 0;
                boolean[] complete = new boolean[allNodes];
                // The single value of the inner map: the recent completed track id, or null, in
                // which case the count stays 0 and the bar is empty.
                Long recentTrackId = (Long) skillProgress.values().toArray()[0];
                // Counts completed tracks in list order up to the recent one. Example: tracks A
                // done, B not, C done with C recent: A gives 1 and complete[0], B is skipped, C
                // gives 2 and complete[2], then the loop stops with current 2.
                if (recentTrackId != null) {
                    for (Track skillTrack : tracks) {
                        if (progress.get(skillTrack.getId()) != null && skillTrack.getActivitiesCount() == Objects.requireNonNull(progress.get(skillTrack.getId())).size()) {
                            completedNodes++;
                            complete[tracks.indexOf(skillTrack)] = true;
                        }
                        if (skillTrack.getId().equals(recentTrackId)) {
                            current = completedNodes;
                            break;
                        }
                    }
                }
                // The float cast keeps the fraction: 2 of 3 gives 66.67, which the bar receives as
                // 66.
                float progressPercentage = (float) completedNodes / allNodes * 100;

                // In Arabic the counts are converted with MethodsUtility.toArabicNumbers before
                // joining with a slash.
                String stats = this.isArabic() ? MethodsUtility.toArabicNumbers(allNodes) + "/" + MethodsUtility.toArabicNumbers(completedNodes) : completedNodes + "/" + allNodes;
                FlexboxLayout flexboxLayout = new FlexboxLayout(getApplicationContext());
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenHelper.dpToPixel(66));
                layoutParams.setMargins(0, 0, 0, ScreenHelper.dpToPixel(27));
                flexboxLayout.setPadding(ScreenHelper.dpToPixel(14), 0, ScreenHelper.dpToPixel(14), 0);
                flexboxLayout.setFlexWrap(FlexWrap.WRAP);
                flexboxLayout.setFlexDirection(FlexDirection.ROW);
                flexboxLayout.setJustifyContent(JustifyContent.SPACE_BETWEEN);
                flexboxLayout.setAlignContent(AlignContent.FLEX_START);
                flexboxLayout.setLayoutParams(layoutParams);
                // Copies for the click lambda, which can only capture effectively final locals.
                final String finalSkill = skill;
                final int finalCurrent = current;
                final int finalCompletedNodes = completedNodes;
                flexboxLayout.setOnClickListener(view -> {
                    MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
                    Bundle bundle = new Bundle();
                    bundle.putString("skill", finalSkill);
                    // Looked up when the row is tapped, so it reads the skill's final track list
                    // built by the loop.
                    bundle.putSerializable("progress", skillsMap.get(finalSkill));
                    bundle.putInt("count", finalCompletedNodes);
                    bundle.putInt("current", finalCurrent);
                    bundle.putBooleanArray("complete", complete);
                    // The same fragment instance is reused for every row; each tap replaces its
                    // arguments and pushes it onto the back stack.
                    progressFragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayer, progressFragment, "").addToBackStack(null).commitAllowingStateLoss();

                });
                TextView statsTv = new TextView(getApplicationContext());
                ViewGroup.LayoutParams tvLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                statsTv.setLayoutParams(tvLayoutParams);
                statsTv.setText(stats);
                statsTv.setTextColor(Color.parseColor("#C1D4B5"));
                statsTv.setTypeface(ResourcesCompat.getFont(this, R.string.switch_font));
                // Uniform auto-sizing is applied only above Android O; older devices keep the
                // fixed size set below.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    statsTv.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                }
                statsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                statsTv.setGravity(Gravity.END);

                TextView skillTv = new TextView(getApplicationContext());
                skillTv.setLayoutParams(tvLayoutParams);
                skillTv.setText(skill);
                skillTv.setTextColor(getResources().getColor(R.color.darkGreen, getTheme()));
                skillTv.setTypeface(ResourcesCompat.getFont(this, R.string.switch_font));
                // With no unit given, 28 is taken as scaled pixels, like the explicit 19 sp of the
                // stats text.
                skillTv.setTextSize(28);
                skillTv.setLines(1);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {

                    skillTv.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                }
                skillTv.setGravity(Gravity.START);

                flexboxLayout.addView(skillTv);
                flexboxLayout.addView(statsTv);


                ProgressBar progressBar = new ProgressBar(getApplicationContext(), null, android.R.attr.progressBarStyleHorizontal);
                ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                progressBar.setLayoutParams(layoutParams1);
                // Rotating by 180 degrees makes the bar fill from the opposite edge.
                progressBar.setRotation(180);
                progressBar.setProgress((int) progressPercentage);
                Drawable progressDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.settings_progress_bar, getTheme());
                progressBar.setProgressDrawable(progressDrawable);
                // Layer 1 of settings_progress_bar is the layer tinted below; the tint is picked
                // at random from the answer colors, so the index runs from 0 to size minus 1.
                LayerDrawable progressDrawable1 = (LayerDrawable) progressBar.getProgressDrawable();
                Drawable drawable = progressDrawable1.getDrawable(1);
                List<Integer> colors = ColorsHelper.getAnswersColors(getApplicationContext());
                drawable.setTint(colors.get((int) (Math.random() * colors.size())));
                flexboxLayout.addView(progressBar);
                binding.statsLayout.addView(flexboxLayout);
            }
        }
        binding.statsLayout.setVisibility(View.VISIBLE);
        // Cancelling fires onAnimationCancel, which hides proceedLoader; listeners are removed
        // only afterwards so that callback still runs.
        animator.cancel();
        binding.loadIv.clearAnimation();
        animator.removeAllListeners();
    }


    /**
     * Swings loadIv from 0 to 360 degrees in 600 ms and back again without end, since repeat mode
     * is REVERSE and the count is infinite.
     */
    private void animateOnProceed() {
        binding.proceedLoader.setVisibility(View.VISIBLE);
        animator = ObjectAnimator.ofFloat(binding.loadIv, "rotation", 0.0f, 360.0f);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // binding is nulled in onDestroy, so a cancel arriving after destruction leaves
                // the views alone.
                if (binding != null && binding.loadIv != null) {
                    binding.proceedLoader.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();

    }
}
