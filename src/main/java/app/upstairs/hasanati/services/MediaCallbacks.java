/*
 * Declares the three playback events a player reports to its one registered listener: start, end
 * and error.
 */
package app.upstairs.hasanati.services;

/**
 * Player events reported by AudioService and VideoService to the one registered listener.
 */
public interface MediaCallbacks {
    interface playerCallBack {
        void onPlayingStart();

        void onPlayingEnd();

        void onPlayingError();
    }
}
