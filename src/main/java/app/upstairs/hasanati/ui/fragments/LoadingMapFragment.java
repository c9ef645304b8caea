/*
 * Shows a loading screen with a running animation and a progress bar that fills on its own, not
 * tied to any tracked work. onCreateView mirrors the animation for Arabic and starts it after
 * layout. It then resets the bar and starts startLoading, which reschedules itself after short
 * random delays. Each run moves the bar along a logarithmic curve until it reaches 100.
 */
package app.upstairs.hasanati.ui.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.databinding.FragmentLoadingMapBinding;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.google.android.flexbox.FlexboxLayout;

public class LoadingMapFragment extends Fragment {
    private FragmentLoadingMapBinding binding;
    /**
     * Step counter for the curve. It starts at 1, so the first value is log10(1) = 0.
     */
    private int counter = 1;
    private String loc;

    public LoadingMapFragment() {
        // Required empty public constructor
    }

    public static LoadingMapFragment newInstance() {
        return new LoadingMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoadingMapBinding.inflate(inflater, container, false);
        View v = binding.getRoot();
        loc = LocaleUtils.getSelectedLanguageId();

        if (loc.equals("ar")) {
            // A negative horizontal scale mirrors the runner so it faces the other way for
            // right-to-left Arabic.
            binding.yakoutRunning.setScaleX(-1);
        }
        // post defers the start until the view is laid out. The null check covers the view being
        // destroyed before the runnable runs.
        binding.yakoutRunning.post(() -> {
            if (binding != null && binding.yakoutRunning != null)
                ((AnimationDrawable) binding.yakoutRunning.getDrawable()).start();
        });
        if (binding != null && binding.loadingMapBar != null) {
            binding.loadingMapBar.setProgress(0);
            binding.loadingMapBar.post(() -> {
                if (binding != null && binding.loadingMapBar != null) {
                    binding.loadingMapBar.setProgress(0);
                    if (loc.equals("ar")) {
                        binding.percText.setText("%" + MethodsUtility.toArabicNumbers(binding.loadingMapBar.getProgress()));
                    } else {
                        binding.percText.setText(binding.loadingMapBar.getProgress() + " %");
                    }
                    startLoading();
                }

            });
        }

        return v;
    }


    /**
     * Each run shows floor(10·log10(counter)) and adds 10000 to counter. That gives 0, then 40 for
     * 10001, then 43 for 20001, so the bar jumps fast and then slows. The delay is a random 0 to
     * 99 ms, and a new Handler is made on each call.
     */
    private void startLoading() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (binding != null && binding.loadingMapBar != null) {
                    double i = Math.log10(counter) * 10;
                    if (i < 100 && binding.loadingMapBar.getProgress() != 100) {
                        binding.loadingMapBar.setProgress((int) Math.round(Math.floor(i)));
                        counter += 10000;
                        startLoading();
                    } else {
                        // Once the curve value reaches 100 or the bar already shows 100, nothing
                        // more is scheduled and the bar is pinned at 100.
                        handler.removeCallbacks(this);
                        binding.loadingMapBar.setProgress(100);
                    }
                    if (loc.equals("ar")) {
                        binding.percText.setText("%" + MethodsUtility.toArabicNumbers(binding.loadingMapBar.getProgress()));
                    } else
                        binding.percText.setText(binding.loadingMapBar.getProgress() + " %");
                }
            }
        }, (long) Math.abs(Math.random() * 100));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling binding also stops pending runs, since each one checks for null before touching
        // views.
        binding = null;
        Log.i("LEAKS", "onDestroyView: Loader Destroyed");
    }
}
