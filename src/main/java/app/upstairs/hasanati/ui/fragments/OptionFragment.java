/*
 * Drives the options menu over the map: some buttons start screens with extras, others call the
 * host through OnOptionFragmentInteractionListener. In tour mode no click listeners are attached,
 * so the buttons only show. The host supplies the path id, tags, total score and open path nodes,
 * and the course comes from the "appCourse" argument. getButtonsPoints and hideButtonsExcept both
 * work on the same ordered map of four buttons and do nothing once the view is destroyed.
 */
package app.upstairs.hasanati.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.AppTag;
import app.upstairs.hasanati.data.models.UserNodeResult;
import app.upstairs.hasanati.data.models.responses.AppCoursePathNode;
import app.upstairs.hasanati.databinding.FragmentOptionBinding;
import app.upstairs.hasanati.ui.activities.mainActivities.AchievementActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.GamesActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LeaderBoardsActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.ReviseActivity;
import app.upstairs.hasanati.utilities.MethodsUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Options menu over the map: achievements (star), parent settings (PIN), leaderboard (globe), revise,
 * games and the course review (details button). In
 * tour mode ("tourMode" argument) the buttons are only shown, and the tour highlights them one by one.
 */
public class OptionFragment extends Fragment {
    /**
     * Non-null only between onCreateView and onDestroyView, which is why the tour methods check
     * it.
     */
    private FragmentOptionBinding binding;
    private OnOptionFragmentInteractionListener mListener;

    public OptionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOptionBinding.inflate(inflater, container, false);
        // Having no arguments, or arguments without the key, both mean normal mode.
        boolean tourMode = getArguments() != null && getArguments().getBoolean("tourMode", false);
        if (!tourMode) {
            binding.lockBtn.setOnClickListener(this::lockClicked);
            binding.reviseBtn.setOnClickListener(this::reviseClicked);
            binding.detailsBtn.setOnClickListener(this::reviewClicked);
            binding.starBtn.setOnClickListener(v -> open(AchievementActivity.class));
            binding.globeBtn.setOnClickListener(v -> open(LeaderBoardsActivity.class));
            binding.gamesBtn.setOnClickListener(v -> open(GamesActivity.class));
        }
        return binding.getRoot();
    }

    public void lockClicked(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        // Whether the PIN dialog opens or closes is decided by the host.
        mListener.togglePinDialog();
    }

    public void reviseClicked(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        List<AppCoursePathNode> openNodes = mListener.getOpenPathNodes();
        Intent intent = new Intent(requireActivity(), ReviseActivity.class);
        // SINGLE_TOP makes an existing ReviseActivity at the top of the stack receive the intent
        // instead of starting a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A null list becomes an empty one, so ReviseActivity still gets the "tracks" extra. The
        // list is copied because the extra needs an ArrayList.
        intent.putParcelableArrayListExtra("tracks", openNodes != null ? new ArrayList<>(openNodes) : new ArrayList<>());
        intent.putParcelableArrayListExtra("tags", mListener.getAppCourseTags());
        startActivity(intent);
    }

    /**
     * Opens the achievements, leaderboard or games screen with the course, its path id and the
     * total score.
     */
    private void open(Class<?> screen) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        Intent intent = new Intent(requireActivity(), screen);
        // requireArguments throws if the fragment was created without arguments, so normal mode
        // needs a bundle. The cast selects the Parcelable overload of putExtra.
        intent.putExtra("appCourse", (Parcelable) requireArguments().getParcelable("appCourse"));
        intent.putExtra("appCoursePathId", mListener.getAppCoursePathId());
        intent.putExtra("totalScore", mListener.getTotalScore());
        startActivity(intent);
    }

    /**
     * The course review overlay, which the host saves and closes (its ReviewFragment listener).
     */
    public void reviewClicked(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        // add keeps the menu underneath instead of replacing it. The "reviewFragment" tag lets the
        // host find the overlay later.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentLayer, new ReviewFragment(), "reviewFragment")
                .commit();
    }

    /**
     * LinkedHashMap keeps insertion order, and that order is the index order of the points from
     * getButtonsPoints. Reordering these lines changes which index the tour reads for each button.
     */
    private Map<String, View> tourButtons() {
        Map<String, View> buttons = new LinkedHashMap<>();
        buttons.put("stars", binding.starBtn);
        buttons.put("lock", binding.lockBtn);
        buttons.put("globe", binding.globeBtn);
        buttons.put("revise", binding.reviseBtn);
        return buttons;
    }

    /**
     * Positions of the stars, lock, globe and revise buttons (in that order) relative to the
     * container the menu is shown in, which the tour overlay shares.
     */
    public ArrayList<PointF> getButtonsPoints() {
        if (binding == null) return null;
        // The root must already sit in a parent container, since its parent's window position is
        // the origin.
        int[] origin = new int[2];
        ((View) binding.getRoot().getParent()).getLocationInWindow(origin);
        ArrayList<PointF> points = new ArrayList<>();
        for (View button : tourButtons().values()) {
            int[] location = new int[2];
            button.getLocationInWindow(location);
            // Subtracts the origin to get container coordinates of each button's top-left corner.
            // For example, a parent at (0, 200) and a button at (40, 260) give (40, 60).
            points.add(new PointF(location[0] - origin[0], location[1] - origin[1]));
        }
        return points;
    }

    /**
     * "showAll" shows every button; a tour button name ("stars", "lock", "globe", "revise") keeps
     * only that one visible. Hidden buttons keep their place.
     */
    public void hideButtonsExcept(String name) {
        if (binding == null) return;
        // A name matching no tour button, for example "games", hides all six buttons.
        boolean showAll = name.equals("showAll");
        // Games and details show only for "showAll". INVISIBLE rather than GONE keeps the layout
        // still, so earlier points stay valid.
        binding.gamesBtn.setVisibility(showAll ? View.VISIBLE : View.INVISIBLE);
        binding.detailsBtn.setVisibility(showAll ? View.VISIBLE : View.INVISIBLE);
        for (Map.Entry<String, View> button : tourButtons().entrySet()) {
            button.getValue().setVisibility(showAll || button.getKey().equals(name) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnOptionFragmentInteractionListener) {
            mListener = (OnOptionFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnOptionFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public interface OnOptionFragmentInteractionListener {
        int getAppCoursePathId();

        ArrayList<AppTag> getAppCourseTags();

        String getTotalScore();

        List<AppCoursePathNode> getOpenPathNodes();

        HashMap<Long, List<UserNodeResult>> userProgress();

        void redirectToLevels();

        void togglePinDialog();
    }
}
