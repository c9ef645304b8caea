/*
 * Shows the account security screen, where a switch turns the PIN code on or off and buttons lead
 * to editing the PIN, changing the password, going back or leaving. The switch state lives in the
 * private "preferences" store under "pinCodeEnabled", which reads as on when the key is absent.
 * The edit handler reads the same key, so turning the switch off also disables PIN editing. PIN
 * and password actions are passed to the host activity through the listener captured in onAttach.
 */
package app.upstairs.hasanati.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.databinding.FragmentSecurityAccountBinding;
import app.upstairs.hasanati.utilities.MethodsUtility;

/**
 * The host activity must implement OnFragmentInteractionListener
 * to handle interaction events.
 */
public class AccountSecurityFragment extends Fragment {
    /**
     * Set in onAttach from the host context. The PIN and password click handlers call it directly.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * obtain inflated ui layout
     */
    private FragmentSecurityAccountBinding binding;

    /**
     * Required empty public constructor.
     */
    public AccountSecurityFragment() {}

    /**
     * @param param1 Unused.
     * @param param2 Unused.
     * @return A new instance of this fragment.
     */
    public static AccountSecurityFragment newInstance(String param1, String param2) {
        return new AccountSecurityFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentSecurityAccountBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("preferences", Activity.MODE_PRIVATE);

        // An unset key reads as true, so a fresh install shows the switch on. This runs before the
        // listener is attached, so it neither writes the preference back nor restyles the edit
        // button.
        if (sharedPreferences.getBoolean("pinCodeEnabled", true)) {
            binding.pinCodeSw.setChecked(true);
        } else {
            binding.pinCodeSw.setChecked(false);
        }

        binding.pinCodeSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle saves the new state with apply(), which writes asynchronously.
                // Turning it off dims the edit button to alpha 0.6 with white text; turning it on
                // restores full alpha with dark green text.
                SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("preferences", Activity.MODE_PRIVATE);
                if (isChecked) {
                    sharedPreferences.edit().putBoolean("pinCodeEnabled", true).apply();
                    binding.editPinCodeBtn.setAlpha(1f);
                    binding.editPinCodeBtn.setTextColor(getResources().getColor(R.color.darkGreen));
                } else {
                    sharedPreferences.edit().putBoolean("pinCodeEnabled", false).apply();
                    binding.editPinCodeBtn.setAlpha(.6f);
                    binding.editPinCodeBtn.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        binding.editPinCodeBtn.setOnClickListener(this::editPinCode);
        binding.changePassword.setOnClickListener(this::changePass);
        binding.backward.setOnClickListener(this::backward);
        binding.homeBtn.setOnClickListener(this::homeClicked);

        return view;
    }

    public void editPinCode(View v) {
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("preferences", Activity.MODE_PRIVATE);
        // When the PIN is off the click is ignored entirely: no sound plays and the host is not
        // called.
        if (!sharedPreferences.getBoolean("pinCodeEnabled", true)) return;

        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        mListener.editPinCode();
    }

    public void changePass(View v){
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        mListener.changePassword();
    }

    public void backward(View v){
        // Goes through the activity's back dispatcher, so any registered back callbacks get to
        // handle it first.
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    public void homeClicked (View v) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        // Finishes the whole host activity, not just this fragment.
        requireActivity().finish();
    }


    @Override
    public void onAttach(Context context) {
        Log.i("LifeCycle", "Attach: ");
        super.onAttach(context);
        // Throwing here means a host that lacks the interface fails on attach rather than on the
        // first click.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnWarningFragmentInteractionListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        binding = null;
    }

    public interface OnFragmentInteractionListener {
        void editPinCode();
        void changePassword();
    }

}
