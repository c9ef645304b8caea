/*
 * Plays each kind of screen in track 101 through the player and checks the score each one records.
 * Pages are opened with open(n), and the screens are driven with clicks, keypad taps, typed text,
 * drag events and touch sequences. Every test then calls onPlayingEnd, after which sent(id) reads
 * the recorded score: 1 for viewing screens, 2 or 3 for the rest. Helpers find children by text or
 * tag, check the contrast of a tile's text against its background, and drag puzzle pieces. Wrong
 * answers are expected to show a dialog tagged "wrong" before the right answer is given.
 */
package app.upstairs.hasanati.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.media3.common.Player;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;

import java.util.ArrayList;
import java.util.List;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.activities.ActivityNodeSlider;
import app.upstairs.hasanati.services.AudioService;
import app.upstairs.hasanati.services.VideoService;
import app.upstairs.hasanati.ui.activities.hasanatiActivities.AyahActivity;
import app.upstairs.hasanati.ui.activities.hasanatiActivities.DuaaActivity;
import app.upstairs.hasanati.ui.activities.hasanatiActivities.FillTheBlanksActivity;
import app.upstairs.hasanati.ui.activities.hasanatiActivities.HadisActivity;
import app.upstairs.hasanati.ui.activities.hasanatiActivities.MatchingActivity;
import app.upstairs.hasanati.ui.activities.hasanatiActivities.McqActivity;
import app.upstairs.hasanati.ui.activities.hasanatiActivities.MissionActivity;
import app.upstairs.hasanati.ui.activities.hasanatiActivities.PuzzleActivity;
import app.upstairs.hasanati.ui.activities.hasanatiActivities.StoryActivity;
import app.upstairs.hasanati.ui.activities.hasanatiActivities.TrueOrFalseActivity;
import app.upstairs.hasanati.ui.activities.hasanatiActivities.VideoActivity;
import app.upstairs.hasanati.ui.activities.hasanatiActivities.WhoAmIActivity;
import app.upstairs.hasanati.utilities.PuzzlePiece;

/**
 * Each activity type of track 101, opened from the player, played to its end (with a wrong answer first where the
 * screen checks answers); its result is sent. A sound's end is reported as the player reports it.
 */
public class ScreensTest extends LessonTest {

    /**
     * Clicks the first direct child TextView whose text matches exactly. Nested groups are not
     * searched, and an AssertionError names any text not found.
     */
    private static void tap(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().equals(text)) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Finds a direct child whose tag equals the boxed int, so a tag of any other type never
     * matches. Every child in the group must carry a tag.
     */
    private static View tagged(ViewGroup group, int tag) {
        for (int i = 0; i < group.getChildCount(); i++) if (group.getChildAt(i).getTag().equals(tag)) return group.getChildAt(i);
        throw new AssertionError("no tile " + tag);
    }

    /** The tile's text reads on its colour, or on its picture's middle: a contrast of 4.5 or more. */
    private static boolean readable(View tile) {
        Drawable back = tile.getBackground();
        Bitmap box = back instanceof BitmapDrawable ? ((BitmapDrawable) back).getBitmap() : null;
        // A background that is not a bitmap must be a ColorDrawable, or the cast fails. For a
        // bitmap, the centre pixel is sampled: a 200×100 image is read at (100, 50).
        int colour = box == null ? ((ColorDrawable) back).getColor() : box.getPixel(box.getWidth() / 2, box.getHeight() / 2);
        // calculateContrast throws for a translucent background, so a see-through tile colour
        // fails here instead of passing.
        return ColorUtils.calculateContrast(((TextView) tile).getCurrentTextColor(), colour) >= 4.5;
    }

    @Test
    public void mcq() {
        signIn();
        startPlayer(0);
        McqActivity mcq = open(4);
        ViewGroup tiles = mcq.findViewById(R.id.thirdLayer);
        View next = mcq.findViewById(R.id.btn_next);
        // Every MCQ tile must be readable before any answer is given.
        for (int i = 0; i < tiles.getChildCount(); i++) assertTrue(readable(tiles.getChildAt(i)));
        // ٣ is the wrong choice and ٥ the accepted one; the MCQ records 3.
        tap(tiles, "٣");
        next.performClick();
        assertTrue(shows(mcq, "wrong"));
        // the tiles are built again, with colours drawn again
        for (int i = 0; i < tiles.getChildCount(); i++) assertTrue(readable(tiles.getChildAt(i)));
        tap(tiles, "٥");
        next.performClick();
        // The result is sent when the closing sound ends, so its end is reported here.
        mcq.onPlayingEnd();
        assertEquals(3, sent(10105), 0);
    }

    /**
     * Answers false and then true. The statement must be judged true, and that is worth 3 for node
     * 10109.
     */
    @Test
    public void trueOrFalse() {
        signIn();
        startPlayer(0);
        TrueOrFalseActivity tof = open(8);
        assertEquals("الصلاة عماد الدين", text(tof, R.id.tof_question_tv));
        View yes = tof.findViewById(R.id.true_frame), no = tof.findViewById(R.id.false_frame), next = tof.findViewById(R.id.btn_next);
        no.performClick();
        next.performClick();
        assertTrue(shows(tof, "wrong"));
        yes.performClick();
        next.performClick();
        tof.onPlayingEnd();
        assertEquals(3, sent(10109), 0);
    }

    @Test
    public void whoAmI() {
        signIn();
        startPlayer(0);
        WhoAmIActivity who = open(13);
        ViewGroup keys = who.findViewById(R.id.keypad);
        View write = who.findViewById(R.id.writeBtn), answer = who.findViewById(R.id.answer_et), clear = who.findViewById(R.id.clear_image),
                submit = who.findViewById(R.id.submit), next = who.findViewById(R.id.btn_next);
        // Four keypad letters are tapped and submitted; this answer is then judged wrong.
        for (String letter : new String[]{"د", "ج", "س", "م"}) tap(keys, letter);
        write.performClick();
        // After write, the answer box, submit, clear and next must all be visible.
        assertOnScreen(answer, submit, clear, next);
        submit.performClick();
        assertOnScreen(write, next);
        next.performClick();
        assertTrue(shows(who, "wrong"));
        write.performClick();
        // Four clears remove the four tapped letters before the right word is typed.
        for (int i = 0; i < 4; i++) clear.performClick();
        // The word is committed through an input connection, the way a soft keyboard would, rather
        // than through setText.
        answer.onCreateInputConnection(new EditorInfo()).commitText("مسجد", 1);
        submit.performClick();
        next.performClick();
        who.onPlayingEnd();
        assertEquals(3, sent(10114), 0);
    }

    /**
     * The story needs no input; its end alone records 1 for node 10102.
     */
    @Test
    public void story() {
        signIn();
        startPlayer(0);
        StoryActivity story = open(1);
        story.onPlayingEnd();
        assertEquals(1, sent(10102), 0);
    }

    /** Recite and video share the screen; a stream that can't be played (as here) is replaced by the fallback video. */
    @Test
    public void reciteAndVideo() {
        signIn();
        startPlayer(0);
        VideoActivity recite = open(0);
        // The shared video player must end up on the fallback stream, checked by its address
        // prefix.
        await(() -> playing().startsWith("https://media-cdn.example/"));
        recite.onPlayingEnd();
        assertEquals(1, sent(10101), 0);
        // Page 5 opens the same VideoActivity class, as a plain video.
        VideoActivity video = open(5);
        video.onPlayingEnd();
        assertEquals(1, sent(10106), 0);
    }

    /**
     * Reads the URI of the current media item held by the shared VideoService player.
     */
    private static String playing() {
        Player player = VideoService.getSharedInstance(RuntimeEnvironment.getApplication()).getPlayerView().getPlayer();
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void missionAsksTheParentPin() {
        signIn();
        startPlayer(0);
        // The parent code is saved before the mission opens, so the PIN dialog has a code to check
        // against.
        prefs().saveParentSettingsCode("1234");
        MissionActivity mission = open(6);
        mission.findViewById(R.id.first_pt).performClick();
        assertEquals("رتب سريرك بعد الاستيقاظ", text(mission, R.id.mission_text));
        mission.findViewById(R.id.second_pt).performClick();
        mission.findViewById(R.id.goal_pt).performClick();
        assertEquals("الهدف: أن تكون عونا لأهلك", text(mission, R.id.goal_tv));
        mission.findViewById(R.id.mission_done).performClick();
        assertTrue(shows(mission, "pinMissionDialog"));
        // A wrong code leaves the mission open.
        pin(mission, "9999");
        assertFalse(mission.isFinishing());
        pin(mission, "1234");
        assertEquals(2, sent(10107), 0);
        // the earned stars' sound ends in the player, with the mission screen gone
        AudioService.getSharedInstance(RuntimeEnvironment.getApplication()).onPlaybackStateChanged(Player.STATE_ENDED);
    }

    /**
     * Puts one digit in each of the four boxes. The right code is accepted without any confirm
     * click, since the score is checked right after.
     */
    private static void pin(MissionActivity mission, String code) {
        int[] boxes = {R.id.first_pin, R.id.second_pin, R.id.third_pin, R.id.fourth_pin};
        for (int i = 0; i < 4; i++) ((EditText) mission.findViewById(boxes[i])).setText(code.substring(i, i + 1));
    }

    @Test
    public void hadith() {
        signIn();
        startPlayer(0);
        HadisActivity hadith = open(9);
        View question = hadith.findViewById(R.id.question_image);
        assertOnScreen(hadith.findViewById(R.id.hadis_tv), hadith.findViewById(R.id.audio_image), question);
        // The question is asked first, then the audio is played, and then its end is reported.
        question.performClick();
        hadith.findViewById(R.id.audio_frame).performClick();
        hadith.onPlayingEnd();
        // An always-true condition lets queued main-thread work run before next is pressed.
        await(() -> true);
        hadith.findViewById(R.id.btn_next).performClick();
        // Next alone does not finish the screen; only the question's sound ending after it records
        // 1.
        assertFalse(hadith.isFinishing());
        question.performClick();
        hadith.onPlayingEnd();
        assertEquals(1, sent(10110), 0);
    }

    @Test
    public void duaa() {
        signIn();
        startPlayer(0);
        DuaaActivity duaa = open(2);
        duaa.findViewById(R.id.audio_frame).performClick();
        // After five 750 ms steps, the last word shown is الله.
        idleFor(5 * 750);
        assertEquals("الله", text(duaa, R.id.duaa_text));
        duaa.findViewById(R.id.btn_next).performClick();
        assertOnScreen(duaa.findViewById(R.id.question_image));
        duaa.findViewById(R.id.question_image).performClick();
        duaa.onPlayingEnd();
        assertEquals(1, sent(10103), 0);
    }

    @Test
    public void duaaOfOneWord() {
        signIn();
        startPlayer(0);
        // The intent is edited before the screen is created, so the duaa is built from the changed
        // slide.
        DuaaActivity duaa = open(2, intent -> {
            ActivityNodeSlider node = (ActivityNodeSlider) intent.getSerializableExtra("data");
            // Slide 1 is changed to a single word, so a single 750 ms step must show it whole.
            node.getActivity().getSlides()[1].setText("آمين");
            intent.putExtra("data", node);
        });
        duaa.findViewById(R.id.audio_frame).performClick();
        idleFor(750);
        assertEquals("آمين", text(duaa, R.id.duaa_text));
    }

    @Test
    public void ayah() {
        signIn();
        startPlayer(0);
        AyahActivity ayah = open(3);
        assertEquals("قل هو الله أحد", text(ayah, R.id.ayah_tv));
        View hand = ayah.findViewById(R.id.drag_hand);
        // Starting and ending a drag on the hand, with no drop, is enough to move on to next.
        hand.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).build());
        hand.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).build());
        ayah.findViewById(R.id.btn_next).performClick();
        assertOnScreen(ayah.findViewById(R.id.question_image));
        ayah.findViewById(R.id.question_image).performClick();
        ayah.onPlayingEnd();
        assertEquals(1, sent(10104), 0);
    }

    @Test
    public void matching() {
        signIn();
        startPlayer(0);
        MatchingActivity matching = open(7);
        ViewGroup left = matching.findViewById(R.id.secondLayer), right = matching.findViewById(R.id.thirdLayer);
        assertTrue(readable(tagged(left, 0)));
        // Left 0 goes to right 1, 1 to 0 and 2 to 2. Only pair 2 is right, so just tiles 0 and 1
        // are paired again below.
        int[] wrong = {1, 0, 2};
        for (int i = 0; i < 3; i++) {
            tagged(left, i).performClick();
            tagged(right, wrong[i]).performClick();
            // The left tile must stay readable in its paired colour.
            assertTrue(readable(tagged(left, i)));
        }
        matching.findViewById(R.id.btn_next).performClick();
        assertTrue(shows(matching, "wrong"));
        for (int i = 0; i < 2; i++) {
            tagged(left, i).performClick();
            tagged(right, i).performClick();
        }
        matching.findViewById(R.id.btn_next).performClick();
        matching.onPlayingEnd();
        assertEquals(3, sent(10108), 0);
    }

    @Test
    public void fillTheBlanks() {
        signIn();
        startPlayer(0);
        FillTheBlanksActivity fill = open(10);
        ViewGroup words = fill.findViewById(R.id.answers_layout);
        assertTrue(readable(words.getChildAt(0)));
        // Two wrong words are placed before الصلاة is chosen.
        tap(words, "الصوم");
        tap(words, "الدين");
        fill.findViewById(R.id.btn_next).performClick();
        assertTrue(shows(fill, "wrong"));
        tap(words, "الصلاة");
        fill.findViewById(R.id.btn_next).performClick();
        fill.onPlayingEnd();
        assertEquals(3, sent(10111), 0);
    }

    @Test
    public void puzzle() {
        signIn();
        startPlayer(0);
        PuzzleActivity puzzle = open(11);
        ViewGroup board = puzzle.findViewById(R.id.layout);
        // Picasso hands its images over in batches, 200 ms apart
        await(() -> {
            idleFor(200);
            // Waits in 200 ms steps until all nine pieces are on the board.
            return board.getChildCount() == 9;
        });
        List<PuzzlePiece> pieces = new ArrayList<>();
        for (int i = 0; i < 9; i++) pieces.add((PuzzlePiece) board.getChildAt(i));
        // Piece 0 is moved one piece width away from its own place, so it must stay movable.
        drag(pieces.get(0), pieces.get(0).xCoord + pieces.get(0).pieceWidth, pieces.get(0).yCoord);
        assertTrue(pieces.get(0).canMove);
        // Dropping each piece on its own coordinates places all nine, and the puzzle then records
        // 2.
        for (PuzzlePiece piece : pieces) drag(piece, piece.xCoord, piece.yCoord);
        puzzle.onPlayingEnd();
        assertEquals(2, sent(10112), 0);
    }

    /**
     * Sends down at the piece's current position, then move and up at the target, all with the
     * same timestamp, as one quick drag.
     */
    private static void drag(View piece, float x, float y) {
        long now = SystemClock.uptimeMillis();
        piece.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, piece.getX(), piece.getY(), 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Page 12 opens PuzzleActivity as a worksheet: the puzzle board is hidden and saving the
     * picture is the action that leads to the result of 2.
     */
    @Test
    public void worksheet() {
        signIn();
        startPlayer(0);
        PuzzleActivity worksheet = open(12);
        assertEquals(View.GONE, worksheet.findViewById(R.id.puzzle_layout).getVisibility());
        assertEquals("لون المسجد", text(worksheet, R.id.act_title));
        worksheet.findViewById(R.id.save_image).performClick();
        worksheet.onPlayingEnd();
        assertEquals(2, sent(10113), 0);
    }
}
