/*
 * Passes a list of user scores through a Parcel as one typed list. Each score is written and
 * rebuilt through AppUserScore's own Parcelable code, so this class adds no framing of its own.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import lombok.Data;

@Data
public class UserMultipleScoreResult implements Parcelable {
    private ArrayList<AppUserScore> scores;

    protected UserMultipleScoreResult(Parcel in) {
        // Uses AppUserScore.CREATOR to rebuild each element; a null list written earlier reads
        // back as null.
        scores = in.createTypedArrayList(AppUserScore.CREATOR);
    }

    public static final Parcelable.Creator<UserMultipleScoreResult> CREATOR = new Parcelable.Creator<UserMultipleScoreResult>() {
        @Override
        public UserMultipleScoreResult createFromParcel(Parcel in) {
            return new UserMultipleScoreResult(in);
        }

        @Override
        public UserMultipleScoreResult[] newArray(int size) {
            return new UserMultipleScoreResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    // Writes the count and then each score, matching createTypedArrayList on read.
    dest.
    writeTypedList(scores);

    }
}
