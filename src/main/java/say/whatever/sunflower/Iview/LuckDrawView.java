/*
 * Extends BaseView with three callbacks. They carry the prize list with a score balance and a
 * score status flag, the id of a drawn prize, and the draw result entity with a string.
 */
package say.whatever.sunflower.Iview;

import com.example.saywhatever_common_base.base.mvp.BaseView;

import java.util.List;

import say.whatever.sunflower.responsebean.LuckDrawBean;
import say.whatever.sunflower.responsebean.LuckResultBean;

public interface LuckDrawView extends BaseView {
    void setLuckDrawList(List<LuckDrawBean.DataEntity.PrizeListEntity> prizeList, int scoreBalance, boolean scoreStatus);

    void setLuckDrawId(int prizeId);

    void setLuckDrawResult(LuckResultBean.DataEntity resultList, String timeList);
}
