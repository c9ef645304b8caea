/*
 * Collects a child's name, age and gender during registration and passes them to the host
 * activity, which must implement OnFragmentInteractionListener. When the view is created, the
 * saved server date is loaded into SecureDateHelper, and the age picker shows 7 in Arabic or
 * Western digits depending on the selected language. Each edit of the name resizes the text, turns
 * the error state on or off, and animates the Next button wider or narrower. Next converts the age
 * into a birth date counted back from the SecureDateHelper date and calls setParentCode. Back pops
 * the fragment back stack.
 */
package app.upstairs.hasanati.ui.fragments.registrationFragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.databinding.FragmentChildRegistrationBinding;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.helpers.ScreenHelper;
import app.upstairs.hasanati.helpers.SecureDateHelper;
import app.upstairs.hasanati.utilities.MethodsUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChildRegistration extends Fragment implements View.OnClickListener {

    private FragmentChildRegistrationBinding binding;
    private OnFragmentInteractionListener mListener;
    /**
     * Age in years. It starts at 7, onClick keeps it between 5 and 12, and btnNext turns it into a
     * birth date.
     */
    private int currentAge = 7;
    /**
     * Set from the selected language id each time the view is created. When true, ages are written
     * with Arabic digits.
     */
    boolean isArabic = false;

    public static ChildRegistration newInstance() {

        return new ChildRegistration();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentChildRegistrationBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();
        isArabic = LocaleUtils.getSelectedLanguageId().equals("ar");
        // Must run before btnNext, which reads the current date from SecureDateHelper.
        getTrueDate();
        MethodsUtility.hideKeyboardOnTouchScreen(getActivity(), rootView);

        binding.plus.setOnClickListener(this);
        binding.minus.setOnClickListener(this);
        String age;
        if (isArabic)
            age = MethodsUtility.toArabicNumbers(currentAge);
        else
            age = "" + currentAge;
        binding.age.setText(age);

        binding.btnNext.setOnClickListener(this::btnNext);
        binding.backward.setOnClickListener(this::goBackward);

        // Only onTextChanged does any work; it passes each edit to nameChanged.
        binding.nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                nameChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails at once with a
        // RuntimeException.
        if (context instanceof ChildRegistration.OnFragmentInteractionListener) {
            mListener = (ChildRegistration.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnWarningFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled so that button-width animations still running after the view is gone see this and
        // stop touching it.
        binding = null;
    }

    /**
     * Plays the click sound and pops the top back-stack entry synchronously.
     */
    public void goBackward(View view) {

        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);

        FragmentManager fm = requireActivity().getSupportFragmentManager();
        int count = fm.getFragments().size();
        ChildRegistration fragment = (ChildRegistration) fm.getFragments().get(count - 1);
        fm.popBackStackImmediate();

    }

    /**
     * Handles the plus and minus buttons, the only views registered with this listener. The sound
     * plays on every tap, even when the age is already at its limit. The prefix operators change
     * currentAge before it is formatted, so plus turns 7 into 8. Plus at 12 and minus at 5 change
     * nothing.
     */
    @Override
    public void onClick(View v) {

        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);

        if (v.equals(binding.minus)) {

            if (currentAge > 5) {
                String age;
                if (isArabic)
                    age = MethodsUtility.toArabicNumbers(--currentAge);
                else
                    age = "" + --currentAge;
                binding.age.setText(age);
            }
        } else if (v.equals(binding.plus)) {
            if (currentAge < 12) {
                String age;
                if (isArabic)
                    age = MethodsUtility.toArabicNumbers(++currentAge);
                else
                    age = "" + ++currentAge;
                binding.age.setText(age);
            }
        }

    }

    /**
     * Marks a field as invalid with an error background and an error message whose icon is scaled
     * to half its intrinsic size. If the icon cannot be loaded, only the background changes and no
     * error text is set.
     */
    private void setBackgroundError(EditText et, String msg) {

        et.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.fields_input_error, getResources().newTheme()));
        Drawable errorIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_error2, getResources().newTheme());
        if (errorIcon != null) {
            errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth() / 2, errorIcon.getIntrinsicHeight() / 2);
            et.setError(msg, errorIcon);
        }

    }

    /**
     * Host callback that receives the entered name, a birth date string from
     * MethodsUtility.dateToString, and either female or male.
     */
    public interface OnFragmentInteractionListener {
        void setParentCode(String name, String birthDate, String gender);
    }

    /**
     * Hides the keyboard and plays the sound, then continues only if the name has at least 3
     * characters. Shorter names do nothing here, because nameChanged already shows the error. The
     * birth date is the SecureDateHelper date moved back currentAge years: age 9 in year Y gives
     * the same day and month in year Y minus 9.
     */
    public void btnNext(View view) {

        MethodsUtility.hideSoftKeyboard(requireActivity());
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        if (binding.nameEt.getText().toString().length() >= 3) {


            Date date = SecureDateHelper.getInstance().getDate();
            Calendar calToAge = Calendar.getInstance(Locale.ENGLISH);
            calToAge.setTime(date);
            calToAge.add(Calendar.YEAR, - currentAge);
            String birthDate = MethodsUtility.dateToString(calToAge.getTime());

            // Gender comes from the spinner's display text. Only an item equal to the fixed Arabic
            // label gives female; every other item gives male.
            String gender = binding.dropbox.getSelectedItem().toString().equals("بنت") ? "female" : "male";

            mListener.setParentCode(binding.nameEt.getText().toString(), birthDate, gender);

        }


    }

    /**
     * Runs on every edit. Any existing error is cleared and the normal background restored first,
     * so a name that is still short gets its error set again below. At 3 or more characters the
     * button turns orange and grows to the container width minus 120 dp. Below that, the field
     * gets the error and the button shrinks to 135 dp. Both animations run for 300 ms from the
     * button's current measured width. For example, typing ab shows the error, and a third letter
     * expands the button.
     */
    public void nameChanged(CharSequence s) {

        MethodsUtility.changeTextSize(binding.nameEt);
        if (binding.nameEt.getError() != null) {

            binding.nameEt.setError(null);
            binding.nameEt.setBackground(ResourcesCompat.getDrawable(requireActivity().getResources(),
                    R.drawable.fields_input, requireActivity().getTheme()));
        }
        if (binding.nameEt.getText().toString().length() >= 3) {
            binding.btnNext.setBackgroundResource(R.drawable.orange);
            binding.arrowNext.setImageResource(R.drawable.arrow_yellow);

            final ValueAnimator valueAnimator;
            valueAnimator = ValueAnimator.ofInt(binding.btnNext.getMeasuredWidth(), binding.childLayout.getMeasuredWidth() - ScreenHelper.dpToPixel(120));

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    // The animation can outlive the view. Once onDestroyView has cleared the
                    // binding, the remaining frames are skipped.
                    if (binding == null || binding.btnNext == null)
                        return;
                    ViewGroup.LayoutParams layoutParams = binding.btnNext.getLayoutParams();
                    layoutParams.width = value;
                    // Setting the width through the layout params makes the button lay out again
                    // at each animated value.
                    binding.btnNext.setLayoutParams(layoutParams);

                }
            });

            valueAnimator.setDuration(300);
            valueAnimator.start();

        } else {
            setBackgroundError(binding.nameEt, getResources().getString(R.string.weak_name));
            binding.btnNext.setBackgroundResource(R.drawable.next_btn);
            binding.arrowNext.setImageResource(R.drawable.arrow);

            final ValueAnimator valueAnimator;
            valueAnimator = ValueAnimator.ofInt(binding.btnNext.getMeasuredWidth(), ScreenHelper.dpToPixel(135));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    if (binding == null || binding.btnNext == null)
                        return;
                    ViewGroup.LayoutParams layoutParams = binding.btnNext.getLayoutParams();
                    layoutParams.width = value;
                    binding.btnNext.setLayoutParams(layoutParams);

                }
            });

            valueAnimator.setDuration(300);
            valueAnimator.start();

        }
    }

    /**
     * Same parsing as in WarningFragment. An empty or malformed saved date is caught and printed,
     * and null is then passed to SecureDateHelper.initServerDate.
     */
    private void getTrueDate() {

        String date = requireActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("last_server_date", "");
        SimpleDateFormat formatter;
        Date dateO = null;
        formatter =
                new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
        try {
            dateO = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SecureDateHelper.getInstance().initServerDate(dateO);

    }

}
