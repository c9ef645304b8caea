/*
 * Requests user scores for the course path passed as "appCoursePathId" (-1 if missing), with the
 * argument 100. The scores are listed through LeaderBoardAdapter, and the rank shows the active
 * user's position in that list.
 */
package app.upstairs.hasanati.ui.activities.mainActivities;

import android.os.Bundle;

import app.upstairs.hasanati.data.models.enums.Status;
import app.upstairs.hasanati.data.models.responses.AppUserScore;
import app.upstairs.hasanati.data.repositories.AppRepository;
import app.upstairs.hasanati.databinding.ActivityLeaderBoardsBinding;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.ui.adapters.LeaderBoardAdapter;
import app.upstairs.hasanati.utilities.MethodsUtility;

import java.util.ArrayList;

/**
 * Users of the course path ("appCoursePathId" extra) by score, from the server, with the active
 * user's own rank.
 */
public class LeaderBoardsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLeaderBoardsBinding binding = ActivityLeaderBoardsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backward.setOnClickListener(v -> finish());

        Integer userId = new PrefManager(this).getActiveUser().getId();
        new AppRepository(getApplicationContext()).fetchAppUsersScores(getIntent().getIntExtra("appCoursePathId", -1), 100)
                .observe(this, resource -> {
                    // Loading and error values are ignored, so on failure the list stays empty and
                    // the rank keeps its layout text.
                    if (resource.status != Status.SUCCESS) return;
                    ArrayList<AppUserScore> scores = resource.data.getResults().getScores();
                    binding.leadersList.setAdapter(new LeaderBoardAdapter(this, scores));
                    // The rank is the list position plus one, so index 0 shows 1; the order of the
                    // server's list decides it. If the user is not in the list, the rank text is
                    // left unchanged. If the user appears more than once, the last match wins.
                    for (int i = 0; i < scores.size(); i++) {
                        if (userId.equals(scores.get(i).getApp_user_id())) {
                            binding.rankNum.setText(isArabic() ? MethodsUtility.toArabicNumbers(i + 1) : String.valueOf(i + 1));
                        }
                    }
                });
    }
}
