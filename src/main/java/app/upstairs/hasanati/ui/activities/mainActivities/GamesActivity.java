/*
 * Shows the games pager. The arrows step the current page by one, the back button finishes, and
 * play runs the error shake animation on the pager instead of starting a game.
 */
package app.upstairs.hasanati.ui.activities.mainActivities;

import android.os.Bundle;

import app.upstairs.hasanati.databinding.ActivityGamesBinding;
import app.upstairs.hasanati.ui.adapters.GamesPagerAdapter;
import app.upstairs.hasanati.utilities.MethodsUtility;

/**
 * The games' slides; back and next move between them. The games are locked, so play only shakes.
 */
public class GamesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityGamesBinding binding = ActivityGamesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backward.setOnClickListener(v -> finish());
        binding.pager.setAdapter(new GamesPagerAdapter(getSupportFragmentManager()));
        // ViewPager clamps an index outside the pages, so stepping before the first page or past
        // the last one stays where it is.
        binding.gameBack.setOnClickListener(v -> binding.pager.setCurrentItem(binding.pager.getCurrentItem() - 1));
        binding.gameNext.setOnClickListener(v -> binding.pager.setCurrentItem(binding.pager.getCurrentItem() + 1));
        binding.gamePlay.setOnClickListener(v -> binding.pager.startAnimation(MethodsUtility.vibrateError()));
    }
}
