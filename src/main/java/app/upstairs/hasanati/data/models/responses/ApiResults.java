/*
 * Holds a message and a code string as a Parcelable, so it can be passed between Android
 * components.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class ApiResults implements Parcelable {
    private String message;
    private String code_insecure;

    /**
     * Reads the strings in the same order writeToParcel writes them. Changing either order alone
     * would swap message and code_insecure.
     */
    protected ApiResults(Parcel in) {
        message = in.readString();
        code_insecure = in.readString();
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ApiResults> CREATOR = new Creator<ApiResults>() {
        @Override
        public ApiResults createFromParcel(Parcel in) {
            return new ApiResults(in);
        }

        @Override
        public ApiResults[] newArray(int size) {
            return new ApiResults[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(code_insecure);
    }
}
