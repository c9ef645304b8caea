package app.upstairs.hasanati.data.models.activities;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class ActivityNodeColoring extends ActivityNode implements Parcelable {
    private ColoringModel activity;

    protected ActivityNodeColoring(Parcel in) {
        // Only the activity is read back; every inherited ActivityNode field comes back null after
        // unparcelling.
        activity = in.readParcelable(ColoringModel.class.getClassLoader());
    }

    public static final Creator<ActivityNodeColoring> CREATOR = new Creator<ActivityNodeColoring>() {
        @Override
        public ActivityNodeColoring createFromParcel(Parcel in) {
            return new ActivityNodeColoring(in);
        }

        @Override
        public ActivityNodeColoring[] newArray(int size) {
            return new ActivityNodeColoring[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Read order must match this write order; only the activity is written.
        parcel.writeParcelable(activity, i);
    }
}
