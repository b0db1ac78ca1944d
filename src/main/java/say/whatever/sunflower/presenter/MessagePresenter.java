/*
 * Pages a user's message notifications through a MessageModel in windows of 10.
 * requestMessageNotifiList resets the window and sets refresh, and loadMoreMessageNotifiList
 * shifts it and clears refresh. The loader sends the captured refresh flag and success or failure
 * to the view as codes 1 to 4, along with a has-more flag.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import java.util.List;

import say.whatever.sunflower.Iview.MessageNotificationView;
import say.whatever.sunflower.model.MessageModel;
import say.whatever.sunflower.responsebean.MessageNotificationBean;

public class MessagePresenter extends BasePresenter {
    private MessageNotificationView  view;
    //使用model层
    private MessageModel model;
    private boolean refresh; //是否刷新
    /**
     * Package-private, as is endCnt, so code in this package can move the window the next
     * load-more continues from.
     */
    int beginCnt;//查询开始行数
    int endCnt;//查询结束行数

    public MessagePresenter(MessageNotificationView view) {
        this.view = view;
        model = new MessageModel();
    }

    /**
     * 请求最新消息通知列表
     * @param userId 用户id
     */
    public void requestMessageNotifiList(int userId){
        refresh = true;
        beginCnt = 0;
        endCnt = 10;
        getMessageNotificationList(userId, beginCnt, endCnt);
    }

    /**
     * 加载更多消息通知列表
     * @param userId
     */
    public void loadMoreMessageNotifiList(int userId){
        refresh = false;
        // Each load-more shifts both ends by 10: after a refresh the windows go 0..10, 10..20,
        // 20..30. With no refresh first, the fields start at 0, so the first load-more asks for
        // 10..20.
        beginCnt += 10;
        endCnt += 10;
        getMessageNotificationList(userId, beginCnt, endCnt);
    }

    /**
     * 获取消息通知列表
     * @param userId
     * @param begin
     * @param end
     */
    public void getMessageNotificationList(int userId,int begin, int end){
        // This method is public. Calling it directly uses whichever refresh value the last request
        // or load-more call set, taken when the request is sent.
        final boolean isRefresh = refresh;
        model.getMessageNotificationList(userId, begin, end, new RequestCallBack() {
            @Override
            public void success(Object o) {
                handleSuccess((List<MessageNotificationBean.DataEntity.NotifyListEntity>) o);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(List<MessageNotificationBean.DataEntity.NotifyListEntity> notifyList) {
                //      是否有更多数据，加载更多时用
                boolean hasMore = false;
                // A full page of exactly 10 means more may follow: 10 items give true and 7 give
                // false. A last page of exactly 10 still reports true, so the next load-more
                // returns fewer items.
                if (notifyList.size() == 10) {
                    hasMore = true;
                }
                // 1 is refresh success and 3 is load-more success; in onError, 2 and 4 are the
                // matching failures.
                int type = isRefresh ? 1 : 3;
                view.setMessageNotificationList(notifyList, type, hasMore);
            }

            @Override
            public void onError(String error) {
                //发生错误
                int type = isRefresh ? 2 : 4;
                // Failure always reports no more data, so the view gets false along with the null
                // list.
                view.setMessageNotificationList(null, type, false);

            }

        });
    }
}
