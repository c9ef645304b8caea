/*
 * Shows a skill's progress screen: a horizontal bar filled to the share of tracks counted as done,
 * the skill title, and a ProgressAdapter list of track titles. All data comes from the fragment
 * arguments, which are read once when the view is built. The host activity must implement
 * OnFragmentInteractionListener, or attaching fails. The home and back buttons both hand the press
 * to the activity's back dispatcher.
 */
package app.upstairs.hasanati.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.Track;
import app.upstairs.hasanati.databinding.FragmentProgressBinding;
import app.upstairs.hasanati.helpers.ScreenHelper;
import app.upstairs.hasanati.ui.adapters.ProgressAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ProgressFragment extends Fragment {


    /**
     * Valid only between onCreateView and onDestroyView, which sets it back to null.
     */
    private FragmentProgressBinding binding;
    private OnFragmentInteractionListener mListener;

    public ProgressFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentProgressBinding.inflate(inflater, container, false);

        showProgress();

        binding.homeBtn.setOnClickListener(this::goHome);
        binding.backward.setOnClickListener(this::goHome);

        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is checked at attach time, so a wrong host fails at once with a
        // RuntimeException that names the context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The track list is the first key of the serializable "progress" map. requireArguments and
     * requireNonNull throw if the arguments or that entry are missing, so the later getArguments
     * calls cannot return null.
     */
    private void showProgress() {

        // tracks
        List<Track> tracks = (List<Track>) ((HashMap<?,?>) Objects.requireNonNull(requireArguments().getSerializable("progress"))).keySet().toArray()[0];

        // clear all children
        binding.progressLayout.removeAllViews();

        ProgressBar progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        // The bar is built in code, and its height comes from ScreenHelper.dpToPixel(8 * 4), that
        // is 32.
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenHelper.dpToPixel(8 * 4)));
        // Float division keeps the fraction: a count of 3 over 12 tracks gives 0.25 * 100 = 25,
        // where integer division would give 0.
        progressBar.setProgress((int)(((float)getArguments().getInt("count", 0) / tracks.size()) * 100));
        progressBar.setProgressDrawable(ResourcesCompat.getDrawable(requireActivity().getResources(), R.drawable.settings_progress_bar, requireActivity().getTheme()));
        binding.progressLayout.addView(progressBar);
        binding.title.setText(getArguments().getString("skill", "المهارة"));


        // The "current" index and the "complete" flags are passed through as given, then one title
        // is added per track in list order.
        ProgressAdapter progressAdapter = new ProgressAdapter(getActivity(),
                getArguments().getInt("current", 0),
                getArguments().getBooleanArray("complete"));

        for (Track item : tracks) {
            progressAdapter.setItem(item.getTitle());
        }

        binding.progressList.setAdapter(progressAdapter);

    }

    public void goHome(View view) {
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    public interface OnFragmentInteractionListener {
        List<Track> getAppCoursePathNodes();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached before the binding is dropped, so the list no longer holds it
        // once the view is gone.
        binding.progressList.setAdapter(null);
        binding = null;
    }
}
