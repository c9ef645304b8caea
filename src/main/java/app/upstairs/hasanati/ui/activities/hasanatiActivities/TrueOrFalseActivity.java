/*
 * Runs one true-or-false question. The launching intent supplies the node, background and score
 * extras; setToFData fills in the question and starts an instructions clip on the shared audio
 * service. Taps on the true and false frames toggle a selection held in previousBtn and answer,
 * and the next button grades it against correctAnswer. A wrong answer shakes the screen, shows a
 * warning and clears the selection. A right answer plays a sound and sets isCorrect. Finishing
 * waits for the audio service to report a clip ending, and an instructions clip that ends before
 * then is followed by the question's audio.
 */
package app.upstairs.hasanati.ui.activities.hasanatiActivities;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.LiveData;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.activities.ActivityNode;
import app.upstairs.hasanati.data.models.activities.ActivityNodeTrueOrFalse;
import app.upstairs.hasanati.data.models.activities.Media;
import app.upstairs.hasanati.data.models.activities.TrueOrFalseModel;
import app.upstairs.hasanati.data.models.responses.ApiResponse;
import app.upstairs.hasanati.databinding.ActivityTrueOrFalseBinding;
import app.upstairs.hasanati.helpers.PicassoHelper;
import app.upstairs.hasanati.helpers.ScreenHelper;
import app.upstairs.hasanati.helpers.WarningHelper;
import app.upstairs.hasanati.services.AudioService;
import app.upstairs.hasanati.services.MediaCallbacks;
import app.upstairs.hasanati.ui.activities.mainActivities.BaseActivity;
import app.upstairs.hasanati.ui.fragments.WarningFragment;
import app.upstairs.hasanati.utilities.MethodsUtility;

import java.util.Objects;

public class TrueOrFalseActivity extends BaseActivity implements
        View.OnClickListener, WarningFragment.OnWarningFragmentInteractionListener, MediaCallbacks.playerCallBack {

    private ActivityTrueOrFalseBinding binding;

    /**
     * Comes from the model's getTrue value and is compared with answer, where 1 means true was
     * chosen and 0 means false.
     */
    private int correctAnswer;
    /**
     * Which frame is currently selected (1 true, 0 false, -1 none), so a second tap on the same
     * frame clears the selection instead of reselecting it.
     */
    private int previousBtn;
    /**
     * Uses the same encoding as previousBtn; while it is -1 the next button does nothing beyond
     * the click sound.
     */
    private int answer;
    /**
     * Set only when the question's media is audio; onQuestionClicked and the chaining in
     * onPlayingEnd both do nothing while it is null.
     */
    private String audioUrl;
    /**
     * Holds "INS" while the instructions clip is playing, "MEDIA" once the question audio is
     * started by a tap, and null after chaining; onPlayingEnd only chains from "INS".
     */
    private String audioTag;

    /**
     * Set once on a correct answer and never reset, so any later playback end finishes the
     * activity.
     */
    private boolean isCorrect = false;
    private AudioService audioService;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;

        // Pauses and releases the shared audio service when the screen goes away, so a queued clip
        // does not keep playing.
        if (audioService != null){
            audioService.pausePlayer();
            audioService.destroy();
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTrueOrFalseBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        audioService = AudioService.getSharedInstance(getApplicationContext());
        // Registered before setToFData starts the instructions clip, so that clip's end reaches
        // onPlayingEnd.
        audioService.setPlayerListener(this);

        // Change bg
        int locationBg = getIntent().getIntExtra("locationBg", R.drawable.bg_house);
        // The background resource id comes from the "locationBg" extra and falls back to bg_house
        // when the extra is absent.
        binding.mainLayout.setBackgroundResource(locationBg);
        setToFData(); // set initial data


        binding.close.setOnClickListener(this);

        // The selection starts empty, so the next button stays inactive until a frame is tapped.
        previousBtn = -1;
        answer = -1;

        binding.btnNext.setOnClickListener(this);
        binding.trueFrame.setOnClickListener(this);
        binding.falseFrame.setOnClickListener(this);

        // Tapping the question text plays its audio again.
        binding.tofQuestionTv.setOnClickListener(this::onQuestionClicked);

        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true /*enabled by default*/) {
            @Override
            public void handleOnBackPressed() {
                // Back shows the exit warning instead of finishing straight away.
                WarningHelper.getExitFragment(TrueOrFalseActivity.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The click sound plays for every click, including a next tap that is ignored.
        MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
        if (view.equals(binding.close)) {
            // Close goes through the back dispatcher, so it shows the same exit warning as the
            // back key.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (view.equals(binding.trueFrame)) {

            // Example: from none selected, tapping true enlarges it, dims false to 0.4, widens
            // next and sets both fields to 1. Tapping true again restores both frames, shrinks
            // next and resets both fields to -1. Tapping false while true is selected goes
            // straight to false-selected, since 1 != 0.
            if (previousBtn != 1) {
                // true clicked
                changeState(binding.trueFrame, binding.trueSign, "ACTIVE");
                changeState(binding.falseFrame, binding.falseSign, "PASSIVE");

                animateArrow(true);

                previousBtn = 1;
                answer = 1;
            } else {
                // change normal
                changeState(binding.trueFrame, binding.trueSign, "NORMAL");
                changeState(binding.falseFrame, binding.falseSign, "NORMAL");

                animateArrow(false);

                previousBtn = -1;
                answer = -1;
            }
        } else if (view.equals(binding.falseFrame)) {

            if (previousBtn != 0) {
                // false clicked
                changeState(binding.trueFrame, binding.trueSign, "PASSIVE");
                changeState(binding.falseFrame, binding.falseSign, "ACTIVE");

                animateArrow(true);

                previousBtn = 0;
                answer = 0;
            } else {
                // change normal
                changeState(binding.trueFrame, binding.trueSign, "NORMAL");
                changeState(binding.falseFrame, binding.falseSign, "NORMAL");


                animateArrow(false);

                previousBtn = -1;
                answer = -1;
            }
        } else if (view.equals(binding.btnNext) && answer >= 0) {
            // A correct answer does not finish here; finishing waits for onPlayingEnd to see
            // isCorrect.
            if (answer == correctAnswer) {
                // Correct audio then finish
                MethodsUtility.playSound(getApplicationContext(), getResources().getString(R.string.excellent), false);
                isCorrect = true;
            } else {
                // Sound for incorrect answer and warning
                MethodsUtility.vibratePhone(this);
                // On a wrong answer the phone vibrates, the layout shakes, a warning is shown and
                // the selection is cleared, so the player must choose again.
                binding.mainLayout.startAnimation(MethodsUtility.vibrateError());
                MethodsUtility.playSound(getApplicationContext(), "asset:///false_answer.mp3", false);
                WarningHelper.getWrongFragment(this);

                changeState(binding.trueFrame, binding.trueSign, "NORMAL");
                changeState(binding.falseFrame, binding.falseSign, "NORMAL");

                animateArrow(false);

                previousBtn = -1;
                answer = -1;
            }

        }

    }

    public void onQuestionClicked(View view) {
        // Does nothing when the question has no audio clip.
        if (audioUrl == null) return;
        // Stops whatever is playing, such as the instructions clip, and retags the stream as
        // "MEDIA" so its end will not trigger the chaining again.
        if (audioService.isPlayerPlaying()) {
            audioService.pausePlayer();
        }
        audioTag = "MEDIA";
        audioService.playStream(audioUrl);
    }


    // Check Type of each media
    public void setToFData() {
        // requireNonNull throws if "data" is missing, and the later cast to
        // ActivityNodeTrueOrFalse throws if the node is another type.
        ActivityNode dataModel = (ActivityNode) getIntent().getSerializableExtra("data");

        Media insMedia = Objects.requireNonNull(dataModel).getInstructions_media();
        // When the node has an instructions URL it plays immediately and is tagged "INS", so its
        // end starts the question audio.
        if (insMedia != null){
            String insUrl = insMedia.getUrl();
            if (insUrl != null){
                audioTag = "INS";
                audioService.playStream(insUrl);
            }
        }

        ActivityNodeTrueOrFalse trueOrFalseNode = (ActivityNodeTrueOrFalse) dataModel;
        TrueOrFalseModel model = trueOrFalseNode.getActivity();

        binding.tofQuestionTv.setText(model.getText());
        correctAnswer = model.getTrue();

        Media media = model.getMedia();
        if (media != null) {
            String url = media.getUrl();
            if (url != null) {
                // checkMediaType sorts the URL. "audio_type" keeps it for playback on demand, and
                // any other result is loaded into the question image.
                String type = MethodsUtility.checkMediaType(url);
                if (type.equals("audio_type")) {
                    audioUrl = url;
                } else {
                    PicassoHelper.loadImageFromMemory(Uri.parse(url), binding.questionImage);
                }
            }
        }
    }

    /**
     * Three visual states. ACTIVE scales the frame to 1.17 and the sign to 1.25. PASSIVE keeps
     * normal scale but dims the frame to 0.4 alpha. NORMAL restores scale 1 and full opacity. Any
     * other string changes nothing.
     */
    public void changeState(FrameLayout frame, ImageView sign, String state) {

        switch (state) {
            case "ACTIVE":
                frame.animate().scaleX(1.17f).scaleY(1.17f).setDuration(400);
                sign.animate().scaleX(1.25f).scaleY(1.25f).setDuration(400);
                frame.animate().alpha(1.f); // Image frame alpha
                break;

            case "PASSIVE":
                frame.animate().scaleX(1.f).scaleY(1.f).setDuration(400);
                sign.animate().scaleX(1.f).scaleY(1.f).setDuration(400);
                frame.animate().alpha(0.4f); // Image frame alpha
                break;

            case "NORMAL":
                frame.animate().scaleX(1.f).scaleY(1.f).setDuration(400);
                sign.animate().scaleX(1.f).scaleY(1.f).setDuration(400);
                frame.animate().alpha(1.f); // Image frame alpha
                break;
        }
    }

    @Override
    public LiveData<Resource<ApiResponse>> resetProgress() {
        return null;
    }

    /**
     * Animates the next button's width over 300 ms from its measured width. When ready, it grows
     * to the main layout's width minus ScreenHelper.dpToPixel(120): for a 1080 px layout where
     * that call gives 360, the target is 720. Otherwise it shrinks to ScreenHelper.dpToPixel(135)
     * and restores the idle drawables.
     */
    private void animateArrow(boolean ready) {
        if (ready) {
            binding.btnNext.setBackgroundResource(R.drawable.orange);
            binding.arrowNext.setImageResource(R.drawable.arrow_yellow);
            ValueAnimator va = ValueAnimator.ofInt(binding.btnNext.getMeasuredWidth(), binding.mainLayout.getMeasuredWidth() - ScreenHelper.dpToPixel(120));
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    int value = (Integer) animation.getAnimatedValue();
                    // The animation can still be ticking after onDestroy has nulled binding, so
                    // each frame checks it before touching the layout params.
                    if (binding != null && binding.btnNext != null) {
                        ViewGroup.LayoutParams params = binding.btnNext.getLayoutParams();
                        params.width = value;
                        binding.btnNext.setLayoutParams(params);
                    }
                }
            });
            va.setDuration(300);
            va.start();
        } else {
            binding.btnNext.setBackgroundResource(R.drawable.next_btn);
            binding.arrowNext.setImageResource(R.drawable.arrow);
            // Shrinks the button back to its fixed idle width, starting from whatever width it has
            // at that moment.
            ValueAnimator va = ValueAnimator.ofInt(binding.btnNext.getMeasuredWidth(), ScreenHelper.dpToPixel(135));
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    // Same guard as the widening animation, against ticks that arrive after
                    // binding is cleared.
                    if (binding != null && binding.btnNext != null) {
                        ViewGroup.LayoutParams params = binding.btnNext.getLayoutParams();
                        params.width = value;
                        binding.btnNext.setLayoutParams(params);
                    }
                }
            });
            va.setDuration(300);
            va.start();
        }
    }

    @Override
    public void reconnect() {

    }

    @Override
    public void onPlayingStart() {

    }

    @Override
    public void onPlayingError() {

    }

    @Override
    public void onPlayingEnd() {
        // Any playback ending after a correct answer finishes the activity with RESULT_FIRST_USER
        // and the caller's extras, where -1 means an extra was missing.
        if (isCorrect) {
            Intent intent = new Intent();
            intent.putExtra("totalScore", getIntent().getIntExtra("totalScore", -1));
            intent.putExtra("index", getIntent().getIntExtra("index", -1));
            setResult(RESULT_FIRST_USER, intent);
            finish();
        } else {
            // Without a correct answer, only the end of the instructions clip chains into the
            // question audio. Clearing the tag first means the question clip's own end will not
            // chain again. If there is no question audio, nothing happens.
            if (audioTag != null && audioTag.equals("INS")){
                if (audioUrl == null) return;
                audioTag = null;
                audioService.playStream(audioUrl);
            }
        }
    }
}
