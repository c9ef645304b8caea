/*
 * Binds the fragment_lesson_report layout: inflate builds the view tree and bind resolves eleven
 * required children under the FrameLayout root. The children are five TextViews, three ImageViews
 * for star_1 to star_3, another ImageView, and two FlexboxLayout rows. Lookups run in constructor
 * order and abort at the first missing ID with an exception naming it, so a built instance always
 * has every field set. Callers fill the text fields and toggle the rows and stars through the
 * public fields after binding.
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

public final class FragmentLessonReportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FlexboxLayout bonusRow;

  @NonNull
  public final TextView lessonBonus;

  /**
   * The field keeps the spelling of its resource ID, lesson_penatly; correcting one without the
   * other breaks the lookup in bind.
   */
  @NonNull
  public final TextView lessonPenatly;

  @NonNull
  public final TextView lessonScore;

  @NonNull
  public final TextView lessonTotal;

  @NonNull
  public final ImageView okBtn;

  @NonNull
  public final TextView penaltyDesc;

  @NonNull
  public final FlexboxLayout penaltyRow;

  /**
   * star1, star2 and star3 come from the IDs star_1, star_2 and star_3; each is a separate field
   * rather than an array, so code acting on all three must name each one.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  /**
   * Five TextViews and four ImageViews are passed by position. Reordering same-typed arguments,
   * such as lessonScore and lessonTotal or star1 and star3, would compile but bind each field to
   * the wrong view.
   */
  private FragmentLessonReportBinding(@NonNull FrameLayout rootView,
      @NonNull FlexboxLayout bonusRow, @NonNull TextView lessonBonus,
      @NonNull TextView lessonPenatly, @NonNull TextView lessonScore, @NonNull TextView lessonTotal,
      @NonNull ImageView okBtn, @NonNull TextView penaltyDesc, @NonNull FlexboxLayout penaltyRow,
      @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3) {
    this.rootView = rootView;
    this.bonusRow = bonusRow;
    this.lessonBonus = lessonBonus;
    this.lessonPenatly = lessonPenatly;
    this.lessonScore = lessonScore;
    this.lessonTotal = lessonTotal;
    this.okBtn = okBtn;
    this.penaltyDesc = penaltyDesc;
    this.penaltyRow = penaltyRow;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLessonReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLessonReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params for the FrameLayout root; attachToRoot stays false and the
    // addView below attaches it only on request, needing a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lesson_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLessonReportBinding bind(@NonNull View rootView) {
    // id is set before each of the eleven lookups, so a break leaves it naming the first missing
    // view; none of the later ones are checked.
    int id;
    missingId: {
      id = R.id.bonus_row;
      FlexboxLayout bonusRow = ViewBindings.findChildViewById(rootView, id);
      if (bonusRow == null) {
        break missingId;
      }

      id = R.id.lesson_bonus;
      TextView lessonBonus = ViewBindings.findChildViewById(rootView, id);
      if (lessonBonus == null) {
        break missingId;
      }

      // The lookup uses R.id.lesson_penatly as spelled; a layout that names this view differently
      // fails here with that ID in the message.
      id = R.id.lesson_penatly;
      TextView lessonPenatly = ViewBindings.findChildViewById(rootView, id);
      if (lessonPenatly == null) {
        break missingId;
      }

      id = R.id.lesson_score;
      TextView lessonScore = ViewBindings.findChildViewById(rootView, id);
      if (lessonScore == null) {
        break missingId;
      }

      id = R.id.lesson_total;
      TextView lessonTotal = ViewBindings.findChildViewById(rootView, id);
      if (lessonTotal == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      ImageView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.penalty_desc;
      TextView penaltyDesc = ViewBindings.findChildViewById(rootView, id);
      if (penaltyDesc == null) {
        break missingId;
      }

      id = R.id.penalty_row;
      FlexboxLayout penaltyRow = ViewBindings.findChildViewById(rootView, id);
      if (penaltyRow == null) {
        break missingId;
      }

      // The three star lookups run in order, so if star_2 and star_3 are both missing, only star_2
      // is reported.
      id = R.id.star_1;
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star_2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star_3;
      ImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned views; the cast requires the layout's root
      // to be a FrameLayout.
      return new FragmentLessonReportBinding((FrameLayout) rootView, bonusRow, lessonBonus,
          lessonPenatly, lessonScore, lessonTotal, okBtn, penaltyDesc, penaltyRow, star1, star2,
          star3);
    }
    // Only a break reaches this; getResourceName turns the stored int ID into its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
