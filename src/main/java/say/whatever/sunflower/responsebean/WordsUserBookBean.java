/*
 * Carries one word book's summary from a server response: its id, name and image URL, an
 * is_add_book flag, a stage start id and stage count, and the user's finished stage and word
 * counts. Gson fills the fields through the SerializedName keys. The bean travels between Android
 * components as a Parcelable, and the outer bean delegates all parcel work to the nested
 * DataEntity.
 */
package say.whatever.sunflower.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WordsUserBookBean extends BaseResponseBean implements Parcelable{

    @SerializedName("data")
    public DataEntity data;

    /**
     * Restores only data; a data written as null by writeToParcel reads back as null.
     */
    protected WordsUserBookBean(Parcel in) {
        data = in.readParcelable(DataEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    public static class DataEntity implements Parcelable {
        @SerializedName("is_add_book")
        public int isAddBook;

        @SerializedName("book_id")
        public int bookId;

        @SerializedName("name")
        public String name;

        @SerializedName("stage_start_id")
        public int stageStartId;

        @SerializedName("stage_cnt")
        public int stageCnt;

        @SerializedName("user_finish_stage_cnt")
        public int userFinishStageCnt;

        @SerializedName("word_cnt")
        public int wordCnt;

        @SerializedName("user_finish_word_cnt")
        public int userFinishWordCnt;
        @SerializedName("img_url")
        public String imgUrl;

        /**
         * Lets code create an empty entry, with ints at 0 and strings null, without a parcel or
         * JSON.
         */
        public DataEntity() {
        }

        /**
         * Reads the nine fields in declaration order, which writeToParcel also follows. With seven
         * ints and two strings interleaved, a field added on one side only shifts every later
         * read.
         */
        protected DataEntity(Parcel in) {
            isAddBook = in.readInt();
            bookId = in.readInt();
            name = in.readString();
            stageStartId = in.readInt();
            stageCnt = in.readInt();
            userFinishStageCnt = in.readInt();
            wordCnt = in.readInt();
            userFinishWordCnt = in.readInt();
            imgUrl = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the reading constructor above; keep both in step.
            dest.writeInt(isAddBook);
            dest.writeInt(bookId);
            dest.writeString(name);
            dest.writeInt(stageStartId);
            dest.writeInt(stageCnt);
            dest.writeInt(userFinishStageCnt);
            dest.writeInt(wordCnt);
            dest.writeInt(userFinishWordCnt);
            dest.writeString(imgUrl);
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
    }

    /**
     * Rebuilds the bean through the protected constructor, which reads only the data entry.
     */
    public static final Creator<WordsUserBookBean> CREATOR = new Creator<WordsUserBookBean>() {
        @Override
        public WordsUserBookBean createFromParcel(Parcel in) {
            return new WordsUserBookBean(in);
        }

        @Override
        public WordsUserBookBean[] newArray(int size) {
            return new WordsUserBookBean[size];
        }
    };
}
