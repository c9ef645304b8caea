/*
 * init must run first: it downloads the image over the given OkHttp client and builds the region
 * decoder, which decodeRegion, isReady and recycle then share. The view may call these from
 * different threads, so they synchronize on this instance.
 */
package app.upstairs.hasanati.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder;

import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tile decoder for SubsamplingScaleImageView: the image is fetched with OkHttp and its regions are
 * decoded with BitmapRegionDecoder.
 */
public class PicassoRegionDecoder implements ImageRegionDecoder {
    private final OkHttpClient client;
    private BitmapRegionDecoder decoder;

    public PicassoRegionDecoder(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Point init(Context context, Uri uri) throws Exception {
        Request request = new Request.Builder().url(uri.toString()).build();
        // try-with-resources closes the stream and the response once the decoder is built, whether
        // or not creation succeeds.
        try (Response response = client.newCall(request).execute();
             InputStream inputStream = response.body().byteStream()) {
            decoder = BitmapRegionDecoder.newInstance(inputStream, false);
        }
        // The full image size in pixels, which the view uses to plan its tiles.
        return new Point(decoder.getWidth(), decoder.getHeight());
    }

    @Override
    public synchronized Bitmap decodeRegion(Rect rect, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // An inSampleSize of 4 returns the region at a quarter of its width and height, sixteen
        // times fewer pixels.
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = decoder.decodeRegion(rect, options);
        if (bitmap == null) throw new RuntimeException("Region decoder returned null bitmap");
        return bitmap;
    }

    @Override
    public synchronized boolean isReady() {
        // False before init and after recycle.
        return decoder != null && !decoder.isRecycled();
    }

    @Override
    public synchronized void recycle() {
        decoder.recycle();
    }
}
