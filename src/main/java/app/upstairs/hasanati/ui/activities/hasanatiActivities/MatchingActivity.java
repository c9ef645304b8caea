/*
 * Lays out one tile for each side of each item. Left tiles follow item order and right tiles
 * follow a shuffled order, and every tile is tagged with its item index, so a pair is right
 * exactly when both tags are equal. Selection state lives in selected and in the two-way pairs
 * map. Every tap plays that side's audio or a click, then updates the map and the highlight on
 * Next. Next is accepted only once every tile is paired, and the success path finishes through
 * onPlayingEnd.
 */
package app.upstairs.hasanati.ui.activities.hasanatiActivities;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.LiveData;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.activities.ActivityNodeMatching;
import app.upstairs.hasanati.data.models.activities.MatchingItem;
import app.upstairs.hasanati.data.models.activities.Media;
import app.upstairs.hasanati.data.models.responses.ApiResponse;
import app.upstairs.hasanati.databinding.ActivityMatchingBinding;
import app.upstairs.hasanati.helpers.ColorsHelper;
import app.upstairs.hasanati.helpers.PicassoHelper;
import app.upstairs.hasanati.helpers.ScreenHelper;
import app.upstairs.hasanati.helpers.WarningHelper;
import app.upstairs.hasanati.services.AudioService;
import app.upstairs.hasanati.services.MediaCallbacks;
import app.upstairs.hasanati.ui.activities.mainActivities.BaseActivity;
import app.upstairs.hasanati.ui.fragments.WarningFragment;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Matching screen. The first side of every item (text1 or media1) is a tile in secondLayer, the
 * second side (text2 or media2) a tile in the shuffled thirdLayer; a tile's tag is its item index.
 * Tapping a tile of each column pairs them in one colour, tapping a paired tile unpairs it. Next
 * checks the pairs once every tile is paired: wrong pairs are undone, all right returns result
 * code 1 once the success sound ends.
 */
public class MatchingActivity extends BaseActivity implements WarningFragment.OnWarningFragmentInteractionListener,
        MediaCallbacks.playerCallBack {

    private ActivityMatchingBinding binding;
    private AudioService audioService;
    /**
     * Item i gives left tile i and one right tile tagged i.
     */
    private ArrayList<MatchingItem> items;
    /**
     * The pair colours are chosen by the left tile's position, wrapping round the list when there
     * are more items than colours.
     */
    private List<Integer> colors;
    /**
     * Both directions of every pair.
     */
    private final Map<View, View> pairs = new HashMap<>();
    /**
     * The one unpaired tile waiting for a partner, or null; pairing always clears it.
     */
    private View selected;
    private boolean isCorrect = false;
    private ValueAnimator anim;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioService != null) {
            // Pauses and then destroys the shared AudioService.
            audioService.pausePlayer();
            audioService.destroy();
        }
        if (anim != null)
            anim.cancel();
        binding = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMatchingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.mainLayout.setBackgroundResource(getIntent().getIntExtra("locationBg", R.drawable.bg_house));

        audioService = AudioService.getSharedInstance(getApplicationContext());
        audioService.setPlayerListener(this);

        ActivityNodeMatching data = (ActivityNodeMatching) getIntent().getSerializableExtra("data");
        // A missing "data" extra fails here at once with a NullPointerException.
        items = Objects.requireNonNull(data).getActivity().getItems();
        colors = ColorsHelper.getAnswersColors(getApplicationContext());

        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            binding.secondLayer.addView(makeTile(i, true), tileParams());
            order.add(i);
        }
        // Only the right column is shuffled, so it can by chance come out in the same order as the
        // left.
        Collections.shuffle(order);
        for (int i : order)
            binding.thirdLayer.addView(makeTile(i, false), tileParams());

        binding.close.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        binding.btnNext.setOnClickListener(this::onBtnNextClicked);
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                WarningHelper.getExitFragment(MatchingActivity.this);
            }
        });

        Media instructions = data.getInstructions_media();
        if (instructions != null && instructions.getUrl() != null)
            audioService.playStream(instructions.getUrl());
    }

    private FlexboxLayout.LayoutParams tileParams() {
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.MATCH_PARENT, ScreenHelper.dpToPixel(64));
        params.setMargins(ScreenHelper.dpToPixel(9), 0, ScreenHelper.dpToPixel(9), ScreenHelper.dpToPixel(10));
        return params;
    }

    /**
     * An image tile when the side has media and no text, otherwise a text tile.
     */
    private View makeTile(int index, boolean first) {
        MatchingItem item = items.get(index);
        String text = first ? item.getText1() : item.getText2();
        Media media = first ? item.getMedia1() : item.getMedia2();
        View tile;
        // A tile is an image only when its text is null or empty and its media has a URL;
        // otherwise it is a text tile, which may show nothing.
        if ((text == null || text.isEmpty()) && media != null && media.getUrl() != null) {
            ImageView image = new AppCompatImageView(this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            PicassoHelper.loadImageFromMemory(Uri.parse(media.getUrl()), image);
            tile = image;
        } else {
            AppCompatTextView textView = new AppCompatTextView(this);
            textView.setMaxLines(2);
            // Text shrinks or grows between 13sp and 31sp in steps of 2sp to fit within two lines.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 13, 31, 2, TypedValue.COMPLEX_UNIT_SP);
            textView.setTextColor(Color.parseColor("#E2EFDA"));
            textView.setGravity(Gravity.CENTER);
            textView.setText(text);
            tile = textView;
        }
        int padding = ScreenHelper.dpToPixel(5);
        tile.setPadding(padding, padding, padding, padding);
        // The item index in the tag is the answer key Next checks against.
        tile.setTag(index);
        tile.setBackgroundResource(R.drawable.green_border_box);
        tile.setOnClickListener(this::onTileClicked);
        return tile;
    }

    private void onTileClicked(View tile) {
        MatchingItem item = items.get((Integer) tile.getTag());
        // The parent tells which column was tapped, and so whether that side's first or second
        // audio plays.
        Media audio = tile.getParent() == binding.secondLayer ? item.getAudio1() : item.getAudio2();
        // Pauses any current sound, then plays the tile's own audio or else the click sound.
        if (audioService.isPlayerPlaying())
            audioService.pausePlayer();
        if (audio != null && audio.getUrl() != null)
            audioService.playStream(audio.getUrl());
        else
            audioService.playFileStream("asset:///clicking.mp3", false);

        // Removing the tile returns its partner only if it was paired; then the reverse entry goes
        // too and both tiles go back to green.
        View partner = pairs.remove(tile);
        if (partner != null) {
            pairs.remove(partner);
            reset(tile);
            reset(partner);
        } else if (selected != null && selected.getParent() != tile.getParent()) {
            View left = tile.getParent() == binding.secondLayer ? tile : selected;
            // The colour comes from the left tile's position. For example, with 4 colours the left
            // tile at position 5 gets colors.get(1).
            int color = colors.get(binding.secondLayer.indexOfChild(left) % colors.size());
            pairs.put(tile, selected);
            pairs.put(selected, tile);
            for (View view : new View[]{tile, selected}) {
                view.setBackgroundColor(color);
                // Scales back to 1 from the 1.1 used for the selected tile.
                view.animate().scaleX(1f).scaleY(1f).setDuration(300);
            }
            selected = null;
        } else {
            if (selected != null)
                reset(selected);
            // Tapping the selected tile again deselects it; tapping another tile in the same
            // column moves the selection to it.
            selected = selected == tile ? null : tile;
            if (selected != null) {
                selected.setBackgroundResource(R.drawable.orange_border_box);
                selected.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300);
            }
        }
        // The highlight on Next is recomputed after every tap, so unpairing makes it plain again.
        animateArrow(allPaired());
    }

    private void reset(View tile) {
        tile.setBackgroundResource(R.drawable.green_border_box);
        tile.animate().scaleX(1f).scaleY(1f).setDuration(300);
    }

    private boolean allPaired() {
        // For example, 4 items are fully paired when the map holds 8 entries.
        return pairs.size() == 2 * items.size();
    }

    private void onBtnNextClicked(View view) {
        // Ignored once solved, and while any tile is still unpaired.
        if (isCorrect || !allPaired())
            return;
        boolean correct = true;
        // Walks the left column; since every tile is paired here, each left tile has a partner.
        for (int i = 0; i < binding.secondLayer.getChildCount(); i++) {
            View left = binding.secondLayer.getChildAt(i);
            View right = pairs.get(left);
            // Compares the Integer tags by value; a match means both tiles come from the same
            // item.
            if (!left.getTag().equals(Objects.requireNonNull(right).getTag())) {
                correct = false;
                // Only the wrong pairs are undone; the right ones keep their colour.
                pairs.remove(left);
                pairs.remove(right);
                reset(left);
                reset(right);
            }
        }
        if (correct) {
            MethodsUtility.playSound(getApplicationContext(), getResources().getString(R.string.excellent), false);
            isCorrect = true;
        } else {
            MethodsUtility.playSound(getApplicationContext(), "asset:///false_answer.mp3", false);
            MethodsUtility.vibratePhone(this);
            binding.mainLayout.startAnimation(MethodsUtility.vibrateError());
            WarningHelper.getWrongFragment(this);
            // Some tiles are unpaired again, so Next goes back to its plain, narrow form.
            animateArrow(false);
        }
    }

    /**
     * Widens Next to the layout width minus 120dp when every tile is paired, else back to 135dp.
     */
    private void animateArrow(boolean ready) {
        binding.btnNext.setBackgroundResource(ready ? R.drawable.orange : R.drawable.next_btn);
        binding.arrowNext.setImageResource(ready ? R.drawable.arrow_yellow : R.drawable.arrow);
        if (anim != null)
            anim.cancel();
        // Animates from the current width. For example, a 1080px layout at a density of 3 gives
        // 720px when ready, or 405px when not.
        anim = ValueAnimator.ofInt(binding.btnNext.getMeasuredWidth(), ready ?
                binding.mainLayout.getMeasuredWidth() - ScreenHelper.dpToPixel(120) : ScreenHelper.dpToPixel(135));
        anim.addUpdateListener(animator -> {
            // The guard is needed because binding is cleared in onDestroy while an update may
            // still arrive.
            if (binding == null)
                return;
            ViewGroup.LayoutParams params = binding.btnNext.getLayoutParams();
            params.width = (Integer) animator.getAnimatedValue();
            binding.btnNext.setLayoutParams(params);
        });
        anim.setDuration(300);
        anim.start();
    }

    @Override
    public void onPlayingEnd() {
        // End events before the pairs are solved, such as the end of a tile's audio, are ignored.
        if (isCorrect) {
            Intent intent = new Intent();
            // Sends back the totalScore and index of the launching intent, or -1 when either is
            // absent.
            intent.putExtra("totalScore", getIntent().getIntExtra("totalScore", -1));
            intent.putExtra("index", getIntent().getIntExtra("index", -1));
            setResult(RESULT_FIRST_USER, intent);
            finish();
        }
    }

    /**
     * Playback errors and starts do not change this screen.
     */
    @Override
    public void onPlayingError() {

    }

    @Override
    public void onPlayingStart() {

    }

    /**
     * Nothing to retry here, because this screen makes no request.
     */
    @Override
    public void reconnect() {

    }

    @Override
    public LiveData<Resource<ApiResponse>> resetProgress() {
        return null;
    }
}
