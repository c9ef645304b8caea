/*
 * One ExoPlayer at a time plays a URI and reports start, end and error events to a single
 * registered listener. The player is built lazily on the first play call after creation or
 * destroy, and every play call replaces the current item.
 */
package app.upstairs.hasanati.services;

import app.upstairs.hasanati.helpers.PrefManager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * App-wide audio player for stream URLs and "asset:///" files. destroy() releases the player and
 * drops the listener (the screen going away) but keeps this shared instance; the next play call
 * builds a new player.
 */
public class AudioService implements Player.Listener {
    /**
     * Created lazily on the first getSharedInstance call and then kept for the life of the
     * process.
     */
    private static AudioService sharedInstance;

    private final Context context;
    private ExoPlayer player;
    /**
     * Only one listener is held; setting a new one replaces the old one, and destroy clears it.
     */
    private MediaCallbacks.playerCallBack playerListener;

    private AudioService(Context context) {
        // The application context outlives any screen, so the shared instance holds no activity.
        this.context = context.getApplicationContext();
    }

    public static AudioService getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new AudioService(context);
        }
        return sharedInstance;
    }

    public void setPlayerListener(MediaCallbacks.playerCallBack playerListener) {
        this.playerListener = playerListener;
    }

    public void playStream(String url) {
        play(url, false);
    }

    public void playFileStream(String path, boolean loop) {
        play(path, loop);
    }

    private void play(String uri, boolean loop) {
        if (player == null) {
            player = new ExoPlayer.Builder(context).build();
            player.addListener(this);
        }
        // With REPEAT_MODE_ONE, playback never reaches STATE_ENDED, so looping sounds never
        // trigger onPlayingEnd.
        player.setRepeatMode(loop ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        // sound off in the app settings: play muted, so screens still get their end callbacks
        player.setVolume(new PrefManager(context).isSoundEnabled() ? 1f : 0f);
        // setMediaItem replaces whatever was playing; prepare and play then start the new item
        // once it is buffered.
        player.setMediaItem(MediaItem.fromUri(uri));
        player.prepare();
        player.play();
    }

    public boolean isPlayerPlaying() {
        return player != null && player.isPlaying();
    }

    public void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    public void resumePlayer() {
        if (player != null) {
            player.play();
        }
    }

    public void destroy() {
        if (player != null) {
            // The listener is removed before release, so no callbacks arrive for a released
            // player.
            player.removeListener(this);
            player.release();
            player = null;
        }
        playerListener = null;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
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
        if (playerListener != null) {
            playerListener.onPlayingError();
        }
    }
}
