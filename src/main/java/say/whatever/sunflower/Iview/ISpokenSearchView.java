/*
 * Extends BaseView with one callback that receives search result course entities together with a
 * message string.
 */
package say.whatever.sunflower.Iview;

import com.example.saywhatever_common_base.base.mvp.BaseView;

import java.util.List;

import say.whatever.sunflower.responsebean.SpokenSearchBean;

public interface ISpokenSearchView extends BaseView {
    void getSearchInfo(List<SpokenSearchBean.DataEntity.CourseListEntity> recordList, String message);
}
