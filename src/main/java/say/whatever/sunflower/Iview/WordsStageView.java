/*
 * Declares two callbacks. One receives stage info entries with the total stage count, and the
 * other receives the user's current book data with a type string.
 */
package say.whatever.sunflower.Iview;

import java.util.List;

import say.whatever.sunflower.responsebean.WordsStageBean;
import say.whatever.sunflower.responsebean.WordsUserBookBean;

public interface WordsStageView {
    void setWordsStageList(List<WordsStageBean.DataEntity.StageInfoListEntity> stageList, int allStage);
    void setUserCurrentBook(WordsUserBookBean.DataEntity book,String type);
}
