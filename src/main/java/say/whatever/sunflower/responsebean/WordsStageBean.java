/*
 * Carries a server response that lists word stages. Gson fills it through the SerializedName keys,
 * and it travels between Android components as a Parcelable. Parceling nests top-down: the bean
 * writes its data entry, the data entry writes its stage list as a typed list, and each stage
 * writes its own fields, including its nested score entry. Reading goes back through each level's
 * CREATOR in the same order. Every reading constructor must consume values in exactly the order
 * its writeToParcel produced them, because a Parcel stores no field names.
 */
package say.whatever.sunflower.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WordsStageBean extends BaseResponseBean implements Parcelable {

    @SerializedName("data")
    public DataEntity data;

    /**
     * Reads back only the data entry; a data written as null comes back as null. DataEntity's
     * class loader is passed so the parcel can find the nested CREATOR.
     */
    protected WordsStageBean(Parcel in) {
        data = in.readParcelable(DataEntity.class.getClassLoader());
    }

    /**
     * Returns 0 because no level of this bean holds file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    public static class DataEntity implements Parcelable {

        @SerializedName("stage_info_list")
        public List<StageInfoListEntity> stageInfoList;

        protected DataEntity(Parcel in) {
            // A list written as null reads back as null. A list of 3 stages is read as the count 3
            // followed by three stage records, each built by StageInfoListEntity.CREATOR.
            stageInfoList = in.createTypedArrayList(StageInfoListEntity.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(stageInfoList);
        }

        public static class StageInfoListEntity implements Parcelable {

            @SerializedName("stage_seq")
            public int stageSeq;
            @SerializedName("stage_id")
            public int stageId;
            @SerializedName("is_finish")
            public int isFinish;
            @SerializedName("finish_cnt")
            public int finishCnt;
            @SerializedName("user_score_info")
            public UserScoreInfoEntity userScoreInfo;
            @SerializedName("stage_img_url")
            public String stageImgUrl;
            @SerializedName("word_list")
            public ArrayList<String> wordList;
            @SerializedName("word_id_list_str")
            public String wordIdListStr;

            /**
             * Lets code build a stage outside the parcel path, with every int at 0 and every
             * reference null.
             */
            public StageInfoListEntity() {
            }

            /**
             * Reads in writeToParcel's order, not the declaration order: stageId comes before
             * stageSeq, and finishCnt comes after stageImgUrl. Moving one read without moving its
             * matching write shifts every later value.
             */
            protected StageInfoListEntity(Parcel in) {
                stageId = in.readInt();
                stageSeq = in.readInt();
                isFinish = in.readInt();
                userScoreInfo = in.readParcelable(UserScoreInfoEntity.class.getClassLoader());
                stageImgUrl = in.readString();
                finishCnt = in.readInt();
                wordList = in.createStringArrayList();
                wordIdListStr = in.readString();
            }

            public static final Creator<StageInfoListEntity> CREATOR = new Creator<StageInfoListEntity>() {
                @Override
                public StageInfoListEntity createFromParcel(Parcel in) {
                    return new StageInfoListEntity(in);
                }

                @Override
                public StageInfoListEntity[] newArray(int size) {
                    return new StageInfoListEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Keep this sequence in step with the reading constructor, since each int and
                // string is read back by position alone.
                dest.writeInt(stageId);
                dest.writeInt(stageSeq);
                dest.writeInt(isFinish);
                // A null userScoreInfo is written as a null marker and reads back as null.
                dest.writeParcelable(userScoreInfo, flags);
                dest.writeString(stageImgUrl);
                dest.writeInt(finishCnt);
                // writeStringList stores a null list as -1, so createStringArrayList returns null
                // on the reading side.
                dest.writeStringList(wordList);
                dest.writeString(wordIdListStr);
            }

            public static class UserScoreInfoEntity implements Parcelable {

                @SerializedName("score")
                public int score;
                @SerializedName("cost_time")
                public int costTime;

                public UserScoreInfoEntity() {
                }

                /**
                 * Reads score then costTime, the same order writeToParcel writes them.
                 */
                protected UserScoreInfoEntity(Parcel in) {
                    score = in.readInt();
                    costTime = in.readInt();
                }

                public static final Creator<UserScoreInfoEntity> CREATOR = new Creator<UserScoreInfoEntity>() {
                    @Override
                    public UserScoreInfoEntity createFromParcel(Parcel in) {
                        return new UserScoreInfoEntity(in);
                    }

                    @Override
                    public UserScoreInfoEntity[] newArray(int size) {
                        return new UserScoreInfoEntity[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(score);
                    dest.writeInt(costTime);
                }
            }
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

    public static final Creator<WordsStageBean> CREATOR = new Creator<WordsStageBean>() {
        @Override
        public WordsStageBean createFromParcel(Parcel in) {
            return new WordsStageBean(in);
        }

        @Override
        public WordsStageBean[] newArray(int size) {
            return new WordsStageBean[size];
        }
    };
}
