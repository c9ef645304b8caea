/*
 * Shows one line of text in an inflated slide layout, with the text's resource id carried in the
 * fragment arguments rather than in a field.
 */
package app.upstairs.hasanati;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.databinding.FragmentBenefitSlideBinding;

/**
 * One benefit slide of the plans screen: shows the string resource given at construction (kept in
 * the "benefit" argument so a recreated fragment shows it too).
 */
public class BenefitSlideFragment extends Fragment {

    /**
     * The framework uses this constructor when it recreates the fragment, and then relies on the
     * arguments saved from the first instance.
     */
    public BenefitSlideFragment() {
    }

    public BenefitSlideFragment(Integer benefit) {
        Bundle args = new Bundle();
        args.putInt("benefit", benefit);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentBenefitSlideBinding binding = FragmentBenefitSlideBinding.inflate(inflater, container, false);
        // setText with an int treats the value as a string resource id.
        binding.benefitTV.setText(requireArguments().getInt("benefit"));
        return binding.getRoot();
    }
}
