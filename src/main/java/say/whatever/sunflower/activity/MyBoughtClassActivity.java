/*
 * Lists the courses recorded for the current account, and opens a course after recording the tap.
 * Loading takes two chained requests. getUserOper fetches the account's records and joins their
 * content ids into a comma string, then getCourseInfoList2 fetches course details for those ids
 * and passes them to the adapter. Tapping an item sends setUserOper with that course's id and
 * starts the detail screen only if that call succeeds. refresh hides the no-network state and
 * reruns the chain.
 */
package say.whatever.sunflower.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.saywhatever_common_base.base.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.adapter.ClassAdapter;
import say.whatever.sunflower.base.BaseActivityWithTitle;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.GetCourseInfoList2ResponseBean;
import say.whatever.sunflower.responsebean.GetCourseInfoListResponseBean;
import say.whatever.sunflower.responsebean.GetUserOpereResponseBean;
import say.whatever.sunflower.retrofitservice.GetCourseService;
import say.whatever.sunflower.utils.SpUtil;

public class MyBoughtClassActivity extends BaseActivityWithTitle {


    private ClassAdapter classAdapter;
    private List<GetCourseInfoListResponseBean.Data.CourseInfoList> courseInfoList;

    @BindView(R.id.activity_my_footer_btn_delete)
    TextView mBtnDelete;

    @BindView(R.id.activity_my_footer_rcy)
    RecyclerView mRcy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_footer);
        ButterKnife.bind(this);

        adjustStatusBarMargin();
        setMiuiStatusBarDarkMode(this,true);
    }

    /**
     * Looks up a vendor window flag by reflection and sets or clears it on the window. If the
     * class, field or method is absent, the exception is caught and printed and false is returned;
     * otherwise the method returns true.
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        boolean result = true;
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);

            // The mask is always the flag itself, so the value argument decides between setting
            // the flag and clearing it to 0.
            extraFlagField.invoke(activity.getWindow(), isDarkMode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    protected void delete() {
        super.delete();
        classAdapter.setType(320);
        mBtnDelete.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the list: adapter, layout manager and click handling, then starts the first load
     * through getUserOper.
     */
    private void adjustStatusBarMargin(){

        classAdapter = new ClassAdapter(this);
        mRcy.setLayoutManager(new LinearLayoutManager(this));
        classAdapter.setOnItemClickListener(new ClassAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int position) {
                // Positions index courseInfoList, which holds the list from the latest
                // getCourseInfoList2 response.
                setUserOper(courseInfoList.get(position).getId());

            }

            @Override
            public void onDelete(int position) {

            }
        });
        classAdapter.setType(988);
        mRcy.setAdapter(classAdapter);

        getUserOper();

    }

    @Override
    public String setTitle() {
        return "我的课程";
    }

    @Override
    public int setRightImageResouce() {
        return 0;
    }

    @Override
    protected void refresh() {
        showNoNet(false);
        getUserOper();
    }

    public void getUserOper(){

        Call<GetUserOpereResponseBean> getUserOpere = RetrofitManager.getService(GetCourseService.class).getUserOperV1(SpUtil.getInt("acctId", -1),3,9,0);

        CallbackManager.BaseCallback<GetUserOpereResponseBean> callback = new CallbackManager.BaseCallback<GetUserOpereResponseBean>(this,this) {
            @Override
            public int onSuccessAndHandleData(Response<GetUserOpereResponseBean> response) {

                LogUtils.i("ids",(response.body().getData().getUserOperList() == null ? 0 : response.body().getData().getUserOperList().size())+"\n"+SpUtil.getInt("acctId", -1));
                // A null or empty record list shows the empty state and returns 1 instead of 0,
                // and no course request is made.
                if (response.body().getData().getUserOperList() == null||response.body().getData().getUserOperList().size() == 0) {
                    showNoDate(true);
                    return 1;
                } else {
                    // Each content id is followed by a comma, so ids 5 and 7 give "5,7,", and the
                    // trailing comma is passed unchanged to the next request.
                    String ids = "";
                    for (int i=0;i<response.body().getData().getUserOperList().size();i++) {
                        ids += response.body().getData().getUserOperList().get(i).getContentId()+",";
                    }
                    getCourseInfoList2(ids);
                }
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int status, String msg) {

            }

        };
        // Enqueueing a clone sends a fresh copy of the request and leaves the original Call
        // unexecuted.
        getUserOpere.clone().enqueue(callback);
    }

    public void getCourseInfoList2(String ids){

        LogUtils.i("ids",ids);
        Call<GetCourseInfoList2ResponseBean> getCourseInfoList2 = RetrofitManager.getService(GetCourseService.class).getCourseInfoList2(SpUtil.getInt("acctId", -1),ids);

        CallbackManager.BaseCallback<GetCourseInfoList2ResponseBean> baseCallback = new CallbackManager.BaseCallback<GetCourseInfoList2ResponseBean>(this,this) {
            @Override
            public int onSuccessAndHandleData(Response<GetCourseInfoList2ResponseBean> response) {
                // The received list replaces courseInfoList and is also handed to the adapter
                // through addData.
                courseInfoList = response.body().getData().getCourseInfoList();
                classAdapter.addData(courseInfoList);
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int status, String msg) {

            }

        };
        getCourseInfoList2.clone().enqueue(baseCallback);

    }

    public void setUserOper(final int courseId){

        // Uses the stored account id, or -1 when none is stored, along with the tapped course id.
        Call<BaseResponseBean> setUserOper = RetrofitManager.getService(GetCourseService.class).setUserOper(SpUtil.getInt("acctId", -1),3,courseId,3,0);

        CallbackManager.BaseCallback<BaseResponseBean> baseCallback = new CallbackManager.BaseCallback<BaseResponseBean>(this,this) {
            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {

                // The detail screen opens only after the record call succeeds. onFailed does
                // nothing, so a failed call leaves the user on this list.
                ClassDetail2Activity.start(MyBoughtClassActivity.this, courseId);

                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int status, String msg) {

            }

        };
        setUserOper.clone().enqueue(baseCallback);
    }

    public static void start(Context context){
        Intent intent = new Intent(context, MyBoughtClassActivity.class);
        context.startActivity(intent);
    }
}
