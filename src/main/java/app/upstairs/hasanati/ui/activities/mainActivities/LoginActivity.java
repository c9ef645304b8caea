/*
 * Runs the app's entry screen. One activity hosts login, registration, completion of a social
 * account and plan purchase as fragments in fragmentLayer, and stacks warning panels in
 * warning_layout. Fragments call back through the listener interfaces. Each callback starts a
 * repository or view-model request, observes its LiveData, removes the observer on SUCCESS or
 * ERROR, and then swaps in the next fragment or opens LevelsActivity. Each network step records
 * itself in retry first, so the connection panel's reconnect repeats the step that failed. Fields
 * such as username, password, selectedPlan, activeCoupon and selectedPackage carry values from one
 * callback to the next, so those callbacks must arrive in flow order.
 */
package app.upstairs.hasanati.ui.activities.mainActivities;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.User;
import app.upstairs.hasanati.data.models.enums.Status;
import app.upstairs.hasanati.data.models.requests.RegisterRequest;
import app.upstairs.hasanati.data.models.requests.SocialLoginRequest;
import app.upstairs.hasanati.data.models.requests.UserAddressRequest;
import app.upstairs.hasanati.data.models.requests.UserClientCodeRequest;
import app.upstairs.hasanati.data.models.responses.ApiResponse;
import app.upstairs.hasanati.data.models.responses.AppCourse;
import app.upstairs.hasanati.data.models.responses.AppStaticContent;
import app.upstairs.hasanati.data.models.responses.Country;
import app.upstairs.hasanati.data.models.subscriptions.AppCouponsResponse;
import app.upstairs.hasanati.data.models.subscriptions.AppSubscriptionPlan;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscription;
import app.upstairs.hasanati.data.models.subscriptions.SubscriptionCoupon;
import app.upstairs.hasanati.data.models.subscriptions.UserClientResponse;
import app.upstairs.hasanati.data.models.subscriptions.UserCouponsRequest;
import app.upstairs.hasanati.data.models.subscriptions.UserSubscriptionPeriodRequest;
import app.upstairs.hasanati.data.models.subscriptions.UserSubscriptionRequest;
import app.upstairs.hasanati.data.models.subscriptions.UserSubscriptionResponse;
import app.upstairs.hasanati.data.repositories.AppRepository;
import app.upstairs.hasanati.data.repositories.SubscriptionRepository;
import app.upstairs.hasanati.data.repositories.UserRepository;
import app.upstairs.hasanati.databinding.ActivityLoginBinding;
import app.upstairs.hasanati.helpers.FacebookHelper;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.helpers.WarningHelper;
import app.upstairs.hasanati.ui.fragments.ForgotPasswordFragment;
import app.upstairs.hasanati.ui.fragments.PrivacyPolicyFragment;
import app.upstairs.hasanati.ui.fragments.WarningFragment;
import app.upstairs.hasanati.ui.fragments.registrationFragments.ChildRegistration;
import app.upstairs.hasanati.ui.fragments.registrationFragments.LoginFragment;
import app.upstairs.hasanati.ui.fragments.registrationFragments.ParentRegistration;
import app.upstairs.hasanati.ui.fragments.registrationFragments.PinCodeFragment;
import app.upstairs.hasanati.ui.fragments.registrationFragments.SocialFragment;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.AvailablePlansFragment;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.ConfirmPaymentFragment;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.PaymentAddressFragment;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.PaymentCouponFragment;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.SubscriptionClientCodeFragment;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.SubscriptionCompletedFragment;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.SubscriptionPlansFragment;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.SubscriptionSlideFragment;
import app.upstairs.hasanati.utilities.MethodsUtility;
import app.upstairs.hasanati.viewModels.LoginViewModel;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.FirebaseUser;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.models.StoreTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Front door: login (password, Google, Facebook), registration (parent, child, PIN), forgot
 * password, completing a social account, and plan selection. Extras: "isUpgrade" (Play plans from
 * "levelPlans", hiding "currentPlan"), "choose" (RevenueCat offering of "appCourse"); otherwise the
 * login form. Fragments go to fragmentLayer, warnings to warningLayout.
 */
public class LoginActivity extends BaseActivity implements
        LoginFragment.OnFragmentInteractionListener,
        ParentRegistration.OnFragmentInteractionListener,
        ChildRegistration.OnFragmentInteractionListener,
        PinCodeFragment.OnFragmentInteractionListener,
        SocialFragment.OnFragmentInteractionListener,
        ForgotPasswordFragment.OnFragmentInteractionListener,
        FacebookHelper.OnFbSignInListener,
        WarningFragment.OnWarningFragmentInteractionListener,
        SubscriptionPlansFragment.OnFragmentInteractionListener,
        AvailablePlansFragment.OnFragmentInteractionListener,
        SubscriptionSlideFragment.OnFragmentInteractionListener,
        PaymentCouponFragment.OnFragmentInteractionListener,
        SubscriptionClientCodeFragment.OnFragmentInteractionListener,
        PaymentAddressFragment.OnFragmentInteractionListener,
        ConfirmPaymentFragment.OnFragmentInteractionListener,
        SubscriptionCompletedFragment.OnFragmentInteractionListener {

    /**
     * View binding for the whole layout. onDestroy sets it to null, and cancelAnimation checks for
     * that before touching views.
     */
    private ActivityLoginBinding binding;
    private PrefManager prefManager;
    /**
     * Comes from ViewModelProvider, so the same instance outlives a configuration change of this
     * activity.
     */
    private LoginViewModel loginViewModel;
    private UserRepository userRepository;
    private SubscriptionRepository subscriptionRepository;
    /**
     * Receives Facebook results only through the onActivityResult forwarding below.
     */
    private FacebookHelper facebookHelper;
    /**
     * Registered in onCreate because the Activity Result API requires registration before the
     * activity is started.
     */
    private ActivityResultLauncher<Intent> googleSignInLauncher;
    /**
     * The single loader animation. animateOnProceed reuses it while it runs, and cancelAnimation
     * and onDestroy stop it.
     */
    private ObjectAnimator animator;
    /**
     * The step a connection warning's retry repeats.
     */
    private Runnable retry;
    /**
     * Set to true by socialLogin and never set back to false in this class. getAppUser reads it to
     * decide whether an account without a birth date must be completed first.
     */
    private boolean isSocialLogin = false;
    /**
     * Parent credentials held by saveParentsForm until saveUserRegistration builds the request and
     * logs in with them. They stay null if the child form is reached without the parent form.
     */
    private String username, password, email;
    /**
     * Read from the "appCourse" extra and null when that extra is absent. showAvailablePlans and
     * resetProgress dereference it, so the "choose" flow needs it.
     */
    private AppCourse appCourse;
    /**
     * Set by subscriptionPlanSelected or redirectToCouponPage. checkCoupon, submitPaymentAddress
     * and submitPayment read it, so a plan must be chosen before those steps.
     */
    private AppSubscriptionPlan selectedPlan;
    /**
     * Play product of the chosen plan. Only subscriptionPlanSelected sets it, and
     * submitPaymentAddress leaves "product" out of the bundle while it is null.
     */
    private SkuDetails product;
    /**
     * Cleared on each plan choice and each coupon check. Set only when an entered code matches,
     * and then attached to the new subscription in subscribeUser.
     */
    private SubscriptionCoupon activeCoupon;
    /**
     * The RevenueCat package picked in the offering. goToPaymentNow falls back to the offering
     * while it is null.
     */
    private Package selectedPackage;
    private int numberOfUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated and set before anything else, because later steps show fragments
        // inside its containers.
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        prefManager = new PrefManager(getApplicationContext());
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // UserRepository comes from getInstance with the application context. The subscription
        // repository below is created anew for each activity, so its LiveData only carries this
        // screen's requests.
        userRepository = UserRepository.getInstance(getApplicationContext());
        subscriptionRepository = new SubscriptionRepository(getApplicationContext());
        facebookHelper = new FacebookHelper(this, this);
        // Every result, including a cancelled sign-in, is forwarded to onGoogleSignInResult, which
        // decides between logging in and showing a toast.
        googleSignInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onGoogleSignInResult(result.getData()));
        // Read before showStartScreen, because the "choose" branch builds its fragment from this
        // course.
        appCourse = getIntent().getParcelableExtra("appCourse");
        // On recreation the FragmentManager restores the fragments itself. Building the start
        // screen again would replace what the user was on.
        if (savedInstanceState == null)
            showStartScreen();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, because showStartScreen reads its extras through getIntent.
        // Without this it would rebuild from the old extras.
        setIntent(intent);
        appCourse = intent.getParcelableExtra("appCourse");
        // A new intent always rebuilds the start screen, which replaces whatever fragmentLayer
        // held.
        showStartScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader repeats infinitely, so it is stopped here so that it does not keep animating
        // after the views are gone.
        if (animator != null)
            animator.cancel();
        // Dropping the binding lets late callbacks that reach cancelAnimation skip view work.
        binding = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login result arrives through the older onActivityResult path, so it is
        // passed to the helper here.
        facebookHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Upgrades come from SubscriptionActivity (with "currentPlan": back returns there) or from the
     * map (back goes to the levels); free plans are not offered for an upgrade.
     */
    private void showStartScreen() {
        // "isUpgrade" is checked before "choose", so an intent that carries both opens the upgrade
        // plans.
        if (getIntent().getBooleanExtra("isUpgrade", false)) {
            // Only the presence of "currentPlan" decides where the upgrade came from. For example,
            // the key present with a null value still counts as coming from SubscriptionActivity.
            boolean fromSubscription = getIntent().hasExtra("currentPlan");
            Bundle args = new Bundle();
            // The plan list is passed through as the caller sent it, and it is null when the extra
            // is missing.
            args.putParcelableArrayList("levelPlans", getIntent().getParcelableArrayListExtra("levelPlans"));
            args.putParcelable("currentPlan", getIntent().getParcelableExtra("currentPlan"));
            args.putBoolean("fromSubscription", fromSubscription);
            args.putBoolean("fromMap", !fromSubscription);
            args.putBoolean("isExcluded", true);
            Fragment fragment = new SubscriptionPlansFragment();
            fragment.setArguments(args);
            // Not added to the back stack, so back from the plans leaves this activity.
            showFragment(fragment, "subscriptionPlans", false);
        } else if (getIntent().getBooleanExtra("choose", false)) {
            showAvailablePlans();
        } else {
            showFragment(LoginFragment.newInstance(), "login", false);
        }
    }

    private void showAvailablePlans() {
        // Requires appCourse to be non-null. The image URL is null when the course has no image
        // media. Course id and image travel through the constructor, and the argument bundle is
        // left empty.
        AvailablePlansFragment fragment = new AvailablePlansFragment(appCourse.getId(),
                appCourse.getImage_media() != null ? appCourse.getImage_media().getUrl() : null);
        fragment.setArguments(new Bundle());
        showFragment(fragment, "availablePlans", false);
    }

    private void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        // replace removes every fragment in the container, including overlays that were added over
        // the plans.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentLayer, fragment, tag);
        // Only the registration steps pass true, so back walks from the child form or PIN form to
        // the previous form.
        if (addToBackStack)
            transaction.addToBackStack(null);
        // commitAllowingStateLoss lets callbacks that arrive after onSaveInstanceState still
        // switch screens. The change may then be missing when state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Subscription steps are laid over the plans, as SubscriptionActivity does.
     */
    private void showOverlay(Fragment fragment, String tag) {
        // add keeps the plans fragment underneath, and the back-stack entry makes back pop only
        // this overlay.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentLayer, fragment, tag)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    private void showWarning(String tag) {
        // The tag check keeps repeated failures from stacking duplicate panels. Warnings are not
        // put on the back stack.
        if (getSupportFragmentManager().findFragmentByTag(tag) == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.warning_layout, new WarningFragment(tag), tag)
                    .commitAllowingStateLoss();
    }

    /**
     * "Connection" (any case) shows the connection panel, whose retry runs {@link #retry}; any
     * other failure shows the "wrong" panel.
     */
    private void showError(String message) {
        // The constant is on the left, so a null message gives false and shows the "wrong" panel
        // instead of throwing.
        if ("connection".equalsIgnoreCase(message))
            WarningHelper.getConnectionFragment(this, R.id.warning_layout);
        else
            showWarning("wrong");
    }

    private void redirectToLevelsScreen() {
        Intent intent = new Intent(this, LevelsActivity.class);
        // NEW_TASK with CLEAR_TASK removes this activity and the rest of the task, so back from
        // the levels does not return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /* ---------------- Login ---------------- */

    @Override
    public void showSignUpForm() {
        // Replaces the login form without a back-stack entry, so back from the parent form leaves
        // the activity.
        showFragment(ParentRegistration.newInstance(), "parentRegistration", false);
    }

    @Override
    public void showForgotPassword() {
        // Added over the login form without a back-stack entry, so login stays underneath until a
        // later replace clears the container.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentLayer, ForgotPasswordFragment.newInstance(), "forgotPassword")
                .commitAllowingStateLoss();
    }

    /**
     * UserRepository saves the token (default token of the account in multi-account mode); the
     * user is then fetched.
     */
    @Override
    public void attemptLogin(String username, String password) {
        // The lambda captures the credentials, so a retry resends exactly this attempt.
        retry = () -> attemptLogin(username, password);
        loginViewModel.attemptLogin(username, password);
        // Each call adds another observer to the view model's LiveData. Removing all of this
        // activity's observers on SUCCESS or ERROR stops old ones from reacting to later attempts.
        loginViewModel.isLoggedIn().observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    animateOnProceed();
                    break;
                case SUCCESS:
                    // Removed before getAppUser starts, so a repeated SUCCESS emission cannot
                    // trigger a second user fetch.
                    loginViewModel.isLoggedIn().removeObservers(this);
                    getAppUser();
                    break;
                case ERROR:
                    loginViewModel.isLoggedIn().removeObservers(this);
                    cancelAnimation();
                    showError(resource.message);
                    break;
            }
        });
    }

    /**
     * UserRepository stores the fetched user (added to the saved accounts in multi-account mode).
     * A social account without a birth date (the server sends "0000-00-00", as MapActivity reads it)
     * completes the child profile first; with no parent PIN on this device, the PIN is set first.
     */
    @Override
    public void getAppUser() {
        retry = this::getAppUser;
        // The fetch starts before the observer attaches, and the observer then receives the
        // LiveData's current value and later updates.
        userRepository.fetchAppUser();
        userRepository.getAppUser().observe(this, resource -> {
            // LOADING is ignored, so the loader started by the previous step keeps spinning until
            // one of the outcomes below.
            if (resource.status == Status.SUCCESS) {
                userRepository.getAppUser().removeObservers(this);
                cancelAnimation();
                String birthdate = resource.data.getBirthdate();
                // Only after a social login. For example, a birth date of "0000-00-00" contains
                // "0000" and opens SocialFragment, while "2015-03-04" goes on to the PIN check.
                if (isSocialLogin && (birthdate == null || birthdate.contains("0000")))
                    showFragment(SocialFragment.newInstance(resource.data.getUsername()), "social", false);
                else if (getSharedPreferences(PrefManager.PREF_NAME, MODE_PRIVATE).getString("pin_key", "").isEmpty())
                    showFragment(new PinCodeFragment(), "editPinCode", false);
                else
                    redirectToLevelsScreen();
            } else if (resource.status == Status.ERROR) {
                userRepository.getAppUser().removeObservers(this);
                cancelAnimation();
                showError(resource.message);
            }
        });
    }

    @Override
    public void loginWithGoogle() {
        // The email scope is requested so that account.getEmail can become the username in
        // socialLogin.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        googleSignInLauncher.launch(GoogleSignIn.getClient(this, options).getSignInIntent());
    }

    private void onGoogleSignInResult(Intent data) {
        try {
            // getResult rethrows the sign-in failure as ApiException, which includes a cancelled
            // dialog, so only a signed-in account reaches socialLogin.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            socialLogin(account.getId(), "google", account.getEmail(), account.getDisplayName());
        } catch (ApiException e) {
            MethodsUtility.toast(getApplicationContext(), getString(R.string.try_again));
        }
    }

    @Override
    public void loginWithFb() {
        facebookHelper.connectToFb();
    }

    @Override
    public void OnFbSuccess(FirebaseUser firebaseUser) {
        // The Firebase uid serves as the provider id for Facebook, as the Google account id does
        // for Google.
        socialLogin(firebaseUser.getUid(), "facebook", firebaseUser.getEmail(), firebaseUser.getDisplayName());
    }

    @Override
    public void OnFbError(String error) {
        MethodsUtility.toast(getApplicationContext(), error);
    }

    /**
     * The account's username is its email (the provider id when there is none).
     */
    private void socialLogin(String providerId, String providerName, String email, String name) {
        User appUser = new User();
        // For example, with email null the provider id becomes the username, and setEmail below
        // stores null.
        appUser.setUsername(email != null ? email : providerId);
        appUser.setEmail(email);
        appUser.setName(name);
        // Set before the request, so the getAppUser that follows applies the missing-birth-date
        // check.
        isSocialLogin = true;
        retry = () -> socialLogin(providerId, providerName, email, name);
        // Shown directly, because this observer reacts only to SUCCESS and ERROR.
        animateOnProceed();
        loginViewModel.attemptSocialLogin(new SocialLoginRequest(providerId, providerName, appUser), this);
        loginViewModel.isSocialLoggedIn().observe(this, resource -> {
            if (resource.status == Status.SUCCESS) {
                loginViewModel.isSocialLoggedIn().removeObservers(this);
                getAppUser();
            } else if (resource.status == Status.ERROR) {
                loginViewModel.isSocialLoggedIn().removeObservers(this);
                cancelAnimation();
                showError(resource.message);
            }
        });
    }

    @Override
    public void updateUserSocialAccount(String userName, String gender, String birthday) {
        // Requires an active user already saved in PrefManager, which the earlier user fetch
        // provides.
        User user = prefManager.getActiveUser();
        RegisterRequest request = new RegisterRequest();
        request.setName(userName);
        request.setGender(gender);
        request.setBirthdate(birthday);
        // The email is copied from the stored user, so updating name, gender and birth date keeps
        // the account's email. Language comes from the current locale choice.
        request.setEmail(user.getEmail());
        request.setLanguage_alpha2(LocaleUtils.getSelectedLanguageId());
        retry = () -> updateUserSocialAccount(userName, gender, birthday);
        userRepository.updateAppUser(user.getId(), request);
        userRepository.getIsAppUserUpdated().observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    animateOnProceed();
                    break;
                case SUCCESS:
                    userRepository.getIsAppUserUpdated().removeObservers(this);
                    // Goes straight to the levels after completion, without the parent PIN check
                    // that getAppUser makes.
                    redirectToLevelsScreen();
                    break;
                case ERROR:
                    userRepository.getIsAppUserUpdated().removeObservers(this);
                    cancelAnimation();
                    showError(resource.message);
                    break;
            }
        });
    }

    /* ---------------- Registration ---------------- */

    @Override
    public void redirectToSignIn() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, which clears the
        // registration steps before login is shown.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showFragment(LoginFragment.newInstance(), "login", false);
    }

    @Override
    public LiveData<Resource<Boolean>> checkIfUserTaken(String username) {
        // The LiveData is returned as it is, and the registration fragment observes it.
        return loginViewModel.isUserExist(username);
    }

    @Override
    public void saveParentsForm(String username, String password, String email) {
        this.username = username;
        this.password = password;
        this.email = email;
        // The child form goes on the back stack, so back returns to the parent form with the
        // stored credentials still held.
        showFragment(ChildRegistration.newInstance(), "childRegistration", true);
    }

    /**
     * The child is known; the parent PIN comes next.
     */
    @Override
    public void setParentCode(String name, String birthDate, String gender) {
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("birthday", birthDate);
        args.putString("gender", gender);
        PinCodeFragment fragment = new PinCodeFragment();
        fragment.setArguments(args);
        // Tagged "pinCode", not "editPinCode", so savePin does not open the levels during
        // registration.
        showFragment(fragment, "pinCode", true);
    }

    @Override
    public void savePin(String pinCode) {
        // The PIN is saved locally on every call, whichever flow shows the PIN form.
        prefManager.saveParentSettingsCode(pinCode);
        // Only the PIN form shown after login, tagged "editPinCode", moves on to the levels here.
        if (getSupportFragmentManager().findFragmentByTag("editPinCode") != null)
            redirectToLevelsScreen();
    }

    /**
     * Creates the account, then logs in with the parent's username and password.
     */
    @Override
    public void saveUserRegistration(String name, String birthday, String gender) {
        // Built from the parent fields stored by saveParentsForm plus the child details. The last
        // argument is left null.
        RegisterRequest request = new RegisterRequest(username, password, email, name, birthday, gender, null);
        request.setLanguage_alpha2(LocaleUtils.getSelectedLanguageId());
        retry = () -> saveUserRegistration(name, birthday, gender);
        loginViewModel.attemptRegister(request);
        loginViewModel.isRegistered().observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    animateOnProceed();
                    break;
                case SUCCESS:
                    loginViewModel.isRegistered().removeObservers(this);
                    // The same stored credentials log in, and attemptLogin then fetches the user
                    // and picks the PIN form or the levels as getAppUser decides.
                    attemptLogin(username, password);
                    break;
                case ERROR:
                    loginViewModel.isRegistered().removeObservers(this);
                    cancelAnimation();
                    // The "email_already_taken" message gets its own warning panel. Every other
                    // error goes through showError.
                    if ("email_already_taken".equals(resource.message))
                        showWarning("email_already_taken");
                    else
                        showError(resource.message);
                    break;
            }
        });
    }

    @Override
    public void loadTermOfUse() {
        // Each static page is a short code plus the tag of the overlay that shows it.
        loadStaticPage("hasanati_terms_of_use", "termsOfUse");
    }

    @Override
    public void loadPrivacy() {
        loadStaticPage("hasanati_privacy_policy", "privacyPolicy");
    }

    @Override
    public void loadTermsOfRefund() {
        loadStaticPage("hasanati_terms_of_refund", "termsOfRefund");
    }

    /**
     * The static content's description is the page URL, shown in PrivacyPolicyFragment.
     */
    private void loadStaticPage(String shortCode, String tag) {
        // A fresh repository for each call, so its LiveData only carries this page's request.
        AppRepository appRepository = new AppRepository(getApplicationContext());
        // Builds the JSON filter by concatenation. The short codes passed in are the fixed
        // constants above.
        appRepository.fetchAppStaticContent("{\"short_codes\":[\"" + shortCode + "\"]}");
        appRepository.getAppStaticContent().observe(this, resource -> {
            if (resource.status == Status.SUCCESS) {
                appRepository.getAppStaticContent().removeObservers(this);
                // Null data ends the request quietly, and no page is shown.
                if (resource.data == null) return;
                for (AppStaticContent content : resource.data.getResults().getAppStaticContents()) {
                    // Every entry whose short code matches opens its own overlay, so duplicates
                    // would stack.
                    if (content.getShort_code().equals(shortCode)) {
                        Fragment fragment = new PrivacyPolicyFragment();
                        Bundle args = new Bundle();
                        args.putString("url", content.getDescription());
                        fragment.setArguments(args);
                        showOverlay(fragment, tag);
                    }
                }
            } else if (resource.status == Status.ERROR) {
                appRepository.getAppStaticContent().removeObservers(this);
                // Unlike the other steps, retry is set only after this request fails.
                retry = () -> loadStaticPage(shortCode, tag);
                showError(resource.message);
            }
        });
    }

    /* ---------------- Warnings ---------------- */

    @Override
    public void reconnect() {
        // The connection panel is removed before the retry runs, so the retried step starts with
        // it gone.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("connection");
        if (fragment != null)
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        // retry stays null until some network step has run. The button then only closes the panel.
        if (retry != null)
            retry.run();
    }

    /**
     * Deletes the active user's progress in the course this screen was opened for.
     */
    @Override
    public LiveData<Resource<ApiResponse>> resetProgress() {
        // Requires appCourse and a stored active user. Their ids select the progress to delete.
        return new AppRepository(getApplicationContext())
                .resetUserProgressNodes(appCourse.getId(), prefManager.getActiveUser().getId());
    }

    /* ---------------- Plans ---------------- */

    @Override
    public void redirectToLevels() {
        redirectToLevelsScreen();
    }

    @Override
    public void redirectBackToSubscription() {
        // Finishing reveals the activity beneath, which in the upgrade flow is
        // SubscriptionActivity.
        finish();
    }

    @Override
    public void animateOnProceed() {
        // The loader is made visible on every call, even while the animation already runs.
        binding.proceedLoader.setVisibility(View.VISIBLE);
        // Repeated LOADING emissions reuse the running animation instead of restarting its
        // rotation.
        if (animator != null && animator.isRunning())
            return;
        animator = ObjectAnimator.ofFloat(binding.loadIv, "rotation", 0f, 360f);
        animator.setDuration(600);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        // Each 600 ms cycle turns the icon from 0 to 360 degrees. With REVERSE repeat the next
        // cycle turns it back, so it swings both ways.
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
    }

    @Override
    public void cancelAnimation() {
        // cancel leaves the rotation where it stopped, and hiding the loader removes it from view.
        if (animator != null)
            animator.cancel();
        // The binding is null after onDestroy, so late callbacks only stop the animator.
        if (binding != null)
            binding.proceedLoader.setVisibility(View.GONE);
    }

    @Override
    public void setPromoCode() {
        // Shown as an overlay, so back returns to the plans.
        showOverlay(new SubscriptionClientCodeFragment(), "promoCode");
    }

    @Override
    public AppCourse getAppCourse() {
        return appCourse;
    }

    @Override
    public void subscriptionPlanSelected(AppSubscriptionPlan selected, SkuDetails product) {
        this.selectedPlan = selected;
        this.product = product;
        // Cleared so that a coupon checked for a previous plan does not carry over to this one.
        activeCoupon = null;
        showOverlay(new PaymentCouponFragment(), "coupon");
    }

    @Override
    public void redirectToCouponPage(AppSubscriptionPlan plan) {
        // Only the plan is replaced here, and product keeps whatever value an earlier selection
        // left.
        selectedPlan = plan;
        activeCoupon = null;
        showOverlay(new PaymentCouponFragment(), "coupon");
    }

    @Override
    public void setNumberOfUsers(int number) {
        numberOfUsers = number;
    }

    @Override
    public void setSelectedPackage(Package aPackage) {
        selectedPackage = aPackage;
    }

    /**
     * Buys the selected RevenueCat package; the level then opens through its entitlement. A failed
     * purchase shows the offering again.
     */
    @Override
    public void goToPaymentNow() {
        // With no package chosen, the offering is shown again instead of starting a purchase.
        if (selectedPackage == null) {
            showAvailablePlans();
            return;
        }
        // RevenueCat runs the store purchase with this activity and reports the outcome through
        // the callback.
        Purchases.getSharedInstance().purchase(new PurchaseParams.Builder(this, selectedPackage).build(), new PurchaseCallback() {
            @Override
            public void onCompleted(StoreTransaction storeTransaction, CustomerInfo customerInfo) {
                redirectToLevelsScreen();
            }

            @Override
            public void onError(PurchasesError error, boolean userCancelled) {
                // A cancel by the user is silent. Both a cancel and a real error lead back to the
                // offering.
                if (!userCancelled)
                    MethodsUtility.toast(getApplicationContext(), error.getMessage());
                showAvailablePlans();
            }
        });
    }

    /* ---------------- Coupon, client code, address, payment (as in SubscriptionActivity) ---------------- */

    @Override
    public LiveData<Resource<SubscriptionCoupon>> checkCoupon(String code) {
        // Cleared first, so a check that fails or never completes leaves no coupon active.
        activeCoupon = null;
        // Returned at once and filled as the coupon list loads. The coupon fragment observes it.
        MutableLiveData<Resource<SubscriptionCoupon>> couponResult = new MutableLiveData<>();
        LiveData<Resource<AppCouponsResponse>> coupons =
                subscriptionRepository.getAppCoupons("{\"is_enabled\":1,\"is_expired\":0,}");
        coupons.observe(this, r -> {
            switch (r.status) {
                case ERROR:
                    coupons.removeObservers(this);
                    couponResult.setValue(Resource.error("Error checking coupon", null));
                    break;
                case LOADING:
                    couponResult.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    coupons.removeObservers(this);
                    // With null data the code cannot be matched, so it is reported as not valid.
                    if (r.data == null) {
                        couponResult.setValue(Resource.error("Not valid coupon for this code", null));
                        break;
                    }
                    // The code is compared with each coupon in turn, and the fragment sees each
                    // value set. For example, with codes A and B and input B, the first pass sets
                    // "Not a correct coupon" and the second sets success and stops. An empty list
                    // leaves the LOADING value in place.
                    for (SubscriptionCoupon coupon : r.data.getResults().getAppSubscriptionCouponDiscounts()) {
                        if (coupon.getCoupon_code().equals(code)) {
                            // A null plan id means the coupon fits any plan. selectedPlan must be
                            // set before a check.
                            if (coupon.getApp_subscription_plan_id() == null
                                    || coupon.getApp_subscription_plan_id().equals(selectedPlan.getId())) {
                                activeCoupon = coupon;
                                couponResult.setValue(Resource.success(coupon));
                                // This break leaves the for loop. The break after the loop then
                                // leaves the switch.
                                break;
                            }
                            couponResult.setValue(Resource.error("Not a valid coupon for this plan", null));
                        } else {
                            couponResult.setValue(Resource.error("Not a correct coupon ", null));
                        }
                    }
                    break;
            }
        });
        return couponResult;
    }

    @Override
    public LiveData<Resource<UserClientResponse>> subscribeByClientCode(String promoCode) {
        MutableLiveData<Resource<UserClientResponse>> result = new MutableLiveData<>();
        // The request is sent first, and the repository's shared LiveData is then observed for its
        // outcome.
        subscriptionRepository.sendUserClientCode(new UserClientCodeRequest(promoCode));
        subscriptionRepository.getSendUserClientCode().observe(this, response -> {
            switch (response.status) {
                case ERROR:
                    subscriptionRepository.getSendUserClientCode().removeObservers(this);
                    // Every failure is reported to the fragment as an invalid code.
                    result.setValue(Resource.error("Code is invalid", null));
                    break;
                case LOADING:
                    result.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    subscriptionRepository.getSendUserClientCode().removeObservers(this);
                    // With null data nothing more is set, and the result stays at its last LOADING
                    // value.
                    if (response.data != null) {
                        result.setValue(Resource.success(response.data));
                        // A valid code subscribes the user at once to the plan it grants.
                        // "subscribed" becomes the tag of the completed screen.
                        subscribeUser(response.data.getResults().getAppSubscriptionPlan().getId(), "subscribed");
                    }
                    break;
            }
        });
        return result;
    }

    @Override
    public void startPlan() {
        redirectToLevelsScreen();
    }

    @Override
    public void goToAddressPayment() {
        // A fresh repository for the country list. The address form opens only after the list
        // arrives.
        LiveData<Resource<List<Country>>> countries = new AppRepository(getApplicationContext()).fetchCountries();
        countries.observe(this, r -> {
            if (r.status == Status.SUCCESS) {
                countries.removeObservers(this);
                Bundle args = new Bundle();
                // Copied into an ArrayList because the Bundle needs one. Data is assumed non-null
                // on SUCCESS.
                args.putParcelableArrayList("countries", new ArrayList<>(r.data));
                PaymentAddressFragment fragment = new PaymentAddressFragment();
                fragment.setArguments(args);
                showOverlay(fragment, "paymentAddress");
            } else if (r.status == Status.ERROR) {
                countries.removeObservers(this);
                retry = this::goToAddressPayment;
                showError(r.message);
            }
        });
    }

    @Override
    public void submitPaymentAddress(String address, String city, String country, String phoneNum, String postalCode) {
        User activeUser = prefManager.getActiveUser();
        // Without a stored user there is no id or email to pay with, so the user is sent back to
        // login.
        if (activeUser == null) {
            redirectToSignIn();
            return;
        }
        // The address is saved without observing the result, so the confirm page opens whatever
        // the outcome.
        userRepository.saveCreatedAddress(new UserAddressRequest(null, country, city, address, postalCode, phoneNum, null));
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        bundle.putString("city", city);
        bundle.putString("country", country);
        bundle.putString("phoneNum", phoneNum);
        bundle.putString("postal", postalCode);
        bundle.putParcelable("plan", selectedPlan);
        bundle.putString("planTitle", selectedPlan.getPlan_name());
        bundle.putDouble("planPrice", selectedPlan.getPrice_usd());
        // The coupon is stored with putSerializable, and it is null when no coupon matched.
        bundle.putSerializable("coupon", activeCoupon);
        // Only a plan chosen together with a Play product passes the product's original JSON.
        if (product != null)
            bundle.putString("product", product.getOriginalJson());
        bundle.putString("email", activeUser.getEmail());
        bundle.putInt("userId", activeUser.getId());
        ConfirmPaymentFragment fragment = new ConfirmPaymentFragment();
        fragment.setArguments(bundle);
        // Added over the plans as a back-stack entry named "payment".
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentLayer, fragment, "confirmPayment")
                .addToBackStack("payment")
                .commitAllowingStateLoss();
    }

    @Override
    public void showPaymentFailed() {
        MethodsUtility.toast(getApplicationContext(), getString(R.string.payment_failed_msg));
    }

    /**
     * Reached when the device has no Play subscriptions; card payment is not offered here.
     */
    @Override
    public void showPaymentProfile(String merchant_email, String merchant_secret, String order) {
        // The merchant arguments are not used, and the user only sees a toast.
        MethodsUtility.toast(getApplicationContext(), getString(R.string.subscription_unavailable));
    }

    @Override
    public void submitPayment(Boolean status, String order, double price) {
        // status, order and price are ignored. A "paid" subscription is always created for
        // selectedPlan.
        subscribeUser(selectedPlan.getId(), "paid");
    }

    private void subscribeUser(int planId, String tag) {
        // A stored user is required for the subscription request, and without one the user goes
        // back to login.
        User user = prefManager.getActiveUser();
        if (user == null) {
            redirectToSignIn();
            return;
        }
        LiveData<Resource<UserSubscriptionResponse>> subscription =
                subscriptionRepository.addUserSubscriptionLiveData(new UserSubscriptionRequest(planId, 1, user.getId()));
        subscription.observe(this, r -> {
            switch (r.status) {
                case ERROR:
                    subscription.removeObservers(this);
                    cancelAnimation();
                    MethodsUtility.toast(getApplicationContext(), r.message);
                    break;
                case LOADING:
                    animateOnProceed();
                    break;
                case SUCCESS:
                    // A SUCCESS with null data keeps the observer attached and waits for another
                    // emission.
                    if (r.data != null) {
                        subscription.removeObservers(this);
                        AppUserSubscription userSubscription = r.data.getResults().getAppUserSubscription();
                        // The coupon is linked alongside period creation, and its outcome does not
                        // hold up the completed screen.
                        if (activeCoupon != null)
                            setUserSubscriptionCoupon(activeCoupon.getId(), userSubscription.getId());
                        addSubscriptionPeriod(userSubscription, tag);
                    }
                    break;
            }
        });
    }

    private void addSubscriptionPeriod(AppUserSubscription appUserSubscription, String tag) {
        // The period is created for the subscription just returned. The completed screen waits for
        // this step.
        subscriptionRepository.createUserSubPeriodLiveData(new UserSubscriptionPeriodRequest(appUserSubscription.getId()));
        subscriptionRepository.getIsUserSubscribedPeriod().observe(this, r -> {
            if (r.status == Status.ERROR) {
                subscriptionRepository.getIsUserSubscribedPeriod().removeObservers(this);
                cancelAnimation();
                MethodsUtility.toast(getApplicationContext(), r.message);
            } else if (r.status == Status.SUCCESS) {
                subscriptionRepository.getIsUserSubscribedPeriod().removeObservers(this);
                cancelAnimation();
                // replace clears the plans and overlays, leaving only the completed screen under
                // the "paid" or "subscribed" tag.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragmentLayer, new SubscriptionCompletedFragment(), tag)
                        .commitAllowingStateLoss();
            }
        });
    }

    private void setUserSubscriptionCoupon(int couponId, int userSubscriptionId) {
        // Links the coupon id to the subscription id. The last argument is passed as 0.
        subscriptionRepository.sendUserActiveCoupons(new UserCouponsRequest(couponId, userSubscriptionId, 0));
        subscriptionRepository.getIsUserCouponsActivated().observe(this, r -> {
            if (r.status == Status.ERROR) {
                subscriptionRepository.getIsUserCouponsActivated().removeObservers(this);
                // A failed link only shows a toast, because the subscription flow has already
                // moved on.
                MethodsUtility.toast(getApplicationContext(), r.message);
            } else if (r.status == Status.SUCCESS) {
                subscriptionRepository.getIsUserCouponsActivated().removeObservers(this);
            }
        });
    }

    /**
     * Tapping the completed screen opens the levels.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
        // Every interaction from this fragment leads to the levels, whatever the Uri.
        redirectToLevelsScreen();
    }
}
