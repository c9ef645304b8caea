/*
 * Supplies a ViewPager with one ActivitySlideFragment page per TrackNode, giving each page its
 * node, the shared Track and its own index. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the
 * visible page reaches RESUMED.
 */
package app.upstairs.hasanati.ui.adapters;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.upstairs.hasanati.data.models.Track;
import app.upstairs.hasanati.data.models.TrackNode;
import app.upstairs.hasanati.ui.fragments.ActivitySlideFragment;

import java.util.List;

public class ActivitiesFragmentsAdapter extends FragmentStatePagerAdapter {
    private List<TrackNode> activities;
    private Track track;
    /**
     * Fraction of the pager width that each page takes. It stays 0 until setPageWidth is called,
     * which keeps the default full width. Example: 0.8 shows 80% of a page plus a strip of the
     * next one.
     */
    private float pageWidth;

    public ActivitiesFragmentsAdapter(@NonNull FragmentManager fm, List<TrackNode> activities, Track track) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activities = activities;
        this.track =  track;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the count follows its current size; changes to it need
        // a notifyDataSetChanged call.
        return activities.size();
    }

    public void setPageWidth(float width) {
        pageWidth = width;
    }
    @Override
    public float getPageWidth(int position) {
        // If a page width has been explicitly set use that value. Otherwise, default to normal
        // behavior.
        return pageWidth > 0 ? pageWidth : super.getPageWidth(position);
    }
    @Override
    public Fragment getItem(int position) {
        return ActivitySlideFragment.newInstance(activities.get(position), track, position);
    }

    // No state is saved.
    @Nullable
    @Override
    public Parcelable saveState() {
        return null;
    }
 }
