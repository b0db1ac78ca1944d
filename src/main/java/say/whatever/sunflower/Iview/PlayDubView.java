/*
 * Extends BaseView with three callbacks, each also taking a string. They receive a list of user
 * info entries, a list of dub ranking entries, and a resource detail bean. setGuessLikeList is the
 * only one that gets a whole bean instead of a list, so its implementer must unwrap it.
 */
package say.whatever.sunflower.Iview;

import com.example.saywhatever_common_base.base.mvp.BaseView;

import java.util.List;

import say.whatever.sunflower.responsebean.DubRankBean;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoListResponseBean;

public interface PlayDubView extends BaseView {
    void setUserDubList(List<GetUserInfoListResponseBean.Data.UserInfoList> sentenceList, String timeList);

    void setDubRankList(List<DubRankBean.DataEntity.RankingListEntity> rankList, String timeList);

    void setGuessLikeList(GetResourceDetailResponseBean notyData, String timeList);
}
