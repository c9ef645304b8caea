/*
 * Draws an animated overlay on a zoomable, tiled map image: location markers, a halo under the
 * active location, a character sprite and, when the course tag is "Village", a moving bus, a
 * moving boat, a bird and drifting clouds. Every overlay position is kept in source image pixels
 * and mapped to the screen on each frame through prepareMatrix, so overlays follow pans and zooms.
 * setMapLocations must run before setPathNodes, because activating a location reads the location
 * list, and setTags loads the sprites and starts the ambient animators. setPathNodes,
 * incrementActiveIndex and decrementActiveIndex pick the active track; each pick highlights a map
 * location and pans the camera to it. getSelected plays the character's move and fade and then
 * reports the active track, and destroy releases bitmaps and animators at the end.
 */
package app.upstairs.hasanati.ui.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.AppTag;
import app.upstairs.hasanati.data.models.MapLocation;
import app.upstairs.hasanati.data.models.NodeTrack;
import app.upstairs.hasanati.data.models.Track;
import app.upstairs.hasanati.data.models.responses.AppCoursePathNode;
import app.upstairs.hasanati.helpers.ScreenHelper;
import app.upstairs.hasanati.ui.activities.mainActivities.MapActivity;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapView extends SubsamplingScaleImageView {
    private Context context;
    /**
     * Shared anti-aliased paint for location markers, bus, boat and bird; the halo, character and
     * cloud draws build their own Paint objects because they change alpha, which would otherwise
     * carry into later draws.
     */
    private Paint paint = new Paint();
    /**
     * Ordered course nodes. tracksIndex points into this list, and each node used for activation
     * is cast to NodeTrack.
     */
    private List<AppCoursePathNode> tracks;
    private int tracksIndex = 0;
    private ArrayList<MapLocation> mapLocations;
    private Bitmap clouds1Bitmap, clouds2Bitmap, yakoutBitmap, busBitmap, boatBitmap, birdBitmap;
    private MapLocation activeMapLocation;
    /**
     * Anchor positions in source image pixels, converted to view coordinates only at draw time.
     */
    private PointF yakoutPosition, clouds1Position, clouds2Position, busPosition, birdPosition, boatPosition;
    /**
     * animatedPosition is the camera target during a focus pan; animBusPosition and
     * animBoatPosition are overwritten each frame from busX or boatX/boatY and stay null unless
     * the tag is Village.
     */
    private PointF animatedPosition, animBusPosition, animBoatPosition, lastBusPosition;
    /**
     * Character opacity from 0 to 1: reset to 1 on each activation and faded to 0 by
     * animateYakoutToActiveLocation.
     */
    private float yakoutAlpha = 1f;
    private Track activeTrack;
    /**
     * xAnimator and yAnimator are shared by the camera focus and the character move, so the fields
     * hold whichever pair started last, and only that pair is detached by destroy.
     */
    private ValueAnimator yAnimator, xAnimator, infAnimator, busOutAnimator, busReturnAnimator, boatXAnimator, boatYAnimator;
    /**
     * Cloud drift fraction written by infAnimator, running from 0 to 1 and back.
     */
    private float offset;
    private Boolean stop = false;
    /**
     * Set by initialise. The tag-specific draws are skipped until then because their bitmaps and
     * positions are still null.
     */
    private boolean initialized =  false;
    /**
     * Current animated source coordinates of the bus and boat, written by their animators and read
     * by the draw methods.
     */
    private float busX = 0, boatX = 0, boatY = 0;
    private AppTag courseTag;

//<editor-fold defaultstate="collapsed" desc="Constructors">
    public MapView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        paint.setAntiAlias(true);
    }

    public MapView(Context context) {
        this(context, null);
    }


//</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Setters">
    public List<AppCoursePathNode> getTracks() {
        return tracks;
    }

    /**
     * Stores the list even when it is null or empty, but activates a location only for a non-empty
     * list. Activation uses the current tracksIndex, so setTrackIndex must run first to start
     * anywhere other than index 0.
     */
    public void setPathNodes(List<AppCoursePathNode> trackResponse) {
        this.tracks = trackResponse;
        if (trackResponse == null || trackResponse.isEmpty()) return;
        this.activeTrack = ((NodeTrack) tracks.get(tracksIndex)).getNodeable();
        activateLocation();
    }

    /**
     * Each location builds its bitmap before the redraw, because drawing reads
     * location.getBitmap() and stops at the first null bitmap.
     */
    public void setMapLocations(ArrayList<MapLocation> mapLocations) {
        this.mapLocations = mapLocations;
        if (mapLocations != null)
            for (MapLocation mapLocation : mapLocations)
                mapLocation.createBitmap();
        invalidate();
    }

    /**
     * Only moves the index. activeTrack, the highlighted location and the camera change on the
     * next setPathNodes, incrementActiveIndex or decrementActiveIndex call.
     */
    public void setTrackIndex(int trackIndex) {
        this.tracksIndex = trackIndex;
    }

    public int getTracksIndex() {
        return tracksIndex;
    }

    /**
     * Moves to whatever node nextTrack returns, which need not be the next list slot. The new
     * index comes from indexOf, so with duplicate nodes the first equal entry wins. Returns the
     * unchanged index when already at the last slot or when nextTrack gives null; for example,
     * index 4 of 5 nodes stays 4.
     */
    public int incrementActiveIndex() {
        if (tracks != null && tracksIndex < tracks.size() - 1) {
            AppCoursePathNode nextTrack = tracks.get(tracksIndex).nextTrack(tracks);
            if (nextTrack == null) return tracksIndex;
            tracksIndex = tracks.indexOf(nextTrack);
            activeTrack = ((NodeTrack) nextTrack).getNodeable();
            activateLocation();
        }
        return tracksIndex;
    }

    /**
     * Mirror of incrementActiveIndex using previousTrack. At index 0, or when previousTrack
     * returns null, nothing is activated and the current index is returned.
     */
    public int decrementActiveIndex() {
        if (tracksIndex > 0) {
            AppCoursePathNode previousTrack = tracks.get(tracksIndex).previousTrack(tracks);
            if (previousTrack == null) return tracksIndex;
            tracksIndex = tracks.indexOf(previousTrack);
            activeTrack = ((NodeTrack) previousTrack).getNodeable();
            activateLocation();
        }
        return tracksIndex;
    }

    //</editor-fold>

    public MutableLiveData<Serializable> getSelected() {
        MutableLiveData<Serializable> selected = new MutableLiveData<>();
        selected.setValue(null);
        animateYakoutToActiveLocation().observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // observeForever delivers the initial false immediately; only the true sent at the
                // end of the animation triggers selection.
                if (aBoolean)
                    selected.setValue(activeTrack);
            }
        });
        return selected;
    }

    /**
     * Loads sprites and starts animators for the current courseTag. infAnimator calls invalidate
     * on every frame, which keeps the view redrawing while the bus, boat and character listeners
     * only write positions.
     */
    private void initialise() {

        // REVERSE with INFINITE repeat makes offset run from 0 to 1 over 15 s, then back from 1 to
        // 0, without end.
        infAnimator = ValueAnimator.ofFloat(0, 1);
        infAnimator.setRepeatMode(ValueAnimator.REVERSE);
        infAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        infAnimator.setDuration(15000);
        infAnimator.setRepeatCount(ValueAnimator.INFINITE);
        infAnimator.setInterpolator(new AccelerateInterpolator());
        infAnimator.start();


        clouds1Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.clouds_1);
        clouds1Bitmap = Bitmap.createScaledBitmap(clouds1Bitmap, clouds1Bitmap.getWidth(), clouds1Bitmap.getHeight(), false);
        // Cloud anchors in source pixels; drawClouds adds the drift only to x.
        clouds1Position = new PointF(1148.755f, 659.686f);

        clouds2Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.clouds_2);
        clouds2Bitmap = Bitmap.createScaledBitmap(clouds2Bitmap, clouds2Bitmap.getWidth(), clouds2Bitmap.getHeight(), false);
        clouds2Position = new PointF(941.539f, 666.654f);

        // Tag names other than City, Desert and Village load no character, so drawYakout skips it.
        // A null tag loads only the clouds and the drift animator.
        if (courseTag != null) {
            switch (courseTag.getName()) {
                case "City":
                    yakoutBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.yakout_city);
                    yakoutBitmap = Bitmap.createScaledBitmap(yakoutBitmap, yakoutBitmap.getWidth(), yakoutBitmap.getHeight(), true);
                    break;

                case "Desert":
                    yakoutBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.yakout_desert);
                    yakoutBitmap = Bitmap.createScaledBitmap(yakoutBitmap, yakoutBitmap.getWidth(), yakoutBitmap.getHeight(), true);
                    break;

                // Only Village has ambient props. Each prop's anchor is set before its animator is
                // built, because the animators read the anchor when they are created.
                case "Village":
                    yakoutBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.yakout_waving);
                    yakoutBitmap = Bitmap.createScaledBitmap(yakoutBitmap, yakoutBitmap.getWidth(), yakoutBitmap.getHeight(), true);


                    busBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.school_bus);
                    busBitmap = Bitmap.createScaledBitmap(busBitmap, busBitmap.getWidth(), busBitmap.getHeight(), false);
                    busPosition = new PointF(2016.652f, 725f);
                    setupBusAnimation();

                    birdBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bird);
                    birdBitmap = Bitmap.createScaledBitmap(birdBitmap, birdBitmap.getWidth(), birdBitmap.getHeight(), false);
                    birdPosition = new PointF(1214.479f, 998.756f);

                    setupBirdAnimation();

                    boatBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.boat);
                    boatBitmap = Bitmap.createScaledBitmap(boatBitmap, boatBitmap.getWidth(), boatBitmap.getHeight(), false);
                    boatPosition = new PointF(1755.676f, 1505.784f);

                    setupBoatAnimation();

                    // Allocated only here, so the Village draw branches can overwrite them on
                    // every frame.
                    animBusPosition = new PointF();
                    animBoatPosition = new PointF();
                    break;
            }
        }
        // Set even when no tag case matched; the tag draws then run but fall through their switch.
        initialized = true;
    }




    @Override
    protected void onImageLoaded() {
        super.onImageLoaded();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super draws the map tiles first, so everything below paints on top of them. The call
        // order sets the stacking: bus under the markers, then markers, then the character, then
        // boat, bird and clouds on top.
        super.onDraw(canvas);
        if (!isReady())
            return;
        drawPreFixedItems(canvas);
        drawFixedLocations(canvas);
        drawYakout(canvas);
        drawPostFixedItems(canvas);
    }

    /**
     * Only Village draws here. The bus's x comes from busX, and its y stays at the anchor's 725.
     */
    private void drawPreFixedItems(Canvas canvas) {
        if (courseTag == null || !initialized)
            return;
        switch (courseTag.getName()) {
            case "Village":

                animBusPosition.set(busX, busPosition.y);
                canvas.drawBitmap(busBitmap, prepareMatrix(animBusPosition, busBitmap, 1), paint);
                break;
        }
    }

    /**
     * Drawn after the character so the boat, bird and clouds cover it. The bird has no animation
     * and stays at its anchor.
     */
    private void drawPostFixedItems(Canvas canvas) {
        if (courseTag == null || !initialized)
            return;

        switch (courseTag.getName()) {
            case "Village":
                animBoatPosition.set(boatX, boatY);
                canvas.drawBitmap(boatBitmap, prepareMatrix(animBoatPosition, boatBitmap, 1), paint);
                canvas.drawBitmap(birdBitmap, prepareMatrix(birdPosition, birdBitmap, 1), paint);
                drawClouds(canvas);
                break;
        }
    }

    /**
     * The first cloud layer drifts right by up to 100 source pixels and the second by up to 50.
     * For example, offset 0.4 puts the first at x 1188.755 and the second at x 961.539.
     */
    private void drawClouds(Canvas canvas) {
        Paint p1 = new Paint();
        PointF cloudsPoint1 = new PointF(clouds1Position.x + offset * 100, clouds1Position.y);
        PointF cloudsPoint2 = new PointF(clouds2Position.x + offset * 50, clouds2Position.y);
        canvas.drawBitmap(clouds1Bitmap, prepareMatrix(cloudsPoint1, clouds1Bitmap, 1), p1);
        canvas.drawBitmap(clouds2Bitmap, prepareMatrix(cloudsPoint2, clouds2Bitmap, 1), p1);
    }

    /**
     * Draws every location marker in list order, with a two-ring halo under the active one sized
     * from its drawn bitmap. The list must be non-null once the image is ready; an empty list
     * draws nothing.
     */
    private void drawFixedLocations(Canvas canvas) {
        if (mapLocations.size() == 0)
            return;
        for (MapLocation location : mapLocations) {
            Bitmap bitmap = location.getBitmap();
            // A location without a bitmap ends the whole pass, so markers after it are not drawn
            // this frame.
            if (bitmap == null)
                return;
            if (location.isState()) {
                ColorFilter filter = new PorterDuffColorFilter
                        (context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                paint.setColorFilter(filter);
                // The halo reuses the marker's own matrix. Its translation is where the bitmap's
                // top-left corner lands on screen, and its scale times the bitmap size gives the
                // drawn size.
                Matrix bitmapMatrix = prepareMatrix(location.getPosition(), bitmap, 1);
                float[] vs = new float[9];
                bitmapMatrix.getValues(vs);
                PointF viewOrigin = new PointF(vs[Matrix.MTRANS_X], vs[Matrix.MTRANS_Y]);
                float bitmapWidth = vs[Matrix.MSCALE_X] * bitmap.getWidth();
                float bitmapHeight = vs[Matrix.MSCALE_Y] * bitmap.getHeight();
                // The ring base is the longer drawn side. For example, a marker drawn 80×60 gives
                // rings of radius 60 and 40 at its centre.
                float cRadius = bitmapWidth < bitmapHeight ? bitmapHeight : bitmapWidth;
                // Highlight halo around the active location
                paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                // The outer ring is drawn with alpha 70 and the inner ring is drawn over it with
                // alpha 40, so the centre gets both layers.
                paint.setAlpha(70);
                canvas.drawCircle(viewOrigin.x+ bitmapWidth/2, viewOrigin.y+ bitmapHeight/2, 0.75f * cRadius, paint);

                paint.setAlpha(40);
                canvas.drawCircle(viewOrigin.x+ bitmapWidth/2, viewOrigin.y+ bitmapHeight/2, 0.5f * cRadius, paint);
            }
            PointF position = location.getPosition();
            // Drawn after the halo so the marker sits on top of the rings.
            canvas.drawBitmap(bitmap, prepareMatrix(position, bitmap, 1), this.paint);
        }
    }

    /**
     * Skipped when the tag loaded no character or the index is outside the list. Drawn at 70% of
     * the map zoom with alpha from yakoutAlpha; for example, 0.5 gives 127.
     */
    private void drawYakout(Canvas canvas) {
        if (yakoutBitmap != null && tracks != null && tracksIndex < tracks.size()) {
            Paint paint = new Paint();
            paint.setAlpha((int) (yakoutAlpha * 255));
            canvas.drawBitmap(yakoutBitmap, prepareMatrix(yakoutPosition, yakoutBitmap, 0.7f), paint);
        }
    }

    /**
     * Clears the previous location's highlight so at most one halo shows. It then picks the
     * location matching the track's skills or else a random one, writes its title into the host
     * screen, places the character beside it and pans the camera there. With no active track
     * nothing is chosen and activeMapLocation stays null.
     */
    private void activateLocation() {
        // A random index in [0, size) is computed first but is used only when no skill matches.
        // For example, size 6 and Math.random 0.72 give index 4.
        int randomIndex = (int) (Math.random() * mapLocations.size());
        // Reset so a character faded out by an earlier getSelected is visible again.
        yakoutAlpha = 1f;
        if (activeMapLocation != null)
            activeMapLocation.setState(false);
        new MapLocation(context);
        activeMapLocation = null;
        if (tracks.size() > 0 && tracksIndex >= 0 && tracksIndex < tracks.size()) {

            if (activeTrack != null) {
                List skills = activeTrack.getSkills();
                if (skills.size() > 0)
                    activeMapLocation = MapLocation.getLocationByPlaceName(skills, mapLocations);

                if (activeMapLocation == null)
                    activeMapLocation = mapLocations.get(randomIndex);

                activeMapLocation.setState(true);
                // The title lookup expects the context to be a MapActivity holding a locationTitle
                // TextView. Any failure here is only logged, so activation still continues.
                try {
                    ((TextView) ((MapActivity) context).findViewById(R.id.locationTitle)).setText(activeMapLocation.getTitle());
                }catch (Exception e){
                    Log.i("MapView",": "+e.getMessage());
                }
                // The character sits at the anchor plus half the bitmap size (integer halves) plus
                // (15, 11). For example, anchor (1000, 500) with a 64×48 bitmap gives (1047, 535).
                float y = activeMapLocation.getPosition().y + activeMapLocation.getBitmap().getHeight() / 2;
                float x = activeMapLocation.getPosition().x + activeMapLocation.getBitmap().getWidth() / 2;
                yakoutPosition = new PointF(x + 15, y + 11);
                animateLocationFocus();
            }

        }

    }

    /**
     * Moves the character from its resting spot to the location anchor while fading it from alpha
     * 1 to 0, both over one second. Returns LiveData that becomes true when the x animation ends.
     * These listeners do not invalidate, so the frames come from other redraws such as
     * infAnimator's.
     */
    private MutableLiveData<Boolean> animateYakoutToActiveLocation() {
        MutableLiveData<Boolean> liveBoolean = new MutableLiveData<>();
        liveBoolean.setValue(false);
        xAnimator = ValueAnimator.ofFloat(yakoutPosition.x, activeMapLocation.getPosition().x).setDuration(1000);
        xAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                yakoutPosition.x = (float) valueAnimator.getAnimatedValue();
            }
        });

        xAnimator.start();
        yAnimator = ValueAnimator.ofFloat(yakoutPosition.y, activeMapLocation.getPosition().y).setDuration(1000);
        yAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                yakoutPosition.y = (float) valueAnimator.getAnimatedValue();
            }
        });
        yAnimator.start();
        xAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // getSelected waits for this true before it publishes the active track.
                liveBoolean.setValue(true);

            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        // The fade runs alongside the move, so the character is fully transparent when it reaches
        // the anchor.
        ValueAnimator va = ValueAnimator.ofFloat(1, 0).setDuration(1000);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                yakoutAlpha = (float) valueAnimator.getAnimatedValue();
            }
        });
        va.start();

        return liveBoolean;
    }

    /**
     * Builds a matrix that draws the bitmap centred on a source point at the current zoom times
     * ratio. The translate puts the unscaled bitmap's centre on the view point, and preScale about
     * the bitmap's own centre (integer halves) resizes it without moving that centre. For example,
     * a 100×60 bitmap at view (500, 300), zoom 0.5 and ratio 1 spans (475, 285) to (525, 315).
     */
    private Matrix prepareMatrix(PointF original, Bitmap bitmap, float ratio) {
        PointF point = new PointF();
        sourceToViewCoord(original, point);
        float x = point.x - bitmap.getWidth() / 2;
        float y = point.y - bitmap.getHeight() / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(x, y);
        matrix.preScale(getScale() * ratio, getScale() * ratio, (bitmap.getWidth() / 2), (bitmap.getHeight() / 2));
        return matrix;
    }

    /**
     * Pans from the source point under the screen centre to 50 pixels below the active anchor and
     * zooms to 2.3 on the way. Only the y listener calls setScaleAndCenter; both axes start
     * together with equal durations, so each y tick also applies the latest x.
     */
    private void animateLocationFocus() {
        animatedPosition = new PointF();
        float centreX = ScreenHelper.getScreenWidth() / 2;
        float centreY = ScreenHelper.getScreenHeight() / 2;
        PointF viewCentre = new PointF(centreX, centreY);
        PointF sourceCentre = new PointF();
        viewToSourceCoord(viewCentre, sourceCentre);
        xAnimator = ValueAnimator.ofFloat(sourceCentre.x, activeMapLocation.getPosition().x).setDuration(1000);
        xAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                animatedPosition.x = (float) valueAnimator.getAnimatedValue();
            }
        });
        xAnimator.start();
        yAnimator = ValueAnimator.ofFloat(sourceCentre.y, activeMapLocation.getPosition().y + 50).setDuration(1000);
        yAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                animatedPosition.y = (float) valueAnimator.getAnimatedValue();
                setScaleAndCenter(2.3f, animatedPosition);
            }
        });
        yAnimator.start();

    }

    /**
     * Runs an endless bus loop at y 725. It waits 7 s, drives from x 2016.652 to 785 over 9 s
     * while slowing down, waits 3 s, then goes on to 332.122 over 3 s while speeding up. It then
     * jumps back to the start x and waits 15 s before the next lap. Each leg starts the other from
     * its end callback.
     */
    private void setupBusAnimation() {

        busOutAnimator = ValueAnimator.ofFloat(busPosition.x, 785.000f);
        busOutAnimator.setStartDelay(7000);
        busOutAnimator.setDuration(9000);
        busOutAnimator.setInterpolator(new DecelerateInterpolator());
        busOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                busX = (float) valueAnimator.getAnimatedValue();
            }
        });

        busReturnAnimator = ValueAnimator.ofFloat(785.000f, 332.122f);
        busReturnAnimator.setDuration(3000);
        busReturnAnimator.setInterpolator(new AccelerateInterpolator());
        busReturnAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                busX = (float) valueAnimator.getAnimatedValue();
            }
        });

        busOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // The field is null after destroy, which ends the loop instead of restarting it.
                if (busReturnAnimator != null) {
                    busReturnAnimator.setStartDelay(3000);
                    busReturnAnimator.start();

                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        busReturnAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Reset explicitly because the return leg ends at 332.122, not at the anchor where
                // the outbound leg starts.
                busX = busPosition.x;
                if (busOutAnimator != null) {
                    // Later laps wait 15 s instead of the first lap's 7 s.
                    busOutAnimator.setStartDelay(15000);
                    busOutAnimator.start();
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        busOutAnimator.start();
    }

    /**
     * Moves the boat diagonally through three keyframes over 20 s at constant speed, then restarts
     * after 4 s. With anchor (1755.676, 1505.784) it goes from (2155.676, 1405.784) through
     * (1655.676, 1505.784) at 10 s to (1155.676, 1805.784).
     */
    private void setupBoatAnimation() {
        boatXAnimator = ValueAnimator.ofFloat(boatPosition.x + 400, boatPosition.x  - 100,boatPosition.x - 600);
        boatXAnimator.setDuration(20000);
        boatXAnimator.setInterpolator(new LinearInterpolator());
        boatXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                boatX = (float) valueAnimator.getAnimatedValue();
            }
        });
        boatXAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // The null check stops the restart once destroy has cleared the field.
                if (boatXAnimator != null) {
                    boatXAnimator.setStartDelay(4000);
                    boatXAnimator.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        boatYAnimator = ValueAnimator.ofFloat(boatPosition.y - 100, boatPosition.y, boatPosition.y+300);
        boatYAnimator.setDuration(20000);
        boatYAnimator.setInterpolator(new LinearInterpolator());
        boatYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                boatY = (float) valueAnimator.getAnimatedValue();
            }
        });
        // Registered on boatXAnimator, so both axes restart from the end of the x animation; their
        // equal 20 s durations keep them in step.
        boatXAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                if (boatYAnimator != null) {
                    boatYAnimator.setStartDelay(4000);
                    boatYAnimator.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Both start together with no delay on the first pass.
        boatXAnimator.start();
        boatYAnimator.start();
    }


    private void setupBirdAnimation() {

    }

    public void setLifeCycleOwner(LifecycleOwner owner) {

    }

    public MapLocation getActiveMapLocation() {
        return activeMapLocation;
    }

    /**
     * Final teardown. It recycles the location, character, cloud, bus and bird bitmaps, detaches
     * update listeners from every animator held in the fields and nulls those fields. mapLocations
     * and context are null afterwards, so no draw, activation or setter that uses them may run
     * after this.
     */
    public void destroy() {
        for (MapLocation mapLocation : mapLocations)
            mapLocation.recycleBitmap();
        mapLocations = null;
        if (clouds1Bitmap != null) {
            clouds1Bitmap.recycle();
            clouds1Bitmap = null;
        }

        if (yakoutBitmap != null) {
            yakoutBitmap.recycle();
            yakoutBitmap = null;

        }

        if (clouds2Bitmap != null) {
            clouds2Bitmap.recycle();
            clouds2Bitmap = null;

        }

        if (busBitmap != null) {
            busBitmap.recycle();
            busBitmap = null;
        }

        if (birdBitmap != null) {
            birdBitmap.recycle();
            birdBitmap = null;
        }


        if (activeMapLocation != null) {
            activeMapLocation.recycleBitmap();
            activeMapLocation = null;
        }

        if (infAnimator != null) {
            // With update listeners removed, the animators stop writing positions. The bus and
            // boat end listeners then see null fields and do not restart.
            infAnimator.removeAllUpdateListeners();
            infAnimator = null;
        }

        if (boatXAnimator != null) {
            boatXAnimator.removeAllUpdateListeners();
            boatXAnimator = null;
        }

        if (boatYAnimator != null) {
            boatYAnimator.removeAllUpdateListeners();
            boatYAnimator = null;
        }

        if (busOutAnimator != null) {
            busOutAnimator.removeAllUpdateListeners();
            busOutAnimator = null;
        }

        if (busReturnAnimator != null) {
            busReturnAnimator.removeAllUpdateListeners();
            busReturnAnimator = null;
        }

        if (xAnimator != null) {
            xAnimator.removeAllUpdateListeners();
            xAnimator = null;
        }

        if (yAnimator != null) {
            yAnimator.removeAllUpdateListeners();
            yAnimator = null;
        }

        context = null;
    }

    /**
     * Only the first tag is used. Each non-empty call re-runs initialise, which reloads the
     * sprites and starts new animators.
     */
    public void setTags(List<AppTag> tags) {
        if(tags == null || tags.isEmpty())return;
        courseTag = tags.get(0);
        initialise();
    }

    /**
     * Only the bus is hit-tested. Returns "BUS" on a hit and null otherwise, including when the
     * tag is not Village and animBusPosition is null.
     */
    public String getClicked(PointF clickPosition) {
        if(bitmapClicked(busBitmap,animBusPosition,clickPosition)){
            return "BUS";
        }
        else return null;

    }

    /**
     * Tests a view-space click against a box of the bitmap's pixel size centred on a source point,
     * working in source coordinates. This matches prepareMatrix, whose drawn size in view pixels
     * is the bitmap size times the zoom. Edges are exclusive. For example, a 200×100 bus at (1000,
     * 725) covers x 900 to 1100 and y 675 to 775, so a click mapping to (950, 700) has offsets 50
     * and 25 and hits.
     */
    private Boolean bitmapClicked(Bitmap bitmap,PointF location, PointF clickPosition){
        if(location == null )return false;
        if(bitmap == null) return false;
        PointF clickOrigin = new PointF();
        viewToSourceCoord(clickPosition, clickOrigin);
        float dWidth = bitmap.getWidth();
        float dHeight = bitmap.getHeight();
        float bitmapX = location.x-dWidth/2;
        float bitmapX1 = location.x;
        float bitmapY = location.y-dHeight/2;
        float bitmapY1 = location.y;

        float xOffset = clickOrigin.x - bitmapX;
        float yOffset = clickOrigin.y - bitmapY;
        if(xOffset > 0 && yOffset > 0 && xOffset < dWidth && yOffset < dHeight) {
            return true;
        }
        return false;
    }

}
