/*
 * Declares three callbacks: one receives dub info entries, one resource info entries, and one the
 * base response of a delete. Only the two list callbacks get unwrapped data, while deletAudio gets
 * the whole bean.
 */
package say.whatever.sunflower.Iview;

import java.util.List;

import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean2;
import say.whatever.sunflower.responsebean.GetUserDubbingResponseBean;

public interface IAlreadyUpdataView {
    void getAudioResIdList(List<GetUserDubbingResponseBean.Data.DubInfoList> dubInfoList);
    void getAudioInfo(List<GetResourceDetailResponseBean2.DataEntity.ResInfoListEntity> resinfo);
    void deletAudio(BaseResponseBean baseResponseBean);
}
