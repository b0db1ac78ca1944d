package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 口语情况
 */
public class SpeakSituationBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {
        /**
         * Unlike SpeakTeachBean, this list holds album entries directly, with no grade level in
         * between; it is null when the key is absent.
         */
        @SerializedName("spoken_course_album_list")
        public List<SpokenCourseAlbumListEntity> spokenCourseAlbumList;

        public static class SpokenCourseAlbumListEntity {

            @SerializedName("album_id")
            public int albumId;
            @SerializedName("type")
            public int type;
            @SerializedName("name")
            public String name;
            @SerializedName("album_pic_url")
            public String albumPicUrl;
            @SerializedName("learn_cnt")
            public int learnCnt;
            @SerializedName("content_cnt")
            public int contentCnt;
        }
    }
}
