/*
 * Describes one selectable activity by code, type, title and slide visuals. It resolves to a
 * screen instance by reflection, and the static lookup picks the animated or non-animated activity
 * table by platform version, then matches entries by title and type.
 */
package app.upstairs.hasanati.data.models;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import app.upstairs.hasanati.data.models.enums.ActivityType;
import app.upstairs.hasanati.helpers.ActivitiesMapUtility;

public class HasanatiActivity {
    private final String code;
    private final Enum<ActivityType> type;
    private final String title;
    private final int slideDrawable;
    private final String slideTitle;


    public HasanatiActivity(String code, Enum<ActivityType> type, String title, int slideDrawable, String slideTitle) {
        this.code = code;
        this.type = type;
        this.title = title;
        this.slideDrawable = slideDrawable;
        this.slideTitle = slideTitle;
    }


    public int getSlideDrawable() {
        return slideDrawable;
    }

    public String getSlideTitle() {
        return slideTitle;
    }

    public String getCode() {
        return code;
    }

    public Enum<ActivityType> getType() {
        return type;
    }

    /**
     * Builds the class name from code plus Activity in the hasanatiActivities package and
     * instantiates it by reflection; if the class is missing or cannot be created, the stack trace
     * is printed and a plain Activity is returned instead.
     */
    public Activity getActivityClass() {
        Activity activity = new Activity();
        try {
            Class activityCls = Class.forName("app.upstairs.hasanati.ui.activities.hasanatiActivities." + code + "Activity");
            activity = (Activity) activityCls.newInstance();
        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return activity;
    }

    public static HasanatiActivity getHasanatiActivitiesWithAnim(String type, String title, Context context) {
        HasanatiActivity[] hasanatiActivities;
        // Versions above N_MR1 (API 25) get the animated table.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            hasanatiActivities = ActivitiesMapUtility.getHasActivitiesWithAnim(context);
        } else {
            hasanatiActivities = ActivitiesMapUtility.getHasActivitiesWithoutAnim(context);
        }
        for (HasanatiActivity activity : hasanatiActivities) {
            // Titles match case-insensitively by upper-casing both; valueOf throws
            // IllegalArgumentException for a type string naming no ActivityType constant, and null
            // is returned when nothing matches.
            if (activity.title.toUpperCase().equals(title.toUpperCase())
                    && activity.type.equals(ActivityType.valueOf(type))
            ) {
                return activity;
            }
        }
        return null;
    }
}
