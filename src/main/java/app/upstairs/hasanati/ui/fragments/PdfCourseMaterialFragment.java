/*
 * Downloads the PDF with OkHttp off the main thread, then posts the bytes to the main thread to
 * render in the PDFView. The loader turns from before the request until the document loads or any
 * error occurs. Errors hide the loader and show a no-connection toast. The pending call is stored
 * so onDestroyView can cancel it, and every posted step checks the binding so no view is touched
 * after destruction.
 */
package app.upstairs.hasanati.ui.fragments;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.databinding.FragmentPdfCourseMaterialBinding;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Shows a course material PDF: downloads the file at the "pdfFile" URL argument and opens it in
 * the PDFView, with the loader turning until the document is loaded.
 */
public class PdfCourseMaterialFragment extends Fragment {
    private FragmentPdfCourseMaterialBinding binding;
    private ObjectAnimator animator;
    private Call call;

    public PdfCourseMaterialFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPdfCourseMaterialBinding.inflate(inflater, container, false);
        String url = getArguments() != null ? getArguments().getString("pdfFile") : null;
        // Without a URL neither the loader nor the request starts, and the view stays empty.
        if (url != null) {
            showLoader();
            loadPdf(url);
        }
        return binding.getRoot();
    }

    private void loadPdf(String url) {
        // OkHttp runs callbacks on its own threads, so every result is handed to the main thread
        // through this handler before views are touched.
        Handler main = new Handler(Looper.getMainLooper());
        // Kept in a field so onDestroyView can cancel the request.
        call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // OkHttp also reports a cancelled call here. onPdfError's binding check makes that
                // a no-op after the view is gone.
                main.post(() -> onPdfError());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // try-with-resources closes the body on every path, including the early returns.
                try (ResponseBody body = response.body()) {
                    // An unsuccessful HTTP status is handled the same way as a network failure.
                    if (!response.isSuccessful() || body == null) {
                        main.post(() -> onPdfError());
                        return;
                    }
                    byte[] bytes;
                    try {
                        // The whole file is read into memory on the worker thread before it is
                        // handed to the main thread.
                        bytes = body.bytes();
                    } catch (IOException e) {
                        main.post(() -> onPdfError());
                        return;
                    }
                    main.post(() -> {
                        // The view may have been destroyed while the download ran.
                        if (binding == null) return;
                        binding.pdfView.fromBytes(bytes)
                                .onLoad(pages -> hideLoader())
                                .onError(t -> onPdfError())
                                .load();
                    });
                }
            }
        });
    }

    /**
     * Shared by network, HTTP status, read and render failures.
     */
    private void onPdfError() {
        if (binding == null) return;
        hideLoader();
        Toast.makeText(requireActivity(), R.string.no_connection, Toast.LENGTH_LONG).show();
    }

    private void showLoader() {
        binding.forgotLoader.setVisibility(View.VISIBLE);
        // Rotates 0 to 360 degrees over 600 ms. REVERSE swings it back and forth until cancelled.
        animator = ObjectAnimator.ofFloat(binding.forgotPassLoadIv, "rotation", 0f, 360f);
        animator.setDuration(600);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
    }

    private void hideLoader() {
        // The animator exists only after showLoader has run.
        if (animator != null) animator.cancel();
        if (binding != null) binding.forgotLoader.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels before the binding is cleared, so callbacks still queued find it null and
        // return.
        if (call != null) call.cancel();
        if (animator != null) animator.cancel();
        // Releases what the PDF view holds for the loaded document.
        binding.pdfView.recycle();
        binding = null;
    }
}
