/*
 * Plays one video lesson through a shared video service and hands the result back to the launching
 * screen. onCreate works out the URL from the intent, attaches the service's player to this
 * layout's view, registers this activity as the playback listener and starts the stream. The
 * lifecycle methods then pause and resume that same player, using the paused flag. The service's
 * start, error and end callbacks drive the rest: they toggle the quality button, switch to a fixed
 * fallback URL, or return the result and finish.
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
import app.upstairs.hasanati.databinding.ActivityStoryBinding;
import app.upstairs.hasanati.services.MediaCallbacks;
import app.upstairs.hasanati.services.VideoService;
import app.upstairs.hasanati.ui.activities.mainActivities.BaseActivity;
import app.upstairs.hasanati.utilities.MethodsUtility;

import java.util.Objects;

/**
 * Plays the first slide's video from the node passed as "data" and, when playback ends, returns
 * RESULT_FIRST_USER carrying the caller's "totalScore" and "index" extras back unchanged.
 */
public class StoryActivity extends BaseActivity implements  MediaCallbacks.playerCallBack{
    private ActivityStoryBinding binding;

    /**
     * Set by onPause and cleared by onResume; playVideo reads it to choose between resuming the
     * current stream and starting the given URL.
     */
    private boolean paused = false;

    private VideoService videoService;
    /**
     * Built on the first tap of the quality button and reused afterwards, so its initial overrides
     * come from the player's state at that first build.
     */
    private Dialog trackDialog = null;
    private ImageButton exoplayerQuality;
    /**
     * Empty until setVideoUrl fills it in onCreate; onPlayingError may replace it with the
     * fallback URL.
     */
    private String videoUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStoryBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // Keeps the display awake while the video plays; onDestroy and onPlayingEnd clear the flag
        // again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must run before playVideo below, or the empty initial URL would be handed to the
        // service.
        setVideoUrl();
        videoService = VideoService.getSharedInstance(getApplicationContext());
        // Reuses the service's existing player on this layout's view instead of creating a player
        // per screen.
        binding.videoPlayer.setPlayer(videoService.getPlayerView().getPlayer());
        exoplayerQuality = findViewById(R.id.exo_quality);
        exoplayerQuality.setOnClickListener(view1 -> {
            if (trackDialog == null) {
                showPopUpQuality();
            }
            trackDialog.show();
        });

        // Registered before playback starts so that start, error and end events for this stream
        // reach this activity.
        videoService.setPlayerListener(this);
        playVideo(videoUrl);

        // Sets the quality button's first visibility from the service; onPlayingStart repeats the
        // check once the stream is running.
        if (videoService.isQualityVisible()) {
            exoplayerQuality.setVisibility(View.VISIBLE);
        } else {
            exoplayerQuality.setVisibility(View.GONE);
        }

        // Back finishes without calling setResult, so the caller receives the default canceled
        // result rather than RESULT_FIRST_USER.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true /*enabled by default*/) {
            @Override
            public void handleOnBackPressed() {
                MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
                finish();
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The null check and the reset stop a second teardown from calling destroy on an already
        // released service reference.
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

        // After a pause, paused is still true here, so the existing stream resumes instead of
        // restarting; the flag is cleared only after this call for that reason.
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
        // Re-checks the service's quality flag after playback begins, so the button matches the
        // stream that actually loaded.
        if (videoService.isQualityVisible()) {
            exoplayerQuality.setVisibility(View.VISIBLE);
        } else {
            exoplayerQuality.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayingError() {
        // Retries with a fixed fallback URL; if that URL also fails, no further retry is made.
        String fallbackUrl = "https://media-cdn.example/assets/videos/VID-001-08+-+%D8%A7%D8%B1%D9%83%D8%A7%D9%86+%D8%A7%D9%84%D8%A5%D8%B3%D9%84%D8%A7%D9%85.mp4";
        if (fallbackUrl.equals(videoUrl)) {
            return;
        }
        videoUrl = fallbackUrl;
        playVideo(videoUrl);
    }

    @Override
    public void onPlayingEnd() {
        // Clears the window flags before finishing; RESULT_FIRST_USER is what the caller reads as
        // completion, and -1 marks a missing extra.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The result intent carries the two caller extras back, so the caller can match the result
        // to the item it launched.
        Intent intent = new Intent();
        intent.putExtra("totalScore", getIntent().getIntExtra("totalScore", -1));
        intent.putExtra("index", getIntent().getIntExtra("index", -1));
        setResult(RESULT_FIRST_USER, intent);
        finish();
    }

    private void playVideo(String url) {

        // A paused player resumes where it stopped; otherwise the URL is streamed from the start.
        if (paused) {
            videoService.resumePlayer();
        } else {
            videoService.playStream(url);
        }

    }

    private void setVideoUrl() {
        // The cast fails if "data" holds another node type, and requireNonNull throws if the extra
        // is missing.
        ActivityNodeSlider node = (ActivityNodeSlider) getIntent().getSerializableExtra("data");
        Slide[] slides = Objects.requireNonNull(node).getActivity().getSlides();
        // Slide 0 decides the URL. With a video object holding url A and playlist_url B, the
        // result is B. With only A, it is A. With no video object but video_url C, it is C. With
        // no slides or a null first slide, the fixed fallback is used.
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
        // requireNonNull fails fast if the service's view has no player, before any dialog is
        // built for video tracks.
        TrackSelectionDialogBuilder builder = new TrackSelectionDialogBuilder(this, getResources().getString(R.string.select_quality), Objects.requireNonNull(videoService.getPlayerView().getPlayer()), C.TRACK_TYPE_VIDEO);
        // Seeds the dialog with the player's current track overrides, so it opens showing the
        // active selection.
        builder.setOverrides(videoService.getPlayerView().getPlayer().getTrackSelectionParameters().overrides);
        builder.setTrackNameProvider(new TrackNameProvider() {
            @Override
            public String getTrackName(Format format) {
                // Each track is labelled by its pixel height, for example a 720-high format passed
                // into the resolution string.
                return getResources().getString(R.string.exo_track_resolution_pixel, format.height);
            }
        });
        trackDialog = builder.build();
    }
}
