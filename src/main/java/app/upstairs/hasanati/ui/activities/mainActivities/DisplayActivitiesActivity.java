/*
 * Plays a track's lessons. The nodes come from the "track" extra or from TrackViewModel, and the
 * activity nodes feed the pager; each slide launches the matching lesson screen through
 * loadActivity. A returned score is sent with sendNodeResults, and the track progress is then
 * reloaded through UserViewModel, whose LiveData drives onProgressLoaded. resultsBefore and
 * sentNodeId carry state across that round trip, so the report appears once, on the reload that
 * first holds one result per activity node. Leaving before the lesson is finished asks for
 * confirmation through the exit warning.
 */
package app.upstairs.hasanati.ui.activities.mainActivities;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.HasanatiActivity;
import app.upstairs.hasanati.data.models.MapLocation;
import app.upstairs.hasanati.data.models.NodeActivity;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.Skill;
import app.upstairs.hasanati.data.models.Track;
import app.upstairs.hasanati.data.models.TrackNode;
import app.upstairs.hasanati.data.models.User;
import app.upstairs.hasanati.data.models.UserNodeResult;
import app.upstairs.hasanati.data.models.enums.Status;
import app.upstairs.hasanati.data.models.requests.AppUserPathNodeRequest;
import app.upstairs.hasanati.data.models.responses.ApiResponse;
import app.upstairs.hasanati.data.repositories.AppRepository;
import app.upstairs.hasanati.data.repositories.CoursePathRepository;
import app.upstairs.hasanati.databinding.ActivityDisplayActivitiesBinding;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.helpers.SecureDateHelper;
import app.upstairs.hasanati.helpers.WarningHelper;
import app.upstairs.hasanati.ui.adapters.ActivitiesFragmentsAdapter;
import app.upstairs.hasanati.ui.fragments.ActivitySlideFragment;
import app.upstairs.hasanati.ui.fragments.LessonReportFragment;
import app.upstairs.hasanati.ui.fragments.WarningFragment;
import app.upstairs.hasanati.utilities.MethodsUtility;
import app.upstairs.hasanati.viewModels.TrackViewModel;
import app.upstairs.hasanati.viewModels.UserViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Lesson player opened by MapActivity for result: one ActivitySlideFragment per activity node of
 * the track. A played activity's result is sent, the track's progress reloaded, and when that
 * result completes the track the lesson report is shown, the user path node is created (or
 * updated) and the map index is set as the result.
 */
public class DisplayActivitiesActivity extends BaseActivity implements ActivitySlideFragment.OnFragmentInteractionListener,
        WarningFragment.OnWarningFragmentInteractionListener {

    /**
     * The request code that onActivityResult matches for lesson screens; results with any other
     * code are ignored.
     */
    private static final int LESSON_REQUEST = 2;
    /**
     * One day in milliseconds. It serves both as the 24-hour wait and as the unit for counting
     * late days.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private ActivityDisplayActivitiesBinding binding;
    private TrackViewModel trackViewModel;
    private UserViewModel userViewModel;
    /**
     * Either passed in by the map or fetched by id. Read by showTrack, lessonBackground and the
     * pager adapter.
     */
    private Track track;
    private Long trackId;
    /**
     * Only NodeActivity entries, in track order. Pager positions and the "index" sent to lesson
     * screens both index into this list.
     */
    private final List<TrackNode> activityNodes = new ArrayList<>();
    private int appCourseId;
    private int pathNodeId;
    /**
     * -1 when the user has no path node for this lesson yet. In that case the report applies the
     * late penalty and a node is created rather than updated.
     */
    private int userPathNodeId;
    /**
     * Defaults to 1 when the extra is missing, which leaves scores unchanged.
     */
    private double scoreCoeff;
    private String lastLessonFinishedAt;
    /**
     * Drawable id passed to every lesson screen. It stays the house background until showTrack
     * picks the track's place.
     */
    private int locationBg = R.drawable.bg_house;
    private boolean firstTime = false;
    /**
     * Number of the track's results before the first sent one that no reload held yet; -1 while
     * no sent result waits for the progress reload.
     */
    private int resultsBefore = -1;
    /** Node of the last sent result; the report check runs on the reload that holds it. */
    private Long sentNodeId;
    /**
     * Set once the report is shown. After that, leaving finishes at once without the exit warning.
     */
    private boolean lessonFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDisplayActivitiesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        track = (Track) intent.getSerializableExtra("track");
        // The ids default to -1 when their extras are missing.
        trackId = intent.getLongExtra("id", -1);
        appCourseId = intent.getIntExtra("appCourseId", -1);
        pathNodeId = intent.getIntExtra("pathNodeId", -1);
        userPathNodeId = intent.getIntExtra("userPathNodeId", -1);
        scoreCoeff = intent.getDoubleExtra("scoreCoeff", 1);
        lastLessonFinishedAt = intent.getStringExtra("last_lesson_finished_at");
        int order = intent.getIntExtra("order", 0);
        // The title reads "order: title". For example, order 3 and title X give "3: X", with the
        // digit converted to Arabic numerals when Arabic is selected.
        binding.trackTitle.setText((isArabic() ? MethodsUtility.toArabicNumbers(order) : String.valueOf(order))
                + ": " + intent.getStringExtra("title"));

        trackViewModel = new ViewModelProvider(this).get(TrackViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Observed for the whole life of the screen. Every progress reload passes through
        // onProgressLoaded: the first one, and the one after each sent result.
        userViewModel.getIsUserProgressByTrackLoaded().observe(this, this::onProgressLoaded);

        binding.homeBtn.setOnClickListener(v -> leave());
        // Registered with this activity as owner, so the callback is dropped with the screen. Both
        // back and the home button go through leave.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                leave();
            }
        });

        loadTrack();
    }

    /**
     * Uses the track passed by the map when it carries its nodes, otherwise fetches it.
     */
    private void loadTrack() {
        if (track != null && track.getNodes() != null && !track.getNodes().isEmpty()) {
            showTrack();
            return;
        }
        trackViewModel.getTrackData(trackId);
        trackViewModel.getTrackLiveData().observe(this, resource -> {
            if (resource.status == Status.SUCCESS && resource.data != null) {
                // Removed on the first success, so a later emission cannot rebuild the pager;
                // loading values are ignored.
                trackViewModel.getTrackLiveData().removeObservers(this);
                track = resource.data;
                showTrack();
            } else if (resource.status == Status.ERROR) {
                trackViewModel.getTrackLiveData().removeObservers(this);
                // The warning's reconnect calls reconnect, which fetches the track again while
                // activityNodes is still empty.
                WarningHelper.getConnectionFragment(this, R.id.fragmentLayer);
            }
        });
    }

    private void showTrack() {
        // Cleared first so that a second call does not append the nodes twice.
        activityNodes.clear();
        // Milestone nodes have no slide: only activity nodes are played.
        for (TrackNode node : track.getNodes()) {
            if (node instanceof NodeActivity) activityNodes.add(node);
        }
        locationBg = lessonBackground();
        // Progress is requested only after the pager exists, because the slides read it through
        // the listener methods below.
        binding.pager.setAdapter(new ActivitiesFragmentsAdapter(getSupportFragmentManager(), activityNodes, track));
        loadProgress();
    }

    /**
     * Background of the lesson screens: the track's map place (the skill named like a place).
     */
    private int lessonBackground() {
        if (track.getSkills() != null) {
            for (Skill skill : track.getSkills()) {
                // The first skill whose name is a known place wins; later skills are not checked.
                if (MapLocation.getLocationsNames().contains(skill.getName())) {
                    return MapLocation.getLessonBackground(skill.getName(), this);
                }
            }
        }
        return R.drawable.bg_house;
    }

    private void loadProgress() {
        // The body is a JSON object with one track id, for example {"track_ids":[12]} for track
        // 12.
        userViewModel.getUserProgressByTrack("{\"track_ids\":[" + trackId + "]}", 3, this);
    }

    private List<UserNodeResult> trackResults() {
        HashMap<Long, List<UserNodeResult>> progress = userViewModel.getProgressTrackNodes();
        // A missing map, or a missing entry for this track, gives an empty list, so callers can
        // always take its size.
        List<UserNodeResult> results = progress != null ? progress.get(trackId) : null;
        return results != null ? results : new ArrayList<>();
    }

    private void onProgressLoaded(Resource<Boolean> resource) {
        if (resource.status == Status.ERROR) {
            WarningHelper.getConnectionFragment(this, R.id.fragmentLayer);
            return;
        }
        if (resource.status != Status.SUCCESS) return;

        // The star count is the track's collected score truncated to an int.
        int stars = userViewModel.getTrackCollectedScore(trackId, userViewModel.getProgressTrackNodes()).intValue();
        binding.numStarts.setText(isArabic() ? MethodsUtility.toArabicNumbers(stars) : String.valueOf(stars));

        // Runs only while a sent result is waiting and the reloaded progress already holds a score
        // for its node (-1 means none yet). Otherwise a later reload checks again.
        if (resultsBefore > -1 && userViewModel.getScoreForNode(trackId, sentNodeId) != -1) {
            int before = resultsBefore;
            // Reset before the check, so one waiting result can trigger the report at most once.
            resultsBefore = -1;
            List<UserNodeResult> results = trackResults();
            // Example with 5 activity nodes: 4 results before the first send and 5 after the
            // reload show the report. Replaying a lesson when 5 were already done gives before =
            // 5, so no second report appears.
            if (before < activityNodes.size() && results.size() >= activityNodes.size()) {
                finishLesson(results);
            }
        }
        // The slides read isFirstTime while this value is dispatched; later renders are not new.
        binding.pager.post(() -> firstTime = false);
    }

    /**
     * Report: collected score × coefficient less the late penalty; the total it shows (truncated
     * toward zero) is saved as the user path node score.
     */
    private void finishLesson(List<UserNodeResult> results) {
        float lessonScore = userViewModel.getTotalScore(results);
        // The penalty applies only when the user path node is about to be created. Updates of an
        // existing node carry no loss.
        double loss = userPathNodeId == -1 ? latePenalty() : 0;

        Fragment report = new LessonReportFragment();
        Bundle bundle = new Bundle();
        bundle.putFloat("lessonScore", lessonScore);
        bundle.putDouble("loss", loss);
        bundle.putDouble("coefficient", scoreCoeff);
        report.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.reportLayer, report, "lesson_report")
                .commitAllowingStateLoss();

        User user = new PrefManager(getApplicationContext()).getActiveUser();
        if (user != null) {
            // Example: lessonScore 10, coefficient 1.5 and loss 3 give 15 - 3 = 12. A total of
            // -2.5 truncates to -2 and is raised to 0.
            float score = Math.max(0, (int) (lessonScore * scoreCoeff - loss));
            AppUserPathNodeRequest request = new AppUserPathNodeRequest(user.getId(), pathNodeId, score);
            CoursePathRepository coursePathRepository = new CoursePathRepository(getApplicationContext());
            if (userPathNodeId == -1) {
                coursePathRepository.createUserPathNode(request);
            } else {
                coursePathRepository.updateAppUserPathNode(userPathNodeId, request);
            }
        }

        Intent result = new Intent();
        // Passes back the map's own "index" extra, so the map knows which place was finished; -1
        // if the map sent none.
        result.putExtra("index", getIntent().getIntExtra("index", -1));
        setResult(RESULT_OK, result);
        lessonFinished = true;
    }

    /**
     * A lesson opens 24 hours after the previous one was finished; each further whole day costs
     * one star (at most three), times the coefficient.
     */
    private double latePenalty() {
        if (lastLessonFinishedAt == null || lastLessonFinishedAt.isEmpty()) return 0;
        Date finishedAt = MethodsUtility.stringToDate(lastLessonFinishedAt, "yyyy-MM-dd HH:mm:ss");
        // A date that does not parse to a value adds no penalty.
        if (finishedAt == null) return 0;
        // The current time comes from SecureDateHelper. Example: finished 3 days and 5 hours ago
        // gives (3d5h - 1d) / 1d = 2 late days, and 2 × 1.5 = 3.0 with coefficient 1.5. Within the
        // first day the count is 0 or negative and is clamped to 0.
        long daysLate = (SecureDateHelper.getInstance().getDate().getTime() - finishedAt.getTime() - DAY) / DAY;
        return Math.min(Math.max(daysLate, 0), 3) * scoreCoeff;
    }

    private void leave() {
        MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
        if (lessonFinished) {
            finish();
        } else {
            WarningHelper.getExitFragment(this);
        }
    }

    @Override
    public void loadActivity(String type, String activityTitle, int index) {
        HasanatiActivity activity = HasanatiActivity.getHasanatiActivitiesWithAnim(type, activityTitle, this);
        // An unknown type or title gives null, and the tap does nothing.
        if (activity == null) return;
        NodeActivity node = (NodeActivity) activityNodes.get(index);
        // The screen started is the runtime class of the object that getActivityClass returns.
        Intent intent = new Intent(this, activity.getActivityClass().getClass());
        intent.putExtra("data", node.getNode());
        intent.putExtra("totalScore", node.getNode().getScore());
        intent.putExtra("index", index);
        intent.putExtra("locationBg", locationBg);
        // The lesson screen sends the same index back, and onActivityResult uses it to pick the
        // node out of activityNodes again.
        startActivityForResult(intent, LESSON_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lesson screens return 1 with {totalScore, index} once the activity is answered.
        if (requestCode != LESSON_REQUEST || resultCode != RESULT_FIRST_USER || data == null) return;
        NodeActivity node = (NodeActivity) activityNodes.get(data.getIntExtra("index", -1));
        int score = data.getIntExtra("totalScore", 0);

        // Only the first send in a waiting period records the count. Several lessons played before
        // one reload are therefore all compared against the count from before the first of them.
        if (resultsBefore == -1) resultsBefore = trackResults().size();
        sentNodeId = node.getId();
        // Set before the reload, so the slides animate the star of the newly earned result.
        firstTime = true;
        trackViewModel.sendNodeResults(appCourseId, node.getId().intValue(), "correct", score);
        // Saved or refused (already sent on a replay), the progress is reloaded either way.
        trackViewModel.getIsNodeResultsSaved().observe(this, saved -> {
            if (saved.status == Status.LOADING) return;
            // Removed as soon as a final value arrives, so each sent result triggers one progress
            // reload.
            trackViewModel.getIsNodeResultsSaved().removeObservers(this);
            loadProgress();
        });
    }

    @Override
    public LiveData<Resource<Boolean>> getIsUserProgressByTrackLoaded() {
        return userViewModel.getIsUserProgressByTrackLoaded();
    }

    @Override
    public int getScoreForNode(Long activeTrackId, Long nodeId) {
        // Narrowed to int for the slides. A node without a result gives -1, the same value checked
        // in onProgressLoaded.
        return (int) userViewModel.getScoreForNode(activeTrackId, nodeId);
    }

    @Override
    public double getScoreCoefficient() {
        return scoreCoeff;
    }

    /**
     * True while the progress reloaded after a played activity is shown, so only newly earned
     * stars animate.
     */
    @Override
    public boolean isFirstTime() {
        return firstTime;
    }

    @Override
    public void reconnect() {
        // The connection warning is found by its "connection" tag and removed before retrying.
        Fragment warning = getSupportFragmentManager().findFragmentByTag("connection");
        if (warning != null) {
            getSupportFragmentManager().beginTransaction().remove(warning).commitAllowingStateLoss();
        }
        // No activity nodes means the track itself never arrived, so the retry starts from the
        // track; otherwise only the progress is reloaded.
        if (activityNodes.isEmpty()) {
            loadTrack();
        } else {
            loadProgress();
        }
    }

    @Override
    public LiveData<Resource<ApiResponse>> resetProgress() {
        User user = new PrefManager(getApplicationContext()).getActiveUser();
        // Starts the reset for the active user and this course. The caller observes the returned
        // LiveData.
        return new AppRepository(getApplicationContext()).resetUserProgressNodes(appCourseId, user.getId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
