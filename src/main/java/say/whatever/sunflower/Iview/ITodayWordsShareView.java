/*
 * Declares four callbacks for today's word sharing: share info data, partial user info data, the
 * bean from reporting a share, and the share count bean given to reportShareResult. Only the first
 * two receive unwrapped data beans.
 */
package say.whatever.sunflower.Iview;

import say.whatever.sunflower.responsebean.CommonJustResultBean;
import say.whatever.sunflower.responsebean.SpeakUserPartInfoBean;
import say.whatever.sunflower.responsebean.TodayShareWordBean;
import say.whatever.sunflower.responsebean.TodayWordShareCntBean;

public interface ITodayWordsShareView {
    void getShareInfo(TodayShareWordBean.DataBean bean);

    void getUserInfo(SpeakUserPartInfoBean.DataBean bean);

    void reportShare(CommonJustResultBean bean);

    void reportShareResult(TodayWordShareCntBean bean);
}
