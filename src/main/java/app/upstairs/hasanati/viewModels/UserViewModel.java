/*
 * Holds the active user's progress on a course path and works out how far along that path they
 * have reached. Track progress from ProgressRepository is cached in progressTrackNodes, keyed by
 * track id, and read by the score helpers and by the path walk. checkReachedUserPathNodes either
 * resumes from the user path nodes already saved or, when there are none, calls
 * checkCoursePathNode to walk the course path from its start. That walk saves each completed track
 * through CoursePathRepository, reaches the achievements it passes, and posts the stopping
 * position to lastIndex. Each step is chained through LiveData observers tied to a LifecycleOwner,
 * so the shared fields index, coursePathNode and track must not change until the pending observer
 * fires.
 */
package app.upstairs.hasanati.viewModels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.upstairs.hasanati.data.models.Achievement;
import app.upstairs.hasanati.data.models.NodeAchievement;
import app.upstairs.hasanati.data.models.NodeTrack;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.Track;
import app.upstairs.hasanati.data.models.User;
import app.upstairs.hasanati.data.models.UserNodeResult;
import app.upstairs.hasanati.data.models.enums.Status;
import app.upstairs.hasanati.data.models.requests.AppUserPathNodeRequest;
import app.upstairs.hasanati.data.models.requests.ReachAchievementRequest;
import app.upstairs.hasanati.data.models.responses.AchievementsResponse;
import app.upstairs.hasanati.data.models.responses.AppCoursePathNode;
import app.upstairs.hasanati.data.models.responses.AppUserPathNode;
import app.upstairs.hasanati.data.models.responses.ReachedAchievementResponse;
import app.upstairs.hasanati.data.models.responses.UserProgressResponse;
import app.upstairs.hasanati.data.repositories.CoursePathRepository;
import app.upstairs.hasanati.data.repositories.ProgressRepository;
import app.upstairs.hasanati.helpers.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserViewModel extends AndroidViewModel {
    /**
     * Read once from PrefManager at construction; addUserPathNode sends nothing while it is null.
     */
    private final User appUser;
    private final CoursePathRepository coursePathRepository;
    private final ProgressRepository progressRepository;
    private final MutableLiveData<Resource<Boolean>> isUserProgressByTrackLoaded;
    private final HashMap<Long, List<UserNodeResult>> progressNodes;
    /**
     * Replaced on every successful track fetch, and set to null when the response carries no data.
     * Keys must be boxed Long values, because an Integer key never equals a Long key.
     */
    private HashMap<Long, List<UserNodeResult>> progressTrackNodes;
    private final MutableLiveData<Resource<Achievement>> displayAchievement;
    private List<Achievement> achievements;
    /**
     * Filled by addUserPathNode each time the repository reports a path node as saved.
     */
    private final List<AppUserPathNode> userPathNodes;
    private final MutableLiveData<Resource<Integer>> lastIndex;
    /**
     * Cursor into the course path list for checkCoursePathNode. checkReachedUserPathNodes resets
     * it to 0, and its final value becomes the posted index.
     */
    private int index = 0;
    /**
     * Per-step state for checkCoursePathNode, read inside the observer that fires after the track
     * fetch. Nothing advances it before that observer runs.
     */
    private List<UserNodeResult> trackProgress;
    private AppCoursePathNode coursePathNode;
    private Track track;
    /**
     * Scratch flag for the matching loop in checkReachedUserPathNodes. It is reset after each
     * course node that matched, so it starts each pass false.
     */
    private boolean isFound = false;
    /**
     * Set to success(true) once checkCoursePathNode stops, whether it reached the end of the path
     * or an incomplete or unsaved track.
     */
    private final MutableLiveData<Resource<Boolean>> isIndexFound;

    public UserViewModel(@NonNull Application application) {
        super(application);
        PrefManager prefManager = new PrefManager(application);
        appUser = prefManager.getActiveUser();
        progressRepository = new ProgressRepository(application);
        coursePathRepository = new CoursePathRepository(application);
        isUserProgressByTrackLoaded = new MutableLiveData<>();
        progressNodes = new HashMap<>();
        progressTrackNodes = new HashMap<>();
        displayAchievement = new MutableLiveData<>();
        userPathNodes = new ArrayList<>();
        lastIndex = new MutableLiveData<>();
        isIndexFound = new MutableLiveData<>();
    }

    public HashMap<Long, List<UserNodeResult>> getProgressNodes() {
        return progressNodes;
    }

    public LiveData<Resource<Boolean>> getIsUserProgressByTrackLoaded() {
        return isUserProgressByTrackLoaded;
    }

    public HashMap<Long, List<UserNodeResult>> getProgressTrackNodes() {
        return progressTrackNodes;
    }

    /**
     * Returns the repository's LiveData directly, without the mapping that getUserProgressByTrack
     * applies.
     */
    public LiveData<Resource<UserProgressResponse>> getProgressByTrack() {
        return progressRepository.getProgressNodeByTrack();
    }

    /**
     * @param idList e.g. '{"track_ids":[id1, id2, ...]}'
     * @param option 3 when fetching by track_ids
     **/
    public void getUserProgressByTrack(String idList, int option, LifecycleOwner lifecycleOwner) {
        // Posts loading first so that observers reset before the repository answers.
        isUserProgressByTrackLoaded.setValue(Resource.loading(false));
        progressRepository.fetchUserProgressByTrack(idList, option)
                .observe(lifecycleOwner, new Observer<Resource<UserProgressResponse>>() {
                    @Override
                    public void onChanged(Resource<UserProgressResponse> resource) {
                        switch (resource.status) {
                            case SUCCESS:
                                if (resource.data != null) {
                                    // Replaces the whole cache with the returned map, so a fetch
                                    // for one track drops the entries of tracks fetched earlier.
                                    progressTrackNodes = resource.data.getResults().getProgressNodes();
                                } else {
                                    progressTrackNodes = null;
                                }

                                // Success is posted even when the cache was set to null, so
                                // readers must check progressTrackNodes themselves.
                                isUserProgressByTrackLoaded.setValue(Resource.success(true));
                                break;
                            case ERROR:
                                isUserProgressByTrackLoaded.setValue(Resource.error(resource.message, false));
                                break;
                            case LOADING:
                                isUserProgressByTrackLoaded.setValue(Resource.loading(false));
                                break;
                        }
                    }
                });
    }

    /**
     * Looks up the track's results, then returns the score of the first result whose node id
     * matches. It returns -1 when the cache, the track or the node is missing. For example, with
     * results for nodes 4 and 9 in track 2, getScoreForNode(2L, 9L) returns node 9's score and
     * getScoreForNode(2L, 5L) returns -1.
     */
    public float getScoreForNode(Long trackId, Long node_id) {
        if (progressTrackNodes != null && progressTrackNodes.size() > 0) {
            List<UserNodeResult> nodesProgress = progressTrackNodes.get(trackId);
            if (nodesProgress != null && !nodesProgress.isEmpty()) {
                for (UserNodeResult nodeProgress : nodesProgress) {
                    // Subtracting unboxes both ids to long, so the values are compared rather than
                    // the Long references.
                    if (nodeProgress.getNode_id() - node_id == 0) {
                        return nodeProgress.getScore();
                    }
                }
            }
        }
        return -1;
    }

    public void fetchWonAchievement(int achievement_id, LifecycleOwner owner) {
        // For id 7 this builds {"ids":[7]}, the body the repository fetch expects.
        String ids = "{\"ids\":[" + achievement_id + "]}";

        displayAchievement.setValue(Resource.loading(null));
        progressRepository.fetchAchievements(ids);
        progressRepository.getAppAchievements()
                .observe(owner, new Observer<Resource<AchievementsResponse>>() {
                    @Override
                    public void onChanged(Resource<AchievementsResponse> appAchievement) {
                        switch (appAchievement.status) {
                            case SUCCESS:
                                if (appAchievement.data != null) {
                                    achievements = appAchievement.data.getResults().getAppAchievements();
                                    // The last achievement in the returned list is the one
                                    // displayed.
                                    displayAchievement.setValue(Resource.success(
                                            achievements.get(achievements.size() - 1)));
                                }
                                // The observer removes itself after the first result, so a later
                                // fetch does not post to displayAchievement twice for this owner.
                                progressRepository.getAppAchievements().removeObservers(owner);
                                break;
                            case ERROR:
                                if (appAchievement.message != null) {
                                    // On error the observer is removed only when a message is
                                    // present; otherwise it stays attached for the next emission.
                                    progressRepository.getAppAchievements().removeObservers(owner);
                                }
                                break;
                            case LOADING:
                                displayAchievement.setValue(Resource.loading(null));
                                break;
                        }
                    }
                });

    }

    public MutableLiveData<Resource<Achievement>> getDisplayAchievement() {
        return displayAchievement;
    }

    /**
     * Reports the achievement as reached for appUser with the given score. On success it fetches
     * the achievement named in the response, so displayAchievement ends up showing it, and then
     * stops observing. Both callers pass a score of 0.
     */
    private void createAchievement(int app_achievement_id, float score, LifecycleOwner owner) {
        ReachAchievementRequest reachAchievementRequest = new ReachAchievementRequest(appUser.getId(), app_achievement_id, score);
        progressRepository.reachAchievement(reachAchievementRequest);
        progressRepository.getReachAchievementsResponse()
                .observe(owner, new Observer<Resource<ReachedAchievementResponse>>() {
                    @Override
                    public void onChanged(Resource<ReachedAchievementResponse> achievementResponse) {
                        if (achievementResponse.status == Status.SUCCESS) {
                            if (achievementResponse.data != null) {
                                fetchWonAchievement(achievementResponse.data.getResults()
                                        .getAppUserAchievement().getApp_achievement_id(), owner);
                                progressRepository.getReachAchievementsResponse().removeObservers(owner);
                            }
                        } else if (achievementResponse.status == Status.ERROR) {
                            progressRepository.getReachAchievementsResponse().removeObservers(owner);
                        }
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();

    }

/***************************************************************************
 * USER PATH
 **************************************************************************/

    /**
     * check if coursePathNodes, userPathNodes and progressTrackNodes are valid (already loaded).
     * With no saved user path nodes, walk the course path nodes from the start, saving completed
     * tracks and reaching achievements, and post the index where it stopped.
     * Otherwise find the last saved node matching the course path in order, reach the achievements
     * following it up to the next track node and post that node's index.
     **/
    public void checkReachedUserPathNodes(List<AppCoursePathNode> coursePathNodes, List<AppUserPathNode> userPathNodes,
                                          LifecycleOwner lifecycleOwner) {
        // Posts loading and restarts the walk cursor, so each call computes a fresh position.
        lastIndex.setValue(Resource.loading(-1));
        index = 0;
        if (userPathNodes == null || coursePathNodes == null || coursePathNodes.isEmpty() || progressTrackNodes == null) {
            // With any input missing, or no cached track progress, the path is treated as not
            // started and index 0 is posted.
            lastIndex.setValue(Resource.success(0));
            return;
        }
        if (userPathNodes.isEmpty()) {
            lastIndex.setValue(Resource.loading(-1));
            isIndexFound.setValue(Resource.loading(false));
            // The walk runs asynchronously, so the result is posted from the isIndexFound observer
            // rather than here.
            checkCoursePathNode(coursePathNodes, lifecycleOwner);
            isIndexFound.observe(lifecycleOwner, new Observer<Resource<Boolean>>() {
                @Override
                public void onChanged(Resource<Boolean> booleanResource) {
                    if (booleanResource.status == Status.SUCCESS) {
                        if (booleanResource.data != null && booleanResource.data) {
                            // A walk that passes the last node leaves index equal to the list
                            // size; it is pulled back to the last valid position. For example,
                            // with 5 nodes fully completed, index 5 becomes 4. Size 1 stays at 1.
                            if (index > 1 && index == coursePathNodes.size()) index -= 1;
                            lastIndex.setValue(Resource.success(index));
                            // Removes only this observer, so the walk's own observers are not
                            // affected.
                            isIndexFound.removeObserver(this);
                        }
                    }
                }
            });
            return;
        }
        AppCoursePathNode node = null;
        AppUserPathNode lastAddedNode = null;
        // Walks the course path in order and stops at the first course node that has no saved user
        // path node. lastAddedNode ends as the last node of that unbroken saved prefix.
        for (AppCoursePathNode coursePathNode : coursePathNodes) {
            for (AppUserPathNode userPathNode : userPathNodes) {
                if (userPathNode.getApp_course_path_node_id().equals(coursePathNode.getId())) {
                    isFound = true;
                    lastAddedNode = userPathNode;
                    break;
                }
            }
            if (!isFound) break;
            isFound = false;
        }
        node = lastAddedNode != null
                ? getCoursePathNodeById(lastAddedNode.getApp_course_path_node_id(), coursePathNodes)
                : null;
        if (node != null) {
            AppCoursePathNode nextNode = node;
            // From the last saved node, reaches every achievement node that follows and stops at
            // the next track node. The loop ends when next returns null or a NodeTrack is found.
            while (nextNode != null) {
                nextNode = nextNode.next(coursePathNodes);
                if (nextNode instanceof NodeAchievement) {
                    NodeAchievement achievement = (NodeAchievement) nextNode;
                    createAchievement(achievement.getNodeable().getId(), 0, lifecycleOwner);
                }
                if (nextNode instanceof NodeTrack) {
                    break;
                }
            }
            // If no track follows, the last saved node's own position is posted; otherwise the
            // position of the next track is posted.
            if (nextNode == null) lastIndex.setValue(Resource.success(coursePathNodes.indexOf(node)));
            else {
                this.lastIndex.setValue(Resource.success(coursePathNodes.indexOf(nextNode)));
            }
        } else {
            // When even the first course node has no saved match, the last saved user node is
            // dropped and the check repeats. Once the list is empty, the call falls into the full
            // walk from the start.
            checkReachedUserPathNodes(coursePathNodes, userPathNodes.subList(0, userPathNodes.size() - 1), lifecycleOwner);
        }
    }


    public LiveData<Resource<Integer>> getLastReachedPathNodeIndex() {
        return lastIndex;
    }

    /**
     * Recursive step of the walk over coursePathNodes, starting at index. Non-track nodes are
     * passed at once, and achievements among them are reached. A track node waits for its progress
     * to load; if the user has at least activitiesCount - 1 results, the track is saved as a user
     * path node and the walk advances only after the save succeeds. Any other outcome stops the
     * walk and sets isIndexFound.
     */
    private void checkCoursePathNode(List<AppCoursePathNode> coursePathNodes, LifecycleOwner owner) {
        if (index >= coursePathNodes.size()) {
            isIndexFound.setValue(Resource.success(true));
            return;
        }
        coursePathNode = coursePathNodes.get(index);
        if (coursePathNode instanceof NodeTrack) {
            track = ((NodeTrack) coursePathNode ).getNodeable();
            // For nodeable id 12 this builds {"track_ids":[12]}; option 3 selects fetching by
            // track ids.
            String idList = "{\"track_ids\":[" + coursePathNode.getNodeable_id() + "]}";
            getUserProgressByTrack(idList, 3, owner);
            getIsUserProgressByTrackLoaded().observe(owner, new Observer<Resource<Boolean>>() {
                @Override
                public void onChanged(Resource<Boolean> booleanResource) {
                    if (booleanResource.status == Status.SUCCESS) {
                        // Removes every observer on the loaded flag for this owner before the walk
                        // moves on, so the next track's fetch does not trigger this callback
                        // again.
                        getIsUserProgressByTrackLoaded().removeObservers(owner);
                        trackProgress = progressTrackNodes != null
                                ? progressTrackNodes.get((long) coursePathNode.getNodeable_id())
                                : null;
                        if (progressTrackNodes != null && !progressTrackNodes.isEmpty()) {
                            // Allows one missing result. For example, a track with 10 activities
                            // counts as complete with 9 results.
                            if (trackProgress != null && trackProgress.size() >= track.getActivitiesCount() - 1) {
                                addUserPathNode(
                                        coursePathNode,
                                        getTotalScore(
                                                progressTrackNodes
                                                        .get((long) coursePathNode.getNodeable_id()))
                                        , owner);
                                // Registered after addUserPathNode's own observer on the same
                                // flag, which appends the saved node to userPathNodes. This
                                // observer decides whether the walk continues.
                                coursePathRepository.isUserPathNodeSaved()
                                        .observe(owner, new Observer<Resource<Boolean>>() {
                                            @Override
                                            public void onChanged(Resource<Boolean> booleanResource) {
                                                if (booleanResource.status == Status.SUCCESS) {
                                                    coursePathRepository.isUserPathNodeSaved()
                                                            .removeObservers(owner);
                                                    // A true result advances to the next node; false
                                                    // stops the walk at the current index.
                                                    if (booleanResource.data
                                                    ) {
                                                        index++;
                                                        checkCoursePathNode(coursePathNodes, owner);
                                                    } else {
                                                        isIndexFound.setValue(Resource.success(true));
                                                    }
                                                } else if (booleanResource.status == Status.ERROR) {
                                                    coursePathRepository.isUserPathNodeSaved()
                                                            .removeObservers(owner);
                                                    isIndexFound.setValue(Resource.success(true));
                                                }
                                            }
                                        });
                            } else {
                                isIndexFound.setValue(Resource.success(true));
                            }
                        } else {
                            isIndexFound.setValue(Resource.success(true));
                        }
                    }
                }
            });
        } else {
            if (coursePathNode instanceof NodeAchievement) {
                NodeAchievement achievement = (NodeAchievement) coursePathNode;
                createAchievement(achievement.getNodeable().getId(), 0, owner);
            }
            index++;
            // Non-track nodes recurse without waiting, so a run of them is passed in one
            // synchronous chain.
            checkCoursePathNode(coursePathNodes, owner);
        }

    }

    /**
     * Sends a save request whose score is collectedScore scaled by the node's score coefficient.
     * For example, a score of 8 with coefficient 1.5 stores 12. When the repository reports
     * success with true, the saved node is appended to userPathNodes.
     */
    private void addUserPathNode(AppCoursePathNode coursePathNode, float collectedScore, LifecycleOwner lifecycleOwner) {
        if (appUser != null) {
            coursePathRepository.createUserPathNode(
                    new AppUserPathNodeRequest(appUser.getId(), coursePathNode.getId()
                            , (float) (collectedScore * coursePathNode.getScore_coefficient())));
            coursePathRepository.isUserPathNodeSaved()
                    .observe(lifecycleOwner, new Observer<Resource<Boolean>>() {
                        @Override
                        public void onChanged(Resource<Boolean> booleanResource) {
                            switch (booleanResource.status) {
                                case SUCCESS:
                                    // Unboxes the Boolean, so a success without data would throw
                                    // here.
                                    if (booleanResource.data) {
                                        userPathNodes.add(coursePathRepository.getSavedUserPathNode());
                                    }
                                    break;
                                case ERROR:
                                    if (booleanResource.message != null) {
                                        // On error, every observer of the saved flag for this
                                        // owner is removed, including the one checkCoursePathNode
                                        // registered.
                                        coursePathRepository.isUserPathNodeSaved()
                                                .removeObservers(lifecycleOwner);
                                    }
                                    break;
                                case LOADING:
                                    break;
                            }
                        }
                    });

        }
    }

    public List<AppUserPathNode> getUserPathNodes() {
        return userPathNodes;
    }
/************************************************************
 * Helper functions
 ***********************************************************/

    public Long getTrackCollectedScore(long input_track_id, HashMap<Long, List<UserNodeResult>> progressTrackNodes) {
        // Sums every result's score for the track, whether correct or not. Because += on a long
        // narrows each running sum back to long, any fractional part is dropped at each step.
        // Returns 0 when the map or the track's list is missing or empty.
        long collectedScore = 0L;
        if (progressTrackNodes != null && !progressTrackNodes.isEmpty()) {
            List<UserNodeResult> trackResults = progressTrackNodes.get(input_track_id);
            if (trackResults != null && !trackResults.isEmpty()) {
                for (UserNodeResult node : trackResults) {
                    collectedScore += node.getScore();
                }
                return collectedScore;
            }
        }
        return collectedScore;
    }

    private AppCoursePathNode getCoursePathNodeById(int id, List<AppCoursePathNode> coursePathNodes) {
        for (AppCoursePathNode node : coursePathNodes) {
            // The first course node whose own id matches is returned; null means the id is not on
            // this path.
            if (node.getId() == id) {
                return node;
            }
        }
        return null;
    }

    public AppCoursePathNode getPathNodeByNodeId(long id, List<AppCoursePathNode> coursePathNodes) {
        for (AppCoursePathNode node : coursePathNodes) {
            // Matches on the nodeable id, such as a track id, rather than on the course path node
            // id.
            if (node.getNodeable_id() == id) {
                return node;
            }
        }
        return null;
    }

    public AppUserPathNode getUserPathNodeByNodeId(int id, List<AppUserPathNode> pathNodes) {
        for (AppUserPathNode node : pathNodes) {
            // Matches on the course path node id that the user node references, and returns the
            // first match.
            if (node.getApp_course_path_node_id().equals(id)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Adds only the scores of results marked "correct". For example, correct 5, wrong 3 and
     * correct 2 give 7. Returns 0 for a null or empty list.
     */
    public float getTotalScore(List<UserNodeResult> trackProgress) {
        float score = 0;
        if (trackProgress != null && !trackProgress.isEmpty()) {
            for (UserNodeResult nodeProgress : trackProgress) {
                // Calls equals on getResult(), so each result must be non-null.
                if (nodeProgress.getResult().equals("correct")) {
                    score += nodeProgress.getScore();
                }
            }
        }
        return score;
    }

    /**
     * True when any saved user path node references the course node at index. index must lie
     * within coursePathNodes whenever userPathNodes is non-empty, or get throws.
     */
    public boolean isPathNodeCompleted(List<AppUserPathNode> userPathNodes,
                                       List<AppCoursePathNode> coursePathNodes, int index) {
        if (userPathNodes != null && !userPathNodes.isEmpty()) {
            for (AppUserPathNode userNode : userPathNodes) {
                if (userNode.getApp_course_path_node_id().equals(coursePathNodes.get(index).getId()))
                    return true;
            }
        }
        return false;
    }

}
