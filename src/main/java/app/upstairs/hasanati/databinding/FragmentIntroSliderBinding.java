/*
 * Binds the fragment_intro_slider layout, rooted at a FlexboxLayout. inflate builds the tree and
 * calls bind. bind resolves four required children (two ImageViews, a nested FlexboxLayout and a
 * TextView) and fails at the first missing one with its resource name. The bottomLayer ID also
 * appears in the description slider binding; each binding searches only the tree it is given, so
 * the two do not conflict.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentIntroSliderBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final ImageView audioImage;

  @NonNull
  public final FlexboxLayout bottomLayer;

  @NonNull
  public final TextView hadisTv;

  @NonNull
  public final ImageView questionImage;

  /**
   * audioImage and questionImage are both ImageViews and are passed by position, so swapping them
   * at the call site would compile but bind each to the other's view.
   */
  private FragmentIntroSliderBinding(@NonNull FlexboxLayout rootView,
      @NonNull ImageView audioImage, @NonNull FlexboxLayout bottomLayer, @NonNull TextView hadisTv,
      @NonNull ImageView questionImage) {
    this.rootView = rootView;
    this.audioImage = audioImage;
    this.bottomLayer = bottomLayer;
    this.hadisTv = hadisTv;
    this.questionImage = questionImage;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent's layout params but attached only through the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_intro_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroSliderBinding bind(@NonNull View rootView) {
    // After a break, id names the first of the four lookups that failed; the later ones are not
    // attempted.
    int id;
    missingId: {
      id = R.id.audio_image;
      ImageView audioImage = ViewBindings.findChildViewById(rootView, id);
      if (audioImage == null) {
        break missingId;
      }

      // This FlexboxLayout is a child found under the root, distinct from the FlexboxLayout root
      // itself.
      id = R.id.bottomLayer;
      FlexboxLayout bottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayer == null) {
        break missingId;
      }

      id = R.id.hadis_tv;
      TextView hadisTv = ViewBindings.findChildViewById(rootView, id);
      if (hadisTv == null) {
        break missingId;
      }

      id = R.id.question_image;
      ImageView questionImage = ViewBindings.findChildViewById(rootView, id);
      if (questionImage == null) {
        break missingId;
      }

      // All four lookups succeeded to reach here; the root cast fails with ClassCastException if
      // the layout's root is not a FlexboxLayout.
      return new FragmentIntroSliderBinding((FlexboxLayout) rootView, audioImage, bottomLayer,
          hadisTv, questionImage);
    }
    // For example, a layout without hadis_tv passes audio_image and bottomLayer, breaks with id
    // set to R.id.hadis_tv, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
