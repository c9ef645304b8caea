/*
 * Grades a finished path node; Gson reads and writes each constant as its lowercase
 * SerializedName.
 */
package app.upstairs.hasanati.data.models.enums;

import com.google.gson.annotations.SerializedName;

public enum NodeResult {
    @SerializedName("correct")
    correct,
    @SerializedName("incorrect")
    incorrect,
    @SerializedName("halfcorrect")
    halfcorrect
};
