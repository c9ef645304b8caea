/*
 * Shows a sign-in form whose username and password fields are copied into two fields of the
 * fragment on every edit. Each edit then calls checkLogin, which swaps the next button's drawables
 * and animates its width: wide when both values are non-empty, back to 135dp otherwise. The host
 * must implement OnFragmentInteractionListener, which onAttach checks. Every action (sign-up,
 * Google, Facebook, forgot password and the login attempt) is passed to that listener rather than
 * handled here. onDestroyView clears the password, then drops the binding and detaches the
 * animators' update listeners.
 */
package app.upstairs.hasanati.ui.fragments.registrationFragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.databinding.FragmentLoginBinding;
import app.upstairs.hasanati.helpers.ScreenHelper;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.flexbox.FlexboxLayout;
import com.google.firebase.auth.FirebaseAuth;

public class LoginFragment extends Fragment {

    /**
     * Copies of the field texts, kept current by the TextWatchers below. An empty string means not
     * entered, which checkLogin and checkValidation test with equals("").
     */
    private String username = "";
    private String password = "";
    private FragmentLoginBinding binding;
    private OnFragmentInteractionListener mListener;
    /**
     * The last animators started by checkLogin. They are kept so onDestroyView can remove their
     * update listeners; each checkLogin call replaces the matching reference.
     */
    private ValueAnimator expandAnim;
    private ValueAnimator collapseAnim;

    public LoginFragment() {
        // Required empty public constructor
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginBinding.inflate(inflater, container, false);

        final FlexboxLayout view = binding.getRoot();

        //Close keyboard when clicking anywhere in parent view
        MethodsUtility.hideKeyboardOnTouchScreen(getActivity(), view);

        // Runs once with both values empty, so the button starts in its collapsed style. Before
        // the first layout pass the measured width is still 0, so this first collapse grows the
        // button from 0 to 135dp.
        checkLogin();

        binding.forgotPassword.setBackgroundResource(R.drawable.underline_orange);

        //Adding onClick listeners to register values to variables
        binding.signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);

                // Clearing a typed password before leaving fires the password watcher, which
                // resets password to "" and collapses the button.
                if (!binding.passEt.getText().toString().equals("")) {
                    binding.passEt.setText("");
                    binding.passEt.clearFocus();
                }
                // mListener was set in onAttach, which throws if the host cannot supply it.
                mListener.showSignUpForm();
            }
        });

        binding.googleLoginBtn.setOnClickListener(this::onGoogleLoginClicked);
        binding.fbLoginBtn.setOnClickListener(this::onFBLoginClicked);
        binding.forgotPassword.setOnClickListener(this::setForgotPassword);
        binding.btnNext.setOnClickListener(this::login);

        binding.nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                //Dynamic text size depending on length
                MethodsUtility.changeTextSize(binding.nameEt);

                // Copy the text before checkLogin, since checkLogin reads only the fields, not the
                // views.
                username = binding.nameEt.getText().toString();

                checkLogin();
            }
        });

        binding.passEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                password = binding.passEt.getText().toString();

                checkLogin();
            }
        });


        return view;
    }

    @Override
    public void onAttach(Context context) {
        Log.i("LifeCycle", "Attach: ");
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time instead of at its first
        // click.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnWarningFragmentInteractionListener");
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onGoogleLoginClicked(View view) {
        mListener.loginWithGoogle();
    }

    public void onFBLoginClicked(View view) {
        // If a Facebook token is present, both the Facebook and Firebase sessions are signed out
        // first, so the listener starts a fresh Facebook login.
        if(AccessToken.getCurrentAccessToken()!=null){
            LoginManager.getInstance().logOut();
            FirebaseAuth.getInstance().signOut();
        }

        mListener.loginWithFb();
    }

    public void setForgotPassword(View view) {

        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);

        mListener.showForgotPassword();
    }

    /**
     * The keyboard is hidden whether or not validation passes.
     */
    public void login(View view) {
        MethodsUtility.hideSoftKeyboard(requireActivity());

        if (checkValidation()) {
            MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);

            // Reads the views directly; the watchers keep these equal to username and password.
            mListener.attemptLogin(binding.nameEt.getText().toString(), binding.passEt.getText().toString());
        }

    }

    /**
     * Returns true only when both values are non-empty. Otherwise it vibrates and shakes one
     * field: nameEt when both are empty, passEt when only the password is empty. When only the
     * username is empty, nothing shakes.
     */
    private boolean checkValidation() {
        if (!username.equals("") && !password.equals(""))
            return true;

        MethodsUtility.vibratePhone(requireActivity());

        //Shake the empty field with the error animation
        if (username.equals("") && password.equals("")) {
            binding.nameEt.startAnimation(MethodsUtility.vibrateError());

        } else if (password.equals("")) {
            binding.passEt.startAnimation(MethodsUtility.vibrateError());

        }

        return false;
    }

    private void checkLogin() {
        // Either value empty gives the collapsed style. The width animates over 300 ms from the
        // current measured width to 135dp.
        if (username.equals("") || password.equals("")) {
            binding.btnNext.setBackgroundResource(R.drawable.next_btn);
            binding.arrowNext.setImageResource(R.drawable.arrow);

            collapseAnim = ValueAnimator.ofInt(binding.btnNext.getMeasuredWidth(), ScreenHelper.dpToPixel(135));
            collapseAnim.addUpdateListener(valueAnimator -> {
                int val = (Integer) valueAnimator.getAnimatedValue();

                // The animation can still be running after onDestroyView sets binding to null, so
                // each frame checks first.
                if (binding != null && binding.btnNext != null) {
                    ViewGroup.LayoutParams layoutParams = binding.btnNext.getLayoutParams();
                    layoutParams.width = val;
                    binding.btnNext.setLayoutParams(layoutParams);
                }

            });
            collapseAnim.setDuration(300);
            collapseAnim.start();
        } else {
            binding.btnNext.setBackgroundResource(R.drawable.orange);
            binding.arrowNext.setImageResource(R.drawable.arrow_yellow);

            // The expanded target is the login layout width minus 120dp. For example, a 1080 px
            // layout with dpToPixel(120) returning 360 gives 720 px.
            expandAnim = ValueAnimator.ofInt(binding.btnNext.getMeasuredWidth(), binding.loginLayout.getMeasuredWidth() - ScreenHelper.dpToPixel(120));
            expandAnim.addUpdateListener(valueAnimator -> {
                int val = (Integer) valueAnimator.getAnimatedValue();

                if (binding != null && binding.btnNext != null) {
                    ViewGroup.LayoutParams layoutParams = binding.btnNext.getLayoutParams();
                    layoutParams.width = val;
                    binding.btnNext.setLayoutParams(layoutParams);
                }

            });
            expandAnim.setDuration(300);
            expandAnim.start();

        }

    }

    @Override
    public void onDestroyView() {
        Log.i("LifeCycle", "Destroy: ");
        super.onDestroyView();
        Log.i("LEAKS", "onDestroyView: Login Fragment Destroyed");

        // This must run before binding is nulled. setText fires the password watcher, which reads
        // binding and calls checkLogin.
        binding.passEt.setText("");
        binding.passEt.clearFocus();
        binding = null;

        // Removing the update listeners stops a running animator from writing layout params to a
        // destroyed view.
        if(expandAnim!=null){
            expandAnim.removeAllUpdateListeners();
            expandAnim = null;
        }

        if(collapseAnim != null){
            collapseAnim.removeAllUpdateListeners();
            collapseAnim = null;
        }


    }

    /**
     * The host side of the form; getAppUser is never called from this class.
     */
    public interface OnFragmentInteractionListener {

        void showSignUpForm();

        void getAppUser();

        void loginWithGoogle();

        void loginWithFb();

        void showForgotPassword();

        void attemptLogin(String username, String password);
    }
}
