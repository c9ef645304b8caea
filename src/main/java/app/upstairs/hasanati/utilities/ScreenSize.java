/*
 * Reads the display metrics from the given context's resources on every call and returns the width
 * or height in pixels, overwriting the stored metrics field each time.
 */
package app.upstairs.hasanati.utilities;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenSize {
    private DisplayMetrics displayMetrics;

    public int getScreenWidth(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public int getScreenHeight(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

}
