/*
 * Builds the passage at runtime in a wrapping FlexboxLayout. Text between blanks becomes one
 * TextView per word, and each bracketed answer becomes an empty blank whose expected text sits at
 * the same index in answers. Tiles and blanks share state through filled, which maps each blank to
 * its tile, and through selectedBlank. Filling a blank hides its tile and emptying shows it again,
 * while animateArrow shows whether every blank is filled. The screen finishes only on a player end
 * event that arrives after isCorrect has been set.
 */
package app.upstairs.hasanati.ui.activities.hasanatiActivities;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.LiveData;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.activities.ActivityNodeFillInBlanks;
import app.upstairs.hasanati.data.models.activities.FillTheBlanksModel;
import app.upstairs.hasanati.data.models.activities.Media;
import app.upstairs.hasanati.data.models.responses.ApiResponse;
import app.upstairs.hasanati.databinding.ActivityFillInTheBlankBinding;
import app.upstairs.hasanati.helpers.ScreenHelper;
import app.upstairs.hasanati.helpers.WarningHelper;
import app.upstairs.hasanati.services.AudioService;
import app.upstairs.hasanati.services.MediaCallbacks;
import app.upstairs.hasanati.ui.activities.mainActivities.BaseActivity;
import app.upstairs.hasanati.ui.fragments.WarningFragment;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fill-in-the-blanks screen. Each "[answer]" in the passage is a blank; the answers and the
 * additional_phrases (separated by "," or "،") are shuffled word tiles in answersLayout. A tile
 * fills the selected blank (else the first empty one), tapping a filled blank empties it. Next
 * checks the blanks once all are filled: wrong ones are emptied, all right returns
 * RESULT_FIRST_USER once the success sound ends.
 */
public class FillTheBlanksActivity extends BaseActivity implements WarningFragment.OnWarningFragmentInteractionListener,
        MediaCallbacks.playerCallBack {

    /**
     * Captures the text between one "[" and the next "]", so brackets cannot nest and "[]" gives
     * an empty answer. Example: "The [sun] rises" gives the word "The", a blank expecting "sun",
     * then the word "rises".
     */
    private static final Pattern BLANK = Pattern.compile("\\[([^\\]]*)\\]");

    private ActivityFillInTheBlankBinding binding;
    private AudioService audioService;
    private FlexboxLayout passageLayout;
    /**
     * blanks and answers are parallel: blank i must end up showing answers.get(i).
     */
    private final List<TextView> blanks = new ArrayList<>();
    private final List<String> answers = new ArrayList<>();
    /**
     * The word tile shown in each filled blank.
     */
    private final Map<TextView, View> filled = new HashMap<>();
    /**
     * Null when no blank is selected. It only ever points at an empty blank, because filling a
     * blank clears it.
     */
    private TextView selectedBlank;
    /**
     * Once true, Next is ignored and the next player end event finishes the screen.
     */
    private boolean isCorrect = false;
    private ValueAnimator anim;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses and then destroys the shared AudioService.
        if (audioService != null) {
            audioService.pausePlayer();
            audioService.destroy();
        }
        if (anim != null)
            anim.cancel();
        binding = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFillInTheBlankBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Falls back to the house background when the launching intent gives no location.
        binding.mainLayout.setBackgroundResource(getIntent().getIntExtra("locationBg", R.drawable.bg_house));

        audioService = AudioService.getSharedInstance(getApplicationContext());
        audioService.setPlayerListener(this);

        ActivityNodeFillInBlanks data = (ActivityNodeFillInBlanks) getIntent().getSerializableExtra("data");
        // A missing "data" extra fails here at once with a NullPointerException.
        FillTheBlanksModel model = Objects.requireNonNull(data).getActivity();

        passageLayout = new FlexboxLayout(this);
        passageLayout.setFlexWrap(FlexWrap.WRAP);
        binding.thirdLayer.addView(passageLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // HTML is stripped before matching, so the brackets must survive html2text to become
        // blanks.
        String passage = MethodsUtility.html2text(model.getPassage()).toString();
        Matcher matcher = BLANK.matcher(passage);
        // last marks where the previous blank ended, so each run of plain text between blanks is
        // added in passage order.
        int last = 0;
        while (matcher.find()) {
            addWords(passage.substring(last, matcher.start()));
            // The answer is trimmed, and Next later compares it exactly, case included, with the
            // tile text in the blank.
            addBlank(matcher.group(1).trim());
            last = matcher.end();
        }
        // Adds the words after the last blank, or the whole passage when it has no blanks.
        addWords(passage.substring(last));

        // Tiles are the answers plus the extra phrases, so a repeated answer gives two separate
        // tiles.
        List<String> words = new ArrayList<>(answers);
        // Splits on an ASCII comma or an Arabic comma and drops empty pieces. Example: "a, b،,c"
        // gives "a", "b" and "c".
        if (model.getAdditional_phrases() != null)
            for (String phrase : model.getAdditional_phrases().split("[,،]"))
                if (!phrase.trim().isEmpty())
                    words.add(phrase.trim());
        // Shuffled so the tile order does not give away the blank order.
        Collections.shuffle(words);
        for (String word : words) {
            TextView tile = wordView(word);
            tile.setBackgroundResource(R.drawable.greenanswerbox);
            tile.setTextColor(Color.parseColor("#E2EFDA"));
            tile.setOnClickListener(this::onWordClicked);
            binding.answersLayout.addView(tile);
        }

        binding.close.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        binding.btnNext.setOnClickListener(this::onBtnNextClicked);
        // Back shows the exit warning instead of closing the screen directly.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                WarningHelper.getExitFragment(FillTheBlanksActivity.this);
            }
        });

        Media instructions = data.getInstructions_media();
        // Instructions are optional; without them nothing plays until a sound is triggered.
        if (instructions != null && instructions.getUrl() != null)
            audioService.playStream(instructions.getUrl());
    }

    private TextView wordView(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        // 6dp serves as both padding and margin, so tiles and passage words keep the same spacing.
        int padding = ScreenHelper.dpToPixel(6);
        view.setPadding(padding, padding, padding, padding);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(padding, padding, padding, padding);
        view.setLayoutParams(params);
        return view;
    }

    private void addWords(String text) {
        // Trimming first stops split from yielding a leading empty string; text made only of
        // spaces gives one empty piece, which is skipped.
        for (String word : text.trim().split("\\s+"))
            if (!word.isEmpty())
                passageLayout.addView(wordView(word));
    }

    private void addBlank(String answer) {
        TextView blank = wordView("");
        // The minimum width keeps an empty blank wide enough to see and tap.
        blank.setMinWidth(ScreenHelper.dpToPixel(80));
        blank.setBackgroundResource(R.drawable.fillintheblankline);
        blank.setOnClickListener(this::onBlankClicked);
        passageLayout.addView(blank);
        blanks.add(blank);
        answers.add(answer);
    }

    private void onBlankClicked(View view) {
        MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
        TextView blank = (TextView) view;
        // Tapping a filled blank empties it and makes Next plain again. Tapping an empty blank
        // moves the orange selection to it, or clears the selection if it was already selected.
        if (filled.containsKey(blank)) {
            empty(blank);
            animateArrow(false);
        } else {
            if (selectedBlank != null)
                selectedBlank.setBackgroundResource(R.drawable.fillintheblankline);
            // A second tap on the selected blank deselects it.
            selectedBlank = blank == selectedBlank ? null : blank;
            if (selectedBlank != null)
                selectedBlank.setBackgroundResource(R.drawable.underline_orange);
        }
    }

    private void onWordClicked(View word) {
        MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
        TextView blank = selectedBlank;
        // Without a selection, the first empty blank in passage order gets the word; the loop
        // stops as soon as blank is set.
        for (int i = 0; blank == null && i < blanks.size(); i++)
            if (!filled.containsKey(blanks.get(i)))
                blank = blanks.get(i);
        // Every blank is filled and none is selected, so the tap does nothing.
        if (blank == null)
            return;
        blank.setText(((TextView) word).getText());
        blank.setBackgroundResource(R.drawable.fillintheblankline);
        // INVISIBLE rather than GONE keeps the remaining tiles in place in answersLayout.
        filled.put(blank, word);
        word.setVisibility(View.INVISIBLE);
        selectedBlank = null;
        // Next is highlighted only when the count of filled blanks reaches the count of blanks.
        animateArrow(filled.size() == blanks.size());
    }

    private void empty(TextView blank) {
        blank.setText("");
        // Only called for filled blanks, so the removed tile is never null; it becomes visible
        // again in its old slot.
        Objects.requireNonNull(filled.remove(blank)).setVisibility(View.VISIBLE);
    }

    private void onBtnNextClicked(View view) {
        // Ignored once solved, and while any blank is still empty.
        if (isCorrect || filled.size() < blanks.size())
            return;
        boolean correct = true;
        for (int i = 0; i < blanks.size(); i++) {
            // Compares what blank i shows with answers.get(i). For example, a blank expecting
            // "sun" that shows "moon" is wrong and is emptied.
            if (!blanks.get(i).getText().toString().equals(answers.get(i))) {
                correct = false;
                // Only the wrong blanks are emptied; the right ones keep their tiles.
                empty(blanks.get(i));
            }
        }
        if (correct) {
            MethodsUtility.playSound(getApplicationContext(), getResources().getString(R.string.excellent), false);
            // Sets isCorrect; finishing waits for onPlayingEnd.
            isCorrect = true;
        } else {
            MethodsUtility.playSound(getApplicationContext(), "asset:///false_answer.mp3", false);
            MethodsUtility.vibratePhone(this);
            binding.mainLayout.startAnimation(MethodsUtility.vibrateError());
            WarningHelper.getWrongFragment(this);
            // Some blanks are empty again, so Next goes back to its plain, narrow form.
            animateArrow(false);
        }
    }

    /**
     * Widens Next to the layout width minus 120dp when every blank is filled, else back to 135dp.
     */
    private void animateArrow(boolean ready) {
        binding.btnNext.setBackgroundResource(ready ? R.drawable.orange : R.drawable.next_btn);
        binding.arrowNext.setImageResource(ready ? R.drawable.arrow_yellow : R.drawable.arrow);
        // Cancels any running animation so two animators never fight over the button width.
        if (anim != null)
            anim.cancel();
        // Animates from the button's current measured width. For example, a 1080px layout at a
        // density of 3 gives a target of 1080 - 360 = 720px when ready, or 405px when not.
        anim = ValueAnimator.ofInt(binding.btnNext.getMeasuredWidth(), ready ?
                binding.mainLayout.getMeasuredWidth() - ScreenHelper.dpToPixel(120) : ScreenHelper.dpToPixel(135));
        anim.addUpdateListener(animator -> {
            // The guard is needed because binding is cleared in onDestroy while an update may
            // still arrive.
            if (binding == null)
                return;
            ViewGroup.LayoutParams params = binding.btnNext.getLayoutParams();
            params.width = (Integer) animator.getAnimatedValue();
            binding.btnNext.setLayoutParams(params);
        });
        anim.setDuration(300);
        anim.start();
    }

    @Override
    public void onPlayingEnd() {
        // End events before the answer is solved, such as the end of the instructions, are
        // ignored.
        if (isCorrect) {
            Intent intent = new Intent();
            // Sends back the totalScore and index of the launching intent, or -1 when either is
            // absent.
            intent.putExtra("totalScore", getIntent().getIntExtra("totalScore", -1));
            intent.putExtra("index", getIntent().getIntExtra("index", -1));
            setResult(RESULT_FIRST_USER, intent);
            finish();
        }
    }

    /**
     * Playback errors and starts do not change this screen.
     */
    @Override
    public void onPlayingError() {

    }

    @Override
    public void onPlayingStart() {

    }

    /**
     * Nothing to retry here, because this screen makes no request.
     */
    @Override
    public void reconnect() {

    }

    @Override
    public LiveData<Resource<ApiResponse>> resetProgress() {
        return null;
    }
}
