/*
 * Runs a word quiz as a queue of choice questions shown one per page in a ViewPager, scoring the
 * answers and reporting the stage result when the queue runs out. initData requests the questions,
 * and setOptionList fills the queue and builds one WordsTestFragment per entry. Each answer
 * arrives as a WordsTestMessageBean on the main-thread EventBus. A right answer slides the head
 * question out and drops it, and a wrong one moves it to the tail so it is asked again. When the
 * last question goes, the score is sent through WordsBreakSuccessPresenter, and
 * reportUserStageInfo opens the success screen or shows a failure toast before finishing.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.listener.Complete;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.TimeUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.PromptDialog;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import say.whatever.R;
import say.whatever.sunflower.Iview.IWordsBreakSuccessView;
import say.whatever.sunflower.Iview.IWordsTestView;
import say.whatever.sunflower.Listener.WordsTestMessageBean;
import say.whatever.sunflower.MP4CropUtil.MediaRecorderUtil;
import say.whatever.sunflower.adapter.WordsTestViewPager;
import say.whatever.sunflower.dialogutil.ColorfulProgressDialog;
import say.whatever.sunflower.fragment.WordsTestFragment;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.presenter.WordsBreakSuccessPresenter;
import say.whatever.sunflower.presenter.WordsTestPresenter;
import say.whatever.sunflower.responsebean.JustSuccessBean;
import say.whatever.sunflower.responsebean.WordsTestOptionBean;
import say.whatever.sunflower.utils.AnimationUitl;
import say.whatever.sunflower.utils.SpUtil;

/**
 * Acts as the view for two presenters: the option-list presenter made in getPresenter and the
 * stage-report presenter built in initData.
 */
public class WordsTestActivity extends BaseActivity<WordsTestPresenter> implements IWordsBreakSuccessView, IWordsTestView {
    private int stageId;
    private String wordIds;
    private TitleBarLayout titleBar;
    private WordsTestViewPager viewPager;
    private RelativeLayout giftLayout;
    private TextView trueCountView;
    /**
     * Question queue whose head (index 0) is the page on screen. A question answered wrong is
     * appended again at the tail, so the same entry can appear here more than once.
     */
    private LinkedList<WordsTestOptionBean.DataEntity.ChoiceQuestionListEntity> questions;
    private WordsPagerAdapter pagerAdapter;
    private MediaRecorderUtil recorder;
    /**
     * answeredCount counts every answer, repeats included. firstTrueCount counts right answers
     * among the first questionTotal answers, which are exactly the first pass over the original
     * questions because repeats always sit behind them. currentIndex is never reassigned in this
     * class, so it always points at the head.
     */
    private int firstTrueCount, currentIndex = 0, answeredCount, consecutiveTrue = 0, score;
    private int maxConsecutive = 0;
    private int acctId;
    private int stageCount;
    private String bookName;
    private WordsBreakSuccessPresenter breakSuccessPresenter;
    private long startTime;
    public static int ISTWICETRUE = 0;
    private ColorfulProgressDialog progressDialog;
    private int wordsCount;
    private int stageAllCount;
    private int breakPeople;
    private Handler handler = new Handler();
    /**
     * Number of questions the server returned; it marks where the first pass ends and sets the
     * base for scoring.
     */
    private int questionTotal = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_words_test;
    }

    @Override
    protected void initView() {
        // Registering here lets answers posted by the question fragments, and close requests from
        // the detail screen, reach onMainEventBus.
        EventBus.getDefault().register(this);
        CallbackManager.registerNetInvoker(this);
        bindViews();
        setupTitleBar();
    }

    private void bindViews() {
        viewPager = findViewById(R.id.vp_test);
        giftLayout = findViewById(R.id.rl_gift);
        trueCountView = findViewById(R.id.tv_true_cnt);
    }

    private void setupTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18);
        titleBar.setTitltBold(true);
        titleBar.setTitle("单词测试");
        titleBar.setLeftImageResource(R.mipmap.icon_nav_black_left_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleColor(ContextCompat.getColor(this, R.color.black_282828));
        // This listener replaces the one set above, so the title-bar back button asks for
        // confirmation before finishing.
        titleBar.setLeftImageResource(R.mipmap.icon_nav_black_left_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PromptDialog(WordsTestActivity.this, "返回就没有闯关记录了哦~确定要返回吗？", new Complete() {
                    @Override
                    public boolean complete() {
                        finish();
                        return false;
                    }
                }).show();

            }
        });
    }

    @Override
    protected void initData() {
        // acctId falls back to -1 when none is stored; the intent extras fall back to 0 or null
        // when the launcher omits them.
        acctId = SpUtil.getInt("acctId", -1);
        wordIds = getIntent().getStringExtra("ids");
        stageId = getIntent().getIntExtra("stgId", 0);
        stageCount = getIntent().getIntExtra("stgCnt", 0);
        stageAllCount = getIntent().getIntExtra("stgAllCnt", 0);
        bookName = getIntent().getStringExtra("bookName");
        startTime = getIntent().getLongExtra("startTime", 0);
        wordsCount = getIntent().getIntExtra("wordsCnt", 0);
        breakPeople = getIntent().getIntExtra("breakPeople", 0);
        progressDialog = new ColorfulProgressDialog(this);
        progressDialog.show();
        // The spinner shown just above is dismissed in setOptionList once the presenter answers.
        mPresenter.getWordsTestOptionList(acctId, wordIds, this);
        questions = new LinkedList<>();
        recorder = new MediaRecorderUtil();
        breakSuccessPresenter = new WordsBreakSuccessPresenter(this);
    }

    @Override
    protected WordsTestPresenter getPresenter() {
        return new WordsTestPresenter(this);
    }

    @Override
    public void setOptionList(WordsTestOptionBean.DataEntity dataEntityList) {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (dataEntityList != null) {
            LogUtils.i("WordsTestFragment", "dataEntityList=" + dataEntityList.choiceQuestionList.size());
            questionTotal = dataEntityList.choiceQuestionList.size();
            // The wordsCnt passed in by the launcher is raised by the number of questions in this
            // test and later handed to the success screen.
            wordsCount += questionTotal;
            for (int i = 0; i < dataEntityList.choiceQuestionList.size(); i++) {
                questions.add(dataEntityList.choiceQuestionList.get(i));
            }
            pagerAdapter = new WordsPagerAdapter(getSupportFragmentManager(), questions);
            // With null data the spinner is still dismissed, but no pages are created.
            viewPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * Keeps its own fragment list instead of letting FragmentPagerAdapter create pages lazily, so
     * every change to the queue rebuilds all pages from the current list.
     */
    class WordsPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;
        private FragmentManager fragmentManager;

        public WordsPagerAdapter(FragmentManager fm, List<WordsTestOptionBean.DataEntity.ChoiceQuestionListEntity> types) {
            super(fm);
            this.fragmentManager = fm;
            this.fragments = new ArrayList<>();
            for (int i = 0, len = types.size(); i < len; i++) {
                LogUtils.i("WordsTestFragment", "types=" + types.size());
                fragments.add(WordsTestFragment.instance(types.get(i)));
            }
            replaceFragments(fragments);
        }

        /**
         * Builds a fresh fragment for every queued question, in queue order, and swaps them in.
         */
        public void refreshFragments(List<WordsTestOptionBean.DataEntity.ChoiceQuestionListEntity> types) {
            ArrayList<Fragment> newFragments = new ArrayList<>();
            for (int i = 0, len = types.size(); i < len; i++) {
                Log.i("FPagerAdapter1", types.size() + "," + types.get(i).toString());
                newFragments.add(WordsTestFragment.instance(types.get(i)));
            }
            replaceFragments(newFragments);
        }

        /**
         * FragmentPagerAdapter looks up earlier fragments in the FragmentManager by a position tag
         * and reuses them. Removing the old ones first, and running the removal at once with
         * executePendingTransactions, makes the pager call getItem again for each position and
         * show the new fragments. commitAllowingStateLoss lets this run even after the activity
         * state has been saved.
         */
        private void replaceFragments(ArrayList<Fragment> newFragments) {
            if (newFragments != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                for (Fragment fragment : this.fragments) {
                    fragmentTransaction.remove(fragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
            this.fragments = newFragments;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        // Forces every page to be recreated when the data set changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Appends the question at position to the tail; the same entry object is referenced twice
     * until the caller drops the head.
     */
    private void repeatQuestion(int position) {
        questions.add(questions.get(position));
        pagerAdapter.refreshFragments(questions);
    }

    /**
     * Removes the finished question, or ends the test when it is the only one left. In that case
     * the list is left as it is, and unregistering from EventBus keeps any further answers from
     * reaching this activity.
     */
    private void dropQuestion(int position) {
        if (questions.size() == 1) {
            EventBus.getDefault().unregister(this);
            long endTime = System.currentTimeMillis();
            // Questions not answered right at the first try still earn 5 points each
            score = score + (questionTotal - firstTrueCount) * 5;
            if (null != breakSuccessPresenter) {
                // The start time is sent in seconds together with the elapsed span from TimeUtils;
                // the outcome comes back in reportUserStageInfo.
                breakSuccessPresenter.reportStageInfo(acctId, stageId, score, startTime / 1000, TimeUtils.getTimeSpan(endTime, startTime, 1000));
            }
        } else {
            questions.remove(position);
            pagerAdapter.refreshFragments(questions);
        }
    }

    /**
     * Handles both answer results and close requests. Close requests come from
     * WordsTestDetailActivity when the user confirms leaving it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(WordsTestMessageBean testMessageBean) {
        Log.i("YY", "onMainEventBus: " + testMessageBean.getIsTrue());
        if (testMessageBean.getIsClose() == 1) {
            // Pending slide-outs and requeues are cancelled first, so none of them touches the
            // queue after it is cleared.
            handler.removeCallbacksAndMessages(null);
            finish();
            questions.clear();
            EventBus.getDefault().unregister(this);
        } else {
            answeredCount++;
            if (testMessageBean.getIsTrue()) {
                consecutiveTrue++;
                // Only first-pass answers count toward firstTrueCount; a repeat answered right
                // later still leaves the queue but adds nothing here.
                if (answeredCount <= questionTotal) {
                    firstTrueCount++;
                }
                // From two right answers in a row, the streak banner shows the current run, and
                // maxConsecutive keeps the longest run seen.
                if (consecutiveTrue >= 2) {
                    if (maxConsecutive > consecutiveTrue) {
                        maxConsecutive = maxConsecutive;
                    } else {
                        maxConsecutive = consecutiveTrue;
                    }
                    animateFeedback(0, consecutiveTrue, R.anim.anim_translate);
                }
                // After 300 ms the pager slides out, and the head question is dropped as that
                // animation starts.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateFeedback(1, 0, R.anim.activity_left_end);
                    }
                }, 300);
            } else {
                consecutiveTrue = 0;
                // A wrong answer moves the head to the tail: [A, B, C] becomes [A, B, C, A] and
                // then [B, C, A]. With a single question left, the append and the drop cancel out,
                // so that question stays until it is answered right.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        repeatQuestion(currentIndex);
                        dropQuestion(0);
                    }
                }, 100);
            }
            if (answeredCount <= questionTotal) {
                // Example: 10 questions with 7 right on the first try give 70 here, and
                // dropQuestion adds (10 - 7) * 5 = 15 at the end, for 85. Answers after the first
                // pass no longer change this value.
                score = firstTrueCount * 10;
                Log.i("YY", "计分规则===fristTrue=" + firstTrueCount);
            }
        }
    }

    /**
     * Target 0 plays animRes on the streak banner: it shows trueCnt followed by "连对" and hides the
     * banner 200 ms after the animation ends. Target 1 plays it on the pager and drops the head
     * question as it starts. Any other target loads the animation but never starts it.
     */
    private void animateFeedback(int target, int trueCnt, int animRes) {
        Animation animation = AnimationUtils.loadAnimation(this, animRes);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (target == 0) {
                    trueCountView.setText(trueCnt + "连对");
                    giftLayout.setVisibility(View.VISIBLE);
                } else if (target == 1) {
                    dropQuestion(currentIndex);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (target == 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            giftLayout.setVisibility(View.GONE);
                        }
                    }, 200);
                } else if (target == 1) {

                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (target == 0) {
            giftLayout.startAnimation(animation);
        } else if (target == 1) {
            viewPager.startAnimation(animation);
        }
    }

    /**
     * Both outcomes close the test with the same transition; only a non-null result opens
     * WordsBreakSuccessActivity with the stage counts, word count and book name.
     */
    @Override
    public void reportUserStageInfo(JustSuccessBean result) {
        if (null != result) {
            WordsBreakSuccessActivity.start(this, stageCount, stageAllCount, wordsCount, bookName, breakPeople);
            AnimationUitl.DownToStart(this);
            finish();
        } else {
            ToastUtils.showShort("闯关失败~");
            AnimationUitl.DownToStart(this);
            finish();
        }
    }

    /**
     * The back key is consumed here, and the activity finishes only when the confirmation dialog's
     * action runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new PromptDialog(this, "返回就没有闯关记录了哦~确定要返回吗？", new Complete() {
                @Override
                public boolean complete() {
                    finish();
                    return false;
                }
            }).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallbackManager.unregisterNetInvoker(this);
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        questions.clear();
        // ISTWICETRUE is static and outlives this instance, so it is reset to 0 here.
        ISTWICETRUE = 0;
    }

    /**
     * The extra keys written here must match those read in initData. startTime is expected in
     * milliseconds, since it is divided by 1000 and measured against System.currentTimeMillis when
     * the result is reported.
     */
    public static void start(Context context, String ids, int stgId, int stgCnt, int stgAllCnt, String bookName, int breakPeople, long startTime, int wordsCnt) {
        Intent intent = new Intent(context, WordsTestActivity.class);
        intent.putExtra("ids", ids);
        intent.putExtra("stgId", stgId);
        intent.putExtra("stgCnt", stgCnt);
        intent.putExtra("stgAllCnt", stgAllCnt);
        intent.putExtra("bookName", bookName);
        intent.putExtra("startTime", startTime);
        intent.putExtra("wordsCnt", wordsCnt);
        intent.putExtra("breakPeople", breakPeople);
        context.startActivity(intent);
    }
}
