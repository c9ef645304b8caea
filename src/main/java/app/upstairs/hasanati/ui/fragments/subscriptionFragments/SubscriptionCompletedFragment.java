/*
 * Shows a completion message chosen by the fragment's tag and reports a tap anywhere on the screen
 * to the host activity. The tag must equal "paid" exactly to get the payment message; any other
 * tag, including null, gets the subscription message. The listener is bound in onAttach and
 * cleared in onDetach, so the tap handler relies on the fragment still being attached.
 */
package app.upstairs.hasanati.ui.fragments.subscriptionFragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.databinding.FragmentSubscriptionCompletedBinding;
import app.upstairs.hasanati.utilities.MethodsUtility;

/**
 * Shown once a subscription and its period are created. The tag tells how: "paid" (store payment)
 * or "subscribed" (client code). Tapping the screen reports to the host.
 */
public class SubscriptionCompletedFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    public SubscriptionCompletedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept only as a local, because nothing reads the views after the text and the click
        // handler are set.
        FragmentSubscriptionCompletedBinding binding = FragmentSubscriptionCompletedBinding.inflate(inflater, container, false);
        binding.completedText.setText("paid".equals(getTag()) ? R.string.payment_success : R.string.subscription_completed);
        binding.getRoot().setOnClickListener(v -> {
            MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
            // Uri.EMPTY carries no data; the call only signals that the screen was tapped.
            mListener.onFragmentInteraction(Uri.EMPTY);
        });
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
