/*
 * Runs one first-launch path from start to end and saves a picture of the screen it reaches. It
 * clears preferences, builds the launcher from a MAIN/LAUNCHER intent, then builds the language
 * picker from the intent the launcher starts. It taps Arabic and then next, and builds whatever
 * activity the picker starts. That activity's window is laid out at the configured screen size,
 * drawn into a bitmap and saved as a PNG.
 */
package app.upstairs.hasanati;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.ui.activities.animatedActivities.LauncherActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LanguageActivity;

/**
 * Starts the program: the replacement backend, then the app from its launcher intent, following the route
 * the launcher takes (a first start: the user picks Arabic in the language picker); writes target/start.png of
 * the screen it lands on. Run: mvn -B test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp")
public class Start extends AppTest {

    @Test
    public void start() throws IOException, ClassNotFoundException {
        // Clearing the preferences undoes resetState's language choice, so the launcher takes the
        // first-start route.
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // awaitStarted idles the looper until the launcher starts an activity; that intent is used
        // to build the language picker.
        Activity picker = Robolectric.buildActivity(LanguageActivity.class, awaitStarted(launcher)).setup().get();
        picker.findViewById(R.id.arabic_btn).performClick();
        picker.findViewById(R.id.btn_next).performClick();
        // Not awaited: the clicks must already have started the next activity, or route is null
        // and the test fails on the next line.
        Intent route = shadowOf(picker).getNextStartedActivity();
        // The class is loaded by the name in the intent, so the test follows wherever the picker
        // routes instead of naming a screen.
        Class<? extends Activity> target = Class.forName(route.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(target, route).setup().get();
        await(() -> true);
        View root = screen.getWindow().getDecorView();
        // Exact measure specs with the display's pixel size force the window to the configured
        // w400dp-h700dp screen.
        int width = View.MeasureSpec.makeMeasureSpec(screen.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(screen.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.EXACTLY);
        root.measure(width, height);
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // ARGB_8888 keeps full color with alpha; the NATIVE graphics mode lets drawing produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Landed on " + target.getSimpleName() + "; screen written to " + png.getPath());
    }
}
