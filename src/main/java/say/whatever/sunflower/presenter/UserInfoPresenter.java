/*
 * Looks up users and their follow and favourite state through UserInfoModel for UserInfoListView.
 * Unlike the other presenters here it does not extend BasePresenter. The two lookups report to the
 * view by callback and pass error text as the status. Setting a follow relation and checking a
 * favourite instead hand a Message to the model and send nothing to the view.
 */
package say.whatever.sunflower.presenter;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import java.util.List;

import say.whatever.sunflower.Iview.UserInfoListView;
import say.whatever.sunflower.model.UserInfoModel;
import say.whatever.sunflower.responsebean.GetRelstionResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoListResponseBean;

public class UserInfoPresenter {

    private UserInfoListView userInfoListView;
    private UserInfoModel userInfoModel;

    public UserInfoPresenter(UserInfoListView userInfoListView){
        this.userInfoListView = userInfoListView;
        userInfoModel = new UserInfoModel();
    }

    /**
     * 获得用户信息列表
     * @param keyword
     */
    public void getUserInfoList(String keyword, Activity activity){
        // A successful but null list is dropped, so the view gets no call at all. A failure sends
        // null with the error text as the status.
        userInfoModel.getUserInfoList(keyword,activity,new RequestCallBack<List<GetUserInfoListResponseBean.Data.UserInfoList>>(){

            @Override
            public void success(List<GetUserInfoListResponseBean.Data.UserInfoList>  result) {
                if (result != null){
                    userInfoListView.setUserInfoList(result, "type_load_success");
                }
            }

            @Override
            public void beforeRequest() {
            }

            @Override
            public void onError(String errorInfo) {
                userInfoListView.setUserInfoList(null,errorInfo);
            }
        });
    }

    /**
     * 加载用户关注信息
     * @param uid
     * @param userId
     */
    public void getUserIfFollow(int uid, int userId, Activity activity){
        // Reads the relation between two users. The view gets the relation data and a success
        // string, or null and the error text.
        userInfoModel.getIfFollow(uid, userId,activity, new RequestCallBack<GetRelstionResponseBean.Data>(){
            @Override
            public void success(GetRelstionResponseBean.Data result) {
                userInfoListView.userIfFollow(result,"type_load_success");
            }

            @Override
            public void beforeRequest() {
            }

            @Override
            public void onError(String errorInfo) {
                userInfoListView.userIfFollow(null,errorInfo);
            }
        });
    }

    /**
     * 设置用户关注关系
     * @param followActionID
     * @param followedActionID
     * @param followStatus
     * @param message
     */
    public void setUserRelation(int followActionID, int followedActionID, int followStatus, Message message){
        // The follow status is passed on as a number with no check here, and any reply comes
        // through the Message.
        userInfoModel.setUserRelation(followActionID, followedActionID, followStatus, message);
    }

    /**
     * 查询用户是否收藏
     * @param actionId
     * @param chapterId
     * @param activity
     * @param message
     */
    public void getUserIfFavor(int actionId, int chapterId, Activity activity, Message message) {
        // Follows the same Message pattern as setUserRelation, for an actionId and a chapterId.
        userInfoModel.getUserIfFavor(actionId, chapterId, activity, message);
    }
}
