/*
 * A skill with an id and a name, filled by Gson from JSON and passed between Android components as
 * a Parcelable. The parcel constructor and writeToParcel share one layout: the int id, then the
 * name string.
 */
package app.upstairs.hasanati.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter @Setter @ToString @EqualsAndHashCode
public class Skill implements Parcelable {

    /**
     * Gson maps the JSON key "id" onto this field, so the Java field name never appears in the
     * JSON.
     */
    @SerializedName("id")
    private int skill_id;
    private String name;


    public Skill(int skill_id, String name) {
        this.skill_id = skill_id;
        this.name = name;
    }

    /**
     * Reads must follow the order writeToParcel uses, the int id first and then the name, or the
     * values come back mixed up.
     */
    protected Skill(Parcel in) {
        skill_id = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(skill_id);
        parcel.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Skill> CREATOR = new Creator<Skill>() {
        @Override
        public Skill createFromParcel(Parcel in) {
            return new Skill(in);
        }

        @Override
        public Skill[] newArray(int size) {
            return new Skill[size];
        }
    };
}
