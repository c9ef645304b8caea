/*
 * Shows the courses layout and hands its backward button click to the host activity. The host must
 * implement OnFragmentInteractionListener, which onAttach enforces by throwing. The listener is
 * held from attach to detach, and the binding while the view exists.
 */
package app.upstairs.hasanati.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.databinding.FragmentCoursesBinding;

/**
 * Courses panel of the progress settings; its backward button goes back through the host.
 */
public class CoursesFragment extends Fragment {
    private FragmentCoursesBinding binding;
    private OnFragmentInteractionListener mListener;

    public CoursesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCoursesBinding.inflate(inflater, container, false);
        // The host decides where going back leads; the clicked view is passed along unchanged.
        binding.backward.setOnClickListener(view -> mListener.backward(view));
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Throwing here surfaces a wrong host when the fragment attaches rather than at the
            // first click.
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
        // Clears the binding so views are not kept after they are destroyed.
        binding = null;
    }

    public interface OnFragmentInteractionListener {
        void backward(View view);
    }
}
