/*
 * Builds a multiple-choice screen from the serialized activity node in the launching intent, then
 * drives it through tile taps, the next button and the shared audio player. setMcqData fills the
 * display strings and the expected answer, and renderChoices then builds one tile per answer from
 * them, so the order in onCreate matters. Tile taps track the selection in answer, previousAnswer
 * and currentAnswer and widen or shrink the next button through animateArrow. onBtnNextClicked
 * compares answer with correctAnswer as strings, and on a match it only sets isCorrect, leaving
 * the finishing step to onPlayingEnd.
 */
package app.upstairs.hasanati.ui.activities.hasanatiActivities;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.LiveData;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.activities.ActivityNode;
import app.upstairs.hasanati.data.models.activities.ActivityNodeMcq;
import app.upstairs.hasanati.data.models.activities.McqAnswer;
import app.upstairs.hasanati.data.models.activities.Media;
import app.upstairs.hasanati.data.models.responses.ApiResponse;
import app.upstairs.hasanati.databinding.ActivityMcqBinding;
import app.upstairs.hasanati.helpers.ColorsHelper;
import app.upstairs.hasanati.helpers.ScreenHelper;
import app.upstairs.hasanati.helpers.WarningHelper;
import app.upstairs.hasanati.services.AudioService;
import app.upstairs.hasanati.services.MediaCallbacks;
import app.upstairs.hasanati.ui.activities.mainActivities.BaseActivity;
import app.upstairs.hasanati.ui.fragments.WarningFragment;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Multiple-choice screen. It shows one question with its answers as tappable tiles, checks the
 * chosen tile against the answer marked true, and returns RESULT_FIRST_USER once the success sound
 * finishes.
 */
public class McqActivity extends BaseActivity implements WarningFragment.OnWarningFragmentInteractionListener, MediaCallbacks.playerCallBack {

    private ActivityMcqBinding binding;

    /**
     * Display strings in the same order as mcqAnswers and answerView, so index i in each list
     * refers to the same answer.
     */
    private List<String> answers;
    private List<McqAnswer> mcqAnswers;
    /**
     * Display form of the answer whose answer_true is 1, with digits converted the same way as in
     * answers; if several are marked, the last one wins, and if none is marked it stays null and
     * nothing can match.
     */
    private String correctAnswer;
    /**
     * Text of the selected tile, or "" after a deselect or a wrong check; it is null only before
     * the first tap.
     */
    private String answer;

    /**
     * Length is fixed in setMcqData; renderChoices refills the slots with new views each time it
     * runs.
     */
    private AppCompatTextView[] answerView;

    /**
     * Starts as an unattached blank TextView (set in onCreate), so the equals checks in the tile
     * listener never see null and the first tap never counts as a repeat.
     */
    private TextView previousAnswer;
    private TextView currentAnswer;

    /**
     * Set only when a check matches; onPlayingEnd reads it to decide whether the end of playback
     * finishes the screen.
     */
    private boolean isCorrect = false;

    private AudioService audioService;

    /**
     * Question audio URL, left null when the question has no media, which disables question taps
     * and the chaining after the instructions.
     */
    private String audioUrl;
    /**
     * "INS" while the instructions play, "MEDIA" after a question tap, and null once the question
     * audio has been chained.
     */
    private String audioTag;

    /**
     * Kept in fields so onDestroy can detach their listeners.
     */
    private ValueAnimator expandAnim, shrinkAnim;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioService != null) {
            if (audioService.isPlayerPlaying()) {
                audioService.pausePlayer();
            }
            audioService.destroy();
            audioService = null;
        }
        // The update listeners also check binding for null, because binding is cleared on the next
        // lines while an animation may still be running.
        if (expandAnim != null)
            expandAnim.removeAllListeners();
        if (shrinkAnim != null)
            shrinkAnim.removeAllListeners();
        binding = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMcqBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The listener must be registered before setMcqData, which may start the instruction
        // audio.
        audioService = AudioService.getSharedInstance(getApplicationContext());
        audioService.setPlayerListener(this);

        // Must run before renderChoices, which reads answerView's length and the answers list.
        setMcqData();

        // Falls back to bg_house when the extra is missing.
        int bgID = getIntent().getIntExtra("locationBg", R.drawable.bg_house);
        binding.mainLayout.setBackgroundResource(bgID);

        previousAnswer = new TextView(this);

        renderChoices();

        binding.close.setOnClickListener(this::onCloseClicked);

        binding.btnNext.setOnClickListener(this::onBtnNextClicked);

        binding.mcqQuestionTv.setOnClickListener(this::onQuestionClicked);

        // Back opens the exit warning instead of finishing; the close button goes through this
        // same callback.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                WarningHelper.getExitFragment(McqActivity.this);
            }
        });

    }

    public void onCloseClicked(View view){
        getOnBackPressedDispatcher().onBackPressed();
    }

    public void onBtnNextClicked(View view){
        // Ignored when no tile is selected, whether answer is still null or was reset to "".
        if (answer != null && !(answer.equals(""))) {
            // Compares display text, so any answer whose shown text equals the marked one also
            // counts as correct.
            if (answer.equals(correctAnswer)) {
                MethodsUtility.playSound(getApplicationContext(), getResources().getString(R.string.excellent), false);
                this.isCorrect = true;
            } else {
                MethodsUtility.playSound(getApplicationContext(), "asset:///false_answer.mp3", false);
                MethodsUtility.vibratePhone(this);
                binding.mainLayout.startAnimation(MethodsUtility.vibrateError());
                // Wrong path: shows the wrong-answer fragment, shrinks the button and clears the
                // selection; rebuilding the tiles resets their scale and alpha and draws new
                // random colours.
                WarningHelper.getWrongFragment(this);
                animateArrow(false);
                answer = "";
                // updating UI again
                renderChoices();
            }
        }
    }

    public void onQuestionClicked(View view){
        if (audioUrl == null)
            return;
        if (audioService.isPlayerPlaying())
            audioService.pausePlayer();
        // "MEDIA" keeps onPlayingEnd from chaining anything when this stream ends.
        this.audioTag = "MEDIA";
        audioService.playStream(audioUrl);
    }

    public void setMcqData() {
        Intent intent = getIntent();
        ActivityNode data = (ActivityNode) intent.getSerializableExtra("data");
        // requireNonNull throws when the "data" extra is missing, and the cast below throws if the
        // node is not an ActivityNodeMcq.
        Media media = Objects.requireNonNull(data).getInstructions_media();
        if (media != null){
            String audioInsUrl = media.getUrl();
            if (audioInsUrl != null) {
                // "INS" tells onPlayingEnd to start the question audio once the instructions end.
                audioTag = "INS";
                audioService.playStream(audioInsUrl);
            }
        }
        ActivityNodeMcq dataMcq = (ActivityNodeMcq) data;
        binding.mcqQuestionTv.setText(dataMcq.getActivity().getQuestion_text());
        if (dataMcq.getActivity().getQuestion_media() != null &&
                dataMcq.getActivity().getQuestion_media().getUrl()!=null)
            audioUrl = dataMcq.getActivity().getQuestion_media().getUrl();
        mcqAnswers = dataMcq.getActivity().getAnswers();
        // Only sized here; renderChoices creates the views.
        answerView = new AppCompatTextView[mcqAnswers.size()];
        answers = new ArrayList<>();
        for (McqAnswer answer: mcqAnswers)
        {
            // Numeric answers are shown in Arabic digits when isArabic() holds: "12" is parsed to
            // 12 and passed to toArabicNumbers; any other text is kept as is.
            if (MethodsUtility.isNumeric(answer.getAnswer_text()))
            {
                String number = isArabic()?
                        MethodsUtility.toArabicNumbers(Integer.parseInt(answer.getAnswer_text())):
                        answer.getAnswer_text();
                answers.add(number);
            }
            else
            {
                answers.add(answer.getAnswer_text());
            }

            // building correct answer
            if (answer.getAnswer_true() == 1) {
                // Uses the same conversion as the display text, so the stored answer and the tile
                // text compare equal.
                if (MethodsUtility.isNumeric(answer.getAnswer_text())) {
                    correctAnswer = isArabic() ?
                            MethodsUtility.toArabicNumbers(Integer.parseInt(answer.getAnswer_text())):
                            answer.getAnswer_text();
                } else {
                    correctAnswer = answer.getAnswer_text();
                }
            }
        }
    }

    /**
     * id indexes mcqAnswers, so this relies on each tile's id equal to its position. NORMAL
     * restores full size and opacity, ACTIVE plays the answer's sound and scales to 1.17, PASSIVE
     * keeps normal size at 0.4 alpha; any other state does nothing. Both animate() calls act on
     * the view's one property animator, so scale and alpha run together.
     */
    public void changeState(TextView view, String state, int id) {
        switch (state) {
            case "NORMAL":
                view.animate().scaleX(1.f).scaleY(1.f).setDuration(400);
                view.animate().alpha(1.f);
                break;

            case "ACTIVE":
                if(audioService.isPlayerPlaying()){
                    audioService.pausePlayer();
                }
                // The answer's own audio plays when it has a media URL; otherwise the click sound
                // plays.
                if (mcqAnswers.get(id).getAnswer_media()!=null){
                    if (mcqAnswers.get(id).getAnswer_media().getUrl()==null)
                        audioService.playFileStream("asset:///clicking.mp3",false);
                    else
                        audioService.playStream(mcqAnswers.get(id).getAnswer_media().getUrl());
                }
                else
                    audioService.playFileStream("asset:///clicking.mp3",false);// default
                view.animate().scaleX(1.17f).scaleY(1.17f).setDuration(400);
                view.animate().alpha(1.f);
                break;

            case "PASSIVE":
                view.animate().scaleX(1.f).scaleY(1.f).setDuration(400);
                view.animate().alpha(0.4f);
                break;
        }
    }

    private void renderChoices(){
        // Clears the previous tiles so a rebuild after a wrong answer does not stack duplicates.
        binding.thirdLayer.removeAllViews();

        // Colours are drawn without repeats: each tile takes a random index and removes it, so the
        // list needs at least as many colours as answers. With 4 colours and 4 answers, the first
        // tile picks from 4 and the last gets the one left.
        List<Integer> lColors = ColorsHelper.getAnswersColors(getApplicationContext());

        // One params object is shared by every tile; with a 35% flex basis plus margins, three
        // tiles cannot share a row.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT,
                ScreenHelper.dpToPixel(78));
        layoutParams.setMargins(ScreenHelper.dpToPixel(9), 0, ScreenHelper.dpToPixel(9), ScreenHelper.dpToPixel(12));
        layoutParams.setFlexBasisPercent(.35f);

        for (int i = 0 ; i < answerView.length ; i++){
            answerView[i] = new AppCompatTextView(this);
            answerView[i].setMaxLines(3);
            answerView[i].setText(answers.get(i));
            // The id is the tile's index, which changeState uses to look up its answer media.
            answerView[i].setId(i);
            // Text shrinks from 31sp down to 13sp in 2sp steps to fit three lines; the platform
            // call is used from Android O, the compat helper below it.
            if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.O)
                answerView[i].setAutoSizeTextTypeUniformWithConfiguration(13, 31, 2, TypedValue.COMPLEX_UNIT_SP);
            else
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(answerView[i],
                        13, 31, 2, TypedValue.COMPLEX_UNIT_SP);

            answerView[i].setTypeface(ResourcesCompat.getFont(this, R.string.switch_font));
            answerView[i].setTextColor(Color.parseColor("#E2EFDA"));
            int col = (int) (Math.random() * lColors.size());
            answerView[i].setBackgroundResource(R.drawable.rounded_corners);
            answerView[i].setBackgroundColor(lColors.get(col));
            // remove(int) removes by position, taking the used colour out of the pool.
            lColors.remove(col);
            answerView[i].setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            answerView[i].setGravity(Gravity.CENTER);
            answerView[i].setPadding(ScreenHelper.dpToPixel(7),
                    ScreenHelper.dpToPixel(5),
                    ScreenHelper.dpToPixel(7),
                    ScreenHelper.dpToPixel(5));

            binding.thirdLayer.addView(answerView[i],layoutParams);
            answerView[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected tile again deselects it: every tile returns to NORMAL,
                    // the button shrinks and answer becomes "". Tapping any other tile dims all
                    // tiles to PASSIVE, then raises the tapped one to ACTIVE.
                    currentAnswer = (TextView) v;
                    for (AppCompatTextView textView : answerView) {
                        // The condition is the same for every tile in this loop, so all tiles get
                        // the same state.
                        if (previousAnswer.equals(currentAnswer) && !answer.equals(""))
                            changeState(textView,
                                    "NORMAL",// normal state
                                    textView.getId());
                        else
                            changeState(textView,
                                    "PASSIVE",
                                    textView.getId());
                        // set scale and alpha properties to normal or passive
                    }
                    if (previousAnswer.equals(currentAnswer) && !answer.equals("")) {
                        animateArrow(false);
                        answer = "";
                    } else {
                        changeState(
                                currentAnswer,
                                "ACTIVE",
                                currentAnswer.getId());

                        answer = currentAnswer.getText().toString();
                        animateArrow(true);
                    }
                    // Recorded last so the next tap is compared with this one.
                    previousAnswer = currentAnswer;
                }
            });
        }
    }

    /**
     * ready is true while an answer is selected. true widens the next button to the layout width
     * minus 120dp; false shrinks it back to 135dp. Both animate from the current measured width
     * over 300 ms.
     */
    private void animateArrow(boolean ready) {
        if (ready) {

            binding.btnNext.setBackgroundResource(R.drawable.orange);
            binding.arrowNext.setImageResource(R.drawable.arrow_yellow);

            expandAnim = ValueAnimator.ofInt(binding.btnNext.getMeasuredWidth(),
                    binding.mainLayout.getMeasuredWidth() - ScreenHelper.dpToPixel(120));
            expandAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Stops touching views once onDestroy has cleared binding.
                    if (binding == null || binding.btnNext == null)
                        return;
                    // Each frame's animated value becomes the button's layout width, and
                    // setLayoutParams triggers a new layout.
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = binding.btnNext.getLayoutParams();
                    layoutParams.width = val;
                    binding.btnNext.setLayoutParams(layoutParams);
                }
            });
            expandAnim.setDuration(300);
            expandAnim.start();
        } else {
            binding.btnNext.setBackgroundResource(R.drawable.next_btn);
            binding.arrowNext.setImageResource(R.drawable.arrow);

            shrinkAnim = ValueAnimator.ofInt(binding.btnNext.getMeasuredWidth(), ScreenHelper.dpToPixel(135));
            shrinkAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Same guard as in the expand listener.
                    if (binding == null || binding.btnNext == null)
                        return;
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = binding.btnNext.getLayoutParams();
                    layoutParams.width = val;
                    binding.btnNext.setLayoutParams(layoutParams);
                }
            });
            shrinkAnim.setDuration(300);
            shrinkAnim.start();
        }
    }

    /**
     * Called by the shared audio service. After a correct answer, this passes totalScore and index
     * back with RESULT_FIRST_USER (-1 if absent) and finishes. Otherwise, when the instructions
     * end, the question audio is played once, and audioTag is cleared so it does not repeat.
     */
    @Override
    public void onPlayingEnd() {
        if(this.isCorrect) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("totalScore", getIntent().getIntExtra("totalScore", -1));
            resultIntent.putExtra("index", getIntent().getIntExtra("index", -1));
            setResult(RESULT_FIRST_USER, resultIntent);
            finish();
        }
        else
        {
            if ((audioTag!= null && audioTag.equals("INS"))){
                // With no question audio, audioTag stays "INS" and nothing more plays.
                if (audioUrl == null)
                    return;
                audioTag=null;
                audioService.playStream(audioUrl);
            }
        }
    }

    /**
     * Start, error and reconnect events need no handling on this screen.
     */
    @Override
    public void onPlayingStart() {

    }

    @Override
    public void onPlayingError() {

    }

    @Override
    public void reconnect() {

    }

    /**
     * No progress reset is provided here; callers get null.
     */
    @Override
    public LiveData<Resource<ApiResponse>> resetProgress() {
        return null;
    }

}
