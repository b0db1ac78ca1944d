/*
 * Word-study panel that, on each TodayTargetMsgBean event, shows today's completed and target
 * stage counts and the current word book, and fills a circular WaveView to the completion ratio.
 * initView looks up the views, attaches this fragment as click listener and registers with
 * EventBus. The event handler sets hasBook and currentBook, rebuilds the wave animator set and
 * starts it. onClick then routes to the stage, book-selection or challenge screens based on those
 * two fields. Reaching the target also posts a RedPacketClient event, and every event stores the
 * remaining stage count in SpUtil under "unComplete".
 */
package say.whatever.sunflower.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseFragment;
import com.example.saywhatever_common_base.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import say.whatever.R;
import say.whatever.sunflower.Listener.RedPacketClient;
import say.whatever.sunflower.Listener.TodayTargetMsgBean;
import say.whatever.sunflower.activity.ChallengeActivity;
import say.whatever.sunflower.activity.WordsSelectActivity;
import say.whatever.sunflower.activity.WordsStageActivity;
import say.whatever.sunflower.responsebean.ToadyUserInfoBean;
import say.whatever.sunflower.responsebean.WordsUserBookBean;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.view.WaveView;

public class WordsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Circular wave whose waveShiftRatio, waterLevelRatio and amplitudeRatio properties are driven
     * by the animators built in buildWaveAnimators.
     */
    WaveView waveView;

    //已完成的关卡数
    private TextView completeCountText;

    private TextView targetText;

    //已通关
    private TextView completeNameText;

    private TextView bookNameText;

    //当前词书
    private LinearLayout myBookLayout;

    //没有添加词书
    private LinearLayout emptyLayout;

    //领取红包
    private LinearLayout redPacketLayout;

    private TextView finishWordsText;

    private TextView totalWordsText;

    //词本封面
    private ImageView bookImage;

    private TextView actionButton;

    private TextView changeText;

    /**
     * Copy built from the event's currentWordBookInfo; null when there is no book or that info is
     * missing. It is passed to WordsSelectActivity when changing books.
     */
    private WordsUserBookBean.DataEntity currentBook;

    /**
     * True when the event carries a non-empty wordBookName. It can be true while currentBook is
     * null if currentWordBookInfo was absent.
     */
    private boolean hasBook;

    /**
     * Null until the first event arrives, so waveStart and waveCancel before that only toggle the
     * wave or do nothing.
     */
    private AnimatorSet waveAnimatorSet;

    @Override
    protected View getLayoutId(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_words, container, false);
    }

    public static WordsFragment newInstance() {

        Bundle args = new Bundle();
        WordsFragment fragment = new WordsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        waveView = (WaveView) mRootView.findViewById(R.id.waveview2);
        completeCountText = (TextView) mRootView.findViewById(R.id.tv_word_completeCount);
        targetText = (TextView) mRootView.findViewById(R.id.tv_userWordTarget);
        completeNameText = (TextView) mRootView.findViewById(R.id.tv_complete_name);
        bookNameText = (TextView) mRootView.findViewById(R.id.tv_word_book_name);
        myBookLayout = (LinearLayout) mRootView.findViewById(R.id.linear_my_book);
        emptyLayout = (LinearLayout) mRootView.findViewById(R.id.linear_empty);
        redPacketLayout = (LinearLayout) mRootView.findViewById(R.id.linear_redpakage);
        finishWordsText = (TextView) mRootView.findViewById(R.id.t_user_finish_words);
        totalWordsText = (TextView) mRootView.findViewById(R.id.t_total_words);
        actionButton = (TextView) mRootView.findViewById(R.id.t_btn);
        changeText = (TextView) mRootView.findViewById(R.id.t_change);
        bookImage = (ImageView) mRootView.findViewById(R.id.img_book);
        //更换词书
        changeText.setOnClickListener(this);
        //背单词或添加词书
        actionButton.setOnClickListener(this);
        //领取红包
        redPacketLayout.setOnClickListener(this);
        //跳转关卡
        myBookLayout.setOnClickListener(this);

        //加粗字体
        completeCountText.getPaint().setFakeBoldText(true);

        // The first colour is the semi-transparent one and the second is the main app colour.
        waveView.setShapeType(WaveView.ShapeType.CIRCLE);
        waveView.setWaveColor(getContext().getResources().getColor(R.color.color_50FFCE56),
            getContext().getResources().getColor(R.color.main_app_color));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IPresenter getPresenter() {
        // No presenter is used; all data arrives through EventBus.
        return null;
    }

    public void waveStart() {
        waveView.setShowWave(true);
        if (waveAnimatorSet != null) {
            waveAnimatorSet.start();
        }
    }

    /**
     * currentPercent comes from onMainEventBus and lies between 0 and 1 for non-negative counts.
     */
    private void buildWaveAnimators(float currentPercent) {
        List<Animator> animators = new ArrayList<Animator>();

        // Horizontal animation.
        // Wave waves infinitely.
        ObjectAnimator waveShiftAnim =
            ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        // Vertical animation.
        // Water level increases from 0 to currentPercent.
        ObjectAnimator waterLevelAnim =
            ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0f, currentPercent);
        // Runs once over ten seconds and slows near the end, so the water rises from empty to the
        // new level on every rebuild.
        waterLevelAnim.setDuration(10000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animators.add(waterLevelAnim);

        // Amplitude animation.
        // Wave grows big then grows small, repeatedly.
        ObjectAnimator amplitudeAnim =
            ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.0001f, 0.03f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);

        // Ends the previous set before replacing it. Otherwise its infinitely repeating animators
        // would keep driving the same view properties alongside the new ones.
        waveCancel();
        waveAnimatorSet = new AnimatorSet();
        waveAnimatorSet.playTogether(animators);
    }

    public void waveCancel() {
        if (waveAnimatorSet != null) {
            // end() stops the running animators and moves them to their final values.
            waveAnimatorSet.end();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(TodayTargetMsgBean todayTargetMsgBean) {
        ToadyUserInfoBean.DataEntity.WordEntity entry =
            todayTargetMsgBean.getDataEntity().word;
        //已通关
        int complete = entry.finishStageCnt;

        //目标通关
        int wordTarget = entry.targetStageCnt;

        float percent = 0f;
        // Example: 3 of 5 completed gives 0.6. 5 of 5 gives 1 and posts the red-packet event. A
        // target of 0 with 0 completed also takes this branch, so the division below is never
        // reached with a zero target.
        if (complete >= wordTarget) {
            //发送给RedPacketClient
            EventBus.getDefault().post(new RedPacketClient("SHOW_REDPACKET"));
            percent = 1f;
        } else {
            // Multiplying by 1f forces float division; plain int division of 3 by 5 would give 0.
            percent = 1f * complete / wordTarget;
        }
        // The label changes once at least one stage is completed.
        completeNameText.setText(complete > 0 ? "已通关" : "已闯关");
        targetText.setText("今日目标：" + wordTarget + "关");
        // Zero completed stages shows a dash placeholder instead of 0.
        completeCountText.setText(complete == 0 ? "- -" : complete + "");
        hasBook = !TextUtils.isEmpty(entry.wordBookName);
        bookNameText.setText(
            TextUtils.isEmpty(entry.wordBookName) ? "请选择词本" : entry.wordBookName);
        // The book card is shown only when both the name and the detailed book info are present;
        // the info's fields are copied one by one into a new DataEntity.
        if (hasBook && entry.currentWordBookInfo != null) {
            myBookLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            currentBook = new WordsUserBookBean.DataEntity();
            WordsUserBookBean.DataEntity dataBook = currentBook;
            dataBook.bookId = entry.currentWordBookInfo.bookId;
            dataBook.wordCnt = entry.currentWordBookInfo.wordCnt;
            dataBook.userFinishWordCnt = entry.currentWordBookInfo.userFinishWordCnt;
            dataBook.stageStartId = entry.currentWordBookInfo.stageStartId;
            dataBook.name = entry.currentWordBookInfo.name;
            dataBook.isAddBook = entry.currentWordBookInfo.isAddBook;
            dataBook.stageCnt = entry.currentWordBookInfo.stageCnt;
            dataBook.imgUrl = entry.currentWordBookInfo.imgUrl;
            dataBook.userFinishStageCnt = entry.currentWordBookInfo.userFinishStageCnt;
            totalWordsText.setText("共" + currentBook.wordCnt + "个单词");
            finishWordsText.setText("已背" + currentBook.userFinishWordCnt + "个单词");
            // The cover is loaded only for a non-empty URL; otherwise bookImage keeps its previous
            // image.
            if (!TextUtils.isEmpty(currentBook.imgUrl)) {
                Glide.with(getActivity()).load(currentBook.imgUrl).into(bookImage);
            }
        } else {
            myBookLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            currentBook = null;
        }
        actionButton.setText(hasBook ? "背单词" : "+添加词本");
        changeText.setVisibility(hasBook ? View.VISIBLE : View.GONE);
        // Rebuilding before starting makes the level animate from 0 to the new percent on each
        // event.
        buildWaveAnimators(percent);
        waveStart();
        LogUtils.i("getUserTarget","progress="+percent);
        // Stored as target minus completed, so it turns negative once the target is exceeded, e.g.
        // 7 completed of 5 stores -2.
        SpUtil.putInt("unComplete", wordTarget - complete);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_redpakage:
                // The page address carries the account id from SpUtil, defaulting to 0 when unset.
                ChallengeActivity.start(getActivity(),
                    "http://en.app.example/activity/redpackage_activity?user_id="
                        + SpUtil.getInt("acctId", 0)
                        + "&is_first=1");
                break;
            case R.id.t_btn:
                // With a book, the button opens the stages; without one, it opens book selection
                // in add mode with no book.
                if (hasBook) {
                    startActivity(new Intent(getContext(), WordsStageActivity.class));
                } else {
                    WordsSelectActivity.start(getActivity(), false, null);
                }
                break;
            case R.id.t_change:
                // Change mode needs the copied book. If hasBook is true but the detailed info was
                // missing, this falls back to add mode.
                if (currentBook != null) {
                    WordsSelectActivity.start(getActivity(), true, currentBook);
                } else {
                    WordsSelectActivity.start(getActivity(), false, null);
                }
                break;
            case R.id.linear_my_book:
                // Tapping the book card does nothing when there is no book.
                if (hasBook) {
                    startActivity(new Intent(getContext(), WordsStageActivity.class));
                }
                break;
            default:
                break;
        }
    }
}
