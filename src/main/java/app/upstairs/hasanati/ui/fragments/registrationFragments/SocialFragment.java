/*
 * Collects a child's name, an age between 5 and 12 and a four-character parent settings code,
 * greeting the user whose name arrives in the arguments, and hands the result to the host
 * activity. Text watchers keep childName and code in step with their fields and call
 * checkIfFinish, which expands or collapses the next button. The next press rechecks the same rule
 * in isValid. On success it stores the code in preferences and sends the name, the gender and a
 * birthday derived from the age; on failure it marks the failing fields with errors. The host must
 * implement OnFragmentInteractionListener, and binding is cleared when the view is destroyed.
 */
package app.upstairs.hasanati.ui.fragments.registrationFragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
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

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.databinding.FragmentSocialBinding;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.helpers.ScreenHelper;
import app.upstairs.hasanati.helpers.SecureDateHelper;
import app.upstairs.hasanati.ui.fragments.SettingsCodeDescriptionFragment;
import app.upstairs.hasanati.utilities.MethodsUtility;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SocialFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    private String username;
    private FragmentSocialBinding binding;
    /**
     * Age shown in the counter; starts at 7, and the plus and minus buttons keep it within 5 to
     * 12.
     */
    private int currentAge = 7;
    /**
     * Replaced on each checkIfFinish call, so only the most recently created animators are held.
     */
    private ValueAnimator expandAnim, collapseAnim;
    /**
     * Set once in onCreate from the selected language; decides whether the age is shown with
     * Arabic digits.
     */
    boolean isArabic = false;
    /**
     * Mirrors of the name and code fields, kept current by the text watchers and read by
     * validation and by the next button.
     */
    private String childName = "", code = "";

    /**
     * Builds the fragment with the "username" argument that onCreate reads for the greeting line.
     */
    public static SocialFragment newInstance(String username) {
        SocialFragment fragment = new SocialFragment();
        Bundle args = new Bundle();
        args.putString("username", username);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isArabic = LocaleUtils.getSelectedLanguageId().equals("ar");
        if (getArguments() != null) {
            username = getArguments().getString("username");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentSocialBinding.inflate(inflater, container, false);
        FrameLayout root = binding.getRoot();

        MethodsUtility.hideKeyboardOnTouchScreen(requireActivity(), root);

        // In Arabic the age goes through toArabicNumbers; otherwise it is shown as plain decimal
        // digits.
        String age = isArabic ? MethodsUtility.toArabicNumbers(currentAge) : "" + currentAge;
        binding.ageTv.setText(age);

        binding.pinCodeTv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        String salamUserName = getResources().getString(R.string.salam) + " " + username;
        binding.socialUserTv.setText(salamUserName);

        // Show the settings code description
        binding.pinCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsCodeDescriptionFragment pinDescription = SettingsCodeDescriptionFragment.newInstance();
                pinDescription.show(requireActivity().getSupportFragmentManager(), "description");
            }
        });

        binding.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bound is checked before the pre-increment, so a press at 11 shows 12 and
                // presses at 12 do nothing; minus mirrors this down to 5.
                if (currentAge < 12) {
                    binding.ageTv.setText(isArabic ? MethodsUtility.toArabicNumbers(++currentAge) : "" + ++currentAge);
                }
            }
        });

        binding.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentAge > 5) {
                    binding.ageTv.setText(isArabic ? MethodsUtility.toArabicNumbers(--currentAge) : "" + --currentAge);
                }
            }
        });

        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodsUtility.hideSoftKeyboard(requireActivity());
                // Valid input stores the code as the parent settings code before the listener is
                // called, so it is already saved when the host acts on the update.
                if (isValid()) {
                    new PrefManager(requireActivity().getApplicationContext()).saveParentSettingsCode(code);

                    String gender;
                    gender = getSelectedGender();
                    String birthday = getChildBirthday();

                    // Send the data to the host activity
                    mListener.updateUserSocialAccount(childName, gender, birthday);
                } else {
                    // Invalid input saves nothing and only marks the fields that fail.
                    showErrorMessages();
                }

            }
        });

        // To Validate Child Name
        binding.childNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing again removes an earlier error and restores the normal background before
                // the new text is read.
                if (binding.childNameEt.getError() != null) {
                    binding.childNameEt.setError(null);
                    binding.childNameEt.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.fields_input, getResources().newTheme()));
                }
                childName = binding.childNameEt.getText().toString();
                checkIfFinish();
            }
        });

        // To Validate Social Code
        binding.pinCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (binding.pinCodeEt.getError() != null) {
                    binding.pinCodeEt.setError(null);
                    binding.pinCodeEt.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.fields_input, getResources().newTheme()));
                }
                code = binding.pinCodeEt.getText().toString();
                // A complete four-character code closes the keyboard, but validation still runs on
                // every edit.
                if (code.length() == 4)
                    MethodsUtility.hideSoftKeyboard(requireActivity());
                checkIfFinish();
            }
        });

        return root;
    }

    private void showErrorMessages() {
        // A name shorter than three characters, empty included, gets the weak-name error; for
        // example "Al" fails.
        if (childName.equals("") || childName.length() < 3) {
            setBackgroundError(binding.childNameEt, getResources().getString(R.string.weak_name));
        }

        // Any code length other than four gets the pin error; both checks run, so both fields can
        // show errors at the same time.
        if (code.equals("") || code.length() != 4) {
            setBackgroundError(binding.pinCodeEt, getResources().getString(R.string.pin_code_error));
        }
    }

    private void setBackgroundError(EditText et, String error) {
        et.setBackground(ResourcesCompat.getDrawable(getResources(),
                R.drawable.fields_input_error, getResources().newTheme()));
        Drawable img = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_error2, getResources().newTheme());
        // Half the intrinsic size, since setError with a drawable draws it at the bounds set here;
        // a 48px icon becomes 24 by 24.
        img.setBounds(0, 0, img.getIntrinsicWidth() / 2, img.getIntrinsicHeight() / 2);
        et.setError(error, img);
    }

    //Get the current date and subtract the current age of the child from it
    private String getChildBirthday() {

        // The reference date comes from SecureDateHelper; Calendar then moves it back by the age
        // in whole years and keeps the day and month, so an age of 7 gives the same day seven
        // years earlier.
        Date date = SecureDateHelper.getInstance().getDate();
        Calendar calen = Calendar.getInstance(Locale.ENGLISH);
        calen.setTime(date);
        calen.add(Calendar.YEAR, -currentAge);
        return MethodsUtility.dateToString(calen.getTime());
    }

    private String getSelectedGender() {
        // Compares the spinner's selected text with the localized "girl" string; any other
        // selection is sent as "male".
        return (binding.genderSp.getSelectedItem().toString().equals(getResources().getString(R.string.girl)))
                ? "female" : "male";
    }

    /**
     * Same rule as checkIfFinish: the name has at least three characters and the code exactly
     * four; "Sara" with "12A4" passes, while "Sara" with "123" fails.
     */
    private boolean isValid() {
        return !(childName.equals("") || code.equals("")) && childName.length() >= 3 && code.length() == 4;
    }

    /**
     * @description This function check if the user finished filling the fields
     * and change the UI
     */
    private void checkIfFinish() {
        // Runs after each edit in either field: meeting the rule highlights the button and grows
        // it to the layout width minus 120dp, otherwise it returns to the plain images and toward
        // 135dp.
        if (!(childName.equals("") || code.equals("")) && childName.length() >= 3 && code.length() == 4) {
            binding.btnNext.setBackgroundResource(R.drawable.orange);
            binding.arrowNext.setImageResource(R.drawable.arrow_yellow);
            expandAnim = ValueAnimator.ofInt(binding.btnNext.getMeasuredWidth(),
                    (binding.socialLayout.getMeasuredWidth() - ScreenHelper.dpToPixel(120)));
            expandAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    // Frames may arrive after onDestroyView has cleared binding, so the button is
                    // only resized while the view exists.
                    if (binding != null && binding.btnNext != null) {
                        ViewGroup.LayoutParams layoutParams = binding.btnNext.getLayoutParams();
                        layoutParams.width = val;
                        binding.btnNext.setLayoutParams(layoutParams);
                    }
                }
            });
            expandAnim.setDuration(300);
            expandAnim.start();
        } else {
            binding.btnNext.setBackgroundResource(R.drawable.next_btn);
            binding.arrowNext.setImageResource(R.drawable.arrow);
            collapseAnim = ValueAnimator.ofInt(binding.btnNext.getMeasuredWidth(), ScreenHelper.dpToPixel(135));
            collapseAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    if (binding != null && binding.btnNext != null) {
                        ViewGroup.LayoutParams layoutParams = binding.btnNext.getLayoutParams();
                        layoutParams.width = val;
                        binding.btnNext.setLayoutParams(layoutParams);
                    }
                }
            });
            collapseAnim.setDuration(300);
            collapseAnim.start();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other context makes attaching fail
        // with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " Must implement the listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view hierarchy reference; the animation callbacks check for this null.
        binding = null;
    }

    /**
     * The host receives childName as userName, "female" or "male" as gender, and the birthday
     * formatted by MethodsUtility.dateToString.
     */
    public interface OnFragmentInteractionListener {
        void updateUserSocialAccount(String userName, String gender, String birthday);
    }
}
