/*
 * Carries one configuration entry as three strings, label, value and type, which Android can pass
 * between components as a Parcel, with Lombok generating accessors and equality.
 */
package app.upstairs.hasanati.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
@EqualsAndHashCode
public class ConfigurationAppData implements Parcelable {
    private String label;
    private String value;
    private String type;

    protected ConfigurationAppData(Parcel in) {
        // Reads the strings in the same label, value, type order that writeToParcel writes them;
        // changing one side without the other would shift values into the wrong fields.
        label = in.readString();
        value = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(label);
        parcel.writeString(value);
        parcel.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfigurationAppData> CREATOR = new Creator<ConfigurationAppData>() {
        @Override
        public ConfigurationAppData createFromParcel(Parcel in) {
            return new ConfigurationAppData(in);
        }

        @Override
        public ConfigurationAppData[] newArray(int size) {
            return new ConfigurationAppData[size];
        }
    };
}
