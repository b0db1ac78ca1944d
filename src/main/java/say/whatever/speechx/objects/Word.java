/*
 * Holds one recognized word: its styled text, start and end times, score, a RecResult verdict, a
 * growing list of StdPhone48 entries, and optional recognized and dictionary syllable strings. It
 * is Parcelable so it can travel inside a Sentence's list. writeToParcel and the Parcel
 * constructor share one order: styled text goes through TextUtils instead of writeString, and the
 * verdict goes as its enum name. toString builds the per-word block that Sentence.toString
 * concatenates.
 */
package say.whatever.speechx.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个单词的评测详情
 */
public class Word implements Parcelable {
    private SpannableStringBuilder word;//单词文本
    private int endTime;//单词结束的时间点
    private int starTime;//单词开始的时间点
    private double score;//该单词的得分
    /**
     * Defaults to Correct, so a word whose verdict was never set answers true to
     * is(RecResult.Correct).
     */
    private RecResult recResult = RecResult.Correct;//识别出来的结果
    /**
     * Starts empty and grows only through setPhoneArray. Unparceling replaces it with the list
     * read from the parcel.
     */
    private List<StdPhone48> phoneArray = new ArrayList<>();//识别的音素结果
    private SpannableStringBuilder syllableRec;//识别的音节
    private SpannableStringBuilder syllableDict;//字典音节

    public Word(SpannableStringBuilder word) {
        this.word = word;
    }

    public void setWord(SpannableStringBuilder word) {
        this.word = word;
    }

    public SpannableStringBuilder getWord() {
        return word;
    }

    public int getStarTime() {
        return starTime;
    }

    public void setStarTime(int starTime) {
        this.starTime = starTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getScore() {
        return score;
    }

    public RecResult getRecResult() {
        return recResult;
    }

    /**
     * Compares the stored verdict with equals, so the stored verdict is the receiver of the call
     * and the argument may be any value.
     */
    public boolean is(RecResult recResult) {
        return this.recResult.equals(recResult);
    }

    public void setRecResult(RecResult recResult) {
        this.recResult = recResult;
    }

    public List<StdPhone48> getPhoneArray() {
        return phoneArray;
    }

    /**
     * Despite its name, this appends one entry instead of replacing the list, so calling it twice
     * with the same phone stores that phone twice.
     */
    public void setPhoneArray(StdPhone48 stdPhone) {
        this.phoneArray.add(stdPhone);
    }

    public void setSyllableRec(SpannableStringBuilder syllableRec) {
        this.syllableRec = syllableRec;
    }

    public void setSyllableDict(SpannableStringBuilder syllableDict) {
        this.syllableDict = syllableDict;
    }

    public SpannableStringBuilder getSyllableRec() {
        return syllableRec;
    }

    public SpannableStringBuilder getSyllableDict() {
        return syllableDict;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format read back by the Parcel constructor. Note that starTime is
     * written before endTime, the reverse of the field declarations.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        TextUtils.writeToParcel(word, parcel, flags);
        parcel.writeInt(starTime);
        parcel.writeInt(endTime);
        parcel.writeDouble(score);
        parcel.writeList(phoneArray);
        // The verdict is sent by name, so the constructor's valueOf throws
        // IllegalArgumentException if the name is not a RecResult constant. recResult must be
        // non-null here because name() is called on it.
        parcel.writeString(recResult.name());
        TextUtils.writeToParcel(syllableRec, parcel, flags);
        TextUtils.writeToParcel(syllableDict, parcel, flags);
    }
    public static final Parcelable.Creator<Word> CREATOR = new Parcelable.Creator<Word>() {
        public Word createFromParcel(Parcel parcel) {
            return new Word(parcel);
        }
        @Override
        public Word[] newArray(int size) {
            return new Word[size];
        }
    };
    public Word(Parcel parcel) {
        word = readSpannable(parcel);
        starTime = parcel.readInt();
        endTime = parcel.readInt();
        score = parcel.readDouble();
        // StdPhone48's class loader is used to resolve the element classes that writeList
        // recorded.
        phoneArray = parcel.readArrayList(StdPhone48.class.getClassLoader());
        recResult = RecResult.valueOf(parcel.readString());
        syllableRec = readSpannable(parcel);
        syllableDict = readSpannable(parcel);
    }
    /**
     * Reads one CharSequence written by TextUtils.writeToParcel and copies it into a
     * SpannableStringBuilder, because the creator returns a plain CharSequence. A null read stays
     * null, so absent syllable fields round-trip as null.
     */
    private static SpannableStringBuilder readSpannable(Parcel parcel) {
        CharSequence cs = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        return cs == null ? null : new SpannableStringBuilder(cs);
    }
    @Override
    public String toString() {
        StringBuilder phones = new StringBuilder();
        if (phoneArray != null) {
            Log.w("devuser","单词："+word+"有"+phoneArray.size()+"个因素");
            for (int i = 0; i < phoneArray.size(); i++) {
                phones.append(phoneArray.get(i).toString());
            }
        }
        if(syllableDict==null&&syllableRec==null)
        return "单词："
                + word
                + "    "
                + "得分："
                + score
                + "  "
                + "评价："
                +recResult.name()
                + "\n"
                + phones
                +"\n";
        else
            return "单词："
                    + word
                    + "    "
                    + "得分："
                    + score
                    + "  "
                    + "评价："
                    +recResult.name()
                    + "\n"
                    +syllableDict
                    + "\n"
                    +syllableRec
                    + "\n"
                    + phones
                    +"\n";
    }
}
