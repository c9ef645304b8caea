/*
 * Presents a three-step mission from a slider activity node, with slides 0, 1 and 2 feeding the
 * first point, the second point and the goal panel. onClick plays a click sound and dispatches by
 * view: the points go through prepareState, which plays that slide's audio, shows its image and
 * text, and enables the next point's listener, so the second point and the goal only respond once
 * the one before has been opened. The arrows return to the map view, and the done button opens a
 * PIN dialog whose submitCode ends the screen with RESULT_FIRST_USER when the code is correct.
 */
package app.upstairs.hasanati.ui.activities.hasanatiActivities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.LiveData;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.activities.ActivityNodeSlider;
import app.upstairs.hasanati.data.models.activities.Slide;
import app.upstairs.hasanati.data.models.responses.ApiResponse;
import app.upstairs.hasanati.databinding.ActivityMissionBinding;
import app.upstairs.hasanati.helpers.PicassoHelper;
import app.upstairs.hasanati.helpers.WarningHelper;
import app.upstairs.hasanati.services.AudioService;
import app.upstairs.hasanati.services.MediaCallbacks;
import app.upstairs.hasanati.ui.activities.mainActivities.BaseActivity;
import app.upstairs.hasanati.ui.fragments.PinDialogFragment;
import app.upstairs.hasanati.ui.fragments.WarningFragment;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.google.android.flexbox.FlexboxLayout;

import java.util.Objects;

public class MissionActivity extends BaseActivity implements View.OnClickListener, WarningFragment.OnWarningFragmentInteractionListener,
        PinDialogFragment.OnFragmentInteractionListener, MediaCallbacks.playerCallBack {

    private ActivityMissionBinding binding;

    /**
     * Indexed 0 to 2 directly, so the node needs at least three slides before the goal point is
     * opened.
     */
    private Slide[] slides;
    private AudioService audioService;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses and releases the shared player obtained in onCreate.
        audioService.pausePlayer();
        audioService.destroy();
        binding=null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        audioService = AudioService.getSharedInstance(getApplicationContext());
        audioService.setPlayerListener(this);

        // Lets long mission and goal text scroll inside their TextViews.
        binding.missionText.setMovementMethod(new ScrollingMovementMethod());
        binding.goalTv.setMovementMethod(new ScrollingMovementMethod());

        Intent intent = getIntent();
        ActivityNodeSlider data = (ActivityNodeSlider) intent.getSerializableExtra("data");
        // requireNonNull throws when the "data" extra is missing; the cast above throws for any
        // other node type.
        slides =  Objects.requireNonNull(data).getActivity().getSlides();

        int bgId = intent.getIntExtra("locationBg", R.drawable.bg_house);
        binding.mainLayout.setBackgroundResource(bgId);

        binding.close.setOnClickListener(this);
        binding.firstPt.setOnClickListener(this);
        binding.arrow.setOnClickListener(this);

        // Only tagged here; goalPt gets its click listener when the second point is opened.
        binding.goalPt.setTag("goal");
        binding.goalArrow.setOnClickListener(this);

        binding.missionDone.setOnClickListener(this);

        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                WarningHelper.getExitFragment(MissionActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every handled click plays this sound first; slide audio started afterwards pauses it.
        MethodsUtility.playSound(getApplicationContext(),
                "asset:///clicking.mp3", false);

        // Close leads to the same exit warning as the back button.
        if (v.equals(binding.close)) {
            WarningHelper.getExitFragment(this);
        } else if (v.equals(binding.firstPt)) {
            prepareState("FIRST");
        }
        else if (v.equals(binding.secondPt)) {
            prepareState("SECOND");

        } else if (v.equals(binding.goalPt)) {
            prepareState("GOAL");
        }
        else if (v.equals(binding.arrow) || v.equals(binding.goalArrow)) {
            // The arrows leave a slide: audio pauses, the mission map with its points returns, and
            // both the slide panel and the goal panel are hidden.
            if (audioService != null)
                audioService.pausePlayer();
            binding.map.setBackgroundResource(R.drawable.mission_map);
            binding.inMapFrame.setVisibility(View.VISIBLE);
            binding.clickMap.setVisibility(View.GONE);
            binding.goalMission.setVisibility(View.GONE);
        }
        else if (v.equals(binding.missionDone)){
            // The tag is how togglePinDialog finds this fragment again to remove it.
            PinDialogFragment fragment =  new PinDialogFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentLayer, fragment,"pinMissionDialog")
                    .commit();
        }
    }

    /**
     * Switches from the points map to the slide panel on the paper map background.
     */
    private void clickMap() {
        binding.map.setBackgroundResource(R.drawable.paper_map);
        binding.inMapFrame.setVisibility(View.GONE);
        binding.clickMap.setVisibility(View.VISIBLE);
    }

    private void prepareState(String active) {

        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT);

        TextView view = new TextView(this);
        switch (active) {
            case "FIRST":
                clickMap();

                playMissionAudio(slides[0]);

                binding.secondPt.setOnClickListener(this);
                binding.secondPt.setImageResource(R.drawable.ic_2_2);
                binding.stateImage.setImageResource(R.drawable.ic_1_2);

                binding.missionText.setText(MethodsUtility.html2text(slides[0].getText().replace(".","")));

                // An image URL on the slide's image object takes precedence over image_url.
                String imageUrl = slides[0].getImage_url();
                if (slides[0].getImage() != null){
                    if (slides[0].getImage().getUrl()!=null)
                        imageUrl=slides[0].getImage().getUrl();
                }
                if (imageUrl!=null)
                    PicassoHelper.loadImageFromMemory(Uri.parse(imageUrl), binding.missionImage);
                else
                    binding.goalArrow.setOnClickListener(this);
                break;

            case "SECOND":
                playMissionAudio(slides[1]);

                // Same precedence as the first slide; with no URL at all, the mission image is
                // hidden.
                imageUrl = slides[1].getImage_url();
                if (slides[1].getImage() != null) {
                    if (slides[1].getImage().getUrl()!=null)
                        imageUrl = slides[1].getImage().getUrl();
                }
                if (imageUrl!=null)
                    PicassoHelper.loadImageFromMemory(Uri.parse(imageUrl), binding.missionImage);
                else
                    binding.missionImage.setVisibility(View.GONE);


                // Opening the second point enables the goal point.
                binding.goalPt.setOnClickListener(this);
                binding.goalPt.setImageResource(R.drawable.ic_goal2);
                clickMap();

                binding.stateImage.setImageResource(R.drawable.i_2);
                binding.missionText.setText(MethodsUtility.html2text(slides[1].getText().replace(".","")));
                break;

            case "GOAL":
                playMissionAudio(slides[2]);
                binding.missionDone.setOnClickListener(this);
                imageUrl=slides[2].getImage_url();
                if (slides[2].getImage() != null){
                    if (slides[2].getImage().getUrl()!= null)
                        imageUrl=slides[2].getImage().getUrl();
                }
                if (imageUrl!=null)
                    PicassoHelper.loadImageFromMemory(Uri.parse(imageUrl), binding.goalIv);
                else
                    binding.goalIv.setVisibility(View.GONE);
                // Periods are removed before the HTML is converted, so "Go home." becomes "Go
                // home".
                binding.goalTv.setText(MethodsUtility.html2text(slides[2].getText().replace(".","")));
                binding.map.setBackgroundResource(R.drawable.paper_map);
                binding.inMapFrame.setVisibility(View.GONE);
                binding.goalMission.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void playMissionAudio(Slide slide) {
        // audio.url takes precedence over audio_file; with neither set, the method returns without
        // touching current playback.
        String audioUrl = slide.getAudio_file();

        if (slide.getAudio()!=null){
            if (slide.getAudio().getUrl()!=null)
                audioUrl=slide.getAudio().getUrl();
        }

        if (audioUrl == null)
            return;

        if(audioService.isPlayerPlaying()){
            audioService.pausePlayer();
        }
        audioService.playStream(audioUrl);
    }

    @Override
    public void submitCode(boolean isCorrect) {
        // An incorrect code does nothing here, and the dialog stays open.
        if (isCorrect){
            Intent resultIntent = new Intent();
            resultIntent.putExtra("totalScore", getIntent().getIntExtra("totalScore", -1));
            resultIntent.putExtra("index", getIntent().getIntExtra("index", -1));
            setResult(RESULT_FIRST_USER, resultIntent);
            finish();
        }
    }

    @Override
    public void togglePinDialog() {
        // requireNonNull throws if no fragment carries the tag; commitAllowingStateLoss lets the
        // removal go through even after state has been saved.
        getSupportFragmentManager().beginTransaction()
                .remove(Objects.requireNonNull(getSupportFragmentManager().findFragmentByTag("pinMissionDialog")))
                .commitAllowingStateLoss();
    }

    @Override
    public void onPlayingStart() {

    }

    @Override
    public void onPlayingEnd() {
        // Each end of playback reported by the shared player switches the done button to its
        // second image.
        binding.missionDone.setImageResource(R.drawable.btn_done_2);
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
