package app.upstairs.hasanati;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.firebase.FirebaseApp;
import com.squareup.picasso.PicassoProvider;

import app.upstairs.hasanati.utilities.MyApp;

/**
 * MyApp as a device starts it: the manifest's providers (FirebaseInitProvider, PicassoProvider) run before onCreate,
 * and the manifest's permissions are granted.
 */
public class TestApp extends MyApp {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        FirebaseApp.initializeApp(this);
        new PicassoProvider().attachInfo(this, null);
        super.onCreate();
    }
}
