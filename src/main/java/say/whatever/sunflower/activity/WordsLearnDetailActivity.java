/*
 * Shows one word's detail page: its up to two pronunciations, part-of-speech definitions and
 * example sentences, all read from the parcelable passed in the launch intent. On Lollipop and
 * later, entry and exit use shared-element transitions, and the bottom layout is revealed only
 * once the entry transition ends; older versions use a plain start or finish plus a fade. Tapping
 * a pronunciation icon plays its audio through MediaRecorderUtil and swaps the icon for a frame
 * animation. playMediaStatus, the player's callback, restores the icon chosen by playingState and
 * clears isPlaying so another pronunciation can play.
 */
package say.whatever.sunflower.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import say.whatever.R;
import say.whatever.sunflower.MP4CropUtil.MediaRecorderUtil;
import say.whatever.sunflower.responsebean.WordsLearnBean;
import say.whatever.sunflower.utils.AnimationUitl;
import say.whatever.sunflower.utils.SpanUtils;

/**
 * 功能描述：单词详情
 */

public class WordsLearnDetailActivity extends BaseActivity implements View.OnClickListener, MediaRecorderUtil.MediaPlayCallback {
    private TitleBarLayout titleBar;
    private RelativeLayout topLayout;
    private LinearLayout bottomLayout;
    private LinearLayout definitionLayout;
    private LinearLayout exampleLayout;
    private TextView enText;
    private TextView acText;
    private TextView wordText;
    private ImageView firstVoiceImage;
    private ImageView secondVoiceImage;
    private ImageView closeImage;
    private ScrollView scrollView;
    private MediaRecorderUtil mediaRecorderUtil;

    /**
     * Set in initData from the "data" extra; the playback methods later read pronounceList from it
     * again by index.
     */
    private WordsLearnBean.DataEntity.WordListEntity wordEntity;
    /**
     * hasFirstPronounce is true for one or more entries, but hasSecondPronounce only for exactly
     * two, so a list of three shows and plays only the first.
     */
    boolean hasFirstPronounce;
    boolean hasSecondPronounce;
    /**
     * Guards playback: while true, taps on either icon are ignored until playMediaStatus resets
     * it.
     */
    boolean isPlaying;
    /**
     * Not reset to "0" after playback ends, so it keeps naming the last icon played.
     */
    private String playingState = "0";//0：未播放  1：播放第一个发音 2：播放第二个发音
    /**
     * Holds the animation of whichever icon started last, so the callback can stop it.
     */
    AnimationDrawable voiceAnimation;

    /**
     * view and tvDesc must carry transition names; each is paired with its own name so the
     * matching views in this activity can pick them up as shared elements.
     */
    public static void start(AppCompatActivity context, WordsLearnBean.DataEntity.WordListEntity bean, View view, View tvDesc) {
        Intent intent = new Intent(context, WordsLearnDetailActivity.class);
        intent.putExtra("data", bean);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityCompat.startActivity(context, intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(context,
                            new Pair<View, String>(view, view.getTransitionName()),
                            new Pair<View, String>(tvDesc, tvDesc.getTransitionName())
                    ).toBundle());
        } else {
            context.startActivity(intent);
            // Without shared elements, the pre-Lollipop path falls back to the fade from
            // AnimationUitl.
            AnimationUitl.AlphaToStart(context);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_words_learn_detail;
    }

    @Override
    protected void initView() {
        topLayout = (RelativeLayout) findViewById(R.id.relative_top);
        bottomLayout = (LinearLayout) findViewById(R.id.linear_bottom);
        definitionLayout = (LinearLayout) findViewById(R.id.linear_definition);
        exampleLayout = (LinearLayout) findViewById(R.id.linear_example);
        enText = (TextView) findViewById(R.id.t_en_text);
        acText = (TextView) findViewById(R.id.t_ac_text);
        wordText = (TextView) findViewById(R.id.t_words);
        firstVoiceImage = (ImageView) findViewById(R.id.img1);
        secondVoiceImage = (ImageView) findViewById(R.id.img2);
        closeImage = (ImageView) findViewById(R.id.img_close);
        firstVoiceImage.setOnClickListener(this);
        secondVoiceImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        initTitleBar();

        // Runs after all views are found, because it reads topLayout, scrollView and bottomLayout.
        startEnterAnimation();
    }

    private void startEnterAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The listener is attached between postponing and restarting, so onTransitionEnd is
            // already registered when the transition runs.
            postponeEnterTransition();//延时
            ViewCompat.setTransitionName(topLayout, topLayout.getTransitionName());
            ViewCompat.setTransitionName(scrollView, scrollView.getTransitionName());
            addTransitionListener();
            startPostponedEnterTransition();//执行动画
        } else {
            // No transition will ever end here, so the bottom content is shown at once.
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean addTransitionListener() {
        final Transition transition = getWindow().getSharedElementEnterTransition();
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                //这里是转场进去后的动画显示
                //这里添加渐显动画
                bottomLayout.setVisibility(View.VISIBLE);
                // Starts the alpha animation toward 1 after a 200 ms delay, once the shared
                // elements have landed.
                bottomLayout.animate().alpha(1).setStartDelay(200).start();
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
        return true;
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18);
        titleBar.setTitltBold(true);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_back_black);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
    }

    @Override
    protected void initData() {
        mediaRecorderUtil = new MediaRecorderUtil();
        mediaRecorderUtil.setMediaPlayCallback(this);
        // Uses the views found in initView, so initView must already have run; the entity and its
        // pronounceList, partOfSpeecheList and egList are read without null checks.
        wordEntity = getIntent().getParcelableExtra("data");
        hasFirstPronounce = wordEntity.pronounceList.size() >= 1;
        hasSecondPronounce = wordEntity.pronounceList.size() == 2;
        // A pronunciation with empty text hides both its label and its play icon, even if it has
        // an audio URL.
        if (hasFirstPronounce && !TextUtils.isEmpty(wordEntity.pronounceList.get(0).value)) {
            enText.setText(wordEntity.pronounceList.get(0).value);
            enText.setVisibility(View.VISIBLE);
            firstVoiceImage.setVisibility(View.VISIBLE);
        } else {
            enText.setVisibility(View.GONE);
            firstVoiceImage.setVisibility(View.GONE);
        }
        if (hasSecondPronounce && !TextUtils.isEmpty(wordEntity.pronounceList.get(1).value)) {
            acText.setText(wordEntity.pronounceList.get(1).value);
            acText.setVisibility(View.VISIBLE);
            secondVoiceImage.setVisibility(View.VISIBLE);
        } else {
            acText.setVisibility(View.GONE);
            secondVoiceImage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(wordEntity.word)) {
            wordText.setText(wordEntity.word);
        }

        //添加释义条目
        int lineSize = wordEntity.partOfSpeecheList.size();
        // Clearing first keeps definitions from doubling if this runs again; index i keeps the
        // list order.
        definitionLayout.removeAllViews();
        for (int i = 0; i < lineSize; i++) {
            definitionLayout.addView(createDefinitionView(wordEntity.partOfSpeecheList.get(i)), i);
        }

        int exampleSize = wordEntity.egList.size();
        exampleLayout.removeAllViews();
        for (int i = 0; i < exampleSize; i++) {
            exampleLayout.addView(createExampleView(wordEntity.egList.get(i)), i);
        }
    }

    private View createDefinitionView(WordsLearnBean.DataEntity.WordListEntity.PartOfSpeecheListEntity entity) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent, so the item's root layout parameters are not applied until
        // addView attaches it.
        View view = inflater.inflate(R.layout.item_words_learn_definition, null);
        TextView textView = (TextView) view.findViewById(R.id.t_definition);
        // typeStr and definition are joined with no separator, so any spacing must already be in
        // the data.
        textView.setText(entity.typeStr + entity.definition);
        return view;
    }

    private View createExampleView(WordsLearnBean.DataEntity.WordListEntity.EgListEntity entity) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.item_words_learn_example, null);
        TextView example = (TextView) view.findViewById(R.id.t_example);
        TextView exampleDefinition = (TextView) view.findViewById(R.id.t_example_definition);
        try {
            // Highlights entity.word inside the English sentence in the 0xffce56 color resource;
            // if span building throws for any reason, the plain sentence is shown instead.
            example.setText(SpanUtils.getKeyWordSpan(this.getResources().getColor(R.color.color_ffce56), entity.en, entity.word));
        } catch (Exception ex) {
            example.setText(entity.en);
            ex.printStackTrace();
        }
        exampleDefinition.setText(entity.zh);
        return view;
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //退出详情页，添加反向动画
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            // Returning true consumes the back key so the default finish does not skip the reverse
            // transition.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Hiding the bottom content first leaves only the shared elements to animate back to
            // the list.
            bottomLayout.setVisibility(View.INVISIBLE);
            finishAfterTransition();
        } else {
            finish();
            AnimationUitl.AlphaToStart(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img1://第一个发音
                playFirstPronounce();
                break;
            case R.id.img2://第二个发音
                playSecondPronounce();
                break;
            case R.id.img_close:
                exitActivity();
                break;
            default:
                break;
        }
    }

    private void playSecondPronounce() {
        // Plays only when the second entry exists, has a non-empty audioUrl and nothing is already
        // playing.
        if (hasSecondPronounce && !TextUtils.isEmpty(wordEntity.pronounceList.get(1).audioUrl) && !isPlaying) {
            mediaRecorderUtil.startMediaPlay(wordEntity.pronounceList.get(1).audioUrl);
            // Clearing the foreground image lets the animated background drawable show through.
            secondVoiceImage.setImageResource(0);
            secondVoiceImage.setBackgroundResource(R.drawable.background_words_voices);
            voiceAnimation = (AnimationDrawable) secondVoiceImage.getBackground();
            voiceAnimation.start();
            isPlaying = true;
            // Recorded so playMediaStatus knows which icon to restore.
            playingState = "2";
        }
    }

    private void playFirstPronounce() {
        if (hasFirstPronounce && !TextUtils.isEmpty(wordEntity.pronounceList.get(0).audioUrl) && !isPlaying) {
            mediaRecorderUtil.startMediaPlay(wordEntity.pronounceList.get(0).audioUrl);
            firstVoiceImage.setImageResource(0);
            firstVoiceImage.setBackgroundResource(R.drawable.background_words_voices);
            voiceAnimation = (AnimationDrawable) firstVoiceImage.getBackground();
            voiceAnimation.start();
            isPlaying = true;
            playingState = "1";
        }
    }

    @Override
    public void playMediaStatus(boolean isStatus) {
        // Runs whatever isStatus is: the icon named by playingState gets the static voice image
        // back and loses its animated background, then playback is unlocked.
        if (playingState.equals("1")) {
            firstVoiceImage.setImageResource(R.drawable.icon_words_learn_voice_dark);
            firstVoiceImage.setBackgroundResource(0);
        } else if (playingState.equals("2")) {
            secondVoiceImage.setImageResource(R.drawable.icon_words_learn_voice_dark);
            secondVoiceImage.setBackgroundResource(0);
        }
        isPlaying = false;
        if (voiceAnimation != null && voiceAnimation.isRunning()) {
            voiceAnimation.stop();
        }
    }

    @Override
    public void playRecordStatus(boolean isStatus) {

    }

    @Override
    public void recordStatus(boolean isStatus) {

    }

    @Override
    protected void onDestroy() {
        // Frees both the recorder and the player, because this activity owns the MediaRecorderUtil
        // it created in initData.
        if (mediaRecorderUtil != null) {
            mediaRecorderUtil.releaseRecordPlay();
            mediaRecorderUtil.releaseMediaPlay();
        }
        super.onDestroy();
    }
}
