/*
 * Extends BaseView with one callback that receives the unwrapped dub upload token data entity and
 * a string.
 */
package say.whatever.sunflower.Iview;

import com.example.saywhatever_common_base.base.mvp.BaseView;

import say.whatever.sunflower.responsebean.DubUpLoadTokenBean;

public interface DubUploadView extends BaseView {
    void setDubUploadToken(DubUpLoadTokenBean.DataEntity sentenceList, String timeList);
}
