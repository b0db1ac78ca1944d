/*
 * Declares one callback that receives the success bean from reporting user stage info.
 */
package say.whatever.sunflower.Iview;

import say.whatever.sunflower.responsebean.JustSuccessBean;

public interface IWordsBreakSuccessView {
    void reportUserStageInfo(JustSuccessBean bean);
}
