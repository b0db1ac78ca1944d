/*
 * Declares one callback that receives album detail data, its course list, a total count and a
 * resInfoAuth flag.
 */
package say.whatever.sunflower.Iview;

import java.util.List;

import say.whatever.sunflower.responsebean.SpeakAlbumDetailBean;

public interface SpeakAlbumDetailView {
    void setSpeakAlbumDetail(SpeakAlbumDetailBean.DataEntity sentenceList, List<SpeakAlbumDetailBean.DataEntity.CourseListEntity> courseList, int allCount, boolean resInfoAuth);
}
