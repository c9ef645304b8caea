package app.upstairs.hasanati.data.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import androidx.annotation.DrawableRes;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.helpers.PrefManager;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * This class is the node responsible for holding information of the map nodes.
 *
 * Data included here are the drawable, name, position and other necessary information.
 */

@Data
public class MapLocation {

    //Holds the position of the Map drawables
    private PointF position;

    //Whether the map location is active or not
    private boolean state;

    //The active drawable for the location
    private int activeDrawable;

    //Variable to hold the bitmap to use for each map node
    private Bitmap bitmap;

    private String name;
    private String title;

    //Context to be used
    private Context context;

    /**
     * Constructor for the MapLocation class holding only the context
     * @param context
     */
    public MapLocation(Context context) {
        this.context = context;
    }

    /**
     * Constructor for the MapLocation class
     * @param ctx: the context of the application
     * @param position: the position in the scaled map
     * @param state: whether it's in active or not
     * @param activeDrawable: the active drawable
     * @param name: the name of the location
     * @param title: the title of the map location
     */
    public MapLocation(Context ctx, PointF position, boolean state,
                       @DrawableRes int activeDrawable, String name, String title) {
        this.context = ctx;
        this.position = position;
        this.state = state;
        this.activeDrawable = activeDrawable;
        this.name = name;
        this.title = title;
    }

    /**
     * This method is used for creating the bitmap, storing it and returning it
     * @return the created Bitmap
     */
    public Bitmap createBitmap() {
        // decodeResource returns null when the id does not decode to a bitmap, so the next line
        // would throw; the result is also cached in the bitmap field for recycleBitmap.
        Bitmap activeImage = BitmapFactory.decodeResource(this.context.getResources(),
                this.activeDrawable);
        // Scaling to the decoded width and height keeps the size unchanged, so this yields a
        // filtered bitmap of the same dimensions rather than a resized one.
        this.bitmap = Bitmap.createScaledBitmap(activeImage, activeImage.getWidth(),
                activeImage.getHeight(), true);

        return this.bitmap;
    }

    /**
     * This method is used to return the places icons depending on the map place
     * @return the list of map locations
     */
    public static ArrayList<MapLocation> initializeLocations(Context context,
                                                             List<AppTag> tags) {
        // A null or empty tag list, or a first tag name other than Desert, City or Village, yields
        // an empty list, never null.
        ArrayList<MapLocation> locations = new ArrayList<>();

        if (tags != null) {
            if (!tags.isEmpty()) {
                // Only the first tag decides the map; any later tags are ignored, and the match is
                // case-sensitive.
                switch (tags.get(0).getName()) {
                    case "Desert":
                        // Coordinates are in the scaled map space, and every map lists the same
                        // six names in the same order, so getLessonBackground and
                        // getLocationByPlaceName work for any map.
                        locations.add(new MapLocation(context, new PointF(718.876f, 672.416f)
                                , false, R.drawable.main_house, "house",
                                context.getResources().getString(R.string.house)));

                        locations.add(new MapLocation(context, new PointF(1331.015f, 1110.872f)
                                , false, R.drawable.mosque, "mosque",
                                context.getResources().getString(R.string.mosque)));

                        locations.add(new MapLocation(context, new PointF(931.764f, 1152.830f)
                                , false, R.drawable.school, "school",
                                context.getResources().getString(R.string.school)));

                        locations.add(new MapLocation(context, new PointF(1453.874f, 597.407f)
                                , false, R.drawable.oasis, "garden",
                                context.getResources().getString(R.string.oasis)));

                        locations.add(new MapLocation(context, new PointF(276.356f, 798.591f)
                                , false, R.drawable.house, "grandpa",
                                context.getResources().getString(R.string.aunt_house)));

                        locations.add(new MapLocation(context, new PointF(933.658f, 829.964f)
                                , false, R.drawable.road, "street",
                                context.getResources().getString(R.string.street)));
                        break;

                    case "City":
                        locations.add(new MapLocation(context, new PointF(381.913f, 1309.332f)
                                , false, R.drawable.city_house, "house",
                                context.getResources().getString(R.string.house)));

                        locations.add(new MapLocation(context, new PointF(460.693f, 692.701f)
                                , false, R.drawable.city_mosque, "mosque",
                                context.getResources().getString(R.string.mosque)));

                        locations.add(new MapLocation(context, new PointF(1425.238f, 587.775f)
                                , false, R.drawable.city_school, "school",
                                context.getResources().getString(R.string.school)));

                        // The City map keeps the internal names garden and grandpa for its fair
                        // and mall, so lesson places still match by name while the shown titles
                        // differ.
                        locations.add(new MapLocation(context, new PointF(1356.487f, 882.601f)
                                , false, R.drawable.city_fair, "garden",
                                context.getResources().getString(R.string.entertainment)));

                        locations.add(new MapLocation(context, new PointF(736.061f, 975.269f)
                                , false, R.drawable.city_mall, "grandpa",
                                context.getResources().getString(R.string.trade_center)));

                        locations.add(new MapLocation(context, new PointF(1043.056f, 1286.748f)
                                , false, R.drawable.city_road, "street",
                                context.getResources().getString(R.string.street)));

                        break;

                    case "Village":
                        locations.add(new MapLocation(context, new PointF(348.456f, 709.417f)
                                , false, R.drawable.house_colored, "house",
                                context.getResources().getString(R.string.house)));

                        locations.add(new MapLocation(context, new PointF(719.809f, 959.073f)
                                , false, R.drawable.mosque_colored, "mosque",
                                context.getResources().getString(R.string.mosque)));

                        locations.add(new MapLocation(context, new PointF(836.258f, 600.741f)
                                , false, R.drawable.school_colored, "school",
                                context.getResources().getString(R.string.school)));

                        locations.add(new MapLocation(context, new PointF(1405.960f, 1010.000f)
                                , false, R.drawable.garden_colored, "garden",
                                context.getResources().getString(R.string.garden)));

                        locations.add(new MapLocation(context, new PointF(460.292f, 1173.608f)
                                , false, R.drawable.grandpa_colored, "grandpa",
                                context.getResources().getString(R.string.grandpa)));

                        locations.add(new MapLocation(context, new PointF(1176.868f, 793.034f)
                                , false, R.drawable.road_colored, "street",
                                context.getResources().getString(R.string.street)));
                        break;
                }
            }
        }

        return locations;
    }

    /**
     * Method used to return the OK names for the hasanati lessons
     * @return Array
     */
    public static ArrayList<String> getLocationsNames() {
        // Holds the same six names given to locations in initializeLocations; a name added there
        // must be added here too.
        ArrayList<String> locations = new ArrayList<>();

        locations.add("house");
        locations.add("mosque");
        locations.add("school");
        locations.add("garden");
        locations.add("grandpa");
        locations.add("street");

        return locations;
    }

    /**
     * Method used for returning the map location depending on the places name in the lesson
     * @param places: the places of the lesson
     * @param locations: the map locations
     * @return: the map location if found
     */
    public static MapLocation getLocationByPlaceName(List<Skill> places,
                                                     ArrayList<MapLocation> locations) {
        // Places are tried in their list order, so the first place that matches any location wins;
        // an empty places list returns null.
        for (Skill place : places) {
            for (MapLocation location : locations) {
                // Each visited location is set inactive before the name check, so a scan that
                // stops early leaves later locations unchanged.
                location.setState(false);
                // getName on a location built by the single-context constructor is null and would
                // throw here.
                if (location.getName().equals(place.getName())) {
                    return location;
                }
            }
        }

        return null;
    }

    /**
     * Method used for returning the background of the lesson page
     * @param position: the place of the lesson currently being opened
     * @return the background Drawable
     */
    public static @DrawableRes
    int getLessonBackground(String position, Context context) {
        // Throws if getActiveMapTag returns null and position is anything other than mosque or a
        // name not listed.
        String activeMap = new PrefManager(context).getActiveMapTag();

        // Null or unknown positions fall back to the default house background.
        @DrawableRes int background = R.drawable.bg_house;
        if (position != null) {
            switch (position) {
                case "house":
                    if (activeMap.equals("Desert")) {
                        background = R.drawable.bg_house_desert;
                    } else if (activeMap.equals("City")) {
                        background = R.drawable.bg_house_city;
                    } else {
                        background = R.drawable.bg_house;
                    }
                    break;
                // The mosque uses one background for every map.
                case "mosque":
                    background = R.drawable.bg_mosque;
                    break;
                case "school":
                    if (activeMap.equals("Desert")) {
                        background = R.drawable.bg_school_desert;
                    } else if (activeMap.equals("City")) {
                        background = R.drawable.bg_school_city;
                    } else {
                        background = R.drawable.bg_school;
                    }
                    break;
                case "garden":
                    if (activeMap.equals("Desert")) {
                        background = R.drawable.bg_oasis_desert;
                    } else if (activeMap.equals("City")) {
                        background = R.drawable.bg_fair_city;
                    } else {
                        background = R.drawable.bg_garden;
                    }
                    break;
                case "grandpa":
                    if (activeMap.equals("Desert")) {
                        background = R.drawable.bg_house2_desert;
                    } else if (activeMap.equals("City")) {
                        background = R.drawable.bg_market_city;
                    } else {
                        background = R.drawable.bg_grandpa;
                    }
                    break;
                case "street":
                    if (activeMap.equals("Desert")) {
                        background = R.drawable.bg_road_desert;
                    } else if (activeMap.equals("City")) {
                        background = R.drawable.bg_road_city;
                    } else {
                        background = R.drawable.bg_road;
                    }
                    break;
            }
        }

        return background;
    }

    /**
     * Method to recycle the bitmaps
     */
    public void recycleBitmap() {
        // Checking isRecycled makes repeat calls harmless; the bitmap field stays set, so it must
        // not be drawn after this.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
    }
}
