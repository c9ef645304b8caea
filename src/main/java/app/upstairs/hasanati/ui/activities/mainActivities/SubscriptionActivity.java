/*
 * Runs the subscription flow for one course. It reads the periods, course, user subscriptions,
 * remaining days, active subscription and user from the launching Intent, shows a subscription
 * page fragment, and then swaps fragments in one container as its hosted fragments call back
 * through the listener interfaces it implements. Most operations observe a repository LiveData and
 * turn each Resource status into toasts or into a fresh LiveData the calling fragment observes.
 * Observers are usually removed once a final status arrives. Two chains carry the main control
 * flow: payment profiles lead to addresses and then PaymentFragment; a client code or
 * submitPayment leads to subscribeUser, an optional coupon link, period creation and finally
 * SubscriptionCompletedFragment. The fields selectedPlan, activeCoupon, the plans cache and the
 * spinner animator are shared between these steps.
 */
package app.upstairs.hasanati.ui.activities.mainActivities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.User;
import app.upstairs.hasanati.data.models.enums.Status;
import app.upstairs.hasanati.data.models.requests.UserAddressRequest;
import app.upstairs.hasanati.data.models.responses.AppCourse;
import app.upstairs.hasanati.data.models.responses.AppStaticContent;
import app.upstairs.hasanati.data.models.responses.AppStaticContentsResponse;
import app.upstairs.hasanati.data.models.responses.GooglePaymentProfile;
import app.upstairs.hasanati.data.models.responses.UserAddress;
import app.upstairs.hasanati.data.models.subscriptions.ActiveSubscriptionCoupon;
import app.upstairs.hasanati.data.models.subscriptions.AppCouponsResponse;
import app.upstairs.hasanati.data.models.subscriptions.AppSubscriptionPlan;
import app.upstairs.hasanati.data.models.subscriptions.AppUserActiveCouponsResponse;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscription;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscriptionPeriod;
import app.upstairs.hasanati.data.models.subscriptions.SubscriptionCoupon;
import app.upstairs.hasanati.data.models.subscriptions.SubscriptionPlansResponse;
import app.upstairs.hasanati.data.models.subscriptions.UserClientResponse;
import app.upstairs.hasanati.data.models.subscriptions.UserCouponsRequest;
import app.upstairs.hasanati.data.models.subscriptions.UserSubscriptionPeriodRequest;
import app.upstairs.hasanati.data.models.subscriptions.UserSubscriptionRequest;
import app.upstairs.hasanati.data.models.subscriptions.UserSubscriptionResponse;
import app.upstairs.hasanati.data.repositories.AppRepository;
import app.upstairs.hasanati.data.repositories.SubscriptionRepository;
import app.upstairs.hasanati.data.repositories.UserRepository;
import app.upstairs.hasanati.databinding.ActivitySubscriptionBinding;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.ui.fragments.PrivacyPolicyFragment;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.ConfirmPaymentFragment;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.PaymentAddressFragment;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.PaymentCouponFragment;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.PaymentFragment;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.SubscriptionClientCodeFragment;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.SubscriptionCompletedFragment;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.SubscriptionDetailsFragment;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.SubscriptionPageFragment;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.SubscriptionParticipantsFragment;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.UserSubscriptionsFragment;
import app.upstairs.hasanati.utilities.MethodsUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Every fragment of the flow talks to this one activity, so all state for a flow lives here and
 * ends with the activity.
 */
public class SubscriptionActivity extends BaseActivity implements
        SubscriptionPageFragment.OnFragmentInteractionListener,
        PaymentFragment.OnFragmentInteractionListener,
        SubscriptionDetailsFragment.OnFragmentInteractionListener,
        SubscriptionClientCodeFragment.OnFragmentInteractionListener,
        SubscriptionParticipantsFragment.OnFragmentInteractionListener,
        PaymentAddressFragment.OnFragmentInteractionListener,
        UserSubscriptionsFragment.OnFragmentInteractionListener,
        PaymentCouponFragment.OnFragmentInteractionListener,
        ConfirmPaymentFragment.OnFragmentInteractionListener,
        SubscriptionCompletedFragment.OnFragmentInteractionListener {

    /**
     * Taken from the "periods" extra and forwarded to fragments with a cast to an ArrayList of
     * Parcelable. That cast holds because getParcelableArrayListExtra returns an ArrayList; it
     * would not hold if another List type were assigned here.
     */
    private List<AppUserSubscriptionPeriod> periods;
    private AppCourse appCourse;
    /**
     * Forwarded unchanged to UserSubscriptionsFragment.
     */
    private ArrayList<AppUserSubscription> userSubscriptions;
    /**
     * Null means there is no active subscription, and checkUserAutoRenews then reports an error at
     * once. updateUserSubscription dereferences it without a check, so it must be non-null there.
     */
    private AppUserSubscription activeUserSubscription = null;
    /**
     * Taken from the "userData" extra. When it is null, subscribeUser sends the user to login and
     * checkUserCouponActivation does nothing.
     */
    private User user;

    /**
     * Created in onCreate and shared by most calls. fetchPlan builds its own separate instance
     * instead.
     */
    private SubscriptionRepository subscriptionRepository;
    private PrefManager prefManager;
    /**
     * Holds the list from the last successful fetchPlan. It is still null if showSubscriptions
     * runs before any plans have loaded.
     */
    private List<AppSubscriptionPlan> subscriptionPlans;
    /**
     * Created once per activity. Once any value is set, loadPlans stops fetching and returns this
     * same LiveData.
     */
    private MutableLiveData<Resource<List<AppSubscriptionPlan>>> plans;
    /**
     * Defaults to -1 when the "remDays" extra is absent, and is passed on as-is to
     * SubscriptionPageFragment.
     */
    private int remDays;
    /**
     * Replaced by each animateOnProceed call, so cancelAnimation and onDestroy act only on the
     * most recently created animator.
     */
    private ObjectAnimator animator;
    private ActivitySubscriptionBinding binding;
    /**
     * Filled by loadUserPaymentProfile just before fetchUserAddress runs; fetchUserAddress reads
     * it to pick the default profile.
     */
    private List<GooglePaymentProfile> googlePaymentProfiles;
    /**
     * Read by checkCoupon, submitPaymentAddress and submitPayment, each of which dereferences it.
     */
    private AppSubscriptionPlan selectedPlan;
    /**
     * Set by checkUserCouponActivation to the first active coupon returned, and handed out by
     * getUserActiveCoupon.
     */
    private ActiveSubscriptionCoupon userActiveCoupon;
    /**
     * The code from the latest checkCoupon call; each fetched coupon's code is compared against
     * it.
     */
    private String coupon;
    /**
     * The coupon accepted by the latest checkCoupon, cleared at the start of every check. When
     * non-null, it is linked to the new subscription in subscribeUser and passed to the confirm
     * screen.
     */
    private SubscriptionCoupon activeCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the spinner methods touch binding.proceedLoader and
        // binding.loadIv.
        binding = ActivitySubscriptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        plans = new MutableLiveData<>();
        prefManager = new PrefManager(getApplicationContext());
        // Extras are read before loadUserSubscriptions, because that method builds the first
        // fragment's arguments from periods and remDays.
        periods = getIntent().getParcelableArrayListExtra("periods");
        appCourse = getIntent().getParcelableExtra("appCourse");
        userSubscriptions = getIntent().getParcelableArrayListExtra("userSubscriptions");
        remDays = getIntent().getIntExtra("remDays", -1);
        activeUserSubscription = getIntent().getParcelableExtra("activeSubscription");
        user = getIntent().getParcelableExtra("userData");
        // This runs before subscriptionRepository is assigned. That is workable because it only
        // queues a fragment transaction, which executes after onCreate returns.
        loadUserSubscriptions();
        subscriptionRepository = new SubscriptionRepository(getApplicationContext());
        // An always-enabled callback: each back press plays the click sound and then finishes the
        // activity.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
                finish();
            }
        });
    }

    private void loadUserSubscriptions() {
        // Puts SubscriptionPageFragment in the container with replace and no back-stack entry, so
        // it becomes the base screen of the flow.
        Bundle args = new Bundle();
        Fragment fragment = new SubscriptionPageFragment();
        args.putParcelableArrayList("periods", (ArrayList<? extends Parcelable>) periods);
        args.putInt("remDays", remDays);
        fragment.setArguments(args);
        // commitAllowingStateLoss avoids an exception if the state was already saved, at the cost
        // of losing this transaction if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.subscription_layout, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are dropped so that a late cancel cannot reach the listener that hides the
        // loader. binding is then nulled, which is why the listener and cancelAnimation check it
        // for null.
        if (animator != null)
            animator.removeAllListeners();
        binding = null;
    }

    @Override
    public LiveData<Resource<UserClientResponse>> subscribeByClientCode(String code) {
        MutableLiveData<Resource<UserClientResponse>> resourceMutableLiveData = new MutableLiveData<>();
        subscriptionRepository.getSendUserClientCode().observe(this, response -> {
            switch (response.status) {
                case ERROR:
                    // The fragment gets a fixed message, while the toast shows the repository's
                    // own message.
                    resourceMutableLiveData.setValue(Resource.error("Code is invalid", null));
                    subscriptionRepository.getSendUserClientCode().removeObservers(this);
                    MethodsUtility.toast(getApplicationContext(), response.message);
                    break;
                case LOADING:
                    resourceMutableLiveData.setValue(Resource.loading(null));
                    MethodsUtility.toast(getApplicationContext(), response.message);
                    break;
                case SUCCESS:
                    if (response.data != null) {
                        resourceMutableLiveData.setValue(Resource.success(response.data));
                        subscribeUser(response.data.getResults().getAppSubscriptionPlan().getId(),
                                "subscribed");
                    }
                    // The observer is removed on success even when data is null, so each call
                    // handles only one result.
                    subscriptionRepository.getSendUserClientCode().removeObservers(this);
                    break;

            }
        });

        return resourceMutableLiveData;
    }

    @Override
    public LiveData<Resource<SubscriptionCoupon>> checkCoupon(String cpn) {
        coupon = cpn;
        activeCoupon = null;

        MutableLiveData<Resource<SubscriptionCoupon>> couponActionResultLd = new MutableLiveData<>();
        // The server filter narrows the list to enabled, unexpired coupons; code matching happens
        // in the loop below.
        String filter = "{\"is_enabled\":1,\"is_expired\":0,}";
        subscriptionRepository.getAppCoupons(filter).observe(this, r -> {
            switch (r.status) {
                case ERROR:
                    couponActionResultLd.setValue(Resource.error("Error checking coupon", null));
                    break;
                case LOADING:
                    couponActionResultLd.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    List<SubscriptionCoupon> data = new ArrayList<>();
                    if (r.data != null) {
                        data = r.data.getResults().getAppSubscriptionCouponDiscounts();
                        if (!data.isEmpty()) {
                            // Example with coupons [A, B] where B matches and applies to any plan:
                            // A sets "Not a correct coupon", then B sets success and the loop
                            // stops, so the final value is success. If no code matches, the final
                            // value is that error. An empty list leaves only the loading value.
                            for (SubscriptionCoupon coupon : data) {
                                if (coupon.getCoupon_code().equals(this.coupon)) {
                                    // A null plan id on a coupon means it is accepted for every
                                    // plan; otherwise it must equal the selected plan's id.
                                    if (coupon.getApp_subscription_plan_id() == null ||
                                            coupon.getApp_subscription_plan_id().equals(selectedPlan.getId())) {
                                        activeCoupon = coupon;
                                        couponActionResultLd.setValue(Resource.success(coupon));
                                        break;
                                    } else {
                                        // There is no break here, so later coupons in the list can
                                        // still overwrite this value.
                                        couponActionResultLd.setValue(Resource.error("Not a valid coupon for this plan", null));
                                    }

                                } else {
                                    couponActionResultLd.setValue(Resource.error("Not a correct coupon ", null));
                                }
                            }
                        }


                    } else {
                        couponActionResultLd.setValue(Resource.error("Not valid coupon for this code", null));
                    }
                    break;
            }
        });
        return couponActionResultLd;
    }

    @Override
    public AppUserSubscription getUserSubscription() {
        // Returns the subscription passed in the Intent, which may be null.
        return activeUserSubscription;
    }

    @Override
    public LiveData<Resource<List<AppSubscriptionPlan>>> loadPlans(int userPlanId) {
        // Example: loadPlans(5) starts a fetch for plan 5, whose LOADING status sets a value. A
        // later loadPlans(7) then returns the plan-5 LiveData without fetching again.
        if (plans.getValue() == null) {
            fetchPlan(userPlanId);
        }
        return plans;
    }

    @Override
    public void editSubscriptionFragment(AppSubscriptionPlan subscriptionPlan) {
        // Hands off to LoginActivity in upgrade mode, with the course, the given plan and the
        // "levelPlans" list copied from this activity's launch Intent. This activity stays in the
        // task.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("isUpgrade", true);
        intent.putExtra("appCourse", appCourse);
        intent.putExtra("currentPlan", subscriptionPlan);
        intent.putParcelableArrayListExtra("levelPlans", getIntent().getParcelableArrayListExtra("levelPlans"));
        startActivity(intent);
    }

    @Override
    public void returnToMap() {
        finish();
    }

    @Override
    public void showSubscriptions() {
        Fragment fragment = new UserSubscriptionsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("periods", (ArrayList<? extends Parcelable>) periods);
        args.putParcelableArrayList("plans", (ArrayList<? extends Parcelable>) subscriptionPlans);
        // subscriptionPlans may still be null here if no plan fetch has succeeded yet.
        args.putParcelableArrayList("userSubscriptions", userSubscriptions);
        fragment.setArguments(args);
        // Added on top of the current fragment rather than replacing it, with a back-stack entry
        // and the tag "userSubscriptionsFragment".
        getSupportFragmentManager().beginTransaction()
                .add(R.id.subscription_layout, fragment, "userSubscriptionsFragment")
                .addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void loadPaymentFragment() {
        // Starts the chain: payment profiles, then addresses, then PaymentFragment.
        loadUserPaymentProfile();
    }

    private void loadUserPaymentProfile() {
        UserRepository userRepository = UserRepository.getInstance(getApplicationContext());
        // The fetch starts before observing. The LiveData comes from a shared instance, so
        // observing also delivers any value it already holds at once.
        userRepository.fetchUserPaymentProfiles();
        userRepository.getUserPaymentProfiles().observe(this, paymentProfileResource -> {
            switch (paymentProfileResource.status) {
                case ERROR:
                    // The observer is removed only when the error carries a message.
                    if (paymentProfileResource.message != null) {
                        userRepository.getUserPaymentProfiles().removeObservers(this);
                    }
                    break;
                case LOADING:
                    // Shows the spinner; cancelAnimation in fetchUserAddress stops it later in the
                    // chain.
                    animateOnProceed();
                    break;
                case SUCCESS:
                    if (paymentProfileResource.data != null) {
                        userRepository.getUserPaymentProfiles().removeObservers(this);
                        // Profiles are stored before fetchUserAddress runs, because
                        // getDefaultPaymentProfile reads them from this field.
                        googlePaymentProfiles = paymentProfileResource.data;
                        fetchUserAddress();
                    }
            }
        });
    }

    private void fetchUserAddress() {
        UserRepository userRepository = UserRepository.getInstance(getApplicationContext());
        userRepository.fetchAppUserAddresses();
        userRepository.getUserAddresses().observe(this, userAddressResource -> {

            switch (userAddressResource.status) {
                case SUCCESS:
                    // With no saved address, no payment screen is shown; the observer is still
                    // removed and the spinner stopped.
                    if (userAddressResource.data != null && (!userAddressResource.data.isEmpty())) {
                        PaymentFragment paymentFragment = new PaymentFragment();
                        // The last address in the list is treated as current; with three addresses
                        // that is index 2.
                        UserAddress userAddress = userAddressResource.data.get(userAddressResource.data.size() - 1);
                        // Can be null when no profile matches, in which case "paymentProfile" is
                        // stored as null.
                        GooglePaymentProfile paymentProfile = getDefaultPaymentProfile(googlePaymentProfiles);
                        Bundle args = new Bundle();
                        args.putString("address", userAddress.getStreet());
                        args.putString("city", userAddress.getCity());
                        args.putString("phone", userAddress.getPhone_number());
                        args.putString("postal", userAddress.getPost_code());
                        args.putParcelable("paymentProfile", paymentProfile);
                        paymentFragment.setArguments(args);
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.subscription_layout, paymentFragment)
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    }
                    userRepository.getUserAddresses().removeObservers(this);
                    cancelAnimation();
                    break;
                case ERROR:
                    if (userAddressResource.message != null) {
                        userRepository.getUserAddresses().removeObservers(this);
                        cancelAnimation();
                    }
                    break;

            }
        });
    }

    private void cancelAnimation() {
        // cancel() fires onAnimationCancel, which hides the loader. Listeners are removed only
        // after that, because removing them first would leave the loader visible.
        if (animator != null) {
            animator.cancel();
            if (binding != null && binding.loadIv != null)
                binding.loadIv.clearAnimation();
            animator.removeAllListeners();
        }
    }

    private GooglePaymentProfile getDefaultPaymentProfile(List<GooglePaymentProfile> googlePaymentProfiles) {
        // Linear scan for the profile whose id equals the user's default payment profile id; it
        // returns null for an empty list or no match. Both the list and user must be non-null.
        if (!googlePaymentProfiles.isEmpty()) {
            for (GooglePaymentProfile googlePaymentProfile : googlePaymentProfiles) {
                if (googlePaymentProfile.getId().equals(user.getDefault_payment_profile_id())) {
                    return googlePaymentProfile;
                }
            }
        }
        return null;
    }

    @Override
    public LiveData<Resource<UserSubscriptionResponse>> checkUserAutoRenews() {
        // The returned LiveData starts as loading when there is an active subscription, and as an
        // error when there is none.
        MutableLiveData<Resource<UserSubscriptionResponse>> userAutoRenewLd = new MutableLiveData<>();
        if (activeUserSubscription != null) {
            userAutoRenewLd.setValue(Resource.loading(null));
            // The observer is attached before fetchUserSubscriptions so it sees the statuses that
            // fetch produces.
            subscriptionRepository.getUserSubscriptionLiveData().observe(this, r -> {
                switch (r.status) {
                    case ERROR:
                        userAutoRenewLd.setValue(Resource.error("Fail to get user subscription", null));
                        subscriptionRepository.getUserSubscriptionLiveData().removeObservers(this);
                        break;
                    case LOADING:
                        userAutoRenewLd.setValue(Resource.loading(null));
                        break;
                    case SUCCESS:
                        if (r.data != null) {
                            // Only the first returned subscription is checked. Success is
                            // published only when its auto_renews is 1; otherwise the value stays
                            // loading.
                            if (r.data.getResults().getAppUserSubscriptions().get(0).getAuto_renews() == 1) {
                                userAutoRenewLd.setValue(Resource.success(r.data));
                            }
                        }
                        subscriptionRepository.getUserSubscriptionLiveData().removeObservers(this);
                        break;
                }
            });
            // For an active subscription id of 42, this builds the filter {"ids":[42]}.
            String filter = "{\"ids\":[" + activeUserSubscription.getId() + "]}";
            subscriptionRepository.fetchUserSubscriptions(filter);
        } else {
            userAutoRenewLd.setValue(Resource.error("No active subscription", null));
        }
        return userAutoRenewLd;
    }

    @Override
    public void updateUserSubscription(int autoRenews) {
        // Each result is shown as a toast, and the observer is removed on success or error but
        // stays during loading.
        subscriptionRepository.getUpdateSubscription().observe(this, r -> {
            switch (r.status) {
                case ERROR:
                    MethodsUtility.toast(getApplicationContext(), r.message);
                    subscriptionRepository.getUpdateSubscription().removeObservers(this);
                    break;
                case SUCCESS:
                    MethodsUtility.toast(getApplicationContext(), "User Subscription is updated successfully");
                    subscriptionRepository.getUpdateSubscription().removeObservers(this);
                    break;
                case LOADING:
                    MethodsUtility.toast(getApplicationContext(), "Updating user subscription");

            }
        });
        // Keeps the current plan id and changes only the auto-renew flag. It requires both
        // activeUserSubscription and user to be non-null.
        subscriptionRepository.updateUserSubscription(activeUserSubscription.getId(),
                new UserSubscriptionRequest(activeUserSubscription.getApp_subscription_plan_id(), autoRenews,
                        user.getId())
        );
    }

    @Override
    public void showSubscribersFragment() {
        // Added with a back-stack entry, on top of whatever is currently shown.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.subscription_layout, new SubscriptionParticipantsFragment())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public ActiveSubscriptionCoupon getUserActiveCoupon() {
        // Null until checkUserCouponActivation finds an active coupon.
        return userActiveCoupon;
    }

    @Override
    public void loadSubscriptionDetailsFragment() {
        SubscriptionDetailsFragment detailsFragment = new SubscriptionDetailsFragment();
        // Added on top of the current fragment with the tag "subscriptionDetails".
        getSupportFragmentManager().beginTransaction()
                .add(R.id.subscription_layout, detailsFragment, "subscriptionDetails")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    private void fetchPlan(int planId) {
        // A fresh local repository, so this observer does not share LiveData with the field
        // repository used by other calls.
        SubscriptionRepository subscriptionRepository = new SubscriptionRepository(getApplicationContext());
        subscriptionRepository.getSubscriptionPlansLiveData().observe(this, response -> {
            switch (response.status) {
                case LOADING:
                    animateOnProceed();
                    // Setting loading here already makes plans non-null, so loadPlans will not
                    // start another fetch.
                    plans.setValue(Resource.loading(null));
                    break;
                case ERROR:
                    MethodsUtility.toast(getApplicationContext(), response.message);
                    subscriptionRepository.getSubscriptionPlansLiveData().removeObservers(this);
                    break;
                case SUCCESS:
                    if (response.data != null) {

                        // An empty plan list publishes nothing and leaves the spinner running, but
                        // the observer is still removed below.
                        if (!response.data.getResults().getAppSubscriptionPlans().isEmpty()) {
                            plans.setValue(Resource.success(response.data.getResults().getAppSubscriptionPlans()));
                            subscriptionPlans = response.data.getResults().getAppSubscriptionPlans();
                            cancelAnimation();
                        }
                    }
                    subscriptionRepository.getSubscriptionPlansLiveData().removeObservers(this);
                    break;
            }
        });
        // For plan id 5, this builds the filter {"ids":[5]}.
        String filter = "{\"ids\":[" + planId + "]}";
        subscriptionRepository.fetchAppSubscriptionPlans(filter);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void goToAddressPayment() {
        // The arguments bundle is empty. The fragment is added without a back-stack entry, under
        // the tag "subAddressFragment".
        PaymentAddressFragment paymentAddressFragment = new PaymentAddressFragment();
        Bundle args = new Bundle();
        paymentAddressFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.subscription_layout, paymentAddressFragment, "subAddressFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void submitPaymentAddress(String address, String city, String country, String phoneNumber, String postalCode) {
        // Asks the shared UserRepository to save the address; no result is observed here.
        UserRepository.getInstance(getApplicationContext()).saveCreatedAddress(new UserAddressRequest(null, country, city, address, postalCode, phoneNumber, null));
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        bundle.putString("city", city);
        bundle.putString("countryISO", country);
        bundle.putString("phoneNum", phoneNumber);
        bundle.putString("postal", postalCode);
        // Plan, title and price all come from selectedPlan, so it must be non-null. The coupon is
        // stored as null when none was accepted.
        bundle.putParcelable("plan", selectedPlan);
        bundle.putString("planTitle", selectedPlan.getPlan_name());
        bundle.putDouble("planPrice", selectedPlan.getPrice_usd());
        bundle.putSerializable("coupon", activeCoupon);
        // The email and user id come from the stored active user rather than the Intent user. When
        // there is none, the user goes to login and the confirm screen is not shown, although the
        // address save has already been requested.
        User activeUser = prefManager.getActiveUser();
        if (activeUser == null) {
            redirectToLogin();
            return;
        }
        bundle.putString("email", activeUser.getEmail());
        bundle.putInt("userId", activeUser.getId());

        ConfirmPaymentFragment confirmPaymentFragment = new ConfirmPaymentFragment();
        confirmPaymentFragment.setArguments(bundle);
        // The back-stack entry is named "payment".
        getSupportFragmentManager().beginTransaction()
                .add(R.id.subscription_layout, confirmPaymentFragment, "subConfirmPayment")
                .addToBackStack("payment")
                .commitAllowingStateLoss();
    }

    @Override
    public void startPlan() {
    }

    @Override
    public void showPaymentProfile(String mEmail, String mSecret, String order) {

    }

    @Override
    public void submitPayment(Boolean isRealPayment, String order, double price) {
        // Only selectedPlan is read here; the payment flag, order and price are not used. The tag
        // "paid" reaches the completed screen.
        subscribeUser(selectedPlan.getId(), "paid");
    }

    @Override
    public void showPaymentFailed() {

    }

    @Override
    public void redirectToGoogleSubscriptions() {
        // Opens the store's subscription management page through whatever app handles ACTION_VIEW
        // for the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
        startActivity(intent);
    }


    private void subscribeUser(int plnId, String tag) {
        // Without a user, no request is made and the user is sent to login.
        if (user == null) {
            redirectToLogin();
            return;
        }
        // The second argument is the auto-renew flag, in the same position updateUserSubscription
        // fills, so new subscriptions start with auto-renew set to 1.
        UserSubscriptionRequest subscriptionRequest = new UserSubscriptionRequest(plnId, 1, user.getId());
        subscriptionRepository.addUserSubscriptionLiveData(subscriptionRequest).observe(this, subscriptionResponseResource -> {
            switch (subscriptionResponseResource.status) {
                case ERROR:
                    MethodsUtility.toast(getApplicationContext(), subscriptionResponseResource.message);
                    break;
                case LOADING:
                    MethodsUtility.toast(getApplicationContext(), "Subscribing user");
                    break;
                case SUCCESS:
                    if (subscriptionResponseResource.data != null) {
                        MethodsUtility.toast(getApplicationContext(), "User subscribed");
                        // The coupon link and the period creation both start from the same success
                        // result and run independently of each other.
                        if (activeCoupon != null) {
                            setUserSubscriptionCoupon(activeCoupon.getId(), subscriptionResponseResource.data.getResults().getAppUserSubscription().getId());
                        }
                        addSubscriptionPeriod(subscriptionResponseResource.data.getResults().getAppUserSubscription(), tag);
                    }
                    break;
            }
        });
    }

    private void addSubscriptionPeriod(AppUserSubscription appUserSubscription, String tag) {
        // The observer is attached before createUserSubPeriodLiveData so it receives that
        // request's statuses.
        subscriptionRepository.getIsUserSubscribedPeriod().observe(this, periodResource -> {
            switch (periodResource.status) {
                case ERROR:
                    MethodsUtility.toast(getApplicationContext(), periodResource.message);
                    break;
                case LOADING:
                    MethodsUtility.toast(getApplicationContext(), "Creating period");
                    break;
                case SUCCESS:
                    MethodsUtility.toast(getApplicationContext(), "Period created");
                    // replace removes the fragments currently in the container and shows the
                    // completed screen under tag, which is "subscribed" or "paid".
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.subscription_layout, new SubscriptionCompletedFragment(), tag)
                            .commitAllowingStateLoss();
                    break;
            }
        });
        subscriptionRepository.createUserSubPeriodLiveData(new UserSubscriptionPeriodRequest(appUserSubscription.getId()));
    }

    private void redirectToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the current task, this activity included,
        // before login starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void checkUserCouponActivation() {
        if (user == null) {
            return;
        }
        // For user id 9, this builds the filter {"has_started":1,"has_expired":0,"owner_ids":[9]}.
        String filter = "{\"has_started\":1," +
                "\"has_expired\":0," +
                "\"owner_ids\":[" + user.getId() + "]}";

        subscriptionRepository.getUserActiveCoupons(filter).observe(this, userActiveCouponResponseResource -> {
            switch (userActiveCouponResponseResource.status) {
                case ERROR:
                    MethodsUtility.toast(getApplicationContext(), userActiveCouponResponseResource.message);
                    break;
                case LOADING:
                    MethodsUtility.toast(getApplicationContext(), "Loading User subscription coupons");
                    break;
                case SUCCESS:
                    if (userActiveCouponResponseResource.data != null) {
                        if (userActiveCouponResponseResource.data.getResults().getAppActiveSubscriptionCouponDiscounts().size() != 0) {
                            // Only the first active coupon is kept; any others are ignored.
                            userActiveCoupon = userActiveCouponResponseResource.data.getResults().getAppActiveSubscriptionCouponDiscounts().get(0);
                        }
                    }
            }
        });

    }

    private void setUserSubscriptionCoupon(int couponId, int userSubId) {
        // Links the coupon to the user subscription, passing 0 as the third constructor argument.
        UserCouponsRequest couponsRequest = new UserCouponsRequest(couponId, userSubId, 0);
        subscriptionRepository.getIsUserCouponsActivated().observe(this, userCouponsResponseResource -> {
            switch (userCouponsResponseResource.status) {
                case ERROR:
                    MethodsUtility.toast(getApplicationContext(), userCouponsResponseResource.message);
                    break;
                case LOADING:
                    MethodsUtility.toast(getApplicationContext(), "Creating User subscription coupons");
                    break;
                case SUCCESS:
                    MethodsUtility.toast(getApplicationContext(), "User subscription coupons is created successfully");
                    break;
            }
        });
        // Sent after the observer is attached so its statuses reach the toasts.
        subscriptionRepository.sendUserActiveCoupons(couponsRequest);
    }


    private void loadUrlPage(String url, String type) {
        // Shows the given url in PrivacyPolicyFragment; type is used only as the fragment tag.
        Fragment fragment = new PrivacyPolicyFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.subscription_layout, fragment, type)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void loadTermOfRefund() {
        AppRepository appRepository = new AppRepository(getApplicationContext());
        String filter = "{\"short_codes\":[\"hasanati_terms_of_refund\"]}";
        // The fetch starts before observing; the observer still receives the current value when it
        // attaches.
        appRepository.fetchAppStaticContent(filter);
        appRepository.getAppStaticContent().observe(this, r -> {
            if (r.status == Status.SUCCESS) {
                if (r.data != null) {
                    for (AppStaticContent staticContent :
                            r.data.getResults().getAppStaticContents()) {
                        // One page is added for each matching entry, so duplicate entries would
                        // each add their own fragment.
                        if (staticContent.getShort_code().equals("hasanati_terms_of_refund")) {
                            loadUrlPage(staticContent.getDescription(), "termsOfRefund");

                        }
                    }
                    // The observer is removed only after a success with data; other statuses keep
                    // it attached.
                    appRepository.getAppStaticContent().removeObservers(this);
                }

            }
        });
    }

    private void animateOnProceed() {
        // The loader becomes visible first and is hidden only through onAnimationCancel.
        binding.proceedLoader.setVisibility(View.VISIBLE);
        animator = ObjectAnimator.ofFloat(binding.loadIv, "rotation", 0f, 360f);
        animator.setDuration(600);
        // With infinite repeats in REVERSE mode, the image swings from 0 to 360 degrees and back
        // every 600 ms, and stops only when cancelled.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Checks binding because a cancel can arrive after onDestroy has nulled it.
                if (binding != null && binding.loadIv != null)
                    binding.proceedLoader.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public AppCourse getAppCourse() {
        // The course from the "appCourse" extra, which may be null.
        return appCourse;
    }
}
