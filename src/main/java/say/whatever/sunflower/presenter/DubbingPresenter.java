/*
 * Drives the dubbing screens through one DubbingModel: banner list, upload token, ranking lists,
 * recommendations, post-upload update and likes. Each constructor stores at most one of three view
 * types. A method works only if the matching view was supplied, because it calls that one view
 * field and the others stay null. Callback-based methods forward a typed result with
 * "type_load_success", or null with a failure status. updateDubbing and doLikeStatus instead hand
 * a Message to the model and need no view.
 */
package say.whatever.sunflower.presenter;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import java.util.List;

import say.whatever.sunflower.Iview.DubFragmentView;
import say.whatever.sunflower.Iview.DubUploadView;
import say.whatever.sunflower.Iview.PlayDubView;
import say.whatever.sunflower.model.DubbingModel;
import say.whatever.sunflower.responsebean.DubBannerBean;
import say.whatever.sunflower.responsebean.DubRankBean;
import say.whatever.sunflower.responsebean.DubUpLoadTokenBean;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoListResponseBean;

public class DubbingPresenter extends BasePresenter {

    private DubbingModel model;
    /**
     * Set only by the DubFragmentView constructor; getDubBannerList calls it and needs that
     * constructor.
     */
    private DubFragmentView fragmentView;
    /**
     * Set only by the DubUploadView constructor; getDubUploadToken calls it.
     */
    private DubUploadView uploadView;
    /**
     * Set only by the PlayDubView constructor; getUserDubList, getDubRankList and getGuessLikeList
     * call it.
     */
    private PlayDubView playView;

    public DubbingPresenter(PlayDubView playView) {
        this.playView = playView;
        model = new DubbingModel();
    }

    public DubbingPresenter(DubFragmentView fragmentView) {
        this.fragmentView = fragmentView;
        model = new DubbingModel();
    }

    /**
     * Leaves all three view fields null, so only the Message-based methods updateDubbing and
     * doLikeStatus can run on an instance built this way.
     */
    public DubbingPresenter() {
        model = new DubbingModel();
    }

    /**
     * 获取配音界面轮播图
     */
    public void getDubBannerList(int position) {
        // position goes to the model unchanged; which banners it selects is decided there.
        model.getDubFragmentBanner(position, new RequestCallBack() {
            @Override
            public void success(Object o) {
                // The model must deliver a list of BannerListEntity, or this cast throws
                // ClassCastException.
                handleSuccess((List<DubBannerBean.DataEntity.BannerListEntity>) o);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(List<DubBannerBean.DataEntity.BannerListEntity> bannerList) {
                fragmentView.setBannerList(bannerList, "type_load_success");
            }

            @Override
            public void onError(String error) {
                // Unlike the other load methods here, the model's own error text reaches the view.
                fragmentView.setBannerList(null, error);

            }

        });

    }

    /**
     * Declared among the methods but is a constructor like the others; it sets only uploadView.
     */
    public DubbingPresenter(DubUploadView uploadView) {
        this.uploadView = uploadView;
        model = new DubbingModel();
    }


    /**
     * 获取配音上传token
     */
    public void getDubUploadToken(int dubId, int userId, int dubSecond, String originUrl, Activity activity) {
        // activity goes to the model along with the request arguments; this presenter does not use
        // it.
        model.getDubUploadToken(dubId, userId, dubSecond, originUrl, activity, new RequestCallBack() {
            @Override
            public void success(Object o) {
                handleSuccess((DubUpLoadTokenBean.DataEntity) o);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(DubUpLoadTokenBean.DataEntity DataEntity) {
                uploadView.setDubUploadToken(DataEntity, "type_load_success");
            }

            @Override
            public void onError(String error) {
                // The model's error text is dropped in favour of the fixed "type_load_failed".
                uploadView.setDubUploadToken(null, "type_load_failed");
            }
        });
    }

    /**
     * 配音上传完成后更新配音数据
     */
    public void updateDubbing(int dubId, String qiNiuUrl, int dubSecond, Message msg, Activity activity) {
        // No callback is built, so the result travels only through msg as the model handles it.
        model.updateDubbing(dubId, qiNiuUrl, dubSecond, msg, activity);

    }

    /**
     * 获取用户配音排行列表
     */
    public void getUserDubList(int pageNum, int score_end, int score_begin) {
        // Arguments are forwarded in the order received, score_end before score_begin, matching
        // this method's own parameter order.
        model.getUserDubList(pageNum, score_end, score_begin, new RequestCallBack() {
            @Override
            public void success(Object o) {
                handleSuccess((List<GetUserInfoListResponseBean.Data.UserInfoList>) o);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(List<GetUserInfoListResponseBean.Data.UserInfoList> userInfoList) {
                // Results go to playView, so this presenter must come from the PlayDubView
                // constructor.
                playView.setUserDubList(userInfoList, "type_load_success");
            }

            @Override
            public void onError(String error) {
                playView.setUserDubList(null, "type_load_failed");
            }

        });
    }

    /**
     * 获取我的排名的列表
     */
    public void getDubRankList(int showPageNum, int showRankNum) {
        model.getDubRankList(showPageNum, showRankNum, new RequestCallBack() {
            @Override
            public void success(Object o) {
                handleSuccess((List<DubRankBean.DataEntity.RankingListEntity>) o);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(List<DubRankBean.DataEntity.RankingListEntity> rankingList) {
                // The ranking list goes to playView, the same view that receives the user dub
                // list.
                playView.setDubRankList(rankingList, "type_load_success");
            }

            @Override
            public void onError(String error) {
                playView.setDubRankList(null, "type_load_failed");

            }

        });
    }

    /**
     * 猜你喜欢的列表
     */
    public void getGuessLikeList(int pageNum, int size, int type, int origin, Activity activity) {
        model.getGuessLikeList(pageNum, size, type, origin, activity, new RequestCallBack() {
            @Override
            public void success(Object o) {
                // Here the whole response bean is passed on, not a list pulled out of it, so the
                // view reads the entries itself.
                handleSuccess((GetResourceDetailResponseBean) o);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(GetResourceDetailResponseBean getResourceDetailResponseBean) {
                playView.setGuessLikeList(getResourceDetailResponseBean, "type_load_success");
            }

            @Override
            public void onError(String error) {
                // The error text is replaced by "type_load_failed", as in the other playView
                // loads.
                playView.setGuessLikeList(null, "type_load_failed");
            }

        });
    }

    /**
     * 点赞、取消点赞
     */
    public void doLikeStatus(int userId, int likeStatus, int likeNum, int dubId, Message msg, Activity activity) {
        // The current likeStatus and likeNum go to the model with msg, which carries the result
        // back; no view is touched.
        model.doLikeStatus(userId, likeStatus, likeNum, dubId, msg, activity);
    }


}
