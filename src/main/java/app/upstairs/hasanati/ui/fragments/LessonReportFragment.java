/*
 * Shows a result card for a finished lesson, built from three numbers passed in the arguments: a
 * base score, a multiplier and a late penalty. onCreate copies them into fields. onCreateView
 * hides the bonus row when the multiplier is exactly 1 and the penalty row when the penalty is
 * exactly 0, then fills in the rest. It also wires the OK button to remove the fragment, found by
 * its tag, from the activity.
 */
package app.upstairs.hasanati.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.databinding.FragmentLessonReportBinding;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.utilities.MethodsUtility;

public class LessonReportFragment extends Fragment {
    private FragmentLessonReportBinding binding;
    private float lessonScore;
    private double loss;
    private double coefficient;

    public LessonReportFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay 0, so the bonus row is still shown with a
        // multiplier of 0, the penalty row is hidden and the total is 0.
        if (getArguments() != null) {
            lessonScore = getArguments().getFloat("lessonScore");
            loss = getArguments().getDouble("loss");
            coefficient = getArguments().getDouble("coefficient");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentLessonReportBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        if (coefficient == 1) {
            binding.bonusRow.setVisibility(View.GONE);
        } else {
            // For Arabic the parts are written in reverse order with Arabic digits. The (int)
            // casts truncate, so lessonScore 7.5 with coefficient 2 shows x2 = 15.
            if (LocaleUtils.getSelectedLanguageId().equals("ar"))
                binding.lessonBonus.setText(MethodsUtility.toArabicNumbers((int) coefficient) + " = " + MethodsUtility.toArabicNumbers((int) (lessonScore * coefficient)) + "x");
            else
                binding.lessonBonus.setText("x" + (int) coefficient + " = " + (int) (lessonScore * coefficient));

        }

        if (loss == 0) {
            binding.penaltyRow.setVisibility(View.GONE);
        } else {
            binding.lessonPenatly.setText("-" + (LocaleUtils.getSelectedLanguageId().equals("ar") ? MethodsUtility.toArabicNumbers((int) loss) : "" + (int) loss));
            // The penalty becomes a count of lost stars by dividing by the multiplier: loss 4 with
            // coefficient 2 gives 2 and the two-days message. Any count other than 1 or 2 falls to
            // the default branch, including 0 when loss is smaller than coefficient.
            int penaltyStars = (int) (loss / coefficient);
            switch (penaltyStars) {
                case 1:
                    binding.penaltyDesc.setText(R.string.one_day_late);
                    // Each lost star switches to the green image with its scale reset to 1. star3
                    // changes first, then star2, then star1 as the count rises.
                    binding.star3.setImageResource(R.drawable.score_star_green);
                    binding.star3.setScaleX(1);
                    binding.star3.setScaleY(1);
                    break;
                case 2:
                    binding.penaltyDesc.setText(R.string.two_days_late);
                    binding.star2.setImageResource(R.drawable.score_star_green);
                    binding.star3.setImageResource(R.drawable.score_star_green);
                    binding.star3.setScaleX(1);
                    binding.star3.setScaleY(1);
                    binding.star2.setScaleX(1);
                    binding.star2.setScaleY(1);
                    break;
                default:
                    binding.penaltyDesc.setText(R.string.more_than_two_days_late);
                    binding.star2.setImageResource(R.drawable.score_star_green);
                    binding.star3.setImageResource(R.drawable.score_star_green);
                    binding.star1.setImageResource(R.drawable.score_star_green);
                    binding.star3.setScaleX(1);
                    binding.star3.setScaleY(1);
                    binding.star2.setScaleX(1);
                    binding.star2.setScaleY(1);
                    binding.star1.setScaleX(1);
                    binding.star1.setScaleY(1);
                    break;

            }
        }

        binding.lessonScore.setText(LocaleUtils.getSelectedLanguageId().equals("ar") ? MethodsUtility.toArabicNumbers((int) lessonScore) : "" + (int) lessonScore);
        // The total is the multiplied score minus the penalty, truncated toward zero: 10 × 2 − 4 =
        // 16.
        int score = (int) ((lessonScore * coefficient) - loss);
        binding.lessonTotal.setText(LocaleUtils.getSelectedLanguageId().equals("ar") ? MethodsUtility.toArabicNumbers(score) : "" + score);

        binding.okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentByTag("lesson_report");
                if (fragment != null) {
                    // commitAllowingStateLoss lets the removal go through even after the activity
                    // has saved its state, where a plain commit would throw.
                    requireActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped here to release the views.
        binding = null;
    }


}
