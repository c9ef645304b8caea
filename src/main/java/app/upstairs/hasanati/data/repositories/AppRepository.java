/*
 * Wraps the app's backend calls in asynchronous Retrofit requests and reports each outcome through
 * its own LiveData of Resource. Every fetch method first posts a loading state, enqueues the
 * request, and then posts either a success carrying the parsed result or an error with a short
 * message. Observers read the matching getter, or the LiveData that some methods return directly.
 * The access token goes into the "preferences" shared preferences, app details go through
 * PrefManager, and the last saved review is kept in a field. Each LiveData is created once and
 * reused, so a later call overwrites the value an earlier call posted.
 */
package app.upstairs.hasanati.data.repositories;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.upstairs.hasanati.data.models.App;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.requests.AppRequest;
import app.upstairs.hasanati.data.models.requests.Review;
import app.upstairs.hasanati.data.models.responses.ApiResponse;
import app.upstairs.hasanati.data.models.responses.AppAuthenticationResponse;
import app.upstairs.hasanati.data.models.responses.AppCourse;
import app.upstairs.hasanati.data.models.responses.AppCourseMaterial;
import app.upstairs.hasanati.data.models.responses.AppCourseMaterialsResponse;
import app.upstairs.hasanati.data.models.responses.AppCoursesResponse;
import app.upstairs.hasanati.data.models.responses.AppResponse;
import app.upstairs.hasanati.data.models.responses.AppStaticContentsResponse;
import app.upstairs.hasanati.data.models.responses.AppUserMultipleScoreResponse;
import app.upstairs.hasanati.data.models.responses.AppUserScore;
import app.upstairs.hasanati.data.models.responses.AppUsersScoreResponse;
import app.upstairs.hasanati.data.models.responses.Country;
import app.upstairs.hasanati.data.models.responses.ReviewsResponse;
import app.upstairs.hasanati.data.models.responses.UserMultipleScoreResult;
import app.upstairs.hasanati.data.remote.APIService;
import app.upstairs.hasanati.data.remote.APIUtils;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.utilities.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Repository class to manage the app-level API calls
 */
public class AppRepository {
    /**
     * Needed after construction because authenticateApp opens the "preferences" SharedPreferences
     * through it.
     */
    private final Context context;
    private PrefManager prefManager;
    private final APIService apiService;
    /**
     * Carries false while loading and on every error, and true only once the token and expiry have
     * been written.
     */
    private final MutableLiveData<Resource<Boolean>> isAppAuthenticated;
    private final MutableLiveData<Resource<App>> appLiveData;
    private final MutableLiveData<Resource<ArrayList<AppCourse>>> appCoursesLiveData;
    private final MutableLiveData<Resource<AppUsersScoreResponse>> appUsersScores;
    private final MutableLiveData<Resource<AppStaticContentsResponse>> appStaticContent;
    /**
     * Returned directly by resetUserProgressNodes rather than through a getter, so callers observe
     * the returned object.
     */
    private final MutableLiveData<Resource<ApiResponse>> deleteUserProgress;
    private final MutableLiveData<Resource<List<Country>>> getCountries;
    private final MutableLiveData<Resource<ReviewsResponse>> saveUserReview;
    /**
     * Posted together with saveUserReview in every branch, so observers of either LiveData see the
     * same outcome.
     */
    private final MutableLiveData<Resource<Boolean>> isUserReviewSaved;
    private final MutableLiveData<Resource<ReviewsResponse>> updateUserReview;
    private final MutableLiveData<Resource<Boolean>> isUserReviewUpdated;
    private final MutableLiveData<Resource<List<Review>>> userReview;
    private final MutableLiveData<Resource<AppUserScore>> userScore;
    private final MutableLiveData<Resource<List<AppCourseMaterial>>> appCourseMaterialsData;
    /**
     * Keyed by string as the server returns it, with one result entry per requested course path.
     */
    private final MutableLiveData<Resource<Map<String, UserMultipleScoreResult>>> appUserMultiplePathScoreData;

    /**
     * Builds PrefManager and APIService from the same context. Every LiveData starts with no value
     * until a method posts one, so observers registered early receive nothing until the first
     * call.
     */
    public AppRepository(Context context) {
        this.context = context;
        prefManager = new PrefManager(context);
        apiService = APIUtils.getAPIService(context);
        isAppAuthenticated = new MutableLiveData<>();
        appLiveData = new MutableLiveData<>();
        appCoursesLiveData = new MutableLiveData<>();
        appUsersScores = new MutableLiveData<>();
        appStaticContent = new MutableLiveData<>();
        deleteUserProgress = new MutableLiveData<>();
        getCountries = new MutableLiveData<>();
        saveUserReview = new MutableLiveData<>();
        isUserReviewSaved = new MutableLiveData<>();
        updateUserReview = new MutableLiveData<>();
        isUserReviewUpdated = new MutableLiveData<>();
        userReview = new MutableLiveData<>();
        userScore = new MutableLiveData<>();
        appCourseMaterialsData = new MutableLiveData<>();
        appUserMultiplePathScoreData = new MutableLiveData<>();

    }

    /**
     * Method to call when an app is not registered via API call to get token.
     */
    public void authenticateApp() {
        // Builds the token request for the client-credentials grant, using the client id from
        // Constants and a fixed scope string.
        AppRequest appRequest = new AppRequest("client_credentials", Constants.APP_CLIENT_ID,
                "YOUR_CLIENT_SECRET", "integrate-app");
        Call<AppAuthenticationResponse> authenticationCall = apiService.appAuthentication(appRequest);
        // Posted before the request is enqueued, so observers see loading before any callback can
        // fire. The payload stays false until a token exists.
        isAppAuthenticated.setValue(Resource.loading(false));
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread. That is why setValue, which is main-thread only, can be
        // used inside them.
        authenticationCall.enqueue(new Callback<AppAuthenticationResponse>() {
            @Override
            public void onResponse(Call<AppAuthenticationResponse> call, Response<AppAuthenticationResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        String access_token = response.body().getAccess_token();
                        long expires_in = response.body().getExpires_in();
                        // The token and expiry are stored under "token_key" and "expiry_key" in
                        // private mode. expires_in is saved as the raw number the server returned,
                        // not turned into an absolute time.
                        SharedPreferences.Editor editor = context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit();
                        editor.putString("token_key", access_token);
                        editor.putLong("expiry_key", expires_in);
                        // apply updates the in-memory preferences at once and writes to disk
                        // later, so code reacting to the success posted next can already read the
                        // new token.
                        editor.apply();
                        isAppAuthenticated.setValue(Resource.success(true));

                    }

                } else {
                    // Any non-2xx status ends up here regardless of its code, with the same
                    // message and a false payload.
                    isAppAuthenticated.setValue(Resource.error("Fail to authenticate app", false));
                }
            }

            @Override
            public void onFailure(Call<AppAuthenticationResponse> call, Throwable t) {
                // Retrofit calls onFailure for network errors and for bodies it could not convert,
                // and both are reported as "Connection".
                isAppAuthenticated.setValue(Resource.error("Connection", false));
            }
        });

    }

    /**
     * The query string is passed unchanged to the reviews endpoint. On a 2xx response whose status
     * is "success", only the review list nested in the results is posted.
     */
    public void fetchAppUserReview(String query) {
        userReview.setValue(Resource.loading(null));
        Call<ReviewsResponse> call = apiService.fetchAppReviews(query);
        call.enqueue(new Callback<ReviewsResponse>() {
            @Override
            public void onResponse(Call<ReviewsResponse> call, Response<ReviewsResponse> response) {
                if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().getStatus().equals("success")) {
                                List<Review> reviews = response.body().getResults().getAppCourseReviews();
                                userReview.setValue(Resource.success(reviews));
                            } else {
                                userReview.setValue(Resource.error("Fails to fetch user review", null));
                            }
                        }
                } else {
                    // Every non-2xx code is reported as "Unauthorized" here, whatever the real
                    // status was.
                    userReview.setValue(Resource.error("Unauthorized", null));
                }
            }

            @Override
            public void onFailure(Call<ReviewsResponse> call, Throwable t) {
                userReview.setValue(Resource.error("Connection", null));
            }
        });
    }

    public LiveData<Resource<List<Review>>> getUserReview() {
        return userReview;
    }

    /**
     * Method to call when user tries to save a review
     * @param reviewRequest represents the review object to be saved
     */
    public void saveAppUserReview(Review reviewRequest) {
        saveUserReview.setValue(Resource.loading(null));
        isUserReviewSaved.setValue(Resource.loading(false));
        apiService.saveUserReview(reviewRequest).enqueue(new Callback<ReviewsResponse>() {
            @Override
            public void onResponse(Call<ReviewsResponse> call, Response<ReviewsResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("success")) {
                            saveUserReview.setValue(Resource.success((response.body())));
                            isUserReviewSaved.setValue(Resource.success(true));
                            // Stored after both setValue calls. setValue notifies active observers
                            // synchronously, so getReview returns the new review only after this
                            // callback finishes.
                            review = response.body().getResults().getAppCourseReview();
                        } else {
                            saveUserReview.setValue(Resource.error("Fails to save user review", null));
                            isUserReviewSaved.setValue(Resource.error("Fails to save user review", false));
                        }
                    }
                } else {
                    // HTTP 422 is reported as "already exist", and every other non-2xx code as
                    // "Unauthorized", with false on the flag in both cases.
                    if (response.code() == 422) {
                        saveUserReview.setValue(Resource.error("already exist", null));
                        isUserReviewSaved.setValue(Resource.error("already exist", false));
                    } else {
                        saveUserReview.setValue(Resource.error("Unauthorized", null));
                        isUserReviewSaved.setValue(Resource.error("Unauthorized", false));
                    }
                }
            }

            @Override
            public void onFailure(Call<ReviewsResponse> call, Throwable t) {
                saveUserReview.setValue(Resource.error("Connection", null));
                isUserReviewSaved.setValue(Resource.error("Connection", false));
            }
        });
    }

    /**
     * Holds the review from the most recent successful save. It is null until the first one
     * succeeds, and updateAppUserReview never changes it.
     */
    private Review review;
    public Review getReview() {
        return review;
    }

    /**
     * Observe this LiveData rather than saveUserReview, because no getter exposes that one.
     */
    public LiveData<Resource<Boolean>> isUserReviewSaved() {
        return isUserReviewSaved;
    }

    /**
     * Method to call when user tries to update a review
     * @param reviewId represents the review id to be updated
     * @param review represents the review object
     */
    public void updateAppUserReview(int reviewId, Review review) {
        updateUserReview.setValue(Resource.loading(null));
        isUserReviewUpdated.setValue(Resource.loading(false));
        apiService.updateUserReview(reviewId, review).enqueue(new Callback<ReviewsResponse>() {
            @Override
            public void onResponse(Call<ReviewsResponse> call, Response<ReviewsResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("success")) {
                            updateUserReview.setValue(Resource.success((response.body())));
                            isUserReviewUpdated.setValue(Resource.success(true));
                        } else {
                            updateUserReview.setValue(Resource.error("Fails to save user review", null));
                            isUserReviewUpdated.setValue(Resource.error("Fails to save user review", false));
                        }
                    }
                } else {
                    // Uses the same code mapping as saving: 422 becomes "already exist" and any
                    // other non-2xx code becomes "Unauthorized".
                    if (response.code() == 422) {
                        updateUserReview.setValue(Resource.error("already exist", null));
                        isUserReviewUpdated.setValue(Resource.error("already exist", false));
                    } else {
                        updateUserReview.setValue(Resource.error("Unauthorized", null));
                        isUserReviewUpdated.setValue(Resource.error("Unauthorized", false));
                    }
                }
            }

            @Override
            public void onFailure(Call<ReviewsResponse> call, Throwable t) {
                updateUserReview.setValue(Resource.error("Connection", null));
                isUserReviewUpdated.setValue(Resource.error("Connection", false));
            }
        });
    }

    public LiveData<Resource<Boolean>> isUserReviewUpdated() {
        return isUserReviewUpdated;
    }
    /**
     * To fetch an app details
     */
    public void fetchApp() {
        // Posts loading with no data, so observers must handle a null payload until success or
        // error arrives.
        appLiveData.setValue(Resource.loading(null));
        apiService.fetchApp().enqueue(new Callback<AppResponse>() {
            @Override
            public void onResponse(Call<AppResponse> call, Response<AppResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        // The app is saved through PrefManager before it is posted, so observers
                        // of the success can already read the stored copy.
                        prefManager.saveAppData(response.body().getResults().getApp());
                        appLiveData.setValue(Resource.success(response.body().getResults().getApp()));
                    } else {
                        appLiveData.setValue(Resource.error("Failed to fetch app", null));
                    }
                } else {
                    if (response.code() == 500) {
                        appLiveData.setValue(Resource.error("Server error", null));
                    }
                }
            }

            @Override
            public void onFailure(Call<AppResponse> call, Throwable t) {
                appLiveData.setValue(Resource.error("Connection", null));
            }
        });
    }

    public LiveData<Resource<ArrayList<AppCourse>>> getAppCoursesLiveData() {
        return appCoursesLiveData;
    }
    /**
     * To fetch all the app courses associated with the specific app
     * @param query the query passed to the courses request
     */
    public void fetchAppCourses(String query) {
        // Unlike most methods here, the error paths of this fetch carry the server's reason phrase
        // or the throwable's message instead of a fixed string.
        appCoursesLiveData.setValue(Resource.loading(null));
        apiService.fetchAppCourses(query).enqueue(new Callback<AppCoursesResponse>() {
            @Override
            public void onResponse(Call<AppCoursesResponse> call, Response<AppCoursesResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        appCoursesLiveData.setValue(Resource.success(response.body().getResults().getAppCourses()));
                    } else {
                        appCoursesLiveData.setValue(Resource.error("Fails to get App course", null));
                    }
                } else {
                    appCoursesLiveData.setValue(Resource.error(response.message(), null));
                }
            }

            @Override
            public void onFailure(Call<AppCoursesResponse> call, Throwable t) {
                // Throwable.getMessage may return null, so observers can receive an error whose
                // message is null.
                appCoursesLiveData.setValue(Resource.error(t.getMessage(), null));
            }
        });
    }

    /**
     * To fetch user scores
     */
    public LiveData<Resource<AppUsersScoreResponse>> fetchAppUsersScores(int appCoursePathId, int limit) {
        // Returns the same LiveData it updates, so callers get it still holding the loading state,
        // and the result is posted to it later.
        appUsersScores.setValue(Resource.loading(null));
        apiService.fetchUsersCumulativeScore(appCoursePathId, limit).enqueue(new Callback<AppUsersScoreResponse>() {
            @Override
            public void onResponse(Call<AppUsersScoreResponse> call, Response<AppUsersScoreResponse> response) {
                if (response.isSuccessful()) {
                    // Posts the whole response without checking its status field. requireNonNull
                    // throws inside the callback if a 2xx response has no body.
                    appUsersScores.setValue(Resource.success(Objects.requireNonNull(response.body())));
                } else {
                    appUsersScores.setValue(Resource.error("Problem loading users totalScore", null));
                }
            }

            @Override
            public void onFailure(Call<AppUsersScoreResponse> call, Throwable t) {
                appUsersScores.setValue(Resource.error("Connection", null));
            }
        });
        return appUsersScores;
    }

    /**
     * To fetch user score via API
     * @param appCoursePathId tells which course path
     */
    public void fetchAppUserScore(int appCoursePathId) {
        // Reduces the server's score list to the first entry only, for a single course path.
        userScore.setValue(Resource.loading(null));
        apiService.fetchUserCumulativeScore(appCoursePathId).enqueue(new Callback<AppUsersScoreResponse>() {
            @Override
            public void onResponse(Call<AppUsersScoreResponse> call, Response<AppUsersScoreResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("success")) {
                            List<AppUserScore> scores = response.body().getResults().getScores();
                            // An empty list still counts as success, but with a null payload, so
                            // observers must treat null data on success as valid.
                            if (scores.isEmpty()) {
                                userScore.setValue(Resource.success(null));
                            } else {
                                AppUserScore score = scores.get(0);
                                // getTotalScore returns a boxed number, so it is checked for null
                                // before the comparison unboxes it. For example, a first entry
                                // with total 12 is posted as is, while total -1, a null total or a
                                // null entry each post success(null).
                                if (score != null && score.getTotalScore() != null) {
                                    if (score.getTotalScore() >= 0) {
                                        userScore.setValue(Resource.success(score));
                                    } else {
                                        userScore.setValue(Resource.success(null));
                                    }
                                } else {
                                    userScore.setValue(Resource.success(null));
                                }
                            }

                        } else {
                            userScore.setValue(Resource.error("Fails to fetch user score", null));
                        }
                    }
                } else {
                    userScore.setValue(Resource.error("Unauthorized", null));
                }
            }

            @Override
            public void onFailure(Call<AppUsersScoreResponse> call, Throwable t) {
                userScore.setValue(Resource.error("Connection", null));
            }
        });

    }

    public LiveData<Resource<AppUserScore>> getUserScore() {
        return userScore;
    }

    /**
     * method to get multiple scores of multiple paths
     * @param coursePathIds list of course path ids in which the scores are needed
     */
    public void fetchUserMultipleCoursePathScore(List<Integer> coursePathIds) {
        appUserMultiplePathScoreData.setValue(Resource.loading(null));
        // Sends the ids as one comma-joined parameter: [3, 7, 12] becomes "3,7,12", and an empty
        // list becomes an empty string.
        apiService.fetchUserMultipleAppCoursePathsScore(TextUtils.join(",", coursePathIds)).enqueue(new Callback<AppUserMultipleScoreResponse>() {
            @Override
            public void onResponse(Call<AppUserMultipleScoreResponse> call, Response<AppUserMultipleScoreResponse> response) {
                if (response.isSuccessful()) {
                    // A missing body and a status other than "success" both lead to the same
                    // error.
                    if (response.body() != null && response.body().getStatus().equals("success")) {
                        Map<String, UserMultipleScoreResult> results = response.body().getResults();
                        appUserMultiplePathScoreData.setValue(Resource.success(results));
                    } else {
                        appUserMultiplePathScoreData.setValue(Resource.error("Fails to fetch user scores", null));
                    }
                } else {
                    // 401 and 500 get separate messages so observers can tell an authorization
                    // problem from a server fault.
                    if (response.code() == 401) {
                        appUserMultiplePathScoreData.setValue(Resource.error("Unauthorized", null));
                    } else if (response.code() == 500) {
                        appUserMultiplePathScoreData.setValue(Resource.error("Server error", null));
                    }
                }
            }

            @Override
            public void onFailure(Call<AppUserMultipleScoreResponse> call, Throwable t) {
                appUserMultiplePathScoreData.setValue(Resource.error("Connection", null));
            }
        });
    }

    public LiveData<Resource<Map<String, UserMultipleScoreResult>>> getMultipleScoreLiveData() {
        return appUserMultiplePathScoreData;
    }

    /**
     * The query is passed unchanged. On success the whole response, not just its results, is
     * posted, so observers unwrap it themselves.
     */
    public void fetchAppStaticContent(String query) {
        appStaticContent.setValue(Resource.loading(null));
        apiService.fetchAppStaticContents(query).enqueue(new Callback<AppStaticContentsResponse>() {
            @Override
            public void onResponse(Call<AppStaticContentsResponse> call, Response<AppStaticContentsResponse> response) {
                if (response.isSuccessful()) {
                    // requireNonNull throws inside the callback if a 2xx response has no body.
                    if (Objects.requireNonNull(response.body()).getStatus().equals("success")) {
                        appStaticContent.setValue(Resource.success(response.body()));
                    } else {
                        appStaticContent.setValue(Resource.error("No app static contents", null));
                    }
                } else {
                    // 401 is reported as "Unauthorized", and any other non-2xx code is grouped
                    // under "Server error".
                    if (response.code() == 401) {
                        appStaticContent.setValue(Resource.error("Unauthorized", null));
                    } else {
                        appStaticContent.setValue(Resource.error("Server error", null));
                    }
                }

            }

            @Override
            public void onFailure(Call<AppStaticContentsResponse> call, Throwable t) {
                appStaticContent.setValue(Resource.error("Connection", null));
            }
        });
    }

    public LiveData<Resource<AppStaticContentsResponse>> getAppStaticContent() {
        return appStaticContent;
    }


    /**
     * methods to call to reset user progress nodes
     * @param appCourseId tells which course tree nodes are to be deleted from
     * @param appUserId tells which user tree nodes to be deleted
     */
    public LiveData<Resource<ApiResponse>> resetUserProgressNodes(int appCourseId, int appUserId) {
        // Posts loading before the delete is enqueued. The returned LiveData is the shared field,
        // so each call reuses and overwrites the previous result.
        deleteUserProgress.setValue(Resource.loading(null));
        apiService.deleteUserProgressNodes(appCourseId, appUserId).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    // requireNonNull throws inside the callback if a 2xx response has no body, and
                    // only status "success" counts as a completed reset.
                    if (Objects.requireNonNull(response.body()).getStatus().equals("success")) {
                        deleteUserProgress.setValue(Resource.success(response.body()));
                    } else {
                        deleteUserProgress.setValue(Resource.error("Fails to delete user progress nodes", null));
                    }
                } else {
                    deleteUserProgress.setValue(Resource.error("Fails to get 200", null));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                deleteUserProgress.setValue(Resource.error("connection", null));
            }
        });
        return deleteUserProgress;
    }

    public LiveData<Resource<List<Country>>> fetchCountries() {
        // The endpoint returns a bare list with no status wrapper, so a 2xx response with a body
        // is posted directly.
        getCountries.setValue(Resource.loading(null));
        apiService.fetchCountries().enqueue(new Callback<List<Country>>() {
            @Override
            public void onResponse(Call<List<Country>> call, Response<List<Country>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    getCountries.setValue(Resource.success(response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<Country>> call, Throwable t) {
                getCountries.setValue(Resource.error("Connection", null));
            }
        });
        return getCountries;
    }

    public void fetchAppCourseMaterials(String courseCode) {
        // Posts loading, then asks for the materials of the given course code. On status
        // "success", only the materials list from the results is posted.
        appCourseMaterialsData.setValue(Resource.loading(null));
        Call<AppCourseMaterialsResponse> call = apiService.fetchAppCourseMaterials(courseCode);
        call.enqueue(new Callback<AppCourseMaterialsResponse>() {
            @Override
            public void onResponse(Call<AppCourseMaterialsResponse> call, Response<AppCourseMaterialsResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("success")) {
                            // The ArrayList is posted into a LiveData typed as List, so observers
                            // see it only through the List interface.
                            ArrayList<AppCourseMaterial> materials = response.body().getResults().getCourseMaterials();
                            appCourseMaterialsData.setValue(Resource.success(materials));
                        } else {
                            appCourseMaterialsData.setValue(Resource.error("Fails to fetch user review", null));
                        }
                    }
                } else {
                        appCourseMaterialsData.setValue(Resource.error("Unauthorized", null));
                }
            }

            @Override
            public void onFailure(Call<AppCourseMaterialsResponse> call, Throwable t) {
                appCourseMaterialsData.setValue(Resource.error("Connection", null));
            }
        });
    }

    /**
     * Returns the mutable type, so callers can also set values on this LiveData, not just observe
     * it.
     */
    public MutableLiveData<Resource<List<AppCourseMaterial>>> getAppCourseMaterials() {
        return appCourseMaterialsData;
    }

    /**
     * Scans the list in order and returns the id of the first country whose name matches exactly
     * and case-sensitively. For example, "Oman" against a list with {id 9, "Oman"} gives 9, while
     * "oman" gives -1. A null name never matches, because String.equals(null) is false.
     */
    public int getCountryId(String countryName, List<Country> countries) {
        // Looks the given value up by country name
        for (Country country : countries) {
            if (country.getName().equals(countryName)) {
                return country.getId();
            }
        }

        // -1 means no country matched, including when the list is empty.
        return -1;
    }

    /**
     * Uses the same first-exact-match scan as getCountryId, but returns the country's ISO 3166-1
     * alpha-3 code field.
     */
    public String getCountryISO3(String country, List<Country> countries) {
        // Looks the given value up by country name
        for (Country c : countries) {
            if (c.getName().equals(country)) {
                return c.getIso_3166_3();
            }
        }

        // The empty string plays the role that -1 plays in getCountryId, so callers should test
        // for it before using the code.
        return "";
    }

    /**
     * Holds the App from the latest successful fetchApp, or null while loading and on errors.
     */
    public LiveData<Resource<App>> getAppData() {
        return appLiveData;
    }

    /**
     * Observe this after calling authenticateApp. True arrives only after the token has been
     * written to preferences.
     */
    public LiveData<Resource<Boolean>> isAppAuthenticated() {
        return isAppAuthenticated;
    }


}
