/*
 * Media moves between screens either as a Parcel, written by hand here, or through Java
 * serialization; Lombok supplies the accessors and the no-arg constructor.
 */
package app.upstairs.hasanati.data.models.activities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Media file (image, audio, video or PDF); playlist_url is the streaming playlist of a video.
 */
@Data
@NoArgsConstructor
public class Media implements Parcelable, Serializable {
    private Integer id;
    private String url;
    private String playlist_url;

    protected Media(Parcel in) {
        // A leading 0 byte marks a null id, because writeInt cannot carry null; the read order
        // must mirror writeToParcel exactly.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        url = in.readString();
        playlist_url = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild Media objects and arrays
     * from a Parcel.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(url);
        dest.writeString(playlist_url);
    }
}
