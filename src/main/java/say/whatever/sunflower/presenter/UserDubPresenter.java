/*
 * Loads dubbing data through DubbingModel for PlayUserDubView: a user's own dub list, a chapter's
 * dub details, and one user's dub detail. The first two both report through setUserDubList and
 * differ only in the boolean they pass, true for the user's own list and false for chapter
 * details, so the view can tell which request is answering. Every failure passes null with a
 * failure status string.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import say.whatever.sunflower.Iview.PlayUserDubView;
import say.whatever.sunflower.model.DubbingModel;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoResponseBean;

public class UserDubPresenter extends BasePresenter {

    private PlayUserDubView userDubView;
    private DubbingModel dubbingModel;

    public UserDubPresenter(PlayUserDubView view){
        this.userDubView = view;
        dubbingModel = new DubbingModel();
    }

    /**
     * 获得个人配音列表
     * @param userId
     */
    public void getUserDubList(int userId){
        // Both success and failure pass true, which marks the user's own dub list.
        dubbingModel.getUserOwnDubList(userId, new RequestCallBack<GetResourceDetailResponseBean>(){

            @Override
            public void success(GetResourceDetailResponseBean result) {
                userDubView.setUserDubList(result,"type_load_success", true);
            }

            @Override
            public void beforeRequest() {

            }

            @Override
            public void onError(String errorInfo) {
                userDubView.setUserDubList(null, "type_load_failed", true);
            }
        });
    }

    /**
     * 获得用户配音详情
     * @param chapterId
     * @param speedInfo
     */
    public void getDubInfoDetail(int chapterId, int speedInfo){
        // Reports through the same view method and response bean type as getUserDubList, but
        // passes false.
        dubbingModel.getDubInfoDetail(chapterId, speedInfo, new RequestCallBack<GetResourceDetailResponseBean>(){

            @Override
            public void success(GetResourceDetailResponseBean result) {
                userDubView.setUserDubList(result,"type_load_success", false);
            }

            @Override
            public void beforeRequest() {
            }

            @Override
            public void onError(String errorInfo) {
                userDubView.setUserDubList(null, "type_load_failed",false);
            }
        });
    }

    /**
     * 获得用户配音详情
     * @param actionId
     * @param relationId
     * @param speedInfo
     * @param commentId
     */
    public void getUserDubInfoDetail(int actionId, int relationId, int speedInfo, int commentId){
        // The four ids pass straight to the model, and the user-info bean goes to setUserDubDetail
        // rather than setUserDubList.
        dubbingModel.getUserDubInfoDetail(actionId, relationId, speedInfo, commentId, new RequestCallBack<GetUserInfoResponseBean>(){

            @Override
            public void success(GetUserInfoResponseBean result) {
                userDubView.setUserDubDetail(result,"type_load_success");
            }

            @Override
            public void beforeRequest() {
            }

            @Override
            public void onError(String errorInfo) {
                userDubView.setUserDubDetail(null, "type_load_failed");
            }
        });
    }
}
