/*
 * Shows one warning panel picked by a string key given to the constructor, hides the other six
 * panels of the shared binding, and sends its buttons either to the host activity or to the user
 * repository. The host must implement OnWarningFragmentInteractionListener, and onAttach enforces
 * this; reconnecting and resetting progress are passed to that host. In the birthDate panel the
 * active user is loaded and the saved server date is fed to SecureDateHelper. The age chosen with
 * plus and minus then becomes a birth date sent through UserRepository.updateAppUser. Most ways of
 * dismissing the warning end in removeFragment, which takes this fragment out of the activity's
 * fragment manager.
 */
package app.upstairs.hasanati.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.User;
import app.upstairs.hasanati.data.models.enums.Status;
import app.upstairs.hasanati.data.models.requests.RegisterRequest;
import app.upstairs.hasanati.data.models.responses.ApiResponse;
import app.upstairs.hasanati.data.repositories.UserRepository;
import app.upstairs.hasanati.databinding.FragmentWarningBinding;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.helpers.SecureDateHelper;
import app.upstairs.hasanati.utilities.MethodsUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WarningFragment extends Fragment {

    private FragmentWarningBinding binding;
    /**
     * Key that onCreateView switches on to pick a panel. If it is null or empty, no view is
     * returned. A value that matches no case label leaves every panel at its layout default
     * visibility.
     */
    private String layout;
    private OnWarningFragmentInteractionListener mListener;
    /**
     * Child age in years shown in the birthDate panel. It starts at 7, and the plus and minus
     * handlers keep it between 5 and 12 inclusive.
     */
    private int currentAge = 7;
    /**
     * Set only in the birthDate branch of onCreateView. updateUserBirthday reads its id, gender
     * and email, so the birth-date button relies on that branch having run.
     */
    private User user;
    private PrefManager prefManager;

    public WarningFragment() {
    }

    public WarningFragment(String layout) {
        this.layout = layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment instance can outlive its view hierarchy, so the binding is dropped here to
        // stop holding the destroyed views.
        binding = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentWarningBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // Without a key there is no panel to show, so no view is returned and none of the click
        // listeners below are attached.
        if (layout == null || layout.equals(""))
            return null;

        switch (layout) {
            case "wrong":
                binding.searchingWarning.setVisibility(View.GONE);
                binding.connectionWarning.setVisibility(View.GONE);
                binding.exitWarning.setVisibility(View.GONE);
                binding.resetWarning.setVisibility(View.GONE);
                binding.birthWarning.setVisibility(View.GONE);
                binding.emailTakenLayout.setVisibility(View.GONE);
                // The wrong-answer panel dismisses itself one second later on the thread that
                // created the Handler. removeFragment checks isAdded because the fragment may
                // already be gone by then.
                new Handler().postDelayed(this::removeFragment, 1000);
                binding.wrongWarning.setVisibility(View.VISIBLE);
                break;

            case "exit":
                binding.wrongWarning.setVisibility(View.GONE);
                binding.searchingWarning.setVisibility(View.GONE);
                binding.connectionWarning.setVisibility(View.GONE);
                binding.exitWarning.setVisibility(View.VISIBLE);
                binding.resetWarning.setVisibility(View.GONE);
                binding.birthWarning.setVisibility(View.GONE);
                binding.emailTakenLayout.setVisibility(View.GONE);
                break;

            case "connection":
                binding.wrongWarning.setVisibility(View.GONE);
                binding.searchingWarning.setVisibility(View.GONE);
                binding.exitWarning.setVisibility(View.GONE);
                binding.connectionWarning.setVisibility(View.VISIBLE);
                binding.resetWarning.setVisibility(View.GONE);
                binding.birthWarning.setVisibility(View.GONE);
                binding.emailTakenLayout.setVisibility(View.GONE);
                break;

            case "searching":
                binding.wrongWarning.setVisibility(View.GONE);
                binding.connectionWarning.setVisibility(View.GONE);
                binding.exitWarning.setVisibility(View.GONE);
                binding.searchingWarning.setVisibility(View.VISIBLE);
                binding.resetWarning.setVisibility(View.GONE);
                binding.birthWarning.setVisibility(View.GONE);
                binding.emailTakenLayout.setVisibility(View.GONE);
                break;

            case "reset":
                binding.wrongWarning.setVisibility(View.GONE);
                binding.connectionWarning.setVisibility(View.GONE);
                binding.exitWarning.setVisibility(View.GONE);
                binding.searchingWarning.setVisibility(View.GONE);
                binding.resetWarning.setVisibility(View.VISIBLE);
                binding.birthWarning.setVisibility(View.GONE);
                binding.emailTakenLayout.setVisibility(View.GONE);
                break;
            case "birthDate":
                prefManager = new PrefManager(requireActivity().getApplicationContext());

                user = prefManager.getActiveUser();
                // With no stored active user there is no id, gender or email for the birth-date
                // update, so no view is returned for this panel.
                if (user == null)
                    return null;

                binding.userName.setText(user.getName());
                binding.age.setText(MethodsUtility.toArabicNumbers(currentAge));
                // Seeds SecureDateHelper with the last saved server date before updateBirthDate
                // asks it for the current date.
                getTrueDate();

                binding.wrongWarning.setVisibility(View.GONE);
                binding.connectionWarning.setVisibility(View.GONE);
                binding.exitWarning.setVisibility(View.GONE);
                binding.searchingWarning.setVisibility(View.GONE);
                binding.resetWarning.setVisibility(View.GONE);
                binding.birthWarning.setVisibility(View.VISIBLE);
                binding.emailTakenLayout.setVisibility(View.GONE);
                break;
            case "email_already_taken":
                binding.wrongWarning.setVisibility(View.GONE);
                binding.connectionWarning.setVisibility(View.GONE);
                binding.exitWarning.setVisibility(View.GONE);
                binding.searchingWarning.setVisibility(View.GONE);
                binding.resetWarning.setVisibility(View.GONE);
                binding.birthWarning.setVisibility(View.GONE);
                binding.emailTakenLayout.setVisibility(View.VISIBLE);
                break;
        }

        // Listeners are attached to the buttons of every panel, whatever key was chosen. Views set
        // to GONE take no touches, so only the visible panel's buttons respond.
        binding.minus.setOnClickListener(this::decrementAge);
        binding.plus.setOnClickListener(this::incrementAge);
        binding.updateBirthDateBtn.setOnClickListener(this::updateBirthDate);
        binding.retryConnectBtn.setOnClickListener(this::reconnect);
        binding.retrySearchBtn.setOnClickListener(this::retry);
        binding.retryEmailBtn.setOnClickListener(this::retry);
        binding.trueFrame.setOnClickListener(this::exitClicked);
        binding.falseFrame.setOnClickListener(this::stayClicked);
        binding.trueResetFrame.setOnClickListener(this::resetClicked);
        binding.falseResetFrame.setOnClickListener(this::disableReset);

        return root;
    }

    /**
     * The pre-decrement changes the field before it is formatted, so the shown age always equals
     * currentAge. For example, 6 becomes 5, and any further tap at 5 is ignored.
     */
    public void decrementAge(View view) {
        if (currentAge > 5) {
            binding.age.setText(MethodsUtility.toArabicNumbers(--currentAge));
        }
    }

    /**
     * Mirror of decrementAge with an upper bound: 11 becomes 12, and taps at 12 change nothing.
     */
    public void incrementAge(View view) {

        if (currentAge < 12) {
            binding.age.setText(MethodsUtility.toArabicNumbers(++currentAge));
        }
    }

    /**
     * The birth date is the current date from SecureDateHelper moved back currentAge whole years,
     * keeping the day and month. With age 7, a current date in year Y gives the same day in year Y
     * minus 7. The result is formatted by MethodsUtility.dateToString and passed to
     * updateUserBirthday.
     */
    public void updateBirthDate(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        Date date = SecureDateHelper.getInstance().getDate();
        Calendar calToAge = Calendar.getInstance(Locale.ENGLISH);
        calToAge.setTime(date);
        calToAge.add(Calendar.YEAR, - currentAge);

        updateUserBirthday(MethodsUtility.dateToString(calToAge.getTime()));

    }


    /**
     * Plays the click sound and hands the retry to the host. This method does not remove the
     * fragment itself.
     */
    public void reconnect(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        mListener.reconnect();
    }

    /**
     * Used by both the searching panel and the email-taken panel; each retry just dismisses this
     * warning.
     */
    public void retry(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        removeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the listener, attaching fails at once with a
        // RuntimeException instead of failing later on a null listener.
        if (context instanceof OnWarningFragmentInteractionListener) {
            mListener = (OnWarningFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnWarningFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Handlers that call mListener must only run while the fragment is attached, since it is
        // null after this.
        mListener = null;
    }

    /**
     * Callbacks into the host. resetProgress returns LiveData of a Resource, and resetClicked
     * waits on it for a SUCCESS status.
     */
    public interface OnWarningFragmentInteractionListener {
        void reconnect();

        LiveData<Resource<ApiResponse>> resetProgress();
    }

    /**
     * Confirms leaving: the yes button grows and the no button dims. The activity is then finished
     * with RESULT_CANCELED straight away, without waiting for the 600 ms animation.
     */
    public void exitClicked(View view) {

        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        binding.trueFrame.animate().scaleX(1.15f).scaleY(1.2f).setDuration(600).start();
        binding.trueSign.animate().scaleX(1.5f).scaleY(1.47f).setDuration(600).start();
        binding.falseFrame.setAlpha(0.4f);
        requireActivity().setResult(Activity.RESULT_CANCELED);
        requireActivity().finish();

    }

    /**
     * Declines leaving. It mirrors exitClicked, but only removes this warning and keeps the
     * activity open.
     */
    public void stayClicked(View view) {

        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        binding.falseFrame.animate().scaleX(1.15f).scaleY(1.2f).setDuration(600).start();
        binding.falseSign.animate().scaleX(1.2f).scaleY(1.2f).setDuration(600).start();
        binding.trueFrame.setAlpha(0.4f);
        removeFragment();

    }

    /**
     * Confirms the reset with the same press animation, then observes the host's LiveData for as
     * long as the view lives. The warning is removed only when a SUCCESS status arrives; any other
     * status leaves it on screen.
     */
    public void resetClicked(View view) {

        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        binding.trueResetFrame.animate().scaleX(1.15f).scaleY(1.2f).setDuration(600).start();
        binding.trueResetSign.animate().scaleX(1.5f).scaleY(1.47f).setDuration(600).start();
        binding.falseResetFrame.setAlpha(0.4f);

        mListener.resetProgress().observe(getViewLifecycleOwner(), resource -> {

            if (resource.status == Status.SUCCESS)
                removeFragment();

        });

    }

    /**
     * Cancels the reset. The host is not called, and the warning is simply removed.
     */
    public void disableReset(View view) {

        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        binding.falseResetFrame.animate().scaleX(1.15f).scaleY(1.2f).setDuration(600).start();
        binding.falseResetSign.animate().scaleX(1.2f).scaleY(1.2f).setDuration(600).start();
        binding.trueResetFrame.setAlpha(0.4f);

        removeFragment();

    }


    /**
     * Builds a RegisterRequest with the new birth date, copies gender and email from the stored
     * user, and takes the language from LocaleUtils. On a SUCCESS status from the repository's
     * update LiveData, the fragment is removed. Then every observer this view added to that
     * LiveData is detached, so later updates cannot trigger it again.
     */
    private void updateUserBirthday(String birthDate) {

        UserRepository userRepository = UserRepository.getInstance(requireActivity().getApplicationContext());

        RegisterRequest registerRequest = new RegisterRequest();
        registerRequest.setBirthdate(birthDate);
        registerRequest.setGender(user.getGender());
        registerRequest.setEmail(user.getEmail());
        registerRequest.setLanguage_alpha2(LocaleUtils.getSelectedLanguageId());

        userRepository.getIsAppUserUpdated().observe(getViewLifecycleOwner(), resource -> {

            if (resource.status == Status.SUCCESS){
                removeFragment();
                 userRepository.getIsAppUserUpdated().removeObservers(getViewLifecycleOwner());
            }

        });

        // The observer above is already attached when the update for this user id starts.
        userRepository.updateAppUser(user.getId(), registerRequest);

    }

    /**
     * isAdded guards against the delayed and asynchronous callers, which can fire after the
     * fragment has left its activity; requireActivity would throw there. commitAllowingStateLoss
     * lets the removal go through after the activity has saved its state, where commit would
     * throw. The cost is that the removal can be lost if that saved state is restored.
     */
    private void removeFragment() {
        if (isAdded())
            requireActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();
    }

    /**
     * Reads the saved server date string and parses it with English day and month names, so the
     * result does not depend on the device locale. A missing value becomes the empty string, which
     * fails to parse just like a malformed value. The ParseException is only printed, and null is
     * then passed to SecureDateHelper.initServerDate.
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
