/*
 * Renders a ranked list of user scores through an ArrayAdapter and highlights the row of the
 * active user. getView reuses rows through a ViewHolder kept in the view's tag. It fills in the
 * name, rank and score, then resets the row's highlight and applies it again only where needed.
 * The active user is read once from PrefManager in the constructor.
 */
package app.upstairs.hasanati.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.User;
import app.upstairs.hasanati.data.models.responses.AppUserScore;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class LeaderBoardAdapter extends ArrayAdapter<AppUserScore> {
    private List<AppUserScore> usersScores;
    private Context context;
    /**
     * A snapshot taken at construction; a later change of active user shows up only in a newly
     * built adapter.
     */
    private User user;

    public LeaderBoardAdapter(Context context, ArrayList<AppUserScore> users) {
        super(context, R.layout.leader_board_list_item, users);
        this.context = context;
        this.usersScores = users;
        user = new PrefManager(context).getActiveUser();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        AppUserScore usersScore = usersScores.get(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        // A null convertView means there is no row to reuse. The layout is then inflated and its
        // views cached in the tag, so later reuse skips findViewById.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.leader_board_list_item, null);
            viewHolder.userName = convertView.findViewById(R.id.user_name);
            viewHolder.rank = convertView.findViewById(R.id.rank_num);
            viewHolder.starHolder = convertView.findViewById(R.id.starHolder);
            viewHolder.boardBg = convertView.findViewById(R.id.user_board);
            viewHolder.starText = convertView.findViewById(R.id.star_text);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.userName.setText(usersScore.getApp_user().getName());
        if (LocaleUtils.getSelectedLanguageId().equals("ar")) {
            // Rank is position + 1, so the list must already be sorted by score; row 0 shows "1-".
            viewHolder.rank.setText(MethodsUtility.toArabicNumbers(position + 1) + "-");
            // The Arabic path parses the score's text as an int before converting it. It needs a
            // plain integer string such as "42"; text such as "42.0" throws NumberFormatException.
            viewHolder.starText.setText(MethodsUtility.toArabicNumbers(Integer.parseInt(usersScore.getTotalScore().toString())));
        } else {
            viewHolder.rank.setText((position + 1) + "-");
            viewHolder.starText.setText(usersScore.getTotalScore().toString());
        }
        // Background and star are reset first because a reused row may still carry the highlight
        // of a different user.
        viewHolder.boardBg.setBackgroundResource(0);
        viewHolder.starHolder.setImageResource(R.drawable.score_star_green);
        // Highlight the active user's row
        if (user.getId().equals(usersScore.getApp_user_id())) {
            viewHolder.boardBg.setBackgroundResource(R.drawable.highlight);
            viewHolder.starHolder.setImageResource(R.drawable.score_star_yellow);
        }

        return convertView;
    }

    // View lookup cache
    private static class ViewHolder {
        TextView userName;
        TextView rank;
        TextView starText;
        ImageView starHolder;
        FlexboxLayout boardBg;
    }
}
