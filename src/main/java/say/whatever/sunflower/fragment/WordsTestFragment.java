/*
 * Shows one multiple-choice vocabulary question: the word, up to two pronunciations with play
 * buttons, and up to four definition options. The question bean arrives through the arguments
 * bundle built by instance, and onCreateView binds it to the views. Tapping an option compares
 * that row's stored option id with the question's answerId, colours the rows, plays a local sound
 * through MediaRecorderUtil, and posts a shared WordsTestMessageBean on EventBus with the result.
 * A wrong answer also opens WordsTestDetailActivity for the word. The option rows are disabled
 * while a result is handled and re-enabled by the posted runnable, and pronunciation playback
 * reports its end through playMediaStatus.
 */
package say.whatever.sunflower.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import say.whatever.R;
import say.whatever.sunflower.Listener.WordsTestMessageBean;
import say.whatever.sunflower.MP4CropUtil.MediaRecorderUtil;
import say.whatever.sunflower.activity.WordsTestActivity;
import say.whatever.sunflower.activity.WordsTestDetailActivity;
import say.whatever.sunflower.responsebean.WordsTestOptionBean;

public class WordsTestFragment extends Fragment implements View.OnClickListener, MediaRecorderUtil.MediaPlayCallback {


    private TextView wordText, enPronounceText, acPronounceText;
    private ImageView voiceButton1, voiceButton2;

    private MediaRecorderUtil mediaUtil;
    private AnimationDrawable voiceAnimation;

    private TextView optionAText;
    private TextView optionBText;
    private TextView optionCText;
    private TextView optionDText;

    private RelativeLayout optionARow;
    private RelativeLayout optionBRow;
    private RelativeLayout optionCRow;
    private RelativeLayout optionDRow;
    private FrameLayout answerLayout;

    /**
     * Read from the "data" argument in bindQuestion; onClick, the answer handlers and the play
     * methods read answerId, wordId and pronounceList from it.
     */
    private WordsTestOptionBean.DataEntity.ChoiceQuestionListEntity question;

    /**
     * Which pronunciation button was last started: "0" before any playback, "1" for the first, "2"
     * for the second. playMediaStatus uses it to know which button to restore.
     */
    private String voiceType = "0";

    /**
     * Option ids of the four rows, filled in bindQuestion; a row with no matching entry in
     * optionList keeps the default 0.
     */
    private int optionAId, optionBId, optionCId, optionDId;

    boolean hasPronunciation;//是否有发音
    boolean hasTwoPronunciations;//是否有两组发音
    /**
     * Set when a pronunciation starts and cleared in playMediaStatus; while it is true, both play
     * methods return without starting another clip.
     */
    boolean isVoicePlaying;//正在播放音频
    private boolean answerLocked = false;

    /**
     * One instance is reused for every post; only its result flag changes between posts.
     */
    private WordsTestMessageBean wordsMessage;


    /**
     * Builds the fragment with the question stored as a Parcelable under "data", the key
     * bindQuestion reads back.
     */
    public static WordsTestFragment instance(WordsTestOptionBean.DataEntity.ChoiceQuestionListEntity question) {
        WordsTestFragment fragment = new WordsTestFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", question);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The answer handlers post their follow-up work to this handler instead of running it inside
     * the click.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_words_test, container, false);
        enPronounceText = view.findViewById(R.id.t_en_text);
        acPronounceText = view.findViewById(R.id.t_ac_text);
        wordText = view.findViewById(R.id.t_words);
        voiceButton1 = view.findViewById(R.id.img1);
        voiceButton2 = view.findViewById(R.id.img2);
        optionAText = view.findViewById(R.id.btnA);
        optionBText = view.findViewById(R.id.btnB);
        optionCText = view.findViewById(R.id.btnC);
        optionDText = view.findViewById(R.id.btnD);
        optionARow = view.findViewById(R.id.rl_A);
        optionBRow = view.findViewById(R.id.rl_B);
        optionCRow = view.findViewById(R.id.rl_C);
        optionDRow = view.findViewById(R.id.rl_D);
        answerLayout = view.findViewById(R.id.fl_answer);
        optionARow.setOnClickListener(this);
        optionBRow.setOnClickListener(this);
        optionCRow.setOnClickListener(this);
        optionDRow.setOnClickListener(this);
        voiceButton1.setOnClickListener(this);
        voiceButton2.setOnClickListener(this);
        // Created before bindQuestion returns, so it exists before any option can be tapped.
        wordsMessage = new WordsTestMessageBean();
        bindQuestion();
        return view;
    }


    /**
     * 给单词测试选项赋值
     */
    private void bindQuestion() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            question = arguments.getParcelable("data");
        }
        // Created here, per view, with this fragment as its callback; onDestroyView releases it.
        mediaUtil = new MediaRecorderUtil();
        mediaUtil.setMediaPlayCallback(this);
        // Each option row is filled only when optionList has an entry at that index. For example,
        // with three options, rows A to C show type plus definition, while optionDId stays 0 and
        // row D keeps its layout text.
        if (question.optionList.size() > 0) {
            optionAText.setText(question.optionList.get(0).typeStr + question.optionList.get(0).definition);
            optionAId = question.optionList.get(0).optionId;
        }
        if (question.optionList.size() > 1) {
            optionBText.setText(question.optionList.get(1).typeStr + question.optionList.get(1).definition);
            optionBId = question.optionList.get(1).optionId;
        }
        if (question.optionList.size() > 2) {
            optionCText.setText(question.optionList.get(2).typeStr + question.optionList.get(2).definition);
            optionCId = question.optionList.get(2).optionId;
        }
        if (question.optionList.size() > 3) {
            optionDText.setText(question.optionList.get(3).typeStr + question.optionList.get(3).definition);
            optionDId = question.optionList.get(3).optionId;
        }
        // The first pronunciation needs at least one entry; the second is shown only when the list
        // has exactly two, so a list of three shows just the first.
        hasPronunciation = question.wordInfo.pronounceList.size() >= 1;
        hasTwoPronunciations = question.wordInfo.pronounceList.size() == 2;
        // Text and play button are hidden together when the entry is missing or its value is
        // empty, so a hidden pronunciation has no visible button to tap.
        if (hasPronunciation && !TextUtils.isEmpty(question.wordInfo.pronounceList.get(0).value)) {
            enPronounceText.setText(question.wordInfo.pronounceList.get(0).value);
            enPronounceText.setVisibility(View.VISIBLE);
            voiceButton1.setVisibility(View.VISIBLE);
        } else {
            enPronounceText.setVisibility(View.GONE);
            voiceButton1.setVisibility(View.GONE);
        }
        if (hasTwoPronunciations && !TextUtils.isEmpty(question.wordInfo.pronounceList.get(1).value)) {
            acPronounceText.setText(question.wordInfo.pronounceList.get(1).value);
            acPronounceText.setVisibility(View.VISIBLE);
            voiceButton2.setVisibility(View.VISIBLE);

        } else {
            acPronounceText.setVisibility(View.GONE);
            voiceButton2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(question.word)) {
            wordText.setText(question.word);
        }
        wordText.setText(question.word);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img1://播放第一个发音
                playFirstAudio();
                break;
            case R.id.img2://播放第二个发音
                playSecondAudio();
                break;
            case R.id.rl_A://点击选项A
                // The tapped row's id is compared with answerId to choose between the right and
                // wrong handlers.
                if (optionAId == question.answerId) {
                    handleRightAnswer(optionARow);
                } else {
                    handleWrongAnswer(optionARow);
                }
                break;
            case R.id.rl_B://点击选项B
                if (optionBId == question.answerId) {
                    handleRightAnswer(optionBRow);
                } else {
                    handleWrongAnswer(optionBRow);
                }
                break;
            case R.id.rl_C://点击选项C
                if (optionCId == question.answerId) {
                    handleRightAnswer(optionCRow);
                } else {
                    handleWrongAnswer(optionCRow);
                }
                break;
            case R.id.rl_D://点击选项D
                if (optionDId == question.answerId) {
                    handleRightAnswer(optionDRow);
                } else {
                    handleWrongAnswer(optionDRow);
                }
                break;
        }
    }


    /**
     * 处理正确答案点击逻辑
     */
    private void handleRightAnswer(RelativeLayout optionLayout) {
        // Static counter on WordsTestActivity, so it counts across all question fragments: from 0
        // it becomes 1 and sound 3 plays; a second right answer in a row makes 2 and sound 1
        // plays, as does every further one until a wrong answer resets it to 0.
        WordsTestActivity.ISTWICETRUE++;
        if (WordsTestActivity.ISTWICETRUE >= 2) {
            mediaUtil.playLocalMusic(getActivity(), 1);
        } else {
            mediaUtil.playLocalMusic(getActivity(), 3);
        }
        //点击后不可再次点击
        setOptionsClickable(false);

        optionLayout.setBackgroundResource(R.drawable.corner_word_test_right);

        // Posting rather than calling directly defers the result event and the re-enable until
        // after the current click has been handled.
        handler.post(new Runnable() {
            @Override
            public void run() {

                wordsMessage.setIsrue(true);
                EventBus.getDefault().post(wordsMessage);
                setOptionsClickable(true);
            }
        });
    }

    /**
     * 处理错误答案点击逻辑
     */
    private void handleWrongAnswer(RelativeLayout optionLayout) {
        // Any wrong answer breaks the run of right answers counted in handleRightAnswer.
        WordsTestActivity.ISTWICETRUE = 0;
        mediaUtil.playLocalMusic(getActivity(), 2);
        setOptionsClickable(false);

        // After the tapped row gets the fail background, the row holding the right answer gets the
        // right background, checked in A to D order.
        optionLayout.setBackgroundResource(R.drawable.corner_word_test_fail);

        //显示正确答案
        if (optionAId == question.answerId) {
            optionARow.setBackgroundResource(R.drawable.corner_word_test_right);
        } else if (optionBId == question.answerId) {
            optionBRow.setBackgroundResource(R.drawable.corner_word_test_right);
        } else if (optionCId == question.answerId) {
            optionCRow.setBackgroundResource(R.drawable.corner_word_test_right);
        } else if (optionDId == question.answerId) {
            optionDRow.setBackgroundResource(R.drawable.corner_word_test_right);
        }
        //延时后跳转单词详情
        try {
            // After 200 ms the false result is posted, the word detail screen opens only if the
            // activity still exists and isn't finishing, and the options become clickable again.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    wordsMessage.setIsrue(false);
                    EventBus.getDefault().post(wordsMessage);
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        WordsTestDetailActivity.start(getActivity(), question.wordId);
                    }
                    setOptionsClickable(true);
                }
            }, 200);
        } catch (NullPointerException e) {
            // Shown only if scheduling the delayed runnable throws NullPointerException.
            ToastUtils.showShort("点击过于频繁");
        }

    }

    /**
     * 设置选项是否可点击的
     */
    private void setOptionsClickable(boolean isClickable) {
        // With false, each row also loses its listener so taps don't reach onClick; with true,
        // this fragment is set back as the listener.
        optionARow.setClickable(isClickable);
        optionBRow.setClickable(isClickable);
        optionCRow.setClickable(isClickable);
        optionDRow.setClickable(isClickable);
        optionARow.setOnClickListener(isClickable ? this : null);
        optionBRow.setOnClickListener(isClickable ? this : null);
        optionCRow.setOnClickListener(isClickable ? this : null);
        optionDRow.setOnClickListener(isClickable ? this : null);
    }

    private void playSecondAudio() {
        // Plays only when a second entry exists with a non-empty audioUrl, and ignores the tap
        // while another clip is playing.
        if (hasTwoPronunciations && !TextUtils.isEmpty(question.wordInfo.pronounceList.get(1).audioUrl)) {
            if (isVoicePlaying) {
                return;
            }
            mediaUtil.startMediaPlay(question.wordInfo.pronounceList.get(1).audioUrl);
            // The static icon is cleared and the animated background started so the button
            // animates while the clip plays; playMediaStatus reverses this.
            voiceButton2.setImageResource(0);
            voiceButton2.setBackgroundResource(R.drawable.background_words_voices);
            voiceAnimation = (AnimationDrawable) voiceButton2.getBackground();
            voiceAnimation.start();
            isVoicePlaying = true;
            voiceType = "2";
        }
    }

    /**
     * Same steps as playSecondAudio for the first pronunciation entry, tagging voiceType "1".
     */
    private void playFirstAudio() {
        if (hasPronunciation && !TextUtils.isEmpty(question.wordInfo.pronounceList.get(0).audioUrl)) {
            if (isVoicePlaying) {
                return;
            }
            mediaUtil.startMediaPlay(question.wordInfo.pronounceList.get(0).audioUrl);
            voiceButton1.setImageResource(0);
            voiceButton1.setBackgroundResource(R.drawable.background_words_voices);
            voiceAnimation = (AnimationDrawable) voiceButton1.getBackground();
            voiceAnimation.start();
            isVoicePlaying = true;
            voiceType = "1";
        }
    }

    /**
     * Restores the icon of the button named by voiceType, whatever isPlayStart says, then clears
     * isVoicePlaying and stops the animation if it is still running.
     */
    @Override
    public void playMediaStatus(boolean isPlayStart) {
        if (voiceType.equals("1")) {
            voiceButton1.setImageResource(R.drawable.icon_words_learn_voice_dark);
            voiceButton1.setBackgroundResource(0);
        } else if (voiceType.equals("2")) {
            voiceButton2.setImageResource(R.drawable.icon_words_learn_voice_dark);
            voiceButton2.setBackgroundResource(0);
        }
        isVoicePlaying = false;
        if (voiceAnimation != null) {
            if (voiceAnimation.isRunning()) {
                voiceAnimation.stop();
            }
        }
    }


    @Override
    public void playRecordStatus(boolean isPlayStart) {

    }

    @Override
    public void recordStatus(boolean isRecordStart) {

    }

    /**
     * Releases player and recorder when the view goes; a new view gets a new MediaRecorderUtil
     * from bindQuestion.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mediaUtil) {
            mediaUtil.releaseMediaPlay();
            mediaUtil.releaseRecordPlay();
        }

    }


}
