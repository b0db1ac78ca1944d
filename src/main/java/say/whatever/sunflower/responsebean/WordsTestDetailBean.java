/*
 * Holds the JSON detail of one word for Gson to fill through the SerializedName keys: the word and
 * its headword, a pronounce list, an example list and a part_of_speeche list. Unlike the sibling
 * beans it is not Parcelable, so it is only passed around as a plain object.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WordsTestDetailBean extends BaseResponseBean{

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {
        @SerializedName("headword_id")
        public int headwordId;
        @SerializedName("headword")
        public String headword;
        @SerializedName("redirection")
        public String redirection;
        @SerializedName("word_id")
        public int wordId;
        @SerializedName("word")
        public String word;

        /**
         * Gson leaves each list null when its key is absent from the JSON, and empty when the key
         * holds an empty array.
         */
        @SerializedName("pronounce_list")
        public List<PronounceListEntity> pronounceList;

        @SerializedName("eg_list")
        public List<EgListEntity> egList;

        @SerializedName("part_of_speeche_list")
        public List<PartOfSpeecheListEntity> partOfSpeecheList;

        /**
         * Has the same fields as the pronounce entry inside WordsTestOptionBean, but without
         * parcel support.
         */
        public static class PronounceListEntity {
            @SerializedName("audio_url")
            public String audioUrl;
            @SerializedName("type")
            public int type;
            @SerializedName("value")
            public String value;
            @SerializedName("source")
            public int source;
        }

        public static class EgListEntity {
            @SerializedName("zh")
            public String zh;
            @SerializedName("en")
            public String en;
            @SerializedName("word")
            public String word;
            @SerializedName("source")
            public int source;
        }

        public static class PartOfSpeecheListEntity {
            @SerializedName("definition")
            public String definition;
            @SerializedName("type")
            public int type;
            @SerializedName("type_str")
            public String typeStr;
        }
    }
}
