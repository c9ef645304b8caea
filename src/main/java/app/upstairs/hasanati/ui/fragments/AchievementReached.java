/*
 * Shows an achievement overlay with a title from the "achievementName" argument and an image
 * loaded with Picasso from the URL the host supplies. It plays a star sound and grows the image
 * in. A tap anywhere on the layout plays a click and asks the host to hide the overlay. The host
 * activity must implement OnFragmentInteractionListener, which onAttach enforces. The listener is
 * kept from attach to detach, and the binding from view creation to view destruction.
 */
package app.upstairs.hasanati.ui.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.databinding.FragmentAchievementReachedBinding;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.squareup.picasso.Picasso;

/**
 * "Achievement reached" overlay: the achievement's title (argument "achievementName") and image
 * (the host's achievementUrl()). A tap closes it through the host.
 */
public class AchievementReached extends Fragment {
    private FragmentAchievementReachedBinding binding;
    private OnFragmentInteractionListener mListener;

    public AchievementReached() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAchievementReachedBinding.inflate(inflater, container, false);
        if (getArguments() != null) {
            binding.achievementTitle.setText(getArguments().getString("achievementName"));
        }
        // onAttach runs before onCreateView, so the listener is already set here.
        String url = mListener.achievementUrl();
        // A null or empty URL skips the load and leaves the image view as the layout defines it.
        if (url != null && !url.isEmpty()) {
            Picasso.get().load(Uri.parse(url)).into(binding.achievementImage);
        }
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///star_1.mp3", false);
        // The image starts at 30% of its size and grows to full size over 800 ms.
        binding.achievementImage.setScaleX(0.3f);
        binding.achievementImage.setScaleY(0.3f);
        binding.achievementImage.animate().scaleX(1f).scaleY(1f).setDuration(800).start();
        binding.achievementLayout.setOnClickListener(this::close);
        return binding.getRoot();
    }

    public void close(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        // Removing the overlay is left to the host; the fragment does not remove itself.
        mListener.hideAchievement();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // An unsuitable host fails as soon as the fragment attaches, not at the first tap.
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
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
        // Drops the binding so the destroyed view hierarchy is not held by the fragment.
        binding = null;
    }

    public interface OnFragmentInteractionListener {
        String achievementUrl();

        void hideAchievement();
    }
}
