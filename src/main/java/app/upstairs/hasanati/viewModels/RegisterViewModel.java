/*
 * Thin view model that hands a registration request to UserRepository and returns that
 * repository's LiveData of the login response, so callers observe the result directly instead of
 * reading state held here.
 */
package app.upstairs.hasanati.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.requests.RegisterRequest;
import app.upstairs.hasanati.data.models.responses.LoginResponse;
import app.upstairs.hasanati.data.repositories.UserRepository;

public class RegisterViewModel extends AndroidViewModel {

    private UserRepository userRepository;

    public RegisterViewModel(Application application) {
        super(application);
        this.userRepository = UserRepository.getInstance(application.getApplicationContext());
    }

    public LiveData<Resource<LoginResponse>> registerUser(RegisterRequest registerRequest) {
        return userRepository.getRegisterResponse(registerRequest);
    }
}
