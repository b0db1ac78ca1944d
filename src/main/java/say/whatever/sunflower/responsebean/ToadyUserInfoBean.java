package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

/**
 * Today's targets and progress (user/user_today_target[_v2]): spoken practice in seconds, and
 * word stages with the current word book.
 */
public class ToadyUserInfoBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        @SerializedName("spoken_course")
        public SpokenCourseEntity spokenCourse;
        @SerializedName("word")
        public WordEntity word;

        public static class SpokenCourseEntity {
            @SerializedName("target_time")
            public int targetTime;
            @SerializedName("finish_time")
            public int finishTime;
        }

        public static class WordEntity {
            @SerializedName("target_stage_cnt")
            public int targetStageCnt;
            @SerializedName("finish_stage_cnt")
            public int finishStageCnt;
            /**
             * Empty when the user has not chosen a word book.
             */
            @SerializedName("word_book_name")
            public String wordBookName;
            /**
             * Same fields as the current-book reply (user_finish_word_cnt, book_id, ...).
             */
            @SerializedName("current_word_book_info")
            public UserCurrentBookBean.DataEntity currentWordBookInfo;
        }
    }
}
