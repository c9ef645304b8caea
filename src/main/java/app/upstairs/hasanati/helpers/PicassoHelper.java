/*
 * Static helper that tries Picasso's caches before the network when loading into an ImageView.
 */
package app.upstairs.hasanati.helpers;

import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class PicassoHelper {

    /**
     * Loads the image from Picasso's caches only; when it is not cached it is fetched from the
     * network.
     */
    public static void loadImageFromMemory(Uri uri, ImageView imageView) {
        // OFFLINE makes Picasso skip the network, so a cache miss ends in onError.
        Picasso.get().load(uri).networkPolicy(NetworkPolicy.OFFLINE).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
                // The second load uses the default policy, which may go to the network, and it has
                // no callback.
                Picasso.get().load(uri).into(imageView);
            }
        });
    }
}
