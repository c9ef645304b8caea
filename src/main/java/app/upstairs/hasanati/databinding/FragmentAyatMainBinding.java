/*
 * Binds the views of fragment_ayat_main: a text view, a FlexboxLayout bottom layer and two images
 * under a FrameLayout root. inflate creates the tree and passes the root to bind. bind looks up
 * the four views by id and builds the binding, or throws on the first one missing.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentAyatMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ayahTv;

  @NonNull
  public final FlexboxLayout bottomLayer;

  /**
   * An ImageView here, although FragmentAddressPaymentBinding binds the same btn_next id as a
   * FrameLayout; each type follows its own layout.
   */
  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView dragHand;

  private FragmentAyatMainBinding(@NonNull FrameLayout rootView, @NonNull TextView ayahTv,
      @NonNull FlexboxLayout bottomLayer, @NonNull ImageView btnNext,
      @NonNull ImageView dragHand) {
    this.rootView = rootView;
    this.ayahTv = ayahTv;
    this.bottomLayer = bottomLayer;
    this.btnNext = btnNext;
    this.dragHand = dragHand;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAyatMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAyatMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate keeps the layout root as bind's input; attachToParent true with a null
    // parent would fail at addView.
    View root = inflater.inflate(R.layout.fragment_ayat_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAyatMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // Order is ayah_tv, bottomLayer, btn_next, drag_hand; a missing drag_hand is reported only
      // after the first three were found.
      id = R.id.ayah_tv;
      TextView ayahTv = ViewBindings.findChildViewById(rootView, id);
      if (ayahTv == null) {
        break missingId;
      }

      id = R.id.bottomLayer;
      FlexboxLayout bottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayer == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.drag_hand;
      ImageView dragHand = ViewBindings.findChildViewById(rootView, id);
      if (dragHand == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentAyatMainBinding((FrameLayout) rootView, ayahTv, bottomLayer, btnNext,
          dragHand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
