/*
 * Sends node results and fetches progress and achievements over REST, reporting each outcome
 * through LiveData holders kept as fields. Each request method sets its holder to loading,
 * enqueues the Retrofit call, and the callback sets success or error. Some methods also return the
 * holder directly. sendNodeResults drives two holders for one call. reachAchievement and
 * fetchUserAchievements write to the same holder, so its observers see whichever of those calls
 * finished last. Several callbacks use Objects.requireNonNull on the body, which throws
 * NullPointerException when a 2xx response has no body.
 */
package app.upstairs.hasanati.data.repositories;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.upstairs.hasanati.data.models.AppUserAchievement;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.requests.ReachAchievementRequest;
import app.upstairs.hasanati.data.models.requests.SendNodeResultRequest;
import app.upstairs.hasanati.data.models.responses.AchievementsResponse;
import app.upstairs.hasanati.data.models.responses.ReachedAchievementResponse;
import app.upstairs.hasanati.data.models.responses.SendNodeResultsResponse;
import app.upstairs.hasanati.data.models.responses.UserProgressResponse;
import app.upstairs.hasanati.data.remote.APIService;
import app.upstairs.hasanati.data.remote.APIUtils;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holders are created once in the constructor, so observers may attach before any request and keep
 * getting later results.
 */
public class ProgressRepository {
    private MutableLiveData<Resource<UserProgressResponse>> userProgress;
    private APIService apiService;
    /**
     * Boolean result of sendNodeResults: false while loading and on errors, true on success.
     */
    private MutableLiveData<Resource<Boolean>> isNodeSaved;
    /**
     * Full response of the same sendNodeResults call; it is updated only on success or on network
     * failure.
     */
    private MutableLiveData<Resource<SendNodeResultsResponse>> sendNodeResults;
    private MutableLiveData<Resource<UserProgressResponse>> userProgressResponse;
    /**
     * Filled by fetchAchievements and read through getAppAchievements.
     */
    private MutableLiveData<Resource<AchievementsResponse>> appAchievements;
    /**
     * Shared by reachAchievement and fetchUserAchievements, and read by
     * getReachAchievementsResponse.
     */
    private MutableLiveData<Resource<ReachedAchievementResponse>> reachAchievementsResponse;
    private MutableLiveData<Resource<UserProgressResponse>> userProgressByTrack;
    /**
     * Filled only by checkAndSaveUserAchievement, which also returns it.
     */
    private MutableLiveData<Resource<List<AppUserAchievement>>> checkAndSaveAchievement;

    public ProgressRepository(Context context) {
        this.apiService = APIUtils.getAPIService(context);
        this.isNodeSaved = new MutableLiveData<>();
        this.sendNodeResults = new MutableLiveData<>();
        this.userProgressResponse = new MutableLiveData<>();
        this.appAchievements = new MutableLiveData<>();
        this.reachAchievementsResponse = new MutableLiveData<>();
        this.userProgressByTrack = new MutableLiveData<>();
        this.checkAndSaveAchievement = new MutableLiveData<>();
    }

    public LiveData<Resource<Boolean>> getIsNodeSaved() {
        return isNodeSaved;
    }

    /**
     * Starts a send and returns the response holder rather than the boolean one. Each call
     * triggers a new request.
     */
    public LiveData<Resource<SendNodeResultsResponse>> getSendNodeResultsResponse(SendNodeResultRequest request) {
        sendNodeResults(request);
        return sendNodeResults;
    }

    public LiveData<Resource<UserProgressResponse>> getUserProgressResponse() {
        return userProgressResponse;
    }

    public LiveData<Resource<UserProgressResponse>> getProgressNodeByTrack() { return userProgressByTrack; }

    /**
     * Returns the boolean holder; the same request's full response goes to sendNodeResults.
     */
    public LiveData<Resource<Boolean>> sendNodeResults(SendNodeResultRequest request) {
        isNodeSaved.setValue(Resource.loading(false));
        // Both holders go to loading so neither shows a previous send's result.
        sendNodeResults.setValue(Resource.loading(null));
        apiService.sendNodeResults(request).enqueue(new Callback<SendNodeResultsResponse>() {
            @Override
            public void onResponse(@NonNull Call<SendNodeResultsResponse> call, @NonNull Response<SendNodeResultsResponse> response) {
                if(response.isSuccessful()) {
                    if(Objects.requireNonNull(response.body()).getStatus().equals("success")) {
                        isNodeSaved.setValue(Resource.success(true));
                        // On success the flag is set before the response, so the flag's observers
                        // cannot rely on the response holder being set yet.
                        sendNodeResults.setValue(Resource.success(response.body()));
                    } else {
                        // A non-"success" status and a non-2xx code update only the boolean
                        // holder; the response holder stays in loading.
                        isNodeSaved.setValue(Resource.error("Progress node already exists", false));
                    }
                } else {
                    isNodeSaved.setValue(Resource.error("Fail to get 200", false));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SendNodeResultsResponse> call, @NonNull Throwable t) {
                // On network or conversion failure both holders get the throwable's message, which
                // may be null.
                isNodeSaved.setValue(Resource.error(t.getMessage(), false));
                sendNodeResults.setValue(Resource.error(t.getMessage(), null));
            }
        });
        return isNodeSaved;
    }

    /**
     * resultMode is passed straight to the API call; the result is also readable later through
     * getUserProgressResponse.
     */
    public LiveData<Resource<UserProgressResponse>> fetchUserProgress(int resultMode) {
        userProgressResponse.setValue(Resource.loading(null));
        apiService.fetchProgress(resultMode).enqueue(new Callback<UserProgressResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserProgressResponse> call, @NonNull Response<UserProgressResponse> response) {
                if (response.isSuccessful()) {
                    if (Objects.requireNonNull(response.body()).getStatus().equals("success")) {
                        userProgressResponse.setValue(Resource.success(response.body()));
                    } else {
                        userProgressResponse.setValue(Resource.error("Error retrieving Progress", null));
                    }
                } else {
                    // Includes the HTTP reason phrase, e.g. "Error:Not Found" for a 404.
                    userProgressResponse.setValue(Resource.error("Error:" + response.message(), null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserProgressResponse> call, @NonNull Throwable t) {
                userProgressResponse.setValue(Resource.error("connection", null));
            }
        });
        return userProgressResponse;
    }

    /**
     * Same flow as fetchUserProgress, but for one track filtered by q, into its own holder, so the
     * overall progress result is not overwritten.
     */
    public LiveData<Resource<UserProgressResponse>> fetchUserProgressByTrack(String q, int resultMode) {
        userProgressByTrack.setValue(Resource.loading(null));
        apiService.fetchProgressByTrack(q, resultMode).enqueue(new Callback<UserProgressResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserProgressResponse> call, @NonNull Response<UserProgressResponse> response) {
                if (response.isSuccessful()) {
                    if (Objects.requireNonNull(response.body()).getStatus().equals("success")) {
                        userProgressByTrack.setValue(Resource.success(response.body()));
                    } else {
                        userProgressByTrack.setValue(Resource.error("Error retrieving Progress", null));
                    }
                } else {
                    userProgressByTrack.setValue(Resource.error("Error:" + response.message(), null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserProgressResponse> call, @NonNull Throwable t) {
                // Unlike fetchUserProgress, the failure message includes the throwable's message
                // rather than a fixed word.
                userProgressByTrack.setValue(Resource.error("Error:" + t.getMessage(), null));
            }
        });

        return userProgressByTrack;
    }

    /**
     * Returns nothing; observers use getAppAchievements.
     */
    public void fetchAchievements(String q) {
        appAchievements.setValue(Resource.loading(null));
        apiService.fetchAchievements(q).enqueue(new Callback<AchievementsResponse>() {
            @Override
            public void onResponse(@NonNull Call<AchievementsResponse> call, @NonNull Response<AchievementsResponse> response) {
                if(response.isSuccessful()) {
                    if(Objects.requireNonNull(response.body()).getStatus().equals("success")) {
                        appAchievements.setValue(Resource.success(response.body()));
                    } else {
                        appAchievements.setValue(Resource.error("Achievements Retrieval failed", null));
                    }
                } else {
                     appAchievements.setValue(Resource.error("Unauthorized", null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<AchievementsResponse> call, @NonNull Throwable t) {
                appAchievements.setValue(Resource.error("Connection", null));
            }
        });
    }

    public LiveData<Resource<AchievementsResponse>> getAppAchievements() {
        return appAchievements;
    }

    /**
     * Results land in the holder shared with fetchUserAchievements, so a fetch finishing
     * afterwards replaces this outcome.
     */
    public void reachAchievement(ReachAchievementRequest reachAchievementRequest) {
        reachAchievementsResponse.setValue(Resource.loading(null));
        apiService.createUserAchievement(reachAchievementRequest).enqueue(new Callback<ReachedAchievementResponse>() {
            @Override
            public void onResponse(@NonNull Call<ReachedAchievementResponse> call, @NonNull Response<ReachedAchievementResponse> response) {
                if(response.isSuccessful()) {
                    if(Objects.requireNonNull(response.body()).getStatus().equals("success")) {
                        reachAchievementsResponse.setValue(Resource.success(response.body()));
                    } else {
                        reachAchievementsResponse.setValue(Resource.error("Problem saving Achievement for User", null));
                    }
                } else {
                    reachAchievementsResponse.setValue(Resource.error("Problem getting success message", null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ReachedAchievementResponse> call, @NonNull Throwable t) {
                reachAchievementsResponse.setValue(Resource.error("Problem sending Request", null));
            }
        });
    }

    public LiveData<Resource<ReachedAchievementResponse>> getReachAchievementsResponse() {
        return reachAchievementsResponse;
    }

    /**
     * Uses the same messages and holder as reachAchievement, so observers cannot tell from the
     * holder which of the two calls produced a result.
     */
    public LiveData<Resource<ReachedAchievementResponse>> fetchUserAchievements() {
        reachAchievementsResponse.setValue(Resource.loading(null));
        apiService.fetchUserAchievement().enqueue(new Callback<ReachedAchievementResponse>() {
            @Override
            public void onResponse(@NonNull Call<ReachedAchievementResponse> call, @NonNull Response<ReachedAchievementResponse> response) {
                if(response.isSuccessful()) {
                    if(Objects.requireNonNull(response.body()).getStatus().equals("success")) {
                        reachAchievementsResponse.setValue(Resource.success(response.body()));
                    } else {
                        reachAchievementsResponse.setValue(Resource.error("Problem saving Achievement for User", null));
                    }
                } else {
                    reachAchievementsResponse.setValue(Resource.error("Problem getting success message", null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ReachedAchievementResponse> call, @NonNull Throwable t) {
                reachAchievementsResponse.setValue(Resource.error("Problem sending Request", null));
            }
        });
        return reachAchievementsResponse;
    }

    /**
     * Success needs two checks: status "success" and a results message of exactly
     * "autosave_successful". Any other message gives the same error as a failed status.
     */
    public LiveData<Resource<List<AppUserAchievement>>> checkAndSaveUserAchievement() {
        this.checkAndSaveAchievement.setValue(Resource.loading(null));
        this.apiService.checkAndSaveUserAchievement().enqueue(new Callback<ReachedAchievementResponse>() {
            @Override
            public void onResponse(@NonNull Call<ReachedAchievementResponse> call, @NonNull Response<ReachedAchievementResponse> response) {
                if(response.isSuccessful()) {
                    if(response.body() != null) {
                        // If the status is not "success", an error is published.
                        if(response.body().getStatus().equals("success")) {
                            if(response.body().getResults().getMessage().equals("autosave_successful")) {
                                checkAndSaveAchievement.setValue(Resource.success(response.body().getResults().getAppUserAchievements()));
                            } else {
                                checkAndSaveAchievement.setValue(Resource.error("Failed to create user achievement", null));
                            }
                        } else {
                            checkAndSaveAchievement.setValue(Resource.error("Failed to create user achievement", null));
                        }
                    } else {
                        // Here a 2xx with no body is checked explicitly and reported as
                        // "Unauthorized" instead of throwing.
                        checkAndSaveAchievement.setValue(Resource.error("Unauthorized", null));
                    }
                } else {
                    // Non-2xx codes report the HTTP reason phrase, e.g. "Error:Internal Server
                    // Error" for a 500.
                    checkAndSaveAchievement.setValue(Resource.error("Error:" + response.message(), null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ReachedAchievementResponse> call, @NonNull Throwable t) {
                checkAndSaveAchievement.setValue(Resource.error("Connection", null));
            }
        });
       return this.checkAndSaveAchievement;
    }
}
