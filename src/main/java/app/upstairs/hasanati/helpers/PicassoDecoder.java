/*
 * Connects Picasso to the single-bitmap decoding path of the zoomable image view.
 */
package app.upstairs.hasanati.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder;
import com.squareup.picasso.Picasso;

/**
 * Full-image decoder for SubsamplingScaleImageView that loads the image URL through Picasso.
 */
public class PicassoDecoder implements ImageDecoder {
    private final String url;
    private final Picasso picasso;

    public PicassoDecoder(String url, Picasso picasso) {
        this.url = url;
        this.picasso = picasso;
    }

    @Override
    public Bitmap decode(Context context, Uri uri) throws Exception {
        // Loads the URL given at construction and ignores the uri argument; get() blocks until the
        // bitmap is ready, and RGB_565 uses half the memory of ARGB_8888 and has no alpha.
        return picasso.load(url).config(Bitmap.Config.RGB_565).get();
    }
}
