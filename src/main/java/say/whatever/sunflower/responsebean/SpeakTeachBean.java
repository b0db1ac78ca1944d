/*
 * Maps a tutorial-video reply grouped by grade: data holds a list of grade entries, and each entry
 * has a grade name and its albums. Every level also implements Parcelable, so the whole tree can
 * travel in a Parcel, for example inside an Intent or Bundle. Gson fills the annotated fields from
 * JSON, and the Parcel constructors and writeToParcel methods rebuild the same tree field by
 * field. Each class reads its fields back in the order its writeToParcel writes them, so a change
 * to one side needs the same change on the other.
 */
package say.whatever.sunflower.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 口语教程视频相应
 */
public class SpeakTeachBean extends BaseResponseBean implements Parcelable {

    @SerializedName("data")
    public DataEntity data;

    /**
     * Reads back only data, matching writeToParcel, so nothing but data crosses the parcel.
     */
    protected SpeakTeachBean(Parcel in) {
        data = in.readParcelable(DataEntity.class.getClassLoader());
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances from a parcel and to
     * make arrays of them.
     */
    public static final Creator<SpeakTeachBean> CREATOR = new Creator<SpeakTeachBean>() {
        @Override
        public SpeakTeachBean createFromParcel(Parcel in) {
            return new SpeakTeachBean(in);
        }

        @Override
        public SpeakTeachBean[] newArray(int size) {
            return new SpeakTeachBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records data's class name along with its fields, and readParcelable uses
        // that name with the given class loader to find DataEntity's CREATOR. A null data is
        // written as null and read back as null.
        dest.writeParcelable(data, flags);
    }

    public static class DataEntity implements Parcelable {
        @SerializedName("spoken_course_album_list")
        public ArrayList<SpokenCourseAlbumListEntity> spokenCourseAlbumList;

        protected DataEntity(Parcel in) {
            // createTypedArrayList uses the element CREATOR for each entry. A list written as null
            // comes back null, and an empty one comes back empty.
            spokenCourseAlbumList = in.createTypedArrayList(SpokenCourseAlbumListEntity.CREATOR);
        }

        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel in) {
                return new DataEntity(in);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes the size and then each entry's fields, with no class name,
            // which is why the reader must name the element CREATOR.
            dest.writeTypedList(spokenCourseAlbumList);
        }

        public static class SpokenCourseAlbumListEntity implements Parcelable {

            @SerializedName("grade_name")
            public String gradeName;
            @SerializedName("album_list")
            public ArrayList<AlbumListEntity> albumList;

            protected SpokenCourseAlbumListEntity(Parcel in) {
                gradeName = in.readString();
                albumList = in.createTypedArrayList(AlbumListEntity.CREATOR);
            }

            public static final Creator<SpokenCourseAlbumListEntity> CREATOR = new Creator<SpokenCourseAlbumListEntity>() {
                @Override
                public SpokenCourseAlbumListEntity createFromParcel(Parcel in) {
                    return new SpokenCourseAlbumListEntity(in);
                }

                @Override
                public SpokenCourseAlbumListEntity[] newArray(int size) {
                    return new SpokenCourseAlbumListEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(gradeName);
                dest.writeTypedList(albumList);
            }

            public static class AlbumListEntity implements Parcelable {
                @SerializedName("content_cnt")
                public int contentCnt;
                @SerializedName("name")
                public String name;
                /**
                 * tag, gradeName and isTitle have no annotation, so under Gson's default naming
                 * they bind to keys spelled like the fields. All three are still written to and
                 * read from the parcel.
                 */
                public String tag;
                public String gradeName;
                @SerializedName("album_id")
                public int albumId;
                @SerializedName("album_pic_url")
                public String albumPicUrl;
                @SerializedName("learn_cnt")
                public int learnCnt;
                @SerializedName("type")
                public int type;
                public boolean isTitle;

                /**
                 * A public no-argument constructor, so entries can also be built in code, not only
                 * from JSON or a parcel.
                 */
                public AlbumListEntity() {
                }

                protected AlbumListEntity(Parcel in) {
                    contentCnt = in.readInt();
                    name = in.readString();
                    // The read order differs from the declaration order: albumPicUrl comes before
                    // tag and gradeName, exactly as writeToParcel writes them.
                    albumPicUrl = in.readString();
                    tag = in.readString();
                    gradeName = in.readString();
                    albumId = in.readInt();
                    learnCnt = in.readInt();
                    type = in.readInt();
                    // The flag travels as a byte. writeToParcel stores 1 for true and 0 for false,
                    // and any nonzero byte reads back as true.
                    isTitle = in.readByte() != 0;
                }

                public static final Creator<AlbumListEntity> CREATOR = new Creator<AlbumListEntity>() {
                    @Override
                    public AlbumListEntity createFromParcel(Parcel in) {
                        return new AlbumListEntity(in);
                    }

                    @Override
                    public AlbumListEntity[] newArray(int size) {
                        return new AlbumListEntity[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(contentCnt);
                    dest.writeString(name);
                    dest.writeString(albumPicUrl);
                    dest.writeString(tag);
                    dest.writeString(gradeName);
                    dest.writeInt(albumId);
                    dest.writeInt(learnCnt);
                    dest.writeInt(type);
                    dest.writeByte((byte) (isTitle ? 1 : 0));
                }
            }
        }
    }

}
