/*
 * Wraps the Retrofit subscription, coupon and course-bundle endpoints of APIService and publishes
 * each call's progress as Resource states in its own MutableLiveData. Each request method first
 * sets a loading state synchronously, then enqueues the call. The callback then replaces that
 * state with a success or error built from the HTTP result and the body's status string. Screens
 * observe these through the getters, or through the LiveData that some request methods return
 * directly. Creating a subscription also caches the created AppUserSubscription, and three Boolean
 * holders mirror the outcome of the create-subscription, create-period and activate-coupon calls.
 */
package app.upstairs.hasanati.data.repositories;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.upstairs.hasanati.data.models.AppSubscriptionPlanDiscount;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.requests.UserClientCodeRequest;
import app.upstairs.hasanati.data.models.responses.ApiResponse;
import app.upstairs.hasanati.data.models.responses.AppCourseBundle;
import app.upstairs.hasanati.data.models.responses.AppCourseBundlesResponse;
import app.upstairs.hasanati.data.models.responses.SubscriptionPlansDiscountsResponse;
import app.upstairs.hasanati.data.models.subscriptions.AppCouponsResponse;
import app.upstairs.hasanati.data.models.subscriptions.AppUserActiveCouponsResponse;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscription;
import app.upstairs.hasanati.data.models.subscriptions.SubscriptionPlansResponse;
import app.upstairs.hasanati.data.models.subscriptions.UserActiveCouponsResponse;
import app.upstairs.hasanati.data.models.subscriptions.UserClientResponse;
import app.upstairs.hasanati.data.models.subscriptions.UserCouponsRequest;
import app.upstairs.hasanati.data.models.subscriptions.UserSubPeriodResponse;
import app.upstairs.hasanati.data.models.subscriptions.UserSubscriptionPeriodRequest;
import app.upstairs.hasanati.data.models.subscriptions.UserSubscriptionRequest;
import app.upstairs.hasanati.data.models.subscriptions.UserSubscriptionResponse;
import app.upstairs.hasanati.data.remote.APIService;
import app.upstairs.hasanati.data.remote.APIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionRepository {
    /**
     * Single service instance from APIUtils, used by every request method; all calls are
     * asynchronous via enqueue, none blocks the caller.
     */
    private final APIService apiService;
    /**
     * Each holder below belongs to one request method and is reused across calls. A newer request
     * overwrites the state of an older one, and a late callback from an earlier call can overwrite
     * a newer loading state.
     */
    private final MutableLiveData<Resource<SubscriptionPlansResponse>> subscriptionPlansLiveData;
    private final MutableLiveData<Resource<List<AppSubscriptionPlanDiscount>>> subscriptionPlansDiscountsLiveData;
    private final MutableLiveData<Resource<UserSubscriptionResponse>> addUserSubscriptionMutableData;
    private final MutableLiveData<Resource<UserSubscriptionResponse>> userSubscriptionLiveData;
    private final MutableLiveData<Resource<ApiResponse>> addUserSubPeriodLiveData;
    private final MutableLiveData<Resource<UserSubPeriodResponse>> userSubPeriodLiveData;
    /**
     * These three Boolean holders are written only together with their paired holder:
     * isUserSubscribed with addUserSubscriptionMutableData, isUserSubscribedPeriod with
     * addUserSubPeriodLiveData, and isUserCouponsActivated with addUserActiveCoupons. They carry
     * false while loading or on error and true on success.
     */
    private final MutableLiveData<Resource<Boolean>> isUserSubscribed;
    private final MutableLiveData<Resource<Boolean>> isUserSubscribedPeriod;
    private final MutableLiveData<Resource<AppUserActiveCouponsResponse>> appUserActiveCoupons;
    private final MutableLiveData<Resource<UserActiveCouponsResponse>> addUserActiveCoupons;
    private final MutableLiveData<Resource<Boolean>> isUserCouponsActivated;
    private final MutableLiveData<Resource<AppCouponsResponse>> appSubscriptionCoupons;
    private final MutableLiveData<Resource<UserClientResponse>> sendUserClientCode;
    private final MutableLiveData<Resource<UserSubscriptionResponse>> updateSubscription;
    private final MutableLiveData<Resource<ArrayList<AppCourseBundle>>> appCourseBundles;

    /**
     * Cached result of the last successful create-subscription call; stays null until one succeeds
     * and is never cleared afterwards.
     */
    private AppUserSubscription appUserSubscription;

    /**
     * Every holder starts with no value set, so an observer attached before the first request
     * receives nothing until that request publishes its loading state.
     */
    public SubscriptionRepository(Context context) {
        apiService = APIUtils.getAPIService(context);
        subscriptionPlansLiveData = new MutableLiveData<>();
        subscriptionPlansDiscountsLiveData = new MutableLiveData<>();
        addUserSubscriptionMutableData = new MutableLiveData<>();
        userSubscriptionLiveData = new MutableLiveData<>();
        addUserSubPeriodLiveData = new MutableLiveData<>();
        userSubPeriodLiveData = new MutableLiveData<>();
        isUserSubscribed = new MutableLiveData<>();
        isUserSubscribedPeriod = new MutableLiveData<>();
        appUserActiveCoupons = new MutableLiveData<>();
        addUserActiveCoupons = new MutableLiveData<>();
        isUserCouponsActivated = new MutableLiveData<>();
        appSubscriptionCoupons = new MutableLiveData<>();
        sendUserClientCode = new MutableLiveData<>();
        updateSubscription = new MutableLiveData<>();
        appCourseBundles = new MutableLiveData<>();
    }

    /*
        @desc Get All course subscription plans
        @params key
        * */
    public void fetchAppSubscriptionPlans(String key) {
        // The call is created before the loading state is set, but nothing goes on the network
        // until enqueue below. Observers therefore always see loading before any result.
        Call<SubscriptionPlansResponse> call = apiService.fetchAppSubscriptionPlans(key);
        // setValue must run on the main thread (LiveData throws otherwise), so this and the other
        // request methods must be called from the main thread.
        subscriptionPlansLiveData.setValue(Resource.loading(null));
        call.enqueue(new Callback<SubscriptionPlansResponse>() {
            @Override
            public void onResponse(Call<SubscriptionPlansResponse> call, Response<SubscriptionPlansResponse> response) {
                // isSuccessful covers HTTP 200 to 299 only; the body is passed on as is, so a 2xx
                // with an empty body is published as success with null data.
                if (response.isSuccessful())
                    subscriptionPlansLiveData.setValue(Resource.success(response.body()));
                else
                    subscriptionPlansLiveData.setValue(Resource.error(response.message(), null));
            }

            @Override
            public void onFailure(Call<SubscriptionPlansResponse> call, Throwable t) {
                // onFailure covers transport failures such as no network or timeouts, and failures
                // to convert the body; the localized exception message becomes the error text.
                subscriptionPlansLiveData.setValue(Resource.error(t.getLocalizedMessage(), null));
            }
        });
    }

    public LiveData<Resource<SubscriptionPlansResponse>> getSubscriptionPlansLiveData() {
        return subscriptionPlansLiveData;
    }

    /*
        @desc Get All course subscription plans discounts
        @params key
        * */
    public void fetchSubscriptionPlansDiscounts(String key) {
        // Loading is set before the call is even built, unlike fetchAppSubscriptionPlans;
        // observers still see it first because enqueue returns before any callback runs.
        subscriptionPlansDiscountsLiveData.setValue(Resource.loading(null));
        apiService.fetchAppSubscriptionPlanDiscounts(key).enqueue(new Callback<SubscriptionPlansDiscountsResponse>() {
            @Override
            public void onResponse(Call<SubscriptionPlansDiscountsResponse> call, Response<SubscriptionPlansDiscountsResponse> response) {
                if (response.isSuccessful()) {
                    SubscriptionPlansDiscountsResponse subscriptionPlansDiscountsResponse = response.body();
                    // The nested list is published directly rather than the whole response. If the
                    // body, its results or the list is null, no state is set and observers stay on
                    // loading.
                    if (subscriptionPlansDiscountsResponse != null && subscriptionPlansDiscountsResponse.getResults() != null && subscriptionPlansDiscountsResponse.getResults().getAppSubscriptionPlanDiscounts() != null)
                        subscriptionPlansDiscountsLiveData.setValue(Resource.success(subscriptionPlansDiscountsResponse.getResults().getAppSubscriptionPlanDiscounts()));
                } else {
                    // A non-2xx answer is published as success with null data, not as error.
                    // Observers can tell it apart from a real list only by the null.
                    subscriptionPlansDiscountsLiveData.setValue(Resource.success(null));
                }
            }

            @Override
            public void onFailure(Call<SubscriptionPlansDiscountsResponse> call, Throwable t) {
                // Only transport or conversion failures reach the error state for discounts;
                // getMessage may be null here.
                subscriptionPlansDiscountsLiveData.setValue(Resource.error(t.getMessage(), null));
            }
        });
    }

    public LiveData<Resource<List<AppSubscriptionPlanDiscount>>> getSubscriptionPlansDiscountsLiveData() {
        return subscriptionPlansDiscountsLiveData;
    }

    /*
        @desc Create user subscription
        @params UserSubscriptionRequest
        * */
    public LiveData<Resource<UserSubscriptionResponse>> addUserSubscriptionLiveData(UserSubscriptionRequest userSubscriptionRequest) {
        // Loading carries false as its data so that observers of the flag can read a Boolean in
        // every state.
        isUserSubscribed.setValue(Resource.loading(false));
        addUserSubscriptionMutableData.setValue(Resource.loading(null));
        apiService.addUserSubscription(userSubscriptionRequest).enqueue(new Callback<UserSubscriptionResponse>() {
            @Override
            public void onResponse(Call<UserSubscriptionResponse> call, Response<UserSubscriptionResponse> response) {
                if (response.isSuccessful()) {
                    // A 2xx with no body publishes nothing, leaving both holders on loading.
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("success")) {
                            // The subscription is cached before the success states are set.
                            // setValue notifies active observers synchronously, so an observer
                            // reacting to success can already read it through
                            // getAppUserSubscription.
                            appUserSubscription = response.body().getResults().getAppUserSubscription();
                            addUserSubscriptionMutableData.setValue(Resource.success(response.body()));
                            isUserSubscribed.setValue(Resource.success(true));
                        } else {
                            // A 2xx whose status is anything other than "success" counts as
                            // failure; the error text is the HTTP reason phrase, while the flag
                            // gets a fixed message.
                            addUserSubscriptionMutableData.setValue(Resource.error(response.message(), null));
                            isUserSubscribed.setValue(Resource.error("Fails to create a user subscription", false));
                        }
                    }
                } else {
                    addUserSubscriptionMutableData.setValue(Resource.error("Fails to create a user subscription", null));
                    isUserSubscribed.setValue(Resource.error("Fails to create a user subscription", false));
                }
            }

            @Override
            public void onFailure(Call<UserSubscriptionResponse> call, Throwable t) {
                addUserSubscriptionMutableData.setValue(Resource.error("Connection", null));
                isUserSubscribed.setValue(Resource.error("Connection", false));
            }
        });
        // Returns the same holder on every call, so observers attached from an earlier call also
        // receive this call's states.
        return addUserSubscriptionMutableData;
    }

    /**
     * Returns null until addUserSubscriptionLiveData has seen a successful "success" response.
     */
    public AppUserSubscription getAppUserSubscription() {
        return appUserSubscription;
    }

    /*
        @desc Get user subscriptions
        @params query
        * */
    public void fetchUserSubscriptions(String query) {
        userSubscriptionLiveData.setValue(Resource.loading(null));
        apiService.fetchUserSubscriptions(query).enqueue(new Callback<UserSubscriptionResponse>() {
            @Override
            public void onResponse(Call<UserSubscriptionResponse> call, Response<UserSubscriptionResponse> response) {
                if (response.isSuccessful()) {
                    // requireNonNull makes a 2xx with no body throw NullPointerException inside
                    // the callback. A status other than "success" publishes nothing and leaves the
                    // holder on loading.
                    if (Objects.requireNonNull(response.body()).getStatus().equals("success")) {
                        userSubscriptionLiveData.setValue(Resource.success(response.body()));
                    }
                } else {
                    // Only 401 and 500 are mapped to errors. Any other non-2xx code, e.g. 403 or
                    // 404, publishes nothing and observers stay on loading.
                    switch (response.code()) {
                        case 401:
                            userSubscriptionLiveData.setValue(Resource.error("Unauthorized", null));
                            break;
                        case 500:
                            userSubscriptionLiveData.setValue(Resource.error("Server error", null));
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<UserSubscriptionResponse> call, Throwable t) {
                userSubscriptionLiveData.setValue(Resource.error("Connection", null));
            }
        });
    }

    /**
     * Unlike most getters this exposes the mutable type, so callers can also write states into the
     * shared holder.
     */
    public MutableLiveData<Resource<UserSubscriptionResponse>> getUserSubscriptionLiveData() {
        return userSubscriptionLiveData;
    }

    /*
        @desc Create a subscription period
        @params UserSubscriptionPeriodRequest
        * */
    public LiveData<Resource<ApiResponse>> createUserSubPeriodLiveData(UserSubscriptionPeriodRequest userSubscriptionPeriodRequest) {
        // Period holder and flag are both set to loading before enqueue, mirroring
        // addUserSubscriptionLiveData.
        addUserSubPeriodLiveData.setValue(Resource.loading(null));
        isUserSubscribedPeriod.setValue(Resource.loading(false));
        apiService.addUserSubscriptionPeriod(userSubscriptionPeriodRequest).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    // Here a 2xx with no body throws AssertionError out of the callback instead of
                    // publishing a state. The body's status string is not checked, so any 2xx with
                    // a body counts as success.
                    if (response.body() == null) {
                        throw new AssertionError();
                    }
                    addUserSubPeriodLiveData.setValue(Resource.success(response.body()));
                    isUserSubscribedPeriod.setValue(Resource.success(true));
                } else {
                    // Both holders get the HTTP reason phrase as error text; the flag carries
                    // false.
                    addUserSubPeriodLiveData.setValue(Resource.error(response.message(), null));
                    isUserSubscribedPeriod.setValue(Resource.error(response.message(), false));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Transport failures pass the exception message to both holders.
                addUserSubPeriodLiveData.setValue(Resource.error(t.getMessage(), null));
                isUserSubscribedPeriod.setValue(Resource.error(t.getMessage(), false));
            }
        });
        // Returns the shared period holder; the outcome is also available as a Boolean through
        // getIsUserSubscribedPeriod.
        return addUserSubPeriodLiveData;
    }

    /*
        @desc Get user subscription periods
        @param query
    * */
    public void fetchUserSubscriptionPeriods(String query) {
        // Result is read through getUserSubPeriodLiveData; this method returns nothing.
        userSubPeriodLiveData.setValue(Resource.loading(null));
        apiService.fetchUserSubscriptionsPeriods(query).enqueue(new Callback<UserSubPeriodResponse>() {
            @Override
            public void onResponse(Call<UserSubPeriodResponse> call, Response<UserSubPeriodResponse> response) {
                if (response.isSuccessful()) {
                    // As in fetchUserSubscriptions, a missing body throws NullPointerException.
                    // Unlike it, a non-"success" status here publishes an error instead of leaving
                    // loading.
                    if (Objects.requireNonNull(response.body()).getStatus().equals("success")) {
                        userSubPeriodLiveData.setValue(Resource.success(response.body()));
                    } else {
                        userSubPeriodLiveData.setValue(Resource.error("Fail to get subscription period", null));
                    }
                } else {
                    // Every non-2xx code becomes an error carrying the HTTP reason phrase.
                    userSubPeriodLiveData.setValue(Resource.error(response.message(), null));
                }
            }

            @Override
            public void onFailure(Call<UserSubPeriodResponse> call, Throwable t) {
                userSubPeriodLiveData.setValue(Resource.error("Connection", null));
            }
        });
    }

    public MutableLiveData<Resource<UserSubPeriodResponse>> getUserSubPeriodLiveData() {
        return userSubPeriodLiveData;
    }

    /*
        @desc Get course bundles
        @params search key
        * */
    public void fetchAppCourseBundles(String searchKey) {
        // Only the bundle list is published, not the whole response, so callers lose the status
        // and other fields of the body.
        appCourseBundles.setValue(Resource.loading(null));
        apiService.fetchAppCourseBundles(searchKey).enqueue(new Callback<AppCourseBundlesResponse>() {
            @Override
            public void onResponse(Call<AppCourseBundlesResponse> call, Response<AppCourseBundlesResponse> response) {
                if (response.isSuccessful()) {
                    // A 2xx with no body publishes nothing and the holder stays on loading.
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("success")) {
                            // getResults() is dereferenced without a null check, so a "success"
                            // body with no results throws NullPointerException in the callback.
                            appCourseBundles.setValue(Resource.success(response.body().getResults().getAppCourseBundles()));
                        } else {
                            appCourseBundles.setValue(Resource.error("Fail to get subscription period", null));
                        }
                    }
                } else {
                    // Every non-2xx code, not just 401, is reported with the text "Unauthorized".
                    appCourseBundles.setValue(Resource.error("Unauthorized", null));
                }
            }

            @Override
            public void onFailure(Call<AppCourseBundlesResponse> call, Throwable t) {
                appCourseBundles.setValue(Resource.error("Connection", null));
            }
        });
    }

    /**
     * Holds the bundle list from the last fetchAppCourseBundles call; null data in every error
     * state.
     */
    public LiveData<Resource<ArrayList<AppCourseBundle>>> getAppCourseBundles() {
        return appCourseBundles;
    }

    /*
         @desc Get all available coupons
         @params key
         * */
    public LiveData<Resource<AppCouponsResponse>> getAppCoupons(String key) {
        // Despite the getter-style name, each call starts a new network request and resets the
        // shared holder to loading.
        appSubscriptionCoupons.setValue(Resource.loading(null));
        apiService.fetchAppCoupons(key).enqueue(new Callback<AppCouponsResponse>() {
            @Override
            public void onResponse(Call<AppCouponsResponse> call, Response<AppCouponsResponse> response) {
                if (response.isSuccessful()) {
                    // requireNonNull throws NullPointerException on a 2xx with no body; otherwise
                    // the status string decides between success and error.
                    if (Objects.requireNonNull(response.body()).getStatus().equals("success")) {
                        appSubscriptionCoupons.setValue(Resource.success(response.body()));
                    } else {
                        appSubscriptionCoupons.setValue(Resource.error("Fails to get app Coupons", null));
                    }
                } else {
                    // Non-2xx codes share one fixed error text regardless of the actual code.
                    appSubscriptionCoupons.setValue(Resource.error("Fails to get 200", null));
                }
            }

            @Override
            public void onFailure(Call<AppCouponsResponse> call, Throwable t) {
                appSubscriptionCoupons.setValue(Resource.error("connection", null));
            }
        });
        // Returns the same coupons holder each time, so earlier observers also see this request's
        // result.
        return appSubscriptionCoupons;
    }

    /*
         @desc Get all user activated coupons
         @params key
         * */
    public LiveData<Resource<AppUserActiveCouponsResponse>> getUserActiveCoupons(String key) {
        // Same pattern as getAppCoupons: each call re-requests the user's active coupons and
        // resets the holder to loading.
        appUserActiveCoupons.setValue(Resource.loading(null));
        apiService.fetchUserActiveCoupons(key).enqueue(new Callback<AppUserActiveCouponsResponse>() {
            @Override
            public void onResponse(Call<AppUserActiveCouponsResponse> call, Response<AppUserActiveCouponsResponse> response) {
                if (response.isSuccessful()) {
                    if (Objects.requireNonNull(response.body()).getStatus().equals("success")) {
                        appUserActiveCoupons.setValue(Resource.success(response.body()));
                    } else {
                        appUserActiveCoupons.setValue(Resource.error("Fails to get Active Coupons", null));
                    }
                } else {
                    // The HTTP code and reason phrase are dropped; every non-2xx gets the same
                    // fixed text.
                    appUserActiveCoupons.setValue(Resource.error("Fails to get 200", null));
                }
            }

            @Override
            public void onFailure(Call<AppUserActiveCouponsResponse> call, Throwable t) {
                appUserActiveCoupons.setValue(Resource.error("connection", null));
            }
        });
        // Returns the shared active-coupons holder, which no other method writes.
        return appUserActiveCoupons;
    }

    /*
        @desc Add user subscription coupon
        @params UserCouponsRequest
        * */
    public LiveData<Resource<UserActiveCouponsResponse>> sendUserActiveCoupons(UserCouponsRequest userCouponsRequest) {
        // The response holder and the Boolean flag are moved to loading together, so observers of
        // either see the request start.
        addUserActiveCoupons.setValue(Resource.loading(null));
        isUserCouponsActivated.setValue(Resource.loading(false));
        apiService.addUserActiveCoupons(userCouponsRequest).enqueue(new Callback<UserActiveCouponsResponse>() {
            @Override
            public void onResponse(Call<UserActiveCouponsResponse> call, Response<UserActiveCouponsResponse> response) {
                if (response.isSuccessful()) {
                    // A missing body throws NullPointerException before either holder is updated,
                    // leaving both on loading.
                    if (Objects.requireNonNull(response.body()).getStatus().equals("success")) {
                        addUserActiveCoupons.setValue(Resource.success(response.body()));
                        isUserCouponsActivated.setValue(Resource.success(true));
                    } else {
                        addUserActiveCoupons.setValue(Resource.error("Fails to activate user coupons", null));
                        isUserCouponsActivated.setValue(Resource.error("Fails to activate user coupons", false));
                    }
                } else {
                    // Every non-2xx code is reported as "Unauthorized" in both holders.
                    addUserActiveCoupons.setValue(Resource.error("Unauthorized", null));
                    isUserCouponsActivated.setValue(Resource.error("Unauthorized", false));
                }
            }

            @Override
            public void onFailure(Call<UserActiveCouponsResponse> call, Throwable t) {
                addUserActiveCoupons.setValue(Resource.error("Connection", null));
                isUserCouponsActivated.setValue(Resource.error("Connection", false));
            }
        });
        // Returns the shared holder; the same outcome is mirrored as a Boolean through
        // getIsUserCouponsActivated.
        return addUserActiveCoupons;
    }

    /*
        @desc Add user subscription by client code
        @params UserClientCodeRequest
    * */
    public void sendUserClientCode(UserClientCodeRequest userClientCodeRequest) {
        // Result is read through getSendUserClientCode; this method returns nothing.
        sendUserClientCode.setValue(Resource.loading(null));
        apiService.addUserSubByClientCode(userClientCodeRequest).enqueue(new Callback<UserClientResponse>() {
            @Override
            public void onResponse(Call<UserClientResponse> call, Response<UserClientResponse> response) {
                if (response.isSuccessful()) {
                    // requireNonNull throws on a 2xx with no body; a non-"success" status
                    // publishes the generic "Failed" error.
                    if (Objects.requireNonNull(response.body()).getStatus().equals("success")) {
                        sendUserClientCode.setValue(Resource.success(response.body()));
                    } else {
                        sendUserClientCode.setValue(Resource.error("Failed", null));
                    }
                } else {
                    // Non-2xx codes share one fixed error text; the actual code is not kept.
                    sendUserClientCode.setValue(Resource.error("Fails to get 200 ", null));
                }
            }

            @Override
            public void onFailure(Call<UserClientResponse> call, Throwable t) {
                // Transport failures use a fixed lowercase "connection" text rather than the
                // exception message.
                sendUserClientCode.setValue(Resource.error("connection", null));
            }
        });
    }

    /**
     * Holds the outcome of the last sendUserClientCode call.
     */
    public LiveData<Resource<UserClientResponse>> getSendUserClientCode() {
        return sendUserClientCode;
    }

    /*
        @desc Update user subscription
        @params User subscription ID, UserSubscriptionRequest
        * */
    public void updateUserSubscription(int userSubscriptionId, UserSubscriptionRequest userSubscriptionRequest) {
        // The id is passed to the service together with the request body; this method does not
        // touch the cached appUserSubscription.
        updateSubscription.setValue(Resource.loading(null));
        apiService.updateUserSubscription(userSubscriptionId, userSubscriptionRequest).enqueue(new Callback<UserSubscriptionResponse>() {
            @Override
            public void onResponse(Call<UserSubscriptionResponse> call, Response<UserSubscriptionResponse> response) {
                if (response.isSuccessful()) {
                    // The body is dereferenced without any null check, so a 2xx with no body
                    // throws NullPointerException in the callback.
                    if (response.body().getStatus().equals("success")) {
                        updateSubscription.setValue(Resource.success(response.body()));
                    } else {
                        updateSubscription.setValue(Resource.error("Fails to update user subscription", null));
                    }
                } else {
                    // Non-2xx codes share one fixed error text, whatever the actual code.
                    updateSubscription.setValue(Resource.error("Fails to get 200", null));
                }
            }

            @Override
            public void onFailure(Call<UserSubscriptionResponse> call, Throwable t) {
                updateSubscription.setValue(Resource.error("connection", null));
            }
        });
    }

    /**
     * Holds the outcome of the last updateUserSubscription call; separate from the holder used for
     * creation.
     */
    public LiveData<Resource<UserSubscriptionResponse>> getUpdateSubscription() {
        return updateSubscription;
    }

    /**
     * Written only by addUserSubscriptionLiveData: false while loading or on error, true after a
     * "success" response.
     */
    public LiveData<Resource<Boolean>> getIsUserSubscribed() {
        return isUserSubscribed;
    }

    /**
     * Written only by createUserSubPeriodLiveData: true after any 2xx with a body, false while
     * loading or on error.
     */
    public LiveData<Resource<Boolean>> getIsUserSubscribedPeriod() {
        return isUserSubscribedPeriod;
    }

    /**
     * Written only by sendUserActiveCoupons: true after a "success" response, false while loading
     * or on error.
     */
    public LiveData<Resource<Boolean>> getIsUserCouponsActivated() {
        return isUserCouponsActivated;
    }
}
