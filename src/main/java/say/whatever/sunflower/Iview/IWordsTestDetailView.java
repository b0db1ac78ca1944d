/*
 * Declares one callback that receives the unwrapped data entity of a words test detail.
 */
package say.whatever.sunflower.Iview;

import say.whatever.sunflower.responsebean.WordsTestDetailBean;

public interface IWordsTestDetailView {
    void getWordsDetail(WordsTestDetailBean.DataEntity dataEntity);
}
