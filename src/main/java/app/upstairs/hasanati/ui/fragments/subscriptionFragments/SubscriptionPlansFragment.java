/*
 * Builds a swipeable pager of purchasable subscription plans by matching the plan list passed in
 * arguments against Google Play subscription products. onCreateView reads "levelPlans" and
 * "currentPlan", then connects a BillingClient. On a successful connection loadProducts queries
 * SKU details, and the async response runs loadViewPager and setUpPlansViewPager. These add one
 * SubscriptionSlideFragment per plan that has a matching store product. The host activity supplies
 * the course and the loading animation and handles navigation through
 * OnFragmentInteractionListener.
 */
package app.upstairs.hasanati.ui.fragments.subscriptionFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.responses.AppCourse;
import app.upstairs.hasanati.data.models.subscriptions.AppSubscriptionPlan;
import app.upstairs.hasanati.databinding.FragmentSubscriptionPlansBinding;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.ui.adapters.SubscriptionPagerAdapter;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionPlansFragment extends Fragment implements PurchasesUpdatedListener {

    /**
     * Pager pages are added in setUpPlansViewPager. The adapter is released in onDestroyView.
     */
    private SubscriptionPagerAdapter adapter;
    private BillingClient billingClient;
    /**
     * Store products from the last successful query. setUpPlansViewPager looks plans up in it by
     * SKU.
     */
    private List<SkuDetails> skuDetailsList;
    private AppCourse appCourse;
    /**
     * Read from arguments. loadProducts iterates it without a null check, so the "levelPlans"
     * argument must be present once billing connects.
     */
    private ArrayList<AppSubscriptionPlan> levelPlans;
    private boolean isExpired = false;
    /**
     * The plan the user already holds, if any. It is left out of the pager by id.
     */
    private AppSubscriptionPlan currentPlan;

    private FragmentSubscriptionPlansBinding binding;
    private OnFragmentInteractionListener mListener;

    public SubscriptionPlansFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSubscriptionPlansBinding.inflate(inflater, container, false);
        FrameLayout rootView =  binding.getRoot();

        binding.termsOfRefundTv.setBackgroundResource(R.drawable.underline_orange);
        adapter = new SubscriptionPagerAdapter(requireActivity());
        // mListener is already set here because onAttach runs before onCreateView.
        appCourse = mListener.getAppCourse();
        binding.pager.setAdapter(adapter);
        // Keeps one neighbouring page on each side built so adjacent slides are ready when swiped.
        binding.pager.setOffscreenPageLimit(1);
        adapter.notifyDataSetChanged();
        if (getArguments() != null) {
            levelPlans = getArguments().getParcelableArrayList("levelPlans");
            currentPlan = getArguments().getParcelable("currentPlan");
        }
        // Runs after the arguments are read because the billing callbacks use levelPlans and
        // currentPlan.
        setupBillingClient();
        binding.termsOfRefundTv.setOnClickListener(this::readTermsOfRefund);
        binding.backward.setOnClickListener(this::backPressed);
        binding.promoCodeBtn.setOnClickListener(this::setPromoCode);
        return rootView;
    }

    public void readTermsOfRefund(View view){
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        mListener.loadTermsOfRefund();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
        binding = null;
    }

    public void backPressed(View view){
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        // Back goes to the levels screen when opened from the map. It pops normally when
        // "fromSubscription" is set. Otherwise it sends the whole task to the background.
        // requireArguments throws when there are no arguments, so the getArguments call below only
        // runs when they exist.
        if(requireArguments().getBoolean("fromMap", false)){
            mListener.redirectToLevels();
        }
        else if (getArguments().getBoolean("fromSubscription")) {
                requireActivity().getOnBackPressedDispatcher().onBackPressed();
            }else
            requireActivity().moveTaskToBack(true);
    }

    public void setPromoCode(View view){
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        mListener.setPromoCode();
    }


    private void setupBillingClient() {
        // This fragment is registered as the purchase listener. enablePendingPurchases is set on
        // the builder before build.
        billingClient = BillingClient.newBuilder(getActivity()).setListener(this).enablePendingPurchases().build();
        BillingResult responseCode = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        // On devices without subscription support nothing is queried, so the pager stays empty and
        // no loading animation starts.
        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            return;
        }
        // The connection is asynchronous. Nothing is done on disconnection, so products are only
        // loaded from a successful setup callback.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadProducts();
                } else {
                    // A failed setup shows the billing debug message as a toast and leaves the
                    // pager empty.
                    MethodsUtility.toast(getActivity().getApplicationContext(), billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void loadProducts() {
        // When the client is not ready no query is made.
        if (billingClient.isReady()) {
            List<String> productIds = new ArrayList<>();
            for(AppSubscriptionPlan info : levelPlans){
                // Only enabled plans without an app client id are requested. The same condition is
                // checked again before a page is added.
                if(info.getIs_enabled() && info.getApp_client_id() == null){
                    productIds.add(info.getSKU());
                }
            }

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            // Queried as subscription-type SKUs.
            params.setSkusList(productIds).setType(BillingClient.SkuType.SUBS);
            billingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsResult) {
                            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {

                                // A non-OK response leaves the pager empty with no message.
                                return;
                            }
                            // The list is stored before the pager is built because
                            // setUpPlansViewPager reads it.
                            skuDetailsList = skuDetailsResult;
                            loadViewPager();

                        }
                    });
        }
    }


    private void loadViewPager() {
        binding.pager.invalidate();
        if(levelPlans != null) {
            if (!levelPlans.isEmpty()) {
                // Starts the host's loading animation. setUpPlansViewPager cancels it once the
                // pages are added. Neither is called when levelPlans is null or empty.
                mListener.animateOnProceed();
                setUpPlansViewPager(levelPlans);
            }
        }
    }

    private void setUpPlansViewPager(ArrayList<AppSubscriptionPlan> levelPlans) {
        // getBoolean defaults to false, so free plans are shown unless "isExcluded" is passed as
        // true.
        boolean isExcluded = requireArguments().getBoolean("isExcluded");
        for (AppSubscriptionPlan info : levelPlans) {
            // The empty branch skips a plan. For example, with isExcluded true, a plan with
            // price_usd 0 gets no page.
            if(isExcluded && info.getPrice_usd() == 0){
            }
            else{
                // Skips the plan whose id matches currentPlan. With no current plan every
                // remaining plan is considered.
                if(currentPlan ==null || !info.getId().equals(currentPlan.getId())){
                        SkuDetails product = null;
                        // A linear search by SKU. If several store products share a SKU, the last
                        // one wins.
                        for (SkuDetails skuDetails : skuDetailsList) {
                            if (skuDetails.getSku().equals(info.getSKU())) {
                                product = skuDetails;
                            }
                        }
                        if (product == null) {
                            // A plan with no matching store product gets no page.
                            continue;
                        }
                        SubscriptionSlideFragment fragment = new SubscriptionSlideFragment();
                        // A page is added only for enabled plans with no app client id whose
                        // subscribable type is app_course or app_course_bundle.
                        if (info.getIs_enabled().equals(true) && info.getApp_client_id() == null &&
                        (info.getSubscribable_type().equals("app_course")||info.getSubscribable_type().equals("app_course_bundle"))) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("subscriptionPlan", info);
                            // The product is passed as its original JSON. The slide rebuilds the
                            // SkuDetails from this string.
                            bundle.putString("product", product.getOriginalJson());
                            fragment.setArguments(bundle);
                            adapter.addFragment(fragment);
                            adapter.notifyDataSetChanged();
                        }

                }
            }
        }

        // With a single page, the touch listener consumes every touch so the pager cannot be
        // dragged.
        if (adapter.getItemCount() == 1) {
            binding.pager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        // Arabic starts on the last page and other languages on the first. With 3 pages that is
        // item 2 for Arabic and item 0 otherwise.
        if (LocaleUtils.getSelectedLanguageId().equals("ar")){
            binding.pager.setCurrentItem(this.adapter.getItemCount()-1);
        }else{
            binding.pager.setCurrentItem(0);
        }
        mListener.cancelAnimation();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching throws unless the context passes this instanceof check. The context is then
        // cast to this fragment's listener interface.
        if (context instanceof AvailablePlansFragment.OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnOptionFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment no longer references the activity.
        mListener = null;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }

    /**
     * Host-side callbacks for navigation, the loading animation, promo code entry and the current
     * course.
     */
    public interface OnFragmentInteractionListener {
        void redirectToLevels();

        void redirectBackToSubscription();

        void cancelAnimation();

        void animateOnProceed();

        void setPromoCode();

        AppCourse getAppCourse();

        void loadTermsOfRefund();
    }
}
