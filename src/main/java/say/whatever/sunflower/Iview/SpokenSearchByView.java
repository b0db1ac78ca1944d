/*
 * Declares one callback that receives spoken search course entries, a total count and a boolean
 * flag.
 */
package say.whatever.sunflower.Iview;

import java.util.List;

import say.whatever.sunflower.responsebean.SpokenSearchBean;

public interface SpokenSearchByView {
    void setSpokenSearchList(List<SpokenSearchBean.DataEntity.CourseListEntity> sentenceList,
                             int allCount, boolean timeList);
}
