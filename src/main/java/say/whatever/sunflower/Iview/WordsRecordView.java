/*
 * Declares one callback that receives words record data and a string.
 */
package say.whatever.sunflower.Iview;

import say.whatever.sunflower.responsebean.WordsRecordBean;

public interface WordsRecordView {
    void setWordsRecordList(WordsRecordBean.DataEntity sentenceList, String timeList);
}
