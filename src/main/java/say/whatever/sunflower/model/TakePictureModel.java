/*
 * Declares a model that takes an OnNextListener and offers a token fetch, picture identification
 * by path, and translation.
 */
package say.whatever.sunflower.model;

import say.whatever.sunflower.netutil.OnNextListener;

public interface TakePictureModel {
    void setOnNextListener(OnNextListener listener);

    void getToken();

    void identificationPicture(String path);

    void translation(String type, String sessionId, String sourceMsg, String lan);
}
