/*
 * Wraps the course-path REST calls (course paths, path nodes, the user's path nodes, subscription
 * plan paths) and publishes each outcome through a LiveData holder kept as a field. Each request
 * method sets its holder to loading, enqueues the Retrofit call, and the callback replaces that
 * with success or error. The matching getter returns the same holder. Holders are reused, so a
 * later call overwrites an earlier result. Because setValue is used, the request methods must be
 * called on the main thread. Creating a user path node also keeps the returned node in a plain
 * field, and fetching path nodes stores the first node's path id in shared preferences.
 */
package app.upstairs.hasanati.data.repositories;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.requests.AppUserPathNodeRequest;
import app.upstairs.hasanati.data.models.responses.ApiErrorResponse;
import app.upstairs.hasanati.data.models.responses.AppCoursePath;
import app.upstairs.hasanati.data.models.responses.AppCoursePathNode;
import app.upstairs.hasanati.data.models.responses.AppCoursePathNodeResponse;
import app.upstairs.hasanati.data.models.responses.AppCoursePathResponse;
import app.upstairs.hasanati.data.models.responses.AppPlanPathResponse;
import app.upstairs.hasanati.data.models.responses.AppSubscriptionPlanPath;
import app.upstairs.hasanati.data.models.responses.AppUserPathNode;
import app.upstairs.hasanati.data.models.responses.AppUserPathNodesResponse;
import app.upstairs.hasanati.data.remote.APIService;
import app.upstairs.hasanati.data.remote.APIUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each holder is created once in the constructor and lives as long as the repository, so observers
 * can attach before the first request and keep receiving every later result.
 */
public class CoursePathRepository {
    private APIService apiService;
    private Context context;
    /**
     * Filled by fetchAppCoursePathNodes and read through getAppCoursePathNodes.
     */
    private MutableLiveData<Resource<List<AppCoursePathNode>>> appCoursePathNodesLiveData;
    /**
     * Holds one path, not a list: fetchAppCoursePaths narrows the server list to the first path
     * whose course id matches.
     */
    private MutableLiveData<Resource<AppCoursePath>> appCoursePathsLiveData;
    private MutableLiveData<Resource<List<AppUserPathNode>>> appUserPathNodesLiveData;
    /**
     * Boolean view of createUserPathNode: data is false while loading and on every error, and true
     * only on success.
     */
    private MutableLiveData<Resource<Boolean>> isUserPathNodeSaved;
    /**
     * Boolean twin of updateAppUserPathNode for the same update call, set right after it in every
     * branch.
     */
    private MutableLiveData<Resource<Boolean>> isUserPathNodeUpdated;
    /**
     * Starts as an empty node, becomes null when a create starts, and is replaced by the server's
     * node only on a successful create.
     */
    private AppUserPathNode savedAppUserPathNode;
    private MutableLiveData<Resource<AppUserPathNodesResponse>> updateAppUserPathNode;
    private MutableLiveData<Resource<ArrayList<AppSubscriptionPlanPath>>> appSubscriptionPlanCoursePath;

    /**
     * The context is kept so the path-node callback can open shared preferences. No holder has a
     * value until its first request.
     */
    public CoursePathRepository(Context context) {
        this.context = context;
        this.apiService = APIUtils.getAPIService(context);
        this.appCoursePathNodesLiveData = new MutableLiveData<>();
        this.appCoursePathsLiveData = new MutableLiveData<>();
        this.appUserPathNodesLiveData = new MutableLiveData<>();
        this.isUserPathNodeSaved = new MutableLiveData<>();
        this.isUserPathNodeUpdated = new MutableLiveData<>();
        this.savedAppUserPathNode = new AppUserPathNode();
        this.updateAppUserPathNode = new MutableLiveData<>();
        this.appSubscriptionPlanCoursePath = new MutableLiveData<>();
    }

    /**
     * The returned LiveData moves from loading to success with the first path matching the course
     * id, or to an error state.
     */
    public LiveData<Resource<AppCoursePath>> fetchAppCoursePaths(String q, int appCourseId) {
        // Loading is published before enqueueing so observers see it ahead of any callback result.
        appCoursePathsLiveData.setValue(Resource.loading(null));
        apiService.fetchAppCoursePath(q).enqueue(new Callback<AppCoursePathResponse>() {
            @Override
            public void onResponse(@NonNull Call<AppCoursePathResponse> call, @NonNull Response<AppCoursePathResponse> response) {
                if(response.isSuccessful()) {
                    // A 2xx response with no body sets nothing, so the holder stays in loading.
                    // The same applies if no path matches the course id in the loop below.
                    if(response.body() != null) {
                        if(response.body().getStatus().equals("success")) {
                            List<AppCoursePath> appCoursePathList = response.body().getResults().getAppCoursePaths();
                            // Stops at the first path belonging to the course and publishes it
                            for(AppCoursePath appCoursePath: appCoursePathList)
                                if(appCoursePath.getApp_course_id() == appCourseId) {
                                    appCoursePathsLiveData.setValue(Resource.success(appCoursePath));
                                    break;
                                }
                        } else {
                            appCoursePathsLiveData.setValue(Resource.error("Failed to get app course paths", null));
                        }
                    }
                } else {
                    // Every non-2xx code is reported with the same message. For example, a 404 or
                    // 500 also yields "Unauthorized".
                    appCoursePathsLiveData.setValue(Resource.error("Unauthorized", null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<AppCoursePathResponse> call, @NonNull Throwable t) {
                // Retrofit calls onFailure for network errors and for failures while converting
                // the response, so both end up as "Connection".
                appCoursePathsLiveData.setValue(Resource.error("Connection", null));
            }
        });
        // The same holder is returned on every call, so earlier observers also receive this
        // request's result.
        return appCoursePathsLiveData;
    }

    /**
     * Nothing is returned here: callers observe getAppCoursePathNodes, which may still show the
     * previous request's result until loading is set.
     */
    public void fetchAppCoursePathNodes(String q) {
        appCoursePathNodesLiveData.setValue(Resource.loading(null));
        apiService.fetchAppCoursePathNodes(q).enqueue(new Callback<AppCoursePathNodeResponse>() {
            @Override
            public void onResponse(@NonNull Call<AppCoursePathNodeResponse> call, @NonNull Response<AppCoursePathNodeResponse> response) {
                if(response.isSuccessful()) {
                    if(response.body() != null) {
                        if(response.body().getStatus().equals("success")) {
                            // Private "preferences" file; the editor is opened even if the list
                            // turns out empty.
                            SharedPreferences sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            List<AppCoursePathNode> appCoursePathNodes = response.body().getResults().getAppCoursePathNodes();
                            // Observers get the list before the preference write, so they must not
                            // read "path_id_key" expecting it to be updated already.
                            appCoursePathNodesLiveData.setValue(Resource.success(appCoursePathNodes));
                            // Only the first node's path id is stored. With nodes whose first
                            // entry has path id 7, "path_id_key" becomes 7. On an empty list the
                            // key keeps whatever value it had before. apply() writes to disk
                            // asynchronously.
                            if(!appCoursePathNodes.isEmpty()) {
                                editor.putInt("path_id_key", appCoursePathNodes.get(0).getApp_course_path_id()).apply();
                            }
                        } else {
                            appCoursePathNodesLiveData.setValue(Resource.error("Failed to get app course paths", null));
                        }
                    }
                } else {
                    appCoursePathNodesLiveData.setValue(Resource.error("Unauthorized", null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<AppCoursePathNodeResponse> call, @NonNull Throwable t) {
                appCoursePathNodesLiveData.setValue(Resource.error("Connection", null));
            }
        });
    }

    public LiveData<Resource<List<AppCoursePathNode>>> getAppCoursePathNodes() {
        return appCoursePathNodesLiveData;
    }


    /**
     * Same flow as the path-node fetch, without any preference write; results are read through
     * userPathNodesLiveData.
     */
    public void fetchAppUserPathNodes(String q) {
        appUserPathNodesLiveData.setValue(Resource.loading(null));
        apiService.fetchUserPathNodes(q).enqueue(new Callback<AppUserPathNodesResponse>() {
            @Override
            public void onResponse(@NonNull Call<AppUserPathNodesResponse> call, @NonNull Response<AppUserPathNodesResponse> response) {
                if(response.isSuccessful()) {
                    if(response.body() != null) {
                        if(response.body().getStatus().equals("success")) {
                            appUserPathNodesLiveData.setValue(Resource.success(response.body().getResults().getAppUserPathNodes()));
                        } else {
                            appUserPathNodesLiveData.setValue(Resource.error("Failed to get app course paths", null));
                        }
                    }
                } else {
                    appUserPathNodesLiveData.setValue(Resource.error("Unauthorized", null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<AppUserPathNodesResponse> call, @NonNull Throwable t) {
                appUserPathNodesLiveData.setValue(Resource.error("Connection", null));
            }
        });
    }

    public LiveData<Resource<List<AppUserPathNode>>> userPathNodesLiveData() {
        return appUserPathNodesLiveData;
    }


    public void createUserPathNode(AppUserPathNodeRequest appUserPathNodeRequest) {
        // Cleared first so getSavedUserPathNode returns null, not an earlier node, while this
        // request is pending or after it fails.
        savedAppUserPathNode = null;
        // Loading carries false as data, so observers that only read the data see "not saved"
        // until success.
        isUserPathNodeSaved.setValue(Resource.loading(false));
        apiService.createAppUserPathNode(appUserPathNodeRequest).enqueue(new Callback<AppUserPathNodesResponse>() {
            @Override
            public void onResponse(@NonNull Call<AppUserPathNodesResponse> call, @NonNull Response<AppUserPathNodesResponse> response) {
                if(response.isSuccessful()) {
                    if(response.body() != null) {
                        if(response.body().getStatus().equals("success")) {
                            // The node is stored before the success flag is set. An observer
                            // reacting to success can therefore call getSavedUserPathNode and get
                            // this node.
                            savedAppUserPathNode = response.body().getResults().getAppUserPathNode();
                            isUserPathNodeSaved.setValue(Resource.success(true));
                        } else {
                            isUserPathNodeSaved.setValue(Resource.error("Failed to save user path node", false));
                        }
                    }
                } else {
                    // HTTP 422 is reported as "already exist"; any other non-2xx code is reported
                    // as "Unauthorized".
                    if(response.code() == 422) {
                        isUserPathNodeSaved.setValue(Resource.error("already exist", false));
                        if(response.errorBody() != null) {
                            Gson gson = new Gson();
                            // The error body is parsed only to log its status; the published error
                            // keeps the fixed message.
                            ApiErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ApiErrorResponse.class);
                            Log.i("ALREADY_UPDATED", "onResponse: " + errorResponse.getStatus());
                        }
                    } else {
                        isUserPathNodeSaved.setValue(Resource.error("Unauthorized", false));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<AppUserPathNodesResponse> call, @NonNull Throwable t) {
                isUserPathNodeSaved.setValue(Resource.error("Connection", false));
            }
        });
    }

    /**
     * Returns the empty node from the constructor before any create, null while a create is
     * pending or after it failed, and the server's node after a successful one.
     */
    public AppUserPathNode getSavedUserPathNode() {
        return this.savedAppUserPathNode;
    }

    public LiveData<Resource<Boolean>> isUserPathNodeSaved() {
        return this.isUserPathNodeSaved;
    }

    /**
     * Reached only through updateAppUserPathNode. It drives two holders for the same call: the
     * full response and a boolean flag.
     */
    private void updateUserPathNode(int userPathNodeId, AppUserPathNodeRequest appUserPathNodeRequest) {
        // Both holders go to loading before the request so neither shows a previous update's
        // result.
        updateAppUserPathNode.setValue(Resource.loading(null));
        isUserPathNodeUpdated.setValue(Resource.loading(false));
        apiService.updateAppUserPathNode(userPathNodeId, appUserPathNodeRequest).enqueue(new Callback<AppUserPathNodesResponse>() {
            @Override
            public void onResponse(@NonNull Call<AppUserPathNodesResponse> call, @NonNull Response<AppUserPathNodesResponse> response) {
                if(response.isSuccessful()) {
                    if(response.body() != null) {
                        if(response.body().getStatus().equals("success")) {
                            // The response holder is set before the boolean one, so an observer of
                            // the flag can already read the full response.
                            CoursePathRepository.this.updateAppUserPathNode.setValue(Resource.success(response.body()));
                            CoursePathRepository.this.isUserPathNodeUpdated.setValue(Resource.success(true));
                        } else {
                            CoursePathRepository.this.updateAppUserPathNode.setValue(Resource.error("Failed to save user path node", null));
                            CoursePathRepository.this.isUserPathNodeUpdated.setValue(Resource.error("Failed to save user path node", false));
                        }
                    }
                } else {
                    // As in createUserPathNode, a 422 is reported as "already exist" on both
                    // holders. The error body is only logged.
                    if(response.code() == 422) {
                        CoursePathRepository.this.updateAppUserPathNode.setValue(Resource.error("already exist", null));
                        CoursePathRepository.this.isUserPathNodeUpdated.setValue(Resource.error("already exist", false));
                        if(response.errorBody() != null) {
                            Gson gson = new Gson();
                            ApiErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ApiErrorResponse.class);
                            Log.i("ALREADY_UPDATED", "onResponse: " + errorResponse.getStatus());
                        }
                    } else {
                        CoursePathRepository.this.updateAppUserPathNode.setValue(Resource.error("Unauthorized", null));
                        CoursePathRepository.this.isUserPathNodeUpdated.setValue(Resource.error("Unauthorized", false));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<AppUserPathNodesResponse> call, @NonNull Throwable t) {
                CoursePathRepository.this.updateAppUserPathNode.setValue(Resource.error("Connection", null));
                CoursePathRepository.this.isUserPathNodeUpdated.setValue(Resource.error("Connection", false));
            }
        });
    }

    /**
     * Starts the update and returns the response holder. isAppUserPathNodeUpdated gives the
     * boolean view of the same request.
     */
    public LiveData<Resource<AppUserPathNodesResponse>> updateAppUserPathNode(int userPathNodeId, AppUserPathNodeRequest appUserPathNodeRequest) {
        updateUserPathNode(userPathNodeId, appUserPathNodeRequest);
        return updateAppUserPathNode;
    }

    public LiveData<Resource<Boolean>> isAppUserPathNodeUpdated() {
        return this.isUserPathNodeUpdated;
    }

    /**
     * Same loading, success and error flow; the list is read through
     * getAppSubscriptionPlanCoursePath.
     */
    public void fetchAppSubscriptionPlanCoursePath(String q) {
        appSubscriptionPlanCoursePath.setValue(Resource.loading(null));
        apiService.fetchAppSubscriptionPlanPath(q).enqueue(new Callback<AppPlanPathResponse>() {
            @Override
            public void onResponse(@NonNull Call<AppPlanPathResponse> call, @NonNull Response<AppPlanPathResponse> response) {
                if(response.isSuccessful()) {
                    // As in the other fetches, a 2xx with no body leaves the holder in loading.
                    if(response.body() != null) {
                        if(response.body().getStatus().equals("success")) {
                            CoursePathRepository.this.appSubscriptionPlanCoursePath.setValue(Resource.success(response.body().getResults().getAppSubscriptionPlanCoursePaths()));
                        } else {
                            CoursePathRepository.this.appSubscriptionPlanCoursePath.setValue(Resource.error("Fails", null));
                        }
                    }
                } else {
                    CoursePathRepository.this.appSubscriptionPlanCoursePath.setValue(Resource.error("Unauthorized", null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<AppPlanPathResponse> call, @NonNull Throwable t) {
                CoursePathRepository.this.appSubscriptionPlanCoursePath.setValue(Resource.error("Connection", null));
            }
        });
    }

    public LiveData<Resource<ArrayList<AppSubscriptionPlanPath>>> getAppSubscriptionPlanCoursePath() {
        return this.appSubscriptionPlanCoursePath;
    }
}
