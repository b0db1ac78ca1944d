/*
 * Lists course pages the user has visited, loaded through two chained requests. First the visit
 * records are fetched and their content ids joined into a comma list; that list then fetches the
 * course details that fill the ClassAdapter. Row clicks and row deletes both post an operation for
 * the course id at that position, and courseInfos supplies the id. delete() switches the adapter's
 * type and reveals the delete button.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.reflect.Field;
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

public class MyFooterActivity extends BaseActivityWithTitle
{

    @BindView(R.id.activity_my_footer_rcy)
    RecyclerView mRcy;
    @BindView(R.id.activity_my_footer_btn_delete)
    TextView mBtnDelete;
    
    /**
     * Replaced on each successful detail load; row positions index into it, and before the first
     * load it is null.
     */
    private List<GetCourseInfoListResponseBean.Data.CourseInfoList> courseInfos;
    
    private ClassAdapter adapter;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_footer);
        ButterKnife.bind(this);
        // Despite its name, this builds the list and starts loading, so it needs the views bound
        // on the line above.
        adjustStatusBarMargin();
        setMiuiStatusBarDarkMode(this,true);
    }

    /**
     * Works like the method of the same name in MyCollectActivity: it returns false and prints the
     * stack trace when the reflection lookup or the call fails.
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        boolean result = true;
        Class clazz = activity.getWindow().getClass();
        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }
    
    @Override
    protected void delete()
    {
        super.delete();
        // Moves the adapter from type 988, set at creation, to 320, and shows the delete button.
        adapter.setType(320);
        mBtnDelete.setVisibility(View.VISIBLE);
    }

    private void adjustStatusBarMargin() {
        adapter = new ClassAdapter(this);
        mRcy.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new ClassAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int position) {
                // An isReverse of 0 records a normal visit for the course at this row.
                setUserOper(courseInfos.get(position).getId(), 0);

            }

            @Override
            public void onDelete(int position) {
                setUserOper(courseInfos.get(position).getId(), 1);
            }
        });
        // The type is set before the adapter is attached, so the first layout already uses it.
        adapter.setType(988);
        mRcy.setAdapter(adapter);
        
        // Loading starts as soon as the list is ready to show results.
        getUserOper();
    }

    @Override
    public String setTitle()
    {
        return "我的足迹";
    }

    @Override
    public int setRightImageResouce()
    {
        return 0;
    }
    
    public static void start(Context context) {
        Intent intent = new Intent(context, MyFooterActivity.class);
        context.startActivity(intent);
    }
    
    @OnClick(R.id.activity_my_footer_btn_delete)
    public void onViewClicked()
    {
        delete();
    }
    
    
    
    
    
    
    @Override
    protected void refresh()
    {
        // Hides the no-network view and restarts from the first of the two chained requests.
        showNoNet(false);
        getUserOper();
    }
    
    public void getUserOper()
    {
        // The account id comes from preferences, or -1 when it is absent. clone gives a new,
        // unexecuted call for enqueue.
        Call<GetUserOpereResponseBean> clone = RetrofitManager.getService(GetCourseService.class).getUserOperV1(
                SpUtil.getInt("acctId", -1),
                3,
                3,
                0
        ).clone();
        
        CallbackManager.BaseCallback<GetUserOpereResponseBean> callback = new CallbackManager.BaseCallback<GetUserOpereResponseBean>(this, this) {
    
            @Override
            public int onSuccessAndHandleData(Response<GetUserOpereResponseBean> response)
            {
                int code = 0;
                // A null or empty visit list shows the empty view and returns 1; otherwise the
                // method returns 0 after starting the detail request.
                if (response.body().getData().getUserOperList() != null && response.body().getData().getUserOperList().size() != 0)
                {
                    String id = "";
                    for (int i = 0; i < response.body().getData().getUserOperList().size(); i ++)
                    {
                        
                        // Each id gets a trailing comma: content ids 4 and 9 give "4,9,".
                        id += response.body().getData().getUserOperList().get(i).getContentId() + ",";
                    }
                    
                    
                    // The detail request starts only from inside this success handler, so the two
                    // loads always run in order.
                    getCourseInfoList2(id);
                
                }
                else
                {
                    showNoDate(true);
                    code = 1;
                }
                
                return code;
            }
    
            @Override
            public void onSuccessAndHandleView()
            {
    
            }
    
            @Override
            public void onFailed(int code, String msg)
            {
                // A failure only shows a toast; whatever the adapter already holds stays on
                // screen.
                Toast.makeText(MyFooterActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
    
            }
        };
        
        clone.enqueue(callback);
    }
    
    public void getCourseInfoList2(String id)
    {
        Call<GetCourseInfoList2ResponseBean> clone = RetrofitManager.getService(GetCourseService.class).getCourseInfoList2(
                SpUtil.getInt("acctId", -1), id
        ).clone();
        
        
        CallbackManager.BaseCallback<GetCourseInfoList2ResponseBean> callback = new CallbackManager.BaseCallback<GetCourseInfoList2ResponseBean>(MyFooterActivity.this, MyFooterActivity.this) {
            @Override
            public int onSuccessAndHandleData(Response<GetCourseInfoList2ResponseBean> response)
            {
                // Stores the new list for position lookups and hands the same list to
                // adapter.addData.
                courseInfos = response.body().getData().getCourseInfoList();
                adapter.addData(courseInfos);
                return 0;
            }
    
            @Override
            public void onSuccessAndHandleView()
            {
    
            }
    
            @Override
            public void onFailed(int code, String msg)
            {
                Toast.makeText(MyFooterActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
    
            }
        };
        
        clone.enqueue(callback);
        
        
    }

    public void setUserOper(final int id, final int isReverse)
    {
        // Records the visit first. The detail screen opens only after this request succeeds.
        // A reversed visit (a deleted row) reloads the list instead.
        Call<BaseResponseBean> clone = RetrofitManager.getService(GetCourseService.class).setUserOper(
                SpUtil.getInt("acctId", -1),
                3,
                id,
                3,
                isReverse
        ).clone();
    
        CallbackManager.BaseCallback<BaseResponseBean> callback = new CallbackManager.BaseCallback<BaseResponseBean>(this, this) {
            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response)
            {
                if (isReverse == 0) {
                    ClassDetailActivity.start(MyFooterActivity.this, id);
                } else {
                    // Reloading runs both chained requests again, so the deleted visit drops out
                    // of the ids sent for details.
                    getUserOper();
                }
                return 0;
            }
    
            @Override
            public void onSuccessAndHandleView()
            {
    
            }
    
            @Override
            public void onFailed(int code, String msg)
            {
                // On failure no detail screen opens and no reload happens.
                Toast.makeText(MyFooterActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
    
            }
        };
        
        clone.enqueue(callback);
    }
}
