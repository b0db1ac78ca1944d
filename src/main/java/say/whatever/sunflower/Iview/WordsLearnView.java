/*
 * Declares one callback that receives word entries and a count given as a string.
 */
package say.whatever.sunflower.Iview;

import java.util.List;

import say.whatever.sunflower.responsebean.WordsLearnBean;

public interface WordsLearnView {
    void setWordsLearnWordsList(List<WordsLearnBean.DataEntity.WordListEntity> collectList, String count);
}
