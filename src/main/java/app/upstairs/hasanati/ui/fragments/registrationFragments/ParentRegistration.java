/*
 * Collects a parent's username, password, password confirmation and email, plus a privacy-policy
 * checkbox. TextWatchers copy each field into a String, and the first edit after an error clears
 * it. Every change runs checkIfFinish, which expands the next button when all four values are
 * non-empty and the box is checked, and collapses it otherwise. Pressing next runs checkValidation
 * for length, match and email rules, and marks failing fields with setBackgroundError. When
 * validation passes, it asks the host through checkIfUserTaken whether the name exists, and calls
 * saveParentsForm only when it is free. The back press, back arrow and sign-in link all lead to
 * redirectToSignIn.
 */
package app.upstairs.hasanati.ui.fragments.registrationFragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.enums.Status;
import app.upstairs.hasanati.databinding.FragmentParentRegistrationBinding;
import app.upstairs.hasanati.helpers.ScreenHelper;
import app.upstairs.hasanati.utilities.MethodsUtility;

public class ParentRegistration extends Fragment {

    /**
     * Copies of the field texts, starting empty. checkIfFinish tests only their lengths, while
     * checkValidation applies the real rules.
     */
    private String username = "";
    private String password = "";
    private String confirmPassword = "";
    private String email = "";
    private FragmentParentRegistrationBinding binding;
    private OnFragmentInteractionListener mListener;


    public ParentRegistration() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments; all state comes from user input.
     */
    public static ParentRegistration newInstance() {
        return new ParentRegistration();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentParentRegistrationBinding.inflate(inflater, container, false);
        final FrameLayout view = binding.getRoot();

        binding.signIn.setBackgroundResource(R.drawable.underline_orange);
        binding.termOfUseTv.setBackgroundResource(R.drawable.underline_orange);
        binding.privacyPolicyTv.setBackgroundResource(R.drawable.underline_orange);

        //Close keyboard when clicking anywhere in parent view
        MethodsUtility.hideKeyboardOnTouchScreen(getActivity(), view);

        // Registered with the view lifecycle owner, so the callback is removed when the view is
        // destroyed. While active, system back goes to sign-in instead of the default pop.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                mListener.redirectToSignIn();
            }
        });

        binding.backward.setOnClickListener(this::goBackward);
        binding.signIn.setOnClickListener(this::goBackward);
        binding.privacyPolicyTv.setOnClickListener(this::setPrivacyPolicy);
        binding.termOfUseTv.setOnClickListener(this::setTermOfUse);
        binding.btnNext.setOnClickListener(this::childRegistration);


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

                // A field marked by setBackgroundError keeps its message and red background only
                // until its next edit. Here the error is dropped and the normal background
                // restored.
                if (binding.nameEt.getError() != null) {
                    binding.nameEt.setError(null);
                    binding.nameEt.setBackground(ResourcesCompat.getDrawable(requireActivity().getResources(), R.drawable.fields_input, requireActivity().getTheme()));
                }

                // Copy before checkIfFinish, which reads only these fields.
                username = binding.nameEt.getText().toString();

                checkIfFinish();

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

                // Same error reset as for the name field; the other fields follow this pattern.
                if (binding.passEt.getError() != null) {
                    binding.passEt.setError(null);
                    binding.passEt.setBackground(ResourcesCompat.getDrawable(requireActivity().getResources(), R.drawable.fields_input, requireActivity().getTheme()));
                }

                password = binding.passEt.getText().toString();

                checkIfFinish();

            }
        });

        binding.confirmPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (binding.confirmPass.getError() != null) {
                    binding.confirmPass.setError(null);
                    binding.confirmPass.setBackground(ResourcesCompat.getDrawable(requireActivity().getResources(), R.drawable.fields_input, requireActivity().getTheme()));
                }

                // Matching against password happens only in checkValidation; checkIfFinish just
                // checks that confirmPassword is non-empty.
                confirmPassword = binding.confirmPass.getText().toString();

                checkIfFinish();
            }
        });

        binding.emailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                MethodsUtility.changeTextSize(binding.emailEt);

                if (binding.emailEt.getError() != null) {
                    binding.emailEt.setError(null);
                    binding.emailEt.setBackground(ResourcesCompat.getDrawable(requireActivity().getResources(), R.drawable.fields_input, requireActivity().getTheme()));
                }

                email = binding.emailEt.getText().toString();

                checkIfFinish();
            }
        });

        // Ticking or unticking the box re-evaluates the button just like a text edit does.
        binding.privacyPolicyCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                checkIfFinish();
            }
        });



        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Log.i("Constraints", "onAttach: ");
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
        // Cleared on detach, so listener calls are only valid while attached.
        mListener = null;
    }

    public void goBackward(View view) {

        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);

        mListener.redirectToSignIn();
    }

    public void setPrivacyPolicy(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);

        mListener.loadPrivacy();
    }

    public void setTermOfUse(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);

        mListener.loadTermOfUse();

    }

    /**
     * The username check is asynchronous, so a successful validation only starts checkUsername,
     * and saving happens later in its observer.
     */
    public void childRegistration(View view) {
        MethodsUtility.hideSoftKeyboard(requireActivity());

        if (checkValidation()) {

            MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);

            checkUsername(username);

        }

    }

    private void checkIfFinish() {
        // Checks only presence plus the checkbox. A 1-character username still expands the button,
        // and checkValidation rejects it when next is pressed.
        if (username.length() > 0 && password.length() > 0 && email.length() > 0 && confirmPassword.length() > 0 && binding.privacyPolicyCb.isChecked()) {
            binding.btnNext.setBackgroundResource(R.drawable.orange);
            binding.arrowNext.setImageResource(R.drawable.arrow_yellow);

            Log.i("Constraints", "checkIfFinish: " + binding.btnNext.getMeasuredWidth() + " " + binding.parentLayout.getMeasuredHeight());

            // A new animator is made for each call and not kept. Its target is the parent layout
            // width minus 120dp, the same rule as the sign-in screen.
            ValueAnimator anim = ValueAnimator.ofInt(binding.btnNext.getMeasuredWidth(), binding.parentLayout.getMeasuredWidth() - ScreenHelper.dpToPixel(120));
            anim.addUpdateListener(valueAnimator -> {
                int val = (Integer) valueAnimator.getAnimatedValue();

                // Guards frames that arrive after onDestroyView has set binding to null.
                if (binding != null && binding.btnNext != null) {
                    ViewGroup.LayoutParams layoutParams = binding.btnNext.getLayoutParams();
                    layoutParams.width = val;
                    binding.btnNext.setLayoutParams(layoutParams);
                }

            });
            anim.setDuration(300);
            anim.start();
        } else {
            binding.btnNext.setBackgroundResource(R.drawable.next_btn);
            binding.arrowNext.setImageResource(R.drawable.arrow);

            // Collapse target is a fixed 135dp, animated over 300 ms from the current measured
            // width.
            ValueAnimator anim = ValueAnimator.ofInt(binding.btnNext.getMeasuredWidth(), ScreenHelper.dpToPixel(135));
            anim.addUpdateListener(valueAnimator -> {
                int val = (Integer) valueAnimator.getAnimatedValue();

                if (binding != null && binding.btnNext != null) {
                    ViewGroup.LayoutParams layoutParams = binding.btnNext.getLayoutParams();
                    layoutParams.width = val;
                    binding.btnNext.setLayoutParams(layoutParams);
                }

            });
            anim.setDuration(300);
            anim.start();

        }

    }

    /**
     * Passes only if all of these hold: username length is 5 to 30, password length is 8 to 30,
     * the confirmation equals the password, and the email has at least 5 characters and passes
     * isValidEmail. For example, username "abcd" has length 4, so it fails, vibrates the phone and
     * runs errorMessages.
     */
    private Boolean checkValidation() {

        if (username.length() < 5 || username.length() > 30 || password.length() < 8 || password.length() > 30 || !confirmPassword.equals(password) || email.length() < 5 || !MethodsUtility.isValidEmail(email)) {
            MethodsUtility.vibratePhone(requireActivity());
            errorMessages();

            return false;
        }

        return true;
    }

    /**
     * Tests each field on its own, so several fields can be marked in one press.
     */
    private void errorMessages() {

        if (username.length() < 5 || username.length() > 30) {
            setBackgroundError(binding.nameEt, getResources().getString(R.string.name_error));
        }

        if (password.length() < 8) {
            setBackgroundError(binding.passEt, getResources().getString(R.string.error_pass));
        }
        if (!confirmPassword.equals(password)) {
            setBackgroundError(binding.confirmPass, getResources().getString(R.string.error_confirm));
        }
        if (email.length() < 5 || !MethodsUtility.isValidEmail(email)) {
            setBackgroundError(binding.emailEt, getResources().getString(R.string.error_email));
        }

    }

    /**
     * Shakes the field, swaps in the error background, and shows the message with an icon. The
     * icon is drawn at half its intrinsic size, because setError with a drawable uses the bounds
     * set on it.
     */
    private void setBackgroundError(EditText editText, String errorMsg) {
        editText.startAnimation(MethodsUtility.vibrateError());
        editText.setBackground(ResourcesCompat.getDrawable(requireActivity().getResources(), R.drawable.fields_input_error, requireActivity().getTheme()));

        Drawable errorIcon = ResourcesCompat.getDrawable(requireActivity().getResources(), R.drawable.ic_error2, requireActivity().getTheme());
        errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth() / 2, errorIcon.getIntrinsicHeight() / 2);
        editText.setError(errorMsg, errorIcon);
    }

    private void checkUsername(String username) {
        // The host supplies the LiveData, which is observed for the lifetime of this view.
        LiveData<Resource<Boolean>> taken = mListener.checkIfUserTaken(username);
        taken.observe(getViewLifecycleOwner(), booleanResource -> {
            // Emissions without SUCCESS status are ignored. On the first success the observers are
            // removed, so a later emission cannot mark the name or save the form a second time.
            if (booleanResource.status.equals(Status.SUCCESS)) {
                taken.removeObservers(getViewLifecycleOwner());
                // true means the name is taken, so the field gets the name_exist error. Otherwise
                // the form is saved using the password and email as they are when the answer
                // arrives.
                if (booleanResource.data.equals(true)) {
                    setBackgroundError(binding.nameEt, getResources().getString(R.string.name_exist));
                } else {
                    mListener.saveParentsForm(username, password, email);
                }
            }

        });
    }

    @Override
    public void onStop() {
        super.onStop();

        //Clear the password and email fields when the screen stops
        if(!binding.passEt.getText().toString().equals("") && !binding.confirmPass.getText().toString().equals(""))
        {
            binding.passEt.setText("");
            binding.passEt.clearFocus();

            binding.confirmPass.setText("");
            binding.confirmPass.clearFocus();

            binding.emailEt.setText("");
            binding.emailEt.clearFocus();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The animator listeners in checkIfFinish check for this null value before touching the
        // view.
        binding = null;
    }

    /**
     * Implemented by the host; checkIfUserTaken must return a LiveData that the fragment can
     * observe on the main thread.
     */
    public interface OnFragmentInteractionListener {

        void redirectToSignIn();

        void saveParentsForm(String username, String password, String email);

        LiveData<Resource<Boolean>> checkIfUserTaken(String username);

        void loadTermOfUse();

        void loadPrivacy();
    }
}
