/*
 * Course track model holding counts, a score, skills, timestamps and nodes, built either through
 * its constructor or rebuilt from a Parcel through CREATOR. The parcel constructor and
 * writeToParcel share one field order and mark each nullable value with a presence byte, so a
 * change to one must be mirrored in the other. A static helper filters track lists by skill name.
 */
package app.upstairs.hasanati.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString @Setter @Getter @EqualsAndHashCode
public class Track implements Serializable, Parcelable {

  private Long id;
  private String course_code, title;
  private int order;
  private String outcomes;
  private Date created_at, updated_at, deleted_at;
  private int activitiesCount, milestonesCount;
  private Double totalScore;
  private CourseLanguage course_language;
  private ArrayList<Skill> skills;
  private List<TrackNode> nodes;

  /**
   * Builds a new list, in input order, of each track whose skill at index 1 has a name equal to
   * skillName. An empty input gives an empty list, and a track with fewer than two skills makes
   * get throw IndexOutOfBoundsException.
   */
  public static List<Track> getTracksBySkillName(List<Track> tracks, String skillName) {
    List<Track> result = new ArrayList<>();
    for (Track track : tracks) {
      if (track.getSkills().get(1).getName().equals(skillName)) {
        result.add(track);
      }
    }
    return result;
  }

  /**
   * The order, activitiesCount and milestonesCount arguments are boxed but are stored in int
   * fields, so passing null for any of them throws NullPointerException on unboxing.
   */
  public Track(Long id, String course_code, String title, Integer order, String outcomes
          , Date created_at, Date updated_at, Date deleted_at, Integer activitiesCount, Integer milestonesCount, ArrayList<Skill> skills, Double totalScore) {
    this.id = id;
    this.course_code = course_code;
    this.title = title;
    this.order = order;
    this.outcomes = outcomes;
    this.created_at = created_at;
    this.updated_at = updated_at;
    this.deleted_at = deleted_at;
    this.activitiesCount = activitiesCount;
    this.milestonesCount = milestonesCount;
    this.skills = skills;
    this.totalScore = totalScore;

  }

  protected Track(Parcel in) {
    // A presence byte of 0 means the id was null when it was written; a 1 means a long id follows.
    if (in.readByte() == 0) {
      id = null;
    } else {
      id = in.readLong();
    }
    course_code = in.readString();
    title = in.readString();
    order = in.readInt();
    outcomes = in.readString();
    activitiesCount = in.readInt();
    milestonesCount = in.readInt();
    if (in.readByte() == 0) {
      totalScore = null;
    } else {
      totalScore = in.readDouble();
    }
    // Skills are rebuilt with Skill's class loader so that the CREATOR of each element can be
    // found.
    skills = in.readArrayList(Skill.class.getClassLoader());
    // Each date was written as its epoch milliseconds, so it is recreated with new Date from that
    // long.
    if (in.readByte() == 0) {
      created_at = null;
    } else {
      created_at = new Date(in.readLong());
    }
    if (in.readByte() == 0) {
      updated_at = null;
    } else {
      updated_at = new Date(in.readLong());
    }
    if (in.readByte() == 0) {
      deleted_at = null;
    } else {
      deleted_at = new Date(in.readLong());
    }
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A null value gets a 0 byte with nothing after it. A non-null value gets a 1 byte followed by
    // the value, which the parcel constructor checks before it reads.
    if (id == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeLong(id);
    }
    dest.writeString(course_code);
    dest.writeString(title);
    dest.writeInt(order);
    dest.writeString(outcomes);
    dest.writeInt(activitiesCount);
    dest.writeInt(milestonesCount);
    if (totalScore == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeDouble(totalScore);
    }
    dest.writeList(skills);
    if (created_at == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeLong(created_at.getTime());
    }
    if (updated_at == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeLong(updated_at.getTime());
    }
    if (deleted_at == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeLong(deleted_at.getTime());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<Track> CREATOR = new Creator<Track>() {
    @Override
    public Track createFromParcel(Parcel in) {
      return new Track(in);
    }

    @Override
    public Track[] newArray(int size) {
      return new Track[size];
    }
  };
}
