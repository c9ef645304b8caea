/*
 * Shows one course level as a slide and decides whether the user can enter it, must subscribe, or
 * must renew. newInstance packs the level, plans, user subscriptions and slide index into
 * arguments, which onCreateView reads back before picking the cheapest plan. It then asks the
 * RevenueCat purchase library for customer info: an active entitlement keyed by the level id
 * grants access, and anything else falls back to the app's own subscription records. Each of the
 * three resulting states relabels the two buttons and rewires the plan image and main button to a
 * host callback. The host activity must implement the listener interface, which onAttach enforces.
 */
package app.upstairs.hasanati.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.responses.AppCourse;
import app.upstairs.hasanati.data.models.subscriptions.AppSubscriptionPlan;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscription;
import app.upstairs.hasanati.databinding.FragmentLevelSlideBinding;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.google.android.flexbox.FlexboxLayout;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;

public class LevelSlideFragment extends Fragment {
    private AppCourse level;
    private FragmentLevelSlideBinding binding;
    private OnFragmentInteractionListener mListener;
    private boolean isValid = false;
    private ArrayList<AppSubscriptionPlan> plans;
    private int index;
    private ArrayList<AppUserSubscription> appUserSubscriptions;
    /**
     * Plan whose image is shown once a level is accessible or renewable; when no unexpired record
     * supplies one, the cheapest plan is used instead.
     */
    private AppSubscriptionPlan activePlan;
    private AppSubscriptionPlan plan;

    /**
     * Subscription the host reports as active. When it is non-null, it alone decides between the
     * accessible and renewable states.
     */
    private AppUserSubscription appPlanUserSubscription;

    /**
     * Returns null for a null level, so callers must handle a missing page. The lists are read
     * back in onCreateView, not onCreate.
     */
    public static Fragment newInstance(AppCourse level, ArrayList<AppSubscriptionPlan> appSubscriptionPlans, ArrayList<AppUserSubscription> userSubscriptions, int index) {
        if (level == null) {
            return null;
        }
        LevelSlideFragment fragment = new LevelSlideFragment();
        Bundle args = new Bundle();
        args.putParcelable("level", level);
        args.putParcelableArrayList("plan", appSubscriptionPlans);
        args.putParcelableArrayList("userPlans", userSubscriptions);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    public LevelSlideFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) return;
        index = getArguments().getInt("index");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLevelSlideBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        binding.courseDescription.setBackgroundResource(R.drawable.underline_orange);
        // mListener is set in onAttach, which runs before onCreateView, so the host can be asked
        // here.
        appPlanUserSubscription = mListener.getActiveAppPlanUserSubscription();
        Bundle bundle = getArguments();
        if (bundle != null) {
            level = bundle.getParcelable("level");
            plans = bundle.getParcelableArrayList("plan");
            appUserSubscriptions = bundle.getParcelableArrayList("userPlans");
            binding.levelTitle.setText(level.getTitle());
            // The cheapest plan is the image shown while the level is subscribable, and the
            // fallback for the other states.
            plan = AppSubscriptionPlan.getCheapestPlan(plans);

            // The answer arrives through a callback, so the buttons keep their layout defaults
            // until the purchase library responds.
            configureLevelStatus();
        }

        binding.courseDescription.setOnClickListener(this::levelSelected);
        return view;
    }

    /**
     * The entitlement is looked up by the level id's string form. Only an active one grants
     * access, using its expiration date. A missing or inactive entitlement, or any error, falls
     * back to the app's own records.
     */
    private void configureLevelStatus() {
        Purchases.getSharedInstance().getCustomerInfo(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(@NonNull CustomerInfo customerInfo) {
                EntitlementInfo entitlementInfo = (EntitlementInfo) customerInfo.getEntitlements().get(level.getId().toString());
                if (entitlementInfo != null) {
                    if (entitlementInfo.isActive()) {
                        Date date = customerInfo.getExpirationDateForEntitlement(level.getId().toString());
                        setLevelAccessible(date);
                    } else {
                        checkClassicUserSubscription();
                    }
                } else {
                    checkClassicUserSubscription();
                }
            }

            @Override
            public void onError(@NonNull PurchasesError error) {
                checkClassicUserSubscription();
            }
        });
    }

    /**
     * There are three cases. With no records at all the level is subscribable. A host-supplied
     * active subscription decides alone. Otherwise each record in the list is checked against the
     * current date.
     */
    private void checkClassicUserSubscription() {
        if (appUserSubscriptions == null || appUserSubscriptions.isEmpty()) {
            //there is no subscriptions
            setLevelSubscribable();
        } else {
            if (appPlanUserSubscription != null) {
                // A subscription counts as valid only with a non-null expiry strictly after now. A
                // null expiry takes the renewable branch and passes a null date.
                if (appPlanUserSubscription.getExpires_on() != null && appPlanUserSubscription.getExpires_on().after(MethodsUtility.getDateNow())) {
                    Date date = appPlanUserSubscription.getExpires_on();
                    setLevelAccessible(date);
                } else {
                    Date date = appPlanUserSubscription.getExpires_on();
                    setLevelRenewable(date);
                }
            } else {
                // Each record re-applies a state, so the last record in the list decides the final
                // buttons and listeners. Once a valid record sets activePlan, later renewable
                // calls keep that plan's image.
                for (AppUserSubscription subscription : appUserSubscriptions) {
                    if (subscription.getExpires_on() != null && subscription.getExpires_on().after(MethodsUtility.getDateNow())) {
                        isValid = true;
                        activePlan = AppSubscriptionPlan.getPlanById(subscription.getApp_subscription_plan_id(), plans);
                        Date expires_on = subscription.getExpires_on();
                        setLevelAccessible(expires_on);

                    } else {
                        Date expires_on = subscription.getExpires_on();
                        setLevelRenewable(expires_on);
                    }
                }
            }

        }
    }

    /**
     * Used when the user has no subscription records. The trial button is hidden, and both the
     * plan image and the main button ask the host for a free trial for this slide's index.
     */
    private void setLevelSubscribable() {
        //show plan and take level button
        binding.trialBtn.setEnabled(false);
        binding.trialBtn.setVisibility(View.GONE);
        binding.levelPlanIv.setOnClickListener(view -> {
            mListener.getFreeTrial(index);
        });

        String btnText = getResources().getString(R.string.enter);

        binding.takeLevelBtn.setOnClickListener(view -> {
            mListener.getFreeTrial(index);
        });
        binding.takeLevelBtn.setText(btnText);
        binding.takeLevelBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.settings_orange_button, getResources().newTheme()));

        setLevelPlanImage(plan);
    }

    /**
     * The trial button becomes a disabled grey label with the localized expiry date. Both the
     * image and the main button open the level through the host.
     */
    private void setLevelAccessible(Date expires_on) {
        String trialBtnText = getResources().getString(R.string.subscribed_until) + " " + MethodsUtility.dateToLocString(expires_on, LocaleUtils.getSelectedLanguageId());
        String takeLevelBtnText = getResources().getString(R.string.enter);

        binding.trialBtn.setText(trialBtnText);
        binding.trialBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.settings_button, getResources().newTheme()));
        binding.trialBtn.setTextColor(getResources().getColor(R.color.transparentGrey, requireActivity().getTheme()));
        binding.trialBtn.setEnabled(false);

        binding.takeLevelBtn.setText(takeLevelBtnText);
        binding.takeLevelBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.settings_orange_button, getResources().newTheme()));

        if (activePlan == null) activePlan = plan;
        setLevelPlanImage(activePlan);

        binding.levelPlanIv.setOnClickListener(view -> {
            mListener.levelSelected(index);
        });

        binding.takeLevelBtn.setOnClickListener(view -> {
            mListener.levelSelected(index);
        });

    }

    /**
     * Expired state: the trial button becomes a disabled grey "expired" label, and both clickable
     * views send the host to plan selection for this level.
     */
    private void setLevelRenewable(Date expires_on) {
        String btnText = getResources().getString(R.string.renew_now);
        String trialBtnText = getResources().getString(R.string.expired);
        binding.trialBtn.setText(trialBtnText);
        binding.trialBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.settings_button, getResources().newTheme()));
        binding.trialBtn.setTextColor(getResources().getColor(R.color.transparentGrey, requireActivity().getTheme()));
        binding.takeLevelBtn.setText(btnText);
        binding.takeLevelBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.settings_orange_button, getResources().newTheme()));
        binding.trialBtn.setEnabled(false);
        if (activePlan == null) activePlan = plan;
        setLevelPlanImage(activePlan);

        binding.levelPlanIv.setOnClickListener(view -> {
            chooseLevelPlan();
        });

        binding.takeLevelBtn.setOnClickListener(view -> {
            chooseLevelPlan();
        });
    }

    /**
     * The image loads only when the plan, its media and its URL are all present; otherwise the
     * image view keeps whatever it showed before.
     */
    private void setLevelPlanImage(AppSubscriptionPlan plan) {
        if (plan != null && plan.getImage_media() != null && plan.getImage_media().getUrl() != null) {
            Picasso.get().load(plan.getImage_media().getUrl()).into(binding.levelPlanIv);
        }
    }

    private void chooseLevelPlan() {
        mListener.redirectToPlansSelection(level);
    }

    /**
     * Bound as the description's click listener through a method reference. It plays a click sound
     * from the app assets before asking the host to show this level's description.
     */
    public void levelSelected(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        mListener.courseDescription(this.level);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        Log.i("Adapter", "onAttach: " + index);
        super.onAttach(context);
        // Any context that does not implement the listener fails at once with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnWarningFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view can be destroyed while the fragment lives on, so the binding is released here.
        binding = null;
    }

    /**
     * Callbacks the host activity supplies. The int arguments are the slide index given to
     * newInstance.
     */
    public interface OnFragmentInteractionListener {
        void getFreeTrial(int i);

        void redirectToPlansSelection(AppCourse level);

        void levelSelected(int i);

        void courseDescription(AppCourse level);

        AppUserSubscription getActiveAppPlanUserSubscription();

    }
}
