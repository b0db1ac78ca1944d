/*
 * Holds one text block to be assessed, its recording file paths, the per-word recognition results
 * and the sub-scores filled in by setters, and makes it Parcelable so it can be passed between
 * Android components. writeToParcel and the Parcel constructor must use the same field order, and
 * CREATOR routes unparceling through that constructor. scoreOrigin is left out of the parcel, so a
 * rebuilt copy holds 0 there. toString prints that same scoreOrigin as the total, so a rebuilt
 * copy shows a total of 0, and it appends each Word's own text block.
 */
package say.whatever.speechx.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 记录一句话的数据，大致相当于文本块
 */
public class Sentence implements Parcelable {
    private String originLine;//待评测文本块
    private String audioPath;//录音文件路径
    private String pcmAudioPath;//录音文件的pcm路径
    private String stdAudioPath;//标准音频文件路径
    private double scoreOrigin = 0;//原始得分，不写入Parcel
    private int score = -1;//评分，未评分时为-1
    private List<Word> recList;//识别结果
    private double stress;//重音得分
    private double integrity;//完整度得分
    private double tone;//语调得分
    private double segment;//音素得分
    private double fluency;//流畅度得分
    private double overall;//总分

    /**
     * Only the text is set. The paths and recList stay null, score stays -1 and the sub-scores
     * stay 0 until their setters run, so toString on a fresh instance prints an empty detail
     * section.
     */
    public Sentence(String originLine) {
        this.originLine = originLine;
    }

    /**
     * 设置录音文件路径
     */
    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /**
     * 设置录音文件的pcm路径
     */
    public void setPcmAudioPath(String pcmAudioPath) {
        this.pcmAudioPath = pcmAudioPath;
    }

    /**
     * 设置标准音频文件路径
     */
    public void setStdAudioPath(String stdAudioPath) {
        this.stdAudioPath = stdAudioPath;
    }

    /**
     * 设置原始得分
     */
    public void setScoreOrigin(double scoreOrigin) {
        this.scoreOrigin = scoreOrigin;
    }

    /**
     * 设置评分
     */
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * 识别结果的列表
     */
    public void setRecList(List<Word> recList) {
        // Stores the caller's list reference itself rather than a copy, so later changes to that
        // list show up here and in toString.
        this.recList = recList;
    }

    public void setStress(double stress) {
        this.stress = stress;
    }

    public void setIntegrity(double integrity) {
        this.integrity = integrity;
    }

    public void setTone(double tone) {
        this.tone = tone;
    }

    public void setSegment(double segment) {
        this.segment = segment;
    }

    public void setFluency(double fluency) {
        this.fluency = fluency;
    }

    public void setOverall(double overall) {
        this.overall = overall;
    }

    public String getOrginLine() {
        return originLine;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getPcmAudioPath() {
        return pcmAudioPath;
    }

    public String getStdAudioPath() {
        return stdAudioPath;
    }

    public List<Word> getRecList() {
        return recList;
    }

    public int getScore() {
        return score;
    }

    public double getScoreOrigin() {
        return scoreOrigin;
    }

    public double getStress() {
        return stress;
    }

    public double getIntegrity() {
        return integrity;
    }

    public double getTone() {
        return tone;
    }

    public double getSegment() {
        return segment;
    }

    public double getFluency() {
        return fluency;
    }

    public double getOverall() {
        return overall;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order of the writes below is the wire format. The Parcel constructor reads the fields
     * back in exactly this order, so adding or reordering a field needs the same change there.
     * scoreOrigin is deliberately not among them.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(originLine);
        parcel.writeString(audioPath);
        parcel.writeString(pcmAudioPath);
        parcel.writeString(stdAudioPath);
        // writeList records each Word together with its class so the reader can rebuild Word
        // instances, and a null list comes back as null.
        parcel.writeList(recList);
        parcel.writeInt(score);
        parcel.writeDouble(stress);
        parcel.writeDouble(integrity);
        parcel.writeDouble(tone);
        parcel.writeDouble(segment);
        parcel.writeDouble(fluency);
        parcel.writeDouble(overall);
    }


    public static final Parcelable.Creator<Sentence> CREATOR = new Parcelable.Creator<Sentence>() {
        public Sentence createFromParcel(Parcel parcel) {
            return new Sentence(parcel);
        }

        public Sentence[] newArray(int size) {
            return new Sentence[size];
        }
    };

    /**
     * Mirrors writeToParcel step for step. scoreOrigin is not read, so it keeps its initializer
     * value of 0.
     */
    public Sentence(Parcel parcel) {
        originLine = parcel.readString();
        audioPath = parcel.readString();
        pcmAudioPath = parcel.readString();
        stdAudioPath = parcel.readString();
        // The loader passed here is used to resolve the Word elements' class. Word is in the same
        // package, so Sentence's loader serves.
        recList = parcel.readArrayList(Sentence.class.getClassLoader());
        score = parcel.readInt();
        stress = parcel.readDouble();
        integrity = parcel.readDouble();
        tone = parcel.readDouble();
        segment = parcel.readDouble();
        fluency = parcel.readDouble();
        overall = parcel.readDouble();
    }

    /**
     * Prints the text, then the raw double scoreOrigin as the total rather than the int score,
     * then each Word's block in list order. A null recList yields an empty detail part.
     */
    public String toString() {
        StringBuilder words = new StringBuilder();
        if (recList != null) {
            for (int i = 0; i < recList.size(); i++) {
                words.append(recList.get(i).toString());
            }
        }
        return "总体结果： \n"
                + "评测内容：" + getOrginLine()
                + "\n"
                + "总分：" + getScoreOrigin()
                + "\n\n"
                + "朗读详情：" + "\n"
                + words;
    }
}
