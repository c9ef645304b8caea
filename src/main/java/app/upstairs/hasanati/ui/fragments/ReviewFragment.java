/*
 * Collects a star rating and a text and passes them to the host activity through
 * OnFragmentInteractionListener. onAttach requires the host to implement it, and onDetach clears
 * it. confirm rejects a zero rating with a vibration and a shake. Otherwise it hides the keyboard,
 * disables the button and shows the progress bar before calling saveReview. Nothing in this class
 * enables the button again or hides the progress bar, so the host has to close or replace the
 * fragment.
 */
package app.upstairs.hasanati.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.databinding.FragmentReviewBinding;
import app.upstairs.hasanati.utilities.MethodsUtility;

/**
 * Course review dialog: a star rating and a text. Confirm hands them to the host, which saves the
 * review and closes the dialog; backward closes it.
 */
public class ReviewFragment extends Fragment {
    private FragmentReviewBinding binding;
    /**
     * Set from the host in onAttach and null after onDetach, so both click handlers assume the
     * fragment is still attached.
     */
    private OnFragmentInteractionListener mListener;

    public ReviewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReviewBinding.inflate(inflater, container, false);
        binding.progressBar.setVisibility(View.GONE);
        binding.confirmBtn.setOnClickListener(this::confirm);
        binding.backward.setOnClickListener(this::goBackward);
        return binding.getRoot();
    }

    public void confirm(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        // The cast drops any fraction of the rating, so anything below one full star counts as 0
        // and is rejected.
        int rating = (int) binding.starsLayout.getRating();
        // A review needs at least one star.
        if (rating == 0) {
            MethodsUtility.vibratePhone(requireActivity());
            binding.starsLayout.startAnimation(MethodsUtility.vibrateError());
            return;
        }
        MethodsUtility.hideSoftKeyboard(requireActivity());
        // Disabled so a second tap cannot send the same review again while the host is saving it.
        binding.confirmBtn.setEnabled(false);
        binding.progressBar.setVisibility(View.VISIBLE);
        // The text is trimmed, so a blank entry arrives as an empty string; only the rating is
        // required.
        mListener.saveReview(rating, binding.contentEt.getText().toString().trim());
    }

    public void goBackward(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        MethodsUtility.hideSoftKeyboard(requireActivity());
        mListener.hideReviewFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the listener fails at attach time, before any view
        // exists.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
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
        binding = null;
    }

    /**
     * Implemented by the host activity; saveReview always gets a rating of at least 1 and the
     * trimmed text.
     */
    public interface OnFragmentInteractionListener {
        void saveReview(int rating, String content);

        void hideReviewFragment();
    }
}
