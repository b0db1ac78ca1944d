/*
 * Shows the user's favourite courses. The setup method builds the ClassAdapter and starts a
 * two-step load. getUserOper fetches the user's operation list and joins its content ids into one
 * comma-separated string. getCourseInfoList2 then fetches course details for those ids and hands
 * them to the adapter. courseList keeps the last fetched list for click lookup. delete switches
 * the adapter into its delete type, and refresh runs the load again.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.adapter.ClassAdapter;
import say.whatever.sunflower.base.BaseActivityWithTitle;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.GetCourseInfoList2ResponseBean;
import say.whatever.sunflower.responsebean.GetCourseInfoListResponseBean;
import say.whatever.sunflower.responsebean.GetUserOpereResponseBean;
import say.whatever.sunflower.retrofitservice.GetCourseService;
import say.whatever.sunflower.utils.SpUtil;

public class StoreClassActivity extends BaseActivityWithTitle {

    @BindView(R.id.activity_my_footer_btn_delete)
    TextView mBtnDelete;
    @BindView(R.id.activity_my_footer_rcy)
    RecyclerView mRcy;

    private ClassAdapter adapter;
    /**
     * Set only by the second request; item clicks index into it by position, so it must line up
     * with what the adapter shows.
     */
    private List<GetCourseInfoListResponseBean.Data.CourseInfoList> courseList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_footer);
        ButterKnife.bind(this);
        adjustStatusBarMargin();
    }

    @Override
    protected void delete() {
        super.delete();
        // Switches the adapter from the 988 type set at setup to 320 and reveals the delete
        // button.
        adapter.setType(320);
        mBtnDelete.setVisibility(View.VISIBLE);
    }

    private void adjustStatusBarMargin() {
        // Called from onCreate after ButterKnife.bind, because it uses the bound RecyclerView.
        adapter = new ClassAdapter(this);
        mRcy.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new ClassAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int position) {
                ClassDetailActivity.start(StoreClassActivity.this, courseList.get(position).getId());
            }

            @Override
            public void onDelete(int position) {

            }
        });
        adapter.setType(988);
        mRcy.setAdapter(adapter);

        getUserOper();
    }

    @Override
    public String setTitle() {
        return "我的收藏";
    }

    @Override
    public int setRightImageResouce() {
        return 0;
    }

    @OnClick(R.id.activity_my_footer_btn_delete)
    public void onViewClicked() {
    }

    @Override
    protected void refresh() {
        showNoNet(false);
        // Hides the no-network view and restarts the whole two-step load.
        getUserOper();
    }

    public  void getUserOper(){
        // acctId falls back to -1 when none is stored; the list from this call only supplies
        // content ids.
        Call<GetUserOpereResponseBean> usesrOper = RetrofitManager.getService(GetCourseService.class).getUserOperV1(SpUtil.getInt("acctId",-1),3,5,0);
        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<GetUserOpereResponseBean>(this,this) {
            @Override
            public void onSuccessAndHandleView() {}

            @Override
            public int onSuccessAndHandleData(Response<GetUserOpereResponseBean> response) {

                String contentId = "";
                // A null or empty list shows the no-data view and returns early, so the second
                // request is never made.
                if(response.body().getData().getUserOperList() == null){//暂无数据
                    showNoDate(true);
                    return 1;
                }else if(response.body().getData().getUserOperList().size() == 0){
                    showNoDate(true);
                    return 1;
                }else {   //有数据
                    for(int i=0;i<response.body().getData().getUserOperList().size();i++){
                        // For content ids 12 and 34 this builds "12,34,", including the trailing
                        // comma.
                        contentId +=response.body().getData().getUserOperList().get(i).getContentId()+",";
                    }
                    getCourseInfoList2(contentId);
                }
                return 0;
            }
            @Override
            public void onFailed(int statusId, String message) {
            }
        };
        usesrOper.clone().enqueue(baseCallback);
    }
    //根据课程id，获取用户课程对应的信息
    public void getCourseInfoList2(String id) {
        Call<GetCourseInfoList2ResponseBean> courseInfoList = RetrofitManager.getService(GetCourseService.class).getCourseInfoList2(SpUtil.getInt("acctId", -1), id);
        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<GetCourseInfoList2ResponseBean>(this,this){
            @Override
            public void onSuccessAndHandleView() {
            }
            @Override
            public int onSuccessAndHandleData(Response<GetCourseInfoList2ResponseBean> response) {
                    // Keeps the list for item clicks and passes the same list to the adapter.
                    courseList = response.body().getData().getCourseInfoList();
                    adapter.addData(courseList);
                return 0;
            }
            @Override
            public void onFailed(int statusId, String message) {
            }
        };
        courseInfoList.clone().enqueue(baseCallback);
    }


    /**
     * Starts the screen with no extras; it loads everything from the stored account id.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, StoreClassActivity.class));
    }
}
