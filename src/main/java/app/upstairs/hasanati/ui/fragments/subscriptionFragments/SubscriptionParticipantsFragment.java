/*
 * Shows the active user's name as the subscriber and offers two ways out. Back pops the parent
 * fragment manager's back stack, and home finishes the whole host activity. No listener is stored:
 * onAttach only checks that the host implements OnFragmentInteractionListener and fails otherwise.
 */
package app.upstairs.hasanati.ui.fragments.subscriptionFragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.data.models.User;
import app.upstairs.hasanati.databinding.FragmentSubscriptionParticipantsBinding;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.utilities.MethodsUtility;

/**
 * Participants of the shared subscription; the active user is the subscriber shown. Back pops this screen
 * (added to the back stack), home closes the subscription screens. The host must implement
 * OnFragmentInteractionListener.
 */
public class SubscriptionParticipantsFragment extends Fragment {

    public SubscriptionParticipantsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentSubscriptionParticipantsBinding binding = FragmentSubscriptionParticipantsBinding.inflate(inflater, container, false);
        // Read again from preferences each time the view is created; with no active user, the name
        // field keeps whatever the layout gives it.
        User user = new PrefManager(requireActivity().getApplicationContext()).getActiveUser();
        if (user != null)
            binding.subscriberName.setText(user.getName());
        binding.backward.setOnClickListener(v -> {
            MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
            // Pops the newest entry of the parent manager's back stack; if that stack is empty,
            // nothing happens and the screen stays.
            getParentFragmentManager().popBackStack();
        });
        binding.homeBtn.setOnClickListener(v -> {
            MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
            // Finishing the activity removes every fragment it hosts, not just this one.
            requireActivity().finish();
        });
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is never kept or called here; the check only enforces the contract with the
        // host.
        if (!(context instanceof OnFragmentInteractionListener))
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
