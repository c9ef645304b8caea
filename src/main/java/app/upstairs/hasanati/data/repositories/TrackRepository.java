/*
 * Fetches course tracks, a single track and course track nodes from the remote API, and publishes
 * each outcome through LiveData holders of Resource values. Every fetch method first sets a
 * loading state on its holder. It then enqueues a Retrofit call whose callback replaces that state
 * with a success carrying the body, or with an error carrying a short label. Screens observe the
 * holders through the getters, so each holder is shared among its observers and the latest fetch
 * overwrites the earlier state. Because setValue is used, the fetch methods must be called on the
 * main thread, where Retrofit on Android also delivers the callbacks.
 */
package app.upstairs.hasanati.data.repositories;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;

import app.upstairs.hasanati.data.dao.DaoDatabase;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.Track;
import app.upstairs.hasanati.data.models.TrackNode;
import app.upstairs.hasanati.data.models.responses.CourseNodesResponse;
import app.upstairs.hasanati.data.models.responses.CourseResponse;
import app.upstairs.hasanati.data.remote.APIService;
import app.upstairs.hasanati.data.remote.APIUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackRepository {

    private static final String TAG = "DATA";

    private APIService apiService;
    /**
     * Holds the state of the latest fetchTrack call.
     */
    private MutableLiveData<Resource<Track>> mutableTrackLiveData;
    /**
     * Holds the state of the latest fetchTracks call; its data carries over into the next loading
     * state.
     */
    private MutableLiveData<Resource<List<Track>>> mutableTracksLiveData;
    private MutableLiveData<Resource<TrackNode>> mutableNodeLiveData;
    /**
     * Holds the state of the latest getNodesByQuery call.
     */
    private MutableLiveData<Resource<CourseNodesResponse>> courseNodesResponse;

    /**
     * Every holder starts with no value, so getValue returns null until the first fetch.
     */
    public TrackRepository(Application application) {

        application.getApplicationContext();
        apiService = APIUtils.getAPIService(application.getApplicationContext());
        mutableTrackLiveData = new MutableLiveData<>();
        mutableTracksLiveData = new MutableLiveData<>();
        mutableNodeLiveData = new MutableLiveData<>();
        courseNodesResponse = new MutableLiveData<>();

        DaoDatabase db = Room.databaseBuilder(application.getApplicationContext(),
                DaoDatabase.class, "tracks_db").build();
    }

    public LiveData<Resource<List<Track>>> getMutableTracksData() {
        return mutableTracksLiveData;
    }

    public LiveData<Resource<Track>> getTrackLiveData() {
        return mutableTrackLiveData;
    }

    public LiveData<Resource<TrackNode>> getNodeLiveData() {
        return mutableNodeLiveData;
    }

    /**
     * Sets loading with no data before the request so observers can show progress; each call
     * replaces whatever the previous call posted.
     */
    public void fetchTrack(Long track_id) {
        mutableTrackLiveData.setValue(Resource.loading(null));
        apiService.getTrack(track_id)
                .enqueue(new Callback<Track>() {
                    @Override
                    public void onResponse(Call<Track> call, Response<Track> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Track track = response.body();
                                mutableTrackLiveData.setValue(Resource.success(track));
                            }
                        } else {
                            // Any non-2xx status, such as 404 or 500, is labelled "Unauthorized"
                            // here.
                            mutableTrackLiveData.setValue(Resource.error("Unauthorized", null));
                        }
                    }

                    @Override
                    public void onFailure(Call<Track> call, Throwable t) {
                        // onFailure covers transport errors and errors raised while converting the
                        // body, and labels them all "Connection".
                        mutableTrackLiveData.setValue(Resource.error("Connection", null));
                    }
                });
    }

    /**
     * Carries the previously loaded list into the loading state so a list already on screen stays
     * visible. After success([a, b]) the holder becomes loading([a, b]); on the first call, or
     * after an error with null data, it becomes loading(null).
     */
    public void fetchTracks(boolean canRequestFromApi, int appCourseId) {
        List<Track> data = null;
        if (mutableTracksLiveData.getValue() != null) {
            data = mutableTracksLiveData.getValue().data;
        }

        mutableTracksLiveData.setValue(Resource.loading(data));

        getTracksFromApi(appCourseId);
    }


    /**
     * Success posts the track list read from the CourseResponse body; a non-2xx response posts the
     * HTTP status message as the error text.
     */
    private void getTracksFromApi(int appCourseId) {
        apiService.getTracks(appCourseId)
                .enqueue(new Callback<CourseResponse>() {
                    @Override
                    public void onResponse(Call<CourseResponse> call, Response<CourseResponse> response) {
                        if (response.isSuccessful()) {
                            List<Track> tracks = response.body().getTracks();
                            mutableTracksLiveData.setValue(Resource.success(tracks));
                        } else {
                            mutableTracksLiveData.setValue(Resource.error(response.message(), null));
                        }
                    }

                    @Override
                    public void onFailure(Call<CourseResponse> call, Throwable t) {
                        mutableTracksLiveData.setValue(Resource.error("Connection", null));
                    }
                });
    }

    /**
     * Failures here fall into three labels: status 401 gives "Unauthorized", any other non-2xx
     * status gives "Server error", and transport failures are sorted in onFailure.
     */
    public void getNodesByQuery(String query) {
        courseNodesResponse.setValue(Resource.loading(null));
        apiService.fetchCourseTrackNodes(query)
                .enqueue(new Callback<CourseNodesResponse>() {
                    @Override
                    public void onResponse(Call<CourseNodesResponse> call, Response<CourseNodesResponse> response) {
                        if (response.isSuccessful()) {
                            // requireNonNull turns a 2xx response with no body into a
                            // NullPointerException rather than a success with null data.
                            courseNodesResponse.setValue(Resource.success(Objects.requireNonNull(response.body())));
                        } else {
                            if (response.code() == 401) {
                                courseNodesResponse.setValue(Resource.error("Unauthorized", null));

                            } else {
                                courseNodesResponse.setValue(Resource.error("Server error", null));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CourseNodesResponse> call, Throwable t) {

                        // Timeouts, TLS handshake failures and unresolvable hosts count as
                        // "Connection". Any other throwable, such as one raised while converting
                        // the body, counts as "Server error".
                        if (t instanceof SocketTimeoutException
                                || t instanceof SSLHandshakeException
                                || t instanceof UnknownHostException
                        ) {
                            courseNodesResponse.setValue(Resource.error("Connection", null));

                        } else {
                            courseNodesResponse.setValue(Resource.error("Server error", null));
                        }
                    }
                });
    }

    public LiveData<Resource<CourseNodesResponse>> getCourseNodes() {
        return courseNodesResponse;
    }
}
