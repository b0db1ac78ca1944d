/*
 * Tests the photo-translation flow. The camera screen takes, discards and confirms a photo and
 * passes its bytes on; the translation screen then recognises text in the photo and translates it
 * through requests to the test server. Photos travel as PNG bytes in a Bundle stored under the
 * bitmap extra. The helpers build that Intent, make lists of recognised words, find the newest
 * request to a path and click through ButterKnife's debouncing. Results arrive asynchronously, so
 * tests poll the main thread before checking both the views and the parameters of the requests the
 * backend recorded.
 */
package say.whatever.sunflower.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import say.whatever.R;
import say.whatever.stub.Backend;
import say.whatever.sunflower.ServerTestSupport;
import say.whatever.sunflower.activity.TakePictureActivity;
import say.whatever.sunflower.activity.TranslationActivity;
import say.whatever.sunflower.application.BaseApplication;
import say.whatever.sunflower.bean.ImageIdentification;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.view.CameraPreview;

/** Take a photo, recognise its text (Baidu stand-in), translate English to Chinese, back. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTranslationTest {

    /**
     * The backend is not reset here; last searches the request log from the newest entry, so
     * requests from earlier tests do not interfere.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = ServerTestSupport.server().backend;
    }

    private Backend.Request last(String pathEnd) {
        // Scanning backwards returns the most recent request whose URL contains pathEnd, or null
        // if none does.
        for (int i = backend.received.size() - 1; i >= 0; i--) {
            if (backend.received.get(i).url.contains(pathEnd)) {
                return backend.received.get(i);
            }
        }
        return null;
    }

    /** ButterKnife's click debouncing is re-enabled by a post to the main looper. */
    private static void click(View view) {
        // Forcing the static flag back on lets consecutive clicks in one test register before the
        // posted re-enable has run; idling the looper afterwards runs the work each click posted.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A photo of a blank page. */
    private static Intent translationIntent() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 20 by 10 blank ARGB bitmap; PNG is lossless, so the quality argument of 100 has no
        // effect.
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return translationIntent(png.toByteArray());
    }

    private static Intent translationIntent(byte[] photo) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("bitmap", photo);
        // The bytes sit in an inner Bundle under bitmap, which is itself the bitmap extra of the
        // Intent, the same shape the camera screen sends.
        return new Intent(RuntimeEnvironment.getApplication(), TranslationActivity.class).putExtra("bitmap", bundle);
    }

    private static List<ImageIdentification.Words> words(String... lines) {
        StringBuilder json = new StringBuilder("[");
        for (String line : lines) {
            // A comma goes before every entry but the first, since only then is the buffer longer
            // than the opening bracket; words("a", "b") gives [{"words":"a"},{"words":"b"}]. Lines
            // go in unescaped, so they must not contain quotes or backslashes.
            json.append(json.length() > 1 ? "," : "").append("{\"words\":\"").append(line).append("\"}");
        }
        return new Gson().fromJson(json + "]", new TypeToken<List<ImageIdentification.Words>>() { }.getType());
    }

    @Test
    public void takeRetakeAndConfirmAPhoto() {
        TakePictureActivity camera = Robolectric.buildActivity(TakePictureActivity.class).setup().get();
        CameraPreview preview = camera.findViewById(R.id.cameraPreview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // surfaceCreated is delivered by hand to every callback the preview registered, as a
        // device would when the surface appears.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        click(camera.findViewById(R.id.ivTakePicture));
        // Taking a picture swaps the shutter button for the finish button, and deleting swaps them
        // back.
        assertEquals(View.GONE, camera.findViewById(R.id.ivTakePicture).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.ivTakePictureFinish).getVisibility());

        click(camera.findViewById(R.id.ivDeletePicture));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.ivTakePicture).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.ivDeletePicture).getVisibility());

        click(camera.findViewById(R.id.ivTakePicture));
        click(camera.findViewById(R.id.ivTakePictureFinish));
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(TranslationActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getBundleExtra("bitmap").getByteArray("bitmap"));
        // Confirming starts the translation screen with the photo bytes and finishes the camera
        // screen.
        assertTrue(camera.isFinishing());
    }

    @Test
    public void blankPhotoShowsTheFailureHintAndOtherTextThanEnglishIsRefused() throws Exception {
        TranslationActivity activity = Robolectric.buildActivity(TranslationActivity.class, translationIntent()).setup().get();
        TextView hint = activity.findViewById(R.id.tvIdentificationFailHint);
        ServerTestSupport.awaitMain(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals("未识别到文字，请重新拍照", hint.getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.ivIdentificationFailHint)).getDrawable());
        assertEquals(View.GONE, activity.findViewById(R.id.tvResultText).getVisibility());

        // Recognised words are handed straight to the activity, without a recognition request,
        // before the translate button is tapped.
        activity.identificationSuccess(words("Quantum chromodynamics"));
        activity.findViewById(R.id.tvTranslation).performClick();
        ServerTestSupport.awaitMain(() -> "抱歉，目前仅支持英译中".equals(hint.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.tvResultText).getVisibility());
    }

    @Test
    public void photoOfEnglishTextIsRecognisedAndTranslated() throws Exception {
        byte[] photo = Files.readAllBytes(Paths.get(getClass().getResource("hello_english.png").toURI()));
        TranslationActivity activity = Robolectric.buildActivity(TranslationActivity.class, translationIntent(photo)).setup().get();
        TextView text = activity.findViewById(R.id.tvResultText);
        ServerTestSupport.awaitMain(() -> text.getVisibility() == View.VISIBLE);
        // Every recognised line is followed by a newline, the last one included.
        assertEquals("Hello world\nI love English.\n", text.getText().toString());
        assertNotNull(BaseApplication.token);
        assertEquals(BaseApplication.token, SpUtil.getString("token", ""));
        // The token is kept both on BaseApplication and in the preferences, and the OCR request
        // carries it along with the CHN_ENG language type.
        Backend.Request ocr = last("ocr/v1/general_basic");
        assertEquals(BaseApplication.token, ocr.get("access_token"));
        assertEquals("CHN_ENG", ocr.get("language_type"));

        activity.findViewById(R.id.tvTranslation).performClick();
        TextView result = activity.findViewById(R.id.tvTranslationResultText);
        ServerTestSupport.awaitMain(() -> result.getText().length() > 0);
        assertEquals("你好，世界\n我爱英语\n", result.getText().toString());
        // The translate request is checked for its salt and for zh as the target language.
        assertEquals("1000", last("trans/vip/translate").get("salt"));
        assertEquals("zh", last("trans/vip/translate").get("to"));

        activity.findViewById(R.id.tvTranslation).performClick();
        // A second tap on the translate button hides the result panel.
        assertEquals(View.GONE, activity.findViewById(R.id.rlTranslationResult).getVisibility());
    }

    @Test
    public void backReturnsToTheCamera() {
        TranslationActivity activity = Robolectric.buildActivity(TranslationActivity.class, translationIntent()).setup().get();
        click(activity.findViewById(R.id.ivBack));
        // The back button starts the camera screen again and finishes this one.
        assertEquals(TakePictureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
