/*
 * Holds one coloring activity entry (id, text, two image URLs, two image ids and their Media) so
 * it can pass between Android components as a Parcel or through Java serialization. Lombok's @Data
 * supplies accessors, equals, hashCode and toString. The Parcel constructor and writeToParcel must
 * handle the fields in the same order.
 */
package app.upstairs.hasanati.data.models.activities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import lombok.Data;

@Data
public class ColoringModel implements Parcelable, Serializable {

    private Long id;
    private String paper_url;
    private String colored_url;
    private String text;
    private Integer image_id;
    private Integer paper_id;
    private Media paper_media;
    private Media image_media;

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them,
     * because reordering either side shifts every later read. Each nullable number starts with a
     * presence byte: 0 means null, otherwise the value follows.
     */
    protected ColoringModel(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        paper_url = in.readString();
        colored_url = in.readString();
        text = in.readString();
        if (in.readByte() == 0) {
            image_id = null;
        } else {
            image_id = in.readInt();
        }
        if (in.readByte() == 0) {
            paper_id = null;
        } else {
            paper_id = in.readInt();
        }
        // Media must itself be Parcelable, and its class loader is passed so these nested objects
        // can be recreated.
        paper_media = in.readParcelable(Media.class.getClassLoader());
        image_media = in.readParcelable(Media.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, id 7 is written as byte 1 and then long 7, while a null id writes only byte
        // 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(paper_url);
        dest.writeString(colored_url);
        dest.writeString(text);
        if (image_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(image_id);
        }
        if (paper_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(paper_id);
        }
        dest.writeParcelable(paper_media, flags);
        dest.writeParcelable(image_media, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to recreate instances and arrays from a Parcel.
     */
    public static final Creator<ColoringModel> CREATOR = new Creator<ColoringModel>() {
        @Override
        public ColoringModel createFromParcel(Parcel in) {
            return new ColoringModel(in);
        }

        @Override
        public ColoringModel[] newArray(int size) {
            return new ColoringModel[size];
        }
    };
}
