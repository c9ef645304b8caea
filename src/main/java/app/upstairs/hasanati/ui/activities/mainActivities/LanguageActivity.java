/*
 * First-run language picker. Both buttons share a tint list that colors the selected one, and pick
 * records the choice. Next applies the choice through LocaleUtils with a country code, marks the
 * language as chosen in PrefManager, then starts the intent passed in the "next" extra.
 */
package app.upstairs.hasanati.ui.activities.mainActivities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.databinding.ActivityLanguageBinding;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.helpers.PrefManager;

/**
 * First start's language choice: next saves and applies the picked language as the app settings do,
 * then opens the launcher's route ("next"). Next without a pick does nothing.
 */
public class LanguageActivity extends BaseActivity {

    private ActivityLanguageBinding binding;
    private String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLanguageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The first matching state wins: a selected button takes rock_spray, and every other one
        // takes colorPrimary.
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{
                ContextCompat.getColor(this, R.color.rock_spray), ContextCompat.getColor(this, R.color.colorPrimary)});
        binding.arabicBtn.setBackgroundTintList(colors);
        binding.englishBtn.setBackgroundTintList(colors);
        binding.arabicBtn.setOnClickListener(v -> pick("ar"));
        binding.englishBtn.setOnClickListener(v -> pick("en"));
        binding.btnNext.setOnClickListener(v -> {
            if (language == null) return;
            // Arabic is paired with the country SA and English with US.
            LocaleUtils.initialize(this, language, language.equals("ar") ? "SA" : "US");
            new PrefManager(getApplicationContext()).choseLanguage();
            startActivity(getIntent().<Intent>getParcelableExtra("next"));
        });
    }

    private void pick(String language) {
        this.language = language;
        // Exactly one button is selected after a pick, so the tint always shows the current
        // choice.
        binding.arabicBtn.setSelected(language.equals("ar"));
        binding.englishBtn.setSelected(language.equals("en"));
    }
}
