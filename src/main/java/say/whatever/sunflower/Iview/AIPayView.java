/*
 * Declares two independent callbacks. One receives a list of goods entities and the other a list
 * of banner entities, and each also takes a string.
 */
package say.whatever.sunflower.Iview;

import java.util.List;

import say.whatever.sunflower.responsebean.AIGoodsBean;
import say.whatever.sunflower.responsebean.AIPayBannerBean;

public interface AIPayView {
    void setAIPayGoodsList(List<AIGoodsBean.DataEntity.GoodsListEntity> sentenceList, String timeList);

    void setAIPayBannerList(List<AIPayBannerBean.DataEntity.BannerListEntity> bannerList, String timeList);
}
