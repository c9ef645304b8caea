/*
 * Fills the contact screen from the app record. The record is read as JSON from the "preferences"
 * key "app_app" when that key holds anything; otherwise it is fetched once through AppRepository.
 * showApp sets the name, description and website, then parses the configuration string into
 * label/value items and connects the email, Facebook and YouTube taps to intents. Back, from the
 * arrow or the system, plays the click sound and finishes.
 */
package app.upstairs.hasanati.ui.activities.mainActivities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import app.upstairs.hasanati.data.models.App;
import app.upstairs.hasanati.data.models.ConfigurationAppData;
import app.upstairs.hasanati.data.models.enums.Status;
import app.upstairs.hasanati.data.repositories.AppRepository;
import app.upstairs.hasanati.databinding.ActivityContactUsBinding;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Contact details of the app record cached at start ("app_app"): name, description, website,
 * and the support email, Facebook and YouTube links from its configuration, a JSON list of
 * {label, value, type} with labels "email", "facebook" and "youtube".
 */
public class ContactUsActivity extends BaseActivity {

    private ActivityContactUsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityContactUsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The arrow goes through the dispatcher, so it takes the same path as system back,
        // including the sound.
        binding.backward.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
                finish();
            }
        });

        String data = getSharedPreferences("preferences", MODE_PRIVATE).getString("app_app", "");
        // An empty string means no cached record, and the record is fetched from the network
        // instead.
        if (!data.equals("")) {
            showApp(new Gson().fromJson(data, App.class));
        } else {
            AppRepository appRepository = new AppRepository(getApplicationContext());
            appRepository.fetchApp();
            appRepository.getAppData().observe(this, resource -> {
                if (resource.status == Status.SUCCESS && resource.data != null) {
                    showApp(resource.data);
                }
                // The observer is removed after the first value that is not loading, success or
                // error alike. On error the fields stay as laid out and nothing retries.
                if (resource.status != Status.LOADING) {
                    appRepository.getAppData().removeObservers(this);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    private void showApp(App app) {
        binding.appNameTv.setText(app.getTitle());
        binding.shortDescriptionTv.setText(app.getDescription());
        binding.websiteTv.setText(app.getWeb_url());
        // Without a URL the website text gets no tap action.
        if (app.getWeb_url() != null)
            binding.websiteTv.setOnClickListener(v -> open(Uri.parse(app.getWeb_url())));
        // With no configuration the email, Facebook and YouTube views keep no listeners.
        if (app.getConfiguration() == null) return;
        List<ConfigurationAppData> configuration = new Gson().fromJson(app.getConfiguration(),
                new TypeToken<List<ConfigurationAppData>>() {}.getType());
        for (ConfigurationAppData item : configuration) {
            // Labels other than the three below are ignored. A repeated label sets its listener
            // again, so the last one in the list wins.
            switch (item.getLabel()) {
                case "email":
                    binding.emailTv.setText(item.getValue());
                    binding.emailTv.setOnClickListener(v ->
                            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + item.getValue()))));
                    break;
                case "facebook":
                    binding.fbImg.setOnClickListener(v -> open(Uri.parse(item.getValue())));
                    break;
                case "youtube":
                    binding.youtubeImg.setOnClickListener(v -> open(Uri.parse(item.getValue())));
                    break;
            }
        }
    }

    private void open(Uri uri) {
        MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
        // ACTION_VIEW lets the system choose the app that opens the link, such as a browser.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
