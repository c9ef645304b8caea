/*
 * Feeds the benefits slider. This ViewPager2 fragment adapter creates one BenefitSlideFragment for
 * each string resource id in the list it is given.
 */
package app.upstairs.hasanati.ui.fragments.subscriptionFragments;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.upstairs.hasanati.BenefitSlideFragment;

import java.util.List;

class BenefitsAdapter extends FragmentStateAdapter {
    private final List<Integer> benefits;

    public BenefitsAdapter(@NonNull FragmentActivity fragmentActivity,List<Integer> benefits) {
        super(fragmentActivity);
        this.benefits=benefits;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each page receives the id at its position. The list is stored as passed in, so the page
        // count follows its current size.
        return new BenefitSlideFragment(benefits.get(position));
    }

    @Override
    public int getItemCount() {
        return benefits.size();
    }
}
