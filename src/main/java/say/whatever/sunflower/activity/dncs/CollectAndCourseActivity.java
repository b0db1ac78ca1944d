/*
 * Shows one list of courses for the signed-in account, either bought or collected, chosen by the
 * int extra that start() puts under "type". initView reads the account id and that type, connects
 * the adapter to the RecyclerView and asks LearnDncsPresenter for the list. The presenter answers
 * through getLearningCourse, which either fills the adapter or swaps in the empty-state layout.
 * The same type value picks the title text, and the back button closes the page through exitPage.
 */
package say.whatever.sunflower.activity.dncs;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.Iview.ILearnDncsView;
import say.whatever.sunflower.adapter.dncs.CollectAndCourseDncsAdapter;
import say.whatever.sunflower.presenter.LearnDncsPresenter;
import say.whatever.sunflower.responsebean.LearnDncsBean;
import say.whatever.sunflower.utils.AnimationUitl;
import say.whatever.sunflower.utils.SpUtil;

//收藏课程和已购课程
public class CollectAndCourseActivity extends BaseActivity<LearnDncsPresenter> implements ILearnDncsView {

    @BindView(R.id.activity_class_rv)
    RecyclerView activityClassRv;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    private CollectAndCourseDncsAdapter adapter;
    private TitleBarLayout titleBar;
    private int accountId;
    private int pageType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_and_course;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The account id comes from shared preferences under "acctId"; -1 is passed on unchanged
        // when nothing is stored.
        accountId =SpUtil.getInt("acctId",-1);
        adapter=new CollectAndCourseDncsAdapter(this);
        activityClassRv.setLayoutManager(new LinearLayoutManager(activityClassRv.getContext()));
        activityClassRv.setAdapter(adapter);
        // When the extra is absent, pageType is -1.
        pageType=getIntent().getIntExtra("type",-1);
        // Type 1 requests with flag 1; every other value, including the -1 default, requests with
        // flag 0.
        if(pageType==1){
            mPresenter.getLearningCourse(accountId,1);
        }else{
            mPresenter.getLearningCourse(accountId,0);
        }
        activityClassRv.setAdapter(adapter);
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar= (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18);
        // Only type 0 gets the bought-courses title; 1 and the -1 default both get the collection
        // title.
        titleBar.setTitle(pageType==0?"已购课程":"课程收藏");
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
        // From API 21 the activity can finish with its return transition; older devices finish at
        // once and run the fade animation instead.
        if (Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        } else {
            finish();
            AnimationUitl.AlphaToStart(this);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected LearnDncsPresenter getPresenter() {
        return new LearnDncsPresenter(this);
    }

    @Override
    public void getLearningCourse(LearnDncsBean info, String error) {
         // A response counts as success only when it is non-null with code 0; then the list is
         // shown and its entries go to the adapter. Otherwise the error text is logged and the
         // empty-state layout replaces the list.
         if(info!=null&&info.code==0){
          ll_no_data.setVisibility(View.GONE);
          activityClassRv.setVisibility(View.VISIBLE);
          List<LearnDncsBean.ObjectEntity> list=info.object;
          adapter.addData(info.object);
         }else{
            Log.i(TAG, "getLearningCourse: "+error);
            ll_no_data.setVisibility(View.VISIBLE);
            activityClassRv.setVisibility(View.GONE);
         }

    }

    @Override
    public void getTJCourse(LearnDncsBean info, String error) {

    }

    public static void start(Context context,int type) {

        Intent intent=new Intent(context, CollectAndCourseActivity.class);
        // The value stored here is read back in initView as pageType.
        intent.putExtra("type",type);
        context.startActivity(intent);
    }


}
