package app.upstairs.hasanati.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Holds a board background, name, rank, star text and star view; plain fields with no behaviour.
 */
class ViewHolder {
    FlexboxLayout boardBg;
    TextView userName,rank,starText;
    ImageView starHolder;

}
