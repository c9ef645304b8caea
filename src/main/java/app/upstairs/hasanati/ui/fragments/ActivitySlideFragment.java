/*
 * Renders one page of a track slider: a tappable, possibly animated image and title for a single
 * node, with a row of stars beneath. newInstance packs the node's title, type, total score, track
 * id, position and node id into arguments. onCreateView unpacks them and resolves the display data
 * through HasanatiActivity. Stars are drawn once the host's progress LiveData reports SUCCESS: the
 * user's earned score as gold stars, optionally animated, or the node's total score as plain
 * stars. Tapping the image hands type, title and index back to the host, and onStart reapplies the
 * selected language to the activity's resources.
 */
package app.upstairs.hasanati.ui.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.HasanatiActivity;
import app.upstairs.hasanati.data.models.NodeActivity;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.Track;
import app.upstairs.hasanati.data.models.TrackNode;
import app.upstairs.hasanati.data.models.enums.Status;
import app.upstairs.hasanati.databinding.FragmentActivitySlideBinding;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.helpers.ScreenHelper;
import app.upstairs.hasanati.services.AudioService;
import app.upstairs.hasanati.ui.views.DrawTextView;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.google.android.flexbox.FlexboxLayout;

import java.util.Locale;

/**
 * mListener must implement OnFragmentInteractionListener
 * to handle interaction events.
 * Use the {@link ActivitySlideFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ActivitySlideFragment extends Fragment implements View.OnClickListener {
    /**
     * Taken from the host in onAttach and cleared in onDetach; the observer and click handler read
     * it.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Obtains inflated ui layout
     */
    private FragmentActivitySlideBinding binding;
    private String title = "";
    private String type;
    /**
     * Maximum score for the node, drawn as unearned stars while the user has none.
     */
    private int totalScore = 0;
    private Long activeTrackId;
    /**
     * Score the host reports for this track and node; any value above zero is drawn as earned
     * stars.
     */
    private int resultScore;
    private AudioService audioService;
    private int index;
    /**
     * Counter label built by setStarsCount and later updated by incrementStars, so it exists only
     * after more than six stars were rendered.
     */
    private DrawTextView starCount;
    private Long nodeId;
    private boolean isArabic = false;

    /**
     * Required empty public constructor.
     */
    public ActivitySlideFragment() {
    }

    public static Fragment newInstance(TrackNode activity, Track activeTrack, int position) {
        // Returns null rather than a fragment when either input is missing. The node must be a
        // NodeActivity, since its title, type and score are read through that cast.
        if(activity == null || activeTrack == null) return null;
            Fragment slidePage = new ActivitySlideFragment();
            Bundle arguments = new Bundle();
            arguments.putString("title", ((NodeActivity) activity).getNode().getTitle());
            arguments.putString("type", ((NodeActivity) activity).getNode().getType().getType());
            arguments.putInt("totalScore", ((NodeActivity) activity).getNode().getScore());
            arguments.putLong("trackId", activeTrack.getId());
            arguments.putInt("index", position);
            arguments.putLong("nodeId", activity.getId());
            slidePage.setArguments(arguments);
            return slidePage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if (getArguments() == null) return;

        // Read early so the log in onCreateView can show the position; onCreateView reads it again
        // from the same arguments.
        index = getArguments().getInt("index");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i("Adapter", "onCreateView: " + index);

        binding = FragmentActivitySlideBinding.inflate(inflater, container, false);
        isArabic = LocaleUtils.getSelectedLanguageId().equals("ar");
        audioService = AudioService.getSharedInstance(requireActivity().getApplicationContext());
        View view = binding.getRoot();
        binding.starHolder.removeAllViews();
        binding.imageClick.setOnClickListener(this);

        // get arguments
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("type");
            title = arguments.getString("title");
            totalScore = arguments.getInt("totalScore");
            index = arguments.getInt("index");
            // Missing ids fall back to -1 rather than failing.
            activeTrackId = arguments.getLong("trackId", -1);
            nodeId = arguments.getLong("nodeId", -1);
            // If no display data comes back for this type and title, the image, title and stars
            // are not set here.
            HasanatiActivity activity = HasanatiActivity.getHasanatiActivitiesWithAnim(type, title, requireActivity());

            if (activity != null) {
                try {
                    binding.imageClick.setImageResource(activity.getSlideDrawable());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                binding.title.setText(activity.getSlideTitle());
                // Bound to the view lifecycle, so observation stops when the view is destroyed.
                // Each SUCCESS emission clears the holder first, because renderStars only appends
                // views and would otherwise stack duplicate rows.
                mListener.getIsUserProgressByTrackLoaded().observe(getViewLifecycleOwner(), isProgressByTrackLoaded -> {
                    if(isProgressByTrackLoaded.status.equals(Status.SUCCESS)) {
                        binding.starHolder.removeAllViews();
                        resultScore = mListener.getScoreForNode(activeTrackId, nodeId);
                        if (resultScore > 0) {
                            renderStars(resultScore, true, mListener.isFirstTime());
                            // Once an earned score is shown the observer is removed, so later
                            // emissions cannot redraw the stars or replay the animation. A zero
                            // score keeps observing, so a later result can replace the plain
                            // stars.
                            mListener.getIsUserProgressByTrackLoaded().removeObservers(getViewLifecycleOwner());
                        } else {
                            renderStars(totalScore, false, false);
                        }
                    }
                });
            }
        }

        if(binding != null && binding.imageClick != null && binding.imageClick.getDrawable() instanceof AnimationDrawable){
            // Started from a posted runnable so it runs after the current layout pass. The null
            // check covers a view destroyed before the runnable runs.
            binding.imageClick.post(() -> {
                if(binding != null && binding.imageClick != null) {
                    ((AnimationDrawable) binding.imageClick.getDrawable()).start();
                }
            });
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        Log.i("Adapter", "onAttach: " + index);

        super.onAttach(context);
        if (context instanceof ActivitySlideFragment.OnFragmentInteractionListener) {
            mListener = (ActivitySlideFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnWarningFragmentInteractionListener");
        }


    }
    @Override
    public void onDetach() {
        super.onDetach();
        mListener.getIsUserProgressByTrackLoaded().removeObservers(this);
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the image is wired to this handler; any other id is ignored.
        if(id == R.id.imageClick){
            MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
            mListener.loadActivity(type, title, index);
        }
    }

    private void renderStars(int starHolderWidth, Boolean earned, boolean isAnimated) {
        // Zero or a negative count draws nothing.
        if(starHolderWidth <= 0) return;

        FlexboxLayout.LayoutParams flexboxLayoutParams = new FlexboxLayout.LayoutParams(ScreenHelper.dpToPixel(47), ScreenHelper.dpToPixel(45));
        flexboxLayoutParams.setMargins(ScreenHelper.dpToPixel(3),0, ScreenHelper.dpToPixel(2), ScreenHelper.dpToPixel(3));

        // Up to six stars are drawn one by one, e.g. 4 gives four images. Above six a single star
        // plus a number label is drawn instead, e.g. 12 gives one star and the label "12". All
        // stars share one 47 by 45 dp LayoutParams.
        if (starHolderWidth <= 6){
            View[] views = new View[starHolderWidth];
            for (int i = 1; i <= starHolderWidth; i++){
                views[i - 1] = createStar(earned);
                binding.starHolder.addView(views[i - 1], flexboxLayoutParams);
            }

            if(earned && isAnimated){
                // The sound plays once for the whole row while the stars pop in one after another.
                audioService.playFileStream("asset:///star_1.mp3", false);
                animateStars(views);
            }
        }else {
            View view = createStar(earned);
            binding.starHolder.addView(view, flexboxLayoutParams);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            binding.starHolder.addView(setStarsCount(earned, starHolderWidth), layoutParams);
            // Only earned, animated results count up; otherwise the label shows the final number
            // straight away.
            if(earned && isAnimated)  incrementStars(view, 1, starHolderWidth);
        }
    }

    private ImageView createStar(boolean earned) {
        ImageView star = new ImageView(getContext());
        if(!earned) star.setImageResource(R.drawable.level_star);
        else star.setImageResource(R.drawable.level_star_earned);
        return star;
    }

    private DrawTextView setStarsCount(boolean earned, int starsCounter) {
        starCount = new DrawTextView(requireActivity());
        // Under Arabic the count is shown in Arabic digits; other languages use plain decimal
        // text.
        starCount.setText(isArabic ? MethodsUtility.toArabicNumbers(starsCounter) : starsCounter + "");
        starCount.setTypeface(ResourcesCompat.getFont(requireActivity(), R.string.switch_font));
        starCount.setStrokeColor(getResources().getColor(R.color.grey_stroke, requireActivity().getTheme()));
        starCount.setStrokeWidth(2);
        starCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
        starCount.setGravity(Gravity.CENTER);
        if(!earned) starCount.setTextColor(getResources().getColor(R.color.tan, requireActivity().getTheme()));
        else starCount.setTextColor(getResources().getColor(R.color.tango, requireActivity().getTheme()));
        return starCount;
    }

    private void animateStars(View[] views) {
        View view = views[0];
        // Each star scales up and turns for 1000 ms, then the rest of the array is animated from
        // its end action, so the stars run in sequence. With three stars the second starts at
        // about 1000 ms and the third at about 2000 ms.
        view.animate().scaleX(1.2f).scaleY(1.2f).alpha(1f).rotation(45).setDuration(1000).withEndAction(() -> {
            view.animate().scaleX(1).scaleY(1).rotation(0).setDuration(800).start();
            if(views.length > 1){
                View[] remainingViews = new View[views.length - 1];
                System.arraycopy(views, 1, remainingViews, 0, views.length - 1);
                animateStars(remainingViews);
            }
        }).start();
    }

    private void incrementStars(View viewStar, int startIncrement, int target){
        // Above 1500 the count-up is skipped and the counter just shows the final number. The
        // integer tick 2000 / target stays at least 1 ms, so the timer interval is never zero.
        if(target > 1500) return;

        // Half a tick, so the scale-up and the return fit inside one tick. For target 12 the tick
        // is 2000 / 12 = 166 ms and each half lasts 83 ms.
        Runnable rotateBack = () -> {
            viewStar.animate().scaleX(1).scaleY(1).rotation(0).setDuration(2000 / target / 2).start();
        };
        new CountDownTimer(2000, 2000 / target) {
            @Override
            public void onTick(long millisUntilFinished) {
                viewStar.animate().scaleX(1.2f).scaleY(1.2f).alpha(1f).rotation(45).withEndAction(rotateBack).setDuration(2000 / target / 2).start();
                // Shows progress in proportion to elapsed time, e.g. target=10 with 1000 ms left gives
                // round(10 - 0.5*10) = 5.
                Long displayedCount = Math.round(target - (double) millisUntilFinished / 2000 * target);
                // Parsing the string turns the Long into the int that toArabicNumbers takes.
                starCount.setText(isArabic ? MethodsUtility.toArabicNumbers(Integer.parseInt(displayedCount.toString())) : displayedCount.toString());
                audioService.playFileStream("asset:///star_3.mp3", false);
            }

            @Override
            public void onFinish() {
                // Ticks may not land exactly on the final value, so the end state is set to target
                // itself.
                starCount.setText(isArabic ? MethodsUtility.toArabicNumbers(target) : target + "");
            }
        }.start();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the page reapplies the selected language.
        updateConfig();
    }

    private void updateConfig() {
        // Copies the application configuration so only the locale changes. The new locale then
        // becomes the JVM default and is applied to the activity's base context resources.
        Configuration config = new Configuration(requireActivity().getApplicationContext().getResources().getConfiguration());
        // Arabic is paired with country SA and every other language with US, e.g. "en" becomes
        // en_US.
        String country = LocaleUtils.getSelectedLanguageId().equals("ar") ? "SA" : "US";
        Locale newLocale = new Locale(LocaleUtils.getSelectedLanguageId(), country);

        Locale.setDefault(newLocale);
        config.setLocale(newLocale);
        requireActivity().getBaseContext().getResources().updateConfiguration(config, requireActivity().getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here, which is why the posted animation runnable checks binding for null.
        binding = null;
    }

    /**
     * Host callbacks for loading an activity and reading track progress.
     */
    public interface OnFragmentInteractionListener {
        void loadActivity(String type, String activityTitle, int index);
        /**
         * The fragment draws stars only when the emitted Resource has status SUCCESS.
         */
        LiveData<Resource<Boolean>> getIsUserProgressByTrackLoaded();
        int getScoreForNode(Long activeTrackId, Long nodeId);
        double getScoreCoefficient();
        boolean isFirstTime();
    }
}
