/*
 * Lazy, synchronized singleton: initServerDate records the server date together with a monotonic
 * timestamp, and getDate adds the time elapsed since then.
 */
package app.upstairs.hasanati.helpers;

import android.os.SystemClock;

import java.util.Date;

/**
 * Clock based on the last server date: the server date plus the time elapsed since it was given.
 * Without a server date (never set, or null) the device date is used.
 */
public class SecureDateHelper {
    private static SecureDateHelper instance;
    private Date serverDate;
    private long elapsedAtServerDate;

    public static synchronized SecureDateHelper getInstance() {
        if (instance == null) instance = new SecureDateHelper();
        return instance;
    }

    public synchronized void initServerDate(Date date) {
        serverDate = date;
        // elapsedRealtime keeps counting through sleep and ignores changes to the device clock.
        elapsedAtServerDate = SystemClock.elapsedRealtime();
    }

    public synchronized Date getDate() {
        if (serverDate == null) return new Date();
        // Example: if server date S was set 90000 ms ago, getDate returns S plus 90 seconds.
        return new Date(serverDate.getTime() + SystemClock.elapsedRealtime() - elapsedAtServerDate);
    }
}
