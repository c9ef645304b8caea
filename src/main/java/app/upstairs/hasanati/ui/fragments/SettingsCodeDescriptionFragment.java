/*
 * Shows the description layout as a frameless, transparent dialog that fills the screen and closes
 * from its back button. onCreate sets the no-frame style before onCreateDialog builds the window.
 * The dialog reference kept there lets onDestroyView clear the fullscreen flag when the view goes
 * away.
 */
package app.upstairs.hasanati.ui.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.databinding.FragmentDescriptionBinding;

public class SettingsCodeDescriptionFragment extends DialogFragment {

    private FragmentDescriptionBinding binding;

    private Dialog dialog;

    /**
     * Attaches an empty arguments bundle, which nothing in this class reads.
     */
    public static SettingsCodeDescriptionFragment newInstance() {
        SettingsCodeDescriptionFragment fragment = new SettingsCodeDescriptionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, which is why the title is
        // dropped right after the dialog is created.
        dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // clear the fullscreen flag
        dialog.getWindow().getAttributes().flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // make dialog itself full screen
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // transparent background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // set dialog position to left top
        dialog.getWindow().setGravity(Gravity.START | Gravity.TOP);
        // fullscreen while shown, pan content when the keyboard opens
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dialog without a frame
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDescriptionBinding.inflate(inflater, container, false);

        binding.backward.setOnClickListener(this::onBackwardClicked);

        return binding.getRoot();
    }

    /**
     * Dismissing the dialog also removes this fragment.
     */
    public void onBackwardClicked(View view) {
        this.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is set only in onCreateDialog, so it may be null here. Clearing the flag stops
        // the window from keeping the status bar hidden after the view is destroyed.
        if (dialog != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog = null;
        }
        binding = null;
    }
}
