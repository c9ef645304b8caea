/*
 * Shows one of three slide layouts, chosen by the slider key "HADIS", "DUAA" or "AYAH", using the
 * second entry of a Slide array passed under "data". Tapping the audio frame asks the host
 * activity to play the main audio for a duaa or a hadith. For a duaa, it then shows the text's
 * words one at a time on a handler timer and enables the next button after the last word. For a
 * hadith, the next button is enabled when a HadithMainFinish event arrives over the default
 * EventBus, to which the fragment is registered between onStart and onStop. The next button moves
 * the activity's view pager two pages on and restyles the activity's question image.
 */
package app.upstairs.hasanati.ui.fragments.sliderFragments;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.activities.Slide;
import app.upstairs.hasanati.databinding.FragmentMainSliderBinding;
import app.upstairs.hasanati.helpers.PicassoHelper;
import app.upstairs.hasanati.helpers.ScreenHelper;
import app.upstairs.hasanati.ui.activities.hasanatiActivities.HadisActivity;
import app.upstairs.hasanati.ui.views.CustomViewPager;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.google.android.flexbox.FlexboxLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainSlider extends Fragment implements View.OnClickListener {
    private OnFragmentInteractionListener mListener;
    private FragmentMainSliderBinding binding;
    /**
     * onCreateView sets at most one of these from slider, and onClick clears isDuaa and isHadith
     * after requesting audio, so each plays once per view.
     */
    boolean isDuaa = false, isHadith = false, isAyah = false;
    /**
     * Replaced at every word step, so only the latest handler is kept; pending runnables stop
     * themselves once binding is null.
     */
    private Handler handler;
    private ImageView questionImage;
    private CustomViewPager viewPager;
    private String slider;
    private Slide[] slides;

    public MainSlider() {
        // Required empty public constructor
    }

    /**
     * slider is set through this constructor. A fragment built with the no-argument
     * constructor, as happens on recreation, restores slider from its saved state.
     */
    public MainSlider(String slider) {
        this.slider = slider;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value given through the constructor wins; the saved value is used only when the
        // no-argument constructor left slider null.
        if (savedInstanceState != null && slider == null)
            slider = savedInstanceState.getString("slider");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore slider after the fragment is recreated.
        outState.putString("slider", slider);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMainSliderBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        viewPager = requireActivity().findViewById(R.id.slider_view_pager);
        questionImage = requireActivity().findViewById(R.id.question_image);
        // The next button gets no listener here; it is attached only by continueHadith or after
        // the last duaa word, so next does nothing until then.
        binding.audioFrame.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle == null)
            return null;
        slides = (Slide[]) bundle.getSerializable("data");
        if (1 < slides.length) {
            // slider must be set here, since a switch on a null String throws
            // NullPointerException; an unknown key leaves all flags false and the inflated layout
            // unchanged.
            switch (slider) {
                case "HADIS":
                    isHadith = true;
                    isDuaa = false;
                    isAyah = false;
                    prepareHadith();
                    break;
                case "DUAA":
                    isDuaa = true;
                    isHadith = false;
                    isAyah = false;
                    prepareDuaa();
                    break;
                case "AYAH":
                    isAyah = true;
                    isDuaa = false;
                    isHadith = false;
                    prepareAyah();
                    break;
            }
            return view;
        } else
            return null;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnWarningFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered only between this registration and the unregistration in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler = null;
        // Clearing binding makes pending word steps and late hadith events return early, since
        // both check it for null.
        binding = null;
    }

    /**
     * With EventBus's default posting-thread delivery, this touches views, so the event must be
     * posted on the main thread.
     */
    @Subscribe
    public void HadithPlayerEnd(HadisActivity.HadithMainFinish hadithMainFinish) {
        continueHadith();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onClick(View v) {
        if (v.equals(binding.btnNext)) {
            // Advances two pages from the current one, e.g. from page 3 to page 5.
            MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 2);
            questionImage.setBackgroundResource(R.drawable.orange_left_slider);
            questionImage.setImageResource(R.drawable.qm);
            questionImage.setTag("SECOND");


        } else if (v.equals(binding.audioFrame)) {
            // Each branch clears its flag after requesting audio, so a later tap falls into the
            // else branches, which only restore the green background and full icon opacity.
            if (isDuaa) {
                mListener.playMainAudio("DUAA_MAIN");
                binding.audioBg.setImageResource(R.drawable.orange);
                binding.audioIcon.setAlpha(.2f);
                runDuaaSequence();
                isDuaa = false;
            } else {
                binding.audioBg.setImageResource(R.drawable.darkgreen);
                binding.audioIcon.setAlpha(1f);
            }
            if (isHadith) {
                mListener.playMainAudio("HADITH_MAIN");
                binding.audioBg.setImageResource(R.drawable.orange);
                binding.audioIcon.setAlpha(.2f);
                isHadith = false;
            } else {
                binding.audioBg.setImageResource(R.drawable.darkgreen);
                binding.audioIcon.setAlpha(1f);
            }

        }

    }

    private void prepareHadith() {
        // The hadith layout hides the media frame and image and uses the info background with 33dp
        // padding on every side.
        binding.mainFrame.setVisibility(View.GONE);
        binding.yakoutImg.setVisibility(View.GONE);
        binding.main.setBackgroundResource(R.drawable.info_bg);
        binding.main.setPadding(ScreenHelper.dpToPixel(33), ScreenHelper.dpToPixel(33), ScreenHelper.dpToPixel(33), ScreenHelper.dpToPixel(33));
        FlexboxLayout.LayoutParams layout = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        AppCompatTextView mAppCompatTextView = new AppCompatTextView(requireActivity());
        mAppCompatTextView.setLayoutParams(layout);
        // From API 26 the framework method is used, otherwise the compat helper; both autosize
        // between 13sp and 31sp in 2sp steps (13, 15, … 31).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mAppCompatTextView.setAutoSizeTextTypeUniformWithConfiguration(13, 31, 2, TypedValue.COMPLEX_UNIT_SP);
        else
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mAppCompatTextView, 13, 31, 2, TypedValue.COMPLEX_UNIT_SP);
        mAppCompatTextView.setTextColor(getResources().getColor(R.color.darkGreen, requireActivity().getTheme()));
        // The movement method lets long hadith text scroll inside the fixed-size view.
        mAppCompatTextView.setMovementMethod(new ScrollingMovementMethod());
        mAppCompatTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        mAppCompatTextView.setGravity(Gravity.CENTER);
        mAppCompatTextView.setPadding(ScreenHelper.dpToPixel(11), ScreenHelper.dpToPixel(11), ScreenHelper.dpToPixel(11), ScreenHelper.dpToPixel(11));
        mAppCompatTextView.setText(MethodsUtility.html2text(slides[1].getText().replace(".", "")));
        mAppCompatTextView.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.lalezar));
        // Each call adds a new text view, and onCreateView inflates a fresh binding each time, so
        // a view holds only one.
        binding.main.addView(mAppCompatTextView);
    }

    /**
     * Unlike the hadith layout, no text view is added here.
     */
    private void prepareAyah() {
        binding.mainFrame.setVisibility(View.GONE);
        binding.yakoutImg.setVisibility(View.GONE);
        binding.main.setBackgroundResource(R.drawable.info_bg);
    }

    private void prepareDuaa() {
        // The duaa text stays blank until the word sequence starts on the first audio tap.
        binding.duaaText.setText("");
        // The nested image URL, when both the image and its URL are non-null, replaces image_url;
        // if neither is set, no image is loaded.
        String imgUrl = slides[1].getImage_url();
        if (slides[1].getImage() != null)
            if (slides[1].getImage().getUrl() != null)
                imgUrl = slides[1].getImage().getUrl();
        if (imgUrl != null)
            PicassoHelper.loadImageFromMemory(Uri.parse(imgUrl), binding.yakoutImg);

    }


    private void continueHadith() {
        // The event can arrive after the view is gone, so it returns without touching views.
        if (binding == null) return;
        if (binding.btnNext == null) return;
        binding.btnNext.setOnClickListener(this);
        binding.btnNext.setImageResource(R.drawable.arrow_yellow);
        binding.btnNext.setBackgroundResource(R.drawable.orange_left_slider);
        binding.btnNext.setOnClickListener(this);
        // Returns the audio control from its playing look to its idle look.
        binding.audioIcon.setAlpha(1f);
        binding.audioBg.setImageResource(R.drawable.darkgreen);
    }

    private void runDuaaSequence() {
        // A null text skips the word sequence entirely, so renderWords never enables the next
        // button.
        if (slides[1].getText() == null)
            return;
        String duaa = MethodsUtility.html2text(slides[1].getText().replace(".", "")).toString();
        // Splits on single spaces, so "a b c" gives three steps, and repeated spaces produce empty
        // steps that show blank text.
        String[] duaaWords = duaa.split(" ");
        // older has length n-1 and receives the n-2 words after the first. It is not used
        // afterwards, and a text of one word copies nothing.
        String[] older = new String[duaaWords.length - 1];
        System.arraycopy(duaaWords, 1, older, 0, Math.max(0, duaaWords.length - 2));
        // Starts at index 0; each call schedules only its own word.
        renderWords(duaaWords, 0);
    }

    // Shows the words one after another, 750 ms apart, then enables the next button
    private void renderWords(final String[] words, int i) {
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // here.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (binding == null)
                    return;
                if (binding.duaaText == null)
                    return;
                // Each step replaces the previous word instead of appending to it.
                binding.duaaText.setText(words[i]);
                // Each step schedules the next 750 ms later, so word i appears about 750 × (i + 1)
                // ms after the tap; with four words, the last one and the enabled button appear at
                // 3000 ms.
                if (i + 1 < words.length) {
                    renderWords(words, i + 1);
                } else {
                    binding.btnNext.setImageResource(R.drawable.arrow_yellow);
                    binding.btnNext.setBackgroundResource(R.drawable.orange_left_slider);
                    binding.btnNext.setOnClickListener(MainSlider.this);
                }
            }
        }, 750);
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        /**
         * Receives "DUAA_MAIN" or "HADITH_MAIN" from onClick.
         */
        void playMainAudio(String sound);
    }


}
