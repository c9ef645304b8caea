/*
 * Shows the plan the user is subscribed to, with its image and name and, when the host reports an
 * active coupon, the price after that coupon. It asks the host for the current user subscription,
 * loads the plan list for that subscription's plan id, and takes the plan whose id matches; that
 * plan's price feeds the coupon display and the plan itself is handed back to the host by the edit
 * button. The subscribe button asks the host to show the subscription list, and back and home
 * either dispatch a back press or finish the activity.
 */
package app.upstairs.hasanati.ui.fragments.subscriptionFragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.enums.Status;
import app.upstairs.hasanati.data.models.subscriptions.ActiveSubscriptionCoupon;
import app.upstairs.hasanati.data.models.subscriptions.AppSubscriptionPlan;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscription;
import app.upstairs.hasanati.databinding.FragmentSubscriptionDetailsBinding;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.squareup.picasso.Picasso;

import java.util.List;

public class SubscriptionDetailsFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    private AppUserSubscription userSubscription;
    private FragmentSubscriptionDetailsBinding binding;
    /**
     * Price of the matched plan; it stays 0.0 until a plan matches, and showCouponDetails reads
     * it, so it must be set before that call.
     */
    private double pPrice;

    /**
     * Null until a matching plan arrives, so pressing edit before then passes null to the host.
     */
    private AppSubscriptionPlan currentPlan;


    public SubscriptionDetailsFragment(  ) {
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState ) {
        // The listener is already set here because onAttach runs before onCreateView.
        userSubscription = mListener.getUserSubscription();
        // With no subscription no view is inflated and the plan request is never made.
        if (userSubscription==null){
            return null;
        }else {
            binding = FragmentSubscriptionDetailsBinding.inflate( inflater,container,false );
            View rootView = binding.getRoot();
            // Only SUCCESS is handled; LOADING and ERROR leave the layout as inflated.
            mListener.loadPlans( userSubscription.getApp_subscription_plan_id() ).observe( getViewLifecycleOwner(),resource -> {
                if (resource.status==Status.SUCCESS) {
                    // Calls loadPlans again with the same id and removes this view owner's
                    // observers from the LiveData that call returns.
                    mListener.loadPlans( userSubscription.getApp_subscription_plan_id())
                            .removeObservers( getViewLifecycleOwner() );
                    if (resource.data!=null && userSubscription!=null){
                        for (AppSubscriptionPlan plan : resource.data){
                            // Each plan in the list whose id matches is shown; if none match,
                            // currentPlan stays null and the no-subscriptions text keeps its
                            // layout visibility.
                            if (plan.getId().equals( userSubscription.getApp_subscription_plan_id() )){
                                currentPlan = plan;
                                binding.noSubscriptionsTv.setVisibility( View.GONE );
                                // The price is stored before showCouponDetails runs, because the
                                // coupon arithmetic reads pPrice.
                                this.pPrice = plan.planPrice();
                                Picasso.get().load( Uri.parse( plan.getImage_media().getUrl()) ).into( binding.planIv );
                                binding.finalTitle.setText( plan.getPlan_name() );
                                showCouponDetails();
                            }
                        }
                    }else {
                        // A null plan list, or a subscription cleared in the meantime, shows the
                        // no-subscriptions message.
                        binding.noSubscriptionsTv.setVisibility( View.VISIBLE );
                    }
                }
            } );
            binding.backward.setOnClickListener( this::backward );
            binding.homeBtn.setOnClickListener( this::homeClicked );
            binding.subscribeBtn.setOnClickListener( this::showSubscriptions );
            binding.editBtn.setOnClickListener( this::editSubscription );
            return rootView;
        }

    }

    public void backward( View view ) {
        MethodsUtility.playSound( requireActivity().getApplicationContext(), "asset:///clicking.mp3", false );
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }
    public void homeClicked(View v){
        MethodsUtility.playSound( requireActivity().getApplicationContext(), "asset:///clicking.mp3", false );
        requireActivity().finish();
    }

    public void showSubscriptions(View v){
        MethodsUtility.playSound( requireActivity().getApplicationContext(), "asset:///clicking.mp3", false );
        mListener.showSubscriptions();
    }
    public void editSubscription(View v){
        MethodsUtility.playSound( requireActivity().getApplicationContext(), "asset:///clicking.mp3", false );
        // Hands the host the plan matched in onCreateView, or null if none has matched yet.
        mListener.editSubscriptionFragment(currentPlan);
    }



    @Override
    public void onAttach( @NonNull Context context ) {
        super.onAttach( context );
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException( context.toString()
                    + " must implement OnOptionFragmentInteractionListener" );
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


    public interface OnFragmentInteractionListener {

        void returnToMap();

        LiveData<Resource<List<AppSubscriptionPlan>>> loadPlans( int planId );
        void showSubscriptions();
        AppUserSubscription getUserSubscription();
        ActiveSubscriptionCoupon getUserActiveCoupon();
        void editSubscriptionFragment( AppSubscriptionPlan plan);
    }
    private void showCouponDetails() {
        // The coupon is fetched from the host on each call; with no coupon the coupon layout keeps
        // its layout visibility.
        ActiveSubscriptionCoupon coupon = mListener.getUserActiveCoupon();
        if (coupon!=null) {
            binding.couponLayout.setVisibility( View.VISIBLE);
                // The unit string picks how discount_value is read: as a percentage taken off the
                // plan price, or as the full replacement price.
                switch ( coupon.getDiscount_unit() ) {
                    case "percentage":
                        // This holds the amount taken off, not the final price; the discount value
                        // is cast to float first. Example: pPrice 20.0 and discount_value 25 give
                        // 20 * 25 / 100 = 5.0 off, so discountPrice is 15.0 and the text reads
                        // "$15.0".
                        double originalFinalPrice = (pPrice * (float) coupon.getDiscount_value()) / 100;
                        double discountPrice = pPrice - originalFinalPrice;
                        binding.finalPriceCoupon.setText( "$" + discountPrice );
                        break;
                    case "alternative_price":
                        // The coupon value is shown as the price and pPrice is ignored; for
                        // example, a value of 12 shows "$12.0".
                        double price = coupon.getDiscount_value();
                        binding.finalPriceCoupon.setText( "$" + price);
                        break;
                    default:
                        // For any other unit the price text is cleared, but the coupon layout
                        // stays visible.
                        binding.finalPriceCoupon.setText( "" );
                        break;
                }
            }
    }
}
