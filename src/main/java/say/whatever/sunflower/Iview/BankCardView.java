/*
 * Extends the shared MVP BaseView with one callback that receives a list of bank entities plus a
 * string.
 */
package say.whatever.sunflower.Iview;

import com.example.saywhatever_common_base.base.mvp.BaseView;

import java.util.List;

import say.whatever.sunflower.responsebean.BankBean;

public interface BankCardView extends BaseView {
    void setBankList(List<BankBean.DataEntity.BankListEntity> sentenceList, String timeList);
}
