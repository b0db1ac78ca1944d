/*
 * Extends BaseView with one callback that receives a list of dub banner entities and a string.
 */
package say.whatever.sunflower.Iview;

import com.example.saywhatever_common_base.base.mvp.BaseView;

import java.util.List;

import say.whatever.sunflower.responsebean.DubBannerBean;

public interface DubFragmentView extends BaseView {
    void setBannerList(List<DubBannerBean.DataEntity.BannerListEntity> sentenceList, String timeList);
}
