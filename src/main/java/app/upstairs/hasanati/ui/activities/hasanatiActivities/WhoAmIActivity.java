/*
 * A spelling quiz screen: the child builds an answer by tapping letter keys made from the shuffled
 * letters of the correct answer, submits it, then presses next to have it checked. onCreate calls
 * guessData to read the question node from the intent, start the instruction audio, store the
 * answer and load the image and question audio; prepareKeyboard then builds the keys from that
 * answer. onClick routes every tap, switching the layout between a write mode and a submitted
 * mode. AudioService end-of-playback callbacks, steered by audioTag and isCorrect, chain the
 * instruction audio into the question audio and close the screen once the answer is correct.
 */
package app.upstairs.hasanati.ui.activities.hasanatiActivities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LiveData;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.activities.ActivityNode;
import app.upstairs.hasanati.data.models.activities.ActivityNodeQuickQuestion;
import app.upstairs.hasanati.data.models.activities.Media;
import app.upstairs.hasanati.data.models.responses.ApiResponse;
import app.upstairs.hasanati.databinding.ActivityGuessBinding;
import app.upstairs.hasanati.helpers.PicassoHelper;
import app.upstairs.hasanati.helpers.ScreenHelper;
import app.upstairs.hasanati.helpers.WarningHelper;
import app.upstairs.hasanati.services.AudioService;
import app.upstairs.hasanati.services.MediaCallbacks;
import app.upstairs.hasanati.ui.activities.mainActivities.BaseActivity;
import app.upstairs.hasanati.ui.fragments.WarningFragment;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.google.android.flexbox.FlexboxLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

public class WhoAmIActivity extends BaseActivity implements View.OnClickListener,
        WarningFragment.OnWarningFragmentInteractionListener, MediaCallbacks.playerCallBack {

    private ActivityGuessBinding binding;
    /**
     * Set only by checkAnswers on an exact match; onPlayingEnd reads it to decide whether to
     * return a result and finish.
     */
    private boolean isCorrect = false;
    private String correctAnswer;
    private String audioUrl;
    /**
     * "INS" while instructions play, "MEDIA" for the question audio, and null once the
     * instruction-to-question chain has run, so onPlayingEnd chains at most once.
     */
    private String audioTag;
    private AudioService audioService;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is a shared instance obtained in onCreate, so it is paused and destroyed here
        // along with the screen.
        audioService.pausePlayer();
        audioService.destroy();
        binding = null;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGuessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        audioService = AudioService.getSharedInstance(getApplicationContext());
        // Registering this activity makes onPlayingEnd the driver of the audio chain and of the
        // finish after a correct answer.
        audioService.setPlayerListener(this);

        // Must run before prepareKeyboard, which splits correctAnswer and would fail while it is
        // still null.
        guessData();

        binding.close.setOnClickListener(this);
        binding.submit.setOnClickListener(this);

        binding.clearImage.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);
        binding.answerEt.setText("");
        binding.writeBtn.setOnClickListener(this);

        // Falls back to bg_house when the caller passes no background.
        int locationBg = getIntent().getIntExtra("locationBg", R.drawable.bg_house);
        binding.mainLayout.setBackgroundResource(locationBg);

        binding.questionText.setOnClickListener(this::onQuestionClicked);
        prepareKeyboard();
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                WarningHelper.getExitFragment(WhoAmIActivity.this);
            }
        });

    }

    private void prepareKeyboard() {
        // The lookahead splits before every character except the first, giving one-character
        // strings, e.g. "cat" becomes ["c","a","t"].
        String[] letters = correctAnswer.split("(?!^)");
        // One params object is shared by all keys: 94x69 dp, an 11 dp bottom margin and a 30% flex
        // basis, about three keys per row.
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                ScreenHelper.dpToPixel(94), ScreenHelper.dpToPixel(69));
        lp.setMargins(0, 0, 0, ScreenHelper.dpToPixel(11));
        lp.setFlexBasisPercent(0.3f);
        // Arrays.asList is backed by the array, so this shuffle reorders letters itself.
        Collections.shuffle(Arrays.asList(letters));
        // Records letters that already have a key, so a repeated letter gets one key that can be
        // tapped repeatedly, e.g. shuffled "o","b","o","k" yields keys o, b, k.
        String[] addedLetters = new String[letters.length];
        int keyCount = 0;
        for (int i = 0; i < letters.length; i++) {
            if (!Arrays.asList(addedLetters).contains(letters[i])) {
                TextView tv = new TextView(this);
                tv.setBackgroundResource(R.drawable.greenanswerbox);
                tv.setTextSize(41);
                tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#E2EFDA"));
                tv.setText(letters[i]);
                tv.setTypeface(ResourcesCompat.getFont(this, R.string.switch_font));
                tv.setLayoutParams(lp);
                tv.setOnClickListener(this);
                // Indexes start at 1, so keys go after the keypad's first existing child in
                // shuffled order; addView throws if the index passes the child count, so the
                // keypad must already hold at least one child.
                binding.keypad.addView(tv, ++keyCount);
                // keyCount was just incremented, so subtracting one fills addedLetters densely
                // from index 0.
                addedLetters[keyCount - 1] = letters[i];
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Every tap, letter keys included, plays the click sound first.
        MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
        if (view.equals(binding.close)) {
            WarningHelper.getExitFragment(WhoAmIActivity.this);
        } else if (view.equals(binding.writeBtn)) {
            // Write mode collapses thirdLayer, lets fourthLayer wrap its content, reweights the
            // other two layers at 25% and 60%, then focuses the answer field.
            binding.thirdLayer.setLayoutParams(new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, 0));
            binding.fourthLayer.setLayoutParams(new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, FlexboxLayout.LayoutParams.WRAP_CONTENT));

            FlexboxLayout.LayoutParams lp1 = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, FlexboxLayout.LayoutParams.MATCH_PARENT);
            lp1.setFlexBasisPercent(0.25f);
            binding.secondLayer.setLayoutParams(lp1);

            FlexboxLayout.LayoutParams lp3 = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, FlexboxLayout.LayoutParams.MATCH_PARENT);
            lp3.setFlexBasisPercent(0.6f);
            binding.bottomLayer.setLayoutParams(lp3);

            binding.answerEt.requestFocus();

        } else if (view.equals(binding.submit)) {
            // Submit reverses write mode, collapsing fourthLayer and restoring thirdLayer at
            // weights of 50% and 20%.
            binding.fourthLayer.setLayoutParams(new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, 0));
            binding.thirdLayer.setLayoutParams(new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, FlexboxLayout.LayoutParams.WRAP_CONTENT));

            FlexboxLayout.LayoutParams lp2 = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, FlexboxLayout.LayoutParams.MATCH_PARENT);
            lp2.setFlexBasisPercent(0.5f);
            binding.secondLayer.setLayoutParams(lp2);

            FlexboxLayout.LayoutParams lp1 = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, FlexboxLayout.LayoutParams.MATCH_PARENT);
            lp1.setFlexBasisPercent(0.2f);
            binding.bottomLayer.setLayoutParams(lp1);

            // Either branch resets the orange background and yellow arrow that a wrong answer
            // swapped out; a non-empty answer is copied onto writeBtn, and btnNext later tests
            // that label.
            if (binding.answerEt.getText().toString().equals("")) {
                binding.writeBtn.setText(R.string.write);
                binding.backgroudIv.setImageResource(R.drawable.orange);
                binding.arrowIv.setImageResource(R.drawable.arrow_yellow);
            } else {
                binding.writeBtn.setTextSize(34f);
                binding.writeBtn.setText(binding.answerEt.getText().toString());
                binding.backgroudIv.setImageResource(R.drawable.orange);
                binding.arrowIv.setImageResource(R.drawable.arrow_yellow);

            }

        } else if (view.equals(binding.clearImage)) {
            // Deletes the last character and keeps the caret at the end; an empty field is left as
            // it is.
            String s = binding.answerEt.getText().toString();
            if (!s.equals("")) {
                binding.answerEt.setText(s.substring(0, s.length() - 1));
                binding.answerEt.setSelection(binding.answerEt.getText().length());
            }
        } else if (view.equals(binding.btnNext)) {
            // Checks only after a submit that left real text on writeBtn, while checkAnswers
            // compares the field itself, not that label.
            if (!binding.writeBtn.getText().toString().equals(getResources().getString(R.string.write)))
                if (!binding.writeBtn.getText().toString().equals(""))
                    checkAnswers();
        } else {
            // Any other clicked view is treated as a letter key. The LengthFilter from guessData
            // also applies to setText, so letters beyond the answer length are dropped.
            TextView tv = (TextView) view;
            String s = tv.getText().toString();
            binding.answerEt.setText(binding.answerEt.getText().toString() + s);
            binding.answerEt.setSelection(binding.answerEt.getText().length());

        }
    }

    /**
     * Does nothing when the question has no audio; tagging the playback "MEDIA" keeps onPlayingEnd
     * from chaining after it.
     */
    public void onQuestionClicked(View view) {
        if (audioUrl == null)
            return;
        if (audioService.isPlayerPlaying())
            audioService.pausePlayer();
        audioTag = "MEDIA";
        audioService.playStream(audioUrl);
    }

    /**
     * Exact, case-sensitive comparison with the stored answer. On a match the screen does not
     * close here; onPlayingEnd closes it when the player next reports an end. A miss plays a
     * sound, vibrates, shakes the layout, shows the wrong-answer warning and swaps the next-button
     * images.
     */
    private void checkAnswers() {
        if (binding.answerEt.getText().toString().equals(correctAnswer)) {
            MethodsUtility.playSound(getApplicationContext(), getResources().getString(R.string.excellent), false);
            isCorrect = true;
        } else {
            MethodsUtility.playSound(getApplicationContext(), "asset:///false_answer.mp3", false);
            MethodsUtility.vibratePhone(getApplicationContext());
            binding.mainLayout.startAnimation(MethodsUtility.vibrateError());
            WarningHelper.getWrongFragment(this);

            binding.backgroudIv.setImageResource(R.drawable.next_btn);
            binding.arrowIv.setImageResource(R.drawable.arrow);

        }

    }

    public void guessData() {
        // requireNonNull throws when the "data" extra is missing, and the cast below needs the
        // node to be an ActivityNodeQuickQuestion.
        ActivityNode baseNode = (ActivityNode) getIntent().getSerializableExtra("data");

        Media instructionsMedia = Objects.requireNonNull(baseNode).getInstructions_media();
        if (instructionsMedia != null) {
            String url = instructionsMedia.getUrl();
            if (url != null) {
                // Instruction audio starts first; its end triggers the question audio in
                // onPlayingEnd.
                audioTag = "INS";
                audioService.playStream(url);
            }
        }

        ActivityNodeQuickQuestion data = (ActivityNodeQuickQuestion) baseNode;

        correctAnswer = data.getActivity().getAnswer_field();

        // Caps input at the answer's length, e.g. a five-letter answer allows at most five
        // characters.
        binding.answerEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(correctAnswer.length())});
        binding.questionText.setText(data.getActivity().getQuestion_text());

        Media media = data.getActivity().getMedia();
        if (media != null) {
            String url = media.getUrl();
            if (url != null)
                PicassoHelper.loadImageFromMemory(Uri.parse(url), binding.forGuessing);
        }

        // Without audio media audioUrl stays null, so tapping the question does nothing and the
        // instruction chain stops.
        final Media audioMedia = data.getActivity().getAudio_media();
        if (audioMedia == null)
            return;
        if (audioMedia.getUrl() != null)
            audioUrl = audioMedia.getUrl();
    }

    @Override
    public void onPlayingStart() {

    }

    @Override
    public void onPlayingEnd() {
        // After a correct answer the caller gets back its own totalScore and index extras
        // unchanged (-1 if absent) under RESULT_FIRST_USER. Otherwise only the end of the
        // instruction audio starts the question audio, and the tag is cleared first so the chain
        // runs once.
        if (isCorrect) {
            Intent intent = new Intent();
            intent.putExtra("totalScore", getIntent().getIntExtra("totalScore", -1));
            intent.putExtra("index", getIntent().getIntExtra("index", -1));
            setResult(RESULT_FIRST_USER, intent);
            finish();
        } else {
            if (audioTag == null)
                return;
            if (audioTag.equals("INS")) {
                if (audioUrl == null)
                    return;
                audioTag = null;
                audioService.playStream(audioUrl);
            }
        }
    }

    @Override
    public void onPlayingError() {

    }

    @Override
    public void reconnect() {

    }

    @Override
    public LiveData<Resource<ApiResponse>> resetProgress() {
        return null;
    }


}
