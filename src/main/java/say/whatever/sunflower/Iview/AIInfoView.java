/*
 * Declares one callback that receives an AI voice info entity and a string.
 */
package say.whatever.sunflower.Iview;

import say.whatever.sunflower.responsebean.AIInfoBean;

public interface AIInfoView {

    void setAIInfo(AIInfoBean.DataEntity.VoiceAiInfoEntity sentenceList, String timeList);
}
