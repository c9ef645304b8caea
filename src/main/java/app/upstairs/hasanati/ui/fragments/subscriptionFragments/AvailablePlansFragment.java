/*
 * Shows the subscription plans offered for one course. It loads the course image as the
 * background, pages through five benefit strings in a ViewPager2 linked to a tab indicator, and
 * asks RevenueCat for offerings to fill a RecyclerView with that course's packages. The host
 * activity must implement OnFragmentInteractionListener. onAttach stores that listener and passes
 * it to the plans adapter, and the start button calls its goToPaymentNow. The view binding is
 * valid only between onCreateView and onDestroyView.
 */
package app.upstairs.hasanati.ui.fragments.subscriptionFragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.subscriptions.AppSubscriptionPlan;
import app.upstairs.hasanati.databinding.FragmentNumberOfSubscribersBinding;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.ui.adapters.AvailablePlansAdapter;

import com.google.android.material.tabs.TabLayoutMediator;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AvailablePlansFragment extends Fragment {
    private OnFragmentInteractionListener mListener;
    private FragmentNumberOfSubscribersBinding binding;
    private final String courseImageUrl;
    private List<Integer> benefits = new ArrayList<>();
    private int courseId;
    /**
     * The course id and image URL arrive only through this constructor, not through the arguments
     * bundle that onCreateView checks.
     */
    public AvailablePlansFragment(int courseId,String courseImageUrl) {
        this.courseId=courseId;
        this.courseImageUrl=courseImageUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments bundle the screen returns a null view, so a caller must set a bundle,
        // even an empty one, for anything to show.
        if (getArguments() == null)
            return null;

        binding = FragmentNumberOfSubscribersBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        Picasso.get().load(courseImageUrl).into(binding.mainBg);

        // These five ids set the slide count, because BenefitsAdapter makes one page for each
        // entry in the list.
        benefits.add(R.string.benefit_1);
        benefits.add(R.string.benefit_2);
        benefits.add(R.string.benefit_3);
        benefits.add(R.string.benefit_4);
        benefits.add(R.string.benefit_5);

        BenefitsAdapter benefitsAdapter = new BenefitsAdapter(requireActivity(), benefits);
        binding.sliderViewPager.setAdapter(benefitsAdapter);
        // The tab configuration callback is empty, so the tabs carry no text or icon and only mark
        // page positions.
        new TabLayoutMediator(binding.tabIndicator, binding.sliderViewPager, (tab, position) -> { }).attach();
        // For the Arabic language id the pager is laid out right to left, so swiping follows the
        // reading order.
        if (LocaleUtils.getSelectedLanguageId().equals("ar"))
            binding.sliderViewPager.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        preparePlansLayout();

        binding.backward.setOnClickListener(this::backward);
        binding.startNowTv.setOnClickListener(this::startNow);
        return root;
    }

    private void preparePlansLayout() {
        // The callback runs asynchronously and uses binding and requireActivity, so it needs the
        // view and the activity to still exist when it fires.
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(Offerings offerings) {
                // The offering is looked up by the course id turned into a string, so course 12
                // reads offering "12". If there is no such offering, the list gets no adapter and
                // stays empty.
                if (offerings.get(courseId+"") != null) {
                    List<Package> packages = offerings.get(courseId+"").getAvailablePackages();
                    AvailablePlansAdapter availablePlansAdapter = new
                            AvailablePlansAdapter(
                            requireActivity(), packages, mListener);
                    availablePlansAdapter.notifyDataSetChanged();
                    binding.availablePlansRv.setAdapter(availablePlansAdapter);
                }
            }
            @Override
            public void onError(PurchasesError error) {
                // Errors are only logged, and the plan list stays empty.
                Log.e("TAG", "onError: ");
            }
        });
    }

    public void backward(View view) {
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    public void startNow(View view) {
        // The button is disabled and shows the processing text before the listener runs, so
        // another tap cannot start payment a second time.
        binding.startNowTv.setClickable(false);
        binding.startNowTv.setText(R.string.processing);
        mListener.goToPaymentNow();
    }

    public interface OnFragmentInteractionListener {
        void redirectToCouponPage(AppSubscriptionPlan number);

        void setNumberOfUsers(int number);
        void goToPaymentNow();

        void setSelectedPackage(Package aPackage);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails with a RuntimeException at attach
        // time rather than later.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (AvailablePlansFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnOptionFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared on detach, so the fragment keeps no reference to the activity
        // afterwards.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released with the view, so any use after onDestroyView finds null.
        binding = null;
    }
}
