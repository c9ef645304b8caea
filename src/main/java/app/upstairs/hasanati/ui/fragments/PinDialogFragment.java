/*
 * Collects a four-box PIN in which each entry moves focus on, and filling the last box runs the
 * check. The check compares the joined code with "pin_key" from the PrefManager preferences,
 * ignoring case. The result goes to the host in both cases. A wrong code also vibrates, shakes the
 * layout, clears the boxes and refocuses the first one. Backward hides the keyboard and asks the
 * host to toggle the dialog, and the host must implement OnFragmentInteractionListener.
 */
package app.upstairs.hasanati.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.databinding.FragmentPinDialogBinding;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.utilities.MethodsUtility;

/**
 * Parent PIN overlay: four one-character boxes; once all are filled the code is compared with the
 * parent settings code ("pin_key" in PrefManager's preferences) and the result goes to the host.
 * A wrong code shakes the dialog and clears the boxes.
 */
public class PinDialogFragment extends Fragment {
    private FragmentPinDialogBinding binding;
    private OnFragmentInteractionListener mListener;
    /**
     * The array order, first to fourth, is the order the characters are joined in.
     */
    private EditText[] pins;

    public PinDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPinDialogBinding.inflate(inflater, container, false);
        pins = new EditText[]{binding.firstPin, binding.secondPin, binding.thirdPin, binding.fourthPin};
        for (int i = 0; i < pins.length; i++) {
            final int position = i;
            // One character per box, and letters are uppercased as they are typed.
            pins[i].setFilters(new InputFilter[]{new InputFilter.LengthFilter(1), new InputFilter.AllCaps()});
            pins[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Clearing a box, by deleting or after a wrong code, also lands here.
                    // Returning early stops focus jumps and repeated checks.
                    if (editable.length() == 0) return;
                    // Boxes 0 to 2 pass focus on, for example typing in the second box moves to
                    // the third, and box 3 triggers the check.
                    if (position < pins.length - 1) {
                        pins[position + 1].requestFocus();
                    } else {
                        // Only text in the last box starts the check. If earlier boxes were
                        // skipped the code is shorter, for example "1", "", "", "4" gives "14".
                        checkCode();
                    }
                }
            });
        }
        binding.backward.setOnClickListener(this::goBackward);
        pins[0].requestFocus();
        return binding.getRoot();
    }

    private void checkCode() {
        StringBuilder code = new StringBuilder();
        for (EditText pin : pins) code.append(pin.getText().toString());
        String parentCode = requireActivity().getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE)
                .getString("pin_key", "");
        // Ignoring case lets a stored code with lowercase letters match input that AllCaps has
        // uppercased.
        boolean isCorrect = code.toString().equalsIgnoreCase(parentCode);
        if (isCorrect) {
            MethodsUtility.hideSoftKeyboard(requireActivity());
        } else {
            MethodsUtility.vibratePhone(requireActivity());
            binding.pinDialogLayout.startAnimation(MethodsUtility.vibrateError());
            // Each clear fires afterTextChanged with empty text, which returns early, so clearing
            // does not trigger another check.
            for (EditText pin : pins) pin.getText().clear();
            pins[0].requestFocus();
        }
        // Reported for both outcomes; what follows a correct code is up to the host.
        mListener.submitCode(isCorrect);
    }

    public void goBackward(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        MethodsUtility.hideSoftKeyboard(requireActivity());
        // The same host toggle used to open the dialog is used to close it.
        mListener.togglePinDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public interface OnFragmentInteractionListener {
        void submitCode(boolean isCorrect);

        void togglePinDialog();
    }
}
