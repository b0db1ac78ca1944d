package say.whatever.sunflower.presenter;

/**
 * Declares the calls only; every method returns void.
 */
public interface TakePicturePresenter {
    /**
     * 获得百度AI的AccessToken
     */
    void takeBaiduToken();

    /**
     * 翻译
     * @param keyWords
     */
    void translation(String keyWords);

    /**
     * 图像识别
     * @param image 图像base64的String
     */
    void identificationImage(String image);
}
