/*
 * Declares success and error callbacks for three steps: image identification, getting an access
 * token, and translation. Each success callback carries that step's result, while the error
 * callbacks carry nothing.
 */
package say.whatever.sunflower.Iview;

import java.util.List;

import say.whatever.sunflower.bean.ImageIdentification;
import say.whatever.sunflower.bean.TranslationResult;

public interface TakePictureView {
    void onErrorIdentification();

    void onErrorGetToken();

    void onErrorTranslation();

    void onSuccessIdentification(List<ImageIdentification.Words> wordsList);

    void onSuccessGetToken(String access_token);

    void onSuccessTranslation(List<TranslationResult.Result> translationList);
}
