/*
 * Shows a course's zoomable map, lets the user step through its lessons with arrow buttons, and
 * opens the chosen lesson in DisplayActivitiesActivity. Course path nodes and user path nodes are
 * fetched in parallel. Once both arrive, UserViewModel supplies the last reached index. showMap
 * runs only when that index, both lists and the map image are all ready. The shared activeIndex
 * and lastOrder decide which node is shown, whether it can be played, and whether a wait countdown
 * replaces its title. Option, PIN, tour, achievement, review and warning screens are fragments
 * added over fragmentLayer, and the activity implements their callbacks.
 */
package app.upstairs.hasanati.ui.activities.mainActivities;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.AppTag;
import app.upstairs.hasanati.data.models.MapLocation;
import app.upstairs.hasanati.data.models.NodeTrack;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.Track;
import app.upstairs.hasanati.data.models.User;
import app.upstairs.hasanati.data.models.UserNodeResult;
import app.upstairs.hasanati.data.models.enums.Status;
import app.upstairs.hasanati.data.models.requests.Review;
import app.upstairs.hasanati.data.models.responses.ApiResponse;
import app.upstairs.hasanati.data.models.responses.AppCourse;
import app.upstairs.hasanati.data.models.responses.AppCoursePathNode;
import app.upstairs.hasanati.data.models.responses.AppUserPathNode;
import app.upstairs.hasanati.data.models.subscriptions.AppSubscriptionPlan;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscription;
import app.upstairs.hasanati.data.repositories.AppRepository;
import app.upstairs.hasanati.data.repositories.CoursePathRepository;
import app.upstairs.hasanati.data.repositories.ProgressRepository;
import app.upstairs.hasanati.databinding.ActivityMapBinding;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.helpers.PicassoDecoder;
import app.upstairs.hasanati.helpers.PicassoRegionDecoder;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.helpers.ScreenHelper;
import app.upstairs.hasanati.helpers.SecureDateHelper;
import app.upstairs.hasanati.helpers.WarningHelper;
import app.upstairs.hasanati.notification.LocalNotificationReceiver;
import app.upstairs.hasanati.services.AudioService;
import app.upstairs.hasanati.services.MediaCallbacks;
import app.upstairs.hasanati.ui.activities.animatedActivities.LauncherActivity;
import app.upstairs.hasanati.ui.fragments.AchievementReached;
import app.upstairs.hasanati.ui.fragments.LoadingMapFragment;
import app.upstairs.hasanati.ui.fragments.OptionFragment;
import app.upstairs.hasanati.ui.fragments.PinDialogFragment;
import app.upstairs.hasanati.ui.fragments.ReviewFragment;
import app.upstairs.hasanati.ui.fragments.TourFragment;
import app.upstairs.hasanati.ui.fragments.WarningFragment;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.PaymentHandlerFragment;
import app.upstairs.hasanati.utilities.MethodsUtility;
import app.upstairs.hasanati.viewModels.TrackViewModel;
import app.upstairs.hasanati.viewModels.UserViewModel;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.OkHttpClient;

/**
 * Implements the callback interfaces of every overlay fragment it hosts, the audio player listener
 * and the map image listener, so those components call back into this activity directly.
 */
public class MapActivity extends BaseActivity implements View.OnClickListener, TourFragment.OnTourFragmentInteractionListener,
        OptionFragment.OnOptionFragmentInteractionListener, PinDialogFragment.OnFragmentInteractionListener,
        AchievementReached.OnFragmentInteractionListener, WarningFragment.OnWarningFragmentInteractionListener,
        PaymentHandlerFragment.OnFragmentInteractionListener, View.OnTouchListener, MediaCallbacks.playerCallBack,
        SubsamplingScaleImageView.OnImageEventListener, ReviewFragment.OnFragmentInteractionListener {

    /**
     * True while the option fragment is on screen; optionClicked uses it to choose between adding
     * the menu and closing it through toggleOptionMenu.
     */
    private boolean optionMenuEnabled = false;
    private TrackViewModel trackViewModel;
    private AppCourse appCourse;
    /**
     * Read from the intent, default -1. With isLocked set, lessonPlay sends any index at or above
     * this value to plan selection, so a missing extra (-1) redirects every lesson.
     */
    private int freeTrialLessonsCount;
    /**
     * Index reported back by the lesson screen; showMap restores activeIndex from it when
     * fromDisplay is set.
     */
    private int previousOrder = 0;
    /**
     * Index into coursePathNodes of the node currently centred on the map; the arrow buttons move
     * it and setupTitle, setupArrows and setupPlayBtn all read it.
     */
    private int activeIndex;
    private PrefManager prefManager;
    private HashMap<Long, List<UserNodeResult>> userNodeResults;
    private boolean progressLoaded = false;
    /**
     * Index of the last reached path node, delivered by UserViewModel; nodes beyond it count as
     * not reached unless the user already has a record for them.
     */
    private int lastOrder;
    /**
     * Remaining wait in milliseconds before the last reached lesson may be played. It is null
     * until setupTitle first runs, 0 when there is no wait, and positive while the countdown is
     * active.
     */
    private Long countTime = null;
    private Long totalCollectedScore = 0L;
    private Boolean tourMode = false;
    /**
     * Set once a lesson returns a result and never cleared, so every later showMap restores
     * previousOrder and checks for newly won achievements.
     */
    private boolean fromDisplay = false;
    private String currentLang;
    /**
     * Tracks whether the activity is between start/resume and pause/stop; showMap starts the
     * ambient loop only while this is true.
     */
    private boolean isVisible = false;
    private AudioService audioService;
    /**
     * Field, not the showMap method: becomes true once the map is shown outside tour mode, and
     * onResume resumes audio only after that.
     */
    private boolean showMap = false;
    /**
     * These three readiness flags, plus progressLoaded, must all be true before showMap does
     * anything.
     */
    private boolean userPathNodesLoaded = false;
    private boolean coursePathLoaded = false;
    private boolean mapImageLoaded = false;
    private UserViewModel userViewModel;
    /**
     * -1 means no path was passed in; loadCoursePathNodes then replaces it with the course's
     * active path id before either fetch builds its request.
     */
    private int appCoursePathId = -1;
    private List<AppCoursePathNode> coursePathNodes;
    private List<AppUserPathNode> userPathNodes;
    /**
     * Set to the same list as coursePathNodes in showMap; setupTitle reads node titles and orders
     * from it.
     */
    private List<AppCoursePathNode> openPathNodes;
    private ActivityMapBinding binding;
    /**
     * Set when Play starts opening a lesson and cleared in onActivityResult, so arrows and Play
     * are ignored in between.
     */
    private boolean disableLessonSelection = false;
    /**
     * Snapshot of activeIndex at the moment Play was pressed, sent to the lesson screen as
     * "index".
     */
    private int selectedIndex = -1;
    /**
     * Creation time of the newest user path node, compared against the node's wait seconds in
     * setupTitle. It is null when the whole course is finished or in debug, which disables the
     * countdown.
     */
    private Date lastTrackFinishedOn;
    private ArrayList<AppSubscriptionPlan> levelPlans;
    /**
     * Image URL of the last displayed achievement, handed to AchievementReached through
     * achievementUrl().
     */
    private String achievementImage;
    private AppRepository appRepository;
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean isTrial = false;
    private boolean isLocked;
    private ArrayList<String> skuList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMapBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Remembered so that, when settings return (request code 0), onActivityResult can recreate
        // the activity if the language changed.
        currentLang = LocaleUtils.getSelectedLanguageId();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        appCourse = getIntent().getParcelableExtra("app_course");
        appCoursePathId = getIntent().getIntExtra("appCoursePathId", -1);
        isLocked = getIntent().getBooleanExtra("LOCKED", false);
        levelPlans = getIntent().getParcelableArrayListExtra("levelPlans");
        audioService = AudioService.getSharedInstance(getApplicationContext());
        // The audio service is shared; registering here lets onPlayingEnd restart the ambient
        // loop. lessonPlay clears the listener and onActivityResult restores it.
        audioService.setPlayerListener(this);

        binding.optionBtn.setOnClickListener(this::optionClicked);
        binding.lessonPlay.setOnClickListener(this::lessonPlay);

        // Without a course nothing else can be built, so the map stays empty and no back handler
        // is registered.
        if (appCourse == null) {
            return;
        }

        initMap();

        // Back closes the topmost overlay first: the achievement, then the review, then the option
        // menu. Only when none is present does it leave for the levels screen.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment achievementReached = fragmentManager.findFragmentByTag("achievementReached"),
                        reviewFragment = fragmentManager.findFragmentByTag("reviewFragment"),
                        loadingMap = fragmentManager.findFragmentByTag("loadingMap");
                Fragment optionMenu = fragmentManager.findFragmentByTag("optionMenu");

                if (achievementReached != null && achievementReached.isVisible()) {
                    hideAchievement();
                } else if (reviewFragment != null && reviewFragment.isVisible()) {
                    hideReviewFragment();
                } else if (optionMenu != null) {
                    toggleOptionMenu();
                } else {
                    redirectToLevels();
                }
            }
        });
    }

    /**
     * Builds a "lesson is opened" notification for the lastOrder node and schedules it countTime
     * milliseconds ahead. It falls back to a level name from preferences when there is no course.
     */
    private void scheduleNotification() {
        if (countTime != null) {
            Notification notification = getNotification(
                    ((NodeTrack) coursePathNodes.get(lastOrder)).getNodeable().getTitle(),
                    appCourse != null ?
                            appCourse.getTitle() :
                            MethodsUtility.getLevel(prefManager.getActiveMapTag(), this));
            sendLocalNotification(notification, countTime);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isVisible = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;

        // Audio resumes only after showMap has marked the map as shown, so nothing plays behind
        // the loader or the tour.
        if (!audioService.isPlayerPlaying() && showMap) {
            audioService.resumePlayer();
        }
    }

    /**
     * Also reached from reconnect(), so it first removes whatever fragment occupies fragmentLayer,
     * such as a connection warning, before rebuilding the state and restarting both fetches.
     */
    private void initMap() {
        Fragment loaderMap = getSupportFragmentManager().findFragmentById(R.id.fragmentLayer);

        if (loaderMap != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(loaderMap)
                    .commitAllowingStateLoss();
        }

        prefManager = new PrefManager(getApplicationContext());
        appRepository = new AppRepository(getApplicationContext());
        isVisible = true;
        trackViewModel = new ViewModelProvider(this).get(TrackViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // The listener is set before the image so onImageLoaded, which sets mapImageLoaded and
        // calls showMap, cannot be missed.
        binding.map.setOnImageEventListener(this);
        setMapViewImage();

        binding.map.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        binding.map.setLifeCycleOwner(this);
        binding.map.setMaxScale(7f);
        binding.map.setMapLocations(MapLocation.initializeLocations(this, appCourse.getTags()));

        binding.map.setOnTouchListener(this);

        coursePathNodes = new ArrayList<>();
        userPathNodes = new ArrayList<>();
        freeTrialLessonsCount = getIntent().getIntExtra("number_of_free_lessons", -1);
        isTrial = getIntent().getBooleanExtra("isTrial", false);
        // Order matters: loadCoursePathNodes resolves appCoursePathId from -1 to the active path
        // id, and loadUserPathNodes builds its request from that field.
        loadCoursePathNodes();
        loadUserPathNodes();

        optionMenuEnabled = false;
        binding.lessonNext.setOnClickListener(this);
        binding.lessonBack.setOnClickListener(this);

    }

    /**
     * Without an image URL no image is set, so onImageLoaded never fires, mapImageLoaded stays
     * false and showMap's gate never opens.
     */
    private void setMapViewImage() {
        if (appCourse.getImage_media() != null && appCourse.getImage_media().getUrl() != null) {
            String url = appCourse.getImage_media().getUrl();
            Picasso picasso = Picasso.get();
            // Picasso decodes the full bitmap and a region decoder backed by a new OkHttpClient
            // serves zoomed tiles, both reading from the same URL.
            binding.map.setBitmapDecoderFactory(() -> new PicassoDecoder(url, picasso));
            binding.map.setRegionDecoderFactory(() -> new PicassoRegionDecoder(new OkHttpClient()));
            binding.map.setImage(ImageSource.uri(url));
        }
    }

    /**
     * During the tour the options button doubles as the tour's close button. Otherwise it opens
     * the option menu with the course and trial settings, dims the map to 0.4 alpha and swaps the
     * icon, or closes the menu if it is already open.
     */
    public void optionClicked(View v) {
        if (tourMode) {

            TourFragment fragment = (TourFragment) getSupportFragmentManager().findFragmentByTag("tourFragment");
            if (fragment != null) {
                fragment.closeButtonClicked(v);
            }

        } else {
            if (!optionMenuEnabled) {
                MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
                Fragment optionFragment = new OptionFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("appCourse", appCourse);
                bundle.putInt("number_of_free_lessons", freeTrialLessonsCount);
                bundle.putBoolean("isTrial", isTrial);
                optionFragment.setArguments(bundle);
                binding.optionBtn.setImageResource(R.drawable.btn_close);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragmentLayer, optionFragment, "optionMenu")
                        .commit();
                binding.shader.animate().alpha(0.4f).setDuration(300).start();
                optionMenuEnabled = true;
            } else {
                toggleOptionMenu();
            }
        }
    }

    /**
     * Closes the option menu and any open PIN dialog, undims the map, and puts the location title
     * back from the map's active location. It then restores the options icon and restarts the
     * ambient loop.
     */
    private void toggleOptionMenu() {
        Fragment optionMenu = getSupportFragmentManager().findFragmentByTag("optionMenu");

        if (optionMenu != null) {
            binding.shader.animate().alpha(0f).setDuration(300).start();
            getSupportFragmentManager().beginTransaction()
                    .remove(optionMenu)
                    .commit();
            if (binding.map.getActiveMapLocation() != null) {
                binding.locationTitle.setText(binding.map.getActiveMapLocation().getTitle());
            }
            optionMenuEnabled = false;
        }
        if (getSupportFragmentManager().findFragmentByTag("pinDialog") != null) {
            togglePinDialog();
        }
        MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
        binding.optionBtn.setImageResource(R.drawable.btn_options);
        playMapSounds();
    }

    /**
     * The first tag's name picks the looping background track; any name other than the three
     * listed leaves the current audio unchanged.
     */
    private void playMapSounds() {
        if (appCourse != null && appCourse.getTags() != null && !appCourse.getTags().isEmpty()) {
            switch (appCourse.getTags().get(0).getName()) {
                case "Desert":
                    audioService.playFileStream("asset:///desert.mp3", true);
                    break;
                case "Village":
                    audioService.playFileStream("asset:///map_sound.mp3", true);
                    break;
                case "City":
                    audioService.playFileStream("asset:///city.mp3", true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Arrow taps are ignored during the tour and while a lesson is being opened.
        if (tourMode || disableLessonSelection) {
            return;
        }

        // Arrow meaning mirrors with layout direction: in Arabic "next" increments the index,
        // otherwise it decrements it, and "back" does the opposite.
        if (view.equals(binding.lessonNext)) {
            activeIndex = isArabic() ? binding.map.incrementActiveIndex() : binding.map.decrementActiveIndex();
        } else if (view.equals(binding.lessonBack)) {
            activeIndex = isArabic() ? binding.map.decrementActiveIndex() : binding.map.incrementActiveIndex();
        }

        setupTitle();
        setupArrows();
        setupPlayBtn();
    }

    /**
     * Shows Play, or Redo when the node is completed, for reached unlocked nodes and for every
     * skip node regardless of lock. Example: a locked skip node gets Play, while an unlocked node
     * past lastOrder with no user record gets the lock icon.
     */
    private void setupPlayBtn() {
        if (coursePathNodes.isEmpty()) {
            return;
        }
        if (!isLessonNotReached(activeIndex) && !coursePathNodes.get(activeIndex).getIs_locked()
                || coursePathNodes.get(activeIndex).getIs_skip_node()) {
            binding.lessonPlay.setImageResource(userViewModel.isPathNodeCompleted(userPathNodes, coursePathNodes, activeIndex)
                    ? R.drawable.ic_redo
                    : R.drawable.btn_play);
        } else {
            binding.lessonPlay.setImageResource(R.drawable.btn_lock);
        }
    }

    /**
     * Opens LoginActivity in upgrade mode with the current course and its level plans.
     */
    @Override
    public void selectNewPlan(boolean isFreePlanExcluded) {
        Intent intent = new Intent(MapActivity.this, LoginActivity.class);
        intent.putExtra("isUpgrade", true);
        intent.putExtra("appCourse", appCourse);
        intent.putParcelableArrayListExtra("levelPlans", levelPlans);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * While the countdown runs on the last reached node, Play is ignored unless that node is a
     * skip node.
     */
    public void lessonPlay(View view) {
        if (countTime != null && countTime > 0 && activeIndex == lastOrder && !coursePathNodes.get(activeIndex).getIs_skip_node()) {
            return;
        }
        // Play does nothing in tour mode, while a lesson is already being opened, for locked
        // nodes, and for lessons past the last reached one that have no user record yet (see
        // isLessonNotReached). Skip nodes are exempt from that last rule.
        if (tourMode ||
                (isLessonNotReached(activeIndex)
                        && !coursePathNodes.get(activeIndex).getIs_skip_node()) || disableLessonSelection ||
                coursePathNodes.get(activeIndex).getIs_locked()) {
            return;
        }
        // Locked courses allow only the first freeTrialLessonsCount indexes; a later index opens
        // plan selection and logs a list-view analytics event.
        if (isLocked && activeIndex >= freeTrialLessonsCount) {
            redirectToPlansSelection();

            // firebase analytics
            Bundle bundle = new Bundle();
            bundle.putInt(FirebaseAnalytics.Param.ITEM_LIST_ID, appCourse.getId());
            bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, appCourse.getTitle());
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
        } else {
            // Locks selection and records the index before observing the map's selection, whose
            // callback opens the lesson.
            disableLessonSelection = true;
            selectedIndex = activeIndex;
            MethodsUtility.playSound(getApplicationContext(), "asset:///house.mp3", false);

            binding.map.getSelected().observe(MapActivity.this, selectedValue -> {
                if (selectedValue != null) {
                    try {
                        Track track = (Track) selectedValue;
                        // The map's selected value must be a Track with a non-negative id;
                        // anything else, including a failed cast, ends in the catch below and the
                        // lesson is not opened.
                        if (track.getId() >= 0) {

                            trackViewModel.setActiveTrackId(track.getId());
                            Intent intent = new Intent(MapActivity.this, DisplayActivitiesActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("track", (Serializable) track);
                            intent.putExtra("id", track.getId());
                            intent.putExtra("title", track.getTitle());
                            intent.putExtra("index", selectedIndex);
                            // "order" is 1-based: activeIndex 0 is sent as order 1.
                            intent.putExtra("order", activeIndex + 1);
                            intent.putExtra("progress", userNodeResults);
                            intent.putExtra("appCourseId", appCourse.getId());
                            intent.putExtra("last_lesson_finished_at"
                                    , getPreviousLessonFinishedAt());
                            AppCoursePathNode pathNode = userViewModel.getPathNodeByNodeId(track.getId(), coursePathNodes
                            );
                            // firebase analytics
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, track.getId().toString());
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, track.getTitle());
                            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "lesson");
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            // Score coefficient and path node id come from the course node
                            // matching the track id; setupTitle uses the same coefficient to scale
                            // the displayed maximum score.
                            double coefficient = pathNode.getScore_coefficient();
                            intent.putExtra("pathNodeId", pathNode.getId());
                            intent.putExtra("scoreCoeff", coefficient);
                            AppUserPathNode userPathNode = userViewModel.getUserPathNodeByNodeId(pathNode.getId(), userPathNodes);
                            // -1 tells the lesson screen the user has no record for this node yet.
                            intent.putExtra("userPathNodeId", userPathNode != null ? userPathNode.getId().intValue() : -1);

                            // Request code 1 routes the return through onActivityResult, which
                            // unlocks selection and reloads progress. The player listener is
                            // cleared so sounds ending while away do not restart the map loop.
                            startActivityForResult(intent, 1);
                            audioService.setPlayerListener(null);
                        }
                    } catch (Exception ex) {
                        Log.i("onTouchMap", "onChanged: " + ex.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Returns false whenever the node at this index already has a user path
     * node. Otherwise it returns true only for indexes beyond lastOrder. In short, true means "not
     * reached yet".
     */
    private boolean isLessonNotReached(int activeIndex) {
        // Both fall-through returns use the same rule. Example with lastOrder 3: index 5 with no
        // user record returns true, while index 5 with a user record returns false.
        if (userPathNodes != null && !userPathNodes.isEmpty()) {
            for (AppUserPathNode appUserPathNode : userPathNodes) {
                if (appUserPathNode.getApp_course_path_node_id().equals(coursePathNodes.get(activeIndex).getId())) {
                    return false;
                }
            }

            return activeIndex > lastOrder;
        }
        return activeIndex > lastOrder;
    }

    /**
     * Hit-tests touch-down points against named map regions and plays a horn for "BUS". It returns
     * false so the map still receives the event for panning and zooming.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            String clicked = binding.map.getClicked(new PointF(event.getX(), event.getY()));
            Log.i("Click", "onTouch: " + clicked);

            if (clicked != null && clicked.equals("BUS")) {
                audioService.playFileStream("asset:///bus_horn.mp3", false);
            }
            Log.i("Click", event.getX() + "-" + event.getY());
        }

        return false;
    }

    private void loadCoursePathNodes() {
        // With no path id, the course's active path is used for both node fetches.
        if (appCoursePathId == -1) appCoursePathId = appCourse.getActive_app_course_path_id().intValue();

        // Request body is a JSON object holding a one-element id list with the resolved path id;
        // loadUserPathNodes sends the same shape.
        String data = "{\"app_course_path_ids\":[" + appCoursePathId + "]}";
        CoursePathRepository coursePathRepository = new CoursePathRepository(getApplicationContext());
        coursePathRepository.fetchAppCoursePathNodes(data);
        // A new repository is created per call, and the observer detaches itself on success or on
        // an error that carries a message.
        coursePathRepository.getAppCoursePathNodes().observe(this, listResource -> {
            switch (listResource.status) {
                case SUCCESS:
                    if (listResource.data != null) {
                        // Marks its half of the data ready; checkUserProgressState proceeds only
                        // once the user path nodes have also arrived.
                        coursePathLoaded = true;
                        coursePathNodes = listResource.data;
                        checkUserProgressState();
                    }
                    coursePathRepository.getAppCoursePathNodes().removeObservers(MapActivity.this);
                    break;
                case LOADING:
                    // Adds the loading screen under the tag "loadingMap", which removeLoader and
                    // the back handler look up later.
                    Fragment loadingMapFragment = new LoadingMapFragment();
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragmentLayer, loadingMapFragment, "loadingMap")
                            .commitAllowingStateLoss();

                    break;
                case ERROR:
                    if (listResource.message != null) {
                        coursePathRepository.getAppCoursePathNodes().removeObservers(MapActivity.this);
                    }
                    // On failure the user sees a toast and a connection warning in fragmentLayer;
                    // its reconnect callback runs initMap again.
                    Toast.makeText(this, R.string.problem_loading_course_lessons, Toast.LENGTH_LONG).show();
                    WarningHelper.getConnectionFragment(this, R.id.fragmentLayer);

                    break;

            }
        });

    }

    private void loadUserPathNodes() {
        // Clears progressLoaded so showMap waits for a fresh last-reached index after these nodes
        // reload.
        progressLoaded = false;
        CoursePathRepository coursePathRepository = new CoursePathRepository(getApplicationContext());
        String data = "{\"app_course_path_ids\":[" + appCoursePathId + "]}";
        coursePathRepository.fetchAppUserPathNodes(data);
        // Unlike the course node fetch there is no LOADING branch; the loader added by
        // loadCoursePathNodes covers both requests.
        coursePathRepository.userPathNodesLiveData().observe(this, nodeResource -> {
            switch (nodeResource.status) {
                case ERROR:
                    if (nodeResource.message != null) {
                        coursePathRepository.userPathNodesLiveData().removeObservers(MapActivity.this);
                    }
                    Toast.makeText(this, R.string.problem_loading_user_progress, Toast.LENGTH_LONG).show();
                    WarningHelper.getConnectionFragment(this, R.id.fragmentLayer);

                    break;
                case SUCCESS:
                    if (nodeResource.data != null) {
                        userPathNodes = nodeResource.data;
                        userPathNodesLoaded = true;
                        checkUserProgressState();
                    }
                    coursePathRepository.userPathNodesLiveData().removeObservers(MapActivity.this);
                    break;
            }
        });
    }

    /**
     * Called from both fetch callbacks; only the second one to finish passes the check. It then
     * asks the view model for the last reached index.
     */
    private void checkUserProgressState() {
        if (userPathNodesLoaded && coursePathLoaded) {
            userViewModel.checkReachedUserPathNodes(coursePathNodes, userPathNodes, this);

            userViewModel.getLastReachedPathNodeIndex().observe(this, integerResource -> {
                switch (integerResource.status) {
                    case SUCCESS:
                        if (integerResource.data != null) {
                            // A null or negative index is ignored and the observer stays attached;
                            // the first index of 0 or more sets lastOrder, calls showMap and
                            // detaches the observer.
                            if (integerResource.data > -1) {
                                progressLoaded = true;
                                lastOrder = integerResource.data;
                                showMap();
                                userViewModel.getLastReachedPathNodeIndex().removeObservers(MapActivity.this);
                            }
                        }
                        break;
                    case ERROR:
                        userViewModel.getLastReachedPathNodeIndex().removeObservers(MapActivity.this);
                        Toast.makeText(MapActivity.this, R.string.problem_loading_course_lessons, Toast.LENGTH_LONG).show();
                        WarningHelper.getConnectionFragment(this, R.id.fragmentLayer);
                        break;
                }
            });
        }
    }

    /**
     * Called by the PIN dialog; a correct code closes the dialog and opens settings.
     */
    @Override
    public void submitCode(boolean checked) {
        if (checked) {
            togglePinDialog();
            redirectToSettings();
        }
    }

    /**
     * Forwards progress, course, subscriptions from this activity's own intent, and level plans.
     * Request code 0 lets onActivityResult detect a language change.
     */
    private void redirectToSettings() {
        Intent settingsIntent = new Intent(MapActivity.this, SettingsActivity.class);
        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        settingsIntent.putExtra("progress", userViewModel.getProgressNodes());
        settingsIntent.putExtra("appCourse", appCourse);
        settingsIntent.putParcelableArrayListExtra("userSubscriptions", getIntent().getParcelableArrayListExtra("user_subscriptions"));
        settingsIntent.putExtra("activeSubscription", (AppUserSubscription) getIntent().getParcelableExtra("active_subscription"));
        settingsIntent.putParcelableArrayListExtra("levelPlans", levelPlans);
        startActivityForResult(settingsIntent, 0);
    }

    @Override
    public void togglePinDialog() {

        // PIN protection defaults to on. When turned off, settings open directly instead of
        // showing the dialog.
        SharedPreferences sharedPreferences = getSharedPreferences("preferences", MODE_PRIVATE);
        if (!sharedPreferences.getBoolean("pinCodeEnabled", true)) {
            redirectToSettings();
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("pinDialog");
            if (fragment != null) {
                // The dialog was added to the back stack, so popping the stack removes it.
                getSupportFragmentManager().popBackStack();
            } else {
                Fragment pinDialog = new PinDialogFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragmentLayer, pinDialog, "pinDialog")
                        .addToBackStack(null)
                        .commit();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
        if (audioService.isPlayerPlaying()) {
            audioService.pausePlayer();
        }

        // The achievement observer is dropped here and is registered again only by
        // checkDisplayAchievement during the next showMap.
        if (userViewModel != null) userViewModel.getDisplayAchievement().removeObservers(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.map.destroy();
        isVisible = false;
        if (userViewModel != null) userViewModel.getDisplayAchievement().removeObservers(this);
        audioService.setPlayerListener(null);
        audioService.destroy();
        Log.i("MapActivity", "onDestroy: ");
        // Cleared binding is the signal the delayed countdown callbacks check before touching
        // views.
        binding = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
        if (audioService.isPlayerPlaying()) {
            audioService.pausePlayer();
        }
    }

    /**
     * Called from checkUserProgressState and onImageLoaded, so it proceeds only when the last of
     * the data, the progress index and the image has arrived. It returns silently if anything is
     * missing or the views are gone.
     */
    private void showMap() {
        if (coursePathLoaded && userPathNodesLoaded && progressLoaded && mapImageLoaded && lastOrder > -1 && binding != null && binding.map != null) {

            openPathNodes = coursePathNodes;
            // An empty server list is replaced with the view model's own user path nodes.
            if (userPathNodes.isEmpty()) {
                userPathNodes = userViewModel.getUserPathNodes();
            }
            checkDisplayAchievement();

            // After a lesson, the map returns to the index the lesson screen reported and checks
            // for a newly earned achievement. On first load it centres on the last reached node.
            if (fromDisplay) {
                checkAndAutoSaveAchievement();
                activeIndex = previousOrder;
                binding.map.setTrackIndex(activeIndex);
            } else {
                activeIndex = lastOrder;
                binding.map.setTrackIndex(lastOrder);
            }
            binding.map.setPathNodes(openPathNodes);
            binding.map.setTags(appCourse.getTags());

            if (!userPathNodes.isEmpty()) {
                // No countdown applies when the final node is reached and every node has a user
                // record, or in debug. Example: 10 nodes, lastOrder 9 and 10 records give null.
                // Otherwise the newest record's creation time starts the wait check.
                if ((lastOrder == coursePathNodes.size() - 1 && userPathNodes.size() == coursePathNodes.size()) || isDebug()) {
                    lastTrackFinishedOn = null;
                } else {
                    lastTrackFinishedOn = userPathNodes.get(userPathNodes.size() - 1).getCreated_at();
                }
            }
            // setupTitle needs lastTrackFinishedOn from the block above to decide whether to start
            // the countdown.
            setupArrows();
            setupTitle();
            setupPlayBtn();
            setTotalCollectedScore();
            checkUserBirthDate();
            removeLoader();

            // A user with no progress who has not taken the tour gets the tour instead of ambient
            // audio. The showMap flag stays false, so onResume will not resume audio either.
            if (userPathNodes.size() == 0 && !prefManager.isTourTaken()) {
                tourMode = true;
                startTour();

            } else {
                showMap = true;
                if (isVisible && !audioService.isPlayerPlaying()) {
                    playMapSounds();
                }
            }
        }
    }

    /**
     * Same fallback as loadCoursePathNodes, so callers get a usable id even before that method
     * runs.
     */
    @Override
    public int getAppCoursePathId() {
        return appCoursePathId == -1 ? appCourse.getActive_app_course_path_id().intValue() : appCoursePathId;
    }

    @Override
    public ArrayList<AppTag> getAppCourseTags() {
        return appCourse.getTags();
    }

    /**
     * Fills the loader's bar to 100 and removes the loader a second later. If the bar is not found
     * the loader stays, and requireView throws if the fragment has no view.
     */
    private void removeLoader() {
        Fragment loadingFragment = getSupportFragmentManager().findFragmentByTag("loadingMap");

        if (loadingFragment != null) {
            View view = loadingFragment.requireView();
            final ProgressBar progressBar = view.findViewById(R.id.loading_map_bar);
            if (progressBar != null) {
                progressBar.setProgress(100);
                new Handler().postDelayed(() -> {

                    getSupportFragmentManager().beginTransaction()
                            .remove(loadingFragment)
                            .commitAllowingStateLoss();
                }, 1000);
            }
        }
    }

    /**
     * Hides the arrow that would leave the range; which physical button that is depends on
     * direction. Example, non-Arabic, several tracks, index 0: "next" would decrement below 0, so
     * it is hidden and "back" shown.
     */
    private void setupArrows() {
        if (activeIndex == 0) {
            binding.lessonBack.setVisibility(isArabic() ? View.GONE : View.VISIBLE);
            if (binding.map.getTracks().size() > 1) {
                binding.lessonNext.setVisibility(isArabic() ? View.VISIBLE : View.GONE);
            } else {
                binding.lessonNext.setVisibility(!isArabic() ? View.VISIBLE : View.GONE);
            }
        } else if (activeIndex == binding.map.getTracks().size() - 1) {
            binding.lessonBack.setVisibility(isArabic() ? View.VISIBLE : View.GONE);
            binding.lessonNext.setVisibility(!isArabic() ? View.VISIBLE : View.GONE);
        } else {
            binding.lessonNext.setVisibility(View.VISIBLE);
            binding.lessonBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the node's score and either its "order: title" line or, on the last reached node
     * during a wait, the countdown.
     */
    private void setupTitle() {

        if (coursePathNodes != null && !coursePathNodes.isEmpty()) {
            AppCoursePathNode pathNode = coursePathNodes.get(activeIndex);
            if (pathNode != null) {
                double coefficient = pathNode.getScore_coefficient();
                Track track = ((NodeTrack) pathNode).getNodeable();
                if (track == null) return;

                Double totalScore = track.getTotalScore();
                AppUserPathNode userPathNode = userViewModel.getUserPathNodeByNodeId(pathNode.getId(), userPathNodes);

                // Completed node: earned star plus "earned / max", where max is the track total
                // times the coefficient, truncated. Example: total 20, coefficient 1.5, score 25
                // gives "25 / 30". Arabic uses Arabic digits and a backslash separator.
                if (userPathNode != null) {
                    binding.lessonStar.setVisibility(View.VISIBLE);
                    binding.lessonScore.setVisibility(View.VISIBLE);
                    binding.lessonStar.setImageResource(R.drawable.level_star_earned);
                    binding.lessonScore.setTextColor(getResources().getColor(R.color.tango, getTheme()));

                    String completedScore = String.valueOf(userPathNode.getScore());
                    if (isArabic()) {
                        completedScore = MethodsUtility.toArabicNumbers(userPathNode.getScore());
                    }
                    String label = totalScore != null ?
                            isArabic() ?
                                    completedScore + " \\ " + MethodsUtility.toArabicNumbers((int) (totalScore * coefficient)) :
                                    completedScore + " / " + (int) (totalScore * coefficient) : completedScore;

                    binding.lessonScore.setText(label);
                } else if (totalScore != null && binding != null && binding.lessonStar != null && binding.lessonScore != null) {
                    binding.lessonStar.setVisibility(View.VISIBLE);
                    binding.lessonScore.setVisibility(View.VISIBLE);
                    binding.lessonStar.setImageResource(R.drawable.level_star);
                    binding.lessonScore.setTextColor(getResources().getColor(R.color.tan, getTheme()));

                    if (coefficient > 0) {
                        totalScore = totalScore * coefficient;
                    }

                    binding.lessonScore.setText(
                            isArabic() ?
                                    MethodsUtility.toArabicNumbers((int) (totalScore * 1.0)) :
                                    String.valueOf((int) (totalScore * 1.0))
                    );
                }
            }

            // Countdown case. Example: wait 3600 s and the last lesson finished 600 s ago by the
            // secure clock, so startCountTime runs with 3,000,000 ms left. It returns here,
            // leaving the title to the countdown text.
            if (activeIndex == lastOrder && lastTrackFinishedOn != null &&
                    SecureDateHelper.getInstance().getDate().getTime() - lastTrackFinishedOn.getTime() < coursePathNodes.get(activeIndex).getTime_wait_seconds() * 1000L) {
                startCountTime();
                return;
            }
            // Zero marks no pending wait, which lets lessonPlay's first guard pass.
            countTime = 0L;
            Track track = ((NodeTrack) openPathNodes.get(activeIndex)).getNodeable();

            if (binding != null && binding.lessonTitle != null) {
                binding.lessonTitle.setText(
                        (isArabic() ? MethodsUtility.toArabicNumbers(openPathNodes.get(activeIndex).getOrder().intValue()) : openPathNodes.get(activeIndex).getOrder()) + ": " +
                                track.getTitle()
                );
            }
        }
    }

    /**
     * Returns an empty string when there are no user records. Otherwise it formats the newest
     * record's creation time as "yyyy-MM-dd HH:mm:ss" in an English locale, so the digits stay
     * ASCII.
     */
    private String getPreviousLessonFinishedAt() {
        if (userPathNodes.size() == 0) return "";
        AppUserPathNode userPathNode = userPathNodes.get(userPathNodes.size() - 1);

        Locale locale = new Locale("en");
        SimpleDateFormat formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        return formattedDate.format(userPathNode.getCreated_at());

    }

    /**
     * Recomputes the remainder from the secure clock on every tick rather than counting down
     * locally. Example: 3,725,000 ms gives 3725 s, shown as "5 : 2 : 1", seconds first, then
     * minutes, then hours.
     */
    private void startCountTime() {

        countTime = coursePathNodes.get(activeIndex).getTime_wait_seconds() * 1000L
                - (SecureDateHelper.getInstance().getDate().getTime() - lastTrackFinishedOn.getTime());
        // While time remains, each tick schedules the notification again with the freshly computed
        // remainder.
        if (countTime > 0) {
            scheduleNotification();
        }
        long sec = countTime / 1000;
        long seconds = sec % 60;
        long minutes = sec / 60;
        long hours = minutes / 60;
        minutes = minutes % 60;
        long finalSeconds = seconds;
        long finalMinutes = minutes;
        long finalHours = hours;
        // One tick per second. It stops if the views were destroyed, continues while time remains
        // and the user stays on the last reached node, and otherwise hands back to setupTitle,
        // which shows the normal title.
        new Handler().postDelayed(() -> {
            if (binding == null) return;
            String s;

            if (isArabic()) {
                s = MethodsUtility.toArabicNumbers((int) (finalSeconds % 60)) + " : " + MethodsUtility.toArabicNumbers((int) finalMinutes) + " : " + MethodsUtility.toArabicNumbers((int) finalHours);
            } else {
                s = (int) (finalSeconds % 60) + " : " + (int) finalMinutes + " : " + (int) finalHours;
            }
            if (binding != null && binding.lessonTitle != null) {
                binding.lessonTitle.setText(s);
            }

            if (countTime > 0 && activeIndex == lastOrder) {
                startCountTime();
            } else {
                setupTitle();
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Restores the player listener that lessonPlay cleared before opening the lesson.
        audioService.setPlayerListener(this);

        // Returning from a lesson re-enables selection, marks fromDisplay and reloads both lists.
        // showMap then runs again with the updated progress.
        if (requestCode == 1) {
            disableLessonSelection = false;
            fromDisplay = true;
            if (data != null) {
                // Stays at its old value when no data comes back.
                previousOrder = data.getIntExtra("index", -1);
            }
            loadCoursePathNodes();
            loadUserPathNodes();
        } else if (requestCode == 0) {
            // Returning from settings recreates the activity if the language changed, so every
            // text is rebuilt in the new locale.
            if (!currentLang.equals(LocaleUtils.getSelectedLanguageId())) {
                recreate();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs only after a lesson returns. For a non-empty result it passes the newest saved
     * achievement's id to the view model, and the observer detaches once that happens.
     */
    private void checkAndAutoSaveAchievement() {
        ProgressRepository progressRepository = new ProgressRepository(getApplicationContext());
        progressRepository.checkAndSaveUserAchievement().observe(this, listResource -> {
            switch (listResource.status) {
                case SUCCESS:
                    if (listResource.data != null && !listResource.data.isEmpty()) {

                        userViewModel.fetchWonAchievement(
                                listResource.data.get(listResource.data.size() - 1).getApp_achievement_id(),
                                MapActivity.this
                        );
                        progressRepository.checkAndSaveUserAchievement().removeObservers(MapActivity.this);
                    }
                    break;
                case ERROR:
                    if (listResource.message != null) {
                        progressRepository.checkAndSaveUserAchievement().removeObservers(MapActivity.this);
                    }
                    break;
            }
        });
    }

    /**
     * Shows AchievementReached for each successful achievement value and keeps its image URL for
     * achievementUrl().
     */
    private void checkDisplayAchievement() {
        userViewModel.getDisplayAchievement().observe(this, achievementResource -> {
            if (achievementResource.status == Status.SUCCESS && achievementResource.data != null) {
                achievementImage = achievementResource.data.getImage_media().getUrl();
                Fragment fragment = new AchievementReached();
                Bundle bundle = new Bundle();
                bundle.putString("achievementName", achievementResource.data.getTitle());
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragmentLayer, fragment, "achievementReached")
                        .commitAllowingStateLoss();
                // Replacing the value with an error resource stops the same achievement from being
                // shown again when the observer is re-registered on a later showMap.
                userViewModel.getDisplayAchievement().setValue(Resource.error("", null));
                // firebase analytics
                Bundle bundle1 = new Bundle();
                bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, achievementResource.data.getId() + "");
                bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, achievementResource.data.getTitle());
                bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "achievement");
                mFirebaseAnalytics.logEvent("unlock_achievement", bundle1);
            }
        });
    }

    /**
     * Dims the map, shows both arrows, and passes the tour the positions of five views in order:
     * stars, location title, title box, Play and the options button. replace clears whatever
     * overlay is in fragmentLayer.
     */
    private void startTour() {

        binding.shader.animate().alpha(0.2f).setDuration(300).start();
        binding.lessonBack.setVisibility(View.VISIBLE);
        binding.lessonNext.setVisibility(View.VISIBLE);
        Fragment fragment = new TourFragment();
        Bundle bundle = new Bundle();
        ArrayList<PointF> points = new ArrayList<>();
        points.add(new PointF(binding.starsReached.getX(), binding.starsReached.getY()));
        points.add(new PointF(binding.locationTitle.getX(), binding.locationTitle.getY()));
        points.add(new PointF(binding.titleBox.getX(), binding.titleBox.getY()));
        points.add(new PointF(binding.lessonPlay.getX(), binding.lessonPlay.getY()));
        points.add(new PointF(binding.optionBtn.getX(), binding.optionBtn.getY()));
        bundle.putParcelableArrayList("points", points);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentLayer, fragment, "tourFragment")
                .commitAllowingStateLoss();

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN, null);
    }

    /**
     * Returns the score exactly as displayed, so in Arabic it holds Arabic digits.
     */
    @Override
    public String getTotalScore() {
        return binding.starsReached.getText().toString();
    }

    /**
     * Copy of the nodes from index 0 through lastOrder inclusive; lastOrder 2 yields three nodes.
     * It returns null before any nodes load.
     */
    @Override
    public List<AppCoursePathNode> getOpenPathNodes() {
        if (coursePathNodes == null || coursePathNodes.isEmpty()) return null;
        return new ArrayList<>(coursePathNodes.subList(0, lastOrder + 1));
    }

    @Override
    public HashMap<Long, List<UserNodeResult>> userProgress() {
        return userNodeResults;
    }

    /**
     * Opens the levels screen as a new task and clears the current one, which ends this activity.
     */
    @Override
    public void redirectToLevels() {
        Intent homeIntent = new Intent(MapActivity.this, LevelsActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(homeIntent);
    }

    @Override
    public void contactSupportTeam() {
    }

    /**
     * Both delegate to the option menu when it exists; otherwise they return null or do nothing.
     */
    @Override
    public ArrayList<PointF> getButtonsPoints() {
        OptionFragment fragment = (OptionFragment) getSupportFragmentManager().findFragmentByTag("optionMenu");
        if (fragment == null) return null;
        return fragment.getButtonsPoints();
    }

    @Override
    public void hideButtonsExcept(String name) {
        OptionFragment fragment = (OptionFragment) getSupportFragmentManager().findFragmentByTag("optionMenu");
        if (fragment == null) return;

        fragment.hideButtonsExcept(name);
    }

    /**
     * A null fragment closes the option menu but leaves the map dimmed at 0.2. A non-null fragment
     * is added as "optionMenu" with the course and trial arguments merged into its own.
     */
    @Override
    public void toggleOptionsFragment(Fragment fragment) {
        if (fragment == null) {
            binding.shader.animate().alpha(0.2f).setDuration(300).start();
            Fragment optionFragment = getSupportFragmentManager().findFragmentByTag("optionMenu");
            if (optionFragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .remove(optionFragment)
                        .commitAllowingStateLoss();
            }
            binding.optionBtn.setImageResource(R.drawable.btn_options);
            if (binding.map.getActiveMapLocation() != null) {
                binding.locationTitle.setText(binding.map.getActiveMapLocation().getTitle());
            }
            optionMenuEnabled = false;
        } else {
            binding.shader.animate().alpha(0.4f).setDuration(300).start();
            Bundle bundle = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
            bundle.putParcelable("appCourse", appCourse);
            bundle.putInt("number_of_free_lessons", freeTrialLessonsCount);
            bundle.putBoolean("isTrial", isTrial);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentLayer, fragment, "optionMenu")
                    .commitAllowingStateLoss();

            // Runs the add immediately so a lookup by "optionMenu" right after this call already
            // finds the fragment.
            getSupportFragmentManager().executePendingTransactions();
            binding.optionBtn.setImageResource(R.drawable.btn_close);
            optionMenuEnabled = true;
        }
    }

    /**
     * Records that the tour was taken, removes the tour fragment (throwing if it is absent),
     * undims the map and refreshes the arrows and Play. A skip is reported as the "skip" category
     * on the completion event.
     */
    @Override
    public void finishTour(boolean skipped) {
        prefManager.tookTour();
        getSupportFragmentManager().beginTransaction()
                .remove(Objects.requireNonNull(getSupportFragmentManager().findFragmentByTag("tourFragment")))
                .commitAllowingStateLoss();
        binding.shader.animate().alpha(0f).setDuration(300).start();
        tourMode = false;
        setupArrows();
        setupPlayBtn();
        Bundle bundle = new Bundle();
        if (skipped) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "skip");
        }

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, !skipped ? null : bundle);
    }

    @Override
    public void renewNow() {

    }

    @Override
    public void retryPayment() {

    }

    @Override
    public void recheckForValidSubscriptionPeriod() {

    }

    @Override
    public void onTourFragmentInteraction(Uri uri) {

    }

    @Override
    public String achievementUrl() {
        return achievementImage;
    }

    /**
     * Returns no LiveData; this screen does not reset progress.
     */
    @Override
    public LiveData<Resource<ApiResponse>> resetProgress() {
        return null;
    }

    /**
     * Registers the observer before starting the fetch, then shows the path's total score and
     * detaches after the first success. A null payload shows 0.
     */
    private void setTotalCollectedScore() {
        AppRepository appRepository = new AppRepository(getApplicationContext());
        appRepository.getUserScore().observe(this, listResource -> {
            if (listResource.status == Status.SUCCESS) {

                totalCollectedScore = 0L;
                if (listResource.data != null) {
                    totalCollectedScore = listResource.data.getTotalScore();
                }
                // The Arabic path goes through Integer.parseInt, which accepts only totals within
                // int range.
                binding.starsReached.setText(isArabic() ? MethodsUtility.toArabicNumbers(Integer.parseInt(totalCollectedScore.toString())) : totalCollectedScore.toString());
                appRepository.getUserScore().removeObservers(MapActivity.this);
            }
        });
        int pathId = appCoursePathId == -1 ? appCourse.getActive_app_course_path_id().intValue() : appCoursePathId;
        appRepository.fetchAppUserScore(pathId);
    }

    /**
     * Schedules a broadcast to LocalNotificationReceiver carrying the built notification and a
     * channel id. Elapsed-realtime wakeup means it fires countTime ms from now even if the wall
     * clock changes or the device sleeps.
     */
    private void sendLocalNotification(Notification notification, long countTime) {
        Intent notificationIntent = new Intent(MapActivity.this, LocalNotificationReceiver.class);
        notificationIntent.putExtra("channel_id", "channel_id");
        notificationIntent.putExtra("notification", notification);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MapActivity.this,
                0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE);

        long futureInMillis = SystemClock.elapsedRealtime() + countTime;
        AlarmManager alarmManager = (AlarmManager) MapActivity.this.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
        }
    }

    /**
     * Tapping the notification opens LauncherActivity; the title is the "lesson is opened" text
     * followed by the lesson title, and the body is the course or level name.
     */
    private Notification getNotification(String title, String content) {
        Intent intent = new Intent(this, LauncherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        return new NotificationCompat.Builder(this, "channel_id")
                .setSmallIcon(R.mipmap.ic_app_round)

                .setContentTitle(getResources().getString(R.string.lesson_is_opened) + " " + title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent)
                .build();
    }

    /**
     * The image is one of showMap's prerequisites; this call opens the gate if the data arrived
     * first.
     */
    @Override
    public void onImageLoaded() {
        mapImageLoaded = true;
        showMap();
    }

    @Override
    public void onImageLoadError(Exception e) {

    }

    @Override
    public void onPlayingError() {

    }

    /**
     * Shows the birth date warning when the stored user's birthdate string contains "0000".
     */
    private void checkUserBirthDate() {
        User user = prefManager.getActiveUser();
        if (user != null && user.getBirthdate().contains("0000")) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentLayer, new WarningFragment("birthDate"), "birthDate")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onPlayingStart() {

    }

    /**
     * When a sound finishes, the ambient loop restarts unless the option menu is open.
     */
    @Override
    public void onPlayingEnd() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("optionMenu");
        if (fragment == null) {
            playMapSounds();
        }
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onTileLoadError(Exception e) {

    }

    @Override
    public void onPreviewLoadError(Exception e) {

    }

    @Override
    public void onPreviewReleased() {

    }

    /**
     * Shows the rating dialog first, then removes the achievement overlay.
     */
    @Override
    public void hideAchievement() {
        showRatingDialog();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("achievementReached");

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Opens LoginActivity in plan-choosing mode for the current course.
     */
    @Override
    public void redirectToPlansSelection() {
        Intent intent = new Intent(MapActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("choose", true);
        intent.putExtra("appCourse", appCourse);
        startActivity(intent);
    }

    /**
     * Sends the review and hides the review screen once the repository reports it saved, or on an
     * error with a message. A false result leaves the screen open.
     */
    @Override
    public void saveReview(int rating, String content) {
        Review review = new Review();
        review.setApp_course_id(appCourse.getId());
        review.setContent(content);
        review.setRating(rating);

        appRepository.saveAppUserReview(review);

        appRepository.isUserReviewSaved().observe(this, booleanResource -> {
            switch (booleanResource.status) {
                case SUCCESS:
                    if (booleanResource.data != null) {
                        appRepository.isUserReviewSaved().removeObservers(this);
                        if (booleanResource.data) {
                            hideReviewFragment();
                        }
                    }

                    break;
                case ERROR:
                    if (booleanResource.message != null) {
                        appRepository.isUserReviewSaved().removeObservers(this);
                        hideReviewFragment();
                    }
                    break;
            }
        });
    }

    /**
     * Restarts the ambient loop if nothing is playing before removing the review overlay.
     */
    @Override
    public void hideReviewFragment() {
        if (!audioService.isPlayerPlaying()) {
            playMapSounds();
        }

        Fragment reviewFragment = getSupportFragmentManager().findFragmentByTag("reviewFragment");

        if (reviewFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(reviewFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Retry from the connection warning rebuilds everything through initMap, which also removes
     * the warning itself.
     */
    @Override
    public void reconnect() {
        initMap();
    }

    /**
     * Builds a non-cancelable rating dialog with a custom right-aligned title. The positive button
     * opens the app's store page by package name and falls back to a web page if no app handles
     * the market scheme.
     */
    private void showRatingDialog() {
        TextView title = new TextView(this);
        title.setTypeface(ResourcesCompat.getFont(this, R.string.switch_font));
        title.setTextColor(getResources().getColor(R.color.tango, getTheme()));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
        title.setPadding(0, ScreenHelper.dpToPixel(12), ScreenHelper.dpToPixel(17), 0);
        title.setGravity(Gravity.RIGHT);
        title.setText(getResources().getString(R.string.rate_app));
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false)
                    .setCustomTitle(title)
                    .setMessage(getResources().getString(R.string.rate_message))
                    .setPositiveButton(getResources().getString(R.string.go_rate),
                            (dialog, id) -> {
                                final String appPackageName = getPackageName();
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }

                                dialog.cancel();
                            }

                    )
                    .setNegativeButton(getResources().getString(R.string.later), (dialog, id) -> dialog.cancel());

            AlertDialog alert = builder.create();
            alert.show();

            // Message and button views can be styled only after show(); a missing message view
            // throws here.
            TextView messageText = alert.findViewById(android.R.id.message);
            Objects.requireNonNull(messageText).setTextColor(getResources().getColor(R.color.tango, getTheme()));
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            messageText.setTypeface(ResourcesCompat.getFont(this, R.string.switch_font));

            Button rateButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            rateButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            rateButton.setTextColor(getResources().getColor(R.color.darkGreen, getTheme()));
            rateButton.setTypeface(ResourcesCompat.getFont(this, R.string.switch_font));

            Button laterButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            laterButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            laterButton.setTextColor(getResources().getColor(R.color.darkGreen, getTheme()));
            laterButton.setTypeface(ResourcesCompat.getFont(this, R.string.switch_font));

        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

}
