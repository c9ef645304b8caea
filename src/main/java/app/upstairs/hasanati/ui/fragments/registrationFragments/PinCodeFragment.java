/*
 * Collects a four-character code in one text field and validates it on every edit. The next button
 * is animated wider once exactly four characters are entered and back to a fixed width otherwise.
 * The fragment tag selects the mode: with tag "editPinCode" it shows the edit description, hides
 * the progress bar and saves the code straight away through the host listener. When registration
 * arguments are present, it also passes the name, birthday and gender on. The host activity must
 * implement OnFragmentInteractionListener, and because binding is cleared in onDestroyView, late
 * animation callbacks check it first.
 */
package app.upstairs.hasanati.ui.fragments.registrationFragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.databinding.FragmentPinCodeBinding;
import app.upstairs.hasanati.helpers.ScreenHelper;
import app.upstairs.hasanati.ui.fragments.SettingsCodeDescriptionFragment;
import app.upstairs.hasanati.utilities.MethodsUtility;

import java.util.Objects;

public class PinCodeFragment extends Fragment {

    /**
     * Set in onAttach from the host activity and cleared in onDetach, so it is only usable while
     * the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;
    private FragmentPinCodeBinding binding;
    /**
     * Mirror of the field text, updated by the text watcher; nextPressed and checkPinValidation
     * read this string rather than the view.
     */
    private String pinCode = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentPinCodeBinding.inflate(inflater, container, false);
        FrameLayout root = binding.getRoot();

        binding.pinCodeTv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        //Add All Caps Filter To Pin Code EditText
        InputFilter[] editFilters = binding.pinCode.getFilters();
        // Copies the existing filters into an array one larger and puts AllCaps last, so filters
        // already on the field keep working; typing "ab1c" is stored as "AB1C".
        InputFilter[] newFilters = new InputFilter[editFilters.length + 1];
        System.arraycopy(editFilters, 0, newFilters, 0, editFilters.length);
        newFilters[editFilters.length] = new InputFilter.AllCaps();
        binding.pinCode.setFilters(newFilters);

        MethodsUtility.hideKeyboardOnTouchScreen(getActivity(), root);

        // Change the layout if the pin code fragment from The user Settings
        if (Objects.requireNonNull(getTag()).equals("editPinCode")) {
            binding.pinDesTv.setText(getResources().getString(R.string.pin_code_des_edit));
            binding.progressBar.setVisibility(View.GONE);
        }

        binding.pinCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsCodeDescriptionFragment pinDescription = SettingsCodeDescriptionFragment.newInstance();
                pinDescription.show(requireActivity().getSupportFragmentManager(), "description");
            }
        });

        binding.btnNext.setOnClickListener(this::nextPressed);
        binding.backward.setOnClickListener(this::goBackward);

        // Validate the pin code every change
        binding.pinCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i("PinCode", "editingPinCode: length " + binding.pinCode.getText().length());
                // Runs after every edit, deletions included, so pinCode always matches the field
                // before validation redraws the button.
                pinCode = binding.pinCode.getText().toString();
                checkPinValidation();
            }
        });

        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity acts as the listener; attaching to any other context fails at once
        // with a RuntimeException instead of later on a null listener.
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
        mListener = null;
    }

    public void nextPressed(View view) {
        // Any length other than exactly four rejects the press with a vibration and a shake of the
        // field; for example "AB1" stops here and nothing is saved.
        if (pinCode.length() != 4) {
            MethodsUtility.vibratePhone(requireActivity());
            binding.pinCode.startAnimation(MethodsUtility.vibrateError());
            return;
        }
        MethodsUtility.hideSoftKeyboard(requireActivity());
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);

        // In edit mode the code goes to the listener right away.
        if (Objects.requireNonNull(getTag()).equals("editPinCode")) {
            mListener.savePin(pinCode);
        }

        Bundle bundle = this.getArguments();

        // Registration mode expects arguments holding "name", "birthday" and "gender" strings;
        // they are cast from the bundle and passed to saveUserRegistration after the pin is saved.
        if (bundle != null) {
            if (pinCode != null)
                mListener.savePin(pinCode);
            mListener.saveUserRegistration((String) bundle.get("name"), (String) bundle.get("birthday"), (String) bundle.get("gender"));

        }
    }

    public void goBackward(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(),
                "asset:///clicking.mp3", false);

        // Pops the top back stack entry immediately, returning to the previous step.
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        int count = fm.getFragments().size();
        PinCodeFragment fragment = (PinCodeFragment) fm.getFragments().get(count - 1);
        fm.popBackStackImmediate();
    }

    /**
     * @description check if the pin code EditText has a valid input and also change the UI
     */
    private void checkPinValidation() {
        // Empty text leaves the field and the button as they were; only non-empty input changes
        // the UI.
        if (pinCode.length() > 0) {
            // Clears an earlier error and restores the normal background once the user types
            // again.
            if (binding.pinCode.getError() != null) {
                binding.pinCode.setError(null);
                binding.pinCode.setBackground(ResourcesCompat.getDrawable(requireActivity().getResources(), R.drawable.fields_input, requireActivity().getTheme()));
            }
            // Exactly four characters: the keyboard is hidden, the highlighted button images are
            // used and the button grows.
            if (pinCode.length() == 4) {
                MethodsUtility.hideSoftKeyboard(requireActivity());
                binding.btnNext.setBackgroundResource(R.drawable.orange);
                binding.arrowNext.setImageResource(R.drawable.arrow_yellow);
                // Animates from the button's current measured width to the layout width minus
                // 120dp; if the layout measures 1000px and 120dp converts to 360px, the target is
                // 640px.
                ValueAnimator anim = ValueAnimator.ofInt(binding.btnNext.getMeasuredWidth(), (binding.pinCodeLayout.getMeasuredWidth() - ScreenHelper.dpToPixel(120)));
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // The animation can still tick after onDestroyView sets binding to null,
                        // so each frame checks it before touching the button.
                        if (binding != null && binding.btnNext != null) {
                            int val = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = binding.btnNext.getLayoutParams();
                            layoutParams.width = val;
                            binding.btnNext.setLayoutParams(layoutParams);
                        }
                    }
                });
                anim.setDuration(300);
                anim.start();
            } else {
                // Any other non-empty length shows the pin error and shrinks the button back
                // toward 135dp with the plain images.
                setBackgroundError(binding.pinCode, getResources().getString(R.string.pin_code_error));
                binding.btnNext.setBackgroundResource(R.drawable.next_btn);
                binding.arrowNext.setImageResource(R.drawable.arrow);
                ValueAnimator anim = ValueAnimator.ofInt(binding.btnNext.getMeasuredWidth(), ScreenHelper.dpToPixel(135));
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int val = (Integer) valueAnimator.getAnimatedValue();
                        if (binding != null && binding.btnNext != null) {
                            ViewGroup.LayoutParams layoutParams = binding.btnNext.getLayoutParams();
                            layoutParams.width = val;
                            binding.btnNext.setLayoutParams(layoutParams);
                        }
                    }
                });
                anim.setDuration(300);
                anim.start();
            }
        }
    }

    /**
     * @param et    is the EditText that has an invalid input
     * @param error is the error massage to describe it
     */
    private void setBackgroundError(EditText et, String error) {
        et.setBackground(ResourcesCompat.getDrawable(requireActivity().getResources(), R.drawable.fields_input_error, requireActivity().getTheme()));
        Drawable img = ResourcesCompat.getDrawable(requireActivity().getResources(), R.drawable.ic_error2, getActivity().getTheme());
        // The error icon is drawn at half its intrinsic size because setError with a drawable uses
        // the bounds set here; a 48px icon shows as 24 by 24.
        img.setBounds(0, 0, img.getIntrinsicWidth() / 2, img.getIntrinsicHeight() / 2);
        et.setError(error, img);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view hierarchy reference; the animation callbacks above test for this null.
        binding = null;
    }

    /**
     * Implemented by the host activity: savePin receives the four-character code and
     * saveUserRegistration the values read from the fragment arguments.
     */
    public interface OnFragmentInteractionListener {
        void saveUserRegistration(String name, String birthday, String gender);

        void savePin(String pinCode);
    }
}
