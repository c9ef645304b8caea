/*
 * Feeds a ViewPager exactly two pages, each a fresh GamesSlideFragment made with no arguments.
 * Page width can optionally be narrowed with setPageWidth.
 */
package app.upstairs.hasanati.ui.adapters;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.upstairs.hasanati.ui.fragments.GamesSlideFragment;

public class GamesPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Fraction of the pager width per page; 0 until set, which keeps the full-width default.
     */
    private float pageWidth;

    public GamesPagerAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
        // The position is ignored, so both pages get the same kind of fragment with no per-page
        // data.
        return GamesSlideFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }

    // No state is saved.
    @Nullable
    @Override
    public Parcelable saveState() {
        return null;
    }
}
