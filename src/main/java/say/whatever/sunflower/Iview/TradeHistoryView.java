/*
 * Extends BaseView with one callback that receives trade record entries, a total count and a
 * tradeHistory flag.
 */
package say.whatever.sunflower.Iview;

import com.example.saywhatever_common_base.base.mvp.BaseView;

import java.util.List;

import say.whatever.sunflower.responsebean.TradeHistoryBean;

public interface TradeHistoryView extends BaseView {
    void setTradeHistoryList(List<TradeHistoryBean.DataEntity.RecordListEntity> recordList, int allCount, boolean tradeHistory);
}
