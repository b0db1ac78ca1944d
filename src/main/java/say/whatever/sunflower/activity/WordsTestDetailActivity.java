/*
 * Shows one word's details during the quiz: up to two pronunciations with playable audio, its
 * definitions and its example sentences. initData asks WordsTestDetailPresenter for the word named
 * by the "wordsId" extra, and getWordsDetail fills the views when the presenter answers. Tapping a
 * speaker starts playback through MediaRecorderUtil with an animated background, and
 * playMediaStatus restores the icon when playback reports back. The next button just returns to
 * the quiz, while a confirmed back posts a close message on EventBus so WordsTestActivity finishes
 * as well.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.listener.Complete;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.widget.PromptDialog;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import org.greenrobot.eventbus.EventBus;

import say.whatever.R;
import say.whatever.sunflower.Iview.IWordsTestDetailView;
import say.whatever.sunflower.Listener.WordsTestMessageBean;
import say.whatever.sunflower.MP4CropUtil.MediaRecorderUtil;
import say.whatever.sunflower.dialogutil.ColorfulProgressDialog;
import say.whatever.sunflower.presenter.WordsTestDetailPresenter;
import say.whatever.sunflower.responsebean.WordsTestDetailBean;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.SpanUtils;

public class WordsTestDetailActivity extends BaseActivity<WordsTestDetailPresenter> implements View.OnClickListener, IWordsTestDetailView, MediaRecorderUtil.MediaPlayCallback {
    private TextView wordView;
    private TextView enText, acText;
    private ImageView enSpeakerView, acSpeakerView;
    private MediaRecorderUtil recorder;
    private LinearLayout definitionContainer, exampleContainer;
    private WordsTestDetailBean.DataEntity detail;
    private AnimationDrawable speakerAnimation;
    private TitleBarLayout titleBar;
    private int acctId;
    private WordsTestMessageBean closeMessage;
    private ColorfulProgressDialog progressDialog;

    /**
     * The word id is read back as "wordsId"; a missing extra becomes -1 in initData.
     */
    public static void start(Context context, int wordId) {
        Intent intent = new Intent(context, WordsTestDetailActivity.class);
        intent.putExtra("wordsId", wordId);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_words_test_detail;
    }

    @Override
    protected void initView() {
        // A single message object is reused for both back paths; only its close flag is set before
        // posting.
        closeMessage = new WordsTestMessageBean();
        definitionContainer = findViewById(R.id.ll_definition);
        exampleContainer = findViewById(R.id.linear_example);
        enText = findViewById(R.id.t_en_text);
        acText = findViewById(R.id.t_ac_text);
        wordView = findViewById(R.id.t_words);
        enSpeakerView = findViewById(R.id.img1);
        acSpeakerView = findViewById(R.id.img2);
        enSpeakerView.setOnClickListener(this);
        acSpeakerView.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Slides this screen out without posting anything, so the quiz stays open and goes
                // on.
                overridePendingTransition(R.anim.activity_right_end, R.anim.alpha_1_to_1);
            }
        });
        bindTitleBar();
    }

    @Override
    protected void initData() {
        acctId = SpUtil.getInt("acctId", -1);
        int wordsId = getIntent().getIntExtra("wordsId", -1);
        mPresenter.getDetailList(acctId, wordsId);
        recorder = new MediaRecorderUtil();
        // Registering this activity as the callback is what routes playback results to
        // playMediaStatus.
        recorder.setMediaPlayCallback(this);
        progressDialog = new ColorfulProgressDialog(this);
        progressDialog.show();
    }

    private void bindTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_back_black);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PromptDialog(WordsTestDetailActivity.this, "返回就没有闯关记录了哦~确定要返回吗？", new Complete() {
                    @Override
                    public boolean complete() {
                        // Posting with isClose set to 1 makes the quiz activity cancel its pending
                        // work and finish, so confirming leaves both screens.
                        closeMessage.setIsClose(1);
                        EventBus.getDefault().post(closeMessage);
                        finish();
                        return false;
                    }
                }).show();
            }
        });
    }

    @Override
    protected WordsTestDetailPresenter getPresenter() {
        return new WordsTestDetailPresenter(this);
    }

    /**
     * Set in getWordsDetail and checked before every playback, so a speaker never indexes past the
     * pronunciation list.
     */
    boolean hasFirstPronounce;
    boolean hasSecondPronounce;

    @Override
    public void getWordsDetail(WordsTestDetailBean.DataEntity dataEntity) {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (dataEntity != null) {
            detail = dataEntity;
            hasFirstPronounce = detail.pronounceList.size() >= 1;
            // The second pronunciation needs exactly two entries: a list of three shows only the
            // first row, and an empty list hides both.
            hasSecondPronounce = detail.pronounceList.size() == 2;
            // Each row is shown only when its text is non-empty. Its speaker follows the same
            // visibility, so a hidden speaker cannot be tapped.
            if (hasFirstPronounce && !TextUtils.isEmpty(detail.pronounceList.get(0).value)) {
                enText.setText(detail.pronounceList.get(0).value);
                enText.setVisibility(View.VISIBLE);
                enSpeakerView.setVisibility(View.VISIBLE);
            } else {
                enText.setVisibility(View.GONE);
                enSpeakerView.setVisibility(View.GONE);
            }
            if (hasSecondPronounce && !TextUtils.isEmpty(detail.pronounceList.get(1).value)) {
                acText.setText(detail.pronounceList.get(1).value);
                acText.setVisibility(View.VISIBLE);
                acSpeakerView.setVisibility(View.VISIBLE);
            } else {
                acText.setVisibility(View.GONE);
                acSpeakerView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(detail.word)) {
                wordView.setText(detail.word);
            }
            // The containers are emptied first, so a second response replaces the rows instead of
            // adding to them.
            definitionContainer.removeAllViews();
            for (int i = 0; i < detail.partOfSpeecheList.size(); i++) {
                definitionContainer.addView(createDefinitionView(detail.partOfSpeecheList.get(i)), i);
            }
            exampleContainer.removeAllViews();
            for (int i = 0; i < detail.egList.size(); i++) {
                exampleContainer.addView(createExampleView(detail.egList.get(i)), i);
            }
        }
    }

    @Override
    public void playMediaStatus(boolean flag) {
        if (playingSide.equals("1")) {
            enSpeakerView.setImageResource(R.drawable.icon_words_learn_voice_dark);
            enSpeakerView.setBackgroundResource(0);
        } else if (playingSide.equals("2")) {
            acSpeakerView.setImageResource(R.drawable.icon_words_learn_voice_dark);
            acSpeakerView.setBackgroundResource(0);
        }
        isPlaying = false;
        speakerAnimation.stop();
    }

    @Override
    public void playRecordStatus(boolean flag) {

    }

    @Override
    public void recordStatus(boolean flag) {

    }

    private View createDefinitionView(WordsTestDetailBean.DataEntity.PartOfSpeecheListEntity definition) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_words_learn_definition, null);
        TextView textView = view.findViewById(R.id.t_definition);
        // typeStr and definition are joined with no separator, so any spacing has to come from the
        // data.
        textView.setText(definition.typeStr + definition.definition);
        return view;
    }

    private View createExampleView(WordsTestDetailBean.DataEntity.EgListEntity example) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_words_learn_example, null);
        TextView exampleText = view.findViewById(R.id.t_example);
        TextView definitionText = view.findViewById(R.id.t_example_definition);
        // Highlights the word inside the example sentence; if SpanUtils throws for any reason, the
        // plain sentence is shown instead.
        try {
            exampleText.setText(SpanUtils.getKeyWordSpan(getResources().getColor(R.color.color_ffce56), example.en, example.word));
        } catch (Exception e) {
            exampleText.setText(example.en);
            e.printStackTrace();
        }
        definitionText.setText(example.zh);
        return view;
    }

    // "1" while the first pronunciation plays, "2" for the second
    String playingSide = "0";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img1:
                playEnSound();
                break;
            case R.id.img2:
                playAcSound();
                break;
            default:
                break;
        }
    }

    /**
     * Plays the second pronunciation unless audio is already playing. The foreground icon is
     * cleared so the animated background shows, and the cast requires background_words_voices to
     * be an AnimationDrawable. playingSide records which speaker to restore later.
     */
    private void playAcSound() {
        if (hasSecondPronounce && !TextUtils.isEmpty(detail.pronounceList.get(1).audioUrl) && !isPlaying) {
            recorder.startMediaPlay(detail.pronounceList.get(1).audioUrl);
            acSpeakerView.setImageResource(0);
            acSpeakerView.setBackgroundResource(R.drawable.background_words_voices);
            speakerAnimation = (AnimationDrawable) acSpeakerView.getBackground();
            speakerAnimation.start();
            isPlaying = true;
            playingSide = "2";
        }
    }

    /**
     * Blocks a new playback on either speaker until playMediaStatus clears it.
     */
    boolean isPlaying;
    Handler handler = new Handler();

    /**
     * Works like playAcSound for the first pronunciation, marking side "1".
     */
    private void playEnSound() {
        if (hasFirstPronounce && !TextUtils.isEmpty(detail.pronounceList.get(0).audioUrl) && !isPlaying) {
            recorder.startMediaPlay(detail.pronounceList.get(0).audioUrl);
            enSpeakerView.setImageResource(0);
            enSpeakerView.setBackgroundResource(R.drawable.background_words_voices);
            speakerAnimation = (AnimationDrawable) enSpeakerView.getBackground();
            speakerAnimation.start();
            isPlaying = true;
            playingSide = "1";
        }
    }

    /**
     * A back press shows the same confirmation as the title bar. Confirming posts the close
     * message and slides the screen out; cancelling leaves the screen as it is.
     */
    @Override
    public void onBackPressed() {
        new PromptDialog(this, "返回就没有闯关记录了哦~确定要返回吗？", new Complete() {
            @Override
            public boolean complete() {
                closeMessage.setIsClose(1);
                EventBus.getDefault().post(closeMessage);
                finish();
                overridePendingTransition(R.anim.activity_right_end, R.anim.alpha_1_to_1);
                return false;
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        // Releases the playback and recording held by MediaRecorderUtil before super.onDestroy;
        // the null check covers a destroy that comes before initData has run.
        if (recorder != null) {
            recorder.releaseMediaPlay();
            recorder.releaseRecordPlay();
        }
        super.onDestroy();
    }
}
