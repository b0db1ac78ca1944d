/*
 * Loads a user's study target through TodayUserTargetModel and passes the whole response bean to
 * ITodayUserTarget.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import say.whatever.sunflower.Iview.ITodayUserTarget;
import say.whatever.sunflower.model.TodayUserTargetModel;
import say.whatever.sunflower.responsebean.ToadyUserInfoBean;

public class TodayUserTargetPresenter extends BasePresenter {

    private ITodayUserTarget userTargetView;
    private final TodayUserTargetModel userTargetModel;

    public TodayUserTargetPresenter(ITodayUserTarget view){
        this.userTargetView = view;
        userTargetModel = new TodayUserTargetModel();
    }

    /**
     * 获得用户的学习目标
     * @param userId
     */
    public void getUserTarget(int userId){
        // Only success reaches the view. beforeRequest and onError are empty, so after a failure
        // the view gets no call and keeps what it showed before.
        userTargetModel.getUserTarget(userId, new RequestCallBack<ToadyUserInfoBean>(){

            @Override
            public void success(ToadyUserInfoBean result) {
                userTargetView.getUserTarget(result);
            }

            @Override
            public void beforeRequest() {

            }

            @Override
            public void onError(String errorInfo) {

            }
        });
    }
}
