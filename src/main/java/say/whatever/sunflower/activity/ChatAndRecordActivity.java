/*
 * Drives one speaking stage from a sentence list to a stage report. The presenter's
 * setChatAndRecordList fills the adapter and selects sentence 0, while setZipUrl reuses or
 * downloads the stage zip and unpacks it under stagePath(), where play() later looks for each
 * sentence's numbered wav. The list's button callbacks share currentPosition, isRecording and the
 * single MediaPlayer field. Recording is toggled through SpeechXSdk, whose stop callback evaluates
 * the selected sentence, and each successful evaluation advances the selection until the last
 * sentence triggers reportStage(). The presenter's sendUpdateStatus answer then leads either to a
 * toast or to StageSuccessActivity.
 */
package say.whatever.sunflower.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

import say.whatever.R;
import say.whatever.speechx.JsonResultParser;
import say.whatever.speechx.objects.Sentence;
import say.whatever.sunflower.Iview.ChatAndRecordView;
import say.whatever.sunflower.Listener.BreakSuccessClient;
import say.whatever.sunflower.adapter.ChatAndRecordAdapter;
import say.whatever.sunflower.adapter.viewholder.ChatAndRecordNorLeftViewHolder;
import say.whatever.sunflower.adapter.viewholder.ChatAndRecordNorRightViewHolder;
import say.whatever.sunflower.adapter.viewholder.ChatAndRecordSelectViewHolder;
import say.whatever.sunflower.constant.FileConstant;
import say.whatever.sunflower.presenter.ChatAndRecordPresenter;
import say.whatever.sunflower.responsebean.ChatTestBean;
import say.whatever.sunflower.utils.DownLoaderTask;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.ZipExtractorTask;
import speechx.com.testlibrary.OnEvaluateListener;
import speechx.com.testlibrary.OnRecordListener;
import speechx.com.testlibrary.SpeechXSdk;

/**
 * Speaking-stage practice (dialogue role-play), started by SpeakDetailActivity with courseName,
 * courseId, seq and stageId. The stage's sentences are played in turn: the selected one is
 * listened to (its audio from the stage zip), recorded and evaluated, then the next one is
 * selected; after the last one the stage is reported and StageSuccessActivity follows.
 */
public class ChatAndRecordActivity extends BaseActivity<ChatAndRecordPresenter> implements ChatAndRecordView,
        ChatAndRecordNorLeftViewHolder.NormalLeftOnClick, ChatAndRecordNorRightViewHolder.NormalRightOnClick,
        ChatAndRecordSelectViewHolder.BottomItemClick, DownLoaderTask.DownLoadCallBack, ZipExtractorTask.ZipCallBack {

    private TitleBarLayout titleBar;
    private RecyclerView recyclerView;
    private ChatAndRecordAdapter adapter;
    private SpeechXSdk speechSdk;
    /**
     * At most one playback at a time: play() releases any previous player through stopPlaying()
     * before creating a new one, and onDestroy releases the last one.
     */
    private MediaPlayer player;

    private String courseName;
    private int courseId;
    private int seq;
    private int stageId;
    private String stageName;
    /**
     * Index of the selected sentence in the adapter. It is reset to 0 when a list arrives and
     * otherwise moved only by select().
     */
    private int currentPosition;
    /**
     * Set only by the SDK's begin and stop callbacks, not by the click that asks for recording.
     * While it is true, select() refuses to move the selection.
     */
    private boolean isRecording;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_and_record;
    }

    @Override
    protected ChatAndRecordPresenter getPresenter() {
        return new ChatAndRecordPresenter(this);
    }

    @Override
    protected void initView() {
        courseName = getIntent().getStringExtra("courseName");
        // With no extra, courseId and stageId fall back to -1, and that value still ends up in the
        // stage and recording paths.
        courseId = getIntent().getIntExtra("courseId", -1);
        seq = getIntent().getIntExtra("seq", 0);
        stageId = getIntent().getIntExtra("stageId", -1);

        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_black_left_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(courseName);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatAndRecordAdapter(this, this, this, this);
        recyclerView.setAdapter(adapter);

        speechSdk = new SpeechXSdk(this);
        speechSdk.setRecordListener(new OnRecordListener() {
            @Override
            public void onBeginRecord() {
                isRecording = true;
                adapter.setCurrentSelectBtn(true, false, false);
                adapter.notifyDataSetChanged();
            }

            // Stopping a recording, whether by a second tap or by the SDK itself, evaluates
            // currentPosition. The recording's target is not passed in, so this relies on select()
            // having kept the selection fixed while isRecording was true.
            @Override
            public void onStopRecord() {
                isRecording = false;
                adapter.setCurrentSelectBtn(false, false, false);
                evaluate(currentPosition);
            }
        });
    }

    @Override
    protected void initData() {
        // The model sends its two arguments as user_id and stage_id.
        mPresenter.getChatAndRecordList(String.valueOf(SpUtil.getInt("acctId", -1)), String.valueOf(stageId));
    }

    @Override
    public void setChatAndRecordList(List<ChatTestBean.DataEntity.SentenceEntity> sentenceList) {
        hideLoading();
        adapter.clear();
        // On an empty or null list the adapter stays cleared and currentPosition keeps its old
        // value.
        if (sentenceList == null || sentenceList.isEmpty()) {
            return;
        }
        currentPosition = 0;
        // The selection flag lives on the item itself, so select() must clear the old item's flag
        // before setting the new one.
        sentenceList.get(0).isSelect = true;
        adapter.setShowTips(true, 4);
        adapter.addAll(sentenceList);
    }

    @Override
    public void setTitleName(String name, String enName) {
        stageName = name;
        titleBar.setTitle(name);
    }

    @Override
    public void setZipUrl(String zipUrl) {
        if (TextUtils.isEmpty(zipUrl)) {
            return;
        }
        // An already downloaded zip skips the download and goes straight to extraction through
        // downLoadStatus(true, path), the same path a finished download takes.
        File zip = new File(stagePath(), "courseZip" + File.separator + "course.zip");
        if (zip.exists()) {
            downLoadStatus(true, zip.getPath());
        } else {
            new DownLoaderTask(zipUrl, stagePath(), this).execute();
        }
    }

    @Override
    public void downLoadStatus(boolean status, String outPath) {
        // A failed download is dropped silently. play() then finds no wav and shows its "not
        // ready" toast.
        if (status) {
            new ZipExtractorTask(outPath, stagePath(), this, true, this).execute();
        }
    }

    /**
     * The extraction result is ignored. Whether a sentence can be played is decided later by the
     * file check in play().
     */
    @Override
    public void zipCallBackStatus(boolean status, String path) {
    }

    /** Where this stage's zip and its unpacked audio live. */
    private String stagePath() {
        return FileConstant.getCoursePath(courseId, stageId);
    }

    /** The stage audio of a sentence: its number in the dialogue, from 1. */
    private File sentenceAudio(int pos) {
        // Files are numbered from 1, so sentence 0 plays "1.wav" and sentence 2 plays "3.wav".
        // myRecording uses the same numbering with ".mp4" under the recording folder.
        return new File(stagePath(), (pos + 1) + ".wav");
    }

    private File myRecording(int pos) {
        return new File(FileConstant.getCourseRecordPath(courseId, stageId), (pos + 1) + ".mp4");
    }

    private void play(File file) {
        stopPlaying();
        if (!file.exists()) {
            ToastUtils.showShort("音频还没有准备好~");
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(file.getPath());
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlaying();
                    adapter.setCurrentSelectBtn(false, false, false);
                    adapter.notifyDataSetChanged();
                }
            });
            // prepare() is synchronous, so a local file that cannot be decoded throws here and
            // reaches the catch, which releases the player and resets the buttons.
            player.prepare();
            player.start();
        } catch (Exception e) {
            stopPlaying();
            ToastUtils.showShort("播放失败~请重试~");
            adapter.setCurrentSelectBtn(false, false, false);
            adapter.notifyDataSetChanged();
        }
    }

    private void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Moves the selection to a sentence. */
    private void select(int pos) {
        // A tap outside the list or during recording is ignored, so the selection never changes
        // mid-recording.
        if (pos < 0 || pos >= adapter.getCount() || isRecording) {
            return;
        }
        adapter.getItem(currentPosition).isSelect = false;
        adapter.getItem(pos).isSelect = true;
        currentPosition = pos;
        adapter.setCurrentSelectBtn(false, false, false);
        adapter.notifyDataSetChanged();
        // The selected row is scrolled into view, so an automatic advance after evaluation keeps
        // the next sentence visible.
        recyclerView.scrollToPosition(pos);
    }

    @Override
    public void onNormalLeftClick(int pos) {
        select(pos);
    }

    @Override
    public void onNormalRightClick(int pos) {
        select(pos);
    }

    @Override
    public void itemReplayVoiceClick(int pos) {
        adapter.setCurrentSelectBtn(false, true, false);
        adapter.notifyDataSetChanged();
        play(sentenceAudio(pos));
    }

    @Override
    public void itemStopPlayVoiceClick(int pos) {
        stopPlaying();
        adapter.setCurrentSelectBtn(false, false, false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void itemStopRecordClick(int pos) {
        if (pos < 0) {
            return;
        }
        // The same button toggles recording. While recording, it stops the SDK, and onStopRecord
        // then clears isRecording and evaluates.
        if (isRecording) {
            speechSdk.stopRecord();
            return;
        }
        // Playback is stopped before recording starts. The recording's folder is created, because
        // the SDK is only given a file path.
        stopPlaying();
        File record = myRecording(pos);
        record.getParentFile().mkdirs();
        // The SDK is primed with the sentence's English text and the output file before
        // beginRecord(), and evaluation later scores against that text.
        speechSdk.setText(adapter.getItem(pos).en);
        speechSdk.setVoicePath(record.getPath());
        speechSdk.beginRecord();
    }

    @Override
    public void itemPlayMyRecordClick(int pos) {
        adapter.setCurrentSelectBtn(false, false, true);
        adapter.notifyDataSetChanged();
        play(myRecording(pos));
    }

    @Override
    public void itemDoEvaluating(int pos) {
        evaluate(pos);
    }

    private void evaluate(final int pos) {
        speechSdk.doEvaluating(new OnEvaluateListener() {
            @Override
            public void onEvaluating() {
            }

            @Override
            public void onEvaluateCallback(String json) {
                ChatTestBean.DataEntity.SentenceEntity item = adapter.getItem(pos);
                Sentence sentence = new Sentence(item.en);
                new JsonResultParser(sentence).parse(json);
                // An evaluation with no word results shows a toast and leaves the item unscored
                // and the selection where it was, so the user can record again.
                if (sentence.getRecList() == null || sentence.getRecList().isEmpty()) {
                    ToastUtils.showShort("评测失败~请重试~");
                    adapter.notifyDataSetChanged();
                    return;
                }
                item.score = sentence.getScore();
                item.wordList = sentence.getRecList();
                item.evaSpannable = spannable(item.en, sentence);
                item.isFinishRecord = true;
                item.isEvaluating = true;
                adapter.setShowTips(true, 3);
                // With 3 sentences, a successful evaluation of pos 1 selects pos 2, while one of
                // pos 2 finds 3 not below 3 and reports the stage instead.
                if (pos + 1 < adapter.getCount()) {
                    select(pos + 1);
                } else {
                    adapter.notifyDataSetChanged();
                    reportStage();
                }
            }
        });
    }

    /** The sentence with each word coloured by its score band. */
    private SpannableString spannable(String text, Sentence sentence) {
        SpannableString spannable = new SpannableString(text);
        int from = 0;
        for (int i = 0; i < sentence.getRecList().size(); i++) {
            String word = sentence.getRecList().get(i).getWord().toString();
            int start = text.indexOf(word, from);
            if (start < 0) {
                continue;
            }
            double score = sentence.getRecList().get(i).getScore();
            // A score below 60 gets #E33030, from 60 up to below 80 gets #FFCE56, and 80 or more
            // gets #A0DE7B. For example, 59.9, 75 and 80 fall into the three bands in that order.
            int color = score < 60 ? Color.parseColor("#E33030") : score < 80 ? Color.parseColor("#FFCE56") : Color.parseColor("#A0DE7B");
            spannable.setSpan(new ForegroundColorSpan(color), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = start + word.length();
        }
        return spannable;
    }

    private void reportStage() {
        // The model sends the first and third arguments as user_id and stage_id.
        mPresenter.sendUpdateStatus(String.valueOf(SpUtil.getInt("acctId", -1)), "", String.valueOf(stageId));
    }

    @Override
    public void sendUpdateStatus(boolean isSuccess) {
        hideLoading();
        // On failure the activity stays open with every sentence still scored. Only another
        // successful last-sentence evaluation reports again.
        if (!isSuccess) {
            ToastUtils.showShort("提交失败,请重试~");
            return;
        }
        // Subscribers receive BreakSuccessClient before the success screen opens. The extras use
        // the keys name, courseName, stage_id and seq, and stageName stays null if setTitleName
        // never ran.
        EventBus.getDefault().post(new BreakSuccessClient("break_success"));
        Intent intent = new Intent(this, StageSuccessActivity.class);
        intent.putExtra("name", stageName);
        intent.putExtra("courseName", courseName);
        intent.putExtra("stage_id", stageId);
        intent.putExtra("seq", seq);
        startActivity(intent);
        finish();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * Recording is stopped and the player released before the base class tears down, so neither
     * outlives the screen.
     */
    @Override
    protected void onDestroy() {
        speechSdk.stopRecord();
        stopPlaying();
        super.onDestroy();
    }
}
