/*
 * Declares one callback that receives the data entity holding the words test options.
 */
package say.whatever.sunflower.Iview;

import say.whatever.sunflower.responsebean.WordsTestOptionBean;

public interface IWordsTestView {
    void setOptionList(WordsTestOptionBean.DataEntity dataEntity);
}
