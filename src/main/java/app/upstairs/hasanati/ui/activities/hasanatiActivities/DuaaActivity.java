/*
 * Reuses the whole HadisActivity flow with the duaa layout; only the inflated views and the slide
 * fragment differ.
 */
package app.upstairs.hasanati.ui.activities.hasanatiActivities;

import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.databinding.ActivityDuaaBinding;
import app.upstairs.hasanati.ui.fragments.sliderFragments.MainSlider;

/**
 * Duaa screen: the HadisActivity flow with MainSlider in "DUAA" mode, which reveals the duaa one
 * word every 750 ms while its main audio plays.
 */
public class DuaaActivity extends HadisActivity {

    @Override
    protected void inflate() {
        ActivityDuaaBinding binding = ActivityDuaaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Same view order as the base layout, since setViews takes them by position.
        setViews(binding.close, binding.firstLayer, binding.mainLayout, binding.sliderViewPager, binding.wonStar);
    }

    @Override
    protected Fragment createSlide() {
        // The mode string goes to MainSlider as given, where the base class uses "HADIS".
        return new MainSlider("DUAA");
    }
}
