/*
 * View model for tracks and their nodes that triggers loads in TrackRepository, exposes that
 * repository's LiveData and sends node results through ProgressRepository. The fetch methods
 * return nothing, so callers observe getTracksLiveData, getTrackLiveData or getNodeLiveData for
 * the outcome. It also holds plain in-memory state for screens to share: the active track id and a
 * node list.
 */
package app.upstairs.hasanati.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.Track;
import app.upstairs.hasanati.data.models.TrackNode;
import app.upstairs.hasanati.data.models.requests.SendNodeResultRequest;
import app.upstairs.hasanati.data.models.responses.SendNodeResultsResponse;
import app.upstairs.hasanati.data.repositories.CoursePathRepository;
import app.upstairs.hasanati.data.repositories.ProgressRepository;
import app.upstairs.hasanati.data.repositories.TrackRepository;

import java.util.List;

public class TrackViewModel extends AndroidViewModel {
    private TrackRepository trackRepository;
    private ProgressRepository progressRepository;
    private static TrackViewModel trackViewModel;
    /**
     * Starts at -1 until setActiveTrackId is called.
     */
    private Long activeTrackId = -1L;
    /**
     * Null until setTrackNodes is called; the list reference is stored as given.
     */
    private List<TrackNode> trackNodes;

    public TrackViewModel(Application application) {
        super(application);
        trackRepository = new TrackRepository(application);
        progressRepository = new ProgressRepository(application);
        new CoursePathRepository(application);
    }

    /**
     * Lazily builds one static instance on the first call and is synchronized, so two threads
     * calling at once cannot both create it. This instance is separate from any that the ViewModel
     * framework creates through the public constructor.
     */
    public static synchronized TrackViewModel getInstance(Application application) {
        if (trackViewModel == null)
            trackViewModel = new TrackViewModel(application);
        return trackViewModel;
    }

    public Long getActiveTrackId() {
        return activeTrackId;
    }

    public void setActiveTrackId(Long activeTrackId) {
        this.activeTrackId = activeTrackId;
    }

    public void getTracksData(boolean fetchFromApi, int courseId) {
        trackRepository.fetchTracks(fetchFromApi, courseId);
    }

    public void getTrackData(Long trackId) {
        trackRepository.fetchTrack(trackId);
    }

    public LiveData<Resource<List<Track>>> getTracksLiveData() {
        return trackRepository.getMutableTracksData();
    }

    public LiveData<Resource<Track>> getTrackLiveData() {
        return trackRepository.getTrackLiveData();
    }

    public LiveData<Resource<TrackNode>> getNodeLiveData() {
        return trackRepository.getNodeLiveData();
    }

    /**
     * Packs the four values into a SendNodeResultRequest and returns the LiveData that
     * ProgressRepository gives for that request.
     */
    public LiveData<Resource<SendNodeResultsResponse>> sendNodeResults(int courseId, int nodeId, String status, int score) {
        SendNodeResultRequest resultRequest = new SendNodeResultRequest(courseId, nodeId, status, score);
        return progressRepository.getSendNodeResultsResponse(resultRequest);
    }

    public LiveData<Resource<Boolean>> getIsNodeResultsSaved() {
        return progressRepository.getIsNodeSaved();
    }

    public void setTrackNodes(List<TrackNode> trackNodes) {
        this.trackNodes = trackNodes;
    }

    public List<TrackNode> getTrackNodes() {
        return trackNodes;
    }

}
