/*
 * Declares one callback that receives the share-number data entity and a string.
 */
package say.whatever.sunflower.Iview;

import say.whatever.sunflower.responsebean.AIShareNumBean;

public interface AIShareNumView {

    void setAIShareNum(AIShareNumBean.DataEntity sentenceList, String timeList);
}
