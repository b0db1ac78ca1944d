/*
 * Declares one callback that receives speak record data and a string.
 */
package say.whatever.sunflower.Iview;

import say.whatever.sunflower.responsebean.SpeakRecordBean;

public interface SpeakRecordView {
    void setSpeakRecordList(SpeakRecordBean.DataEntity sentenceList, String timeList);
}
