/*
 * Drives a two-slide lesson. onCreate calls the overridable inflate, which must call setViews with
 * the screen's views. setViews builds the intro bar, a one-page pager holding the fragment from
 * createSlide, and then starts the instructions audio. All audio goes through the shared
 * AudioService, and audioTag records what is playing. onPlayingEnd uses it to chain the
 * instructions into the intro audio, or to announce the end of the hadith main audio on EventBus.
 * Once the question is answered, the next end event finishes the screen with the launching
 * intent's score and index.
 */
package app.upstairs.hasanati.ui.activities.hasanatiActivities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.LiveData;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.activities.ActivityNodeSlider;
import app.upstairs.hasanati.data.models.activities.Media;
import app.upstairs.hasanati.data.models.activities.Slide;
import app.upstairs.hasanati.data.models.responses.ApiResponse;
import app.upstairs.hasanati.databinding.ActivityHadisBinding;
import app.upstairs.hasanati.databinding.FragmentIntroSliderBinding;
import app.upstairs.hasanati.helpers.WarningHelper;
import app.upstairs.hasanati.services.AudioService;
import app.upstairs.hasanati.services.MediaCallbacks;
import app.upstairs.hasanati.ui.activities.mainActivities.BaseActivity;
import app.upstairs.hasanati.ui.fragments.WarningFragment;
import app.upstairs.hasanati.ui.fragments.sliderFragments.AyatMain;
import app.upstairs.hasanati.ui.fragments.sliderFragments.MainSlider;
import app.upstairs.hasanati.ui.views.CustomViewPager;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.google.android.flexbox.FlexboxLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

/**
 * Hadith screen, also the base of DuaaActivity and AyahActivity, which change only the layout and
 * the slide fragment. slides[0] is the intro shown in the top bar (text, audio and the question
 * button, R.id.question_image, that the slide fragments switch to "SECOND" from their next
 * button); slides[1] is the main slide. Tapping the question button in its "SECOND" state wins
 * the star and returns RESULT_FIRST_USER once the success sound ends.
 */
public class HadisActivity extends BaseActivity implements MainSlider.OnFragmentInteractionListener,
        AyatMain.OnFragmentInteractionListener, WarningFragment.OnWarningFragmentInteractionListener,
        MediaCallbacks.playerCallBack {

    /**
     * Posted on EventBus when the hadith's main audio ends; MainSlider then enables its next button.
     */
    public static class HadithMainFinish {
    }

    private ImageView wonStar;
    private AudioService audioService;
    /**
     * slides[0] is the intro and slides[1] is the main slide; either may be missing, and every
     * read checks the length first.
     */
    private Slide[] slides;
    private String instructionsUrl;
    /**
     * "INS" (instructions, the intro audio follows), "INTRO", or the tag of the main audio
     * ("HADITH_MAIN", "DUAA_MAIN", "AYAH").
     */
    private String audioTag;
    private boolean isCorrect = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared AudioService is paused and destroyed along with the screen.
        if (audioService != null) {
            audioService.pausePlayer();
            audioService.destroy();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses swap the layout by overriding inflate; their version must still call
        // setViews, or nothing is set up.
        inflate();
    }

    /**
     * Sets the screen's layout, then hands its views to setViews.
     */
    protected void inflate() {
        ActivityHadisBinding binding = ActivityHadisBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setViews(binding.close, binding.firstLayer, binding.mainLayout, binding.sliderViewPager, binding.wonStar);
    }

    /**
     * Must run once, after setContentView, because it registers the audio listener, back handling
     * and pager, and may start playback.
     */
    protected void setViews(ImageView close, FlexboxLayout firstLayer, FrameLayout mainLayout,
                            CustomViewPager pager, ImageView wonStar) {
        this.wonStar = wonStar;
        // Falls back to the house background when the launching intent gives no location.
        mainLayout.setBackgroundResource(getIntent().getIntExtra("locationBg", R.drawable.bg_house));

        audioService = AudioService.getSharedInstance(getApplicationContext());
        audioService.setPlayerListener(this);

        ActivityNodeSlider data = (ActivityNodeSlider) getIntent().getSerializableExtra("data");
        // A missing "data" extra fails here at once with a NullPointerException.
        slides = Objects.requireNonNull(data).getActivity().getSlides();

        // The question button must exist before the slide fragments look it up.
        FragmentIntroSliderBinding intro = FragmentIntroSliderBinding.inflate(getLayoutInflater(), firstLayer, true);
        // An intro slide without text, or no slides at all, shows the activity title instead.
        String introText = slides.length > 0 ? slides[0].getText() : null;
        // Every "." is removed before HTML is stripped. For example, "Be kind." shows as "Be
        // kind".
        intro.hadisTv.setText(introText != null ? MethodsUtility.html2text(introText.replace(".", "")) : data.getTitle());
        intro.audioImage.setOnClickListener(v -> playIntro());
        intro.questionImage.setOnClickListener(this::onQuestionClicked);

        Bundle args = new Bundle();
        // The fragment receives the whole slide array, not only the main slide.
        args.putSerializable("data", slides);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Each call creates a new fragment, and all of them share the same arguments
                // bundle.
                Fragment fragment = createSlide();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                // There is only ever one page, which holds the main slide fragment.
                return 1;
            }
        });

        close.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                WarningHelper.getExitFragment(HadisActivity.this);
            }
        });

        Media instructions = data.getInstructions_media();
        // Without instructions, audioTag stays null and nothing plays until the user acts.
        if (instructions != null && instructions.getUrl() != null) {
            instructionsUrl = instructions.getUrl();
            // The "INS" tag makes the end of the instructions chain into the intro audio.
            audioTag = "INS";
            audioService.playStream(instructionsUrl);
        }
    }

    protected Fragment createSlide() {
        return new MainSlider("HADIS");
    }

    private void onQuestionClicked(View view) {
        // The fragments set the "SECOND" tag; before that, and after the star is won, taps are
        // ignored.
        if (isCorrect || !"SECOND".equals(view.getTag()))
            return;
        wonStar.setImageResource(R.drawable.ic_star);
        // The star grows to 1.3 times its size over 400 ms.
        wonStar.animate().scaleX(1.3f).scaleY(1.3f).setDuration(400);
        MethodsUtility.playSound(getApplicationContext(), getResources().getString(R.string.excellent), false);
        isCorrect = true;
    }

    /**
     * Plays slides[0]'s audio, or the instructions when the intro slide has none.
     */
    private void playIntro() {
        // Example: when the intro slide has no audio, tapping the audio button replays the
        // instructions instead.
        String url = slides.length > 0 ? slideAudio(slides[0]) : null;
        play("INTRO", url != null ? url : instructionsUrl);
    }

    private void play(String tag, String url) {
        // A null URL plays nothing and leaves audioTag as it was.
        if (url == null)
            return;
        // Pauses the current sound before switching to the new stream.
        if (audioService.isPlayerPlaying())
            audioService.pausePlayer();
        // The tag is set before playback starts, so the end event is matched to this sound.
        audioTag = tag;
        audioService.playStream(url);
    }

    /**
     * The audio object's URL wins over audio_file, as in MissionActivity.
     */
    private static String slideAudio(Slide slide) {
        // The audio object's URL is preferred when it exists; otherwise audio_file is used, which
        // may itself be null.
        if (slide.getAudio() != null && slide.getAudio().getUrl() != null)
            return slide.getAudio().getUrl();
        return slide.getAudio_file();
    }

    /**
     * Plays slides[1]'s audio; with none, the main audio counts as ended right away.
     */
    private void playMain(String sound) {
        String url = slides.length > 1 ? slideAudio(slides[1]) : null;
        // With no main audio, the tag is set and the end is handled at once, so "HADITH_MAIN"
        // still posts HadithMainFinish and the fragment is not left waiting.
        if (url == null) {
            audioTag = sound;
            onPlayingEnd();
        } else
            play(sound, url);
    }

    @Override
    public void playMainAudio(String sound) {
        // playMainAudio and playAyah behave the same; only the tag the fragment passes differs.
        playMain(sound);
    }

    @Override
    public void playAyah(String ayah) {
        playMain(ayah);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        // The "MEDIA" tag matches no branch in onPlayingEnd, so the end of this sound triggers
        // nothing.
        play("MEDIA", uri.toString());
    }

    @Override
    public void onPlayingEnd() {
        // Once the star is won, any end event finishes the screen and returns the launching
        // intent's totalScore and index, or -1 when either is absent.
        if (isCorrect) {
            Intent intent = new Intent();
            intent.putExtra("totalScore", getIntent().getIntExtra("totalScore", -1));
            intent.putExtra("index", getIntent().getIntExtra("index", -1));
            setResult(RESULT_FIRST_USER, intent);
            finish();
            return;
        }
        String tag = audioTag;
        // The tag is cleared before acting, so a second end event cannot chain the intro or post
        // HadithMainFinish again.
        audioTag = null;
        // The instructions lead into the intro only when the intro slide has audio of its own;
        // unlike playIntro, there is no fallback here, which would replay the instructions.
        if ("INS".equals(tag) && slides.length > 0 && slideAudio(slides[0]) != null)
            play("INTRO", slideAudio(slides[0]));
        else if ("HADITH_MAIN".equals(tag))
            EventBus.getDefault().post(new HadithMainFinish());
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
