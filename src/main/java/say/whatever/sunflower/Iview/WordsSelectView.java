/*
 * Extends BaseView with one callback that receives book kind entries and a root kind id string.
 */
package say.whatever.sunflower.Iview;

import com.example.saywhatever_common_base.base.mvp.BaseView;

import java.util.List;

import say.whatever.sunflower.responsebean.WordsSelectBean;

public interface WordsSelectView extends BaseView {
    void setWordsSelectBookList(List<WordsSelectBean.DataEntity.KindListEntity> kindList, String rootKindId);
}
