/*
 * Offers four revision categories (video, ayah, hadith, duaa), each mapped to an activity-title
 * string resource. A tap sends that title, with the ids of the NodeTrack entries from the intent's
 * "tracks" list, to ReviseVM, and on the first successful non-null result adds a ReviseFragment
 * carrying the tags, tracks, returned nodes and a display title. Back first removes a visible
 * fragment in fragmentLayer and finishes the activity only when none is shown.
 */
package app.upstairs.hasanati.ui.activities.mainActivities;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.NodeTrack;
import app.upstairs.hasanati.data.models.TrackNode;
import app.upstairs.hasanati.data.models.enums.Status;
import app.upstairs.hasanati.data.models.responses.AppCoursePathNode;
import app.upstairs.hasanati.databinding.ActivityReviseBinding;
import app.upstairs.hasanati.ui.fragments.ReviseFragment;
import app.upstairs.hasanati.utilities.MethodsUtility;
import app.upstairs.hasanati.viewModels.ReviseVM;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ReviseActivity extends BaseActivity {

    private ActivityReviseBinding binding;
    private ArrayList<AppCoursePathNode> tracks;
    Fragment reviseFragment;
    private ReviseVM reviseVM;
    /**
     * Activity nodes keyed by string as returned by ReviseVM; replaced by each successful fetch
     * and passed to the fragment as a serializable map.
     */
    private LinkedHashMap<String, List<TrackNode>> activitiesCourseNodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReviseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        reviseFragment = new ReviseFragment();
        activitiesCourseNodes = new LinkedHashMap<>();

        this.reviseVM = new ViewModelProvider(this).get(ReviseVM.class);
        this.tracks = getIntent().getParcelableArrayListExtra("tracks");
        binding.backward.setOnClickListener(this::goBackward);
        binding.reviseAyah.setOnClickListener(this::reviseAyat);
        binding.reviseHadith.setOnClickListener(this::reviseHadith);
        binding.reviseDuaa.setOnClickListener(this::reviseDuaa);
        binding.reviseVideo.setOnClickListener(this::reviseVideo);

        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
                // Back dismisses the fragment shown in fragmentLayer before leaving the screen.
                Fragment dialogFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentLayer);
                if (dialogFragment != null && dialogFragment.isVisible()) {
                    removeFragment(dialogFragment);
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Builds the request for one activity title; with fewer than two path nodes nothing is fetched
     * and no fragment opens.
     */
    private void loadNodes(String activity_title) {
        if (tracks.size() < 2) {
            return;
        }
        List<Long> trackIds = new ArrayList<>();
        for (AppCoursePathNode track : tracks) {
            if (track instanceof NodeTrack) {
                trackIds.add(Long.valueOf(track.getNodeable_id().intValue()));
            }
        }
        // List.toString supplies the id array, so ids 4 and 9 with title X give {"track_ids":[4,
        // 9],"activity_title":"X","activity_types":["slider3d"] }.
        String params = "{\"track_ids\":"+trackIds.toString()+",\"activity_title\":\""+activity_title+"\",\"activity_types\":[\"slider3d\"] }";

        this.reviseVM.fetchCourseNodes(params, this);
        this.reviseVM.getCourseNodesData().observe(this,coursePathNodesResource -> {
            if (coursePathNodesResource.status == Status.SUCCESS){
                if (coursePathNodesResource.data!= null){
                    // Observers are detached once data arrives, so later emissions of the same
                    // LiveData do not add the fragment again; each tap registers a fresh observer.
                    this.reviseVM.getCourseNodesData().removeObservers(this);
                    this.activitiesCourseNodes = coursePathNodesResource.data;
                    redirectToReviseList(activity_title);
                }
            }
        });



    }

    private void redirectToReviseList(String activity_title) {
        Fragment fragment = new ReviseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("tags",getIntent().getParcelableArrayListExtra("tags"));
        bundle.putParcelableArrayList("track",tracks);
        bundle.putSerializable("nodes",this.activitiesCourseNodes);
        bundle.putString("type",getTypeTitle(activity_title));
        fragment.setArguments(bundle);
        // Added rather than replaced and tagged with the activity title; it is not put on the back
        // stack, which is why the back callback removes it by hand.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentLayer, fragment, activity_title).commitAllowingStateLoss();
    }

    /**
     * Maps a type resource string to its display string; a title matching none of the four returns
     * null.
     */
    private String getTypeTitle(String activity_title) {
        if (activity_title.equals(getResources().getString(R.string.duaa_type))){
            return getResources().getString(R.string.duaa);
        }
        if (activity_title.equals(getResources().getString(R.string.ayah_type))){
            return getResources().getString(R.string.quraan);
        }
        if (activity_title.equals(getResources().getString(R.string.video_type))){
            return getResources().getString(R.string.videos);
        }
        if (activity_title.equals(getResources().getString(R.string.hadith_type))){
            return getResources().getString(R.string.hadith);
        }

        return null;
    }


    private void removeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public void goBackward(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    public void reviseVideo(View view) {
        MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
        loadNodes(getResources().getString(R.string.video_type));
    }

    public void reviseAyat(View view) {
        MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
        loadNodes(getResources().getString(R.string.ayah_type));
    }

    public void reviseHadith(View view) {
        MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
        loadNodes(getResources().getString(R.string.hadith_type));
    }

    public void reviseDuaa(View view) {
        MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
        loadNodes(getResources().getString(R.string.duaa_type));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
