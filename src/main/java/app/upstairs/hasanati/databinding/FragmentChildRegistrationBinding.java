/*
 * Turns the fragment_child_registration layout into a typed holder for its root FrameLayout and
 * eleven child views. These include a Spinner, an EditText, two FlexboxLayouts, a FrameLayout and
 * several text and image views. The inflate overloads build the tree and pass it to bind. bind
 * finds each required child by id in a fixed sequence and builds the instance only if none is
 * missing. Callers read the final public fields directly; nothing in the class changes after
 * construction.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentChildRegistrationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final ImageView arrowNext;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final FlexboxLayout bottomLayer;

  /**
   * Held as a FrameLayout, so any listeners or state apply to that container rather than to an
   * inner view.
   */
  @NonNull
  public final FrameLayout btnNext;

  @NonNull
  public final FlexboxLayout childLayout;

  @NonNull
  public final Spinner dropbox;

  @NonNull
  public final TextView minus;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView plus;

  /**
   * bind is the only caller. The argument order here must match the order of the new expression in
   * bind, because several parameters share a type and a swap would not be caught.
   */
  private FragmentChildRegistrationBinding(@NonNull FrameLayout rootView, @NonNull TextView age,
      @NonNull ImageView arrowNext, @NonNull ImageView backward,
      @NonNull FlexboxLayout bottomLayer, @NonNull FrameLayout btnNext,
      @NonNull FlexboxLayout childLayout, @NonNull Spinner dropbox, @NonNull TextView minus,
      @NonNull EditText nameEt, @NonNull TextView nameTv, @NonNull TextView plus) {
    this.rootView = rootView;
    this.age = age;
    this.arrowNext = arrowNext;
    this.backward = backward;
    this.bottomLayer = bottomLayer;
    this.btnNext = btnNext;
    this.childLayout = childLayout;
    this.dropbox = dropbox;
    this.minus = minus;
    this.nameEt = nameEt;
    this.nameTv = nameTv;
    this.plus = plus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the inflated root has no layout params from a container
    // until something adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the view returned is the layout root that bind expects,
    // not the parent group.
    View root = inflater.inflate(R.layout.fragment_child_registration, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails at this call, so the two arguments have to agree.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildRegistrationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labelled block acts as an early exit. Any failed lookup jumps past the return to the
    // error path, with id left at the failing id.
    missingId: {
      // Lookup starts with age. If both age and plus were absent, the message would name age,
      // since the search stops at the first miss.
      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.arrow_next;
      ImageView arrowNext = ViewBindings.findChildViewById(rootView, id);
      if (arrowNext == null) {
        break missingId;
      }

      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.bottomLayer;
      FlexboxLayout bottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayer == null) {
        break missingId;
      }

      id = R.id.btn_next;
      FrameLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.childLayout;
      FlexboxLayout childLayout = ViewBindings.findChildViewById(rootView, id);
      if (childLayout == null) {
        break missingId;
      }

      id = R.id.dropbox;
      // The Spinner is assigned directly from the generic lookup, so a view with this id of
      // another class throws ClassCastException here.
      Spinner dropbox = ViewBindings.findChildViewById(rootView, id);
      if (dropbox == null) {
        break missingId;
      }

      id = R.id.minus;
      TextView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.name_et;
      EditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.plus;
      TextView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      // The constructor receives the views in the same order they were looked up. The root is cast
      // to FrameLayout, so a different root element type fails here.
      return new FragmentChildRegistrationBinding((FrameLayout) rootView, age, arrowNext, backward,
          bottomLayer, btnNext, childLayout, dropbox, minus, nameEt, nameTv, plus);
    }
    // The numeric id is resolved to its resource name only for the message; this path always ends
    // in the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
