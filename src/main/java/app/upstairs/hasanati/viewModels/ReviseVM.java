/*
 * Loads course nodes for a text query through TrackRepository and republishes them in its own
 * LiveData as a map from string keys to node lists. fetchCourseNodes sets loading, starts the
 * repository query, then observes the repository's result with the caller's lifecycle owner and
 * copies the outcome across. getCourseNodesData is what the screen observes.
 */
package app.upstairs.hasanati.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.TrackNode;
import app.upstairs.hasanati.data.repositories.TrackRepository;

import java.util.LinkedHashMap;
import java.util.List;

public class ReviseVM extends AndroidViewModel {

    private final TrackRepository trackRepository;
    private final MutableLiveData<Resource<LinkedHashMap<String, List<TrackNode>>>> courseNodesData;

    public ReviseVM(Application application) {
        super(application);
        trackRepository = new TrackRepository(application);
        courseNodesData = new MutableLiveData<>();
    }

    public void fetchCourseNodes(String query, LifecycleOwner lifecycleOwner) {
        courseNodesData.setValue(Resource.loading(null));
        trackRepository.getNodesByQuery(query);
        // Only ERROR and SUCCESS are handled, so any other status leaves courseNodesData at
        // loading; each call adds another observer for this owner.
        trackRepository.getCourseNodes().observe(lifecycleOwner, resource -> {
                    switch (resource.status) {
                        case ERROR:
                            // An error clears the observer and reports the error through
                            // courseNodesData.
                            if (resource.message != null) {
                                trackRepository.getCourseNodes().removeObservers(lifecycleOwner);
                            }
                            // This runs even when the message is null, in which case the error is
                            // still posted but the observer stays attached.
                            courseNodesData.setValue(Resource.error(resource.message, null));
                            break;
                        case SUCCESS:
                            if (resource.data != null) {
                                trackRepository.getCourseNodes().removeObservers(lifecycleOwner);
                                courseNodesData.setValue(Resource.success(resource.data.getResults().getNodes()));
                            }
                            break;
                    }
                }
        );
    }


    public LiveData<Resource<LinkedHashMap<String, List<TrackNode>>>> getCourseNodesData() {
        return courseNodesData;
    }
}
