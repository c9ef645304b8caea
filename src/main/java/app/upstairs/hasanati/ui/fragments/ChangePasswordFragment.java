/*
 * Lets a signed-in user replace their password by typing the current one, a new one and a
 * confirmation. Three text watchers copy each field into a string and clear that field's error
 * mark as soon as it is edited. The confirm button checks those strings locally, marks failing
 * fields and vibrates, and calls UserRepository only if every rule passes. An observer on the
 * repository's LiveData spins a loader on LOADING, marks the current-password field when the
 * server answers current_password_incorrect, and goes back one screen on a true SUCCESS. The host
 * activity must implement OnFragmentInteractionListener or attaching throws.
 */
package app.upstairs.hasanati.ui.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.repositories.UserRepository;
import app.upstairs.hasanati.databinding.FragmentChangePasswordBinding;
import app.upstairs.hasanati.utilities.MethodsUtility;

public class ChangePasswordFragment extends Fragment {

    private FragmentChangePasswordBinding binding;
    /**
     * Copies of the three fields kept up to date by the text watchers. They start empty, so
     * pressing confirm before typing anything fails validation.
     */
    private String current = "",pass = "",cPass = "";
    /**
     * Spinner built by animateOnProceed when a LOADING status arrives; null until then.
     */
    private ObjectAnimator animator;


    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentChangePasswordBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();
        MethodsUtility.hideKeyboardOnTouchScreen(requireActivity(), rootView);

        binding.previousPassEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing clears the error text and icon set by setBackgroundError and restores the
                // normal background, so a mark lasts only until the user next edits that field.
                if (binding.previousPassEt.getError() != null) {
                    binding.previousPassEt.setError(null);
                    binding.previousPassEt.setBackground(ResourcesCompat.getDrawable(requireActivity().getResources(),
                            R.drawable.fields_input, requireActivity().getTheme()));
                }
                // The stored string, not the view, is what checkValidation and the request read.
                current = binding.previousPassEt.getText().toString();
            }
        });

        binding.newPassEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (binding.newPassEt.getError() != null) {
                    binding.newPassEt.setError(null);
                    binding.newPassEt.setBackground(ResourcesCompat.getDrawable(requireActivity().getResources(),
                            R.drawable.fields_input, requireActivity().getTheme()));
                }
                pass = binding.newPassEt.getText().toString();
            }
        });

        binding.confirmPassEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (binding.confirmPassEt.getError() != null) {
                    binding.confirmPassEt.setError(null);
                    binding.confirmPassEt.setBackground(ResourcesCompat.getDrawable(requireActivity().getResources(),
                            R.drawable.fields_input, requireActivity().getTheme()));
                }
                cPass = binding.confirmPassEt.getText().toString();
            }
        });

        binding.confirmBtn.setOnClickListener(this::confirmChangePassword);
        binding.backward.setOnClickListener(this::backward);
        binding.homeBtn.setOnClickListener(this::homeClicked);

        return rootView;
    }

    /**
     * Passes only when the current password is non-empty, the new one is 8 to 30 characters, the
     * confirmation matches it exactly and it differs from the current one. For example, new "abc"
     * fails on length, while new and confirm both "newpass99" with current "old12345" pass. On
     * failure it marks fields and vibrates before returning false.
     */
    private boolean checkValidation() {
        if (current.equals("") || pass.length() > 30 || pass.length() < 8 || !cPass.equals(pass) || current.equals(pass)) {
            showErrorMessages(false);
            MethodsUtility.vibratePhone(requireActivity().getApplicationContext());
            return false;
        } else {
            return true;
        }
    }

    /**
     * With rejectedByServer true only the current-password field is marked. With false each local
     * rule is checked on its own, so several fields can be marked at once.
     */
    private void showErrorMessages(boolean rejectedByServer) {
        if (rejectedByServer) {
            setBackgroundError(binding.previousPassEt, getResources().getString(R.string.wrong_pass));
            binding.previousPassEt.startAnimation(MethodsUtility.vibrateError());
        } else {
            // The first two checks both write to newPassEt, so the later message wins. With
            // current and new both "abc", same_password is set and then replaced by error_pass.
            if (current.equals(pass)) {
                setBackgroundError(binding.newPassEt, getResources().getString(R.string.same_password));
            }
            if (pass.length() < 8 || pass.length() > 30) {
                setBackgroundError(binding.newPassEt, getResources().getString(R.string.error_pass));
            }
            if (!cPass.equals(pass)) {
                setBackgroundError(binding.confirmPassEt, getResources().getString(R.string.error_confirm));
            }
        }
    }

    /**
     * Shakes the field, switches it to the error background and sets the message with an icon
     * drawn at half its intrinsic size, so a 48x48 drawable shows as 24x24. setError with a
     * drawable needs its bounds already set, which is why setBounds comes first.
     */
    private void setBackgroundError(EditText editText, String errMsg) {
        editText.startAnimation(MethodsUtility.vibrateError());
        editText.setBackground(ResourcesCompat.getDrawable(requireActivity().getResources(), R.drawable.fields_input_error, requireActivity().getTheme()));
        Drawable image = ResourcesCompat.getDrawable(requireActivity().getResources(), R.drawable.ic_error2, requireActivity().getTheme());
        image.setBounds(0, 0, image.getIntrinsicWidth() / 2, image.getIntrinsicHeight() / 2);
        editText.setError(errMsg, image);
    }

    /**
     * Bound to confirmBtn; no request is sent unless checkValidation passes.
     */
    public void confirmChangePassword(View view) {
        if (checkValidation()) {
            changePasswordUsingCurrent();
        }

    }
    private void changePasswordUsingCurrent() {
        UserRepository userRepository = UserRepository.getInstance(requireActivity().getApplicationContext());
        // Sends the current password and the confirmed one; cPass equals pass once validation has
        // passed.
        userRepository.changeCurrentPassword(current, cPass);
        // The observer is tied to the view lifecycle, so it is removed at onDestroyView. It
        // removes itself after a terminal ERROR or a true SUCCESS. Each confirm
        // press adds another observer until one of those arrives.
        userRepository.isCurrentPasswordChanged().observe(getViewLifecycleOwner(), new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(Resource<Boolean> booleanResource) {
                // A SUCCESS with false or null data does nothing and leaves the observer
                // registered.
                switch (booleanResource.status) {
                    case ERROR:
                        if (booleanResource.message != null) {
                            // Only this message marks the current-password field; any other error
                            // message just stops the spinner.
                            if (booleanResource.message.equals("current_password_incorrect")) {
                                showErrorMessages(true);
                            }
                            cancelAnimation();
                            userRepository.isCurrentPasswordChanged().removeObservers(getViewLifecycleOwner());
                        }
                        break;
                    case SUCCESS:
                        if (booleanResource.data != null && booleanResource.data) {
                            userRepository.isCurrentPasswordChanged().removeObservers(getViewLifecycleOwner());
                            cancelAnimation();
                            // Going back through the dispatcher takes the same path as the system
                            // back button, leaving this screen once the change is confirmed.
                            requireActivity().getOnBackPressedDispatcher().onBackPressed();
                        }
                        break;
                    case LOADING:
                        // display a progress bar
                        animateOnProceed();
                        break;
                }

            }
        });
    }

    /**
     * Leaves the screen the same way a system back press does.
     */
    public void backward(View view) {
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Plays the click sound, then finishes the whole host activity rather than only this fragment.
     */
    public void homeClicked(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3",
                false);
        requireActivity().finish();
    }

    /**
     * Shows the loader and turns its image from 0 to 360 degrees in 600 ms, then back again in
     * reverse, repeating until cancelled. Cancelling hides the loader through the listener below.
     */
    private void animateOnProceed() {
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
                // binding is null after onDestroyView, so the loader is only hidden while the view
                // still exists.
                if (null != binding) {
                    if (null != binding.forgotPassLoadIv) {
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

    /**
     * cancel runs onAnimationCancel at once, which hides the loader, and only then are the
     * listeners removed; removing them first would leave the loader visible.
     */
    private void cancelAnimation() {
        animator.cancel();
        binding.forgotPassLoadIv.clearAnimation();
        animator.removeAllListeners();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        Log.i("LifeCycle", "Attach: ");
        super.onAttach(context);
        // The cast result is not kept; the check only enforces that every host activity implements
        // the empty interface, and any other host makes attaching throw.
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
        // Listeners are dropped so a later cancel cannot reach views, and binding is cleared
        // because the view it wraps is gone.
        super.onDestroyView();
        if (null != animator) {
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
