/*
 * Score row parceled by hand: a nullable Long and a nullable Integer, each behind a presence byte,
 * then the nested User as its own Parcelable.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import app.upstairs.hasanati.data.models.User;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One user's cumulative score on a course path.
 */
@Data
@NoArgsConstructor
public class AppUserScore implements Parcelable {
    private Long totalScore;
    private Integer app_user_id;
    private User app_user;

    protected AppUserScore(Parcel in) {
        // The field order is fixed as totalScore, app_user_id, app_user, matching writeToParcel;
        // reading out of order shifts every later value.
        totalScore = in.readByte() == 0 ? null : in.readLong();
        app_user_id = in.readByte() == 0 ? null : in.readInt();
        // User's class loader lets the framework find the User class when rebuilding it; a null
        // user written by writeParcelable reads back as null.
        app_user = in.readParcelable(User.class.getClassLoader());
    }

    public static final Creator<AppUserScore> CREATOR = new Creator<AppUserScore>() {
        @Override
        public AppUserScore createFromParcel(Parcel in) {
            return new AppUserScore(in);
        }

        @Override
        public AppUserScore[] newArray(int size) {
            return new AppUserScore[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (totalScore == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(totalScore);
        }
        if (app_user_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(app_user_id);
        }
        // flags are passed down so the nested User is written with the same parceling flags.
        dest.writeParcelable(app_user, flags);
    }
}
