/*
 * Pages a user's invite list through an InviteUserModel in windows of 20, and also sends an invite
 * and fetches invite info. requestInviteUserList resets the window to 0..20 and
 * loadMoreInviteUserList moves it forward by 20, so both feed one shared loader. The loader maps
 * refresh versus load-more and success versus failure to type codes 1 to 4 for the view.
 * addInviteUserId reports only true or false, and shows a short toast on failure.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.ToastUtils;

import java.util.List;

import say.whatever.sunflower.Iview.InviteUserView;
import say.whatever.sunflower.model.InviteUserModel;
import say.whatever.sunflower.responsebean.InviteInfoBean;
import say.whatever.sunflower.responsebean.InviteUserBean;

public class InviteUserPresenter extends BasePresenter {
    private InviteUserView view;
    private InviteUserModel model;
    /**
     * Callbacks use the value refresh had when the request was sent, so a second call before the
     * first answers does not change how the first result is labelled.
     */
    private boolean refresh;
    /**
     * Public, as is endCnt, so outside code can read or move the paging window that the next
     * load-more continues from.
     */
    public int beginCnt;
    public int endCnt;

    public InviteUserPresenter(InviteUserView view) {
        this.view = view;
        model = new InviteUserModel();
    }

    public void requestInviteUserList(int userId) {
        // Must be set before the loader runs, because the loader captures it when the request is
        // sent.
        refresh = true;
        beginCnt = 0;
        endCnt = 20;
        loadInviteUserList(userId, beginCnt, endCnt);
    }

    public void loadMoreInviteUserList(int userId) {
        refresh = false;
        // Each load-more shifts both ends by 20: after a refresh the windows go 0..20, 20..40,
        // 40..60. With no refresh first, the int fields start at 0, so the first load-more asks
        // for 20..40.
        beginCnt += 20;
        endCnt += 20;
        loadInviteUserList(userId, beginCnt, endCnt);
    }

    /**
     * 获取邀请用户列表
     */
    private void loadInviteUserList(int userId, int begin, int end) {
        final boolean isRefresh = refresh;
        model.getInviteUserList(userId, begin, end, new RequestCallBack() {
            @Override
            public void success(Object o) {
                handleSuccess((List<InviteUserBean.DataEntity.InviteListEntity>) o);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(List<InviteUserBean.DataEntity.InviteListEntity> inviteList) {
                // Codes for the view: 1 is refresh success and 3 is load-more success. In onError,
                // 2 is refresh failure and 4 is load-more failure.
                int type = isRefresh ? 1 : 3;
                view.setInviteUserList(inviteList, type);
            }

            @Override
            public void onError(String error) {
                int type = isRefresh ? 2 : 4;
                view.setInviteUserList(null, type);

            }

        })  ;
    }

    /**
     * 邀请用户
     */
    public void addInviteUserId(int userId, String inviteModile) {
        model.addInviteUserId(userId, inviteModile, new RequestCallBack() {
            @Override
            public void success(Object o) {
                // The model must deliver a String, or this cast throws ClassCastException; its
                // content is not used.
                handleSuccess((String) o);

            }

            @Override
            public void beforeRequest() {

            }
            public void handleSuccess(String userInviteUserBean) {
                // The view learns only that the invite succeeded, and none of the response.
                view.setInviteStatus(true);
            }   

            @Override
            public void onError(String error) {
                // The error text is shown to the user directly as a short toast before the view
                // gets false.
                ToastUtils.showShort(error);
                view.setInviteStatus(false);
            }

        })  ;
    }

    /**
     * 获取邀请信息
     */
    public void getInviteInfo(int userId) {
        model.getInviteInfo(userId, new RequestCallBack() {
            @Override
            public void success(Object o) {
                handleSuccess((InviteInfoBean.DataEntity) o);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(InviteInfoBean.DataEntity DataEntity) {
                view.setInviteInfo(DataEntity, "type_load_success");
            }

            @Override
            public void onError(String error) {
                // A null entity marks failure, with the model's error text as the status.
                view.setInviteInfo(null, error);
            }
        }) ;

    }
}
