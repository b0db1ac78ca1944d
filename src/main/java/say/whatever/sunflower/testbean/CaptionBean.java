/*
 * Plain holder for one caption line: Chinese and English text, start and end times, and a file.
 */
package say.whatever.sunflower.testbean;

import java.io.File;

public class CaptionBean {
    public String zh; // 中文
    public String en; // 英文
    public long start; // 开始时间
    public long end;
    public File file;
}
