/*
 * An account settings screen that shows the active user's name, age and remaining subscription
 * days, and opens the subscription, account-switching and PIN or password screens. onCreate copies
 * the course, subscriptions, active subscription and level plans from the launching intent, then
 * requests subscription periods for the active subscription or, failing that, every subscription
 * id. A one-shot observer takes the last returned period to compute remaining days, and
 * setSubscription forwards all of this state to SubscriptionActivity. The activity implements the
 * fragments' listener interfaces: editPinCode and changePassword stack further fragments over
 * settings_layout, and savePin stores the PIN and removes the PIN fragment.
 */
package app.upstairs.hasanati.ui.activities.mainActivities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.Observer;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.User;
import app.upstairs.hasanati.data.models.responses.AppCourse;
import app.upstairs.hasanati.data.models.subscriptions.AppSubscriptionPlan;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscription;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscriptionPeriod;
import app.upstairs.hasanati.data.models.subscriptions.UserSubPeriodResponse;
import app.upstairs.hasanati.data.repositories.SubscriptionRepository;
import app.upstairs.hasanati.databinding.ActivityAccountSettingsBinding;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.ui.fragments.AccountSecurityFragment;
import app.upstairs.hasanati.ui.fragments.ChangePasswordFragment;
import app.upstairs.hasanati.ui.fragments.registrationFragments.PinCodeFragment;
import app.upstairs.hasanati.utilities.MethodsUtility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

public class AccountSettingsActivity extends BaseActivity
        implements PinCodeFragment.OnFragmentInteractionListener,
        AccountSecurityFragment.OnFragmentInteractionListener,
        ChangePasswordFragment.OnFragmentInteractionListener {

    private ActivityAccountSettingsBinding binding;
    /**
     * Created during construction; backward() goes through it, so the on-screen back button and
     * system back run the same callback.
     */
    private final OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();

    private ArrayList<AppUserSubscription> appUserSubscriptions;
    private AppUserSubscription activeAppUserSubscription;
    private AppUserSubscriptionPeriod subscriptionPeriod;
    private ArrayList<AppSubscriptionPlan> levelPlans;
    private AppCourse appCourse;
    private User user;

    /**
     * Stays 0 until periods load, so opening the subscription screen before then forwards 0.
     */
    private int remDays = 0;
    /**
     * Filled only when there is no active subscription, to build the id list for the request.
     */
    private ArrayList<Integer> userPlansID;
    /**
     * Stays null until a successful, non-empty period response arrives.
     */
    private ArrayList<AppUserSubscriptionPeriod> appUserSubscriptionPeriods;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccountSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //Get data from the previous activity
        appCourse = getIntent().getParcelableExtra("appCourse");
        userPlansID = new ArrayList<>();
        appUserSubscriptions = getIntent().getParcelableArrayListExtra("userSubscriptions");
        activeAppUserSubscription = getIntent().getParcelableExtra("activeSubscription");
        levelPlans = getIntent().getParcelableArrayListExtra("levelPlans");
        // Must follow the intent reads above, since the request is built from those fields.
        loadUserSubscriptionsPeriod();

        user = new PrefManager(this).getActiveUser();

        binding.userName.setText(user.getName());

        Calendar today = Calendar.getInstance();
        // Age is shown only when a birthdate is stored.
        if (user.getBirthdate() != null) {
            Calendar birthDate = Calendar.getInstance();
            birthDate.setTime(MethodsUtility.stringToDate(user.getBirthdate(), "yyyy-MM-dd"));
            // Subtracts a year when today's day-of-year precedes the birthday's, e.g. a year gap
            // of 14 with today on day 60 and the birthday on day 250 gives 13.
            int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
            Log.i("YEAR", "onCreate: " + today.get(Calendar.DAY_OF_YEAR) + " " + birthDate.get(Calendar.DAY_OF_YEAR));
            // birthday not reached yet this year
            if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR))
                age--;

            // Digits are converted to Arabic numerals when isArabic() is true.
            binding.userAge.setText(isArabic()
                    ? MethodsUtility.toArabicNumbers(age)
                    : age + "");

        }

        binding.backward.setOnClickListener(this::backward);
        binding.subscriptionBtn.setOnClickListener(this::setSubscription);
        binding.chooseAccountBtn.setOnClickListener(this::onChooseAccountClicked);
        binding.editPin.setOnClickListener(this::editPinCode);

        // System back plays the click sound and closes the screen.
        dispatcher.addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
                finish();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void backward(View view) {
        dispatcher.onBackPressed();
    }

    public void setSubscription(View view) {
        MethodsUtility.playSound(getApplicationContext(),
                "asset:///clicking.mp3", false);
        Intent intent = new Intent(this, SubscriptionActivity.class);
        intent.putExtra("appCourse", this.appCourse);
        intent.putParcelableArrayListExtra("periods", appUserSubscriptionPeriods);
        intent.putParcelableArrayListExtra("userSubscriptions", appUserSubscriptions);
        intent.putExtra("remDays", remDays);
        // Resolved at click time, so a subscription matched from the loaded periods is sent even
        // when the intent carried none.
        intent.putExtra("activeSubscription", getActiveAppUserSubscription());
        intent.putParcelableArrayListExtra("levelPlans", levelPlans);
        if (user != null)
            intent.putExtra("userData", user);

        startActivity(intent);

    }

    public void onChooseAccountClicked(View view) {
        Intent intent = new Intent(this, ChooseAccountActivity.class);
        // If ChooseAccountActivity is already in the task, activities above it are cleared and the
        // existing instance gets this intent instead of a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("settings", true);
        startActivity(intent);
    }

    private void loadUserSubscriptionsPeriod() {
        // JSON is built by hand. Active id 7 gives {"app_user_subscription_ids":[7]}, and ids 3
        // and 5 give {"app_user_subscription_ids":[3, 5]} via ArrayList.toString. With neither, an
        // empty string is sent.
        String jsonParams = "";
        if (activeAppUserSubscription != null) {
            jsonParams = "{\"app_user_subscription_ids\":[" + activeAppUserSubscription.getId() + "]}";
        } else if (appUserSubscriptions != null && !appUserSubscriptions.isEmpty()) {
            for (AppUserSubscription appUserSubscription : appUserSubscriptions)
                userPlansID.add(appUserSubscription.getId());
            jsonParams = "{\"app_user_subscription_ids\":" + userPlansID.toString() + "}";
        }

        SubscriptionRepository subscriptionRepository = new SubscriptionRepository(getApplicationContext());
        subscriptionRepository.fetchUserSubscriptionPeriods(jsonParams);
        // The observer is removed after SUCCESS so later emissions are ignored; LOADING and ERROR
        // only toast and leave it attached.
        subscriptionRepository.getUserSubPeriodLiveData().observe(this, new Observer<Resource<UserSubPeriodResponse>>() {
            @Override
            public void onChanged(Resource<UserSubPeriodResponse> userSubPeriodResponseResource) {

                switch (userSubPeriodResponseResource.status) {
                    case LOADING:
                        MethodsUtility.toast(getApplicationContext(), "Loading User Subscription period");
                        break;
                    case SUCCESS:

                        if (userSubPeriodResponseResource.data != null) {

                            ArrayList<AppUserSubscriptionPeriod> subscriptionPeriodArrayList =
                                    userSubPeriodResponseResource.data.getResults().getAppUserSubscriptionPeriods();

                            if (!subscriptionPeriodArrayList.isEmpty()) {

                                appUserSubscriptionPeriods = subscriptionPeriodArrayList;
                                // The last period in the response is treated as the current one.
                                subscriptionPeriod =
                                        subscriptionPeriodArrayList.get(subscriptionPeriodArrayList.size() - 1);

                                if (subscriptionPeriod != null) {
                                    Calendar today = Calendar.getInstance();
                                    Calendar endSubscriptionDate = Calendar.getInstance();
                                    endSubscriptionDate.setTime(subscriptionPeriod.getExpires_on());
                                    // Integer division by 86,400,000 ms drops partial days, e.g.
                                    // 36 hours left gives 1. After expiry the value is zero or
                                    // negative, which shows the renew message.
                                    long millis = endSubscriptionDate.getTime().getTime() - today.getTime().getTime();
                                    remDays = (int) Math.floor(millis / (24 * 60 * 60 * 1000L));
                                    binding.remDays.setText(isArabic()
                                            ? MethodsUtility.toArabicNumbers(remDays)
                                            : remDays + "");
                                    if (remDays <= 0)
                                        binding.remDaysMsg.setText(getResources()
                                                .getString(R.string.renew_your_account));
                                }
                            }
                        }
                        subscriptionRepository.getUserSubPeriodLiveData().removeObservers(AccountSettingsActivity.this);

                        break;

                    case ERROR:
                        MethodsUtility.toast(getApplicationContext(), userSubPeriodResponseResource.message);
                        break;
                }
            }
        });
    }

    /**
     * Uses the subscription from the intent first; otherwise it matches the last period's
     * subscription id against the list and caches the match in the field. Returns null when
     * periods are not loaded yet or nothing matches.
     */
    private AppUserSubscription getActiveAppUserSubscription() {
        if (activeAppUserSubscription != null)
            return activeAppUserSubscription;

        if (appUserSubscriptions == null ||
                appUserSubscriptions.isEmpty() ||
                subscriptionPeriod == null)
            return activeAppUserSubscription;

        for (AppUserSubscription appUserSubscription : appUserSubscriptions) {
            if (appUserSubscription.getId().equals(subscriptionPeriod.getApp_user_subscription_id())) {
                activeAppUserSubscription = appUserSubscription;
                break;
            }
        }
        return activeAppUserSubscription;
    }

    /**
     * Opens LoginActivity in upgrade mode, carrying the course and level plans.
     */
    private void redirectToPlans() {
        Intent in = new Intent(this, LoginActivity.class);
        in.putExtra("isUpgrade", true);
        in.putExtra("appCourse", appCourse);
        in.putParcelableArrayListExtra("levelPlans", levelPlans);
        startActivity(in);
    }

    public void editPinCode(View view) {
        MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
        // Adding with addToBackStack lets back remove the fragment; commitAllowingStateLoss
        // commits even after state is saved, at the risk of the transaction being lost on restore.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.settings_layout, new AccountSecurityFragment(), "accountSecurity")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
    @Override
    public void saveUserRegistration(String name, String birthday, String gender) {
    }

    @Override
    public void editPinCode() {
        // The "editPinCode" tag is how savePin finds this fragment again.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.settings_layout, new PinCodeFragment(), "editPinCode")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void changePassword() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.settings_layout, new ChangePasswordFragment(), "changePassword")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void savePin(String pinCode) {
        // apply() writes asynchronously; the PIN is kept under "pin_key" in the "preferences"
        // file.
        getSharedPreferences("preferences", MODE_PRIVATE).edit().putString("pin_key", pinCode).apply();

        // requireNonNull throws if no fragment with the "editPinCode" tag is present.
        getSupportFragmentManager().beginTransaction()
                .remove(Objects.requireNonNull(
                        getSupportFragmentManager().findFragmentByTag("editPinCode")))
                .commitAllowingStateLoss();
    }


}
