/*
 * Carries one course row, or a title row marked by isTitle and titleName, in a form that can cross
 * Android component boundaries as a Parcelable. Its course fields, tag included, line up
 * one-to-one with SpokenSearchBean's CourseListEntity; isTitle and titleName are the extra fields.
 * Instances are built with the public no-arg constructor and setters, while Android rebuilds them
 * through CREATOR, which calls the protected Parcel constructor. That constructor must read values
 * in exactly the order writeToParcel writes them.
 */
package say.whatever.sunflower.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

public class SpeakingTeachRightBean implements Parcelable {

    private String tag;

    /**
     * The field keeps the "is" prefix, while the accessors follow the boolean bean pattern
     * isTitle() and setTitle().
     */
    private boolean isTitle;

    private String titleName;

    private int status;
    private String coursePicUrl;
    private String courseName;
    private int seq;
    /**
     * An int here, as in SpokenSearchBean, so a value can be copied across without a cast;
     * widening one side alone would need a narrowing cast on the other.
     */
    private int timestamp;
    /**
     * Named abstractX because abstract is a Java keyword; SpokenSearchBean binds the JSON key
     * "abstract" to a field of the same name.
     */
    private String abstractX;
    private String courseUrl;
    private int difficulty;
    private int hot;
    private int courseId;
    private String stageIds;
    private int finishCnt;
    private int type;
    private int stageTotal;
    private int level0;
    private String level0Name;
    private int level1;
    private String level1Name;
    private int level2;
    private String level2Name;

    public SpeakingTeachRightBean() {
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCoursePicUrl() {
        return coursePicUrl;
    }

    public void setCoursePicUrl(String coursePicUrl) {
        this.coursePicUrl = coursePicUrl;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getStageIds() {
        return stageIds;
    }

    public void setStageIds(String stageIds) {
        this.stageIds = stageIds;
    }

    public int getFinishCnt() {
        return finishCnt;
    }

    public void setFinishCnt(int finishCnt) {
        this.finishCnt = finishCnt;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStageTotal() {
        return stageTotal;
    }

    public void setStageTotal(int stageTotal) {
        this.stageTotal = stageTotal;
    }

    public int getLevel0() {
        return level0;
    }

    public void setLevel0(int level0) {
        this.level0 = level0;
    }

    public String getLevel0Name() {
        return level0Name;
    }

    public void setLevel0Name(String level0Name) {
        this.level0Name = level0Name;
    }

    public int getLevel1() {
        return level1;
    }

    public void setLevel1(int level1) {
        this.level1 = level1;
    }

    public String getLevel1Name() {
        return level1Name;
    }

    public void setLevel1Name(String level1Name) {
        this.level1Name = level1Name;
    }

    public int getLevel2() {
        return level2;
    }

    public void setLevel2(int level2) {
        this.level2 = level2;
    }

    public String getLevel2Name() {
        return level2Name;
    }

    public void setLevel2Name(String level2Name) {
        this.level2Name = level2Name;
    }

    /**
     * Returns the same static CREATOR instance as the field below; no new factory is made per
     * call.
     */
    public static Creator<SpeakingTeachRightBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android looks this field up by the exact name CREATOR when unparceling. Creator resolves to
     * Parcelable.Creator because the class implements Parcelable, and newArray lets Parcel build
     * typed arrays of this class.
     */
    public static final Creator<SpeakingTeachRightBean> CREATOR = new Creator<SpeakingTeachRightBean>() {
        @Override
        public SpeakingTeachRightBean createFromParcel(Parcel in) {
            return new SpeakingTeachRightBean(in);
        }

        @Override
        public SpeakingTeachRightBean[] newArray(int size) {
            return new SpeakingTeachRightBean[size];
        }
    };

    /**
     * Reads fields in the sequence writeToParcel writes them: tag, titleName, the isTitle byte,
     * then the course fields. Parcel stores values by position with no names, so swapping two int
     * reads such as difficulty and hot silently swaps their values. Moving a String read past an
     * int misaligns every field after it.
     */
    protected SpeakingTeachRightBean(Parcel in) {
        tag = in.readString();
        titleName = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        isTitle = in.readByte() != 0;
        status = in.readInt();
        coursePicUrl = in.readString();
        courseName = in.readString();
        seq = in.readInt();
        timestamp = in.readInt();
        abstractX = in.readString();
        courseUrl = in.readString();
        difficulty = in.readInt();
        hot = in.readInt();
        courseId = in.readInt();
        stageIds = in.readString();
        finishCnt = in.readInt();
        type = in.readInt();
        stageTotal = in.readInt();
        level0 = in.readInt();
        level0Name = in.readString();
        level1 = in.readInt();
        level1Name = in.readString();
        level2 = in.readInt();
        level2Name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // This order defines the parcel layout, so an added field must be written here and read in
        // the constructor at the same position. A null String round-trips as null through
        // writeString and readString.
        dest.writeString(tag);
        dest.writeString(titleName);
        // The flag goes out as a single byte, 1 for true and 0 for false, matching the readByte()
        // != 0 test on the read side.
        dest.writeByte((byte)(isTitle ? 1 : 0));
        dest.writeInt(status);
        dest.writeString(coursePicUrl);
        dest.writeString(courseName);
        dest.writeInt(seq);
        dest.writeInt(timestamp);
        dest.writeString(abstractX);
        dest.writeString(courseUrl);
        dest.writeInt(difficulty);
        dest.writeInt(hot);
        dest.writeInt(courseId);
        dest.writeString(stageIds);
        dest.writeInt(finishCnt);
        dest.writeInt(type);
        dest.writeInt(stageTotal);
        dest.writeInt(level0);
        dest.writeString(level0Name);
        dest.writeInt(level1);
        dest.writeString(level1Name);
        dest.writeInt(level2);
        dest.writeString(level2Name);
    }

    /**
     * 0 means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
