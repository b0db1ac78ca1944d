/*
 * Updates up to two fields of a user's profile through UpdateUserInfoModel and reports the outcome
 * to UpdateUserInfoIView.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import say.whatever.sunflower.Iview.UpdateUserInfoIView;
import say.whatever.sunflower.model.UpdateUserInfoModel;
import say.whatever.sunflower.responsebean.DncsCommonBean;

public class UpdateUserInfoDncsPresenter extends BasePresenter {

    UpdateUserInfoIView updateUserInfoView;
    private final UpdateUserInfoModel updateUserInfoModel;

    public UpdateUserInfoDncsPresenter(UpdateUserInfoIView view){

        this.updateUserInfoView = view;
        updateUserInfoModel = new UpdateUserInfoModel();
    }

    /**
     * 修改用户信息
     * @param userId
     * @param fieldName1
     * @param value1
     * @param fieldName2
     * @param value2
     */
    public void updateUserInfo(int userId, String fieldName1, String value1
            , String fieldName2, String value2){
        // Each name and value pair is passed through unchanged. On success the view gets the bean
        // and the bean's own message. On failure it gets null and the error text, so the view must
        // check the bean for null before reading it.
        updateUserInfoModel.updateUserInfo(userId,fieldName1,value1,fieldName2,
                value2,new RequestCallBack<DncsCommonBean>(){
            @Override
            public void success(DncsCommonBean result) {
                updateUserInfoView.updateUserInfo(result, result.message);
            }

            @Override
            public void beforeRequest() {
            }

            @Override
            public void onError(String errorInfo) {
                updateUserInfoView.updateUserInfo(null, errorInfo);
            }
        });

    }
}
