/*
 * Loads a user's trade records in pages of 20. requestList restarts the window at 0..20 and
 * getMoreList moves it forward. Both then call loadTradeHistory, which reads the start and end
 * fields and reports to TradeHistoryView with a type code and a more-data flag. Failures get their
 * own type codes.
 */
package say.whatever.sunflower.presenter;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import java.util.List;

import say.whatever.sunflower.Iview.TradeHistoryView;
import say.whatever.sunflower.model.TradeHistoryModel;
import say.whatever.sunflower.responsebean.TradeHistoryBean;

public class TradeHistoryPresenter extends BasePresenter {

    private TradeHistoryView tradeHistoryView;
    private TradeHistoryModel tradeHistoryModel;

    /**
     * Both entry points share the window and flag and the loader reads them, so they must be set
     * before loadTradeHistory runs.
     */
    private boolean isRefresh;
    private int start;
    private int end;

    public TradeHistoryPresenter(TradeHistoryView view){
        this.tradeHistoryView = view;
        tradeHistoryModel = new TradeHistoryModel();
    }

    /**
     * 刷新交易记录列表
     * @param userId
     * @param context
     */
    public void requestList(int userId, Activity context){
        isRefresh = true;
        start = 0;
        end = 20;
        loadTradeHistory(userId, context);
    }

    /**
     * 获得更多列表信息
     * @param userId
     * @param activity
     */
    public void getMoreList(int userId, Activity activity){
        isRefresh = false;
        start += 20;
        end += 20;
        loadTradeHistory(userId, activity);
    }

    /**
     * 加载交易记录
     * @param userId
     * @param activity
     */
    private void loadTradeHistory(int userId, Activity activity){
        // Copied when the request is sent, so the callback reports the kind of request it answers.
        final boolean refresh = isRefresh;
        tradeHistoryModel.getTradeHistoryList(userId, start, end, new RequestCallBack<List<TradeHistoryBean.DataEntity.RecordListEntity>>(){

            @Override
            public void success(List<TradeHistoryBean.DataEntity.RecordListEntity> result) {
                // Type 1 is a refresh and 3 an appended page, as the request was sent.
                int type = refresh ?  1 : 3;
                // Exactly 20 records means another page may exist; 7 records would end paging.
                boolean hasMore = result.size() == 20;
                tradeHistoryView.setTradeHistoryList(result, type, hasMore);
            }

            @Override
            public void beforeRequest() {
            }

            @Override
            public void onError(String errorInfo) {
                // Failures use 2 for a failed refresh and 4 for a failed append.
                int type = refresh ? 2 : 4;
                // After a failed load more the window steps back, for example from 40..60 to
                // 20..40, so the next load more asks for the same page again. The step back is
                // skipped if a refresh has started since, because that refresh has already reset
                // the window to 0..20.
                if (!refresh && !isRefresh) {
                    start -= 20;
                    end -= 20;
                }
                tradeHistoryView.setTradeHistoryList(null, type, false);
            }
        }, activity);
    }
}
