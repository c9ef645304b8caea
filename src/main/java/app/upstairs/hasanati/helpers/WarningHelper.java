/*
 * Static entry points that put WarningFragment panels on screen: exit and wrong go into
 * R.id.fragmentLayer, and connection goes into the container the caller names.
 */
package app.upstairs.hasanati.helpers;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.ui.fragments.WarningFragment;

/**
 * Adds WarningFragment overlays (tag = panel name); a panel already shown is not added twice.
 */
public class WarningHelper {

    public static void getExitFragment(FragmentActivity activity) {
        show(activity, R.id.fragmentLayer, "exit");
    }

    public static void getWrongFragment(FragmentActivity activity) {
        show(activity, R.id.fragmentLayer, "wrong");
    }

    public static void getConnectionFragment(FragmentActivity activity, int containerId) {
        show(activity, containerId, "connection");
    }

    private static void show(FragmentActivity activity, int containerId, String layout) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The tag also serves as the duplicate check.
        if (fragmentManager.findFragmentByTag(layout) != null) return;
        // commitAllowingStateLoss lets this run even after the activity has saved its state, at
        // the cost that the panel can be missing after recreation.
        fragmentManager.beginTransaction()
                .add(containerId, new WarningFragment(layout), layout)
                .commitAllowingStateLoss();
    }
}
