/*
 * Declares one callback that receives a list of speak type entities and a string.
 */
package say.whatever.sunflower.Iview;

import java.util.List;

import say.whatever.sunflower.responsebean.SpeakTypeBean;

public interface SpeakTypeView {
    void setSpeakTypeList(List<SpeakTypeBean.DataEntity> sentenceList, String timeList);
}
