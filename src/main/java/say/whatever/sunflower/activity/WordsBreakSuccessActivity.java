/*
 * Shows a stage-cleared screen for word study and lets the user share a picture of it. start packs
 * the stage, word and pass counts into the intent; initView reads them back, adds the nickname and
 * avatar from SpUtil, and fills the views. initData posts a stage-finish event, asks
 * WordsRecordPresenter for records from a start time to now, and prepares UMShareUtil. Share
 * success comes back through the UMShareResultCallBack methods, which report the result and open a
 * RedPackDialog. Returned day records are merged into the LitePal table of LocalWordsRecord by
 * dayStr, and onDestroy undoes the registration, the handler posts and the share setup made
 * earlier.
 */
package say.whatever.sunflower.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.TimeUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

import say.whatever.R;
import say.whatever.sunflower.Iview.IWordsBreakSuccessView;
import say.whatever.sunflower.Iview.WordsRecordView;
import say.whatever.sunflower.Listener.ChangeWordsBookClient;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.presenter.WordsBreakSuccessPresenter;
import say.whatever.sunflower.presenter.WordsRecordPresenter;
import say.whatever.sunflower.responsebean.JustSuccessBean;
import say.whatever.sunflower.responsebean.LocalWordsRecord;
import say.whatever.sunflower.responsebean.WordsRecordBean;
import say.whatever.sunflower.utils.AnimationUitl;
import say.whatever.sunflower.utils.ScreenShot;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.UMShareUtil;
import say.whatever.sunflower.view.RedPackDialog;

public class WordsBreakSuccessActivity extends BaseActivity<WordsBreakSuccessPresenter> implements View.OnClickListener, IWordsBreakSuccessView, WordsRecordView, UMShareUtil.UMShareResultCallBack {
    private TitleBarLayout titleBar;
    private CircleImageView stageIcon;
    private TextView userName;
    private TextView bookNameView;
    private TextView stageNameView;
    private TextView countView;
    private TextView successCountView;
    private TextView hintView;
    private Button shareButton;
    private RelativeLayout logoLayout;
    private LinearLayout qrCodeLayout;
    private ImageView tipsImage, headImage;
    private RedPackDialog redPackDialog;
    /**
     * Filled once in initView from the intent; the three stage and word counts stay -1 when an
     * extra is absent, while breakPeople falls back to 0.
     */
    private int stageCount, stageAllCount, wordsCount, breakPeople;//关卡数,关卡总数,单词数,通关人数
    private String bookName;
    /**
     * Read from SpUtil with -1 as the fallback and passed to the share reports and the red packet
     * check.
     */
    private int acctId;
    private UMShareUtil shareUtil;
    /**
     * Created in initData with this activity as its WordsRecordView, so its results arrive in
     * setWordsRecordList.
     */
    private WordsRecordPresenter wordsRecordPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_words_break_success;
    }

    @Override
    protected void initView() {
        // Matched by unregisterNetInvoker in onDestroy, so both calls must stay paired.
        CallbackManager.registerNetInvoker(this);
        acctId = SpUtil.getInt("acctId", -1);
        Intent intent = getIntent();
        stageCount = intent.getIntExtra("stgCnt", -1);
        stageAllCount = intent.getIntExtra("stgAllCnt", -1);
        wordsCount = intent.getIntExtra("wordsCnt", -1);
        bookName = intent.getStringExtra("bookName");
        breakPeople = intent.getIntExtra("breakPeople", 0);
        LogUtils.i("zjz", "stgCnt=" + stageCount + ",stgAllCnt=" + stageAllCount + ",wordsCnt=" + wordsCount + ",breakPeople=" + breakPeople + ",bookName=" + bookName);
        initTitleBar();
        logoLayout = (RelativeLayout) findViewById(R.id.rl_logo);
        qrCodeLayout = findViewById(R.id.ll_qcode);
        stageIcon = (CircleImageView) findViewById(R.id.iv_stage_icon);
        userName = (TextView) findViewById(R.id.tv_user_name);
        bookNameView = (TextView) findViewById(R.id.tv_bookName);
        stageNameView = (TextView) findViewById(R.id.tv_stage_name);
        countView = (TextView) findViewById(R.id.tv_count);
        successCountView = (TextView) findViewById(R.id.tv_success_count);
        hintView = (TextView) findViewById(R.id.t_hint);
        tipsImage = findViewById(R.id.img_tips);
        headImage = findViewById(R.id.img_head);
        tipsImage.setVisibility(View.GONE);
        shareButton = (Button) findViewById(R.id.btn_share);
        countView.getPaint().setFakeBoldText(true);
        shareButton.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);
        logoLayout.setVisibility(View.GONE);
        qrCodeLayout.setVisibility(View.GONE);
        shareButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        tipsImage.setOnClickListener(this);
        userName.setText(SpUtil.getString("strNickname", ""));
        // The stage shown to the user is stageCount + 1, so the last stage is reached when that
        // equals stageAllCount, for example stageCount 9 and stageAllCount 10; with both extras
        // missing, -1 + 1 = 0 differs from -1 and the normal text is used.
        if (stageCount + 1 == stageAllCount){
            bookNameView.setVisibility(View.VISIBLE);
            bookNameView.getPaint().setFakeBoldText(true);
            bookNameView.setText("《" + bookName + "》");
            stageNameView.setText("我在随便说背单词，已掌握《" + bookName + "》里的所有单词，共" + wordsCount + "个");
        }else{
            stageNameView.setText("我在随便说背单词，已掌握《" + bookName + "》里的" + wordsCount + "个单词啦");
        }
        // Java evaluates this left to right, so the int sum comes first: stageCount 9 shows "10",
        // not "91".
        countView.setText(stageCount + 1 + "");
        // A pass count of zero shows the first-to-pass message; any other value is put into the
        // shared-success sentence.
        if (breakPeople == 0){
            successCountView.setText("第一个闯关成功");
        }else {
            successCountView.setText("已有" + breakPeople + "位同学和你一起闯关成功");
        }
        Log.i("zhl", "inintView: " + SpUtil.getString("strHeadImgUrl", ""));
        // The avatar uses the stored head image URL when one exists and the bundled icon when the
        // string is empty.
        if (!TextUtils.isEmpty(SpUtil.getString("strHeadImgUrl", ""))){
            Picasso.with(this)
                    .load(SpUtil.getString("strHeadImgUrl", ""))
                    .into(stageIcon);
        }else {
            Picasso.with(this)
                    .load(R.mipmap.icon_ai_design)
                    .into(stageIcon);
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById( R.id.title_bar );
        titleBar.setVisibility( View.VISIBLE );
        titleBar.setImmersive( true );
        titleBar.setBackgroundColor( ContextCompat.getColor( this, R.color.theme_main_app_color ) );
        titleBar.setLeftImageResource( R.mipmap.icon_delete );
        // The close icon takes the same exit path as the back key.
        titleBar.setLeftClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFinishAnimation();
            }
        } );
    }

    /**
     * finish动画
     */
    public void setFinishAnimation(){
        // Called by both the title bar close icon and onKeyDown, so exit behaviour is changed in
        // one place.
        finish();
        AnimationUitl.DownToEnd(WordsBreakSuccessActivity.this);
    }

    @Override
    protected void initData() {
        // Announces the finished stage to EventBus subscribers before the record query starts.
        EventBus.getDefault().post(new ChangeWordsBookClient( "stage_finish"));
        // Formats the current time with format5 and parses it back, so beginTime keeps only the
        // precision that format carries, and the query starts from that point.
        long beginTime = TimeUtils.string2Millis(TimeUtils.getNowString( TimeUtils.format5 ), TimeUtils.format5);
        LogUtils.i("zjz", "beginTime=" + beginTime + ",beginTimeString=" + TimeUtils.millis2String(beginTime));
        wordsRecordPresenter = new WordsRecordPresenter( this );
        // Both bounds are converted from milliseconds to seconds by integer division, for example
        // 90,500 ms becomes 90; the account id is read again from the same SpUtil key as the
        // field.
        wordsRecordPresenter.getSomeWordsRecordList( SpUtil.getInt( "acctId", -1 ),beginTime/1000,TimeUtils.getNowMills()/1000,this );
        // The activity registers itself so the share start, success, error and cancel callbacks
        // all come back here.
        shareUtil = new UMShareUtil( this );
        shareUtil.setUmShareResultCallBack( this );
    }

    @Override
    protected WordsBreakSuccessPresenter getPresenter() {
        return new WordsBreakSuccessPresenter( this );
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Both image ids fall through to the same screen.
            case R.id.img_tips:
            case R.id.img_head:
                AIWorkingDetailActivity.start(this);
                break;
            case R.id.btn_share://分享
                // The share attempt is reported before the picture is built, using the same
                // account id and code as reportShareResult after a successful share.
                mPresenter.reportShare(acctId, 31);
                LayoutInflater inflater= LayoutInflater.from(WordsBreakSuccessActivity.this);
                // A second, detached copy of this screen's layout is inflated, so the visible
                // screen does not change while the copy is set up for the picture: logo and QR
                // code shown, title bar, hint, button and tip images hidden.
                final View root=inflater.inflate(R.layout.activity_words_break_success, null);
                RelativeLayout layout = root.findViewById(R.id.rl_logo);
                TitleBarLayout titleBar1 = root.findViewById( R.id.title_bar );
                LinearLayout qrCodeLayout1 = root.findViewById(R.id.ll_qcode);
                TextView bookNameView = (TextView) root.findViewById(R.id.tv_bookName);
                TextView textView = root.findViewById(R.id.t_hint);
                CircleImageView stageIcon = root.findViewById(R.id.iv_stage_icon);
                TextView userName = root.findViewById(R.id.tv_user_name);
                TextView stageNameView = root.findViewById(R.id.tv_stage_name);
                TextView countView = root.findViewById(R.id.tv_count);
                TextView successCountView = root.findViewById(R.id.tv_success_count);
                Button shareButton = root.findViewById(R.id.btn_share);
                ImageView tipsImage = root.findViewById(R.id.img_tips);
                ImageView headImage = root.findViewById(R.id.img_head);
                tipsImage.setVisibility(View.GONE);
                headImage.setVisibility(View.GONE);
                countView.getPaint().setFakeBoldText(true);
                layout.setVisibility(View.VISIBLE);
                titleBar1.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                qrCodeLayout1.setVisibility(View.VISIBLE);
                countView.getPaint().setFakeBoldText(true);
                userName.setText(SpUtil.getString("strNickname", ""));
                // The copy is filled by the same rules as initView, but its remote avatar load
                // also falls back to the bundled icon on error.
                if (! TextUtils.isEmpty(SpUtil.getString("strHeadImgUrl", ""))){
                    Picasso.with(this)
                            .load(SpUtil.getString("strHeadImgUrl", ""))
                            .error( R.mipmap.icon_ai_design )
                            .into(stageIcon);
                }else {
                    Picasso.with(this)
                            .load(R.mipmap.icon_ai_design)
                            .into(stageIcon);
                }
                // Same last-stage test as in initView, so both copies show the same text for the
                // same counts.
                if (stageCount + 1 == stageAllCount){
                    bookNameView.setVisibility(View.VISIBLE);
                    bookNameView.getPaint().setFakeBoldText(true);
                    bookNameView.setText("《" + bookName + "》");
                    stageNameView.setText("我在随便说背单词，已掌握《" + bookName + "》里的所有单词，共" + wordsCount + "个");
                }else{
                    stageNameView.setText("我在随便说背单词，已掌握《" + bookName + "》里的" + wordsCount + "个单词啦");
                }
                countView.setText(stageCount + 1 + "");
                if (breakPeople == 0){
                    successCountView.setText("第一个闯关成功");
                }else {
                    successCountView.setText("已有" + breakPeople + "位同学和你一起闯关成功");
                }
                // The capture runs 500 ms later, so the asynchronous avatar load has that long to
                // reach the copy; the bitmap is sized to the display width and height before it is
                // handed to the share utility.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = ScreenShot.getBitmapFromView(root, WordsBreakSuccessActivity.this.getResources().getDisplayMetrics().widthPixels,
                                WordsBreakSuccessActivity.this.getResources().getDisplayMetrics().heightPixels);
                        shareUtil.ShareBitmap(bitmap);
                    }
                }, 500);
                break;
        }
    }

    /**
     * The extra keys here must match those read in initView, or the screen shows the -1 and 0
     * fallbacks.
     */
    public static void start(Context context, int stageCount, int stageAllCount, int wordsCount, String bookName, int breakPeople){
        Intent intent = new Intent(context, WordsBreakSuccessActivity.class);
        intent.putExtra("stgCnt", stageCount);
        intent.putExtra("stgAllCnt", stageAllCount);
        intent.putExtra("wordsCnt", wordsCount);
        intent.putExtra("bookName", bookName);
        intent.putExtra("breakPeople", breakPeople);
        context.startActivity(intent);
    }

    /**
     * Created at field initialisation with the no-argument constructor, so it posts to the looper
     * of the thread that builds the activity.
     */
    Handler handler=new Handler();
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null drops every pending callback, so a share capture still waiting on its delay
        // does not run after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        // Releases the share API used by UMShareUtil; the network callback registration from
        // initView is removed next.
        UMShareAPI.get(this).release();
        CallbackManager.unregisterNetInvoker(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can finish a share that returned through another
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void reportUserStageInfo(JustSuccessBean justSuccessBean) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the same finish and animation as the close icon, then the event still goes on
        // to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            setFinishAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        LogUtils.i("zjz","分享成功!");
        // The result report is skipped when no presenter exists, but the red packet dialog is
        // created and checked either way.
        if (mPresenter != null){
            mPresenter.reportShareResult(acctId, 31);
        }
        redPackDialog = new RedPackDialog(WordsBreakSuccessActivity.this);
        redPackDialog.checkRedPacketStatus(acctId, "1");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void setWordsRecordList(WordsRecordBean.DataEntity wordsRecord,String type) {
        // Only the "type_load_success" result is handled; any other type and an empty day list
        // leave the local table as it is.
        if (type.equals( "type_load_success" )){
            if (wordsRecord.userWordDayRecord.size() == 0){
                return;
            }
            for (int i = 0; i < wordsRecord.userWordDayRecord.size(); i++) {
                // Each returned day is looked up locally by its dayStr string to decide between
                // updating and inserting.
                List<LocalWordsRecord> localWordsList = DataSupport.where("dayStr=?",wordsRecord.userWordDayRecord.get(i).dayStr).find(LocalWordsRecord.class);
                // When a row for the day exists, only the per-day fields are refreshed: a server
                // value of 30 words replaces a stored 20; the totals set below are written only
                // when a new row is created.
                if (localWordsList.size() >= 1 && localWordsList.get(0).dayStr.equals(wordsRecord.userWordDayRecord.get(i).dayStr)){
                    LogUtils.i("zjz","有记录且时间对上,开始更新数据库");
                    ContentValues values = new ContentValues();
                    values.put("wordCnt", wordsRecord.userWordDayRecord.get(i).wordCnt);
                    values.put("stageCnt", wordsRecord.userWordDayRecord.get(i).stageCnt);
                    values.put("time", wordsRecord.userWordDayRecord.get(i).time);
                    // updateAll changes every row with this dayStr, so duplicate rows for one day
                    // all receive the same values.
                    DataSupport.updateAll(LocalWordsRecord.class,values,"dayStr = ?",String.valueOf(wordsRecord.userWordDayRecord.get(i).dayStr));
                }else {
                    LogUtils.i("zjz","无记录,新加入数据库");
                    // New rows also store the response's total finished words, total days and
                    // earliest finish time next to the day's own counts.
                    final LocalWordsRecord localWordsRecord = new LocalWordsRecord();
                    localWordsRecord.setDayStr(wordsRecord.userWordDayRecord.get(i).dayStr);
                    localWordsRecord.setWordCnt(wordsRecord.userWordDayRecord.get(i).wordCnt);
                    localWordsRecord.setStageCnt(wordsRecord.userWordDayRecord.get(i).stageCnt);
                    localWordsRecord.setTime(wordsRecord.userWordDayRecord.get(i).time);
                    localWordsRecord.setFinishWordCnt(wordsRecord.finishWordCnt);
                    localWordsRecord.setUserWordTotalDays(wordsRecord.userWordTotalDays);
                    localWordsRecord.setEarliestFinishTime(wordsRecord.earliestFinishTime);
                    localWordsRecord.save();
                }
            }
        }
    }
}
