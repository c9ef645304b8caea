/*
 * Runs either a sliding puzzle or a worksheet in one screen, and the node title decides which. For
 * a puzzle, the coloured image arrives through a held Picasso target. createPieces fits it to
 * layout_2 and cuts it into a 3 by 3 grid of PuzzlePiece views, and shufflePieces scatters them.
 * onPieceTouched drags each piece and locks it at its home when released near enough, and win runs
 * once every piece is locked. For a worksheet, the paper image sits in an ImageView, and saving it
 * to the gallery calls win. win sets isCorrect, and onPlayingEnd, reached through the AudioService
 * listener, returns the result only after that.
 */
package app.upstairs.hasanati.ui.activities.hasanatiActivities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.activities.ActivityNodeColoring;
import app.upstairs.hasanati.data.models.activities.ColoringModel;
import app.upstairs.hasanati.data.models.activities.Media;
import app.upstairs.hasanati.data.models.responses.ApiResponse;
import app.upstairs.hasanati.databinding.ActivityPuzzleBinding;
import app.upstairs.hasanati.helpers.PicassoHelper;
import app.upstairs.hasanati.helpers.WarningHelper;
import app.upstairs.hasanati.services.AudioService;
import app.upstairs.hasanati.services.MediaCallbacks;
import app.upstairs.hasanati.ui.activities.mainActivities.BaseActivity;
import app.upstairs.hasanati.ui.fragments.WarningFragment;
import app.upstairs.hasanati.utilities.MethodsUtility;
import app.upstairs.hasanati.utilities.PuzzlePiece;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Puzzle and worksheet screen (the node title tells them apart). Puzzle: the coloured image
 * (image_media, else colored_url) is cut into ROWS x COLS pieces scattered over layout_2, above
 * the paper image (paper_media, else paper_url) in gridLayout; a piece dropped near its place
 * snaps and locks, and the last one wins. Worksheet: the paper image is shown in
 * worksheetFragment, and saving it to the gallery completes it. Both return RESULT_FIRST_USER once
 * the success sound ends.
 */
public class PuzzleActivity extends BaseActivity implements WarningFragment.OnWarningFragmentInteractionListener,
        MediaCallbacks.playerCallBack {

    /**
     * Grid size used both to cut the image and, through the piece sizes, to place each piece's
     * home; 3 by 3 gives nine pieces.
     */
    private static final int ROWS = 3;
    private static final int COLS = 3;

    private ActivityPuzzleBinding binding;
    private AudioService audioService;
    private ActivityNodeColoring data;
    /**
     * Only created in worksheet mode; onSaveClicked reads its drawable.
     */
    private ImageView sheet;
    /**
     * Filled by createPieces in row-major order and cleared before each rebuild; the win check
     * walks the whole list.
     */
    private final List<PuzzlePiece> pieces = new ArrayList<>();
    private final Random random = new Random();
    /**
     * Offset between the finger's raw screen position and the piece's position at ACTION_DOWN,
     * kept so the piece follows the finger without jumping to its corner.
     */
    private float touchX, touchY;
    /**
     * Set once by win; afterwards pieces ignore touches, saving is ignored, and onPlayingEnd
     * finishes the screen.
     */
    private boolean isCorrect = false;

    /**
     * Held here because Picasso keeps only a weak reference to its target.
     */
    private final Target imageTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // binding is null after onDestroy, so a late bitmap is dropped; posting runs the
            // slicing later on the UI thread, after the board has had its chance to be measured,
            // because createPieces divides by its width and height.
            if (binding != null)
                binding.layout_2.post(() -> createPieces(bitmap));
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            // The warning goes into fragmentLayer; its retry comes back through reconnect, which
            // loads the image again.
            if (binding != null)
                WarningHelper.getConnectionFragment(PuzzleActivity.this, R.id.fragmentLayer);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending load from calling imageTarget after the views are gone.
        Picasso.get().cancelRequest(imageTarget);
        // The player is paused and released so instruction or success audio does not keep playing
        // after the screen closes.
        if (audioService != null) {
            audioService.pausePlayer();
            audioService.destroy();
        }
        // Cleared last so the Picasso callbacks can tell the screen is gone.
        binding = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPuzzleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The caller picks the background, with bg_house when no locationBg extra is given.
        binding.mainLayout.setBackgroundResource(getIntent().getIntExtra("locationBg", R.drawable.bg_house));

        audioService = AudioService.getSharedInstance(getApplicationContext());
        // Registers this screen so onPlayingEnd is told when the player's audio ends.
        audioService.setPlayerListener(this);

        data = (ActivityNodeColoring) getIntent().getSerializableExtra("data");
        // The data extra must be present; without it requireNonNull throws and the screen fails to
        // open.
        ColoringModel model = Objects.requireNonNull(data).getActivity();
        // The activity's HTML text, converted to plain text, wins over the node title.
        binding.actTitle.setText(model.getText() != null ? MethodsUtility.html2text(model.getText()) : data.getTitle());
        // May be null, in which case no paper image is loaded in either mode.
        String paperUrl = url(model.getPaper_media(), model.getPaper_url());

        // Case-insensitive match against the localised worksheet_type string; any other title
        // means puzzle mode.
        if (data.getTitle().equalsIgnoreCase(getString(R.string.worksheet_type))) {
            binding.puzzleLayout.setVisibility(View.GONE);
            binding.redoBtn.setVisibility(View.GONE);
            // The worksheet image is built in code and fills worksheetFragment while keeping its
            // aspect ratio.
            sheet = new ImageView(this);
            sheet.setScaleType(ImageView.ScaleType.FIT_CENTER);
            binding.worksheetFragment.addView(sheet, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (paperUrl != null)
                PicassoHelper.loadImageFromMemory(Uri.parse(paperUrl), sheet);
            binding.saveImage.setOnClickListener(this::onSaveClicked);
        } else {
            binding.worksheetFragment.setVisibility(View.GONE);
            binding.saveImage.setVisibility(View.GONE);
            // gridLayout shows the target picture underneath the loose pieces.
            if (paperUrl != null)
                PicassoHelper.loadImageFromMemory(Uri.parse(paperUrl), binding.gridLayout);
            // Redo only rescatters and unlocks the current pieces; it does not reload or reslice
            // the image.
            binding.redoBtn.setOnClickListener(v -> {
                MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
                shufflePieces();
            });
            loadImage();
        }

        binding.close.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        // Back, from the system or the close button, shows the exit warning instead of finishing
        // directly.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                WarningHelper.getExitFragment(PuzzleActivity.this);
            }
        });

        Media instructions = data.getInstructions_media();
        // Instruction audio is optional and plays on the same shared player; when it ends,
        // onPlayingEnd does nothing because isCorrect is still false.
        if (instructions != null && instructions.getUrl() != null)
            audioService.playStream(instructions.getUrl());
    }

    /**
     * Prefers the media object's URL and falls back to the plain URL field, which may itself be
     * null.
     */
    private static String url(Media media, String fallback) {
        return media != null && media.getUrl() != null ? media.getUrl() : fallback;
    }

    private void loadImage() {
        ColoringModel model = data.getActivity();
        String imageUrl = url(model.getImage_media(), model.getColored_url());
        if (imageUrl != null)
            Picasso.get().load(Uri.parse(imageUrl)).into(imageTarget);
    }

    /**
     * Fits the image centred in layout_2 and cuts it into equal pieces whose home is their place
     * in the fitted image.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void createPieces(Bitmap image) {
        RelativeLayout board = binding.layout_2;
        // Worked example: a 900 by 600 board and a 600 by 600 image give scale min(1.5, 1.0) =
        // 1.0, so the fitted image is 600 by 600 and each piece 200 by 200.
        float scale = Math.min((float) board.getWidth() / image.getWidth(), (float) board.getHeight() / image.getHeight());
        // Width is floored to a multiple of COLS, and height to a multiple of ROWS, so the pieces
        // tile exactly; max 1 keeps an unmeasured board from asking for zero-sized bitmaps, which
        // createBitmap rejects.
        int pieceWidth = Math.max(1, (int) (image.getWidth() * scale) / COLS);
        int pieceHeight = Math.max(1, (int) (image.getHeight() * scale) / ROWS);
        Bitmap scaled = Bitmap.createScaledBitmap(image, pieceWidth * COLS, pieceHeight * ROWS, true);
        // These offsets centre the fitted image; in the example, left = (900 - 600) / 2 = 150 and
        // top = 0, so the piece at row 1, col 2 has its home at (550, 200).
        int left = (board.getWidth() - scaled.getWidth()) / 2;
        int top = (board.getHeight() - scaled.getHeight()) / 2;
        // Clearing both the board and the list makes a repeat load replace the old pieces instead
        // of adding a second set.
        board.removeAllViews();
        pieces.clear();
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                PuzzlePiece piece = new PuzzlePiece(this);
                piece.setImageBitmap(Bitmap.createBitmap(scaled, col * pieceWidth, row * pieceHeight, pieceWidth, pieceHeight));
                // xCoord and yCoord hold the home position in board coordinates, compared against
                // getX and getY on release.
                piece.xCoord = left + col * pieceWidth;
                piece.yCoord = top + row * pieceHeight;
                piece.pieceWidth = pieceWidth;
                piece.pieceHeight = pieceHeight;
                piece.setOnTouchListener(this::onPieceTouched);
                board.addView(piece, new RelativeLayout.LayoutParams(pieceWidth, pieceHeight));
                pieces.add(piece);
            }
        }
        shufflePieces();
    }

    private void shufflePieces() {
        RelativeLayout board = binding.layout_2;
        for (PuzzlePiece piece : pieces) {
            piece.canMove = true;
            // The random position keeps the whole piece inside the board; max 1 avoids nextInt(0),
            // which throws, when a piece is as wide or tall as the board.
            piece.setX(random.nextInt(Math.max(1, board.getWidth() - piece.pieceWidth)));
            piece.setY(random.nextInt(Math.max(1, board.getHeight() - piece.pieceHeight)));
            // Every piece is raised, so pieces earlier locked at the bottom come back above the
            // rest.
            piece.bringToFront();
        }
    }

    /**
     * A piece released within a tenth of its diagonal from its home snaps there, locks and goes
     * under the loose pieces.
     */
    private boolean onPieceTouched(View view, MotionEvent event) {
        PuzzlePiece piece = (PuzzlePiece) view;
        // Locked pieces, and all pieces after a win, still consume the touch, so nothing beneath
        // reacts to it.
        if (!piece.canMove || isCorrect)
            return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based while getX is relative to the board; keeping
                // the difference holds the same point of the piece under the finger.
                touchX = event.getRawX() - piece.getX();
                touchY = event.getRawY() - piece.getY();
                piece.bringToFront();
                break;
            case MotionEvent.ACTION_MOVE:
                piece.setX(event.getRawX() - touchX);
                piece.setY(event.getRawY() - touchY);
                break;
            case MotionEvent.ACTION_UP:
                // Worked example: 200 by 200 pieces give a tolerance of hypot(200, 200) / 10,
                // about 28.3 pixels, checked on each axis separately.
                double tolerance = Math.hypot(piece.pieceWidth, piece.pieceHeight) / 10;
                if (Math.abs(piece.getX() - piece.xCoord) <= tolerance && Math.abs(piece.getY() - piece.yCoord) <= tolerance) {
                    piece.setX(piece.xCoord);
                    piece.setY(piece.yCoord);
                    piece.canMove = false;
                    // Re-adding at index 0 puts the locked piece at the bottom of the stacking
                    // order, so loose pieces dragged over it stay on top and get touches first.
                    ViewGroup board = (ViewGroup) piece.getParent();
                    board.removeView(piece);
                    board.addView(piece, 0);
                    // The game is done only when no listed piece can move; every other correct
                    // drop plays the click sound.
                    boolean done = true;
                    for (PuzzlePiece p : pieces)
                        done &= !p.canMove;
                    if (done)
                        win();
                    else
                        MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
                }
                break;
        }
        return true;
    }

    private void onSaveClicked(View view) {
        // After a win a second tap does nothing, so the image is not saved twice.
        if (isCorrect)
            return;
        Drawable drawable = sheet.getDrawable();
        // Only a bitmap-backed drawable is saved; if the image has not loaded yet, saving is
        // skipped, yet the worksheet still counts as done.
        if (drawable instanceof BitmapDrawable)
            MediaStore.Images.Media.insertImage(getContentResolver(), ((BitmapDrawable) drawable).getBitmap(),
                    data.getTitle(), data.getActivity().getText());
        win();
    }

    private void win() {
        // The success sound's name comes from the excellent string resource.
        MethodsUtility.playSound(getApplicationContext(), getResources().getString(R.string.excellent), false);
        isCorrect = true;
    }

    @Override
    public void onPlayingEnd() {
        // Called at the end of any playback, including the instructions; it returns a result only
        // after win.
        if (isCorrect) {
            Intent intent = new Intent();
            // totalScore and index are passed back as received, or -1 when absent, so the caller
            // can tell which node finished.
            intent.putExtra("totalScore", getIntent().getIntExtra("totalScore", -1));
            intent.putExtra("index", getIntent().getIntExtra("index", -1));
            setResult(RESULT_FIRST_USER, intent);
            finish();
        }
    }

    @Override
    public void onPlayingError() {

    }

    @Override
    public void onPlayingStart() {

    }

    /**
     * Retry from the connection warning shown when the puzzle image failed to load.
     */
    @Override
    public void reconnect() {
        // Looks up the warning by its connection tag and removes it before the image is requested
        // again.
        Fragment warning = getSupportFragmentManager().findFragmentByTag("connection");
        if (warning != null)
            getSupportFragmentManager().beginTransaction().remove(warning).commitAllowingStateLoss();
        loadImage();
    }

    @Override
    public LiveData<Resource<ApiResponse>> resetProgress() {
        // Required by the warning listener; this screen offers no progress reset, so there is
        // nothing to observe.
        return null;
    }
}
