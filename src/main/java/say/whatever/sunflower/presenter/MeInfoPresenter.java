/*
 * Loads a user's info list through a MeInfoModel and passes it to an IUserInfoView. A null value
 * on the view side means only that the request failed, because a successful null list makes no
 * call at all.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import java.util.List;

import say.whatever.sunflower.Iview.IUserInfoView;
import say.whatever.sunflower.model.MeInfoModel;
import say.whatever.sunflower.responsebean.GetUserInfoListResponseBean;

public class MeInfoPresenter extends BasePresenter {
    private IUserInfoView view;
    private MeInfoModel model;

    public MeInfoPresenter(IUserInfoView view) {
        this.view = view;
        model = new MeInfoModel();

    }

    public void getUserInfo(String userId) {
        model.getUserInfo(userId, new RequestCallBack() {
            @Override
            public void success(Object o) {
                // The model must deliver a list of UserInfoList, or this cast throws
                // ClassCastException.
                handleSuccess((List<GetUserInfoListResponseBean.Data.UserInfoList>) o);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(List<GetUserInfoListResponseBean.Data.UserInfoList> userInfoList) {
                // A success carrying a null list is dropped silently, so null reaches the view
                // only from onError.
                if (userInfoList != null) {
                    view.getUserInfoList(userInfoList);
                }
            }

            @Override
            public void onError(String error) {
                // The error text is discarded, and the view gets only a null list.
                view.getUserInfoList(null);
            }
        });
    }
}
