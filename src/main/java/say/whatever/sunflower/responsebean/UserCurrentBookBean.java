/*
 * Holds the parsed current-book response. Unlike the sibling beans it does not extend
 * BaseResponseBean and declares retCode and errMsg itself, next to data. data carries the book's
 * ids, counts, name and image URL, plus the user's finished stage and word counts.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

public class UserCurrentBookBean {

    @SerializedName("data")
    public DataEntity data;
    @SerializedName("retCode")
    public int        retCode;
    @SerializedName("errMsg")
    public String     errMsg;

    public static class DataEntity {

        /**
         * An int rather than a boolean, matching the same key in WordsSelectBean's BookListEntity.
         */
        @SerializedName("is_add_book")
        public int    isAddBook;
        @SerializedName("word_cnt")
        public int    wordCnt;
        @SerializedName("stage_cnt")
        public int    stageCnt;
        @SerializedName("stage_start_id")
        public int    stageStartId;
        @SerializedName("book_id")
        public int    bookId;
        @SerializedName("name")
        public String name;
        @SerializedName("img_url")
        public String imgUrl;
        @SerializedName("user_finish_stage_cnt")
        public int    userFinishStageCnt;
        @SerializedName("user_finish_word_cnt")
        public int    userFinishWordCnt;
    }
}
