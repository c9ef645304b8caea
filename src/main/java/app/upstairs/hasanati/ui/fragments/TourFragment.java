/*
 * Runs a tap-driven onboarding walkthrough: each tap on the message box advances an integer step,
 * and a switch on that step plays a narration clip, moves the mascot, message box and hand
 * pointer, and shows the matching string from msgs. Screen positions come from two point lists,
 * one read from the fragment arguments and one fetched from the host once the options panel is
 * open. The host must supply both before the steps that read them. The host activity is reached
 * through OnTourFragmentInteractionListener, bound in onAttach, to open and close the options
 * panel, filter its buttons and end the tour. Fade callbacks check binding so they stop once the
 * view is destroyed.
 */
package app.upstairs.hasanati.ui.fragments;

import android.animation.Animator;
import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.databinding.FragmentTourBinding;
import app.upstairs.hasanati.helpers.ScreenHelper;
import app.upstairs.hasanati.services.AudioService;
import app.upstairs.hasanati.services.MediaCallbacks;

import java.util.ArrayList;

/**
 * Drives the guided tour as a fixed sequence of steps, counted by step. Each step plays its narration
 * clip, moves the hand pointer and swaps the message text. Steps 11 to 16 work with the options
 * fragment and buttons owned by the host activity.
 */
public class TourFragment extends Fragment implements MediaCallbacks.playerCallBack {

    private FragmentTourBinding binding;
    /**
     * Serves as both the index into msgs and the switch key in boxClicked; it starts at 0 and only
     * ever increases.
     */
    private int step = 0;
    private OnTourFragmentInteractionListener mListener;
    private AudioService audioService;
    /**
     * Filled in onCreate with 18 strings, indices 0 to 17, whose order must match the step numbers
     * in boxClicked.
     */
    private ArrayList<String> msgs;
    /**
     * Tour targets from the "points" argument; steps 6 to 11 and 16 read indices 0 to 4 without a
     * null or size check.
     */
    private ArrayList<PointF> points;
    /**
     * Button positions fetched from the host at step 12; steps 12 to 15 read indices 0 to 3, one
     * per highlighted button.
     */
    private ArrayList<PointF> optionsPoints;
    /**
     * Kept as a field so step 6 can remove the listener set at step 5 before clearing the
     * animation. Otherwise that end callback could switch the hand back to the zooming image after
     * step 6 has set the pointing image.
     */
    private Animation fingerAnim;

    public TourFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment with no arguments, so points stays null unless the caller sets a
     * "points" bundle before the tour reaches step 6.
     */
    public static TourFragment newInstance() {
        return new TourFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msgs = new ArrayList<>();
        msgs.add(getResources().getString(R.string.greeting));
        msgs.add(getResources().getString(R.string.my_name_yakout));
        msgs.add(getResources().getString(R.string.companion));
        msgs.add(getResources().getString(R.string.get_favors));
        msgs.add(getResources().getString(R.string.map_tour_lesson));
        msgs.add(getResources().getString(R.string.discover_map));
        msgs.add(getResources().getString(R.string.sum_of_favors));
        msgs.add(getResources().getString(R.string.lesson_site));
        msgs.add(getResources().getString(R.string.move_between_lessons));
        msgs.add(getResources().getString(R.string.here_lesson_title));
        msgs.add(getResources().getString(R.string.click_here_to_enter));
        msgs.add(getResources().getString(R.string.discover_more_options));
        msgs.add(getResources().getString(R.string.achievement));
        msgs.add(getResources().getString(R.string.parent_settings));
        msgs.add(getResources().getString(R.string.global_rank));
        msgs.add(getResources().getString(R.string.activities_review));
        msgs.add(getResources().getString(R.string.go_to_maps));
        msgs.add(getResources().getString(R.string.lets_start));
        // Without arguments points is never assigned here.
        if (getArguments() != null)
            points = getArguments().getParcelableArrayList("points");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentTourBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // Registers this fragment as the player listener on the app-wide audio instance, so every
        // narration clip in the tour goes through one shared player.
        audioService = AudioService.getSharedInstance(requireActivity().getApplicationContext());
        audioService.setPlayerListener(this);
        binding.messageFwd.setOnClickListener(this::boxClicked);
        binding.skipBtn.setOnClickListener(this::skipClicked);
        // Runs after both click listeners are set, so the first clip and text appear with the
        // controls already live.
        startTour();
        return root;
    }

    /**
     * Shows message 0 and its clip. It runs from onCreateView, so it repeats whenever the view is
     * recreated, while step keeps its current value.
     */
    private void startTour() {
        binding.messageText.setText(msgs.get(step));
        audioService.playFileStream(getResources().getString(R.string.tour_0), false);
    }

    public void boxClicked(View v) {
        // At step 16 only the option button advances the tour; otherwise only the message box does
        if ((v.getTag().toString().equals("messageForward") && step == 16) || (v.getTag().toString().equals("optionBtn") && step != 16))
            return;
        step++;
        // This lets step reach msgs.size() (18) so the finishTour case still runs. Taps after that
        // fall to default and do nothing.
        if (step > msgs.size())
            return;
        // Most cases play their clip and fade the text through updateMessage. Cases 4, 8, 11 and
        // 17 also rearrange the layout and set the text at once, so the new text shows together
        // with the new layout.
        switch (step) {
            case 1:
                audioService.playFileStream(getResources().getString(R.string.tour_1), false);
                updateMessage();
                break;
            case 2:
                updateMessage();
                audioService.playFileStream(getResources().getString(R.string.tour_2), false);
                break;
            case 3:
                updateMessage();
                audioService.playFileStream(getResources().getString(R.string.tour_3), false);
                break;
            // Hides the grass and pins the pointing mascot to the bottom-start corner, 50dp
            // further left through translationX. The message box moves to the top, 45dp down.
            case 4:
                audioService.playFileStream(getResources().getString(R.string.tour_4), false);
                binding.grass.setVisibility(View.GONE);
                FrameLayout.LayoutParams ylp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                ylp.gravity = Gravity.START | Gravity.BOTTOM;
                ylp.setMargins(ScreenHelper.dpToPixel(15), 0, 0, ScreenHelper.dpToPixel(10));
                binding.yakout.setImageResource(R.drawable.yakout_pointing);
                binding.yakout.setLayoutParams(ylp);
                binding.yakout.setTranslationX(ScreenHelper.dpToPixel(-50));
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                lp.setMargins(0, ScreenHelper.dpToPixel(45), 0, 0);
                binding.messageBox.setLayoutParams(lp);
                binding.messageText.setText(msgs.get(step));
                break;
            case 5:
                // Moves the message box back to the bottom, 45dp up, so it stays clear of the hand
                // that starts scrolling here.
                FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                l.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                l.setMargins(0, 0, 0, ScreenHelper.dpToPixel(45));
                binding.messageBox.setLayoutParams(l);
                audioService.playFileStream(getResources().getString(R.string.tour_5), false);
                // Fades the mascot out over 1000 ms while it slides another 50dp left; step 17
                // restores its alpha to 1.
                binding.yakout.animate().alpha(0).setDuration(1000);
                binding.yakout.animate().translationXBy(ScreenHelper.dpToPixel(-50));
                binding.hand.setImageResource(R.drawable.pointinghand);
                updateMessage();
                binding.hand.setImageResource(R.drawable.pointinghand_2);
                fingerAnim = AnimationUtils.loadAnimation(getContext(), R.anim.pointing_hand_scrolling_anim);
                // The end callback swaps in the zooming hand image once the scrolling animation
                // finishes, and removes itself so it fires only once.
                fingerAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (binding == null || binding.hand == null)
                            return;
                        fingerAnim.setAnimationListener(null);
                        binding.hand.setImageResource(R.drawable.zoominghand);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                binding.hand.startAnimation(fingerAnim);
                break;
            case 6:
                fingerAnim.setAnimationListener(null);
                binding.hand.clearAnimation();
                binding.hand.setImageResource(R.drawable.pointinghand);
                audioService.playFileStream(getResources().getString(R.string.tour_6), false);
                // Puts the hand 40dp left of point 0 and half its own height below it. For
                // example, with point 0 at (300, 500), 40dp as 120 px and a 200 px tall hand, the
                // hand goes to (180, 600).
                binding.hand.animate().x((points.get(0).x - ScreenHelper.dpToPixel(40))).y(points.get(0).y + binding.hand.getHeight() / 2);
                updateMessage();
                break;
            case 7:
                audioService.playFileStream(getResources().getString(R.string.tour_7), false);
                // Unlike step 6, the hand sits 30dp to the right of point 1 instead of to the
                // left.
                binding.hand.animate().x(points.get(1).x + ScreenHelper.dpToPixel(30)).y(points.get(1).y + binding.hand.getHeight() / 2);
                updateMessage();
                break;
            case 8:
                audioService.playFileStream(getResources().getString(R.string.tour_8), false);
                FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                lp1.setMargins(0, ScreenHelper.dpToPixel(50), 0, 0);
                binding.messageBox.setLayoutParams(lp1);
                // Starts the arrow animation that step 9 stops with clearAnimation before it moves
                // the hand.
                animateHandsOnArrows();
                binding.messageText.setText(msgs.get(step));
                break;
            case 9:
                binding.hand.clearAnimation();
                updateMessage();
                audioService.playFileStream(getResources().getString(R.string.tour_9), false);
                // Puts the hand above point 2, rotated 180 degrees: its top edge sits one hand
                // height plus 20dp above the point.
                binding.hand.animate().x(points.get(2).x).y(points.get(2).y - binding.hand.getHeight() - ScreenHelper.dpToPixel(20)).rotation(180);
                break;
            case 10:
                audioService.playFileStream(getResources().getString(R.string.tour_10), false);
                binding.hand.animate().x(points.get(3).x).y(points.get(3).y - binding.hand.getHeight()).rotation(180);
                updateMessage();
                break;
            case 11:
                // Puts the hand one hand width to the left of point 4, tilted 20 degrees; step 16
                // returns it to the same spot.
                binding.hand.animate().x(points.get(4).x - binding.hand.getWidth()).y(points.get(4).y + binding.hand.getHeight() / 2).rotation(20);
                audioService.playFileStream(getResources().getString(R.string.tour_11), false);
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                lp2.setMargins(0, 0, 0, ScreenHelper.dpToPixel(20));
                binding.messageBox.setLayoutParams(lp2);
                binding.messageText.setText(msgs.get(step));
                // Opens the options panel in tour mode through the host and shows only the
                // "showAll" button. Steps 12 to 16 rely on this panel and its buttons being
                // present.
                OptionFragment optionFragment = new OptionFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("tourMode", true);
                optionFragment.setArguments(bundle);
                mListener.toggleOptionsFragment(optionFragment);
                mListener.hideButtonsExcept("showAll");
                break;
            case 12:
                audioService.playFileStream(getResources().getString(R.string.tour_12), false);
                // Read only after step 11 has asked for the options panel, so the host can report
                // where its buttons are. If it returns null, steps 12 to 15 still change the text,
                // buttons and audio but leave the hand where it is.
                optionsPoints = mListener.getButtonsPoints();
                mListener.hideButtonsExcept("stars");
                if (optionsPoints != null)
                    binding.hand.animate().x(optionsPoints.get(0).x).y(optionsPoints.get(0).y + binding.hand.getHeight() + ScreenHelper.dpToPixel(30));
                updateMessage();
                break;
            case 13:
                audioService.playFileStream(getResources().getString(R.string.tour_13), false);
                mListener.hideButtonsExcept("lock");
                if (optionsPoints != null)
                    binding.hand.animate().x(optionsPoints.get(1).x).y(optionsPoints.get(1).y + binding.hand.getHeight() + ScreenHelper.dpToPixel(30));
                updateMessage();
                break;
            case 14:
                audioService.playFileStream(getResources().getString(R.string.tour_14), false);
                if (optionsPoints != null)
                    binding.hand.animate().x(optionsPoints.get(2).x).y(optionsPoints.get(2).y + binding.hand.getHeight() + ScreenHelper.dpToPixel(30));
                mListener.hideButtonsExcept("globe");
                updateMessage();
                break;
            case 15:
                audioService.playFileStream(getResources().getString(R.string.tour_15), false);
                if (optionsPoints != null)
                    binding.hand.animate().x(optionsPoints.get(3).x).y(optionsPoints.get(3).y + binding.hand.getHeight() + ScreenHelper.dpToPixel(30));
                mListener.hideButtonsExcept("revise");
                updateMessage();
                break;
            case 16:
                // From this step only a tap on the option button advances the tour, as the guard
                // in boxClicked enforces.
                audioService.playFileStream(getResources().getString(R.string.tour_16), false);
                binding.hand.animate().x(points.get(4).x - binding.hand.getWidth()).y(points.get(4).y + binding.hand.getHeight() / 2).rotation(20);
                mListener.hideButtonsExcept("showAll");
                updateMessage();
                break;
            case 17:
                // Passing null asks the host to close the options panel opened at step 11.
                mListener.toggleOptionsFragment(null);
                audioService.playFileStream(getResources().getString(R.string.tour_17), false);
                binding.hand.setVisibility(View.GONE);
                binding.grass.setVisibility(View.VISIBLE);
                // Brings the mascot back at full width, centered at the bottom with a 30dp margin
                // and the smiling image. The message box returns to the screen center.
                FrameLayout.LayoutParams ylp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                ylp1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                ylp1.setMargins(0, 0, 0, ScreenHelper.dpToPixel(30));
                binding.yakout.setLayoutParams(ylp1);
                binding.yakout.setAlpha(1);
                binding.yakout.setImageResource(R.drawable.yakout_smile);
                FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp3.gravity = Gravity.CENTER;
                lp3.setMargins(0, 0, 0, 0);
                binding.messageBox.setLayoutParams(lp3);
                binding.messageText.setText(msgs.get(step));
                break;
            case 18:
                // Reports a tour that was not skipped; skipClicked reports true instead.
                mListener.finishTour(false);
                break;
            default:
                break;

        }

    }

    /**
     * Uses point 3's x but point 2's y, raised by half the hand height plus 20dp and rotated 110
     * degrees. The XML animation then runs from that spot.
     */
    private void animateHandsOnArrows() {
        binding.hand.animate().x(points.get(3).x).y(points.get(2).y - binding.hand.getHeight() / 2 - ScreenHelper.dpToPixel(20)).rotation(110);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.pointing_hand_to_arrows_anim);
        binding.hand.startAnimation(animation);
    }

    /**
     * Forwards to boxClicked only at step 16 and passes the same view, so the tag check in
     * boxClicked still decides whether the tour advances.
     */
    public void closeButtonClicked(View v) {
        if (step == 16)
            boxClicked(v);
    }

    /**
     * Works at any step: it closes the options panel first, even if none is open, and then ends
     * the tour as skipped.
     */
    public void skipClicked(View view) {
        mListener.toggleOptionsFragment(null);
        mListener.finishTour(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; every host call in boxClicked goes through
        // mListener without a null check.
        if (context instanceof OnTourFragmentInteractionListener) {
            mListener = (OnTourFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnOptionFragmentInteractionListener");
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
        // Cleared so the animation callbacks in step 5 and updateMessage see null and stop
        // touching views that no longer exist.
        binding = null;
    }

    /**
     * Fades the message box out over 700 ms, swaps the text, then fades it back in over 700 ms,
     * 1400 ms in total.
     */
    private void updateMessage() {

        if (binding == null || binding.messageBox == null)
            return;
        binding.messageBox.animate()
                .alpha(0f)
                .setDuration(700)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (binding == null || binding.messageBox == null)
                            return;
                        // Reads step when the fade ends, not when the update was requested. If step
                        // has moved to 18 by then, msgs.get throws, because the list holds only
                        // indices 0 to 17.
                        binding.messageText.setText(msgs.get(step));
                        binding.messageBox.animate()
                                .alpha(1f)
                                .setDuration(700)
                                .setListener(null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
    }

    @Override
    public void onPlayingStart() {

    }

    @Override
    public void onPlayingError() {

    }

    /**
     * All three playback callbacks are empty, so the tour advances only on taps and never when a
     * clip ends.
     */
    @Override
    public void onPlayingEnd() {

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnTourFragmentInteractionListener {
        void onTourFragmentInteraction(Uri uri);

        /**
         * isSkipped is true from skipClicked and false when step 18 is reached.
         */
        void finishTour(boolean isSkipped);

        /**
         * Receives the options fragment to show at step 11, and null to close it at step 17 or on
         * skip.
         */
        void toggleOptionsFragment(Fragment fragment);

        /**
         * Called with the tags "showAll", "stars", "lock", "globe" and "revise" during steps 11 to
         * 16.
         */
        void hideButtonsExcept(String exceptionBtn);

        /**
         * Must return at least four points, read in order for steps 12 to 15, or null to leave the
         * hand in place.
         */
        ArrayList<PointF> getButtonsPoints();
    }
}
