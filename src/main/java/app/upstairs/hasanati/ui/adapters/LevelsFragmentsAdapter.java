/*
 * Supplies a ViewPager2 with one LevelSlideFragment per level. Each page gets its level, its
 * position, and the subscription plans and user subscriptions stored under that level's id.
 */
package app.upstairs.hasanati.ui.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.upstairs.hasanati.data.models.responses.AppCourse;
import app.upstairs.hasanati.data.models.subscriptions.AppSubscriptionPlan;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscription;
import app.upstairs.hasanati.ui.fragments.LevelSlideFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LevelsFragmentsAdapter extends FragmentStateAdapter {
    private List<AppCourse> levels;
    /**
     * Keyed by level id. A level with no entry gets null for this argument, because HashMap.get
     * returns null for a missing key.
     */
    private HashMap<Integer, ArrayList<AppSubscriptionPlan>> appSubscriptionPlans;
    /**
     * Uses the same keys as appSubscriptionPlans and holds the user's subscriptions for each level
     * id.
     */
    private HashMap<Integer, ArrayList<AppUserSubscription>> levelUserPlans;
    private float pageWidth;

    public LevelsFragmentsAdapter(FragmentActivity fragmentActivity, List<AppCourse> levels,
                                  HashMap<Integer, ArrayList<AppSubscriptionPlan>> appSubscriptionPlans,
                                  HashMap<Integer, ArrayList<AppUserSubscription>>  levelUserPlans) {
        super(fragmentActivity);
        this.levels = levels;
        this.appSubscriptionPlans = appSubscriptionPlans;
        this.levelUserPlans = levelUserPlans;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Example: for a level with id 7 at position 0, the page receives the plans stored under
        // 7, the user subscriptions stored under 7, and index 0.
        return LevelSlideFragment.newInstance(levels.get(position), appSubscriptionPlans.get(levels.get(position).getId()), levelUserPlans.get(levels.get(position).getId()), position);
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }
}
