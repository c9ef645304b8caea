/*
 * Loads everything the course-levels screen needs through a chain of asynchronous repository calls
 * and reports the outcome through a single LiveData of Resource<Boolean>. loadLevelsUIData fetches
 * subscription plans, which start the course fetch and any bundle fetch in parallel.
 * sortLevelPlans waits for both before fetching the user's subscriptions, and those lead through
 * validity checks and course-path lookup to the per-path scores. Each step fills maps keyed by
 * course id (plans, user subscriptions, path id) that courseLevelSelected later packs into the
 * intent for MapActivity. setLifecycleOwner and setFragmentManager must be called before loading,
 * because every observer and the loader fragment depend on them.
 */
package app.upstairs.hasanati.viewModels;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.responses.AppCourse;
import app.upstairs.hasanati.data.models.responses.AppCourseBundle;
import app.upstairs.hasanati.data.models.responses.AppStaticContent;
import app.upstairs.hasanati.data.models.responses.AppStaticContentsResponse;
import app.upstairs.hasanati.data.models.responses.AppSubscriptionPlanPath;
import app.upstairs.hasanati.data.models.responses.AppUserScore;
import app.upstairs.hasanati.data.models.responses.UserMultipleScoreResult;
import app.upstairs.hasanati.data.models.subscriptions.AppSubscriptionPlan;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscription;
import app.upstairs.hasanati.data.models.subscriptions.SubscriptionPlansResponse;
import app.upstairs.hasanati.data.models.subscriptions.UserSubscriptionResponse;
import app.upstairs.hasanati.data.repositories.AppRepository;
import app.upstairs.hasanati.data.repositories.CoursePathRepository;
import app.upstairs.hasanati.data.repositories.SubscriptionRepository;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.helpers.SecureDateHelper;
import app.upstairs.hasanati.ui.activities.mainActivities.MapActivity;
import app.upstairs.hasanati.ui.fragments.LoadingMapFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * None of the lists, sets or maps here is ever cleared, so calling loadLevelsUIData again adds the
 * new plans and ids on top of those from earlier loads.
 */
public class LevelsVM extends AndroidViewModel {
    /**
     * Tag given to the LoadingMapFragment that showLoader adds.
     */
    private static final String LOADER = "loader";
    private final SubscriptionRepository subscriptionRepository;
    private final AppRepository appRepository;
    private final PrefManager prefManager;
    /**
     * View id that the loader fragment is added to, and searched in when showLoader removes it.
     */
    private final int loaderContainer;
    /**
     * Stays 0 until checkFreeLessons parses the "number_of_free_lessons" static content; it is
     * passed to MapActivity as an extra.
     */
    private int numberOfFreeLessons = 0;
    private FragmentManager fragmentManager;
    private FirebaseAnalytics mFirebaseAnalytics;
    private LifecycleOwner lifecycleOwner;
    /**
     * All plans as the server returned them, disabled ones included; checkValidSubscriptions walks
     * this list, not appCoursePlans.
     */
    private ArrayList<AppSubscriptionPlan> appPlans;
    private ArrayList<AppUserSubscription> appUserSubscriptions;
    /**
     * Course id to the plans that can unlock that course, built by sortLevelPlans; every fetched
     * course gets an entry, possibly an empty list.
     */
    private final HashMap<Integer, ArrayList<AppSubscriptionPlan>> levelSubscriptionsMap;
    /**
     * Course id to the user's subscriptions whose plan appears in that course's plan list; every
     * course gets an entry, possibly empty.
     */
    private final HashMap<Integer, ArrayList<AppUserSubscription>> levelUserSubMap;
    /**
     * Holds one total per key parsed from the score response, with 0 where that key has no scores.
     */
    private final HashMap<Integer, Long> levelUserScoreMap;
    /**
     * Plans that passed the enabled filter, of any subscribable type.
     */
    private final ArrayList<AppSubscriptionPlan> appCoursePlans;
    /**
     * LinkedHashSet keeps ids in first-seen plan order and drops duplicates, so each id appears
     * once in the course query.
     */
    private final Set<Integer> appCourseIds;
    private final Set<Integer> appBundleIds;
    /**
     * Course ids covered by a valid subscription; for an "app" plan this field becomes the same
     * set object as appCourseIds rather than a copy.
     */
    private Set<Integer> subscribedLevelIds;
    /**
     * Ids of valid "app" and "app_course" user subscriptions, sent to the course-path lookup;
     * bundle subscriptions are not added.
     */
    private final ArrayList<Integer> userSubscriptionIds;
    /**
     * Course id to course path id: defaults come from each course and are overwritten by
     * subscription paths. The values drive the score fetch and the "appCoursePathId" extra.
     */
    private final HashMap<Integer, Integer> coursesPathIdMap;

    private MutableLiveData<Resource<Boolean>> levelsUIDataLoaded;
    private AppUserSubscription activeAppPlanUserSubscription;
    private ArrayList<AppCourse> appCourses;
    private ArrayList<AppCourseBundle> appCourseBundles;
    /**
     * The two loaded flags gate sortLevelPlans so that it runs only after both parallel fetches
     * have returned.
     */
    private boolean appCoursesLoaded = false;
    private boolean appBundlesLoaded = false;
    /**
     * Union of course ids across all fetched bundles; stays null until a bundle fetch succeeds.
     */
    private Set<Integer> appCourseBundleIds;

    private List<String> skuStringList;

    /**
     * fragmentManager and lifecycleOwner are read from their own still-unset fields here, so real
     * values arrive only through the setters.
     */
    public LevelsVM(Application application) {
        super(application);
        subscriptionRepository = new SubscriptionRepository(application);
        appRepository = new AppRepository(application);
        prefManager = new PrefManager(application);
        loaderContainer = R.id.fragmentLayer;
        fragmentManager = getFragmentManager();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application.getApplicationContext());
        lifecycleOwner = getLifeCycleOwner();
        levelSubscriptionsMap = new HashMap<>();
        levelUserSubMap = new HashMap<>();
        levelUserScoreMap = new HashMap<>();
        appCoursePlans = new ArrayList<>();
        appCourseIds = new LinkedHashSet<>();
        appBundleIds = new LinkedHashSet<>();
        subscribedLevelIds = new LinkedHashSet<>();
        userSubscriptionIds = new ArrayList<>();
        coursesPathIdMap = new HashMap<>();
        levelsUIDataLoaded = new MutableLiveData<>();
        skuStringList = new ArrayList<>();
    }

    /**
     * Publishes a loading state first, so observers see loading before the success or error that
     * ends the chain.
     */
    public void loadLevelsUIData() {
        levelsUIDataLoaded.setValue(Resource.loading(false));
        fetchAppSubscriptionPlans();
    }

    /**
     * Triggers the fetch and then observes the shared LiveData. SUCCESS and ERROR remove every
     * observer this owner has on that LiveData, so a later call does not stack a second callback
     * on the same emissions.
     */
    private void fetchAppSubscriptionPlans() {
        subscriptionRepository.fetchAppSubscriptionPlans("");
        subscriptionRepository.getSubscriptionPlansLiveData().observe(lifecycleOwner, subscriptionPlansResponseResource -> {
            switch (subscriptionPlansResponseResource.status) {
                case SUCCESS:
                    if (subscriptionPlansResponseResource.data != null && subscriptionPlansResponseResource.data.getResults() != null) {
                        appPlans = subscriptionPlansResponseResource.data.getResults().getAppSubscriptionPlans();
                        analyzeSubscriptionPlans(appPlans);
                    } else {
                        // A SUCCESS without data or results still ends the chain, reported as an
                        // error whose message is the text "success".
                        handleResourceError("success");
                    }
                    subscriptionRepository.getSubscriptionPlansLiveData().removeObservers(lifecycleOwner);
                    break;
                case ERROR:
                    // An ERROR without a message removes the observer but publishes nothing, so
                    // levelsUIDataLoaded stays in its loading state.
                    if (subscriptionPlansResponseResource.message != null) {
                        handleResourceError(subscriptionPlansResponseResource.message);
                    }
                    subscriptionRepository.getSubscriptionPlansLiveData().removeObservers(lifecycleOwner);
                    break;
                case LOADING:
                    // Each LOADING emission adds a new loader fragment; showLoader(false) removes
                    // only the one found in the container.
                    showLoader(true);
                    break;
            }
        });

    }

    /**
     * Keeps enabled plans (isDebug returns false) and sorts their ids by type. Plans of any other
     * type stay in appCoursePlans but add no id. The bundle fetch starts before the course fetch,
     * and either may finish first.
     */
    private void analyzeSubscriptionPlans(ArrayList<AppSubscriptionPlan> appSubscriptionPlans) {
        for (AppSubscriptionPlan appSubscriptionPlan : appSubscriptionPlans) {
            if (appSubscriptionPlan.getIs_enabled() || isDebug()) {
                appCoursePlans.add(appSubscriptionPlan);
                if (appSubscriptionPlan.getSubscribable_type().equals("app_course")) {
                    appCourseIds.add(appSubscriptionPlan.getSubscribable_id());
                } else if (appSubscriptionPlan.getSubscribable_type().equals("app_course_bundle")) {
                    appBundleIds.add(appSubscriptionPlan.getSubscribable_id());
                }
            }
        }

        // With no bundle ids no bundle fetch runs, and the empty appBundleIds is what lets
        // sortLevelPlans go ahead on courses alone.
        if (appBundleIds != null && !appBundleIds.isEmpty()) {
            fetchAppCourseBundle(appBundleIds);
        }

        String appCoursesIdsQuery;

        if (isDebug()) {
            appCoursesIdsQuery = "{\"ids\":" + Arrays.deepToString(appCourseIds.toArray()) + ",\"langs\":[\"" + LocaleUtils.getSelectedLanguageId() + "\"]}";
        } else {
            // Example: ids {3, 7} give {"is_enabled": true, "ids":[3, 7],"langs":["<selected
            // language id>"]}, using deepToString's bracketed, comma-space format.
            appCoursesIdsQuery = "{\"is_enabled\": true, \"ids\":" + Arrays.deepToString(appCourseIds.toArray()) + ",\"langs\":[\"" + LocaleUtils.getSelectedLanguageId() + "\"]}";
        }

        fetchAppCourses(appCoursesIdsQuery);
    }

    public void fetchAppCourses(String query) {
        appRepository.fetchAppCourses(query);
        appRepository.getAppCoursesLiveData().observe(lifecycleOwner, coursesResource -> {
            switch (coursesResource.status) {
                case SUCCESS:
                    // SUCCESS with null data removes the observer without calling sortLevelPlans,
                    // so the chain stops there.
                    if (coursesResource.data != null) {
                        appCourses = coursesResource.data;
                        appCoursesLoaded = true;
                        // sortLevelPlans goes on to fetchUserSubscriptions once the bundles are
                        // in too, because sortLevelUserSubscriptions needs levelSubscriptionsMap.
                        sortLevelPlans(appCourses, appCoursePlans);
                    }
                    appRepository.getAppCoursesLiveData().removeObservers(lifecycleOwner);
                    break;
                case ERROR:
                    if (coursesResource.message != null) {
                        handleResourceError(coursesResource.message);
                    }
                    appRepository.getAppCoursesLiveData().removeObservers(lifecycleOwner);
                    break;
            }
        });
    }

    private void fetchAppCourseBundle(Set<Integer> bundles) {
        // Example: bundle ids {4, 9} give the query {"ids":[4, 9]}.
        String appCourseBundlesIdsQuery = "{\"ids\":" + Arrays.deepToString(bundles.toArray()) + "}";
        subscriptionRepository.fetchAppCourseBundles(appCourseBundlesIdsQuery);
        subscriptionRepository.getAppCourseBundles().observe(lifecycleOwner, resourceAppCourses -> {
            switch (resourceAppCourses.status) {
                case SUCCESS:
                    if (resourceAppCourses.data != null) {
                        // The observer is removed only on SUCCESS with data; a SUCCESS with null
                        // data leaves it attached for the next emission.
                        subscriptionRepository.getAppCourseBundles().removeObservers(lifecycleOwner);
                        appCourseBundles = resourceAppCourses.data;
                        // Rebuilt on each successful emission, so it only reflects the latest
                        // bundle list.
                        appCourseBundleIds = new LinkedHashSet<>();
                        for (AppCourseBundle appCourseBundle : appCourseBundles) {
                            ArrayList<Integer> appCourseBundleIds = appCourseBundle.getApp_course_ids();
                            // Each bundle's course id list must be non-null; an empty list adds
                            // nothing.
                            if (!appCourseBundleIds.isEmpty()) {
                                this.appCourseBundleIds.addAll(appCourseBundleIds);
                            }
                        }
                        appBundlesLoaded = true;
                        // appCourses may still be null at this point; sortLevelPlans checks
                        // appCoursesLoaded before reading it.
                        sortLevelPlans(appCourses, appCoursePlans);
                    }
                    break;
                case ERROR:
                    if (resourceAppCourses.message != null) {
                        handleResourceError(resourceAppCourses.message);
                    }
                    subscriptionRepository.getAppCourseBundles().removeObservers(lifecycleOwner);
                    break;
            }
        });
    }

    private void fetchUserSubscriptions() {
        subscriptionRepository.fetchUserSubscriptions("");
        subscriptionRepository.getUserSubscriptionLiveData().observe(lifecycleOwner, result -> {
            switch (result.status) {
                case SUCCESS:
                    if (result.data != null) {
                        appUserSubscriptions = result.data.getResults().getAppUserSubscriptions();
                        // levelUserSubMap is filled before branching so that it is ready on both
                        // paths.
                        sortLevelUserSubscriptions(appUserSubscriptions);
                        // With no subscriptions, the validity check is skipped and every course
                        // keeps its default path; checkValidSubscriptions reads the list's last
                        // element, so it is reached only with a non-empty list.
                        if (appUserSubscriptions.isEmpty()) {
                            setDefaultCoursePlanPath();
                            fetchUserCumulativeLevelsScore();
                        } else {
                            checkValidSubscriptions();
                        }
                    }
                    subscriptionRepository.getUserSubscriptionLiveData().removeObservers(lifecycleOwner);
                    break;
                case ERROR:
                    if (result.message != null) {
                        subscriptionRepository.getUserSubscriptionLiveData().removeObservers(lifecycleOwner);
                        handleResourceError(result.message);
                    }
                    break;
            }
        });
    }

    /**
     * Pairs every plan with every user subscription on the same plan id. A match counts as valid
     * only with a non-null expiry strictly after the date from SecureDateHelper and an active
     * flag. For example, an expiry equal to the current time fails after().
     */
    private void checkValidSubscriptions() {
        Date currentDate = SecureDateHelper.getInstance().getDate();

        for (AppSubscriptionPlan plan : appPlans) {
            for (AppUserSubscription appUserSubscription : appUserSubscriptions) {
                if (appUserSubscription.getApp_subscription_plan_id().equals(plan.getId())) {
                    if (appUserSubscription.getExpires_on() == null
                            || !appUserSubscription.getExpires_on().after(currentDate)
                            || !appUserSubscription.is_active()) {
                        //If no subscription keep latest regardless of the expiry or acitve status
                        //expired or not active, will be still in user subscription list but represents nothing
                        prefManager.setActiveUserSubscription(appUserSubscriptions.get(appUserSubscriptions.size() - 1), false);
                    } else {
                        prefManager.setActiveUserSubscription(activeAppPlanUserSubscription, true);
                        String subscribableType = plan.getSubscribable_type();
                        switch (subscribableType) {
                            case "app": //full subscription contains all levels subscribed
                                activeAppPlanUserSubscription = appUserSubscription;
                                // From here on, additions to subscribedLevelIds also change
                                // appCourseIds, because both fields now refer to one set.
                                subscribedLevelIds = appCourseIds; //All subscribed
                                userSubscriptionIds.add(appUserSubscription.getId());
                                break;
                            case "app_course":
                                subscribedLevelIds.add(plan.getSubscribable_id());
                                userSubscriptionIds.add(appUserSubscription.getId());
                                break;
                            case "app_course_bundle":
                                // Adds every course in any fetched bundle and records no user
                                // subscription id, so bundle subscriptions take no part in the
                                // path lookup.
                                subscribedLevelIds.addAll(appCourseBundleIds);
                                break;
                        }
                    }
                }
            }
        }
        // Called once after both loops, even when no match was valid; an empty id list falls
        // through to the default paths.
        fetchSubscriptionPlanPath(userSubscriptionIds);
    }

    private void fetchSubscriptionPlanPath(List<Integer> userSubscriptionIds) {
        //All user subscription ids based on levels subscription, each level will have entry in the map
        if (userSubscriptionIds != null && !userSubscriptionIds.isEmpty()) {
            // Example: ids [5, 9] give {"app_user_subscription_ids":[5, 9]} via List.toString.
            String subscriptionPlanPathQuery = "{\"app_user_subscription_ids\":" + userSubscriptionIds.toString() + "}";
            CoursePathRepository coursePathRepository = new CoursePathRepository(getApplication());
            coursePathRepository.fetchAppSubscriptionPlanCoursePath(subscriptionPlanPathQuery);
            coursePathRepository.getAppSubscriptionPlanCoursePath().observe(lifecycleOwner, result -> {
                switch (result.status) {
                    case SUCCESS:
                        if (result.data != null) {
                            //fetched from user courses
                            setDefaultCoursePlanPath();
                            if (!result.data.isEmpty()) {
                                for (AppSubscriptionPlanPath appSubscriptionPlanPath : result.data) {
                                    coursesPathIdMap.put(appSubscriptionPlanPath.getApp_course_id(), appSubscriptionPlanPath.getApp_course_path_id());
                                }
                            }
                            fetchUserCumulativeLevelsScore();
                        }
                        coursePathRepository.getAppSubscriptionPlanCoursePath().removeObservers(lifecycleOwner);
                        break;
                    case ERROR:
                        if (result.message != null) {
                            coursePathRepository.getAppSubscriptionPlanCoursePath().removeObservers(lifecycleOwner);
                            handleResourceError(result.message);
                        }
                        break;
                }
            });
        } else {
            //fetch map with default free subscription "path array" plan ids based on the app course defaults
            setDefaultCoursePlanPath();
            fetchUserCumulativeLevelsScore();
        }
    }

    /**
     * Overwrites any existing entry for each course with that course's active path id; an absent
     * or empty course list leaves the map unchanged.
     */
    private void setDefaultCoursePlanPath() {
        if (appCourses != null && !appCourses.isEmpty()) {
            for (AppCourse appCourse : appCourses) {
                //Set the default course path from the app course default active path
                coursesPathIdMap.put(appCourse.getId(), appCourse.getActive_app_course_path_id());
            }
        }
    }

    /**
     * Sends every path id in the map, duplicates included. With an empty map no fetch is made and
     * success is published with an empty score map.
     */
    private void fetchUserCumulativeLevelsScore() {
        if (coursesPathIdMap != null && !coursesPathIdMap.isEmpty() && !coursesPathIdMap.values().isEmpty()) {
            ArrayList<Integer> appCoursePathIds = new ArrayList<>(coursesPathIdMap.values());
            appRepository.fetchUserMultipleCoursePathScore(appCoursePathIds);
            appRepository.getMultipleScoreLiveData().observe(lifecycleOwner, userScoreResource -> {
                switch (userScoreResource.status) {
                    case SUCCESS:
                        if (userScoreResource.data != null) {
                            appRepository.getMultipleScoreLiveData().removeObservers(lifecycleOwner);
                            // Each response key is parsed with Integer.parseInt, which throws on a
                            // non-numeric key. Only the first score in a result counts, and a
                            // missing or empty score list records 0.
                            for (String key : userScoreResource.data.keySet()) {
                                UserMultipleScoreResult userMultipleScoreResult = userScoreResource.data.get(key);
                                if (userMultipleScoreResult != null && userMultipleScoreResult.getScores() != null
                                        && !userMultipleScoreResult.getScores().isEmpty()) {
                                    AppUserScore appUserScore = userMultipleScoreResult.getScores().get(0);
                                    levelUserScoreMap.put(Integer.parseInt(key), appUserScore.getTotalScore());
                                } else {
                                    levelUserScoreMap.put(Integer.parseInt(key), 0L);
                                }

                            }
                            // Success is published only after the map is filled, so observers
                            // reacting to it read the full score map.
                            showLoader(false);
                            levelsUIDataLoaded.setValue(Resource.success(true));
                        }
                        break;
                    case ERROR:
                        if (userScoreResource.message != null) {
                            appRepository.getMultipleScoreLiveData().removeObservers(lifecycleOwner);
                            handleResourceError(userScoreResource.message);
                        }
                        break;
                }
            });
        } else {
            showLoader(false);
            levelsUIDataLoaded.setValue(Resource.success(true));
        }
    }

    /**
     * Called from both the course and the bundle callbacks. If courses arrive while bundles are
     * pending it returns, and the bundle callback then runs it, so with bundles present only the
     * later arrival continues the chain.
     */
    private void sortLevelPlans(ArrayList<AppCourse> courses, ArrayList<AppSubscriptionPlan> appSubscriptionPlans) {
        // Proceeds when courses are loaded and bundles are either loaded or not needed.
        if (appCoursesLoaded && (appBundlesLoaded || appBundleIds.isEmpty())) {
            for (AppCourse appCourse : courses) {
                ArrayList<Integer> appCoursePlanId = appCourse.getApp_subscription_plan_ids();
                ArrayList<AppSubscriptionPlan> appSubscriptionPlan = new ArrayList<>();
                // A course with no plan ids gets an empty list, and bundle plans are not
                // considered for it either.
                if (appCoursePlanId != null && !appCoursePlanId.isEmpty()) {
                    for (AppSubscriptionPlan plan : appSubscriptionPlans) {
                        // An "app_course" plan is matched by its id in the course's own plan list.
                        // A bundle plan is attached when the course id is in the union of all
                        // bundles' course ids, without checking which bundle the plan belongs to.
                        // Plans of any other type are ignored here.
                        if (plan.getSubscribable_type().equals("app_course")) {
                            if (appCoursePlanId.contains(plan.getId())) {
                                appSubscriptionPlan.add(plan);
                            }
                        } else if (plan.getSubscribable_type().equals("app_course_bundle")) {
                            if (appCourseBundleIds != null && appCourseBundleIds.contains(appCourse.getId())) {
                                // contains relies on AppSubscriptionPlan equality and skips a plan
                                // already in the list.
                                if (!appSubscriptionPlan.contains(plan)) {
                                    appSubscriptionPlan.add(plan);
                                }
                            }
                        }
                    }
                }
                levelSubscriptionsMap.put(appCourse.getId(), appSubscriptionPlan);
            }
            fetchUserSubscriptions();
        }
    }

    /**
     * A user subscription can land under several courses when its plan is listed for each of them,
     * as with bundle plans. Nothing runs unless sortLevelPlans has already filled
     * levelSubscriptionsMap.
     */
    private void sortLevelUserSubscriptions(ArrayList<AppUserSubscription> appUserSubscriptions) {
        if (appUserSubscriptions != null && levelSubscriptionsMap != null && !levelSubscriptionsMap.isEmpty()) {
            for (AppCourse appCourse : appCourses) {
                ArrayList<AppUserSubscription> levelUserSubscriptions = new ArrayList<>();
                if (levelSubscriptionsMap.get(appCourse.getId()) != null) {
                    for (AppSubscriptionPlan appSubscriptionPlan : levelSubscriptionsMap.get(appCourse.getId())) {
                        for (AppUserSubscription appUserSubscription : appUserSubscriptions) {
                            if (appUserSubscription.getApp_subscription_plan_id().equals(appSubscriptionPlan.getId())) {
                                levelUserSubscriptions.add(appUserSubscription);
                            }
                        }
                    }
                }
                levelUserSubMap.put(appCourse.getId(), levelUserSubscriptions);
            }
        }
    }

    /**
     * Opens the course only when the response holds a "number_of_free_lessons" entry; its
     * description must parse as an int, or parseInt throws. lessonNumber is passed on unchanged as
     * a list index.
     */
    public void checkFreeLessons(final int lessonNumber, final boolean locked) {
        String staticContentsQuery = "{\"short_codes\":[\"number_of_free_lessons\"]}";
        appRepository.fetchAppStaticContent(staticContentsQuery);
        appRepository.getAppStaticContent().observe(lifecycleOwner, staticContentResource -> {
            switch (staticContentResource.status) {
                case SUCCESS:
                    if (staticContentResource.data != null) {
                        appRepository.getAppStaticContent().removeObservers(lifecycleOwner);
                        for (AppStaticContent content : staticContentResource.data.getResults().getAppStaticContents()) {
                            if (content.getShort_code().equals("number_of_free_lessons")) {
                                numberOfFreeLessons = Integer.parseInt(content.getDescription());
                                courseLevelSelected(lessonNumber, locked);
                            }
                        }
                    }
                    break;
                case ERROR:
                    if (staticContentResource.message != null) {
                        appRepository.getAppStaticContent().removeObservers(lifecycleOwner);
                        handleResourceError(staticContentResource.message);
                    }
                    break;
            }
        });
    }

    /**
     * lessonNumber indexes appCourses by position, not by course id, so an out-of-range value
     * throws before the null check is reached.
     */
    public void courseLevelSelected(final int lessonNumber, final boolean locked) {
        AppCourse courseSelected = appCourses.get(lessonNumber);
        if (courseSelected == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, courseSelected.getId());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, courseSelected.getTitle());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "course");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle);
        Intent intent = new Intent(getApplication(), MapActivity.class);
        intent.putExtra("app_course", courseSelected);
        intent.putExtra("LOCKED", locked);
        // intValue needs a path entry for the selected course, which setDefaultCoursePlanPath
        // gives every fetched course.
        intent.putExtra("appCoursePathId", coursesPathIdMap.get(courseSelected.getId()).intValue());
        intent.putParcelableArrayListExtra("user_subscriptions", levelUserSubMap.get(courseSelected.getId()));
        intent.putParcelableArrayListExtra("levelPlans", levelSubscriptionsMap.get(courseSelected.getId()));
        intent.putExtra("number_of_free_lessons", numberOfFreeLessons);
        intent.putExtra("active_subscription", activeAppPlanUserSubscription);

        // NEW_TASK is required to start an activity from the Application context; combined with
        // CLEAR_TASK it replaces the current task, making MapActivity its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Stores the first tag's name, so the course needs at least one tag.
        prefManager.setActiveMapTag(courseSelected.getTags().get(0).getName());
        getApplication().startActivity(intent);
    }

    public SubscriptionRepository getSubscriptionRepository() {
        return subscriptionRepository;
    }

    public AppRepository getAppRepository() {
        return appRepository;
    }

    public int getLoaderContainer() {
        return loaderContainer;
    }

    /**
     * Returns false, so only enabled plans are kept and the course query always carries
     * "is_enabled": true.
     */
    private boolean isDebug() {
        return false;
    }


    public ArrayList<AppSubscriptionPlan> getAppPlans() {
        return appPlans;
    }

    public ArrayList<AppSubscriptionPlan> getAppCoursePlans() {
        return appCoursePlans;
    }

    public ArrayList<AppCourse> getAppCourses() {
        return appCourses;
    }

    public Set<Integer> getAppCourseIds() {
        return appCourseIds;
    }

    public Set<Integer> getAppBundleIds() {
        return appBundleIds;
    }

    public HashMap<Integer, ArrayList<AppSubscriptionPlan>> getLevelSubscriptionsMap() {
        return levelSubscriptionsMap;
    }

    public HashMap<Integer, ArrayList<AppUserSubscription>> getLevelUserSubMap() {
        return levelUserSubMap;
    }

    public HashMap<Integer, Long> getLevelUserScoreMap() {
        return levelUserScoreMap;
    }

    public int getNumberOfFreeLessons() {
        return numberOfFreeLessons;
    }

    public ArrayList<AppUserSubscription> getAppUserSubscriptions() {
        return appUserSubscriptions;
    }

    public AppUserSubscription getActiveAppPlanUserSubscription() {
        return activeAppPlanUserSubscription;
    }

    public PrefManager getPrefManager() {
        return prefManager;
    }

    public Set<Integer> getSubscribedLevelIds() {
        return subscribedLevelIds;
    }

    public ArrayList<Integer> getUserSubscriptionIds() {
        return userSubscriptionIds;
    }

    public HashMap<Integer, Integer> getCoursesPathIdMap() {
        return coursesPathIdMap;
    }

    public MutableLiveData<Resource<Boolean>> getLevelsUIDataLoaded() {
        return levelsUIDataLoaded;
    }

    public ArrayList<AppCourseBundle> getAppCourseBundles() {
        return appCourseBundles;
    }

    public Set<Integer> getAppCourseBundleIds() {
        return appCourseBundleIds;
    }

    public boolean isAppBundlesLoaded() {
        return appBundlesLoaded;
    }

    public boolean isAppCoursesLoaded() {
        return appCoursesLoaded;
    }

    public FirebaseAnalytics getMFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    private LifecycleOwner getLifeCycleOwner() {
        return this.lifecycleOwner;
    }

    /**
     * Must be set before loadLevelsUIData or checkFreeLessons, because every observe and
     * removeObservers call uses this owner.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * Must be set before loading, because showLoader calls methods on this manager.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setNumberOfFreeLessons(int numberOfFreeLessons) {
        this.numberOfFreeLessons = numberOfFreeLessons;
    }

    public void setActiveAppPlanUserSubscription(AppUserSubscription activeAppPlanUserSubscription) {
        this.activeAppPlanUserSubscription = activeAppPlanUserSubscription;
    }

    /**
     * Replacing the object means observers already attached through getLevelUIData receive no
     * further updates.
     */
    public void setLevelsUIDataLoaded(MutableLiveData<Resource<Boolean>> levelsUIDataLoaded) {
        this.levelsUIDataLoaded = levelsUIDataLoaded;
    }

    public void setSubscribedLevelIds(Set<Integer> subscribedLevelIds) {
        this.subscribedLevelIds = subscribedLevelIds;
    }

    public void setAppCourseBundles(ArrayList<AppCourseBundle> appCourseBundles) {
        this.appCourseBundles = appCourseBundles;
    }

    public void setAppCoursesLoaded(boolean appCoursesLoaded) {
        this.appCoursesLoaded = appCoursesLoaded;
    }

    public void setAppBundlesLoaded(boolean appBundlesLoaded) {
        this.appBundlesLoaded = appBundlesLoaded;
    }

    public void setAppCourseBundleIds(Set<Integer> appCourseBundleIds) {
        this.appCourseBundleIds = appCourseBundleIds;
    }


    public void setMFirebaseAnalytics(FirebaseAnalytics mFirebaseAnalytics) {
        this.mFirebaseAnalytics = mFirebaseAnalytics;
    }

    public void setAppCourses(ArrayList<AppCourse> appCourses) {
        this.appCourses = appCourses;
    }

    public void setAppPlans(ArrayList<AppSubscriptionPlan> appPlans) {
        this.appPlans = appPlans;
    }

    public void setAppUserSubscriptions(ArrayList<AppUserSubscription> appUserSubscriptions) {
        this.appUserSubscriptions = appUserSubscriptions;
    }

    /**
     * Returns the same object as the mutable getter, typed read-only for observers.
     */
    public LiveData<Resource<Boolean>> getLevelUIData() {
        return levelsUIDataLoaded;
    }

    /**
     * Hides the loader and publishes the error with a false payload; every failing step that has a
     * message ends the chain here.
     */
    private void handleResourceError(String message) {
        showLoader(false);
        levelsUIDataLoaded.setValue(Resource.error(message, false));
    }

    /**
     * Showing always adds a new fragment under the LOADER tag, while hiding removes only the
     * fragment findFragmentById returns for the container. commitAllowingStateLoss lets these
     * commits run even after the host has saved its state.
     */
    private void showLoader(boolean show) {
        Fragment fragment = fragmentManager.findFragmentById(loaderContainer);
        if (show) {
            fragmentManager.beginTransaction().add(
                    loaderContainer, new LoadingMapFragment(), LOADER).
                    commitAllowingStateLoss();
        } else {
            if (fragment != null) {
                fragmentManager.beginTransaction()
                        .remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    public void setSkuStringList(List<String> skuStringList) {
        this.skuStringList = skuStringList;
    }

    public List<String> getSkuStringList() {
        return skuStringList;
    }
}
