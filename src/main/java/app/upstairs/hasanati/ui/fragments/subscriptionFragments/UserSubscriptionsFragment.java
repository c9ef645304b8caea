/*
 * Lists the user's subscriptions in a vertical RecyclerView built from three argument lists:
 * "periods", "plans" and "userSubscriptions". If any list is missing or empty, it shows an
 * empty-state layout instead. Back pops through the activity's back dispatcher, and home finishes
 * the activity. onAttach only checks that the host implements the empty listener interface and
 * keeps no reference to it.
 */
package app.upstairs.hasanati.ui.fragments.subscriptionFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.upstairs.hasanati.data.models.subscriptions.AppSubscriptionPlan;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscription;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscriptionPeriod;
import app.upstairs.hasanati.databinding.FragmentUserSubscriptionsBinding;
import app.upstairs.hasanati.ui.adapters.UserSubscriptionsListAdapter;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class UserSubscriptionsFragment extends Fragment {

    private FragmentUserSubscriptionsBinding binding;

    public UserSubscriptionsFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a fragment with no arguments. onCreateView then returns no view unless the caller
     * sets arguments before it is shown.
     */
    public static UserSubscriptionsFragment newInstance() {
        return new UserSubscriptionsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FlexboxLayout rootView;
        // Without arguments no view is built.
        if (getArguments() == null) {
            return null;
        }
        binding = FragmentUserSubscriptionsBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        showSubscriptions();
        binding.backward.setOnClickListener(this::backward);
        binding.homeBtn.setOnClickListener(this::homeClicked);
        return rootView;
    }

    private void showSubscriptions() {
        List<AppUserSubscriptionPeriod> periods = requireArguments().getParcelableArrayList("periods");
        List<AppSubscriptionPlan> plans = getArguments().getParcelableArrayList("plans");
        List<AppUserSubscription> userSubscriptions = getArguments().getParcelableArrayList("userSubscriptions");


        // Both are hidden first so exactly one of them is made visible below.
        binding.noSubscriptionsLayout.setVisibility(View.GONE);
        binding.subscriptionsRecyclerView.setVisibility(View.GONE);

        // All three lists must be present and non-empty. For example, filled periods and plans
        // with an empty userSubscriptions list still show the empty layout.
        if(periods == null || plans == null || userSubscriptions == null || periods.isEmpty() || plans.isEmpty() || userSubscriptions.isEmpty()) {
            binding.noSubscriptionsLayout.setVisibility(View.VISIBLE);
        } else {
            binding.subscriptionsRecyclerView.setVisibility(View.VISIBLE);
            // The adapter receives all three lists together.
            UserSubscriptionsListAdapter adapter = new UserSubscriptionsListAdapter(requireActivity(), periods, userSubscriptions, plans);
            binding.subscriptionsRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
            binding.subscriptionsRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public void backward(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);

        // Back goes through the dispatcher, so registered back callbacks are honoured.
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    public void homeClicked(View view){
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        // Home closes the host activity.
        requireActivity().finish();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a type check. No listener reference is stored because the interface declares no
        // methods.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement OnOptionFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the fragment does not keep the destroyed views.
        binding=null;
    }
}
