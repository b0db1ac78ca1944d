/*
 * Extends BaseView with one callback that receives grade list entries together with the user's
 * language id as a string.
 */
package say.whatever.sunflower.Iview;

import com.example.saywhatever_common_base.base.mvp.BaseView;

import java.util.List;

import say.whatever.sunflower.responsebean.StudyCustomBean;

public interface StudyCustomView extends BaseView {
    void setStudyCustomView(List<StudyCustomBean.DataEntity.GradeListEntity> classifyInfoList, String userLanguageId);
}
