/*
 * Lists course nodes for review, each labelled with its type and the map location of its track, or
 * shows a message asking the user to complete activities of that type when there is nothing to
 * review. onCreate reads the arguments once. onCreateView then picks either the list or the empty
 * message. For the list, sendDataToAdapter resolves each group's track by id and its location from
 * the tags, then hands an ordered node map to ReviseAdapter. Each onStart reapplies the app's
 * selected locale to the activity's base resources.
 */
package app.upstairs.hasanati.ui.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.AppTag;
import app.upstairs.hasanati.data.models.MapLocation;
import app.upstairs.hasanati.data.models.NodeTrack;
import app.upstairs.hasanati.data.models.Track;
import app.upstairs.hasanati.data.models.TrackNode;
import app.upstairs.hasanati.data.models.responses.AppCoursePathNode;
import app.upstairs.hasanati.databinding.FragmentReviseBinding;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.ui.adapters.ReviseAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public class ReviseFragment extends Fragment {

    private FragmentReviseBinding binding;

    private List<AppCoursePathNode> tracks;
    /**
     * Keys have the form "type,trackId" and map to that group's nodes, kept in insertion order.
     */
    private LinkedHashMap<String, List<TrackNode>> nodesTypeMap;
    private ArrayList<AppTag> appTags;
    private ReviseAdapter reviseAdapter;
    private String type;

    public ReviseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tracks = getArguments().getParcelableArrayList("track");
            nodesTypeMap = (LinkedHashMap<String, List<TrackNode>>) getArguments().getSerializable("nodes");
            appTags = getArguments().getParcelableArrayList("tags");
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReviseBinding.inflate(inflater, container, false);

        if (type != null) {
            binding.title.setText(type);
        }

        if (nodesTypeMap != null && !nodesTypeMap.isEmpty()) {
            binding.noActivitiesLayout.setVisibility(View.GONE);
            binding.lessonsRv.setVisibility(View.VISIBLE);
            // The adapter gets the current title text, which is the passed type if there was one,
            // otherwise the layout's own title.
            reviseAdapter = new ReviseAdapter(requireActivity(), binding.title.getText().toString());
            sendDataToAdapter(nodesTypeMap);
        } else {
            binding.lessonsRv.setVisibility(View.GONE);
            binding.noActivitiesLayout.setVisibility(View.VISIBLE);
            String tmp = getResources().getString(R.string.complete_activities) +
                    " " + type + " " + getResources().getString(R.string.so_you_can_review_it);
            binding.noActivitiesTv.setText(tmp);
        }

        binding.homeBtn.setOnClickListener(this::goHome);
        binding.backward.setOnClickListener(this::goHome);

        return binding.getRoot();
    }

    private void sendDataToAdapter(LinkedHashMap<String, List<TrackNode>> courseNodes) {
        if (courseNodes.size() == 0) {
            return;
        }
        // initialize locations
        ArrayList<MapLocation> locations = MapLocation.initializeLocations(requireActivity(), appTags);
        // Insertion order is kept, so the adapter sees groups in key order and nodes in list
        // order. A node equal to one already added keeps its place but takes the later label.
        LinkedHashMap<TrackNode, String> nodes = new LinkedHashMap<>();

        Set<String> keys = courseNodes.keySet();
        new MapLocation(requireActivity().getApplicationContext());
        for (String courseNodeKey : keys) {
            // key format: "type,trackId"
            String type = courseNodeKey.split(",")[0];
            // For example, the key "quiz,7" gives type "quiz" and track 7. A key whose id matches
            // no NodeTrack is skipped, and Integer.parseInt throws if the part after the comma is
            // not a number.
            Track track = getTrackById(Integer.parseInt(courseNodeKey.split(",")[1]));
            if (track == null) {
                continue;
            }
            // location of this track
            MapLocation location = MapLocation.getLocationByPlaceName(track.getSkills(), locations);

            for (TrackNode node : Objects.requireNonNull(courseNodes.get(courseNodeKey))) {
                // Each label reads "type,locationName,locationTitle". requireNonNull throws if the
                // track's skills match no location.
                nodes.put(node, (type + "," + Objects.requireNonNull(location).getName() + "," + location.getTitle()));
            }

        }
        reviseAdapter.setCourseNodes(nodes);
        reviseAdapter.notifyDataSetChanged();
        binding.lessonsRv.setAdapter(reviseAdapter);
    }

    /**
     * Scans the path nodes in order and looks only at NodeTrack entries, where a zero difference
     * means equal ids. Returns the first match, or null if none matches.
     */
    private Track getTrackById(int id) {
        for (AppCoursePathNode pathNode : tracks) {
            if (pathNode instanceof NodeTrack) {
                Track track = ((NodeTrack) pathNode).getNodeable();
                if ((track.getId() - id) == 0) {
                    return track;
                }
            }
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start, so coming back to the fragment reapplies the selected
        // language.
        updateConfig();
    }

    private void updateConfig() {

        // The Configuration is copied, so the application's current one is not changed in place.
        Configuration config = new Configuration(requireActivity().getApplicationContext().getResources().getConfiguration());
        String language = LocaleUtils.getSelectedLanguageId();
        // The country follows the language: "ar" gives ar_SA, and any other id is paired with US,
        // for example en_US.
        language = language.equals("ar") ? "SA" : "US";
        Locale locale = new Locale(LocaleUtils.getSelectedLanguageId(), language);
        // The JVM default locale changes as well as the base context's resources, so later
        // locale-sensitive formatting follows the same language.
        Locale.setDefault(locale);
        config.setLocale(locale);

        requireActivity().getBaseContext().getResources().updateConfiguration(config,
                requireActivity().getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void goHome(View view) {
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.lessonsRv.setAdapter(null);
        binding = null;
    }
}
