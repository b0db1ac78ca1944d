/*
 * Declares two callbacks: one receives the user's class data bean and the other a list of spoken
 * type entities.
 */
package say.whatever.sunflower.Iview;

import java.util.List;

import say.whatever.sunflower.responsebean.SpeakUserClassBean;
import say.whatever.sunflower.responsebean.SpokenTypeBean;

public interface ISpokenClassView {
    void getUserClass(SpeakUserClassBean.DataBean bean);
    void getSpokenTypeList(List<SpokenTypeBean.DataEntity> list);
}
