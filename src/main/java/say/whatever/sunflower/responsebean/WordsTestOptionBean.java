/*
 * Carries a set of choice questions from a server response. Gson fills it through the
 * SerializedName keys, and it travels between Android components as a Parcelable. Each question
 * holds a word, an answer id, a word-info record and a list of options; the word-info record holds
 * pronounce, example and part_of_speeche lists. Parceling nests top-down: the bean writes its data
 * entry, which writes the question list, and each question writes its word info and then its
 * options. Every reading constructor consumes values strictly in its writeToParcel order, because
 * a Parcel stores no field names.
 */
package say.whatever.sunflower.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WordsTestOptionBean extends BaseResponseBean implements Parcelable {

    @SerializedName("data")
    public DataEntity data;

    /**
     * Restores only the data entry; a data written as null reads back as null. Passing
     * DataEntity's class loader lets the parcel locate its CREATOR.
     */
    protected WordsTestOptionBean(Parcel in) {
        data = in.readParcelable(DataEntity.class.getClassLoader());
    }


    /**
     * Returns 0 here and in every nested entity, because none of them holds file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    public static class DataEntity implements Parcelable{

        @SerializedName("choice_question_list")
        public List<ChoiceQuestionListEntity> choiceQuestionList;

        protected DataEntity(Parcel in) {
            // Builds each question through ChoiceQuestionListEntity.CREATOR. A list written as
            // null returns null, and a list of 4 questions is read as the count 4 followed by four
            // question records.
            choiceQuestionList = in.createTypedArrayList(ChoiceQuestionListEntity.CREATOR);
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
            // writeTypedList first stores the element count, or -1 for a null list. It then stores
            // each element's own writeToParcel output without a class name, which is why the
            // reader must name the CREATOR.
            dest.writeTypedList(choiceQuestionList);
        }

        public static class ChoiceQuestionListEntity  implements Parcelable{
            @SerializedName("answer_id")
            public int answerId;
            @SerializedName("word")
            public String word;
            @SerializedName("question_id")
            public int questionId;

            @SerializedName("word_info")
            public WordInfoEntity wordInfo;
            @SerializedName("word_id")
            public int wordId;

            @SerializedName("option_list")
            public List<OptionListEntity> optionList;

            /**
             * Reads word, questionId, wordInfo, wordId, answerId, then optionList, matching
             * writeToParcel rather than the declaration order, where answerId comes first. A new
             * field must be added at the same position on both sides.
             */
            protected ChoiceQuestionListEntity(Parcel in) {
                word = in.readString();
                questionId = in.readInt();
                // A wordInfo written as null was stored as a null marker and comes back as null.
                wordInfo = in.readParcelable(WordInfoEntity.class.getClassLoader());
                wordId = in.readInt();
                answerId = in.readInt();
                optionList = in.createTypedArrayList(OptionListEntity.CREATOR);
            }

            public static final Creator<ChoiceQuestionListEntity> CREATOR = new Creator<ChoiceQuestionListEntity>() {
                @Override
                public ChoiceQuestionListEntity createFromParcel(Parcel in) {
                    return new ChoiceQuestionListEntity(in);
                }

                @Override
                public ChoiceQuestionListEntity[] newArray(int size) {
                    return new ChoiceQuestionListEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This positional order is shared with the reading constructor. Reordering one
                // side alone makes every later read pick up the wrong value or type.
                dest.writeString(word);
                dest.writeInt(questionId);
                dest.writeParcelable(wordInfo, flags);
                dest.writeInt(wordId);
                dest.writeInt(answerId);
                dest.writeTypedList(optionList);
            }

            public static class WordInfoEntity  implements Parcelable{
                @SerializedName("headword_id")
                public int headwordId;
                @SerializedName("headword")
                public String headword;

                @SerializedName("redirection")
                public String redirection;

                @SerializedName("word")
                public String word;
                @SerializedName("word_id")
                public int wordId;

                @SerializedName("pronounce_list")
                public List<PronounceListEntity> pronounceList;

                @SerializedName("eg_list")
                public List<EgListEntity> egList;

                @SerializedName("part_of_speeche_list")
                public List<PartOfSpeecheListEntity> partOfSpeecheList;

                /**
                 * Reads redirection, word, headwordId, headword and wordId, then the three lists,
                 * in the same sequence writeToParcel uses. That sequence differs from the
                 * declaration order, where headwordId comes first.
                 */
                protected WordInfoEntity(Parcel in) {
                    redirection = in.readString();
                    word = in.readString();
                    headwordId = in.readInt();
                    headword = in.readString();
                    wordId = in.readInt();
                    // Each list is rebuilt with its own entity's CREATOR. The lists must be read
                    // pronounce, then example, then part_of_speeche, since each is only a count
                    // plus records in the parcel.
                    pronounceList = in.createTypedArrayList(PronounceListEntity.CREATOR);
                    egList = in.createTypedArrayList(EgListEntity.CREATOR);
                    partOfSpeecheList = in.createTypedArrayList(PartOfSpeecheListEntity.CREATOR);
                }

                public static final Creator<WordInfoEntity> CREATOR = new Creator<WordInfoEntity>() {
                    @Override
                    public WordInfoEntity createFromParcel(Parcel in) {
                        return new WordInfoEntity(in);
                    }

                    @Override
                    public WordInfoEntity[] newArray(int size) {
                        return new WordInfoEntity[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Keep this sequence identical to the reading constructor, including the order
                    // of the three typed lists at the end.
                    dest.writeString(redirection);
                    dest.writeString(word);
                    dest.writeInt(headwordId);
                    dest.writeString(headword);
                    dest.writeInt(wordId);
                    dest.writeTypedList(pronounceList);
                    dest.writeTypedList(egList);
                    dest.writeTypedList(partOfSpeecheList);
                }

                /**
                 * One pronounce entry, holding an audio URL, a value string and two int fields,
                 * parceled in declaration order.
                 */
                public static class PronounceListEntity  implements Parcelable {
                    @SerializedName("audio_url")
                    public String audioUrl;
                    @SerializedName("type")
                    public int type;
                    @SerializedName("value")
                    public String value;
                    @SerializedName("source")
                    public int source;

                    /**
                     * Reads audioUrl, type, value, then source, the order writeToParcel writes
                     * them.
                     */
                    protected PronounceListEntity(Parcel in) {
                        audioUrl = in.readString();
                        type = in.readInt();
                        value = in.readString();
                        source = in.readInt();
                    }

                    public static final Creator<PronounceListEntity> CREATOR = new Creator<PronounceListEntity>() {
                        @Override
                        public PronounceListEntity createFromParcel(Parcel in) {
                            return new PronounceListEntity(in);
                        }

                        @Override
                        public PronounceListEntity[] newArray(int size) {
                            return new PronounceListEntity[size];
                        }
                    };

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(audioUrl);
                        dest.writeInt(type);
                        dest.writeString(value);
                        dest.writeInt(source);
                    }
                }

                /**
                 * One example entry with zh, en and word strings plus an int source, parceled in
                 * declaration order.
                 */
                public static class EgListEntity  implements Parcelable{
                    @SerializedName("zh")
                    public String zh;
                    @SerializedName("en")
                    public String en;
                    @SerializedName("word")
                    public String word;
                    @SerializedName("source")
                    public int source;

                    /**
                     * Reads zh, en, word, then source, matching writeToParcel.
                     */
                    protected EgListEntity(Parcel in) {
                        zh = in.readString();
                        en = in.readString();
                        word = in.readString();
                        source = in.readInt();
                    }

                    public static final Creator<EgListEntity> CREATOR = new Creator<EgListEntity>() {
                        @Override
                        public EgListEntity createFromParcel(Parcel in) {
                            return new EgListEntity(in);
                        }

                        @Override
                        public EgListEntity[] newArray(int size) {
                            return new EgListEntity[size];
                        }
                    };

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(zh);
                        dest.writeString(en);
                        dest.writeString(word);
                        dest.writeInt(source);
                    }
                }

                /**
                 * Parceled typeStr first, then definition, then type, which differs from the
                 * declaration order.
                 */
                public static class PartOfSpeecheListEntity  implements Parcelable {
                    @SerializedName("definition")
                    public String definition;
                    @SerializedName("type")
                    public int type;
                    @SerializedName("type_str")
                    public String typeStr;

                    /**
                     * Must stay in step with writeToParcel below: typeStr, definition, type.
                     */
                    protected PartOfSpeecheListEntity(Parcel in) {
                        typeStr = in.readString();
                        definition = in.readString();
                        type = in.readInt();
                    }

                    public static final Creator<PartOfSpeecheListEntity> CREATOR = new Creator<PartOfSpeecheListEntity>() {
                        @Override
                        public PartOfSpeecheListEntity createFromParcel(Parcel in) {
                            return new PartOfSpeecheListEntity(in);
                        }

                        @Override
                        public PartOfSpeecheListEntity[] newArray(int size) {
                            return new PartOfSpeecheListEntity[size];
                        }
                    };

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(typeStr);
                        dest.writeString(definition);
                        dest.writeInt(type);
                    }
                }
            }

            /**
             * One entry of a question's option_list, filled by Gson and parceled as part of the
             * question's typed list.
             */
            public static class OptionListEntity  implements Parcelable {
                @SerializedName("definition")
                public String definition;
                @SerializedName("type")
                public int type;
                @SerializedName("type_str")
                public String typeStr;
                @SerializedName("option_id")
                public int optionId;

                /**
                 * Reads typeStr, type, optionId, then definition. This is writeToParcel's order,
                 * not the declaration order, which puts definition first.
                 */
                protected OptionListEntity(Parcel in) {
                    typeStr = in.readString();
                    type = in.readInt();
                    optionId = in.readInt();
                    definition = in.readString();
                }

                public static final Creator<OptionListEntity> CREATOR = new Creator<OptionListEntity>() {
                    @Override
                    public OptionListEntity createFromParcel(Parcel in) {
                        return new OptionListEntity(in);
                    }

                    @Override
                    public OptionListEntity[] newArray(int size) {
                        return new OptionListEntity[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Two ints sit between two strings here, so reading them in any other order
                    // would misread int data as string data or the reverse.
                    dest.writeString(typeStr);
                    dest.writeInt(type);
                    dest.writeInt(optionId);
                    dest.writeString(definition);
                }
            }
        }
    }

    /**
     * Rebuilds the whole bean by handing the parcel to the protected constructor. newArray sizes
     * arrays for typed array reads.
     */
    public static final Creator<WordsTestOptionBean> CREATOR = new Creator<WordsTestOptionBean>() {
        @Override
        public WordsTestOptionBean createFromParcel(Parcel in) {
            return new WordsTestOptionBean(in);
        }

        @Override
        public WordsTestOptionBean[] newArray(int size) {
            return new WordsTestOptionBean[size];
        }
    };
}
