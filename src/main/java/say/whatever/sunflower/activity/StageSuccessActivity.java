/*
 * Shows a stage-cleared screen for a speaking course. It fills the layout from intent extras and
 * stored profile values, then asks the server for the stage's completion count. Tapping share
 * inflates a second, detached copy of the same layout and restyles it as a poster. It then renders
 * that copy to a bitmap after a short delay and hands it to UMShareUtil. A successful share
 * reports the result and opens a red-packet dialog. Separately, initData requests speaking
 * records, and setSpeakRecordList writes them into a LitePal table keyed by day string, updating
 * rows that exist or inserting new ones.
 */
package say.whatever.sunflower.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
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

import butterknife.ButterKnife;

import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.TimeUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.Iview.SpeakRecordView;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.presenter.SpeakRecordPresenter;
import say.whatever.sunflower.presenter.WordsBreakSuccessPresenter;
import say.whatever.sunflower.responsebean.LocalSpeakRecord;
import say.whatever.sunflower.responsebean.SpeakRecordBean;
import say.whatever.sunflower.responsebean.StageSuccess;
import say.whatever.sunflower.retrofitservice.SpeakClassService;
import say.whatever.sunflower.utils.AnimationUitl;
import say.whatever.sunflower.utils.ScreenShot;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.UMShareUtil;
import say.whatever.sunflower.view.RedPackDialog;

/**
 * 功能：闯完关卡成功的分享页
 */

public class StageSuccessActivity extends BaseActivity<WordsBreakSuccessPresenter> implements View.OnClickListener,
        SpeakRecordView, UMShareUtil.UMShareResultCallBack{
    private CircleImageView stageIconView;
    private TextView userNameView;
    private TextView stageTitleView;
    private TextView countView;
    private TextView successCountView;
    private TextView hintView;
    private RelativeLayout logoLayout;
    private Button shareButton;
    private LinearLayout qrCodeLayout;
    private ImageView tipsImageView, headImageView;

    /**
     * Read from the intent with a default of 0; stageId selects the stage for the completion
     * request, and seq is zero-based, so it is always shown as seq+1.
     */
    int stageId;
    String stageName;
    String courseName;
    int seq;

    /**
     * Filled only by the success callback in loadStageSuccess, so it stays null until that
     * response arrives and the share button does nothing before then.
     */
    private StageSuccess.DataBean stageData;
    private RedPackDialog redPackDialog;
    /**
     * Read in initData with -1 when nothing is stored; used for the stage request, both share
     * reports and the red-packet check.
     */
    int acctId;
    private TitleBarLayout titleBar;
    private UMShareUtil shareUtil;
    /**
     * Bound to the thread that builds the activity and used only to delay the share screenshot;
     * its pending work is dropped in onDestroy.
     */
    Handler handler = new Handler();
    private SpeakRecordPresenter speakRecordPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stage_success;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        stageName = getIntent().getStringExtra("name");
        courseName = getIntent().getStringExtra("courseName");
        stageId = getIntent().getIntExtra("stage_id",0);
        seq = getIntent().getIntExtra("seq",0);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_main_app_color));
        titleBar.setLeftImageResource(R.mipmap.icon_delete);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFinishAnimation();
            }
        });

        stageIconView = findViewById(R.id.iv_stage_icon);
        userNameView = findViewById(R.id.tv_user_name);
        stageTitleView = findViewById(R.id.tv_stage_name);
        hintView = findViewById(R.id.t_hint);
        countView = findViewById(R.id.tv_count);
        successCountView = findViewById(R.id.tv_success_count);
        shareButton = findViewById(R.id.btn_share);
        qrCodeLayout = findViewById(R.id.ll_qcode);
        logoLayout = findViewById(R.id.rl_logo);
        tipsImageView = findViewById(R.id.img_tips);
        headImageView = findViewById(R.id.img_head);
        // On-screen state: the title bar, hint and share button are visible, and the QR code and
        // logo are hidden; the share poster built in onClick inverts these.
        tipsImageView.setVisibility(View.GONE);
        countView.getPaint().setFakeBoldText(true);
        logoLayout.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);
        qrCodeLayout.setVisibility(View.GONE);
        shareButton.setVisibility(View.VISIBLE);

        bindClickListeners();

        userNameView.setText(SpUtil.getString("strNickname", ""));
        // With seq 2 the text reads "第3关", and the large counter below shows "3".
        stageTitleView.setText("我在随便说练习口语课《"+courseName+"》成功闯关第"+(seq+1)+"关《"+stageName+"》");
        countView.setText((seq+1) + "");

        Log.i("devlog", "inintView: "+SpUtil.getString("strHeadImgUrl", ""));
        // The avatar falls back to a bundled image when no head image URL has been stored.
        if (!TextUtils.isEmpty(SpUtil.getString("strHeadImgUrl", ""))){//头像
            Picasso.with(StageSuccessActivity.this).load(SpUtil.getString("strHeadImgUrl", "")).into(stageIconView);
        }else {
            Picasso.with(StageSuccessActivity.this).load(R.mipmap.icon_ai_design).into(stageIconView);
        }
    }

    /**
     * Finish自己时候的动画
     */
    public void setFinishAnimation() {
        finish();
        AnimationUitl.DownToEnd(this);
    }

    @Override
    protected void initData() {
        // acctId must be read before loadStageSuccess runs, because that request sends it.
        acctId = SpUtil.getInt("acctId", -1);
        loadStageSuccess(stageId);

        shareUtil = new UMShareUtil(this);
        shareUtil.setUmShareResultCallBack(this);

        // Formats the current time with format5 and parses it back, which drops whatever fields
        // that format leaves out; the start and the current time are then sent in seconds by
        // dividing the milliseconds by 1000.
        long beginTime = TimeUtils.string2Millis(TimeUtils.getNowString(TimeUtils.format5), TimeUtils.format5);
        LogUtils.i("sharelog", "beginTime=" + beginTime + ",beginTimeString=" + TimeUtils.millis2String(beginTime));
        speakRecordPresenter = new SpeakRecordPresenter(this);
        // Passing this as the view routes the result back into setSpeakRecordList.
        speakRecordPresenter.getSomeSpeakRecordList(SpUtil.getInt("acctId", -1), beginTime / 1000, (TimeUtils.getNowMills()) / 1000, this);
    }

    private void bindClickListeners() {
        shareButton.setOnClickListener(this);
        headImageView.setOnClickListener(this);
        tipsImageView.setOnClickListener(this);
    }

    @RequiresApi(api = 21)
    @Override
    public void onClick(View v) {
        // The tips image and the head image share one branch, and both open the AI detail screen.
        switch (v.getId()) {
            case R.id.img_tips:
            case R.id.img_head:
                AIWorkingDetailActivity.start(StageSuccessActivity.this);
                break;
            case R.id.btn_share:
                // A tap is ignored until stageData has loaded, because the poster text needs its
                // completion count.
                if (stageData != null) {
                    // 分享的时候 上报一次
                    mPresenter.reportShare(acctId, 21);

                    // Inflating with a null parent gives a detached view tree, so restyling it for
                    // the poster leaves the visible screen unchanged; the local variables below
                    // shadow the fields on purpose.
                    View bitmapView = LayoutInflater.from(StageSuccessActivity.this).inflate(R.layout.activity_stage_success, null);
                    CircleImageView stageIconView = bitmapView.findViewById(R.id.iv_stage_icon);
                    TextView userNameView = bitmapView.findViewById(R.id.tv_user_name);
                    TextView stageTitleView = bitmapView.findViewById(R.id.tv_stage_name);
                    TextView countView = bitmapView.findViewById(R.id.tv_count);
                    TextView successCountView = bitmapView.findViewById(R.id.tv_success_count);

                    TextView hintView = bitmapView.findViewById(R.id.t_hint);
                    TitleBarLayout titleBar = bitmapView.findViewById(R.id.title_bar);
                    ImageView tipsImageView = bitmapView.findViewById(R.id.img_tips);
                    ImageView headImageView = bitmapView.findViewById(R.id.img_head);
                    tipsImageView.setVisibility(View.GONE);
                    // The poster hides both images that are clickable on screen, and also the
                    // share button, title bar and hint, while it shows the QR code and logo.
                    headImageView.setVisibility(View.GONE);

                    Button shareButton = bitmapView.findViewById(R.id.btn_share);
                    LinearLayout qrCodeLayout = bitmapView.findViewById(R.id.ll_qcode);
                    RelativeLayout logoLayout = bitmapView.findViewById(R.id.rl_logo);

                    shareButton.setVisibility(View.GONE);
                    titleBar.setVisibility(View.GONE);
                    hintView.setVisibility(View.GONE);
                    qrCodeLayout.setVisibility(View.VISIBLE);
                    logoLayout.setVisibility(View.VISIBLE);
                    countView.getPaint().setFakeBoldText(true);

                    userNameView.setText(SpUtil.getString("strNickname", ""));
                    if (!TextUtils.isEmpty(SpUtil.getString("strHeadImgUrl", ""))){//头像
                        // Here a failed avatar load also falls back to the bundled image through
                        // error(), so the poster never ends up with an empty avatar slot.
                        Picasso.with(StageSuccessActivity.this).load(SpUtil.getString("strHeadImgUrl", "")).error(R.mipmap.icon_ai_design).into(stageIconView);
                    }else {
                        Picasso.with(StageSuccessActivity.this).load(R.mipmap.icon_ai_design).into(stageIconView);
                    }

                    stageTitleView.setText("我在随便说练习口语课《"+courseName+"》成功闯关第"+(seq+1)+"关《"+stageName+"》");
                    countView.setText((seq+1) + "");
                    // A count of 0 or 1 shows the "first to clear" text; a count of 5, for
                    // example, gives "已有5位同学和你一起闯关成功".
                    if (stageData.getComplete_cnt() != 0 && stageData.getComplete_cnt() != 1) {
                        successCountView.setText("已有" + stageData.getComplete_cnt()  + "位同学和你一起闯关成功");
                    } else {
                        successCountView.setText("第一个闯关成功");
                    }

                    // The 500 ms delay gives the asynchronous Picasso load into the detached
                    // avatar view a chance to finish before capture; an image still loading at
                    // that point is missing from the bitmap.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The detached view is measured and drawn at the full screen width and
                            // height, because it was never laid out on screen.
                            Bitmap bitmap = ScreenShot.getBitmapFromView(bitmapView, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
                            shareUtil.ShareBitmap(bitmap);
                        }
                    }, 500);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载挑战成功
     */
    private void loadStageSuccess(int stageId) {
        // The call is cloned before enqueue, so the original Call object is never executed itself.
        Call<StageSuccess> call = RetrofitManager.getService(SpeakClassService.class).stageSuccess(acctId, stageId);
        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<StageSuccess>(this, this) {
            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public int onSuccessAndHandleData(Response<StageSuccess> response) {
                // The same 0/1 rule as in the share poster decides the on-screen count text, so
                // both stay consistent.
                stageData = response.body().getData();
                if (stageData.getComplete_cnt() != 0 && stageData.getComplete_cnt() != 1) {
                    successCountView.setText("已有" + stageData.getComplete_cnt() + "位同学和你一起闯关成功");
                } else {
                    successCountView.setText("第一个闯关成功");
                }
                return 0;
            }

            @Override
            public void onFailed(int statusId, String message) {

            }
        };
        // enqueue makes the request asynchronous, so stageData can still be null while the user is
        // already looking at the screen.
        call.clone().enqueue(baseCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending screenshot runnable, so it cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);

        //退出之前记得调一下
        UMShareAPI.get(this).release();
    }

    @Override
    protected WordsBreakSuccessPresenter getPresenter() {
        return new WordsBreakSuccessPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from the share platform's screen to UMShareAPI so the share callbacks
        // below get called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        LogUtils.i("sharelog", "分享成功!");
        // 分享成功回调的时候 上报一次
        if (mPresenter != null) {
            // Reports the share result with the same 21 that onClick passed to reportShare when
            // the share started.
            mPresenter.reportShareResult(acctId, 21);
        }

        //弹框 领取红包
        redPackDialog = new RedPackDialog(this);
        redPackDialog.checkRedPacketStatus(acctId, "1");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }
    /**
     * 功能：设置学习日记的记录
     */
    @Override
    public void setSpeakRecordList(SpeakRecordBean.DataEntity data, String content) {
        // Only the "type_load_success" result is handled; any other content string leaves the
        // local table untouched.
        if (content.equals("type_load_success")){
            if(data.userSpokenCourseDayRecord.size() != 0){
                for(int i=0;i<data.userSpokenCourseDayRecord.size();i++){
                    //查询该条记录是否经保存或更新
                    List<LocalSpeakRecord> wintotalList = DataSupport.where("dayStr=?",data.userSpokenCourseDayRecord.get(i).dayStr).find(LocalSpeakRecord.class);
                    // When the day already exists, only timeLong and time are updated on every row
                    // with that day, and the totals and earliest finish time keep the values from
                    // the first insert; otherwise a new row gets all fields, including the totals
                    // from this response.
                    if(wintotalList.size() >= 1 && wintotalList.get(0).dayStr.equals(data.userSpokenCourseDayRecord.get(i).dayStr)){  //该条记录经保存过
                        LogUtils.i("sharelog", "有记录且时间对上,开始更新数据库");
                        ContentValues values = new ContentValues();
                        values.put("timeLong", data.userSpokenCourseDayRecord.get(i).timeLong);
                        values.put("time", data.userSpokenCourseDayRecord.get(i).time);
                        DataSupport.updateAll(LocalSpeakRecord.class, values, "dayStr = ?", String.valueOf(data.userSpokenCourseDayRecord.get(i).dayStr));
                    }else { //该条记录未保存
                        //保存数据
                        LogUtils.i("sharelog", "无记录,新加入数据库");
                        LocalSpeakRecord wintotalRecord = new LocalSpeakRecord();
                        wintotalRecord.setDayStr(data.userSpokenCourseDayRecord.get(i).dayStr);
                        wintotalRecord.setTimeLong(data.userSpokenCourseDayRecord.get(i).timeLong);
                        wintotalRecord.setTime(data.userSpokenCourseDayRecord.get(i).time);
                        wintotalRecord.setTotalDays(data.totalDays);
                        wintotalRecord.setTotalTime(data.totalTime);
                        wintotalRecord.setEarliestFinishTime(data.earliestFinishTime);
                        wintotalRecord.save();
                    }
                }
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
        // Back runs the closing animation first and then falls through to the superclass handler,
        // whose result is returned.
        if (keyCode==KeyEvent.KEYCODE_BACK)
            setFinishAnimation();
        return super.onKeyDown(keyCode, event);// 在运行完子类后在执行父类
    }
}
