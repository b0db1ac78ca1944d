/*
 * Drives the picture screen's three steps through one shared model: getting a token, recognizing
 * text in an image with that token, and translating text. Every method installs a fresh listener
 * on the model and then starts its request, so each result arrives at the view's matching success
 * or error hook. translation signs its request with an MD5 of the app id, text, salt and key,
 * built by the md5 helper below.
 */
package say.whatever.sunflower.presenter.impl;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import say.whatever.sunflower.Iview.TakePictureView;
import say.whatever.sunflower.model.TakePictureModel;
import say.whatever.sunflower.model.impl.TakePictureModelImpl;
import say.whatever.sunflower.netutil.OnNextListener;
import say.whatever.sunflower.presenter.TakePicturePresenter;

public class TakePicturePresenterImpl implements TakePicturePresenter {

    /**
     * Created with the presenter and shared by all three requests.
     */
    private TakePictureModel takePictureModel = new TakePictureModelImpl();
    private TakePictureView takePictureView;

    public TakePicturePresenterImpl(TakePictureView takePictureView){
        this.takePictureView = takePictureView;
    }

    @Override
    public void takeBaiduToken() {
        takePictureModel.setOnNextListener(new OnNextListener() {
            @Override
            public void onSuccess(Object obj) {
                takePictureView.onSuccessGetToken((String)obj);
            }

            @Override
            public void onError(Object obj) {
                takePictureView.onErrorGetToken();
            }
        });

        takePictureModel.getToken();
    }

    @Override
    public void identificationImage(String token) {

        takePictureModel.setOnNextListener(new OnNextListener() {
            @Override
            public void onSuccess(Object obj) {
                takePictureView.onSuccessIdentification((List)obj);
            }

            @Override
            public void onError(Object obj) {
                takePictureView.onErrorIdentification();

            }
        });
        // The token is expected from an earlier takeBaiduToken success; this method only passes it
        // along.
        takePictureModel.identificationPicture(token);
    }

    @Override
    public void translation(String text) {

        String salt = "1000";
        String key = "YOUR_SECRET_KEY";
        String appID = "YOUR_APP_ID";
        // The sign joins appID, text, salt and key in that order with no separators; any change to
        // the order changes the digest.
        String sign = md5(appID + text + salt + key);

        takePictureModel.setOnNextListener(new OnNextListener() {
            @Override
            public void onSuccess(Object obj) {
                takePictureView.onSuccessTranslation((List)obj);
            }

            @Override
            public void onError(Object obj) {
                takePictureView.onErrorTranslation();
            }
        });
        // Only the app id, the salt and the MD5 sign go to the model; the key itself is not
        // passed.
        takePictureModel.translation(text,appID,salt,sign);


    }

    /**
     * 生成md5签名
     */
    public static String md5(String string) {
        // Null input gives null rather than a digest.
        if (string == null) {
            return null;
        }
        String result = "";
        try {

            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            byte[] bytes = md.digest(string.getBytes());
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0..255. Byte -1 becomes 255, giving
                // "ff", and byte 10 gives "a", which is padded below to "0a". The 16 digest bytes
                // yield 32 hex characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the empty result string is returned.
            e.printStackTrace();
        }
        return result;
    }
}
