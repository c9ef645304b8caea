/*
 * Binds the PDF course-material layout, with a loader frame, its image and a PDFView, to typed
 * fields on a FrameLayout root. The inflate methods build the view tree and hand it to bind. bind
 * resolves the three children in order and throws, naming the ID, as soon as one is missing.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.github.barteksc.pdfviewer.PDFView;

public final class FragmentPdfCourseMaterialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout forgotLoader;

  @NonNull
  public final ImageView forgotPassLoadIv;

  @NonNull
  public final PDFView pdfView;

  private FragmentPdfCourseMaterialBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout forgotLoader, @NonNull ImageView forgotPassLoadIv,
      @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.forgotLoader = forgotLoader;
    this.forgotPassLoadIv = forgotPassLoadIv;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfCourseMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfCourseMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root itself when asked, so bind always receives
    // the layout's top view. A true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_pdf_course_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfCourseMaterialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If forgot_pass_load_iv is missing, the loop breaks with id equal to
    // R.id.forgot_pass_load_iv, and pdf_view is never looked up.
    missingId: {
      id = R.id.forgotLoader;
      FrameLayout forgotLoader = ViewBindings.findChildViewById(rootView, id);
      if (forgotLoader == null) {
        break missingId;
      }

      id = R.id.forgot_pass_load_iv;
      ImageView forgotPassLoadIv = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassLoadIv == null) {
        break missingId;
      }

      id = R.id.pdf_view;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout, or construction fails with a
      // ClassCastException.
      return new FragmentPdfCourseMaterialBinding((FrameLayout) rootView, forgotLoader,
          forgotPassLoadIv, pdfView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
