/*
 * Declares one callback that receives a list of add-info record entities, an int count and a
 * boolean flag.
 */
package say.whatever.sunflower.Iview;

import java.util.List;

import say.whatever.sunflower.responsebean.AIAddInfoListBean;

public interface AIPayAddRecordView {
    void setAIPayRecordList(List<AIAddInfoListBean.DataEntity.AddInfoListEntity> recordList, int allCount, boolean userDepositAItime);
}
