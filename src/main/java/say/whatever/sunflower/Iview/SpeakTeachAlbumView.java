/*
 * Declares one callback that receives teach album entries typed as ArrayList rather than List,
 * plus a string.
 */
package say.whatever.sunflower.Iview;

import java.util.ArrayList;

import say.whatever.sunflower.responsebean.SpeakTeachBean;

public interface SpeakTeachAlbumView {
    void setSpeakTeachAlbumList(ArrayList<SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity> sentenceList, String timeList);
}
