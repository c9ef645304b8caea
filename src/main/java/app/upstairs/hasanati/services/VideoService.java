/*
 * Keeps one ExoPlayer, attached to one PlayerView, as a lazily created shared object, and turns
 * the player's own listener events into the three MediaCallbacks events for whichever listener was
 * set last. Callers get the instance, set a listener, then call playStream; pause and resume act
 * on that same player. onTracksChanged updates qualityVisible each time the tracks of the loaded
 * media become known, and playStream clears it first.
 */
package app.upstairs.hasanati.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

/**
 * App-wide video player. Screens attach getPlayerView().getPlayer() to their own PlayerView.
 * destroy() releases the player and drops the shared instance, so the next getSharedInstance
 * builds a fresh one.
 */
public class VideoService implements Player.Listener {
    private static VideoService sharedInstance;

    private final ExoPlayer player;
    private final PlayerView playerView;
    private MediaCallbacks.playerCallBack playerListener;
    /** True when the loaded media offers more than one video track to pick a quality from. */
    private boolean qualityVisible = false;

    private VideoService(Context context) {
        // The application context keeps the long-lived player and view from holding on to the
        // screen that first asked for them.
        Context appContext = context.getApplicationContext();
        player = new ExoPlayer.Builder(appContext).build();
        player.addListener(this);
        playerView = new PlayerView(appContext);
        playerView.setPlayer(player);
    }

    /**
     * The context is used only when no instance exists yet; later calls ignore it.
     */
    public static VideoService getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new VideoService(context);
        }
        return sharedInstance;
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    /**
     * Only one listener is kept: a new call replaces the previous one, and null stops all event
     * forwarding.
     */
    public void setPlayerListener(MediaCallbacks.playerCallBack playerListener) {
        this.playerListener = playerListener;
    }

    public boolean isQualityVisible() {
        return qualityVisible;
    }

    public void playStream(String url) {
        // Cleared so the previous stream's track count is not shown before onTracksChanged runs
        // for the new media.
        qualityVisible = false;
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.play();
    }

    public void pausePlayer() {
        player.pause();
    }

    public void resumePlayer() {
        player.play();
    }

    public void destroy() {
        // The listener is removed and the view detached before the release, so this object
        // forwards no further events to playerListener.
        player.removeListener(this);
        playerView.setPlayer(null);
        player.release();
        // Clears the field only while it still points here, so destroying an older instance leaves
        // a newer shared one in place.
        if (sharedInstance == this) {
            sharedInstance = null;
        }
    }

    @Override
    public void onTracksChanged(@NonNull Tracks tracks) {
        // Sums the tracks of every video group. For example, one group of three renditions gives 3
        // and shows the quality choice, while a single track gives 1 and hides it.
        int videoTracks = 0;
        for (Tracks.Group group : tracks.getGroups()) {
            if (group.getType() == C.TRACK_TYPE_VIDEO) {
                videoTracks += group.length;
            }
        }
        qualityVisible = videoTracks > 1;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // Fires on every switch into playing, so resuming after a pause reports a start again.
        if (isPlaying && playerListener != null) {
            playerListener.onPlayingStart();
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_ENDED && playerListener != null) {
            playerListener.onPlayingEnd();
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        // Every error is forwarded, but no detail of the exception reaches the listener.
        if (playerListener != null) {
            playerListener.onPlayingError();
        }
    }
}
