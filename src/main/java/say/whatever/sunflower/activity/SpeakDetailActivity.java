/*
 * Shows one spoken-English course. It reads the course id from the launching Intent and fetches
 * the course detail for the saved account. From the response it fills the cover, title, abstract,
 * difficulty icon, progress label and a horizontal list of stages. The start button and stage taps
 * first send an add-course request; once the course counts as added, they ask for record and
 * storage permissions and open ChatAndRecordActivity for a chosen stage. A title-bar menu offers
 * downloading the course zip or removing the course through the presenter, whose result comes back
 * in handleMessage. The fields data, zipUrl and isCourseAdded are rewritten by each successful
 * load, including reloads triggered by a "break_success" EventBus event.
 */
package say.whatever.sunflower.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.utils.Util;
import com.example.saywhatever_common_base.base.utils.XPermissionUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.Iview.SpeakDetailView;
import say.whatever.sunflower.Listener.BreakSuccessClient;
import say.whatever.sunflower.adapter.speakclass.ChuangguanAdapter;
import say.whatever.sunflower.constant.FileConstant;
import say.whatever.sunflower.dialogutil.ColorfulProgressDialog;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.presenter.SpeakDetailPresenter;
import say.whatever.sunflower.responsebean.CommonJustResultBean;
import say.whatever.sunflower.responsebean.SpeakDetailBean;
import say.whatever.sunflower.retrofitservice.SpeakClassService;
import say.whatever.sunflower.utils.DownLoaderTask;
import say.whatever.sunflower.utils.FileUtil;
import say.whatever.sunflower.utils.SpUtil;

/**
 * Serves as the presenter's view, as the click listener for the start button and the three
 * bottom-menu items, and as the callback for zip downloads. initData uses the adapter and bound
 * views that initView sets up, so initView must run first.
 */
public class SpeakDetailActivity extends BaseActivity<SpeakDetailPresenter> implements View.OnClickListener, SpeakDetailView, DownLoaderTask.DownLoadCallBack {

    /**
     * These fields are filled by ButterKnife.bind in initView and are null before that call.
     */
    @BindView(R.id.iv_speak_class)
    ImageView ivSpeakClass;
    @BindView(R.id.ll_speak_class)
    FrameLayout llSpeakClass;
    @BindView(R.id.iv_progress_icon)
    ImageView ivProgressIcon;
    @BindView(R.id.tv_speak_progress)
    TextView tvSpeakProgress;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_intruduce)
    TextView tv_abstract;
    @BindView(R.id.rv_chuangguan)
    RecyclerView rvChuangguan;
    @BindView(R.id.btn_start_stage)
    Button btn_start_stage;
    @BindView(R.id.iv_difficulty)
    ImageView iv_difficulty;
    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.linear_root)
    LinearLayout linear_root;
    /**
     * Created in initView and handed the stage list, course seq and status after each successful
     * detail load.
     */
    private ChuangguanAdapter adapter;
    /**
     * 本课程id
     */
    private int courseId;
    private String courseName;
    /**
     * 用来判断本课程是否已经添加至我的口语课
     */
    private boolean isCourseAdded;
    /**
     * Zip download address from the last successful load; downloadCourseZip starts nothing while
     * it is null or empty.
     */
    private String zipUrl;
    /**
     * These three buttons and bottomView are created in initBottomDialog, so they stay null until
     * the first successful detail load, which is why the title-bar action checks them for null.
     */
    private TextView downloadAllButton;
    private TextView deleteButton;
    private TextView cancelButton;
    /**
     * 弹窗
     */
    Dialog bottomDialog;
    View bottomView;
    /**
     * Latest course detail, null until a load succeeds; both stage-opening paths read it and so
     * depend on an earlier successful load.
     */
    private SpeakDetailBean.DataBean data;
    ColorfulProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speak_detail;
    }

    @Override
    protected void initView() {
        // Binding has to happen before initTitleBar and before any use of the @BindView fields.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so onMainEventBus receives events only during
        // the activity's lifetime.
        EventBus.getDefault().register(this);
        // Falls back to -1 when the extra is missing, and that value is still sent to the server
        // as is.
        courseId = getIntent().getIntExtra("spokenCourseId", -1);
        courseName = getIntent().getStringExtra("spokenCourseName");

        progressDialog = new ColorfulProgressDialog(this);
        // Dismissed when loadDetail answers, on success or failure, or in onDestroy.
        progressDialog.show();
        //加载适配器
        adapter = new ChuangguanAdapter(this);
        initTitleBar();
    }

    /**
     * 底部弹窗
     */
    private void initBottomDialog() {
        // Inflated with a null parent, so the dialog decides the layout params; this runs after
        // every successful load and replaces the previous dialog, view and buttons.
        bottomView = getLayoutInflater().inflate(R.layout.layout_speak_detail_bottom, null);
        downloadAllButton = (TextView) bottomView.findViewById(R.id.t_download_all);
        deleteButton = (TextView) bottomView.findViewById(R.id.t_delete);
        cancelButton = (TextView) bottomView.findViewById(R.id.t_cancel);
        downloadAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        //底部弹出窗口
        bottomDialog = Util.BottomDialog(this, bottomView, Gravity.BOTTOM);
    }


    /**
     * Sets up a back arrow that finishes the screen and a three-dot action that opens the bottom
     * menu.
     */
    private void initTitleBar() {
        title_bar.setImmersive(true);
        title_bar.setTitleSize(18.0f);
        title_bar.setTitltBold(true);
        title_bar.setLeftImageResource(R.mipmap.icon_nav_black_left_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_bar.setTitleColor(getResources().getColor(R.color.black_282828));
        title_bar.setTitle("话题详情");
        title_bar.addAction(new TitleBarLayout.ImageAction(R.drawable.icon_3dian_black) {
            @Override
            public void performAction(View view) {

                // The remove item is offered only while the course is in the user's list.
                if (deleteButton != null) {
                    deleteButton.setVisibility(isCourseAdded ? View.VISIBLE : View.GONE);
                }
                // The download item shows only while this file is absent; handleMessage deletes
                // the same path after a successful removal.
                File file = new File(FileConstant.getCourseDetailPath(courseId) + File.separator + "courseZip" + File.separator + "course.zip");
                if (downloadAllButton != null) {
                    downloadAllButton.setVisibility(!file.exists() ? View.VISIBLE : View.GONE);
                }

                // Before the first successful load bottomDialog is null and the tap does nothing;
                // the isFinishing check avoids showing a dialog on a closing activity.
                if (!isFinishing() && bottomDialog != null) {
                    bottomDialog.show();
                }
            }
        });

    }

    @Override
    protected void initData() {
        // The request is asynchronous, so the list is attached below with an empty adapter and
        // fills once the response calls addData.
        loadDetail(courseId);
        initAdapterListener();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvChuangguan.setLayoutManager(manager);
        rvChuangguan.setAdapter(adapter);

        //点击开始闯关按钮
        btn_start_stage.setOnClickListener(this);
    }

    /**
     * eventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(BreakSuccessClient breakSuccessClient) {
        // Only the "break_success" message reloads the detail; the "delete_success" message that
        // this class posts itself is ignored here.
        if (breakSuccessClient.getMsg().equals("break_success")) {
            LogUtils.i("dxy", "speakdetail_刚刚闯完关卡");
            loadDetail(courseId);
        }
    }

    @Override
    protected SpeakDetailPresenter getPresenter() {
        return new SpeakDetailPresenter(this);
    }

    private void initAdapterListener() {
        adapter.setmListener(new ChuangguanAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(final int position) {
                // The add request goes out on every tap, even for a course already added, and
                // isCourseAdded is read right after enqueueing, before that request answers. For a
                // course not yet added, the tap therefore only adds it, and the stage opens on a
                // later tap once the flag is true.
                joinCourse(courseId);
                if (isCourseAdded) {
                    // From API 23 the three permissions are asked for here, and startStageChat
                    // asks for the same three again with request code 1 before opening the stage.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        XPermissionUtils.requestPermissions(SpeakDetailActivity.this, 1, new String[]{
                                        Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                },
                                new XPermissionUtils.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        startStageChat(position);
                                    }

                                    @Override
                                    public void onPermissionDenied() {

                                    }
                                });
                    } else {
                        startStageChat(position);
                    }
                }
            }
        });
    }

    /**
     * 关卡列表点击，进入相应关卡页面
     */
    private void startStageChat(final int position) {
        // Opens the tapped stage if its own seq is below the course seq (a stage already passed)
        // or if its list position equals the course seq (the current stage). For example, with
        // course seq 2, stages whose seq is below 2 open, the stage at position 2 opens, and any
        // other stage shows a toast asking to finish the previous one.
        XPermissionUtils.requestPermissions(SpeakDetailActivity.this, 1, new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(SpeakDetailActivity.this, ChatAndRecordActivity.class);
                        //当前关卡的状态 < 整个课程的seq   右开  (已经完成)
                        if (data.getCourse_stage_info().get(position).getSeq() < data.getSeq()) {
                            intent.putExtra("courseName", data.getCourse_name());
                            intent.putExtra("courseId", data.getCourse_id());
                            intent.putExtra("seq", data.getCourse_stage_info().get(position).getSeq());
                            intent.putExtra("stageId", data.getCourse_stage_info().get(position).getStage_id());
                            startActivity(intent);
                            //点击的关卡是当前seq（还未完成）
                        } else if (position == data.getSeq()) {
                            intent.putExtra("courseName", data.getCourse_name());
                            intent.putExtra("courseId", data.getCourse_id());
                            intent.putExtra("seq", data.getCourse_stage_info().get(position).getSeq());
                            intent.putExtra("stageId", data.getCourse_stage_info().get(position).getStage_id());
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort("请先完成上一个关卡");
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        // On denial only a toast appears and no stage opens.
                        ToastUtils.showShort(R.string.permission_no_record);

                    }
                });
    }


    /**
     * 添加我的课程
     */
    private void joinCourse(final int courseId) {
        // The account id comes from SpUtil, with -1 when none is saved. On success the button
        // switches to start mode, the flag is set, and the detail is reloaded so the adapter sees
        // the new status.
        Call<CommonJustResultBean> call = RetrofitManager.getService(SpeakClassService.class).addCourse(SpUtil.getInt("acctId", -1), courseId);
        CallbackManager.MyBaseCallback callback = new CallbackManager.MyBaseCallback<CommonJustResultBean>() {
            @Override
            public int onSuccessAndHandleData(Response<CommonJustResultBean> response) {
                btn_start_stage.setText("开始闯关");
                isCourseAdded = true;
                // Posted with the same message handleMessage uses after a removal; onMainEventBus
                // in this class ignores it.
                EventBus.getDefault().post(new BreakSuccessClient("delete_success"));
                //添加成功添加至我的口语课，刷新下列表isCourseAdded有变化
                loadDetail(courseId);
                return 0;
            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtils.showShort("添加" + message);
            }

            @Override
            public void onLoading(long total, long current) {

            }
        };
        // clone gives a fresh Call each time, because a Retrofit Call can be executed only once.
        call.clone().enqueue(callback);

    }


    /**
     * Rewrites data, zipUrl, isCourseAdded, every bound view, the adapter contents and the bottom
     * dialog from the response. It runs from initData, after an add succeeds, and on a
     * "break_success" event.
     */
    private void loadDetail(int courseId) {
        Call<SpeakDetailBean> detail = RetrofitManager.getService(SpeakClassService.class).getDetail(SpUtil.getInt("acctId", -1), courseId);
        CallbackManager.MyBaseCallback callback = new CallbackManager.MyBaseCallback<SpeakDetailBean>() {

            @Override
            public int onSuccessAndHandleData(Response<SpeakDetailBean> response) {
                LogUtils.i("dxy", "getSpeakDetail_response=" + new Gson().toJson(response.body(), SpeakDetailBean.class));
                // On reloads the dialog is already hidden and dismiss has no effect.
                progressDialog.dismiss();

                data = response.body().getData();
                LogUtils.i("wtb", "mdata=" + data.toString());
                zipUrl = data.getCourse_url();
                //判断本课程是否已经被添加至本人口语课
                if (data.getStatus() == 0) {
                    isCourseAdded = false;
                    btn_start_stage.setText("添加至我的口语课");
                    //判断：status    0：尚未添加到我的口语课     1：正在进行中      2：已结课
                } else {
                    isCourseAdded = true;
                    btn_start_stage.setText("开始闯关");
                    //显示闯关进度信息
                    if (data.getStatus() == 2) {
                        tvSpeakProgress.setText("已完成");
                        tvSpeakProgress.setTextColor(getResources().getColor(R.color.color_A0DE7B));
                        ivProgressIcon.setImageResource(R.drawable.icon_words_select_finish);
                    } else {
                        int seq = data.getSeq();
                        int stage_total = data.getStage_total();
                        // This is an integer percent, truncated: seq 3 of 8 stages gives 37.
                        // A stage_total of 0 gives 0.
                        int progress = stage_total == 0 ? 0 : (seq * 100) / stage_total;
                        // Progress 0 gives the not-started label, seq equal to stage_total gives
                        // the finished label, and anything else gives the percent with a sign. For
                        // example, seq 1 of 4 shows 25%, and seq 4 of 4 shows the finished label.
                        String text = progress == 0 ? "未开始" : (seq == stage_total ? "已完成" : progress + "%");
                        tvSpeakProgress.setText(text);
                        tvSpeakProgress.setTextColor(getResources().getColor(R.color.color_FFCE56));
                        ivProgressIcon.setImageResource((stage_total == seq ? R.drawable.icon_words_select_finish : R.drawable.icon_words_select_unfinish));
                    }
                }

                // A null or empty cover URL falls back to a bundled image.
                if (!TextUtils.isEmpty(data.getCourse_pic_url())) {
                    Picasso.with(SpeakDetailActivity.this).load(data.getCourse_pic_url()).into(ivSpeakClass);
                } else {
                    Picasso.with(SpeakDetailActivity.this).load(R.mipmap.icon_ai_design).into(ivSpeakClass);
                }
                tvClassName.setText(data.getCourse_name());
                tv_abstract.setText(data.getAbstractX());
                // Difficulty 0 hides the icon; 1 to 3 picks rank1, 4 to 7 picks rank2, and any
                // other value, including 8 and above or a negative number, picks rank3.
                if (data.getDifficulty() == 0) {
                    iv_difficulty.setVisibility(View.GONE);
                } else {
                    iv_difficulty.setVisibility(View.VISIBLE);
                    if (data.getDifficulty() < 4 && data.getDifficulty() > 0) {
                        iv_difficulty.setImageResource(R.mipmap.icon_rank1);
                    } else if (data.getDifficulty() < 8 && data.getDifficulty() >= 4) {
                        iv_difficulty.setImageResource(R.mipmap.icon_rank2);
                    } else {
                        iv_difficulty.setImageResource(R.mipmap.icon_rank3);
                    }
                }
                adapter.addData(data.getCourse_stage_info(), data.getSeq(), data.getStatus());
                // The bottom menu exists only from the first successful load on; before that, the
                // title-bar action has nothing to show.
                initBottomDialog();

                return 0;
            }

            @Override
            public void onFailed(int code, String message) {
                // A failure also closes the initial loading dialog, and the callback's message is
                // shown after a short prefix.
                progressDialog.dismiss();
                ToastUtils.showShort("加载" + message);
            }

            @Override
            public void onLoading(long total, long current) {

            }
        };
        detail.clone().enqueue(callback);
    }

    @Override
    public void onClick(View v) {
        // Handles the start button and the three bottom-menu items, all of which register this
        // activity as their listener.
        switch (v.getId()) {
            case R.id.btn_start_stage:
                // As with stage taps, the add request goes out first and isCourseAdded is read
                // before it answers, so a course not yet added starts nothing on this click.
                joinCourse(courseId);
                if (isCourseAdded) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        XPermissionUtils.requestPermissions(SpeakDetailActivity.this, 1, new String[]{
                                        Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                },
                                new XPermissionUtils.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        startChatWithCurrentStage();
                                    }

                                    @Override
                                    public void onPermissionDenied() {

                                    }
                                });
                    } else {
                        startChatWithCurrentStage();
                    }
                }

                break;

            case R.id.t_cancel:
                hideBottomDialog();
                break;

            case R.id.t_download_all:
                hideBottomDialog();
                downloadCourseZip();
                break;

            case R.id.t_delete:
                // Message.obtain(this) targets this view, and the presenter's result comes back
                // through handleMessage with what set to 0 or 1.
                Message message = Message.obtain(this);
                mPresenter.deleteMyCourse(SpUtil.getInt("acctId", -1), courseId, message);
                hideBottomDialog();
                break;
        }
    }

    /**
     * 点击开始闯关，跳转
     */
    private void startChatWithCurrentStage() {
        // Requires data from a successful detail load. The course seq is used as the index into
        // course_stage_info, capped at the last stage once the course is complete.
        XPermissionUtils.requestPermissions(SpeakDetailActivity.this, 1, new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(SpeakDetailActivity.this, ChatAndRecordActivity.class);
                        intent.putExtra("courseName", data.getCourse_name());
                        intent.putExtra("courseId", data.getCourse_id());
                        Log.i("wtb", "onClick:mData.getSeq()== " + data.getSeq());
                        // For example, with 5 stages a course seq of 5 gives index 4, and a seq of
                        // 2 gives index 2.
                        int index = Math.min(data.getSeq(), data.getCourse_stage_info().size() - 1);
                        intent.putExtra("seq", data.getCourse_stage_info().get(index).getSeq());
                        intent.putExtra("stageId", data.getCourse_stage_info().get(index).getStage_id());
                        startActivity(intent);
                    }

                    @Override
                    public void onPermissionDenied() {
                        ToastUtils.showShort(R.string.permission_no_record);

                    }
                });
    }

    /**
     * 下载zip文件
     */
    private void downloadCourseZip() {
        // A course not yet added is added in the background, and the download below starts at once
        // without waiting for that request.
        if (!isCourseAdded) {
            joinCourse(courseId);
        }
        LogUtils.i("dxy", "zipUrl=" + zipUrl);
        if (!TextUtils.isEmpty(zipUrl)) {
            // Downloads into the course's detail directory, and the result arrives in
            // downLoadStatus.
            new DownLoaderTask(this, zipUrl, FileConstant.getCourseDetailPath(courseId), this).execute();
        }

    }

    /**
     * 隐藏底部弹窗
     */
    private void hideBottomDialog() {
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in initView, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        // Closes the loading dialog if the activity ends before the first load answers.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (bottomDialog != null) {
            // Dismiss the dialog before dropping the reference.
            bottomDialog.dismiss();
            bottomDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void downLoadStatus(boolean status, String outPath) {
        // The download result is only logged; the menu state catches up the next time the menu
        // opens, because it checks the file at that point.
        LogUtils.i("dxy", "zip_outPath=" + outPath);
    }

    /**
     * Left empty, because this screen uses its own progressDialog instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        // what 0 means the removal failed and what 1 means it succeeded.
        switch (message.what) {
            case 0:
                ToastUtils.showShort("删除失败,请重试~");
                break;
            case 1:
                ToastUtils.showShort("删除成功!");
                //删除课程，恢复我的课程列表，可下载至本地
                FileUtil.deleteFile(new File(FileConstant.getCourseDetailPath(courseId) + File.separator +
                        "courseZip" + File.separator + "course.zip")); //删除已下载的压缩包
                // Lets other EventBus subscribers react to the removal; this class's own handler
                // ignores this message.
                EventBus.getDefault().post(new BreakSuccessClient("delete_success"));
                // The screen closes after a removal, so no reload runs.
                finish();
                break;
        }

    }

}
