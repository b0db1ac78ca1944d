/*
 * Shows the detail page of one course, whose id arrives as the "courseId" extra set by start().
 * initView asks CourseDetailDncsPresenter for the details. getCourseDetail then fills the header,
 * the chapter adapter, the difficulty bars and the buy or play controls, and downloads the large
 * detail image to a file for the zoomable view. Two sets of controls, the TabLayout and the
 * ll_cintro/ll_cmenu rows, switch between the introduction with its buy bar and the chapter list.
 * Collect taps call the presenter and are confirmed through collect, which owns collectState;
 * course stays null until a detail response succeeds, so the click and tab handlers check it.
 */
package say.whatever.sunflower.activity.dncs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import java.io.File;
import java.util.List;
import java.util.Objects;

import say.whatever.R;
import say.whatever.sunflower.Iview.CourseDetailDncsIview;
import say.whatever.sunflower.adapter.dncs.CourseDetailListDncsAdapter;
import say.whatever.sunflower.presenter.CourseDetailDncsPresenter;
import say.whatever.sunflower.responsebean.CourseDetailDncsBean;
import say.whatever.sunflower.responsebean.DncsCommonBean;
import say.whatever.sunflower.utils.AnimationUitl;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.view.RatingBar;

/**
 * 大牛课堂-课程详情
 */

public class CourseDetailDncsActivity extends BaseActivity<CourseDetailDncsPresenter> implements CourseDetailDncsIview {

    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_learn_cnt)
    TextView tvLearnCnt;
    @BindView(R.id.tv_cmenu)
    TextView tvCmenu;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_collect_no)
    ImageView ivCollectNo;
    @BindView(R.id.ll_cintro)
    LinearLayout llCintro;
    @BindView(R.id.line_cintro)
    View lineCintro;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.ll_cmenu)
    LinearLayout llCmenu;
    @BindView(R.id.line_cmenu)
    View lineCmenu;
    @BindView(R.id.tv_cintro)
    TextView tvCintro;
    @BindView(R.id.btn_collect)
    LinearLayout btn_collect;
    @BindView(R.id.btn_buy)
    TextView btnBuy;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.rv_detail)
    RecyclerView rv_detail;
    @BindView(R.id.btn_play)
    Button btn_play;
    @BindView(R.id.iv_big)
    SubsamplingScaleImageView ivBig;
    @BindView(R.id.ll_course_intro)
    LinearLayout llCourseIntro;
    @BindView(R.id.ll_course_menu)
    LinearLayout llCourseMenu;
    @BindView(R.id.ll_buy_view)
    LinearLayout llBuyView;
    @BindView(R.id.rb_1)
    RatingBar rb_1;
    @BindView(R.id.rb_2)
    RatingBar rb_2;
    @BindView(R.id.rb_3)
    RatingBar rb_3;
    @BindView(R.id.rb_4)
    RatingBar rb_4;

    private TitleBarLayout titleBar;
    /**
     * collectState is 1 while the course is collected and 0 otherwise; it starts at 0, is set from
     * the detail response's isCollect, and after that changes only in collect.
     */
    private int accountId,courseId,collectState=0;
    private CourseDetailDncsBean.ObjectEntity course;
    private List<CourseDetailDncsBean.ObjectEntity.DaniuCourseChapterListEntity> chapterList;
    private CourseDetailListDncsAdapter chapterAdapter;
    /**
     * Starts at 0, so initView shows the introduction first.
     */
    private int currentTab=0;
    /**
     * Holds the file Glide downloaded for the detail image so onDestroy can delete it; it stays
     * null until the download finishes.
     */
    private File detailImageFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail_dncs;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Both ids fall back to -1 when missing and are sent to the presenter as they are.
        accountId = SpUtil.getInt("acctId",-1);
        courseId = getIntent().getIntExtra("courseId",-1);
        // The third argument names the server operation; the result comes back in getCourseDetail.
        mPresenter.getCourseDetail(accountId,courseId,"daniu.school.course.details");
        chapterAdapter = new CourseDetailListDncsAdapter(this);
        initTitleBar();//初始化导航栏
        // With currentTab at 0, the introduction row is styled as selected (dark text, orange
        // underline), and the buy bar stays shown until getCourseDetail decides from isBuy.
        if(currentTab==0){//第一次默认选中课程介绍
            tvCintro.setTextColor(getResources().getColor(R.color.color_1f1f1f));
            lineCintro.setBackgroundColor(getResources().getColor(R.color.color_ff5d24));
            tvCmenu.setTextColor(getResources().getColor(R.color.color_6f6f6f));
            lineCmenu.setBackgroundColor(getResources().getColor(R.color.white));
            llCourseIntro.setVisibility(View.VISIBLE);
            llBuyView.setVisibility(View.VISIBLE);
            llCourseMenu.setVisibility(View.GONE);
        }else{
            tvCmenu.setTextColor(getResources().getColor(R.color.color_1f1f1f));
            lineCmenu.setBackgroundColor(getResources().getColor(R.color.color_ff5d24));
            tvCintro.setTextColor(getResources().getColor(R.color.color_6f6f6f));
            lineCintro.setBackgroundColor(getResources().getColor(R.color.white));
            llCourseIntro.setVisibility(View.GONE);
            llBuyView.setVisibility(View.GONE);
            llCourseMenu.setVisibility(View.VISIBLE);
        }
    }

    private void initTitleBar() {
        titleBar= (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitle("课程详情");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(getResources().getColor(R.color.black_000000));
        titleBar.setTitltBold(true);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_back_black);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
    }

    private void exitPage(){
        if (Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        } else {
            finish();
            AnimationUitl.AlphaToStart(this);
        }
    }

    @Override
    protected void initData() {

        // Tab 0 is the introduction and tab 1 the chapter list; the listener below depends on that
        // order.
        tabs.addTab(tabs.newTab().setText("课程介绍"));
        tabs.addTab(tabs.newTab().setText("课程目录"));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getPosition()==0){
                    llCourseIntro.setVisibility(View.VISIBLE);
                    // The buy bar shows on the introduction tab unless the loaded course has isBuy
                    // equal to "Y"; while course is still null, the bar stays visible.
                    llBuyView.setVisibility(course!=null&&Objects.equals(course.isBuy, "Y")?View.GONE:View.VISIBLE);
                    llCourseMenu.setVisibility(View.GONE);
                }else{
                    llCourseIntro.setVisibility(View.GONE);
                    llBuyView.setVisibility(View.GONE);
                    llCourseMenu.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
       // chapterAdapter is created in initView, so this setup needs initView to have run first.
       LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_detail.setLayoutManager(manager);
        // Turned off so the chapter list does not take part in nested scrolling with an outer
        // scrolling parent.
        rv_detail.setNestedScrollingEnabled(false);
        rv_detail.setAdapter(chapterAdapter);
    }

    @Override
    protected CourseDetailDncsPresenter getPresenter() {
        return new CourseDetailDncsPresenter(this);
    }

    @Override
    public void getCourseDetail(CourseDetailDncsBean info, String error) {
          // Only a non-null response with code 0 is used, and only its first object; any other
          // response leaves the page unchanged.
          if(info!=null&&info.code==0){
              course = info.object.get(0);
              chapterList =course.daniuCourseChapterList;
              tvTitle.setText(course.courseTitle);
              tvPrice.setText("￥"+course.coursePresentPrice);
              tvLearnCnt.setText(course.numberOfLearners+"人学过");
              // isCollect "Y" maps to state 1; any other value, null included, maps to 0, since
              // Objects.equals accepts null.
              collectState = Objects.equals(course.isCollect, "Y") ?1:0;
              chapterAdapter.addData(chapterList,course.courseImg,course.isBuy);
              showCollected(collectState==1);
              Glide.with(this).load(course.courseImg).into(ivBanner);
              //加载课程详情大图
              Glide.with(this).load(course.detailsImg).downloadOnly(new SimpleTarget<File>() {
                  @Override
                  public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                      showDetailImage(resource,glideAnimation);
                  }
                  public void showDetailImage(File file, GlideAnimation<? super File> glideAnimation){
                      detailImageFile=file;
                      // For example, a 750-pixel-wide image on a 1080-pixel-wide screen gives
                      // 1080/750 = 1.44, so the user can zoom up to 3.44.
                      float init_scale = getInitImageScale(file.getAbsolutePath());
                      ivBig.setMaxScale(init_scale + 2.0f);
                      // The view starts at scale 1 with the top-left corner at 0,0 and orientation
                      // 0, not at init_scale.
                      ivBig.setImage(ImageSource.uri(file.getAbsolutePath()),  new ImageViewState(1, new PointF(0, 0), 0));
                  }
              });

              // Bought courses hide the buy bar and show the play button; all other courses get
              // the reverse.
              if(Objects.equals(course.isBuy, "Y")){//判断是否已买
                  llBuyView.setVisibility(View.GONE);
                  btn_play.setVisibility(View.VISIBLE);
              }else{
                  llBuyView.setVisibility(View.VISIBLE);
                  btn_play.setVisibility(View.GONE);
              }

              // When difficulty entries exist, the four bars are cleared and each takes the source
              // of the entry at its own index, so this path reads entries 0 through 3.
              if(course.daniuCourseHardDtlList.size()>0){
                  rb_1.setSelected(false);
                  rb_2.setSelected(false);
                  rb_3.setSelected(false);
                  rb_4.setSelected(false);
                  Log.i("dncs", "难度=" + course.daniuCourseHardDtlList.get(0).source);
                  rb_1.setSelectedNumber(course.daniuCourseHardDtlList.get(0).source);
                  rb_2.setSelectedNumber(course.daniuCourseHardDtlList.get(1).source);
                  rb_3.setSelectedNumber(course.daniuCourseHardDtlList.get(2).source);
                  rb_4.setSelectedNumber(course.daniuCourseHardDtlList.get(3).source);
              }else{
                  // Reached only when the course has no difficulty entries.
                  Log.i("dncs", "getCourseDetail"+error);
              }
          }

    }

    /**
     * collectState changes only here, after a code-0 response. The click handler has already
     * switched the icon and text before the request returns; either way they then show
     * collectState, so a failed request puts them back.
     */
    @Override
    public void collect(DncsCommonBean info, String error) {
        if(info!=null&&info.code==0){
            if(collectState==1){
                ToastUtils.showShort("取消收藏");
                collectState=0;
            }else{
                collectState=1;
                ToastUtils.showShort("收藏成功");
            }
        }
        showCollected(collectState==1);
    }

    /**
     * Shows "已收藏" with ivCollect when collected, otherwise "收藏" with ivCollectNo, so exactly one
     * of the two icons is visible.
     */
    private void showCollected(boolean collected) {
        tvCollect.setText(collected ? "已收藏" : "收藏");
        ivCollect.setVisibility(collected ? View.VISIBLE : View.GONE);
        ivCollectNo.setVisibility(collected ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.ll_cintro, R.id.ll_cmenu,R.id.btn_buy,R.id.btn_collect,R.id.btn_play})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cintro://课程介绍
                // Same styling and visibility as tab 0 of the TabLayout, with the same buy-bar
                // rule.
                tvCintro.setTextColor(getResources().getColor(R.color.color_1f1f1f));
                lineCintro.setBackgroundColor(getResources().getColor(R.color.color_ff5d24));
                tvCmenu.setTextColor(getResources().getColor(R.color.color_6f6f6f));
                lineCmenu.setBackgroundColor(getResources().getColor(R.color.white));
                llCourseIntro.setVisibility(View.VISIBLE);
                llBuyView.setVisibility(course!=null&&Objects.equals(course.isBuy, "Y")?View.GONE:View.VISIBLE);
                llCourseMenu.setVisibility(View.GONE);
                break;
            case R.id.ll_cmenu://课程目录
                // Same as tab 1: the chapter list is shown and the buy bar is hidden regardless of
                // purchase state.
                tvCmenu.setTextColor(getResources().getColor(R.color.color_1f1f1f));
                lineCmenu.setBackgroundColor(getResources().getColor(R.color.color_ff5d24));
                tvCintro.setTextColor(getResources().getColor(R.color.color_6f6f6f));
                lineCintro.setBackgroundColor(getResources().getColor(R.color.white));
                llCourseIntro.setVisibility(View.GONE);
                llBuyView.setVisibility(View.GONE);
                llCourseMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_collect://点击收藏或者取消收藏
                // The current state decides between the delete and add operations, and the icon
                // flips at once; collect later sets it from the confirmed state.
                if(collectState==1){
                    mPresenter.collect(accountId,courseId,"daniu.school.user.course.delete");
                    showCollected(false);
                }else{
                    mPresenter.collect(accountId,courseId,"daniu.school.user.course.add");
                    showCollected(true);
                }
                break;
            case R.id.btn_buy://点击购买
                // course is set only by a successful detail response; a tap before it has
                // arrived does nothing.
                if(course!=null){
                    PayDncsActivity.start(this,courseId,course.coursePresentPrice);
                }
                break;
            case R.id.btn_play://点击播放视频
                // The player opens at video position 0, and this page then finishes so back does
                // not return to it.
                Intent intent=new Intent(this, CoursePlayDncsActivity.class);
                intent.putExtra("courseId",courseId);
                intent.putExtra("video_pos",0);
                startActivity(intent);
                finish();
                break;
        }

    }

    public static void start(Context context,int courseId){
        Intent intent =new Intent(context,CourseDetailDncsActivity.class);
        intent.putExtra("courseId",courseId);
        context.startActivity(intent);
    }


    /**
     * Drops the first dot and parses the rest, so "12.50" becomes 1250 and "9.9" becomes 99; the
     * scale of the result depends on the number of decimal digits. A string with no dot makes
     * substring(0, -1) throw.
     */
    public int stringToInt( String s){
        String integerPlace=s.substring(0,s.indexOf("."));
        String decimalPlace=(s.substring(s.indexOf(".")+1));
        return Integer.parseInt(integerPlace+decimalPlace);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after the base class has run its own onCreate.
        ButterKnife.bind(this);
    }

    /**
     * Every matched branch returns screen width divided by image width, which fits the image width
     * to the screen; a size that matches no branch keeps 1.0. For example, a 540x1920 image on a
     * 1080x1920 screen is narrower but of equal height, matches nothing and returns 1.0.
     */
    public float getInitImageScale(String imagePath) {
        // Decodes the whole image only to read its pixel size.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        // 利用bitmap适配屏幕
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float init_scale = 1.0f;
        if (bitmapWidth > width && bitmapHeight > height) {
            // 宽高都大于屏幕 缩放
            init_scale = width * 1.0f / bitmapWidth;
        } else if (bitmapWidth < width && bitmapHeight < height) {
            // 宽高都小于 等比拉伸
            init_scale = width * 1.0f / bitmapWidth;
        } else if (bitmapWidth <= width && bitmapHeight > height) {
            // 宽小高大 拉伸宽度
            init_scale = width * 1.0f / bitmapWidth;
        } else if (bitmapWidth > width && bitmapHeight <= height) {
            init_scale = width * 1.0f / bitmapWidth;
        }
        return init_scale;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 删除图片
        if (detailImageFile != null) {
            detailImageFile.delete();
        }
    }
}
