/*
 * Holds a parsed word list for learning, where each word entry carries ids, spellings and nested
 * lists of parts of speech, pronunciations and examples, bound to JSON through @SerializedName.
 * Each word entry and its three nested types are Parcelable, so a word can be passed between
 * Android components. WordListEntity writes its own scalars and then each nested list with
 * writeTypedList, and reads them back with createTypedArrayList and the matching nested CREATOR.
 * The entry also carries fields with no JSON key that hold recording and scoring state, and those
 * are not written to the parcel.
 */
package say.whatever.sunflower.responsebean;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import say.whatever.speechx.objects.Word;

public class WordsLearnBean extends BaseResponseBean implements Parcelable {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {
        /**
         * Declared as ArrayList, the concrete type Gson creates for it and the type that Bundle's
         * putParcelableArrayList accepts.
         */
        @SerializedName("word_list")
        public ArrayList<WordListEntity> wordList;

        /**
         * android.os.Parcelable here is the same interface as the imported Parcelable, only
         * written out by full name.
         */
        public static class WordListEntity implements android.os.Parcelable {

            @SerializedName("headword_id")
            public int headwordId;
            @SerializedName("word_id")
            public int wordId;
            @SerializedName("word")
            public String word;
            @SerializedName("headword")
            public String headword;
            @SerializedName("redirection")
            public String redirection;
            /**
             * The key spelling "part_of_speeche_list" must stay exactly as written for the binding
             * to match.
             */
            @SerializedName("part_of_speeche_list")
            public List<PartOfSpeecheListEntity> partOfSpeecheList;
            @SerializedName("pronounce_list")
            public List<PronounceListEntity> pronounceList;
            @SerializedName("eg_list")
            public List<EgListEntity>        egList;

            /**
             * 这段声明不是服务器返回的
             */
            public boolean isFinishRecord;
            /**
             * isEvaluating, showDoEvaluating and score have no JSON key and are skipped by
             * writeToParcel, so a copy rebuilt through CREATOR starts with false, false and 0.
             */
            public boolean isEvaluating;
            public boolean showDoEvaluating;
            public int score;
            /**
             * Holds speechx Word objects, a different type from DataEntity.wordList despite the
             * shared name; it is neither bound to JSON nor parceled, so it is null after a parcel
             * round trip.
             */
            public List<Word> wordList;


            public static class PartOfSpeecheListEntity implements android.os.Parcelable {

                @SerializedName("type_str")
                public String typeStr;
                @SerializedName("definition")
                public String definition;
                @SerializedName("type")
                public int    type;


                /**
                 * Reads type first, then typeStr and definition, which is the order writeToParcel
                 * uses rather than the declaration order; only the matching write and read order
                 * matters.
                 */
                protected PartOfSpeecheListEntity(android.os.Parcel in) {
                    type = in.readInt();
                    typeStr = in.readString();
                    definition = in.readString();
                }


                @Override
                public void writeToParcel(android.os.Parcel dest, int flags) {
                    dest.writeInt(type);
                    dest.writeString(typeStr);
                    dest.writeString(definition);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Referenced directly by WordListEntity's parcel constructor to rebuild each
                 * element of partOfSpeecheList, so its name and type must stay as they are.
                 */
                @SuppressWarnings("unused")
                public static final Parcelable.Creator<PartOfSpeecheListEntity> CREATOR = new Parcelable.Creator<PartOfSpeecheListEntity>() {
                    @Override
                    public PartOfSpeecheListEntity createFromParcel(android.os.Parcel in) {
                        return new PartOfSpeecheListEntity(in);
                    }

                    @Override
                    public PartOfSpeecheListEntity[] newArray(int size) {
                        return new PartOfSpeecheListEntity[size];
                    }
                };

            }

            public static class PronounceListEntity implements android.os.Parcelable {

                @SerializedName("type")
                public int    type;
                @SerializedName("audio_url")
                public String audioUrl;
                @SerializedName("value")
                public String value;
                @SerializedName("source")
                public int    source;


                /**
                 * Reads type, audioUrl, value, then source, mirroring writeToParcel. The two ints
                 * bracket the two Strings, so swapping the type and source reads would not fail
                 * but would exchange their values.
                 */
                protected PronounceListEntity(android.os.Parcel in) {
                    type = in.readInt();
                    audioUrl = in.readString();
                    value = in.readString();
                    source = in.readInt();
                }


                @Override
                public void writeToParcel(android.os.Parcel dest, int flags) {
                    dest.writeInt(type);
                    dest.writeString(audioUrl);
                    dest.writeString(value);
                    dest.writeInt(source);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Passed to createTypedArrayList in WordListEntity's parcel constructor to rebuild
                 * pronounceList.
                 */
                @SuppressWarnings("unused")
                public static final Parcelable.Creator<PronounceListEntity> CREATOR = new Parcelable.Creator<PronounceListEntity>() {
                    @Override
                    public PronounceListEntity createFromParcel(android.os.Parcel in) {
                        return new PronounceListEntity(in);
                    }

                    @Override
                    public PronounceListEntity[] newArray(int size) {
                        return new PronounceListEntity[size];
                    }
                };

            }

            public static class EgListEntity implements android.os.Parcelable {

                @SerializedName("word")
                public String word;
                @SerializedName("en")
                public String en;
                @SerializedName("zh")
                public String zh;
                @SerializedName("source")
                public int    source;

                /**
                 * Reads word, en, zh, then source. The three String reads must keep this order,
                 * because Parcel would hand any String to any of them without complaint.
                 */
                protected EgListEntity(android.os.Parcel in) {
                    word = in.readString();
                    en = in.readString();
                    zh = in.readString();
                    source = in.readInt();
                }


                @Override
                public void writeToParcel(android.os.Parcel dest, int flags) {
                    dest.writeString(word);
                    dest.writeString(en);
                    dest.writeString(zh);
                    dest.writeInt(source);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Rebuilds each egList element for WordListEntity's parcel constructor.
                 */
                @SuppressWarnings("unused")
                public static final Parcelable.Creator<EgListEntity> CREATOR = new Parcelable.Creator<EgListEntity>() {
                    @Override
                    public EgListEntity createFromParcel(android.os.Parcel in) {
                        return new EgListEntity(in);
                    }

                    @Override
                    public EgListEntity[] newArray(int size) {
                        return new EgListEntity[size];
                    }
                };

            }


            /**
             * wordId is read before headwordId, the reverse of the declaration order, mirroring
             * writeToParcel. The three lists follow in a fixed order: parts of speech,
             * pronunciations, examples. Each createTypedArrayList must get the CREATOR of the type
             * written at that position. A null list is written as a length of -1 and read back as
             * null, so a list missing from the JSON stays null after a round trip.
             */
            protected WordListEntity(android.os.Parcel in) {
                wordId = in.readInt();
                headwordId = in.readInt();
                word = in.readString();
                headword = in.readString();
                redirection = in.readString();
                partOfSpeecheList = in.createTypedArrayList(WordListEntity.PartOfSpeecheListEntity.CREATOR);
                pronounceList = in.createTypedArrayList(PronounceListEntity.CREATOR);
                egList = in.createTypedArrayList(EgListEntity.CREATOR);
            }


            /**
             * writeTypedList writes the list length and then each element's own writeToParcel
             * output with no class name, so the reader must supply the matching CREATOR at the
             * same position.
             */
            @Override
            public void writeToParcel(android.os.Parcel dest, int flags) {
                dest.writeInt(wordId);
                dest.writeInt(headwordId);
                dest.writeString(word);
                dest.writeString(headword);
                dest.writeString(redirection);
                dest.writeTypedList(partOfSpeecheList);
                dest.writeTypedList(pronounceList);
                dest.writeTypedList(egList);
            }

            /**
             * 0: neither this entry nor its nested lists put file descriptors into the parcel.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @SuppressWarnings("unused")
            public static final Parcelable.Creator<WordListEntity> CREATOR = new Parcelable.Creator<WordListEntity>() {
                @Override
                public WordListEntity createFromParcel(android.os.Parcel in) {
                    return new WordListEntity(in);
                }

                @Override
                public WordListEntity[] newArray(int size) {
                    return new WordListEntity[size];
                }
            };
        }
    }

    protected WordsLearnBean(android.os.Parcel in) {
    }


    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels a
     * WordsLearnBean.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<WordsLearnBean> CREATOR = new Parcelable.Creator<WordsLearnBean>() {
        @Override
        public WordsLearnBean createFromParcel(android.os.Parcel in) {
            return new WordsLearnBean(in);
        }

        @Override
        public WordsLearnBean[] newArray(int size) {
            return new WordsLearnBean[size];
        }
    };
}
