/*
 * Represents a named tag that can travel either by Java serialization or as an Android Parcel, and
 * is built from just a name when created locally.
 */
package app.upstairs.hasanati.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
@EqualsAndHashCode
public class AppTag implements Serializable, Parcelable {
    Integer id;
    String name;
    Date created_at;
    Date updated_at;

    public AppTag(String name) {
        this.name = name;
    }

    protected AppTag(Parcel in) {
        // Id is an Integer so it can be null; a leading flag byte of 0 marks that case and no int
        // follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        // Only id and name cross the parcel, so a tag rebuilt here has null created_at and
        // updated_at.
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppTag> CREATOR = new Creator<AppTag>() {
        @Override
        public AppTag createFromParcel(Parcel in) {
            return new AppTag(in);
        }

        @Override
        public AppTag[] newArray(int size) {
            return new AppTag[size];
        }
    };
}
