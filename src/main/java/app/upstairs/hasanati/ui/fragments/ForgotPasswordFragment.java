/*
 * Walks a user through resetting a forgotten password in three sections of one layout: request a
 * code by email, enter the code, then enter and confirm a new password. Text watchers mirror each
 * field into a string; each button validates those strings and, if they pass, calls UserRepository
 * and observes the matching LiveData. A LOADING status starts a spinner tagged with the current
 * step, and cancelling that spinner on success reveals the next section or, after the last step,
 * removes the fragment. Failures go through stopOnError, which keeps the current section. The host
 * must implement OnFragmentInteractionListener.
 */
package app.upstairs.hasanati.ui.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.repositories.UserRepository;
import app.upstairs.hasanati.databinding.FragmentForgotPasswordBinding;
import app.upstairs.hasanati.utilities.MethodsUtility;

public class ForgotPasswordFragment extends Fragment {
    private FragmentForgotPasswordBinding binding;
    /**
     * Replaced each time a LOADING status arrives; its cancel listener carries the step whose next
     * section should appear.
     */
    private ObjectAnimator animator;
    /**
     * Field mirrors start empty, so untouched fields fail validation. resetCode is set from the
     * data of a successful code request.
     */
    private String changePass = "", confirmPass = "", email = "", code = "", resetCode;
    /**
     * Set in onCreateView from the application context and shared by all three requests.
     */
    private UserRepository userRepository;

    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentForgotPasswordBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();

        userRepository = UserRepository.getInstance(requireActivity().getApplicationContext());
        // The email section is shown first; the code and confirm sections are revealed only from
        // the spinner's cancel listener.
        binding.emailPasswordLayout.setVisibility(View.VISIBLE);

        // While the view exists, back presses are consumed here and remove this fragment instead
        // of running the activity's default handling. commitAllowingStateLoss lets the removal go
        // ahead even after state has been saved.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        requireActivity().getSupportFragmentManager().beginTransaction()
                                .remove(ForgotPasswordFragment.this).commitAllowingStateLoss();
                    }
                });

        binding.emailChangePassEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                email = binding.emailChangePassEt.getText().toString();
            }
        });

        binding.codeChangePassEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                 // Six characters is the length checkResetCode requires, so the keyboard hides
                 // when the code reaches that length.
                 code = binding.codeChangePassEt.getText().toString();
                if (code.length() == 6) {
                    MethodsUtility.hideSoftKeyboard(requireActivity());
                }
            }
        });

        binding.changePassEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changePass = binding.changePassEt.getText().toString();
            }
        });

        binding.confirmChangePassEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmPass = binding.confirmChangePassEt.getText().toString();
            }
        });

        binding.sendCodeBtn.setOnClickListener(this::setSendCode);
        binding.backBtn.setOnClickListener(this::backClicked);
        binding.sendAgainBtn.setOnClickListener(this::sendCodeAgain);
        binding.confirmBtn.setOnClickListener(this::setConfirmation);
        binding.checkCodeBtn.setOnClickListener(this::checkResetCode);

        return rootView;
    }

    public void setSendCode(View view) {
        // Rejects emails shorter than five characters or failing MethodsUtility.isValidEmail,
        // marking the field and vibrating; "a@b" fails on length alone. A valid email plays the
        // click and requests a code.
        if (email.equals("") || email.length() < 5 || !MethodsUtility.isValidEmail(email)) {
            binding.emailChangePassEt.setError(getResources().getString(R.string.error_email));
            MethodsUtility.vibratePhone(requireActivity());
        } else {
            MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3",
                    false);

            sendResetCode(email);
        }
    }

    /**
     * Removes this fragment the same way the back callback does.
     */
    public void backClicked(View view) {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .remove(this).commitAllowingStateLoss();
    }

    /**
     * Only swaps back to the email section; no new code is requested until the send button is
     * pressed again.
     */
    public void sendCodeAgain(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        binding.codePasswordLayout.setVisibility(View.GONE);
        binding.emailPasswordLayout.setVisibility(View.VISIBLE);
    }

    public void setConfirmation(View view) {
        // Passes when both fields are non-empty, equal and 8 to 30 characters long. On any failure
        // both fields are marked, whichever rule broke. The request pairs the new password with
        // the code typed in the code field.
        if (confirmPass.equals("") || changePass.equals("") || !confirmPass.equals(changePass) || changePass.length() < 8 || changePass.length() > 30) {
            binding.changePassEt.setError(getResources().getString(R.string.error_pass));
            binding.confirmChangePassEt.setError(getResources().getString(R.string.error_confirm));
            MethodsUtility.vibratePhone(requireActivity());
        } else {
            MethodsUtility.playSound(requireActivity().getApplicationContext(),
                    "asset:///clicking.mp3", false);
            confirmChangePassword(code, changePass);
        }
    }

    /**
     * Accepts any code of six or more characters. This overload takes the clicked View and hands
     * the text to the private String overload.
     */
    public void checkResetCode(View view) {
        if (code.equals("") || code.length() < 6) {
            binding.codeChangePassEt.setError(getResources().getString(R.string.error_code));
            MethodsUtility.vibratePhone(requireActivity());
        } else {
            MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
            checkResetCode(code);
        }
    }

    /**
     * Each call registers another observer on the shared LiveData; it removes itself on any
     * SUCCESS or on an ERROR that carries a message.
     */
    private void sendResetCode(String email) {
        // The request posts LOADING first, so the observer starts from this request and not from
        // a previous answer the shared repository still holds.
        userRepository.createPasswordResetCode(email);
        userRepository.getResetCode().observe(getViewLifecycleOwner(), new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                switch (stringResource.status) {
                    case SUCCESS:
                        // Cancelling the spinner here runs its EMAIL listener, which swaps to the
                        // code section.
                        if (stringResource.data != null) {
                            resetCode = stringResource.data;
                            cancelAnimation();
                        }
                        userRepository.getResetCode().removeObservers(getViewLifecycleOwner());
                        break;
                    case ERROR:
                        // The spinner stops without advancing and the email field shows the error.
                        if (stringResource.message != null) {
                            userRepository.getResetCode().removeObservers(getViewLifecycleOwner());
                            stopOnError(binding.emailChangePassEt, R.string.error_email);
                        }
                        break;
                    case LOADING:
                        // loading on progress
                        animateOnProceed("EMAIL");
                        break;
                }
            }
        });
    }

    /**
     * Same request-then-observe pattern as sendResetCode, applied to the code the user typed.
     */
    private void checkResetCode(String resetCode) {
        userRepository.checkPasswordResetCode(resetCode);
        userRepository.getCheckResetCode().observe(getViewLifecycleOwner(), new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(Resource<Boolean> booleanResource) {
                switch (booleanResource.status) {
                    case SUCCESS:
                        // Only a true result cancels the spinner and so reveals the new-password
                        // section. A false result stops the spinner and marks the code field.
                        if (booleanResource.data != null && booleanResource.data) {
                            cancelAnimation();
                        } else {
                            stopOnError(binding.codeChangePassEt, R.string.error_code);
                        }
                        userRepository.getCheckResetCode().removeObservers(getViewLifecycleOwner());
                        break;
                    case ERROR:
                        if (booleanResource.message != null) {
                            userRepository.getCheckResetCode().removeObservers(getViewLifecycleOwner());
                            stopOnError(binding.codeChangePassEt, R.string.error_code);
                        }
                        break;
                    case LOADING:
                        // loading on progress
                        animateOnProceed("CODE");
                        break;
                }
            }
        });
    }

    /**
     * Sends the typed code with the new password. A true SUCCESS cancels the spinner, whose
     * CONFIRM listener removes the fragment; a false or null result marks the new-password field
     * instead.
     */
    private void confirmChangePassword(String resetCode, String newPassword) {
        userRepository.resetPasswordByCode(resetCode, newPassword);
        userRepository.getResetPassword().observe(getViewLifecycleOwner(), new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(Resource<Boolean> booleanResource) {
                switch (booleanResource.status) {
                    case SUCCESS:
                        if (booleanResource.data != null && booleanResource.data) {
                            cancelAnimation();
                        } else {
                            stopOnError(binding.changePassEt, R.string.error_pass);
                        }
                        userRepository.getResetPassword().removeObservers(getViewLifecycleOwner());
                        break;
                    case ERROR:
                        if (booleanResource.message != null) {
                            userRepository.getResetPassword().removeObservers(getViewLifecycleOwner());
                            stopOnError(binding.changePassEt, R.string.error_pass);
                        }
                        break;
                    case LOADING:
                        // loading on progress
                        animateOnProceed("CONFIRM");
                        break;
                }
            }
        });
    }

    /** Stops the spinner without advancing the step, hides the loader and marks the field. */
    private void stopOnError(EditText field, int error) {
        // Listeners are removed first so the cancel below does not run the step switch and advance
        // the section; the loader is hidden here because that listener no longer will.
        animator.removeAllListeners();
        cancelAnimation();
        binding.forgotLoader.setVisibility(View.GONE);
        field.setError(getResources().getString(error));
    }

    /**
     * step picks which step's section is revealed when this spinner is cancelled. It must be one
     * of "EMAIL", "CODE" or "CONFIRM", or no section changes.
     */
    private void animateOnProceed(String step) {
        // Turns the loader image from 0 to 360 degrees over 600 ms and back, repeating until
        // cancelled. Each call builds and stores a new animator.
        binding.forgotLoader.setVisibility(View.VISIBLE);
        //animation
        animator = ObjectAnimator.ofFloat(binding.forgotPassLoadIv, "rotation", 0f, 360f);
        animator.setDuration(600);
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
                // binding is null after onDestroyView, so nothing is touched once the view is
                // gone.
                if (null != binding) {
                    if (null != binding.forgotPassLoadIv) {
                        switch (step) {
                            case "EMAIL":
                                binding.emailPasswordLayout.setVisibility(View.GONE);
                                binding.codePasswordLayout.setVisibility(View.VISIBLE);
                                binding.confirmPasswordLayout.setVisibility(View.GONE);
                                break;
                            case "CODE":
                                binding.emailPasswordLayout.setVisibility(View.GONE);
                                binding.codePasswordLayout.setVisibility(View.GONE);
                                binding.confirmPasswordLayout.setVisibility(View.VISIBLE);
                                break;
                            case "CONFIRM":
                                // On the last step the fragment removes itself; the loader line
                                // below still runs on the current binding.
                                requireActivity().getSupportFragmentManager().beginTransaction()
                                        .remove(ForgotPasswordFragment.this).commitAllowingStateLoss();
                                break;
                        }
                        // Runs for every step, including a string that matches no case, so the
                        // loader always hides when the spinner is cancelled with its listener
                        // attached.
                        binding.forgotLoader.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        // The null check covers a result arriving before any LOADING status has created an
        // animator. cancel runs onAnimationCancel at once, before the listeners are removed.
        if (animator != null) {
            animator.cancel();
            binding.forgotPassLoadIv.clearAnimation();
            animator.removeAllListeners();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast result is not kept; any host that does not implement the interface makes
        // attaching throw.
        if (context instanceof OnFragmentInteractionListener) {
            OnFragmentInteractionListener mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnWarningFragmentInteractionListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (animator != null) {
            // Dropping listeners stops a later cancel from switching sections or removing the
            // fragment after the view is destroyed.
            animator.removeAllListeners();
        }
        binding = null;
    }

    /**
     * Marker interface with no methods; onAttach only checks that the host implements it.
     */
    public interface OnFragmentInteractionListener {
    }

}
