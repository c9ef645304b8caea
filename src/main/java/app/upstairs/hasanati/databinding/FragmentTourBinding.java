/*
 * Maps the fragment_tour layout, a FrameLayout root with five image views, a message box container
 * and two text views, to typed fields. inflate builds the tree, and bind resolves each of the
 * eight ids in turn. Construction happens only when all of them resolve, and otherwise bind throws
 * a NullPointerException naming the first absent id.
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

public final class FragmentTourBinding implements ViewBinding {
  /**
   * Returned by getRoot and cast in bind, so the layout's top element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView grass;

  @NonNull
  public final ImageView hand;

  @NonNull
  public final FrameLayout messageBox;

  @NonNull
  public final ImageView messageBwd;

  @NonNull
  public final ImageView messageFwd;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView skipBtn;

  @NonNull
  public final ImageView yakout;

  /**
   * Private, so the only way to get an instance is through bind's full set of checks.
   */
  private FragmentTourBinding(@NonNull FrameLayout rootView, @NonNull ImageView grass,
      @NonNull ImageView hand, @NonNull FrameLayout messageBox, @NonNull ImageView messageBwd,
      @NonNull ImageView messageFwd, @NonNull TextView messageText, @NonNull TextView skipBtn,
      @NonNull ImageView yakout) {
    this.rootView = rootView;
    this.grass = grass;
    this.hand = hand;
    this.messageBox = messageBox;
    this.messageBwd = messageBwd;
    this.messageFwd = messageFwd;
    this.messageText = messageText;
    this.skipBtn = skipBtn;
    this.yakout = yakout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after inflation rather than by the inflater. parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first id that does not resolve. For example, with grass and hand present but
   * message_box absent, the third lookup fails and message_box is reported. The five ids after it
   * are not looked up.
   */
  @NonNull
  public static FragmentTourBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.grass;
      ImageView grass = ViewBindings.findChildViewById(rootView, id);
      if (grass == null) {
        break missingId;
      }

      id = R.id.hand;
      ImageView hand = ViewBindings.findChildViewById(rootView, id);
      if (hand == null) {
        break missingId;
      }

      id = R.id.message_box;
      FrameLayout messageBox = ViewBindings.findChildViewById(rootView, id);
      if (messageBox == null) {
        break missingId;
      }

      id = R.id.message_bwd;
      ImageView messageBwd = ViewBindings.findChildViewById(rootView, id);
      if (messageBwd == null) {
        break missingId;
      }

      id = R.id.message_fwd;
      ImageView messageFwd = ViewBindings.findChildViewById(rootView, id);
      if (messageFwd == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // skipBtn is typed TextView, so the layout's skip_btn must be a TextView or a subclass. A
      // view of another class makes this assignment throw ClassCastException instead of reaching
      // the missing-view path.
      id = R.id.skip_btn;
      TextView skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.yakout;
      ImageView yakout = ViewBindings.findChildViewById(rootView, id);
      if (yakout == null) {
        break missingId;
      }

      return new FragmentTourBinding((FrameLayout) rootView, grass, hand, messageBox, messageBwd,
          messageFwd, messageText, skipBtn, yakout);
    }
    // Builds the message from the id that broke out of the block, giving its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
