/*
 * Sets up the app as a device would start it. It clears RevenueCat's shared instance, grants the
 * two network permissions, initializes Firebase and the Picasso and Facebook providers, and then
 * runs MyApp's own startup on top of them.
 */
package app.upstairs.hasanati;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.FirebaseApp;
import com.revenuecat.purchases.Purchases;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import app.upstairs.hasanati.utilities.MyApp;

/**
 * MyApp as a device starts it: the manifest's providers (FirebaseInitProvider, PicassoProvider, FacebookInitProvider)
 * set up their SDKs before onCreate, the manifest's permissions are granted, and RevenueCat is not yet configured in
 * the process (the previous test's instance would answer on that test's main thread).
 */
public class TestApp extends MyApp {
    @Override
    public void onCreate() {
        try {
            // Clearing the static shared instance through reflection means MyApp configures
            // Purchases again for this test. If the field is not found, startup fails with
            // IllegalStateException.
            Field instance = Purchases.class.getDeclaredField("backingFieldSharedInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        FirebaseApp.initializeApp(this);
        Robolectric.setupContentProvider(PicassoProvider.class, "app.upstairs.hasanati.com.squareup.picasso");
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        // The parent's onCreate runs last, so MyApp only ever sees SDKs that are already set up,
        // the same order a device gives when it runs providers before Application.onCreate.
        super.onCreate();
    }
}
