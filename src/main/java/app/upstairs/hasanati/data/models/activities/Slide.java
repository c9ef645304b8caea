/*
 * Holds one slide's content (ids, URLs, text, autoplay and template numbers, a link and three
 * nested Media objects) so it can be passed between Android components. Lombok supplies the
 * accessors, equals/hashCode and both constructors. Parcelling is hand-written: writeToParcel
 * emits the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. The class is also Serializable, which gives a second way to pass
 * it.
 */
package app.upstairs.hasanati.data.models.activities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Slide implements Parcelable, Serializable {
    private Long id;
    private Integer slider3d_id;
    private String video_url;
    private String image_url;
    private String text;
    private String audio_file;
    private Integer autoplay;
    private Integer template;
    private Integer image_id;

    private Integer audio_id;
    private Integer video_id;
    private String link;
    private Media image;
    private Media audio;
    private Media video;

    /**
     * Must read fields in exactly the order writeToParcel writes them; a field added or moved on
     * one side only shifts every later read. Each boxed number is preceded by a marker byte: 0
     * restores null, and any other value means the number follows.
     */
    protected Slide(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        if (in.readByte() == 0) {
            slider3d_id = null;
        } else {
            slider3d_id = in.readInt();
        }
        // Strings carry no marker byte because Parcel's string methods already encode null.
        video_url = in.readString();
        image_url = in.readString();
        text = in.readString();
        audio_file = in.readString();
        if (in.readByte() == 0) {
            autoplay = null;
        } else {
            autoplay = in.readInt();
        }
        if (in.readByte() == 0) {
            template = null;
        } else {
            template = in.readInt();
        }
        if (in.readByte() == 0) {
            image_id = null;
        } else {
            image_id = in.readInt();
        }
        if (in.readByte() == 0) {
            audio_id = null;
        } else {
            audio_id = in.readInt();
        }
        if (in.readByte() == 0) {
            video_id = null;
        } else {
            video_id = in.readInt();
        }
        link = in.readString();
        // Media's class loader lets the nested objects be rebuilt; a null written by
        // writeParcelable is read back as null.
        image = in.readParcelable(Media.class.getClassLoader());
        audio = in.readParcelable(Media.class.getClassLoader());
        video = in.readParcelable(Media.class.getClassLoader());
    }

    /**
     * Android looks up this static field to rebuild Slide objects and typed Slide arrays from a
     * Parcel.
     */
    public static final Creator<Slide> CREATOR = new Creator<Slide>() {
        @Override
        public Slide createFromParcel(Parcel in) {
            return new Slide(in);
        }

        @Override
        public Slide[] newArray(int size) {
            return new Slide[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * For example, id = 5 and slider3d_id = null write byte 1, long 5, then byte 0, and the next
     * value written is video_url.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        if (slider3d_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(slider3d_id);
        }
        dest.writeString(video_url);
        dest.writeString(image_url);
        dest.writeString(text);
        dest.writeString(audio_file);
        if (autoplay == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(autoplay);
        }
        if (template == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(template);
        }
        if (image_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(image_id);
        }
        if (audio_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(audio_id);
        }
        if (video_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(video_id);
        }
        dest.writeString(link);
        // The same flags are passed on so that each nested Media is written under the caller's
        // flags.
        dest.writeParcelable(image, flags);
        dest.writeParcelable(audio, flags);
        dest.writeParcelable(video, flags);
    }


}
