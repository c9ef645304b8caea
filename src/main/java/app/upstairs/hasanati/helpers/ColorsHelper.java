/*
 * Returns six colour values read from resources in a fixed order. Each call builds a fresh,
 * mutable list that the caller may change.
 */
package app.upstairs.hasanati.helpers;

import android.content.Context;

import app.upstairs.hasanati.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ColorsHelper {
    public static List<Integer> getAnswersColors(Context context) {
        // Arrays.asList() with no arguments is empty, so the list starts empty and its order is
        // the order of the adds below: index 0 is lightGreen and index 5 is darkGreen.
        List<Integer> colorsList = new ArrayList<>(Arrays.asList());
        colorsList.add(context.getResources().getColor(R.color.lightGreen));
        colorsList.add(context.getResources().getColor(R.color.yellow));
        colorsList.add(context.getResources().getColor(R.color.tango));
        colorsList.add(context.getResources().getColor(R.color.blue));
        colorsList.add(context.getResources().getColor(R.color.maroon));
        colorsList.add(context.getResources().getColor(R.color.darkGreen));
        return colorsList;
    }
}
