package app.upstairs.hasanati;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.FirebaseApp;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import app.upstairs.hasanati.utilities.MyApp;

/**
 * MyApp as a device starts it: the manifest's providers (FirebaseInitProvider, PicassoProvider, FacebookInitProvider)
 * set up their SDKs before onCreate, and the manifest's permissions are granted.
 */
public class TestApp extends MyApp {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        FirebaseApp.initializeApp(this);
        Robolectric.setupContentProvider(PicassoProvider.class, "app.upstairs.hasanati.com.squareup.picasso");
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        super.onCreate();
    }
}
