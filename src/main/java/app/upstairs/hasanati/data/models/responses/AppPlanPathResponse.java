/*
 * Response envelope that carries plan-path results and is parcelled by nesting the results object
 * as its own Parcelable. Only the results field passes through the Parcel. Reading and writing
 * therefore stay one step each.
 */
package app.upstairs.hasanati.data.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
public class AppPlanPathResponse extends ApiResponse implements Parcelable {
    private AppPLanPathResults results;

    protected AppPlanPathResponse(Parcel in) {
        // readParcelable needs the results class's class loader to locate its CREATOR. A null
        // written by writeParcelable comes back as null.
        results = in.readParcelable(AppPLanPathResults.class.getClassLoader());
    }

    public static final Creator<AppPlanPathResponse> CREATOR = new Creator<AppPlanPathResponse>() {
        @Override
        public AppPlanPathResponse createFromParcel(Parcel in) {
            return new AppPlanPathResponse(in);
        }

        @Override
        public AppPlanPathResponse[] newArray(int size) {
            return new AppPlanPathResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Passes the flags through so the nested results are written under the same parcel flags.
        parcel.writeParcelable(results, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
