/*
 * Wraps the user-related calls of APIService behind one process-wide instance that reports each
 * request's state through long-lived LiveData holders. Every operation first posts a loading
 * Resource, then enqueues an asynchronous Retrofit call, then replaces the loading value with
 * success or error, carrying either a short status string or the server's HTTP message. Callers
 * either get the holder back from a method that starts the request and returns it, or observe it
 * through a separate getter. Login, social login and the profile calls share the accessToken
 * holder and store tokens and users through PrefManager. Because the same holders are reused,
 * observers of an operation always see the outcome of whichever call ran last.
 */
package app.upstairs.hasanati.data.repositories;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.upstairs.hasanati.data.models.Error;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.User;
import app.upstairs.hasanati.data.models.requests.LoginRequest;
import app.upstairs.hasanati.data.models.requests.PaymentProfileRequest;
import app.upstairs.hasanati.data.models.requests.RegisterRequest;
import app.upstairs.hasanati.data.models.requests.ResetPasswordCodeRequest;
import app.upstairs.hasanati.data.models.requests.SocialLoginRequest;
import app.upstairs.hasanati.data.models.requests.UserAddressRequest;
import app.upstairs.hasanati.data.models.responses.ApiErrorResponse;
import app.upstairs.hasanati.data.models.responses.ApiResponse;
import app.upstairs.hasanati.data.models.responses.AppUserResponse;
import app.upstairs.hasanati.data.models.responses.CheckUserResponse;
import app.upstairs.hasanati.data.models.responses.GooglePaymentProfile;
import app.upstairs.hasanati.data.models.responses.LoginResponse;
import app.upstairs.hasanati.data.models.responses.PayTabsResponse;
import app.upstairs.hasanati.data.models.responses.UserAddress;
import app.upstairs.hasanati.data.models.responses.UserAddressResponse;
import app.upstairs.hasanati.data.models.responses.UserPaymentProfileResponse;
import app.upstairs.hasanati.data.remote.APIService;
import app.upstairs.hasanati.data.remote.APIUtils;
import app.upstairs.hasanati.helpers.PrefManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRepository {

    /**
     * Created lazily by getInstance and never replaced afterwards, so every caller shares one set
     * of LiveData holders.
     */
    private static UserRepository ourInstance;
    private final APIService apiService;
    /**
     * Built from the Context passed on first construction. The login paths write tokens to it, and
     * the profile fetch and profile update write users to it.
     */
    private PrefManager prefManager;
    /**
     * Written by both password login and social login, so an observer of either flow also receives
     * the other flow's results.
     */
    private final MutableLiveData<Resource<LoginResponse>> loginResponse;
    private final MutableLiveData<Resource<LoginResponse>> registerResponse;
    /**
     * Changed by both login paths and by setIsLoggedIn. Its data stays false in every state except
     * a successful login.
     */
    private final MutableLiveData<Resource<Boolean>> isLoggedIn;
    /**
     * fetchAppUser and updateAppUser copy this holder's data into the user they store. That data
     * is null unless the most recent login in this process succeeded.
     */
    private final MutableLiveData<Resource<String>> accessToken;
    /**
     * Carries only the outcome flag plus a reason string such as "email_already_taken".
     * registerResponse carries the full server reply.
     */
    private final MutableLiveData<Resource<Boolean>> isRegistered;
    private final MutableLiveData<Resource<User>> appUserLiveData;
    private final MutableLiveData<Resource<List<User>>> appUsersLiveData;
    /**
     * On success, data is true when the username is taken and false when it is free. Failures also
     * carry false, so status must be checked before data.
     */
    private final MutableLiveData<Resource<Boolean>> checkUserExistence;
    /**
     * On success, holds the code_insecure value from the reset-code response.
     */
    private final MutableLiveData<Resource<String>> resetCode;
    private final MutableLiveData<Resource<Boolean>> checkResetCode;
    private final MutableLiveData<Resource<Boolean>> resetPassword;
    private final MutableLiveData<Resource<Boolean>> isUserProfilePaymentCreated;
    private final MutableLiveData<Resource<UserPaymentProfileResponse>> createUserPaymentProf;
    private final MutableLiveData<Resource<Boolean>> isUserProfileUpdated;
    private final MutableLiveData<Resource<UserPaymentProfileResponse>> updateUserPaymentProf;
    /**
     * Keeps only the list returned by getPaymentProfiles().getGoogle(). The rest of the response
     * is dropped.
     */
    private final MutableLiveData<Resource<List<GooglePaymentProfile>>> userPaymentProfiles;
    private final MutableLiveData<Resource<List<UserAddress>>> userAddressesResponse;
    private final MutableLiveData<Resource<UserAddressResponse>> saveUserAddress;
    private final MutableLiveData<Resource<Boolean>> isUserAddressCreated;
    /**
     * Holds the full transaction reply, paired with isPaymentSucceed. Both are always written
     * together.
     */
    private final MutableLiveData<Resource<PayTabsResponse>> saveUserPayment;
    private final MutableLiveData<Resource<Boolean>> isPaymentSucceed;
    private final MutableLiveData<Resource<UserAddressResponse>> saveUpdateAddress;
    private final MutableLiveData<Resource<Boolean>> isAddressUpdated;
    private final MutableLiveData<Resource<Boolean>> isPaymentDeleted;
    private final MutableLiveData<Resource<Boolean>> isAppUserUpdated;
    private final MutableLiveData<Resource<Boolean>> changePassword;
    /**
     * Last user returned by a successful updateAppUser. It is null until the first success and is
     * not cleared when a later update fails.
     */
    private User updatedUser;

    /**
     * Only the Context from the first call is used. Later calls ignore their argument and return
     * the existing instance.
     */
    public static UserRepository getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new UserRepository(context);
        }
        return ourInstance;
    }

    /**
     * Every holder starts empty, with getValue returning null, except isLoggedIn.
     */
    private UserRepository(Context context) {
        apiService = APIUtils.getAPIService(context);
        prefManager = new PrefManager(context);
        loginResponse = new MutableLiveData<>();
        registerResponse = new MutableLiveData<>();
        isLoggedIn = new MutableLiveData<>();
        accessToken = new MutableLiveData<>();
        isRegistered = new MutableLiveData<>();
        appUserLiveData = new MutableLiveData<>();
        appUsersLiveData = new MutableLiveData<>();
        checkUserExistence = new MutableLiveData<>();
        resetCode = new MutableLiveData<>();
        checkResetCode = new MutableLiveData<>();
        resetPassword = new MutableLiveData<>();
        isUserProfilePaymentCreated = new MutableLiveData<>();
        createUserPaymentProf = new MutableLiveData<>();
        isUserProfileUpdated = new MutableLiveData<>();
        updateUserPaymentProf = new MutableLiveData<>();
        userPaymentProfiles = new MutableLiveData<>();
        userAddressesResponse = new MutableLiveData<>();
        saveUserAddress = new MutableLiveData<>();
        isUserAddressCreated = new MutableLiveData<>();
        saveUserPayment = new MutableLiveData<>();
        isPaymentSucceed = new MutableLiveData<>();
        saveUpdateAddress = new MutableLiveData<>();
        isAddressUpdated = new MutableLiveData<>();
        isPaymentDeleted = new MutableLiveData<>();
        // Seeds isLoggedIn with an error Resource whose message is "LoggedOut" and data is false.
        // Observers attached before any login attempt therefore get an explicit logged-out state
        // instead of nothing. setValue requires the main thread, so the first getInstance call
        // must run there.
        isLoggedIn.setValue(Resource.error("LoggedOut", false));
        isAppUserUpdated = new MutableLiveData<>();
        changePassword = new MutableLiveData<>();
    }

    /**
     * attemptLogin sets loading synchronously before this method returns. A fresh observer
     * therefore receives loading first, not the stale result of an earlier login.
     */
    public LiveData<Resource<LoginResponse>> getLoginResponse(String email, String password) {
        attemptLogin(email, password);
        return loginResponse;
    }

    /**
     * Starts no request. Pair it with attemptSocialLogin, which writes to the same holder.
     */
    public LiveData<Resource<LoginResponse>> getSocialLoginResponse() {
        return loginResponse;
    }

    public LiveData<Resource<LoginResponse>> getRegisterResponse(RegisterRequest registerRequest) {
        createUser(registerRequest);
        return registerResponse;
    }

    /**
     * Sets both holders to loading. On a 2xx reply whose status is "success", both become success.
     * On an HTTP error, registerResponse gets the HTTP message, while isRegistered gets a reason
     * chosen from the status code below.
     */
    private void createUser(RegisterRequest registerRequest) {
        isRegistered.setValue(Resource.loading(false));
        registerResponse.setValue(Resource.loading(null));
        apiService.registerUser(registerRequest).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        isRegistered.setValue(Resource.success(true));
                        registerResponse.setValue(Resource.success(response.body()));
                    }
                } else {
                    registerResponse.setValue(Resource.error(response.message(), null));
                    // The 422 error body is parsed with Gson into ApiErrorResponse, and only the
                    // first email message of the first error is examined. Example: errors[0].email
                    // = ["email_already_taken"] gives error "email_already_taken". errors[0].email
                    // = null leaves emailError empty, so the HTTP message is used instead.
                    if (response.code() == 422) {
                        Gson gsonInstance = new Gson();
                        ApiErrorResponse errorResponse = gsonInstance.fromJson(response.errorBody().charStream(), ApiErrorResponse.class);
                        if (errorResponse != null) {
                            Error data = errorResponse.getErrors().get(0);
                            String[] emailErrors = data.getEmail();
                            // Defaulting to an empty string lets the equals check below run when
                            // the email array is null or empty.
                            String emailError = "";
                            if (emailErrors != null && emailErrors.length > 0) {
                                emailError = emailErrors[0];
                            }
                            if (emailError.equals("email_already_taken")) {
                                isRegistered.setValue(Resource.error("email_already_taken", false));
                            } else {
                                isRegistered.setValue(Resource.error(response.message(), false));
                            }
                        } else {
                            isRegistered.setValue(Resource.error(response.message(), false));
                        }
                    } else {
                        isRegistered.setValue(Resource.error("Server error", false));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                isRegistered.setValue(Resource.error("Connection", false));
                registerResponse.setValue(Resource.error("Connection", null));
            }
        });
    }

    /**
     * Only isAppUserUpdated reports the outcome. The new user is read separately through
     * getUpdatedUser once an observer sees success.
     */
    public void updateAppUser(int userId, RegisterRequest appUser) {
        isAppUserUpdated.setValue(Resource.loading(false));
        apiService.updateAppUser(userId, appUser).enqueue(new Callback<AppUserResponse>() {
            @Override
            public void onResponse(@NonNull Call<AppUserResponse> call, @NonNull Response<AppUserResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("success")) {
                            // The returned user gets the token currently held by accessToken
                            // before it is saved. If no login ran in this process, the holder is
                            // empty and the user is saved exactly as the server returned it.
                            updatedUser = response.body().getResults().getAppUser();
                            if (accessToken.getValue() != null) {
                                updatedUser.setUserToken(accessToken.getValue().data);
                            }
                            // Always uses the single-user save, unlike fetchAppUser, which
                            // branches on multiple-accounts mode.
                            prefManager.saveAppUser(updatedUser);
                            isAppUserUpdated.setValue(Resource.success(true));
                        } else {
                            isAppUserUpdated.setValue(Resource.error("Failed to update user", false));
                        }
                    }
                } else {
                    // Every non-2xx status is reported as "Unauthorized", not only 401.
                    isAppUserUpdated.setValue(Resource.error("Unauthorized", false));
                }
            }

            @Override
            public void onFailure(@NonNull Call<AppUserResponse> call, @NonNull Throwable t) {
                isAppUserUpdated.setValue(Resource.error("Connection", false));
            }
        });
    }

    public LiveData<Resource<Boolean>> getIsAppUserUpdated() {
        return isAppUserUpdated;
    }

    public User getUpdatedUser() {
        return updatedUser;
    }


    /**
     * Sets all three login holders to loading before the call, so observers of any one of them can
     * show progress.
     */
    private void attemptLogin(final String email, String password) {
        LoginRequest userLoginRequest = new LoginRequest(email, password);

        loginResponse.setValue(Resource.loading(null));
        isLoggedIn.setValue(Resource.loading(false));
        accessToken.setValue(Resource.loading(null));

        apiService.login(userLoginRequest).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                // isSuccessful accepts any 2xx code, and the extra check narrows this to exactly
                // 200. A 201 reply therefore falls through to the last branch and counts as a
                // failed login.
                if (response.isSuccessful() && response.code() == 200) {
                    // requireNonNull throws NullPointerException when a 200 reply has no body.
                    if (Objects.requireNonNull(response.body()).getStatus().equals("success")) {
                        String userAccessToken = response.body().getResults().getAccess_token();
                        accessToken.setValue(Resource.success(userAccessToken));
                        // In multiple-accounts mode the token is stored under the email used to
                        // log in. Otherwise it goes into a single token slot.
                        if (prefManager.isMultipleAccountsEnabled()) {
                            prefManager.saveDefaultUserToken(email, userAccessToken);
                        } else {
                            prefManager.saveUserToken(userAccessToken);
                        }
                        // The token is published and stored before loginResponse and isLoggedIn
                        // turn to success. An observer reacting to login success can therefore
                        // already read the token from accessToken or from preferences.
                        loginResponse.setValue(Resource.success(response.body()));
                        isLoggedIn.setValue(Resource.success(true));
                        Log.i(TAG, "onResponse: Successfully");
                    } else {
                        loginResponse.setValue(Resource.error(response.message(), null));
                        isLoggedIn.setValue(Resource.error("Fails to login", false));
                        accessToken.setValue(Resource.error("Fails to get access token", null));
                    }
                } else if (response.code() == 401) {
                    loginResponse.setValue(Resource.error(response.message(), null));
                    isLoggedIn.setValue(Resource.error("Unauthorized", false));
                    accessToken.setValue(Resource.error(response.message(), null));
                } else {
                    loginResponse.setValue(Resource.error(response.message(), null));
                    isLoggedIn.setValue(Resource.error("Fails to login", false));
                    accessToken.setValue(Resource.error(response.message(), null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                // Throwable.getMessage may return null, so the error message here can be null.
                loginResponse.setValue(Resource.error(t.getMessage(), null));
                isLoggedIn.setValue(Resource.error("Connection", false));
                accessToken.setValue(Resource.error(t.getMessage(), null));
            }
        });
    }

    /**
     * Unlike attemptLogin, this sets only loginResponse to loading. isLoggedIn and accessToken
     * keep their previous values until the reply arrives.
     */
    public void attemptSocialLogin(SocialLoginRequest userLoginRequest) {
        loginResponse.setValue(Resource.loading(null));
        apiService.socialLogin(userLoginRequest).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                if (response.isSuccessful()) {
                    if (Objects.requireNonNull(response.body()).getStatus().equals("success")) {
                        String userAccessToken = response.body().getResults().getAccess_token();
                        accessToken.setValue(Resource.success(userAccessToken));
                        if (prefManager.isMultipleAccountsEnabled()) {
                            // In multiple-accounts mode the token is stored under the username
                            // from the request's app_user, not under an email.
                            prefManager.saveDefaultUserToken(userLoginRequest.getApp_user().getUsername(), userAccessToken);
                        } else {
                            prefManager.saveUserToken(userAccessToken);
                        }
                        loginResponse.setValue(Resource.success(response.body()));
                        isLoggedIn.setValue(Resource.success(true));
                        Log.i(TAG, "onResponse: Successfully");
                    } else {
                        loginResponse.setValue(Resource.error(response.message(), null));
                        isLoggedIn.setValue(Resource.error("Fails to login", false));
                        accessToken.setValue(Resource.error("Fails to get access token", null));
                    }
                } else {
                    // A 401 updates all three holders. A 422 ("already exist") or any other status
                    // updates only loginResponse, leaving isLoggedIn and accessToken unchanged.
                    if (response.code() == 401) {
                        loginResponse.setValue(Resource.error(response.message(), null));
                        isLoggedIn.setValue(Resource.error("Unauthorized", false));
                        accessToken.setValue(Resource.error(response.message(), null));
                    } else if (response.code() == 422) {
                        loginResponse.setValue(Resource.error("already exist", null));
                    } else {
                        loginResponse.setValue(Resource.error("Server error", null));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                loginResponse.setValue(Resource.error(t.getMessage(), null));
                isLoggedIn.setValue(Resource.error("Connection", false));
                accessToken.setValue(Resource.error(t.getMessage(), null));
            }
        });
    }

    /**
     * Takes no user id, because the endpoint call has no arguments. The result goes to
     * appUserLiveData, and the user is also stored in preferences.
     */
    public void fetchAppUser() {
        appUserLiveData.setValue(Resource.loading(null));
        apiService.fetchAppUser().enqueue(new Callback<AppUserResponse>() {
            @Override
            public void onResponse(@NonNull Call<AppUserResponse> call, @NonNull Response<AppUserResponse> response) {
                if (response.isSuccessful()) {
                    if (Objects.requireNonNull(response.body()).getStatus().equals("success")) {
                        User user = response.body().getResults().getAppUser();
                        // The holder's data is copied even when the last login failed. In that
                        // case the stored user gets a null token.
                        if (accessToken.getValue() != null) {
                            user.setUserToken(accessToken.getValue().data);
                        }
                        // Multiple-accounts mode stores the user with saveMultipleUsers. Otherwise
                        // the single saved user is replaced.
                        if (prefManager.isMultipleAccountsEnabled()) {
                            prefManager.saveMultipleUsers(user);
                        } else {
                            prefManager.saveAppUser(user);
                        }

                        appUserLiveData.setValue(Resource.success(response.body().getResults().getAppUser()));
                    } else {
                        appUserLiveData.setValue(Resource.error(response.message(), null));
                    }
                } else {
                    // Every non-2xx status is reported as "Unauthorized".
                    appUserLiveData.setValue(Resource.error("Unauthorized", null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<AppUserResponse> call, @NonNull Throwable t) {
                appUserLiveData.setValue(Resource.error("Connection", null));
            }
        });
    }

    /**
     * Private. It runs only through isUserExist, which returns checkUserExistence right after
     * starting the call.
     */
    private void checkUserName(String username) {
        checkUserExistence.setValue(Resource.loading(false));
        apiService.checkUsernameTaken(username).enqueue(new Callback<CheckUserResponse>() {
            @Override
            public void onResponse(@NonNull Call<CheckUserResponse> call, @NonNull Response<CheckUserResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        // Only the exact message "username_taken" maps to true. Any other message
                        // under a "success" status counts as an available username.
                        if (response.body().getResults().getMessage().equals("username_taken")) {
                            checkUserExistence.setValue(Resource.success(true));
                        } else {
                            checkUserExistence.setValue(Resource.success(false));
                        }
                    }
                } else {
                    // An error here still carries data false. Observers that read only data would
                    // treat "unknown" as "available".
                    checkUserExistence.setValue(Resource.error("Fails to get 200", false));
                }
            }

            @Override
            public void onFailure(@NonNull Call<CheckUserResponse> call, @NonNull Throwable t) {
                checkUserExistence.setValue(Resource.error("connection", false));
            }
        });
    }

    /**
     * The email is sent as a text/plain RequestBody part, not inside a JSON object.
     */
    public void createPasswordResetCode(String email) {
        RequestBody emailRequest = RequestBody.create(email, MediaType.parse("text/plain"));
        resetCode.setValue(Resource.loading(null));
        apiService.resetCodePassword(emailRequest).enqueue(new Callback<CheckUserResponse>() {
            @Override
            public void onResponse(@NonNull Call<CheckUserResponse> call, @NonNull Response<CheckUserResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        // The success value is the reset code string taken directly from the
                        // server reply.
                        resetCode.setValue(Resource.success(response.body().getResults().getCode_insecure()));
                    } else {
                        resetCode.setValue(Resource.error("Fails to get a reset code", null));
                    }
                } else {
                    resetCode.setValue(Resource.error("Unauthorized", null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<CheckUserResponse> call, @NonNull Throwable t) {
                resetCode.setValue(Resource.error("Connection", null));
            }
        });
    }

    public LiveData<Resource<String>> getResetCode() {
        return resetCode;
    }

    /**
     * A reply counts as valid only when status is "success" and message is "code_valid". Any other
     * combination on a 2xx reply becomes error "Reset code is invalid".
     */
    public void checkPasswordResetCode(String code) {
        checkResetCode.setValue(Resource.loading(false));
        apiService.checkPasswordResetCode(code).enqueue(new Callback<CheckUserResponse>() {
            @Override
            public void onResponse(@NonNull Call<CheckUserResponse> call, @NonNull Response<CheckUserResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")
                            && response.body().getResults().getMessage().equals("code_valid")) {
                        checkResetCode.setValue(Resource.success(true));
                    } else {
                        checkResetCode.setValue(Resource.error("Reset code is invalid", false));
                    }
                } else {
                    checkResetCode.setValue(Resource.error("Unauthorized", false));
                }
            }

            @Override
            public void onFailure(@NonNull Call<CheckUserResponse> call, @NonNull Throwable t) {
                checkResetCode.setValue(Resource.error("Connection", false));
            }
        });
    }

    public LiveData<Resource<Boolean>> getCheckResetCode() {
        return checkResetCode;
    }

    /**
     * The code and the new password are each sent as text/plain parts. A 2xx reply whose status is
     * not "success" is reported as "Invalid reset code".
     */
    public void resetPasswordByCode(String code, String newPassword) {
        RequestBody codeRequest = RequestBody.create(code, MediaType.parse("text/plain"));
        RequestBody passwordRequest = RequestBody.create(newPassword, MediaType.parse("text/plain"));
        resetPassword.setValue(Resource.loading(false));
        apiService.resetPasswordUsingCode(codeRequest, passwordRequest).enqueue(new Callback<CheckUserResponse>() {
            @Override
            public void onResponse(@NonNull Call<CheckUserResponse> call, @NonNull Response<CheckUserResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        resetPassword.setValue(Resource.success(true));
                    } else {
                        resetPassword.setValue(Resource.error("Invalid reset code", false));
                    }
                } else {
                    resetPassword.setValue(Resource.error("Unauthorized", false));
                }
            }

            @Override
            public void onFailure(@NonNull Call<CheckUserResponse> call, @NonNull Throwable t) {
                resetPassword.setValue(Resource.error("Connection", false));
            }
        });

    }

    public LiveData<Resource<Boolean>> getResetPassword() {
        return resetPassword;
    }

    /**
     * Both passwords are wrapped in a ResetPasswordCodeRequest with fields current and
     * new_password. A 2xx reply whose status is not "success" is reported as
     * "current_password_incorrect", which lets the UI single out a wrong current password.
     */
    public void changeCurrentPassword(String currentPassword, String newPassword) {
        changePassword.setValue(Resource.loading(false));
        ResetPasswordCodeRequest resetRequest = new ResetPasswordCodeRequest();
        resetRequest.setCurrent(currentPassword);
        resetRequest.setNew_password(newPassword);
        apiService.changeCurrentPassword(resetRequest).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        changePassword.setValue(Resource.success(true));
                    } else {
                        changePassword.setValue(Resource.error("current_password_incorrect", false));
                    }
                } else {
                    changePassword.setValue(Resource.error("Unauthorized", false));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                changePassword.setValue(Resource.error("Connection", false));
            }
        });

    }

    public LiveData<Resource<Boolean>> isCurrentPasswordChanged() {
        return changePassword;
    }

    /**
     * Reached through savePaymentProfileResponse. It writes the full-response holder and the flag
     * holder together, always with matching messages, so either one can be observed.
     */
    private void createUserProfilePayment(PaymentProfileRequest paymentProfileRequest) {
        createUserPaymentProf.setValue(Resource.loading(null));
        isUserProfilePaymentCreated.setValue(Resource.loading(false));
        apiService.createUserPaymentProfile(paymentProfileRequest).enqueue(new Callback<UserPaymentProfileResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserPaymentProfileResponse> call, @NonNull Response<UserPaymentProfileResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("success")) {
                            createUserPaymentProf.setValue(Resource.success(response.body()));
                            isUserProfilePaymentCreated.setValue(Resource.success(true));
                        } else {
                            createUserPaymentProf.setValue(Resource.error("Failed to create profile", null));
                            isUserProfilePaymentCreated.setValue(Resource.error("Failed to create profile", false));
                        }
                    }
                } else {
                    createUserPaymentProf.setValue(Resource.error("Unauthorized", null));
                    isUserProfilePaymentCreated.setValue(Resource.error("Unauthorized", false));
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserPaymentProfileResponse> call, @NonNull Throwable t) {
                createUserPaymentProf.setValue(Resource.error("Connection", null));
                isUserProfilePaymentCreated.setValue(Resource.error("Connection", false));
            }
        });
    }

    /**
     * Same flow as createUserProfilePayment, but targets the given paymentId. Failure messages
     * reuse the "Failed to create profile" text.
     */
    private void updateUserProfilePayment(int paymentId, PaymentProfileRequest paymentProfileRequest) {
        updateUserPaymentProf.setValue(Resource.loading(null));
        isUserProfileUpdated.setValue(Resource.loading(false));
        apiService.updateUserPaymentProfile(paymentId, paymentProfileRequest).enqueue(new Callback<UserPaymentProfileResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserPaymentProfileResponse> call, @NonNull Response<UserPaymentProfileResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("success")) {
                            updateUserPaymentProf.setValue(Resource.success(response.body()));
                            isUserProfileUpdated.setValue(Resource.success(true));
                        } else {
                            updateUserPaymentProf.setValue(Resource.error("Failed to create profile", null));
                            isUserProfileUpdated.setValue(Resource.error("Failed to create profile", false));
                        }
                    }
                } else {
                    updateUserPaymentProf.setValue(Resource.error("Unauthorized", null));
                    isUserProfileUpdated.setValue(Resource.error("Unauthorized", false));
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserPaymentProfileResponse> call, @NonNull Throwable t) {
                updateUserPaymentProf.setValue(Resource.error("Connection", null));
                isUserProfileUpdated.setValue(Resource.error("Connection", false));
            }
        });
    }

    /**
     * Starts the delete and returns the shared holder. The loading state carries null data, unlike
     * other Boolean holders that use false, so observers reading data during loading must allow
     * null.
     */
    public LiveData<Resource<Boolean>> isUserPaymentProfileDeleted(int paymentID) {
        isPaymentDeleted.setValue(Resource.loading(null));
        apiService.deleteUserPaymentProfile(paymentID).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("success")) {
                            isPaymentDeleted.setValue(Resource.success(true));
                        } else {
                            isPaymentDeleted.setValue(Resource.error("Fails to delete user profile", false));
                        }
                    }
                } else {
                    isPaymentDeleted.setValue(Resource.error("Unauthorized", false));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                isPaymentDeleted.setValue(Resource.error("Connection", false));
            }
        });
        return isPaymentDeleted;
    }

    /**
     * Results go to userPaymentProfiles, which getUserPaymentProfiles exposes. Every non-2xx
     * status is reported as "Unauthorized".
     */
    public void fetchUserPaymentProfiles() {
        userPaymentProfiles.setValue(Resource.loading(null));
        apiService.fetchAppUserPaymentProfiles().enqueue(new Callback<UserPaymentProfileResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserPaymentProfileResponse> call, @NonNull Response<UserPaymentProfileResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("success")) {
                            userPaymentProfiles.setValue(Resource.success(response.body().getResults().getPaymentProfiles().getGoogle()));
                        } else {
                            userPaymentProfiles.setValue(Resource.error("Fails to fetch payment profile", null));
                        }
                    }
                } else {
                    userPaymentProfiles.setValue(Resource.error("Unauthorized", null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserPaymentProfileResponse> call, @NonNull Throwable t) {
                userPaymentProfiles.setValue(Resource.error("Connection", null));
            }
        });
    }

    /**
     * Publishes only the addresses list from the reply, not the whole UserAddressResponse.
     */
    public void fetchAppUserAddresses() {
        userAddressesResponse.setValue(Resource.loading(null));
        apiService.fetchAppUserAddress().enqueue(new Callback<UserAddressResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserAddressResponse> call, @NonNull Response<UserAddressResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("success")) {
                            userAddressesResponse.setValue(Resource.success(response.body().getResults().getAddresses()));
                        } else {
                            userAddressesResponse.setValue(Resource.error("Fails to fetch user address", null));
                        }
                    }
                } else {
                    userAddressesResponse.setValue(Resource.error("Unauthorized", null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserAddressResponse> call, @NonNull Throwable t) {
                userAddressesResponse.setValue(Resource.error("Connection", null));
            }
        });
    }

    /**
     * Reached through saveCreatedAddress. saveUserAddress carries the full reply and
     * isUserAddressCreated carries the flag; both always change together.
     */
    private void createUserAddress(UserAddressRequest userAddress) {
        saveUserAddress.setValue(Resource.loading(null));
        isUserAddressCreated.setValue(Resource.loading(false));
        apiService.createUserAddress(userAddress).enqueue(new Callback<UserAddressResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserAddressResponse> call, @NonNull Response<UserAddressResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("success")) {
                            saveUserAddress.setValue(Resource.success(response.body()));
                            isUserAddressCreated.setValue(Resource.success(true));
                        } else {
                            saveUserAddress.setValue(Resource.error("Fails to create user address", null));
                            isUserAddressCreated.setValue(Resource.error("Fails to create user address", false));
                        }
                    }
                } else {
                    saveUserAddress.setValue(Resource.error("Unauthorized", null));
                    isUserAddressCreated.setValue(Resource.error("Unauthorized", false));
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserAddressResponse> call, @NonNull Throwable t) {
                saveUserAddress.setValue(Resource.error("Connection", null));
                isUserAddressCreated.setValue(Resource.error("Connection", false));
            }
        });
    }

    /**
     * Same flow as createUserAddress, but for an existing addressId. Failure messages reuse the
     * create text "Fails to create user address".
     */
    private void updateUserAddress(int addressId, UserAddressRequest userAddress) {
        saveUpdateAddress.setValue(Resource.loading(null));
        isAddressUpdated.setValue(Resource.loading(false));
        apiService.updateUserAddress(addressId, userAddress).enqueue(new Callback<UserAddressResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserAddressResponse> call, @NonNull Response<UserAddressResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("success")) {
                            saveUpdateAddress.setValue(Resource.success(response.body()));
                            isAddressUpdated.setValue(Resource.success(true));
                        } else {
                            saveUpdateAddress.setValue(Resource.error("Fails to create user address", null));
                            isAddressUpdated.setValue(Resource.error("Fails to create user address", false));
                        }
                    }
                } else {
                    saveUpdateAddress.setValue(Resource.error("Unauthorized", null));
                    isAddressUpdated.setValue(Resource.error("Unauthorized", false));
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserAddressResponse> call, @NonNull Throwable t) {
                saveUpdateAddress.setValue(Resource.error("Connection", null));
                isAddressUpdated.setValue(Resource.error("Connection", false));
            }
        });
    }

    /**
     * Sends the JsonObject unchanged to a full URL passed as the first argument, not to a path on
     * the usual API host. Success is judged by response_code equal to the string "100", not by a
     * status field.
     */
    private void createUserPaymentTransaction(JsonObject data) {
        saveUserPayment.setValue(Resource.loading(null));
        isPaymentSucceed.setValue(Resource.loading(false));
        apiService.createUserPaymentByToken("https://www.paytabs.com/apiv3/tokenized_transaction_prepare", data).enqueue(new Callback<PayTabsResponse>() {
            @Override
            public void onResponse(@NonNull Call<PayTabsResponse> call, @NonNull Response<PayTabsResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getResponse_code().equals("100")) {
                            saveUserPayment.setValue(Resource.success(response.body()));
                            isPaymentSucceed.setValue(Resource.success(true));
                        } else {
                            saveUserPayment.setValue(Resource.error("Fails to create  payment transaction", null));
                            isPaymentSucceed.setValue(Resource.error("Fails to create  payment transaction", false));
                        }
                    } else {
                        saveUserPayment.setValue(Resource.error("Unauthorized", null));
                        isPaymentSucceed.setValue(Resource.error("Unauthorized", false));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PayTabsResponse> call, @NonNull Throwable t) {
                saveUserPayment.setValue(Resource.error("Connection", null));
                isPaymentSucceed.setValue(Resource.error("Connection", false));
            }
        });
    }


    /**
     * Starts the transaction and returns the full-reply holder. isPaymentTransactionSucceed
     * exposes the matching flag.
     */
    public LiveData<Resource<PayTabsResponse>> savePaymentTransaction(JsonObject data) {
        createUserPaymentTransaction(data);
        return saveUserPayment;
    }

    public LiveData<Resource<Boolean>> isPaymentTransactionSucceed() {
        return isPaymentSucceed;
    }

    /**
     * Starts the create and returns the full-response holder. isPaymentProfileSaved exposes the
     * matching flag.
     */
    public LiveData<Resource<UserPaymentProfileResponse>> savePaymentProfileResponse(PaymentProfileRequest paymentProfileRequest) {
        createUserProfilePayment(paymentProfileRequest);
        return createUserPaymentProf;
    }

    /**
     * Starts the update and returns the full-response holder. isPaymentProfileUpdated exposes the
     * matching flag.
     */
    public LiveData<Resource<UserPaymentProfileResponse>> getUpdatedProfileResponse(int paymentId, PaymentProfileRequest paymentProfileRequest) {
        updateUserProfilePayment(paymentId, paymentProfileRequest);
        return updateUserPaymentProf;
    }

    public LiveData<Resource<List<GooglePaymentProfile>>> getUserPaymentProfiles() {
        return userPaymentProfiles;
    }

    public LiveData<Resource<List<UserAddress>>> getUserAddresses() {
        return userAddressesResponse;
    }

    /**
     * Starts the create and returns the full-reply holder. isUserAddressSaved exposes the matching
     * flag.
     */
    public LiveData<Resource<UserAddressResponse>> saveCreatedAddress(UserAddressRequest userAddressRequest) {
        createUserAddress(userAddressRequest);
        return saveUserAddress;
    }

    /**
     * Starts the update and returns the full-reply holder. isUserAddressUpdated exposes the
     * matching flag.
     */
    public LiveData<Resource<UserAddressResponse>> saveUpdatedAddress(int addressId, UserAddressRequest userAddressRequest) {
        updateUserAddress(addressId, userAddressRequest);
        return saveUpdateAddress;
    }

    public LiveData<Resource<User>> getAppUser() {
        return appUserLiveData;
    }

    public LiveData<Resource<List<User>>> getAppUsers() {
        return appUsersLiveData;
    }

    public LiveData<Resource<Boolean>> getIsLoggedIn() {
        return isLoggedIn;
    }

    public LiveData<Resource<Boolean>> getIsRegistered() {
        return isRegistered;
    }

    public LiveData<Resource<String>> getAccessToken() {
        return accessToken;
    }

    /**
     * Starts the username check and returns the shared holder, which is already in the loading
     * state.
     */
    public LiveData<Resource<Boolean>> isUserExist(String username) {
        checkUserName(username);
        return checkUserExistence;
    }

    public LiveData<Resource<Boolean>> isPaymentProfileSaved() {
        return isUserProfilePaymentCreated;
    }

    public LiveData<Resource<Boolean>> isPaymentProfileUpdated() {
        return isUserProfileUpdated;
    }

    public LiveData<Resource<Boolean>> isUserAddressSaved() {
        return isUserAddressCreated;
    }

    public LiveData<Resource<Boolean>> isUserAddressUpdated() {
        return isAddressUpdated;
    }

    /**
     * Replaces the login state directly, for example to publish a logout. Like every setter here
     * it uses setValue, so it must be called on the main thread.
     */
    public void setIsLoggedIn(Resource<Boolean> isLoggedIn) {
        this.isLoggedIn.setValue(isLoggedIn);
    }

    /**
     * Replaces the registration state directly, so other code can reset a finished registration
     * result before observing again.
     */
    public void setIsRegistered(Resource<Boolean> isRegistered) {
        this.isRegistered.setValue(isRegistered);
    }
}
