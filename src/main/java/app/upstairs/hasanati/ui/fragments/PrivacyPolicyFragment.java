/*
 * Shows a web page in a WebView with a rotating loader image over it. onCreateView starts an
 * endless rotation animator and installs a WebViewClient whose onPageFinished stops it.
 * onDestroyView also stops the animator and drops the binding, and the callback checks for that,
 * because a page can finish loading after the view is gone.
 */
package app.upstairs.hasanati.ui.fragments;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.databinding.FragmentPrivacyPolicyBinding;

/**
 * Web page (privacy policy, terms) given by the "url" argument; the loader spins until the page
 * has loaded.
 */
public class PrivacyPolicyFragment extends Fragment {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private FragmentPrivacyPolicyBinding binding;
    private ObjectAnimator animator;

    public PrivacyPolicyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPrivacyPolicyBinding.inflate(inflater, container, false);
        binding.forgotLoader.setVisibility(View.VISIBLE);
        // Turns from 0 to 360 degrees in 600 ms; the REVERSE repeat mode then turns it back, so
        // the image swings back and forth instead of always spinning one way.
        animator = ObjectAnimator.ofFloat(binding.forgotPassLoadIv, "rotation", 0f, 360f);
        animator.setDuration(600);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();

        binding.privacyWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                animator.cancel();
                // The page can finish after onDestroyView has cleared the binding, so the loader
                // is hidden only while the view still exists.
                if (binding != null)
                    binding.forgotLoader.setVisibility(View.GONE);
            }
        });
        // Without a "url" argument nothing loads, so onPageFinished never runs and the loader
        // keeps turning until the view is destroyed.
        if (getArguments() != null && getArguments().getString("url") != null)
            binding.privacyWebView.loadUrl(getArguments().getString("url"));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        animator.cancel();
        binding = null;
    }
}
