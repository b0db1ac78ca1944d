/*
 * Runs a word-learning session: WordsPresenter loads a deck of swipeable word cards, the top card
 * plays its pronunciation on its own, and the learner can record themselves, play the recording
 * back and have it scored through SpeechXSdk. When a recording stops, AIPresenter looks up the AI
 * quota, and setAIInfo then either evaluates at once, waits for the learner to tap the evaluate
 * prompt, or offers a purchase when the quota is used up. The flags mediaPlaying, recording,
 * recordPlaying and audioPlaying are playback state shared by click handlers, swipe callbacks and
 * media callbacks, and refreshCardViews redraws the top card from them. A right swipe puts a card
 * back at the end of the deck and a left swipe drops it. Once the deck empties after a left swipe,
 * a background countdown runs and hands over to WordsTestActivity through a weak-reference
 * Handler.
 */
package say.whatever.sunflower.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.listener.Complete;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.SPUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.utils.Util;
import com.example.saywhatever_common_base.base.utils.XPermissionUtils;
import com.example.saywhatever_common_base.base.widget.PromptDialog;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import say.whatever.R;
import say.whatever.speechx.JsonResultParser;
import say.whatever.speechx.objects.Sentence;
import say.whatever.speechx.objects.Word;
import say.whatever.sunflower.Iview.AIInfoView;
import say.whatever.sunflower.Iview.WordsLearnView;
import say.whatever.sunflower.MP4CropUtil.MediaRecorderUtil;
import say.whatever.sunflower.constant.FileConstant;
import say.whatever.sunflower.dialogutil.ColorfulProgressDialog;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.presenter.AIPresenter;
import say.whatever.sunflower.presenter.WordsPresenter;
import say.whatever.sunflower.responsebean.AIInfoBean;
import say.whatever.sunflower.responsebean.WordsLearnBean;
import say.whatever.sunflower.utils.FileUtil;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.view.flingswipe.SwipeFlingAdapterView;

import speechx.com.testlibrary.OnEvaluateListener;
import speechx.com.testlibrary.OnRecordListener;
import speechx.com.testlibrary.SpeechXSdk;

/**
 * Serves as its own click, fling, item-click and media-play listener and as the view for both
 * presenters, so every callback lands on this one instance and works on the same state fields.
 */
public class WordsLearningActivity extends BaseActivity<WordsPresenter> implements View.OnClickListener, AIInfoView, WordsLearnView, MediaRecorderUtil.MediaPlayCallback, SwipeFlingAdapterView.OnItemClickListener, SwipeFlingAdapterView.onFlingListener {


    private TitleBarLayout titleBar;
    private SwipeFlingAdapterView swipeView;
    private CardAdapter cardAdapter;
    private LinearLayout leftButton, rightButton;

    private RelativeLayout countDownLayout;
    private RelativeLayout rootLayout;
    private TextView countDownText;
    private LinearLayout bottomLayout;

    /**
     * ids selects the word list requested in initData and is also passed on unchanged to
     * WordsTestActivity, as bookName is.
     */
    private String ids;
    private String bookName;
    /**
     * Read from SpUtil under "acctId" with a default of 0 and sent with every word-list and
     * AI-quota request.
     */
    private int acctId;
    /**
     * stageId names the per-stage recording directory through FileConstant.getWordsRecordPath,
     * while stgCnt and stgAllCnt are only passed on to the next screen.
     */
    private int stageId, stgCnt, stgAllCnt;

    /**
     * One MediaRecorderUtil plays the pronunciation URLs, the learner's own recording and the
     * score sounds, so stopping one kind of playback goes through the same object.
     */
    private MediaRecorderUtil recorder;
    private Dialog toastDialog;
    private ColorfulProgressDialog progressDialog;

    //状态
    boolean audioPlaying;
    /**
     * True while the top card's pronunciation plays through playPronunciation; refreshCardViews
     * checks it first, so it outranks recording and record playback.
     */
    boolean mediaPlaying;
    /**
     * True while the learner's recorded file is playing back; togglePlayback, playRecordStatus and
     * the stop paths set it.
     */
    boolean recordPlaying;
    /**
     * Set to true before the permission request finishes, so a second tap takes the stop branch;
     * onPermissionDenied sets it back to false.
     */
    boolean recording;
    boolean playbackPaused;
    private int wordsCnt;

    /**
     * Frame animation of whichever voice icon was tapped last; playMediaStatus stops it when the
     * recorder reports the playback state.
     */
    AnimationDrawable audioAnimation;
    ObjectAnimator alphaAnimator, rotateAnimator;
    Animation rotateAnim, alphaAnim, scoreAnim;

    /**
     * Set only by markRecordReady and cleared by setStatusBarTranslucent, so setAIInfo can tell an
     * explicit evaluate tap from the quota lookup that follows a plain recording stop.
     */
    private boolean recordReady;
    /**
     * Set when an evaluation returns recognised words, so that the next idle refresh plays the
     * score sound and animation exactly once.
     */
    private boolean scoreAnimPending;
    /**
     * "1" or "2" marks which voice icon started audioPlaying, so playMediaStatus restores the
     * right image; "0" means neither has been tapped yet.
     */
    private String playingSide = "0";
    /**
     * Assigned only in getView and always to 0, so it points to the top card, the same index that
     * refreshCardViews and setAIInfo read directly.
     */
    private int currentPosition;
    private int breakPeople;
    /**
     * Set when the word list loads successfully and passed to WordsTestActivity in goToWordsTest.
     */
    private long startTime;

    //倒计时
    ScheduledExecutorService countDownExecutor;
    /**
     * Set in onDestroy so the countdown task stops posting messages to a screen that is gone.
     */
    boolean destroyed;
    boolean allCardsDone = false;
    /**
     * Starts at 4 and the task decrements before it displays, so the overlay shows 3, 2, 1 and
     * then 0, and the 0 tick also triggers the hand-over; goToWordsTest resets it to 4.
     */
    int countDown = 4;
    /**
     * Handler() binds to the Looper of the thread that builds the activity, so countdown messages
     * from the executor thread are handled on that thread, where the views can be touched.
     */
    MessageHandler handler = new MessageHandler(new WeakReference<>(this));

    private SpeechXSdk speechSdk;
    private AIPresenter aiPresenter;

    /**
     * The extra keys written here must match the keys initData reads back, each with a default of
     * 0 or null.
     */
    public static void start(Context mContext, String ids, int stageId, int stgCnt, int stgAllCnt, String bookName,int breakPeople,int wordsCnt) {
        Intent intent = new Intent(mContext, WordsLearningActivity.class);
        intent.putExtra("ids", ids);
        intent.putExtra("stageId", stageId);
        intent.putExtra("stgCnt", stgCnt);
        intent.putExtra("stgAllCnt", stgAllCnt);
        intent.putExtra("bookName", bookName);
        intent.putExtra("wordsCnt", wordsCnt);
        intent.putExtra("breakPeople", breakPeople);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_words_learning;
    }


    @Override
    protected void initView() {
        // Registration here is matched by unregisterNetInvoker in onDestroy.
        CallbackManager.registerNetInvoker(this);
        rootLayout = (RelativeLayout) findViewById(R.id.relative_root);
        initCountDownViews();
        initTitleBar();
        initSwipeView();

        // The instructions dialog appears until the learner confirms it once; its button sets the
        // same preference flag to true.
        if (!SPUtils.getInstance().getBoolean("isShowWordsLearnToast", false)) {
            showLearnToast();
        }

        speechSdk = new SpeechXSdk(this);
        // The SDK reports recording start and stop here. The stop callback starts the quota and
        // evaluation chain.
        speechSdk.setRecordListener(new OnRecordListener() {
            @Override
            public void onBeginRecord() {
                LogUtils.d("WordsLearning", "onBeginRecord=====");

            }

            @Override
            public void onStopRecord() {
                LogUtils.d("WordsLearning", "onStopRecord=====");
                // Skips the view update and the network request when the stop arrives while the
                // activity is finishing.
                if (!isFinishing()) {
                    // getItemAt returns null for an empty deck, so the flag is set only when a top
                    // card exists.
                    if (cardAdapter != null && cardAdapter.getItemAt(currentPosition) != null) {
                        cardAdapter.getItemAt(currentPosition).isFinishRecord = true;
                    }
                    refreshCardViews();
                    // The quota result comes back through setAIInfo, which decides whether to
                    // evaluate the recording now, show the evaluate prompt or offer a purchase.
                    aiPresenter.getAIInfo(acctId, 0, WordsLearningActivity.this);
                }
            }
        });
    }


    private void showLearnToast() {
        View toastView = getLayoutInflater().inflate(R.layout.layout_words_learn_toast, null);
        toastDialog = Util.CenterDialog(this, toastView);
        // 用户必须要查看toast内容且点击“我知道了”后，再进入操作
        toastDialog.setCanceledOnTouchOutside(false);
        // Returning true consumes every key, the back key included. With outside touches disabled
        // as well, the dialog's own button is the only way to close it.
        toastDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        toastDialog.show();
        TextView tIKnow = (TextView) toastView.findViewById(R.id.t_i_know);
        tIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before the dialog is dismissed, so the instructions never
                // show again once they have been acknowledged.
                SPUtils.getInstance().put("isShowWordsLearnToast", true);
                if (toastDialog.isShowing()) {
                    toastDialog.dismiss();
                }
            }
        });
    }

    private void initCountDownViews() {
        countDownLayout = (RelativeLayout) findViewById(R.id.relative_count_down);
        countDownText = (TextView) findViewById(R.id.t_count_down);
    }


    private void initSwipeView() {
        swipeView = (SwipeFlingAdapterView) findViewById(R.id.swipe_view);  //卡片view，用来实现卡片间的切换滑动操作
        // Without the swipe view no CardAdapter is built, so rotateAnim, alphaAnim and scoreAnim
        // stay null, which the null checks in refreshCardViews allow for.
        if (swipeView != null) {
            swipeView.setIsNeedSwipe(true);
            swipeView.setFlingListener(this);
            swipeView.setOnItemClickListener(this);
            // Gives the swipe view the img_left and img_right ids inside each card, the same arrow
            // images that getView shows only on the top card.
            swipeView.setLeftResource(R.id.img_left);
            swipeView.setRightResource(R.id.img_right);
            cardAdapter = new CardAdapter();
            swipeView.setAdapter(cardAdapter);
        }
        leftButton = (LinearLayout) findViewById(R.id.linear_left);
        rightButton = (LinearLayout) findViewById(R.id.linear_right);
        bottomLayout = (LinearLayout) findViewById(R.id.linear_bottom);
        // Both bottom buttons go to onClick, which swipes the top card in code.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18);
        titleBar.setTitltBold(true);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_back_black);
        // The title-bar back icon and the hardware back key both go through confirmBack, so
        // playback is stopped before the confirmation shows.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmBack();
            }
        });
    }


    @Override
    protected void initData() {
        // The progress dialog stays up until setWordsLearnWordsList dismisses it, whatever type
        // the result has.
        progressDialog = new ColorfulProgressDialog(WordsLearningActivity.this);
        progressDialog.show();
        acctId = SpUtil.getInt("acctId", 0);
        ids = getIntent().getStringExtra("ids");
        stageId = getIntent().getIntExtra("stageId", 0);
        stgCnt = getIntent().getIntExtra("stgCnt", 0);
        stgAllCnt = getIntent().getIntExtra("stgAllCnt", 0);
        bookName = getIntent().getStringExtra("bookName");
        wordsCnt = getIntent().getIntExtra("wordsCnt", 0);
        breakPeople = getIntent().getIntExtra("breakPeople",0);
        LogUtils.i("WordsLearning", "ids=" + ids);
        // The recorder reports back through playMediaStatus, playRecordStatus and recordStatus on
        // this activity.
        recorder = new MediaRecorderUtil();
        recorder.setMediaPlayCallback(this);
        // The reply arrives in setWordsLearnWordsList, which fills the deck.
        mPresenter.getWordsLearnWordsList(acctId, ids, this);
        // Used later by onStopRecord, markRecordReady and the report sent after each successful
        // evaluation.
        aiPresenter = new AIPresenter(this);
    }


    @Override
    protected WordsPresenter getPresenter() {
        return new WordsPresenter(this);
    }

    /**
     * 点击卡片则进入单词详情页面
     */
    @Override
    public void onItemClicked(MotionEvent event, View view, Object dataObject) {
        RelativeLayout top = view.findViewById(R.id.relative_top);
        RelativeLayout bottom = view.findViewById(R.id.relative_bottom);
        // Hands the tapped card's entity, with its top and bottom sections, to
        // WordsLearnDetailActivity.start.
        WordsLearnDetailActivity.start(this, (WordsLearnBean.DataEntity.WordListEntity) dataObject, top, bottom);
    }


    @Override
    public void removeFirstObjectInAdapter() {
        // Removes index 0, the top card. removeItem ignores the call when the deck is already
        // empty.
        cardAdapter.removeItem(0);
    }

    @Override
    public void onLeftCardExit(Object dataObject) {
        // Stops every kind of playback and any recording, so nothing keeps playing for a card that
        // has left.
        LogUtils.i("WordsLearning", "adapter_size=" + cardAdapter.getCount());
        if (audioPlaying) {
            recorder.stopMediaPlay(false);
            audioPlaying = false;
        }
        if (recordPlaying) {
            stopRecordPlayback();
            recordPlaying = false;
        }
        if (mediaPlaying) {
            stopMediaPlayback();
            mediaPlaying = false;
        }
        // setStatusBarTranslucent stops the SDK recording, which in turn fires onStopRecord for
        // the card now on top.
        if (recording) {
            recording = false;
            setStatusBarTranslucent(false);
        }
        // If the deck is already empty when the left exit arrives, the session is marked complete,
        // and onAdapterAboutToEmpty then starts the countdown.
        if (cardAdapter.getCount() == 0) {
            allCardsDone = true;
        }
    }

    @Override
    public void onRightCardExit(Object dataObject) {
        if (audioPlaying) {
            recorder.stopMediaPlay(false);
            audioPlaying = false;
        }
        if (recordPlaying) {
            stopRecordPlayback();
            recordPlaying = false;
        }
        if (mediaPlaying) {
            stopMediaPlayback();
            mediaPlaying = false;
        }
        if (recording) {
            recording = false;
            setStatusBarTranslucent(false);
        }
        WordsLearnBean.DataEntity.WordListEntity cardData = (WordsLearnBean.DataEntity.WordListEntity) dataObject;
        List<WordsLearnBean.DataEntity.WordListEntity> tempList = new ArrayList<>();
        tempList.add(cardData);
        // addItems calls notifyDataSetChanged only when the deck was empty before, so re-adding to
        // a non-empty deck sends no notification.
        cardAdapter.addItems(tempList);
        LogUtils.i("WordsLearning", "adapter_size=" + cardAdapter.getCount());
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        if (itemsInAdapter == 0 && allCardsDone) {
            leftButton.setClickable(false);
            rightButton.setClickable(false);
            bottomLayout.setVisibility(View.INVISIBLE);
            countDownLayout.setVisibility(View.VISIBLE);
            startCountDown();
        }
        LogUtils.i("WordsLearning", "itemsInAdapter=" + itemsInAdapter);
    }

    @Override
    public void onScroll(View selectedView, float scrollProgressPercent, float movePoint) {

    }

    @Override
    public void onClick(View view) {
        // The bottom buttons swipe the top card in code, passing 350 to swipeLeft or swipeRight.
        switch (view.getId()) {
            case R.id.linear_left:
                swipeView.swipeLeft(350);
                break;
            case R.id.linear_right:
                swipeView.swipeRight(350);
                break;
            default:
                break;
        }
    }


    @Override
    public void playMediaStatus(boolean isPlay) {
        if (swipeView.getSelectedView() == null) {
            audioPlaying = false;
            if (audioAnimation != null && audioAnimation.isRunning()) {
                audioAnimation.stop();
            }
            return;
        }
        // playingSide picks img1 or img2. With "0" neither icon is changed.
        if (playingSide.equals("1")) {
            ImageView firstVoiceImg = swipeView.getSelectedView().findViewById(R.id.img1);
            firstVoiceImg.setImageResource(R.drawable.icon_words_learn_voice_dark);
            // Clearing the background removes the animated drawable set by the click handler, so
            // the static icon shows again.
            firstVoiceImg.setBackgroundResource(0);
        } else if (playingSide.equals("2")) {
            ImageView secondVoiceImg = swipeView.getSelectedView().findViewById(R.id.img2);
            secondVoiceImg.setImageResource(R.drawable.icon_words_learn_voice_dark);
            secondVoiceImg.setBackgroundResource(0);
        }
        audioPlaying = false;
        if (audioAnimation != null && audioAnimation.isRunning()) {
            audioAnimation.stop();
        }
        mediaPlaying = isPlay;
        refreshCardViews();
    }

    @Override
    public void playRecordStatus(boolean isPlay) {
        // Mirrors the recorder's record-playback state into recordPlaying, then redraws.
        recordPlaying = isPlay;
        refreshCardViews();
    }

    @Override
    public void recordStatus(boolean isStart) {

    }

    @Override
    public void setWordsLearnWordsList(List<WordsLearnBean.DataEntity.WordListEntity> wordListEntity, String type) {
        // Dismissed before the type is checked, so the spinner also closes when loading fails.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Only a successful load fills the deck, shows the bottom bar and starts the session
        // clock. Other types leave the deck as it was.
        if (type.equals("type_load_success")) {
            cardAdapter.addItems(wordListEntity);
            bottomLayout.setVisibility(View.VISIBLE);
            startTime = System.currentTimeMillis();
            LogUtils.i("WordsLearning", "startTime="+startTime);
        }
    }

    @Override
    public void setAIInfo(AIInfoBean.DataEntity.VoiceAiInfoEntity aiInfoEntity, String type) {
        if (type.equals("type_load_success")) {
            if (aiInfoEntity.cnt > 0) {
                if (!SPUtils.getInstance().getBoolean("setting_auto_evaluating_closed", false)) {
                    evaluateRecording();
                } else {
                    if (recordReady) {
                        // Points the SDK again at the top card's word and at the wordId + ".mp4"
                        // file startRecording wrote, then evaluates it.
                        File wordRecordDir = new File(FileConstant.getWordsRecordPath(stageId));
                        wordRecordDir.mkdirs();
                        File file = new File(wordRecordDir, cardAdapter.getItemAt(currentPosition).wordId + ".mp4");
                        speechSdk.setText(cardAdapter.getItemAt(currentPosition).word);
                        speechSdk.setVoicePath(file.getAbsolutePath());
                        evaluateRecording();
                    } else {
                        // showDoEvaluating on the top card is what makes refreshCardViews show the
                        // linear_doEvaluating prompt.
                        cardAdapter.getItemAt(0).showDoEvaluating = true;
                        refreshCardViews();
                    }
                }
            } else {
                if (recordReady) {
                    // Confirming the purchase prompt opens AIPayActivity. Declining just closes
                    // the dialog.
                    new PromptDialog(this, "免费AI纠错次数已用完，是否购买？", "立即购买", "狠心舍弃", new Complete() {

                        @Override
                        public boolean complete() {
                            //AI付费页
                            AIPayActivity.start(WordsLearningActivity.this);
                            return false;
                        }
                    }).show();
                } else {
                    cardAdapter.getItemAt(0).showDoEvaluating = true;
                    refreshCardViews();
                }

            }
        }
    }



    private void playPronunciation(int position) {
        // The whole action is skipped when Util.isFastDoubleClick() returns true.
        if (!Util.isFastDoubleClick()) {
            // Record playback is stopped first, so only one audio source plays at a time.
            if (recordPlaying) {
                recordPlaying = false;
                stopRecordPlayback();
            }
            // mediaPlaying is set before the redraw, so the card shows the pulsing stop button
            // while the pronunciation plays.
            mediaPlaying = true;
            playAudioUrl(position);
            refreshCardViews();
        }
    }

    private void finishPlayback(int position) {
        // Handles the card's stop button: it ends both record playback and the pronunciation, then
        // redraws in the idle state.
        if (!Util.isFastDoubleClick()) {
            if (recordPlaying) {
                recordPlaying = false;
                stopRecordPlayback();
            }
            mediaPlaying = false;
            playbackPaused = false;
            stopMediaPlayback();
            refreshCardViews();
        }
    }

    private void toggleRecording(int position) {
        if (!Util.isFastDoubleClick()) {
            // Both playbacks are stopped before recording starts or stops, so the microphone never
            // runs alongside audio from this screen.
            if (recordPlaying) {
                stopRecordPlayback();
                recordPlaying = false;
            }
            if (mediaPlaying) {
                stopMediaPlayback();
                mediaPlaying = false;
            }
            // First tap: the flag is set before the permission request, which runs asynchronously.
            if (!recording) {
                recording = true;
                startRecording(position);
            } else {
                // Second tap: setStatusBarTranslucent redraws with recording already false and
                // stops the SDK recording, which leads to onStopRecord.
                recording = false;
                setStatusBarTranslucent(true);
            }
        }
    }


    private void togglePlayback(int position) {
        if (!Util.isFastDoubleClick()) {
            // Playback is refused while recording, so the microphone and the player are never used
            // together.
            if (recording) {
                ToastUtils.showShort("请先结束当前录音");
                return;
            }
            if (mediaPlaying) {
                mediaPlaying = false;
                stopMediaPlayback();
                refreshCardViews();
            }
            // isFinishRecord is set by onStopRecord. Without it the learner gets a toast instead
            // of playback.
            if (cardAdapter.getItemAt(position).isFinishRecord) {
                if (!recordPlaying) {
                    recordPlaying = true;
                    playRecordFile();
                } else {
                    recordPlaying = false;
                    stopRecordPlayback();
                }
                refreshCardViews();
            } else {
                ToastUtils.showShort("你还没有进行录音");
            }
        }
    }


    /**
     * Arms recordReady and asks for the AI quota. The evaluation itself starts in setAIInfo, which checks this flag
     * when auto-evaluation is switched off.
     */
    private void markRecordReady(int position) {
        if (!cardAdapter.getItemAt(position).isFinishRecord) {
            ToastUtils.showShort("你还没有录音");
        } else {
            recordReady = true;
            aiPresenter.getAIInfo(acctId, 0, this);
        }
    }


    /**
     * Redraws the top card from the shared flags, checking them in the order mediaPlaying,
     * recording, recordPlaying, then idle. Only the first true one takes effect. With no selected
     * view it clears audioPlaying and mediaPlaying and returns.
     */
    private void refreshCardViews() {
        if (swipeView.getSelectedView() == null) {
            audioPlaying = false;
            mediaPlaying = false;
            return;
        }
        ImageView stopImg = (ImageView) swipeView.getSelectedView().findViewById(R.id.img_stop);
        ImageView replayImg = (ImageView) swipeView.getSelectedView().findViewById(R.id.img_replay);
        ImageView stopRecordImg = (ImageView) swipeView.getSelectedView().findViewById(R.id.img_stop_record);
        ImageView rotateImg = (ImageView) swipeView.getSelectedView().findViewById(R.id.img_rotate);
        ImageView canPlayImg = (ImageView) swipeView.getSelectedView().findViewById(R.id.img_can_play);
        ImageView animImg = (ImageView) swipeView.getSelectedView().findViewById(R.id.img_anim);
        TextView scoreText = (TextView) swipeView.getSelectedView().findViewById(R.id.t_score);
        TextView myText = (TextView) swipeView.getSelectedView().findViewById(R.id.t_my_text);
        LinearLayout doEvaluateLayout = (LinearLayout) swipeView.getSelectedView().findViewById(R.id.linear_doEvaluating);
        // The evaluate prompt's visibility follows only the top card's showDoEvaluating flag,
        // whichever branch runs next.
        doEvaluateLayout.setVisibility(cardAdapter.getItemAt(0).showDoEvaluating ? View.VISIBLE : View.INVISIBLE);
        if (mediaPlaying) {
            LogUtils.w("WordsLearning", "正在播放音频");
            if (alphaAnimator != null) {
                alphaAnimator.cancel();
            }
            // Pulses stopImg from 0.3 to full alpha and back every 1500 ms, repeating until the
            // next redraw cancels it. The old animator is cancelled first, so only one runs.
            alphaAnimator = ObjectAnimator.ofFloat(stopImg, "alpha", 0.3f, 1f, 0.3f);
            alphaAnimator.setDuration(1500);
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimator.start();
            replayImg.setVisibility(View.VISIBLE);
            replayImg.setImageResource(R.drawable.icon_chat_stop_light);
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
                rotateAnimator = null;
            }
            // The rotateAnim null check covers a deck whose adapter was never built, because the
            // adapter constructor is what loads the animation.
            if (rotateAnim != null) {
                rotateImg.setVisibility(View.INVISIBLE);
                rotateImg.clearAnimation();
            }
            // canPlayImg shows the recording state: an evaluated card gets the score background
            // and the recognised syllables, a recorded card gets the can-play icon, and a card
            // with no recording gets the no-play icon.
            if (cardAdapter.getItemAt(0).isFinishRecord) {
                if (cardAdapter.getItemAt(0).isEvaluating) {
                    scoreText.setVisibility(View.VISIBLE);
                    canPlayImg.setVisibility(View.VISIBLE);
                    canPlayImg.setImageResource(R.drawable.corner_words_bg_30);
                    myText.setVisibility(View.VISIBLE);
                    myText.setText("我的读音  " + cardAdapter.getItemAt(0).wordList.get(0).getSyllableRec());
                } else {
                    scoreText.setVisibility(View.GONE);
                    canPlayImg.setVisibility(View.VISIBLE);
                    canPlayImg.setImageResource(R.drawable.icon_chat_can_play);
                }
            } else {
                canPlayImg.setImageResource(R.drawable.icon_chat_no_play);
            }
        } else if (recording) {
            LogUtils.w("WordsLearning", "正在录音");
            replayImg.setVisibility(View.VISIBLE);
            replayImg.setImageResource(R.drawable.icon_chat_stop_dark);
            // The replay image is made unclickable only while recording; the other branches make
            // it clickable again.
            replayImg.setClickable(false);
            if (rotateAnim != null) {
                rotateImg.setVisibility(View.VISIBLE);
                rotateImg.startAnimation(rotateAnim);
            }
            if (this.alphaAnimator != null) {
                this.alphaAnimator.cancel();
                this.alphaAnimator = null;
            }
            if (cardAdapter.getItemAt(0).isFinishRecord) {
                if (cardAdapter.getItemAt(0).isEvaluating) {
                    scoreText.setVisibility(View.VISIBLE);
                    canPlayImg.setVisibility(View.VISIBLE);
                    canPlayImg.setImageResource(R.drawable.corner_words_bg_30);
                    myText.setVisibility(View.VISIBLE);
                    myText.setText("我的读音  " + cardAdapter.getItemAt(0).wordList.get(0).getSyllableRec());
                } else {
                    scoreText.setVisibility(View.GONE);
                    canPlayImg.setVisibility(View.VISIBLE);
                    canPlayImg.setImageResource(R.drawable.icon_chat_can_play);
                }
            } else {
                canPlayImg.setImageResource(R.drawable.icon_chat_no_play);
            }
        } else if (recordPlaying) {
            LogUtils.w("WordsLearning", "正在播放录音");
            replayImg.setVisibility(View.VISIBLE);
            replayImg.setImageResource(R.drawable.icon_chat_replay);
            replayImg.setClickable(true);
            if (rotateAnim != null) {
                rotateImg.setVisibility(View.INVISIBLE);
                rotateImg.clearAnimation();
            }
            if (alphaAnimator != null) {
                alphaAnimator.cancel();
                alphaAnimator = null;
            }
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
                rotateAnimator = null;
            }
            if (cardAdapter.getItemAt(0).isEvaluating) {
                canPlayImg.setVisibility(View.VISIBLE);
                scoreText.setVisibility(View.GONE);
                myText.setVisibility(View.VISIBLE);
                myText.setText("我的读音  " + cardAdapter.getItemAt(0).wordList.get(0).getSyllableRec());
                // Both paths show the pause icon. An evaluated card also shows the recognised
                // syllables and hides the score.
                canPlayImg.setImageResource(R.drawable.icon_chat_pause);
            } else {
                canPlayImg.setImageResource(R.drawable.icon_chat_pause);
            }
        } else {
            LogUtils.w("WordsLearning", "没啥大动作");
            replayImg.setVisibility(View.VISIBLE);
            replayImg.setImageResource(R.drawable.icon_chat_replay);
            replayImg.setClickable(true);
            if (rotateAnim != null) {
                rotateImg.setVisibility(View.INVISIBLE);
                rotateImg.clearAnimation();
            }
            if (alphaAnimator != null) {
                alphaAnimator.cancel();
                alphaAnimator = null;
            }
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
                rotateAnimator = null;
            }
            if (cardAdapter.getItemAt(0).isFinishRecord) {
                // wordList must be non-empty because its first word supplies the syllables shown
                // as the learner's reading.
                if (cardAdapter.getItemAt(0).isEvaluating && cardAdapter.getItemAt(0).wordList != null && cardAdapter.getItemAt(0).wordList.size() != 0) {
                    scoreText.setVisibility(View.VISIBLE);
                    scoreText.setText(String.valueOf(cardAdapter.getItemAt(0).score));
                    canPlayImg.setVisibility(View.VISIBLE);
                    canPlayImg.setImageResource(R.drawable.corner_words_bg_30);
                    myText.setVisibility(View.VISIBLE);
                    String strMyText = "我的读音  " + cardAdapter.getItemAt(0).wordList.get(0).getSyllableRec();
                    LogUtils.i("WordsLearning", strMyText);
                    myText.setText(strMyText);
                    // Score bands: below 60, 60 to 79, and 80 or more, each with its own icon and
                    // colour. For example, 72 fails the first test and passes the second, so it
                    // gets the second icon and the FFCE56 colour.
                    if (cardAdapter.getItemAt(0).score < 60) {
                        animImg.setImageResource(R.drawable.icon_score_bad);
                        scoreText.setTextColor(getResources().getColor(R.color.color_E33030));
                    } else if (cardAdapter.getItemAt(0).score < 80) {
                        animImg.setImageResource(R.drawable.icon_score_good);
                        scoreText.setTextColor(getResources().getColor(R.color.color_FFCE56));
                    } else {
                        animImg.setImageResource(R.drawable.icon_score_great);
                        scoreText.setTextColor(getResources().getColor(R.color.color_A0DE7B));
                    }
                    // The flag is cleared before the animation starts, so later idle redraws of
                    // the same score stay silent.
                    if (scoreAnimPending) {
                        if (cardAdapter.getItemAt(0).score < 60) {
                            // Sound indices by band: below 60 plays 2, 60 to 79 plays 3, and 80 or
                            // more plays 1.
                            recorder.playLocalMusic(this, 2);
                        } else if (cardAdapter.getItemAt(0).score < 80) {
                            recorder.playLocalMusic(this, 3);
                        } else {
                            recorder.playLocalMusic(this, 1);
                        }
                        scoreAnimPending = false;
                        if (scoreAnim != null) {
                            animImg.startAnimation(scoreAnim);
                            animImg.setVisibility(View.VISIBLE);
                            scoreAnim.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    //分数显示300ms后才结束
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            animImg.setVisibility(View.GONE);
                                            animImg.clearAnimation();
                                        }
                                    }, 300);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }
                    }
                } else {
                    myText.setVisibility(View.INVISIBLE);
                    scoreText.setVisibility(View.GONE);
                    canPlayImg.setVisibility(View.VISIBLE);
                    canPlayImg.setImageResource(R.drawable.icon_chat_can_play);
                }
            } else {
                canPlayImg.setImageResource(R.drawable.icon_chat_no_play);
            }
        }
    }


    private void startRecording(final int position) {
        // Asks for microphone and storage access with request code 1 before touching the SDK or
        // the file system.
        XPermissionUtils.requestPermissions(this, 1, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // mkdirs creates the stage directory when needed. The same directory is
                        // deleted as a whole in onDestroy.
                        File wordRecordDir = new File(FileConstant.getWordsRecordPath(stageId));
                        wordRecordDir.mkdirs();
                        // The file is named after the card, so wordId 15 gives 15.mp4 in the stage
                        // directory. playRecordFile and setAIInfo rebuild this same path.
                        File file = new File(wordRecordDir, cardAdapter.getItemAt(position).wordId + ".mp4");
                        LogUtils.i("WordsLearning", "保存录音路径=" + file.getAbsolutePath());
                        speechSdk.setText(cardAdapter.getItemAt(position).word);
                        speechSdk.setVoicePath(file.getAbsolutePath());
                        speechSdk.beginRecord();
                        // The redraw runs after recording starts, and with recording true it takes
                        // the spinning recording branch.
                        refreshCardViews();
                    }

                    @Override
                    public void onPermissionDenied() {
                        // A denial undoes the flag set in toggleRecording, so the next tap tries
                        // to start recording again.
                        recording = false;
                        ToastUtils.showShort(R.string.permission_no_record);
                    }
                });

    }

    private void setStatusBarTranslucent(boolean isTranslucent) {
        // The argument does not change what happens: it always redraws first and then stops the
        // SDK recording.
        refreshCardViews();
        if (speechSdk != null) {
            // Clearing recordReady here means that the lookup after a normal stop never evaluates
            // through the recordReady path; only a later tap on the evaluate prompt arms it.
            recordReady = false;
            speechSdk.stopRecord();
        }

    }

    private void evaluateRecording() {
        if (speechSdk != null) {
            // The listener first shows the progress dialog with a hint, then handles the JSON
            // result on callback.
            speechSdk.doEvaluating(new OnEvaluateListener() {
                @Override
                public void onEvaluating() {
                    progressDialog.show();
                    progressDialog.setHintText("努力评测中...");
                    progressDialog.showHintText();
                    LogUtils.d("WordsLearning", "onEvaluating=====");

                }

                @Override
                public void onEvaluateCallback(String result) {
                    // The dialog is dismissed before parsing, so a null result leaves the card
                    // untouched with no spinner left on screen.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    LogUtils.d("WordsLearning", "onEvaluateCallback=====" + result);
                    // Builds a Sentence from the top card's word, and JsonResultParser fills its
                    // score and recognised word list from the SDK's result.
                    Sentence sen = new Sentence(cardAdapter.getItemAt(currentPosition).word);
                    JsonResultParser parser = new JsonResultParser(sen);
                    List<Word> mRecList = new ArrayList<>();
                    if (result != null) {
                        parser.parse(result);
                        mRecList.clear();
                        if (sen.getRecList() != null) {
                            mRecList.addAll(sen.getRecList());
                        }
                        // An empty recognised list counts as a failed evaluation: a toast is shown
                        // and the card keeps its previous state.
                        if (mRecList.size() == 0) {
                            ToastUtils.showShort("评测失败~请重试~");
                        } else {
                            // On success the card keeps its score and recognised words, is marked
                            // evaluated and hides the prompt. The redraw then plays the score
                            // animation once.
                            scoreAnimPending = true;
                            cardAdapter.getItemAt(currentPosition).score = sen.getScore();
                            cardAdapter.getItemAt(currentPosition).wordList = mRecList;
                            cardAdapter.getItemAt(currentPosition).isEvaluating = true;
                            cardAdapter.getItemAt(currentPosition).showDoEvaluating = false;
                            refreshCardViews();
                            if (aiPresenter != null) {
                                // Reports the use of the AI quota with the number of recognised
                                // words as one of its arguments.
                                aiPresenter.reportAiInfo(acctId, 1, mRecList.size(), 1, WordsLearningActivity.this);
                            }
                        }
                    }
                }
            });
        }
    }


    private void playAudioUrl(int position) {
        // Always plays the first pronunciation entry. Callers check hasFirstAudio and a non-empty
        // audioUrl before calling.
        LogUtils.i("WordsLearning", "startPlayRecord_url=" + cardAdapter.getItemAt(position).pronounceList.get(0).audioUrl + ",name=" + cardAdapter.getItemAt(position).word);
        recorder.startMediaPlay(cardAdapter.getItemAt(position).pronounceList.get(0).audioUrl);
    }

    private void stopMediaPlayback() {
        // Clearing the flag here lets callers stop playback without resetting mediaPlaying
        // themselves.
        mediaPlaying = false;
        recorder.stopMediaPlay(false);
    }

    private void playRecordFile() {
        // Rebuilds the wordId + ".mp4" path that startRecording used, so only a file recorded for
        // the top card in this stage is played.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(FileConstant.getWordsRecordPath(stageId)).append("/").append(cardAdapter.getItemAt(currentPosition).wordId).append(".mp4");
        File recordFile = new File(stringBuilder.toString());
        if (recordFile.exists()) {
            recorder.startRecordPlay(new File(stringBuilder.toString()));
        } else {
            ToastUtils.showShort("你还没有录音");
        }
    }

    private void stopRecordPlayback() {
        recordPlaying = false;
        recorder.stopRecordPlay(true);
    }

    private View createDefinitionView(WordsLearnBean.DataEntity.WordListEntity.PartOfSpeecheListEntity definition) {
        // Inflated with no parent and later added to the card's definition container. The text is
        // typeStr followed directly by definition.
        View view = LayoutInflater.from(this).inflate(R.layout.item_words_learn_definition, null);
        TextView definitionTextView = (TextView) view.findViewById(R.id.t_definition);
        definitionTextView.setText(definition.typeStr + definition.definition);
        return view;
    }

    private void updateCountDownText() {
        // The empty-string prefix turns the int into text, so the overlay shows the bare number.
        countDownText.setText("" + countDown);
    }

    private void goToWordsTest() {
        // Resets the overlay and counter before leaving. finish() then removes this screen, so
        // back from the test does not return here.
        countDownText.setText("");
        countDown = 4;
        WordsTestActivity.start(this, ids, stageId, stgCnt, stgAllCnt, bookName,breakPeople,startTime,wordsCnt);
        this.overridePendingTransition(R.anim.scale_words_learn_anim, R.anim.alpha_1_to_0);
        finish();
    }

    private void startCountDown() {
        // A single-thread scheduler runs the task at once and then every 1000 ms, until the task
        // shuts it down at zero.
        countDownExecutor = Executors.newSingleThreadScheduledExecutor();
        countDownExecutor.scheduleAtFixedRate(countDownTask, 0, 1000, TimeUnit.MILLISECONDS);
    }

    Runnable countDownTask = new Runnable() {

        @Override
        public void run() {
            // Runs on the executor thread, so it only posts messages, and the handler then updates
            // the views on its own thread.
            countDown--;
            Message message = handler.obtainMessage();
            message.what = WHAT_RESET_ING;
            // After onDestroy no messages are sent, and shutdownNow there stops further runs.
            if (!destroyed) {
                message.sendToTarget();
                if (countDown == 0) {
                    // The 0 tick sends a display message and then a hand-over message, in that
                    // order, so 0 shows briefly before goToWordsTest runs.
                    countDownExecutor.shutdown();
                    Message message_true = handler.obtainMessage();
                    message_true.what = WHAT_RESET_ED;
                    message_true.sendToTarget();
                }
            }
        }
    };

    /**
     * A static class holding only a weak reference, so pending countdown messages do not keep the
     * activity alive. Messages that arrive after it has been collected are ignored.
     */
    static class MessageHandler extends Handler {
        WeakReference<WordsLearningActivity> activityRef;

        public MessageHandler(WeakReference<WordsLearningActivity> wordsLearningActivityWeakReference) {
            activityRef = wordsLearningActivityWeakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            WordsLearningActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case WHAT_RESET_ING:
                        activity.updateCountDownText();
                        break;
                    case WHAT_RESET_ED:
                        activity.goToWordsTest();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Holds the deck in items with index 0 as the top card. Its constructor also loads the
     * animations that refreshCardViews uses.
     */
    class CardAdapter extends BaseAdapter {

        ArrayList<WordsLearnBean.DataEntity.WordListEntity> items = new ArrayList<>();

        public CardAdapter() {
            // The spinning and alpha animations use a linear interpolator so they move at a steady
            // speed. scoreAnim keeps its end frame until it is cleared.
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnim = AnimationUtils.loadAnimation(WordsLearningActivity.this, R.anim.anim_round_rotate);
            rotateAnim.setInterpolator(lin);
            alphaAnim = AnimationUtils.loadAnimation(WordsLearningActivity.this, R.anim.anim_alpha);
            alphaAnim.setInterpolator(lin);
            scoreAnim = AnimationUtils.loadAnimation(WordsLearningActivity.this, R.anim.anim_score_show);
            scoreAnim.setFillAfter(true);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public void addItems(Collection<WordsLearnBean.DataEntity.WordListEntity> collection) {
            // Notifies only when the deck was empty, which is how the first loaded list gets
            // drawn. Items appended to a non-empty deck are not announced until a later removeItem
            // notifies.
            if (isEmpty()) {
                items.addAll(collection);
                notifyDataSetChanged();
            } else {
                items.addAll(collection);
            }
        }

        @Override
        public boolean isEmpty() {
            return items.isEmpty();
        }

        public void removeItem(int index) {
            // Indices outside the deck are ignored, and only a real removal notifies the swipe
            // view.
            if (index > -1 && index < items.size()) {
                items.remove(index);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public WordsLearnBean.DataEntity.WordListEntity getItemAt(int index) {
            // Returns null only for an empty deck. Any other out-of-range index reaches
            // ArrayList.get, which throws.
            return items != null && items.size() != 0 ? items.get(index) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Resetting to 0 on every bind keeps the card's button handlers aimed at the top card.
            currentPosition = 0;
            final WordsLearnBean.DataEntity.WordListEntity entity = getItemAt(position);
            final ViewHolder holder;
            // The ViewHolder is built once per inflated card and stored as its tag, so recycled
            // views skip the findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_words_learn, parent, false);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.firstVoiceImg = (ImageView) convertView.findViewById(R.id.img1);
                holder.secondVoiceImg = (ImageView) convertView.findViewById(R.id.img2);
                holder.leftArrow = (ImageView) convertView.findViewById(R.id.img_left);
                holder.rightArrow = (ImageView) convertView.findViewById(R.id.img_right);
                holder.playMyImg = (ImageView) convertView.findViewById(R.id.img_play_my);
                holder.stopImg = (ImageView) convertView.findViewById(R.id.img_stop);
                holder.stopRecordImg = (ImageView) convertView.findViewById(R.id.img_stop_record);
                holder.canPlayImg = (ImageView) convertView.findViewById(R.id.img_can_play);
                holder.rotateImg = (ImageView) convertView.findViewById(R.id.img_rotate);
                holder.replayImg = (ImageView) convertView.findViewById(R.id.img_replay);
                holder.wordText = (TextView) convertView.findViewById(R.id.t_words);
                holder.enText = (TextView) convertView.findViewById(R.id.t_en_text);
                holder.acText = (TextView) convertView.findViewById(R.id.t_ac_text);
                holder.rightText = (TextView) convertView.findViewById(R.id.t_right_text);
                holder.myText = (TextView) convertView.findViewById(R.id.t_my_text);
                holder.scoreText = (TextView) convertView.findViewById(R.id.t_score);
                holder.doEvaluatingText = (TextView) convertView.findViewById(R.id.t_doEvaluating);
                holder.topLayout = (RelativeLayout) convertView.findViewById(R.id.relative_top);
                holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.relative_bottom);
                holder.definitionLayout = (LinearLayout) convertView.findViewById(R.id.linear_definition);
                holder.doEvaluatingLayout = (LinearLayout) convertView.findViewById(R.id.linear_doEvaluating);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Shows the stored avatar URL when one exists and a bundled image otherwise, on the
            // button that plays the learner's own recording.
            if (!TextUtils.isEmpty(SpUtil.getString("strHeadImgUrl", ""))) {
                Picasso.with(WordsLearningActivity.this).load(SpUtil.getString("strHeadImgUrl", "")).into(holder.playMyImg);
            } else {
                Picasso.with(WordsLearningActivity.this).load(R.mipmap.icon_ai_design).into(holder.playMyImg);
            }
            // Colours the score with the same thresholds as refreshCardViews, so a rebound card
            // keeps its evaluated look.
            if (entity.isEvaluating) {
                holder.scoreText.setVisibility(View.VISIBLE);
                if (entity.score < 60) {
                    holder.scoreText.setTextColor(getResources().getColor(R.color.color_E33030));
                } else if (entity.score < 80) {
                    holder.scoreText.setTextColor(getResources().getColor(R.color.color_FFCE56));
                } else {
                    holder.scoreText.setTextColor(getResources().getColor(R.color.color_A0DE7B));
                }
                holder.scoreText.setText(String.valueOf(entity.score));
                if (entity.wordList != null && entity.wordList.size() != 0) {
                    holder.myText.setVisibility(View.VISIBLE);
                    holder.myText.setText("我的读音  " + entity.wordList.get(0).getSyllableRec());
                } else {
                    holder.myText.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.scoreText.setVisibility(View.INVISIBLE);
                holder.myText.setVisibility(View.INVISIBLE);
            }
            // Only the top card shows the swipe arrows.
            if (position != 0) {
                holder.leftArrow.setVisibility(View.INVISIBLE);
                holder.rightArrow.setVisibility(View.INVISIBLE);
            } else {
                holder.leftArrow.setVisibility(View.VISIBLE);
                holder.rightArrow.setVisibility(View.VISIBLE);
            }
            final boolean hasFirstAudio;
            final boolean hasSecondAudio;
            // hasFirstAudio needs at least one pronunciation and hasSecondAudio needs exactly two.
            // For example, a list of 3 still counts as having no second audio.
            if (entity.pronounceList.size() >= 1) {
                hasFirstAudio = true;
            } else {
                hasFirstAudio = false;
            }
            if (entity.pronounceList.size() == 2) {
                hasSecondAudio = true;
            } else {
                hasSecondAudio = false;
            }
            if (hasFirstAudio && !TextUtils.isEmpty(entity.pronounceList.get(0).value)) {
                holder.enText.setText(entity.pronounceList.get(0).value);
                holder.enText.setVisibility(View.VISIBLE);
                // Labels the reference reading with the first pronunciation's value, next to the
                // learner's own reading.
                holder.rightText.setText("标准读音  " + entity.pronounceList.get(0).value);
                holder.firstVoiceImg.setVisibility(View.VISIBLE);
            } else {
                holder.enText.setVisibility(View.GONE);
                holder.firstVoiceImg.setVisibility(View.GONE);
            }
            if (hasSecondAudio && !TextUtils.isEmpty(entity.pronounceList.get(1).value)) {
                holder.acText.setText(entity.pronounceList.get(1).value);
                holder.acText.setVisibility(View.VISIBLE);
                holder.secondVoiceImg.setVisibility(View.VISIBLE);
            } else {
                holder.acText.setVisibility(View.GONE);
                holder.secondVoiceImg.setVisibility(View.GONE);
            }
            // Auto-plays when the top card is bound and has a first audio URL. The mediaPlaying
            // check stops repeated binds from restarting playback that is already running.
            if (position == 0 && hasFirstAudio && !TextUtils.isEmpty(entity.pronounceList.get(0).audioUrl)) {
                if (!mediaPlaying) {
                    holder.replayImg.setImageResource(R.drawable.icon_chat_stop_light);
                    LogUtils.i("WordsLearning", "adapter_url=" + entity.pronounceList.get(0).audioUrl + ",name=" + entity.word);
                    playPronunciation(currentPosition);
                }
            }
            holder.firstVoiceImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasFirstAudio && !TextUtils.isEmpty(entity.pronounceList.get(0).audioUrl)) {
                        // audioPlaying blocks a second voice-icon playback until playMediaStatus
                        // clears it. The icon image is swapped for an animated background, and
                        // playingSide records which icon to restore.
                        if (!audioPlaying) {
                            recorder.startMediaPlay(entity.pronounceList.get(0).audioUrl);
                            holder.firstVoiceImg.setImageResource(0);
                            holder.firstVoiceImg.setBackgroundResource(R.drawable.background_words_voices);
                            audioAnimation = (AnimationDrawable) holder.firstVoiceImg.getBackground();
                            audioAnimation.start();
                            audioPlaying = true;
                            playingSide = "1";
                        }
                    }
                }
            });
            holder.secondVoiceImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasSecondAudio && !TextUtils.isEmpty(entity.pronounceList.get(1).audioUrl)) {
                        // The second voice icon follows the same path, marking playingSide "2".
                        if (!audioPlaying) {
                            recorder.startMediaPlay(entity.pronounceList.get(1).audioUrl);
                            holder.secondVoiceImg.setImageResource(0);
                            holder.secondVoiceImg.setBackgroundResource(R.drawable.background_words_voices);
                            audioAnimation = (AnimationDrawable) holder.secondVoiceImg.getBackground();
                            audioAnimation.start();
                            audioPlaying = true;
                            playingSide = "2";
                        }
                    }
                }
            });
            holder.wordText.setText(entity.word);
            int defSize = entity.partOfSpeecheList.size();
            // Recycled card views still hold the previous word's definitions, so the container is
            // cleared before this word's are added.
            holder.definitionLayout.removeAllViews();
            for (int i = 0; i < defSize; i++) {
                View definitionView = createDefinitionView(entity.partOfSpeecheList.get(i));
                holder.definitionLayout.addView(definitionView, i);
            }
            holder.doEvaluatingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the evaluate prompt arms recordReady and repeats the quota lookup,
                    // so setAIInfo can evaluate directly.
                    markRecordReady(currentPosition);
                }
            });
            holder.replayImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replays the pronunciation only when one exists and none is already playing.
                    if (hasFirstAudio && !TextUtils.isEmpty(entity.pronounceList.get(0).audioUrl)) {
                        if (!mediaPlaying) {
                            playPronunciation(currentPosition);
                        }
                    }
                }
            });
            holder.stopImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes the pulsing stop button to finishPlayback for the top card.
                    finishPlayback(currentPosition);
                }
            });
            holder.stopRecordImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record button both starts and stops recording, depending on the
                    // recording flag.
                    toggleRecording(currentPosition);
                }
            });
            holder.playMyImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The avatar button starts or stops playback of the learner's own recording.
                    togglePlayback(currentPosition);
                }
            });

            return convertView;
        }

    }

    /**
     * Caches a card's child views. getView fills it once per inflated view and reads it back
     * through the view's tag.
     */
    static class ViewHolder {

        ImageView firstVoiceImg;
        ImageView secondVoiceImg;
        ImageView leftArrow;
        ImageView rightArrow;
        TextView wordText;
        TextView enText;
        TextView acText;
        TextView rightText;
        TextView myText;
        TextView scoreText;
        TextView doEvaluatingText;
        ImageView playMyImg;
        ImageView replayImg;
        ImageView stopImg;
        ImageView stopRecordImg;
        ImageView canPlayImg;
        ImageView rotateImg;
        RelativeLayout topLayout;
        RelativeLayout bottomLayout;
        LinearLayout definitionLayout;
        LinearLayout doEvaluatingLayout;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back is consumed and goes to the same confirmation as the title-bar icon.
            confirmBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 停止所有播放和录音，并弹窗确认是否返回
     */
    private void confirmBack() {
        // Every playback and any recording is stopped before the prompt shows, so nothing plays
        // behind the dialog even if the learner then stays.
        if (audioPlaying) {
            recorder.stopMediaPlay(false);
            audioPlaying = false;
        }
        if (recordPlaying) {
            stopRecordPlayback();
            recordPlaying = false;
        }
        if (mediaPlaying) {
            stopMediaPlayback();
            mediaPlaying = false;
        }
        if (recording) {
            recording = false;
            setStatusBarTranslucent(false);
        }
        refreshCardViews();
        // The screen finishes only when the learner confirms. Cancelling leaves the session where
        // it was, with all audio stopped.
        new PromptDialog(this, "返回就没有闯关记录了哦~确定返回吗?", new Complete() {
            @Override
            public boolean complete() {
                finish();
                return false;
            }
        }).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters, matching the registration in initView.
        CallbackManager.unregisterNetInvoker(this);
        // Setting this flag stops a countdown that is still running from posting further messages.
        destroyed = true;
        if (recorder != null) {
            recorder.releaseRecordPlay();
            recorder.releaseMediaPlay();
        }
        // Deletes the whole stage recording directory, so recordings last only as long as this
        // screen.
        File recordFile = new File(FileConstant.getWordsRecordPath(stageId));
        FileUtil.deleteFile(recordFile);
        // The executor exists only once the countdown has started. shutdownNow stops it even
        // mid-countdown.
        if (countDownExecutor != null) {
            countDownExecutor.shutdownNow();
        }

    }

    /**
     * WHAT_RESET_ING redraws the countdown number and WHAT_RESET_ED starts the word test;
     * MessageHandler switches on both.
     */
    public static final int WHAT_RESET_ING = 1;
    public static final int WHAT_RESET_ED = 2;

}
