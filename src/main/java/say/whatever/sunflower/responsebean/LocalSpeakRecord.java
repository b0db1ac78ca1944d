package say.whatever.sunflower.responsebean;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * A LitePal model: one practised day of spoken courses, the twin of LocalWordsRecord. Each
 * non-static field is a column of its local table. The totals and earliest finish time are those
 * of the response that inserted the row.
 */
public class LocalSpeakRecord extends DataSupport {
    @Column(unique = true)
    public int id;//主键
    public String dayStr;//当天
    public long time;//刷新时间（秒）
    public int timeLong;//当天练习时长（秒）
    public int totalDays;//总天数
    public int totalTime;//总时长（秒）
    public long earliestFinishTime;//最早完成时间（秒）

    public String getDayStr() {
        return dayStr;
    }

    public void setDayStr(String dayStr) {
        this.dayStr = dayStr;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(int timeLong) {
        this.timeLong = timeLong;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setEarliestFinishTime(long earliestFinishTime) {
        this.earliestFinishTime = earliestFinishTime;
    }
}
