/*
 * Declares one callback that receives situation album entries, an int and a boolean flag.
 */
package say.whatever.sunflower.Iview;

import java.util.List;

import say.whatever.sunflower.responsebean.SpeakSituationBean;

public interface SpeakSituationAlbumView {
    void setSpeakSituationAlbumList(List<SpeakSituationBean.DataEntity.SpokenCourseAlbumListEntity> sentenceList, int timeList, boolean timeList2);
}
