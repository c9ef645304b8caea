/*
 * Plays one video lesson through a shared video service and reports completion to the caller.
 * onCreate works out the URL from the "data" intent extra, attaches the service's player to this
 * layout's view, registers for playback callbacks and starts the stream. The lifecycle methods
 * pause and resume that player through the paused flag. Service callbacks then toggle the quality
 * button, swap in a fixed fallback URL on error, or set the result and finish when playback ends.
 */
package app.upstairs.hasanati.ui.activities.hasanatiActivities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.activity.OnBackPressedCallback;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.ui.TrackNameProvider;
import androidx.media3.ui.TrackSelectionDialogBuilder;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.activities.ActivityNodeSlider;
import app.upstairs.hasanati.data.models.activities.Slide;
import app.upstairs.hasanati.databinding.ActivityVideoBinding;
import app.upstairs.hasanati.services.MediaCallbacks;
import app.upstairs.hasanati.services.VideoService;
import app.upstairs.hasanati.ui.activities.mainActivities.BaseActivity;
import app.upstairs.hasanati.utilities.MethodsUtility;

import java.util.Objects;

/**
 * Same flow as StoryActivity, bound to a different layout: plays slide 0's video and returns
 * RESULT_FIRST_USER with the caller's extras when playback ends.
 */
public class VideoActivity extends BaseActivity implements  MediaCallbacks.playerCallBack{

    private ActivityVideoBinding binding;

    /**
     * Set by onPause and cleared by onResume; playVideo uses it to resume the existing stream
     * instead of starting the URL again.
     */
    private boolean paused = false;

    private VideoService videoService;
    /**
     * Created on the first tap of the quality button and reused for later taps.
     */
    private Dialog trackDialog = null;
    private ImageButton exoplayerQuality;
    /**
     * Filled by setVideoUrl during onCreate and replaced by the fallback URL on any playback
     * error.
     */
    private String videoUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // Keeps the display awake during playback; onDestroy and onPlayingEnd clear the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Has to run before playVideo below, or the empty initial URL would be streamed.
        setVideoUrl();
        videoService = VideoService.getSharedInstance(getApplicationContext());
        // Shows the service's own player in this layout rather than creating a new player.
        binding.videoPlayer.setPlayer(videoService.getPlayerView().getPlayer());
        exoplayerQuality = findViewById(R.id.exo_quality);
        exoplayerQuality.setOnClickListener(view1 -> {
            if (trackDialog == null) {
                showPopUpQuality();
            }
            trackDialog.show();
        });

        // Registered before the stream starts, so that start, error and end events reach this
        // activity.
        videoService.setPlayerListener(this);
        playVideo(videoUrl);

        // Sets the first visibility of the quality button; onPlayingStart checks again once
        // playback runs.
        if (videoService.isQualityVisible()) {
            exoplayerQuality.setVisibility(View.VISIBLE);
        } else {
            exoplayerQuality.setVisibility(View.GONE);
        }

        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true /*enabled by default*/) {
            @Override
            public void handleOnBackPressed() {
                // Back finishes without setResult, so the caller gets the default canceled result
                // instead of RESULT_FIRST_USER.
                MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
                finish();
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The null check and the reset keep the service from being destroyed twice through this
        // reference.
        if (videoService != null){
            videoService.destroy();
            videoService = null;
        }
        binding = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After onPause, paused is still true at this point, so the stream resumes rather than
        // restarting; the flag is cleared afterwards for that reason.
        playVideo(videoUrl);
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        videoService.pausePlayer();
        paused = true;

    }

    @Override
    public void onPlayingStart() {
        // The quality flag is read again after playback starts, so the button matches the loaded
        // stream.
        if (videoService.isQualityVisible()) {
            exoplayerQuality.setVisibility(View.VISIBLE);
        } else {
            exoplayerQuality.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayingError() {
        // Every error replaces the URL with the fixed fallback, even when the fallback was already
        // the stream that failed.
        videoUrl = "https://media-cdn.example/assets/videos/VID-001-08+-+%D8%A7%D8%B1%D9%83%D8%A7%D9%86+%D8%A7%D9%84%D8%A5%D8%B3%D9%84%D8%A7%D9%85.mp4";
        playVideo(videoUrl);
    }

    @Override
    public void onPlayingEnd() {
        // Clears the window flags, then echoes the caller's extras with RESULT_FIRST_USER; -1
        // marks an extra that was absent.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = new Intent();
        intent.putExtra("totalScore", getIntent().getIntExtra("totalScore", -1));
        intent.putExtra("index", getIntent().getIntExtra("index", -1));
        setResult(RESULT_FIRST_USER, intent);
        finish();
    }

    private void playVideo(String url) {

        // A paused player resumes where it stopped; otherwise the given URL is streamed from the
        // start.
        if (paused) {
            videoService.resumePlayer();
        } else {
            videoService.playStream(url);
        }

    }

    private void setVideoUrl() {
        // The cast fails for any other node type, and requireNonNull throws when the "data" extra
        // is missing.
        ActivityNodeSlider node = (ActivityNodeSlider) getIntent().getSerializableExtra("data");
        Slide[] slides = Objects.requireNonNull(node).getActivity().getSlides();
        // URL choice for slide 0, in order: the video's playlist_url, then its url, then the
        // slide's video_url, then the fixed fallback when there are no slides or the first slide
        // is null.
        if (slides.length > 0 && slides[0] != null && slides[0].getVideo() != null){
            videoUrl = slides[0].getVideo().getUrl();
            if (slides[0].getVideo().getPlaylist_url() != null){
                videoUrl = slides[0].getVideo().getPlaylist_url();
            }
        } else if (slides.length > 0 && slides[0] != null && slides[0].getVideo_url() != null) {
            videoUrl = slides[0].getVideo_url();
        } else {
            videoUrl = "https://media-cdn.example/assets/videos/VID-001-08+-+%D8%A7%D8%B1%D9%83%D8%A7%D9%86+%D8%A7%D9%84%D8%A5%D8%B3%D9%84%D8%A7%D9%85.mp4";
        }
    }

    private void showPopUpQuality() {
        // Builds a dialog of the player's video tracks; requireNonNull fails fast if the view has
        // no player attached.
        TrackSelectionDialogBuilder builder = new TrackSelectionDialogBuilder(this, getResources().getString(R.string.select_quality), Objects.requireNonNull(videoService.getPlayerView().getPlayer()), C.TRACK_TYPE_VIDEO);
        // Starts the dialog with the player's current overrides so the active track shows as
        // selected.
        builder.setOverrides(videoService.getPlayerView().getPlayer().getTrackSelectionParameters().overrides);
        builder.setTrackNameProvider(new TrackNameProvider() {
            @Override
            public String getTrackName(Format format) {
                // Labels each track by its pixel height, for example 1080, through the resolution
                // string resource.
                return getResources().getString(R.string.exo_track_resolution_pixel, format.height);
            }
        });
        trackDialog = builder.build();
    }


}
