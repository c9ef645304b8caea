/*
 * Shows the course's achievements as pages, each unlocked or locked, and counts the reached ones
 * on a seek bar. Two repository calls run in sequence: the user's achievements load first, and
 * only on success is the course's achievement list requested. The second observer then fills the
 * seek bar and builds the pager, checking the reached list for every page.
 */
package app.upstairs.hasanati.ui.activities.mainActivities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.upstairs.hasanati.data.models.Achievement;
import app.upstairs.hasanati.data.models.AppUserAchievement;
import app.upstairs.hasanati.data.models.enums.Status;
import app.upstairs.hasanati.data.models.responses.AppCourse;
import app.upstairs.hasanati.data.repositories.ProgressRepository;
import app.upstairs.hasanati.databinding.ActivityAchievementBinding;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The course's ("appCourse" extra) achievements, one a page: a reached one with its image, the
 * others with their locked image. The seek bar tells how many are reached; the stars, the total
 * score ("totalScore" extra).
 */
public class AchievementActivity extends BaseActivity {
    /**
     * Set by the first observer before the achievement list is fetched; read by the second when
     * counting and when each page is built.
     */
    private List<AppUserAchievement> reached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAchievementBinding binding = ActivityAchievementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.back.setOnClickListener(v -> finish());
        // The score arrives as a string extra and is shown as given.
        binding.starsText.setText(getIntent().getStringExtra("totalScore"));

        AppCourse appCourse = getIntent().getParcelableExtra("appCourse");
        ProgressRepository progressRepository = new ProgressRepository(getApplicationContext());
        progressRepository.fetchUserAchievements().observe(this, resource -> {
            if (resource.status != Status.SUCCESS) return;
            reached = resource.data.getResults().getAppUserAchievements();
            // The filter is a JSON body naming one id; for a course with id 12 it reads
            // {"achievable_ids":[12]}.
            progressRepository.fetchAchievements("{\"achievable_ids\":[" + appCourse.getId() + "]}");
        });
        progressRepository.getAppAchievements().observe(this, resource -> {
            if (resource.status != Status.SUCCESS) return;
            List<Achievement> achievements = resource.data.getResults().getAppAchievements();
            // The maximum is the number of achievements and progress rises by one for each reached
            // one, so 3 reached of 5 fills three fifths of the bar.
            binding.seekBar.setMax(achievements.size());
            for (Achievement achievement : achievements) {
                if (AppUserAchievement.userHasAchievement(reached, achievement.getId())) {
                    binding.seekBar.incrementProgressBy(1);
                }
            }
            binding.pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return achievements.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    // The page object is the ImageView itself, so an identity check matches them.
                    return view == object;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    Achievement achievement = achievements.get(position);
                    ImageView image = new ImageView(AchievementActivity.this);
                    // A held achievement shows its image_media, any other its locked_image_media,
                    // loaded from that media's URL.
                    Picasso.get().load((AppUserAchievement.userHasAchievement(reached, achievement.getId())
                            ? achievement.getImage_media() : achievement.getLocked_image_media()).getUrl()).into(image);
                    container.addView(image);
                    return image;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }
            });
        });
    }
}
