/*
 * Reads the system display metrics, so the values follow the physical display and not any
 * app-level configuration.
 */
package app.upstairs.hasanati.helpers;

import android.content.res.Resources;

public class ScreenHelper {

    public static int dpToPixel(int dp) {
        // Example: 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
