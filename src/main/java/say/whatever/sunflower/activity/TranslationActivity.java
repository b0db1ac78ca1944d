/*
 * Shows a photo passed in as bytes and runs it through a chain of presenter calls: fetch a token,
 * send the image as Base64 PNG for text recognition, then translate the recognised text on
 * request. Each step reports back through a TakePictureView callback that dismisses the shared
 * progress dialog and updates the result views. The translate button is wired only after
 * recognition succeeds, and resultShown makes it switch between requesting a translation and
 * hiding the one shown. Leaving by the back icon or the back key returns to TakePictureActivity.
 */
package say.whatever.sunflower.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.Iview.TakePictureView;
import say.whatever.sunflower.base.BaseActivity;
import say.whatever.sunflower.bean.ImageIdentification;
import say.whatever.sunflower.bean.TranslationResult;
import say.whatever.sunflower.presenter.TakePicturePresenter;
import say.whatever.sunflower.presenter.impl.TakePicturePresenterImpl;

public class TranslationActivity extends BaseActivity implements TakePictureView {

    TakePicturePresenter presenter;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvIdentificationFailHint)
    TextView tvIdentificationFailHint;
    @BindView(R.id.ivIdentificationFailHint)
    ImageView ivIdentificationFailHint;
    @BindView(R.id.tvResultText)
    TextView tvIdentificationSuccessText;
    @BindView(R.id.rlIdentificationResult)
    RelativeLayout rlIdentificationResult;
    @BindView(R.id.tvTranslation)
    TextView tvTranslation;
    @BindView(R.id.llTranslation)
    LinearLayout llTranslation;
    @BindView(R.id.ivBitmap)
    ImageView ivBitmap;
    @BindView(R.id.tvTranslationResultText)
    TextView tvTranslationResultText;
    @BindView(R.id.rlTranslationResult)
    RelativeLayout rlTranslationResult;

    private Bitmap bitmap;
    /**
     * True while the translation panel is shown. translationSuccess sets it and the translate
     * button clears it.
     */
    private boolean resultShown=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tanslation);
        ButterKnife.bind(this);
        dialog.show();
        dialog.showHintText();
        dialog.setHintText("正在识别照片，请稍后");
        // The caller must put a Bundle under "bitmap" that holds the image bytes under the same
        // key. The image is decoded once and reused both for display and for upload.
        byte[] byteArray = (byte[]) getIntent().getBundleExtra("bitmap").get("bitmap");
        bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        ivBitmap.setImageBitmap(bitmap);
        presenter = new TakePicturePresenterImpl(this);
        // Recognition waits for the token callback, which then encodes and sends the decoded
        // bitmap.
        presenter.takeBaiduToken();
    }

    @Override
    public void onSuccessGetToken(String token) {

        presenter.identificationImage(convertIconToString(bitmap));
    }

    @Override
    public void onErrorGetToken() {
        Toast.makeText(this, "网络错误,Token was error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessIdentification(List<ImageIdentification.Words> wordsResult) {
        identificationSuccess(wordsResult);
    }

    @Override
    public void onErrorIdentification() {
        identificationFail();
    }

    public void identificationSuccess(List<ImageIdentification.Words> list) {
        dialog.dismiss();
        // Joins each recognised line with a trailing newline, so "Hello" and "World" give
        // "Hello\nWorld\n", and an empty list gives an empty string.
        Iterator iterator = list.iterator();
        String text = "";
        while (iterator.hasNext()) {
            text += ((ImageIdentification.Words) iterator.next()).getWords() + "\n";
        }
        // A separate variable is needed because text is reassigned in the loop, and the click
        // listener can capture only an effectively final one.
        String finalText = text;
        tvIdentificationSuccessText.setText(finalText);
        tvIdentificationSuccessText.setVisibility(View.VISIBLE);
        tvTranslation.setBackground(getResources().getDrawable(R.drawable.coner_57_ffce56_empty));
        tvTranslation.setTextColor(getResources().getColor(R.color.white));
        // Set again on each successful recognition, replacing any earlier listener, so a
        // translation request always sends the latest recognised text.
        tvTranslation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between hiding the shown translation and requesting a new one
                if (resultShown) {
                    resultShown=false;
                    rlTranslationResult.setVisibility(View.GONE);
                } else {
                    dialog.show();
                    dialog.setHintText("正在翻译，请稍后");
                    dialog.showHintText();
                    presenter.translation(finalText);
                }
            }
        });
    }

    public void identificationFail() {
        dialog.dismiss();
        tvIdentificationFailHint.setVisibility(View.VISIBLE);
        ivIdentificationFailHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorTranslation() {
        translationFail();
    }

    @Override
    public void onSuccessTranslation(List<TranslationResult.Result> result) {
        translationSuccess(result);
    }

    /**
     * Reuses the recognition-failure hint with its text replaced and hides the recognised text.
     */
    public void translationFail(){
        dialog.dismiss();
        tvIdentificationFailHint.setVisibility(View.VISIBLE);
        ivIdentificationFailHint.setVisibility(View.VISIBLE);
        tvIdentificationFailHint.setText("抱歉，目前仅支持英译中");
        tvIdentificationSuccessText.setVisibility(View.GONE);
    }
    public void translationSuccess(List<TranslationResult.Result> result){
        dialog.dismiss();
        String text="";
        // Joins each result's dst field with a trailing newline, in the same format as
        // recognition.
        for (TranslationResult.Result result1 : result) {
            text += result1.getDst() + "\n";
        }
        tvTranslationResultText.setText(text);
        rlTranslationResult.setVisibility(View.VISIBLE);
        resultShown=true;
    }

    public String convertIconToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG ignores the quality argument, so the upload is lossless. NO_WRAP keeps the Base64
        // output on a single line.
        bitmap.compress(Bitmap.CompressFormat.PNG, 1, baos);
        byte[] byteArray = baos.toByteArray();
        return Base64.encodeToString(byteArray, Base64.NO_WRAP);
    }
    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        TakePictureActivity.start(this);
        finish();
    }

    /**
     * super already finishes the activity; the explicit start and finish send the user back to
     * TakePictureActivity, as the back icon does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TakePictureActivity.start(this);
        finish();

    }
}
