/*
 * Describes a course language by id, two codes, an English name and a native name, for both Gson
 * parsing and Parcel transfer. Lombok supplies an empty constructor and an all-fields constructor
 * taking id, alpha3, alpha2, english and native_language in that order.
 */
package app.upstairs.hasanati.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
public class CourseLanguage implements Parcelable {
    private Integer id;
    private String alpha3;
    private String alpha2;
    private String english;
    /**
     * The JSON key is native, a Java keyword, so the field takes another name and SerializedName
     * maps the key back onto it.
     */
    @Expose
    @SerializedName("native")
    private String native_language;


    protected CourseLanguage(Parcel in) {
        // A flag byte guards the nullable Integer id: 0 means null and no int follows, 1 means the
        // int comes next.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        alpha3 = in.readString();
        alpha2 = in.readString();
        english = in.readString();
        native_language = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(alpha3);
        dest.writeString(alpha2);
        dest.writeString(english);
        dest.writeString(native_language);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CourseLanguage> CREATOR = new Creator<CourseLanguage>() {
        @Override
        public CourseLanguage createFromParcel(Parcel in) {
            return new CourseLanguage(in);
        }

        @Override
        public CourseLanguage[] newArray(int size) {
            return new CourseLanguage[size];
        }
    };
}
