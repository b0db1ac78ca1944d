/*
 * Stores word-study progress as a LitePal row. Extending DataSupport lets the record be saved and
 * queried as a table whose columns come from these fields. The fields are public and also have
 * getters and setters, so code may use either route.
 */
package say.whatever.sunflower.responsebean;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class LocalWordsRecord extends DataSupport {
    /**
     * The unique constraint makes LitePal reject saving a second row with an id that is already
     * stored.
     */
    @Column(unique = true)
    public int id;//主键
    public int wordCnt;//已学单词数
    /**
     * time and earliestFinishTime are longs, so they can hold values beyond the int range that the
     * counters use.
     */
    public long time;//刷新时间
    public int stageCnt;//当前关数
    public String dayStr;//当前刷新天
    public long earliestFinishTime;//最早完成时间
    public int finishWordCnt;//已完成单词数量
    /**
     * This is an int like the other counters, so it is 0 in a newly built record until it is set.
     */
    public int userWordTotalDays;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWordCnt() {
        return wordCnt;
    }

    public void setWordCnt(int wordCnt) {
        this.wordCnt = wordCnt;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStageCnt() {
        return stageCnt;
    }

    public void setStageCnt(int stageCnt) {
        this.stageCnt = stageCnt;
    }

    public String getDayStr() {
        return dayStr;
    }

    public void setDayStr(String dayStr) {
        this.dayStr = dayStr;
    }

    public long getEarliestFinishTime() {
        return earliestFinishTime;
    }

    public void setEarliestFinishTime(long earliestFinishTime) {
        this.earliestFinishTime = earliestFinishTime;
    }

    public int getFinishWordCnt() {
        return finishWordCnt;
    }

    public void setFinishWordCnt(int finishWordCnt) {
        this.finishWordCnt = finishWordCnt;
    }

    public int getUserWordTotalDays() {
        return userWordTotalDays;
    }

    public void setUserWordTotalDays(int userWordTotalDays) {
        this.userWordTotalDays = userWordTotalDays;
    }
}
