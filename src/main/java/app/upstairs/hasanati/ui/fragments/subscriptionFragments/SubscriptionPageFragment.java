/*
 * Shows the state of the user's current subscription from the fragment's arguments: the remaining
 * day count and expiry date while days remain, or a renew prompt once none do. Back and home act
 * on the host activity directly. Every other button plays a click sound and then forwards to the
 * host through OnFragmentInteractionListener, which onAttach requires the activity to implement.
 * Callers must supply an "remDays" int and, whenever it is positive, a non-empty "periods" list.
 */
package app.upstairs.hasanati.ui.fragments.subscriptionFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscription;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscriptionPeriod;
import app.upstairs.hasanati.databinding.FragmentSubscriptionPageBinding;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class SubscriptionPageFragment extends Fragment {

    /**
     * Host activity, set in onAttach. The payment, Google subscriptions, subscribe and
     * refund-terms handlers call it.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private FragmentSubscriptionPageBinding binding;

    public SubscriptionPageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view hierarchy so the fragment does not hold destroyed views while it sits
        // on the back stack.
        binding = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FlexboxLayout root;
        // Without arguments no view is built, and the fragment shows nothing.
        if (getArguments() == null) {
            return null;
        }
        AppUserSubscription userSubscription = getArguments().getParcelable("data");
        List<AppUserSubscriptionPeriod> periods = getArguments().getParcelableArrayList("periods");
        binding = FragmentSubscriptionPageBinding.inflate(inflater, container, false);
        root = binding.getRoot();
        // getInt returns 0 when the key is absent, so a missing count takes the expired branch
        // below.
        int remDays = getArguments().getInt("remDays");
        if(remDays > 0) {
            // Arabic shows the count in Arabic-Indic digits, other languages in plain digits.
            if (LocaleUtils.getSelectedLanguageId().equals("ar")) {
                binding.remDays.setText(MethodsUtility.toArabicNumbers(remDays));
            }else {
                binding.remDays.setText(String.valueOf(remDays));
            }
            // The last element of periods is the one whose expires_on is shown, formatted for the
            // selected language. An empty or null list throws here.
            binding.expiryDate.setText(getResources().getString(R.string.subscription_expired) + MethodsUtility.dateToLocString(periods.get(periods.size() - 1).getExpires_on(),LocaleUtils.getSelectedLanguageId()));
        }else{
            // A zero or negative count removes the day-counter views and swaps the texts for the
            // renew and period-expired messages.
            binding.daysLayout.removeAllViews();
            binding.remDaysMsg.setText(getResources().getString(R.string.renew_your_account));
            binding.expiryDate.setText(getResources().getString(R.string.period_expired));
        }
        binding.backward.setOnClickListener(this::backward);
        binding.homeBtn.setOnClickListener(this::homeClicked);
        binding.payment.setOnClickListener(this::setPayment);
        binding.googleSubscriptions.setOnClickListener(this::goToGoogleSubscriptions);
        binding.subscribeBtn.setOnClickListener(this::setSubscription);
        binding.termsOfRefund.setOnClickListener(this::setTermsOfRefund);
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SubscriptionPageFragment.OnFragmentInteractionListener) {
            mListener = (SubscriptionPageFragment.OnFragmentInteractionListener) context;
        } else {
            // Attaching to a context that fails the instanceof check stops with this exception
            // instead of leaving mListener null.
            throw new RuntimeException(context.toString() + " must implement OnOptionFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        void showSubscribersFragment();

        void loadPaymentFragment();

        void loadSubscriptionDetailsFragment();

        void returnToMap();

        void loadTermOfRefund();

        void redirectToGoogleSubscriptions();
    }

    public void backward(View view) {
        // Goes through the dispatcher, so any registered back callbacks run before the default
        // back handling.
        requireActivity().getOnBackPressedDispatcher().onBackPressed();

    }

    public void homeClicked(View view){
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        // Home closes the whole host activity rather than popping just this fragment.
        requireActivity().finish();
    }

    public void setPayment(View view){
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        mListener.loadPaymentFragment();
    }

    public void goToGoogleSubscriptions(View view){
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        mListener.redirectToGoogleSubscriptions();
    }

    public void setSubscription(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);

        mListener.loadSubscriptionDetailsFragment();
    }

    public void setTermsOfRefund(View view){
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        mListener.loadTermOfRefund();
    }
}
