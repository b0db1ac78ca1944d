/*
 * Presents several AI-related views by calling AIToastModel and mapping each callback result onto
 * a view setter. Each constructor sets only the views one screen needs, so only the methods whose
 * view was supplied can be called: getAIInfo needs infoView, the banner and goods calls need
 * payView, the record list needs payAddRecordView, and getAIShareNum needs shareNumView. Success
 * passes the data with "type_load_success" and failure passes null with "type_load_failed". The
 * pay record list is paged 20 entries at a time, with startIndex, endIndex and isRefresh kept
 * between calls.
 */
package say.whatever.sunflower.presenter;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import java.util.List;

import say.whatever.sunflower.Iview.AIInfoView;
import say.whatever.sunflower.Iview.AIPayAddRecordView;
import say.whatever.sunflower.Iview.AIPayView;
import say.whatever.sunflower.Iview.AIShareNumView;
import say.whatever.sunflower.model.AIToastModel;
import say.whatever.sunflower.responsebean.AIAddInfoListBean;
import say.whatever.sunflower.responsebean.AIGoodsBean;
import say.whatever.sunflower.responsebean.AIInfoBean;
import say.whatever.sunflower.responsebean.AIPayBannerBean;
import say.whatever.sunflower.responsebean.AIShareNumBean;

public class AIPresenter extends BasePresenter {
    /**
     * One model instance per presenter, created by every constructor.
     */
    private AIToastModel toastModel;
    private AIInfoView infoView;
    private AIShareNumView shareNumView;
    private AIPayView payView;
    private AIPayAddRecordView payAddRecordView;

    public AIPresenter(AIInfoView infoView) {
        this.infoView = infoView;
        toastModel = new AIToastModel();
    }

    public AIPresenter(AIInfoView infoView, AIShareNumView shareNumView) {
        this.infoView = infoView;
        this.shareNumView = shareNumView;
        toastModel = new AIToastModel();
    }

    public AIPresenter(AIPayView payView, AIInfoView infoView) {
        this.payView = payView;
        this.infoView = infoView;
        toastModel = new AIToastModel();
    }

    public AIPresenter(AIPayAddRecordView payAddRecordView) {
        this.payAddRecordView = payAddRecordView;
        toastModel = new AIToastModel();
    }

    /**
     * 获取语音-美化 的信息
     */
    public void getAIInfo(int userId, int AIId, Activity activity) {
        toastModel.getAIInfo(userId, AIId, new RequestCallBack<AIInfoBean.DataEntity.VoiceAiInfoEntity>() {
            @Override
            public void beforeRequest() {

            }

            /**
             * 处理AI-infoBean
             */
            @Override
            public void success(AIInfoBean.DataEntity.VoiceAiInfoEntity bean) {
                infoView.setAIInfo(bean, "type_load_success");
            }

            @Override
            public void onError(String msg) {
                infoView.setAIInfo(null, "type_load_failed");

            }
        }, activity);
    }

    /**
     * 上报AI相关信息
     */
    public void reportAiInfo(int userId, int AIId, int payStatus, int userAction, Activity activity) {
        // No callback is passed, so this presenter learns nothing about the report's outcome.
        toastModel.reportAIInfo(userId, AIId, payStatus, userAction, activity);
    }

    /**
     * 支付的上面的图标
     * @param applicationType 应用的类型
     */
    public void getAIPayBannerList(int applicationType, Activity activity) {
        toastModel.getAIPayBannerList(applicationType, new RequestCallBack<List<AIPayBannerBean.DataEntity.BannerListEntity>>() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(List<AIPayBannerBean.DataEntity.BannerListEntity> bean) {
                payView.setAIPayBannerList(bean, "type_load_success");
            }

            @Override
            public void onError(String msg) {
                payView.setAIPayBannerList(null, "type_load_failed");
            }
        }, activity);
    }

    /**
     *支付---简介
     */
    public void getAIPayGoodsList(int applicationType, String aiName, Activity activity) {
        toastModel.getAIGoodsList(applicationType, aiName, new RequestCallBack<List<AIGoodsBean.DataEntity.GoodsListEntity>>() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(List<AIGoodsBean.DataEntity.GoodsListEntity> bean) {
                payView.setAIPayGoodsList(bean, "type_load_success");
            }

            @Override
            public void onError(String msg) {
                payView.setAIPayGoodsList(null, "type_load_failed");
            }
        }, activity);
    }

    /**
     * Paging window kept between requestAIPayRecordList and loadMoreAIPayRecordList; load-more
     * should follow a refresh so the window starts from 0 to 20.
     */
    int startIndex;
    int endIndex;
    private boolean isRefresh;

    /**
     * 具体的内容
     */
    public void requestAIPayRecordList(int userId, Activity activity) {
        // A refresh always resets the window to entries 0 to 20.
        isRefresh = true;
        startIndex = 0;
        endIndex = 20;
        loadPayRecordList(userId, startIndex, endIndex, activity);
    }


    public void loadMoreAIPayRecordList(int userId, Activity activity) {
        isRefresh = false;
        // Each load-more moves both bounds forward by 20, so 0 to 20 becomes 20 to 40, then 40 to
        // 60.
        startIndex += 20;
        endIndex += 20;
        loadPayRecordList(userId, startIndex, endIndex, activity);
    }

    /**
     * 加载具体的内容
     */
    private void loadPayRecordList(int userId, final int startIndex, final int endIndex, Activity activity) {
        // isRefresh is copied into a final local at send time, so a later refresh or load-more
        // that changes the field does not alter how this response is reported.
        final boolean refresh = isRefresh;
        toastModel.getAIAddInfoList(userId, startIndex, endIndex, new RequestCallBack<List<AIAddInfoListBean.DataEntity.AddInfoListEntity>>() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(List<AIAddInfoListBean.DataEntity.AddInfoListEntity> bean) {
                // Exactly 20 entries, a full page, signals there may be more; fewer, such as 13,
                // means the end was reached.
                boolean hasMoreData = bean.size() == 20 ? true : false;
                // Mode 1 marks a refresh and 3 a load-more, as the request was sent.
                int refreshMode = refresh ? 1 : 3;
                payAddRecordView.setAIPayRecordList(bean, refreshMode, hasMoreData);
            }

            @Override
            public void onError(String msg) {
                int refreshMode = refresh ? 1 : 3;
                // On error the view gets null with the same mode and hasMoreData false.
                payAddRecordView.setAIPayRecordList(null, refreshMode,false);
            }
        }, activity);
    }

    public void getAIShareNum(int userId, Activity activity) {
        toastModel.getAIShareNum(userId, new RequestCallBack<AIShareNumBean.DataEntity>() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(AIShareNumBean.DataEntity bean) {
                // shareNumView is set only by the two-view constructor taking an AIShareNumView.
                shareNumView.setAIShareNum(bean, "type_load_success");
            }

            @Override
            public void onError(String msg) {
                shareNumView.setAIShareNum(null, "type_load_failed");
            }
        }, activity);
    }


}
