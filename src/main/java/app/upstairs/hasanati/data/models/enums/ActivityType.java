/*
 * Lists the kinds of activity the app can present, each constant passing its own name as its code.
 */
package app.upstairs.hasanati.data.models.enums;

public enum ActivityType {
    /**
     * Since the code argument is discarded, mapping a code back to a constant depends on it
     * matching the constant name exactly.
     */
    richText("richText"), slider3d("slider3d"), dialog("dialog"), grouping("grouping"), fillInBlanks("fillInBlanks"), imageSorting("imageSorting"), imageMap("imageMap"), audioRecognition("audioRecognition"), trueOrFalse("trueOrFalse"), mcq("mcq"), matching("matching"), quickQuestion("quickQuestion"), coloring("coloring");

    // The code is accepted but not stored
    ActivityType(String code) {}
}
