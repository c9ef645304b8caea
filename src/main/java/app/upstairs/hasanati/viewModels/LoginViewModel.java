/*
 * View model for sign-in and sign-up that passes credentials and requests to UserRepository and
 * exposes that repository's LiveData. Password login and registration only trigger the repository,
 * and their results are read through isLoggedIn, accessToken and isRegistered, which return
 * repository LiveData directly. Social login is different: its result is copied into a local
 * LiveData that is read through isSocialLoggedIn.
 */
package app.upstairs.hasanati.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.requests.RegisterRequest;
import app.upstairs.hasanati.data.models.requests.SocialLoginRequest;
import app.upstairs.hasanati.data.repositories.UserRepository;

public class LoginViewModel extends AndroidViewModel {
    private final UserRepository userRepository;
    private final MutableLiveData<Resource<Boolean>> isLoggedIn;
    public LoginViewModel(Application mApplication) {
        super(mApplication);
        userRepository = UserRepository.getInstance(mApplication.getApplicationContext());
        // Resets the repository's login state to an error carrying false, so observers of
        // isLoggedIn start from a not-logged-in value when this view model is built.
        userRepository.setIsLoggedIn(Resource.error("NOT LOGGED IN", false));
        isLoggedIn = new MutableLiveData<>();
    }

    public void attemptLogin(String userName, String password) {
        userRepository.getLoginResponse(userName, password);
    }

    public void attemptSocialLogin(SocialLoginRequest socialLoginRequest, LifecycleOwner lifecycleOwner) {
        isLoggedIn.setValue(Resource.loading(false));
        userRepository.attemptSocialLogin(socialLoginRequest);
        // Each call attaches a new observer, which detaches only after an ERROR that has a message
        // or a SUCCESS that has data; removeObservers drops every observer this owner has on that
        // LiveData. An ERROR without a message leaves the observer attached and the local state at
        // loading.
        userRepository.getSocialLoginResponse().observe(lifecycleOwner, resource -> {
                    switch (resource.status) {
                        case ERROR:
                            if (resource.message != null) {
                                isLoggedIn.setValue(Resource.error(resource.message, false));
                                userRepository.getSocialLoginResponse().removeObservers(lifecycleOwner);
                            }
                            break;
                        case SUCCESS:
                            if (resource.data != null) {
                                isLoggedIn.setValue(Resource.success(true));
                                userRepository.getSocialLoginResponse().removeObservers(lifecycleOwner);
                            }
                    }
                }
        );
    }

    public LiveData<Resource<Boolean>> isSocialLoggedIn() {
        return isLoggedIn;
    }

    public void attemptRegister(RegisterRequest registerRequest) {
        userRepository.getRegisterResponse(registerRequest);
    }

    public LiveData<Resource<Boolean>> isLoggedIn() {
        return userRepository.getIsLoggedIn();
    }

    public LiveData<Resource<String>> accessToken() {
        return userRepository.getAccessToken();
    }

    public LiveData<Resource<Boolean>> isRegistered() {
        return userRepository.getIsRegistered();
    }

    public LiveData<Resource<Boolean>> isUserExist(String userName) {
        return userRepository.isUserExist(userName);
    }
}
