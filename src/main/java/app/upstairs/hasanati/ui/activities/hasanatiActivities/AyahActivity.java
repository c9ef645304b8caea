/*
 * Reuses the whole HadisActivity flow and replaces only the inflated layout and the fragment
 * placed in the one-page pager.
 */
package app.upstairs.hasanati.ui.activities.hasanatiActivities;

import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.databinding.ActivityAyahBinding;
import app.upstairs.hasanati.ui.fragments.sliderFragments.AyatMain;

/**
 * Ayah screen: the HadisActivity flow with AyatMain, where dragging the hand plays the ayah
 * (playAyah("AYAH")).
 */
public class AyahActivity extends HadisActivity {

    @Override
    protected void inflate() {
        ActivityAyahBinding binding = ActivityAyahBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // setViews needs these views before it builds the intro bar and the pager.
        setViews(binding.close, binding.firstLayer, binding.mainLayout, binding.sliderViewPager, binding.wonStar);
    }

    @Override
    protected Fragment createSlide() {
        // A new fragment is made each time the pager asks; HadisActivity gives it the slides as
        // its arguments.
        return new AyatMain();
    }
}
