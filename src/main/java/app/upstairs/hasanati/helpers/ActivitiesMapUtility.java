/*
 * Builds a fixed catalogue of activity descriptors, once with animation drawables and once with
 * still drawables. Each call creates a new array of 14 HasanatiActivity entries and reads the two
 * strings of each entry from the Context's resources, so the text follows the resource
 * configuration in effect at that call. Both arrays give each activity the same first argument,
 * ActivityType and strings. They differ only in the drawable and in the order of their last two
 * entries.
 */
package app.upstairs.hasanati.helpers;

import android.content.Context;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.HasanatiActivity;
import app.upstairs.hasanati.data.models.enums.ActivityType;

public class ActivitiesMapUtility {
    /**
     * Returns 14 entries, and their order matters to any caller that indexes the array: here the
     * worksheet entry is at index 12 and the who-am-i entry at index 13. Two pairs share a first
     * argument. The recite and videos entries both pass "Video", and the puzzle and worksheet
     * entries both pass "Puzzle" with ActivityType.coloring, so only the type string, drawable and
     * title tell each pair apart.
     */
    public static HasanatiActivity[] getHasActivitiesWithAnim(Context context) {
        // A fresh array is built on every call, so a caller may reorder or change it without
        // affecting later calls. The cost is 28 resource string reads per call, two for each of
        // the 14 entries.
        return new HasanatiActivity[]{
                new HasanatiActivity("Video", ActivityType.slider3d, context.getResources().getString(R.string.recite_type), R.drawable.recite_activity_animation,context.getResources().getString(R.string.recite)),
                new HasanatiActivity("Story", ActivityType.slider3d, context.getResources().getString(R.string.story_type),
                        R.drawable.story_activity_animation,context.getResources().getString(R.string.story)),
                new HasanatiActivity("Duaa", ActivityType.slider3d, context.getResources().getString(R.string.duaa_type), R.drawable.duaa_activity_animation,context.getResources().getString(R.string.duaa)),
                new HasanatiActivity("Ayah", ActivityType.slider3d, context.getResources().getString(R.string.ayah_type), R.drawable.ayat_activity_animation,context.getResources().getString(R.string.quraan)),
                new HasanatiActivity("Mcq", ActivityType.mcq, context.getResources().getString(R.string.mcq_type), R.drawable.mcq_activity_animation,context.getResources().getString(R.string.mcq)),
                new HasanatiActivity("Video", ActivityType.slider3d, context.getResources().getString(R.string.video_type), R.drawable.video_activity_animation,context.getResources().getString(R.string.videos)),
                new HasanatiActivity("Mission", ActivityType.slider3d, context.getResources().getString(R.string.mission_type), R.drawable.mission_activity_animation,context.getResources().getString(R.string.mission)),
                new HasanatiActivity("Matching", ActivityType.matching, context.getResources().getString(R.string.matching_type), R.drawable.matching_activity_animation,context.getResources().getString(R.string.matching)),
                new HasanatiActivity("TrueOrFalse", ActivityType.trueOrFalse, context.getResources().getString(R.string.tof_type), R.drawable.tof_activity_animation,context.getResources().getString(R.string.tof)),
                new HasanatiActivity("Hadis", ActivityType.slider3d, context.getResources().getString(R.string.hadith_type), R.drawable.hadith_activity_animation,context.getResources().getString(R.string.hadith)),
                new HasanatiActivity("FillTheBlanks", ActivityType.fillInBlanks, context.getResources().getString(R.string.fill_type), R.drawable.fill_the_blanks_activity_animation,context.getResources().getString(R.string.fill_blanks)),
                new HasanatiActivity("Puzzle", ActivityType.coloring, context.getResources().getString(R.string.puzzle_type), R.drawable.draw_activity_animation,context.getResources().getString(R.string.puzzle)),
                new HasanatiActivity("Puzzle", ActivityType.coloring, context.getResources().getString(R.string.worksheet_type), R.drawable.worksheet_activity_animation,context.getResources().getString(R.string.worksheet)),
                new HasanatiActivity("WhoAmI", ActivityType.quickQuestion, context.getResources().getString(R.string.who_am_i_type), R.drawable.guess_activity_animation,context.getResources().getString(R.string.who_am_i))
        };
    }

    /**
     * Mirrors getHasActivitiesWithAnim with still drawables in place of the animation drawables.
     * Here the who-am-i entry is at index 12 and worksheet at index 13, so matching the two arrays
     * by position pairs different activities at those two indices.
     */
    public static HasanatiActivity[] getHasActivitiesWithoutAnim(Context context) {

        // Every entry uses the same type and title strings as its counterpart in the animated
        // list. Matching by those strings, not by position, therefore finds the same activity in
        // both arrays.
        return new HasanatiActivity[]{
                new HasanatiActivity("Video", ActivityType.slider3d, context.getResources().getString(R.string.recite_type), R.drawable.act_repeat_quraan_1,context.getResources().getString(R.string.recite)),
                new HasanatiActivity("Story", ActivityType.slider3d, context.getResources().getString(R.string.story_type),
                        R.drawable.anim_story_3,context.getResources().getString(R.string.story)),
                new HasanatiActivity("Duaa", ActivityType.slider3d, context.getResources().getString(R.string.duaa_type), R.drawable.duaa2,context.getResources().getString(R.string.duaa)),
                new HasanatiActivity("Ayah", ActivityType.slider3d, context.getResources().getString(R.string.ayah_type), R.drawable.ayat1,context.getResources().getString(R.string.quraan)),
                new HasanatiActivity("Mcq", ActivityType.mcq, context.getResources().getString(R.string.mcq_type), R.drawable.mcq4,context.getResources().getString(R.string.mcq)),
                new HasanatiActivity("Video", ActivityType.slider3d, context.getResources().getString(R.string.video_type), R.drawable.blink,context.getResources().getString(R.string.videos)),
                new HasanatiActivity("Mission", ActivityType.slider3d, context.getResources().getString(R.string.mission_type), R.drawable.mission,context.getResources().getString(R.string.mission)),
                new HasanatiActivity("Matching", ActivityType.matching, context.getResources().getString(R.string.matching_type), R.drawable.match2,context.getResources().getString(R.string.matching)),
                new HasanatiActivity("TrueOrFalse", ActivityType.trueOrFalse, context.getResources().getString(R.string.tof_type), R.drawable.torf3,context.getResources().getString(R.string.tof)),
                new HasanatiActivity("Hadis", ActivityType.slider3d, context.getResources().getString(R.string.hadith_type), R.drawable.hadith1,context.getResources().getString(R.string.hadith)),
                new HasanatiActivity("FillTheBlanks", ActivityType.fillInBlanks, context.getResources().getString(R.string.fill_type), R.drawable.fillblank1,context.getResources().getString(R.string.fill_blanks)),
                new HasanatiActivity("Puzzle", ActivityType.coloring, context.getResources().getString(R.string.puzzle_type), R.drawable.draw2,context.getResources().getString(R.string.puzzle)),
                new HasanatiActivity("WhoAmI", ActivityType.quickQuestion, context.getResources().getString(R.string.who_am_i_type), R.drawable.guess1,context.getResources().getString(R.string.who_am_i)),
                new HasanatiActivity("Puzzle", ActivityType.coloring, context.getResources().getString(R.string.worksheet_type), R.drawable.anim_handcraft_1,context.getResources().getString(R.string.worksheet))
        };
    }
}
