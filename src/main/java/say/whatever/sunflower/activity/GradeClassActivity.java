/*
 * Shows a course list for the stored account under a title taken from the launching intent, and
 * moves and shrinks that title as the app bar collapses. onCreate binds views, wires the adapter
 * and starts the list request. That request's callback fills mClassData and the adapter. A later
 * item tap reads mClassData, posts a user operation for that course and opens ClassDetailActivity
 * only when the post succeeds. onOffsetChanged keeps the previous offset in last so each call can
 * animate from the old title position to the new one.
 */
package say.whatever.sunflower.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.adapter.ClassAdapter;
import say.whatever.sunflower.base.BaseActivity;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.GetCourseInfoListResponseBean;
import say.whatever.sunflower.retrofitservice.GetCourseService;
import say.whatever.sunflower.utils.DisplayUtil;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.view.WrapperRecycleView;

public class GradeClassActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {

    private static final String TAG = "GradeClassActivity";
    @BindView(R.id.text)
    TextView mTtitle;
    @BindView(R.id.abl_bar)
    AppBarLayout ablBar;
    @BindView(R.id.activity_grade_rv)
    WrapperRecycleView mGradeRv;

    private ClassAdapter mAdapter;
    private List<GetCourseInfoListResponseBean.Data.CourseInfoList> mClassData;
    /**
     * Absolute app-bar offset from the previous onOffsetChanged call, starting at 0; both
     * translation animations use it as their start point.
     */
    private int last;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade);
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");
        mTtitle.setText(title);
        ablBar.addOnOffsetChangedListener(this);
        mAdapter = new ClassAdapter(this);
        mGradeRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener(new ClassAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int position) {
                // Positions index into mClassData, which holds the same list that was passed to
                // the adapter; until the list response arrives mClassData is null.
                setUserOper(mClassData.get(position).getId());
            }

            @Override
            public void onDelete(int position) {

            }
        });
        mGradeRv.setAdapter(mAdapter);
        getCourseInfoList();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        int allHeight_dp = 48;
        final double allHeight_px = DisplayUtil.dip2px(this, allHeight_dp);

        // Offset runs from 0 (expanded) to -allHeight_px (collapsed), so the size goes from 34sp
        // down to 19sp; halfway collapsed it is 19 + 15 * 0.5 = 26.5sp.
        mTtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (
                19.0 + 15.0 * (allHeight_px + verticalOffset) / allHeight_px));

        // Start and end X are both scaled to a 154dp travel over allHeight_px; from last = 0 to
        // offset -allHeight_px the title slides from 0 to 154dp.
        float translationXBeforeChange = (int) (last / allHeight_px * (DisplayUtil.dip2px(this, 154)));
        float translationXAfterChange = (int) (last / allHeight_px * (DisplayUtil.dip2px(this, 154))
                - (last + verticalOffset) * (DisplayUtil.dip2px(this, 154)) / allHeight_px);
        ObjectAnimator.ofFloat(mTtitle, "translationX", translationXBeforeChange, translationXAfterChange).start();


        // Y moves up by at most 22dp; the end value is scaled by the previous offset, so while
        // last is 0 both values are 0 and the title does not move vertically.
        float translationYBeforeChange = (int) -((DisplayUtil.dip2px(this, 22)) * last / allHeight_px);
        float translationYAfterChange = (int) (-last / allHeight_px * ((DisplayUtil.dip2px(this, 22)) - (DisplayUtil.dip2px(this,
                22)) * Math.abs(last + verticalOffset) / allHeight_px));
        ObjectAnimator.ofFloat(mTtitle, "translationY", translationYBeforeChange, translationYAfterChange).start();


        // Must follow both animations, which read the old value to compute their start positions.
        last = Math.abs(verticalOffset);
        Log.i(TAG, "onOffsetChanged: (DisplayUtil.dip2px(getActivity(), 22)" + DisplayUtil.dip2px(this, 22));
        Log.i(TAG, "onOffsetChanged: verticalOffset" + verticalOffset);
        Log.i(TAG, "onOffsetChanged: allHeight" + allHeight_dp);
    }

    public void setUserOper(final int contentId) {
        GetCourseService service = RetrofitManager.getService(GetCourseService.class);
        // An account id of -1 is sent when none is stored under acctId.
        Call<BaseResponseBean> call = service.setUserOper(SpUtil.getInt("acctId", -1), 3, contentId, 3, 0);
        Callback<BaseResponseBean> callback = new CallbackManager.BaseCallback<BaseResponseBean>(GradeClassActivity.this, this) {

            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                // The detail screen opens only after the server accepts the operation; failures
                // are ignored with no message.
                ClassDetailActivity.start(GradeClassActivity.this, contentId);
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        };
        // A copy of the call is enqueued, so the call object built above is never executed itself.
        call.clone().enqueue(callback);
    }

    public void getCourseInfoList() {
        GetCourseService service = RetrofitManager.getService(GetCourseService.class);
        Call<GetCourseInfoListResponseBean> call = service.getCourseInfoListV1(SpUtil.getInt("acctId", -1), 0, 1, 10, 0);
        Callback<GetCourseInfoListResponseBean> callback = new CallbackManager.BaseCallback<GetCourseInfoListResponseBean>(GradeClassActivity.this, this) {

            @Override
            public int onSuccessAndHandleData(Response<GetCourseInfoListResponseBean> response) {
                mClassData = response.body().getData().getCourseInfoList();
                // On a null or empty list nothing is added to the adapter, though mClassData is
                // still replaced.
                if (mClassData == null || mClassData.size() == 0) {
                    return 0;
                }
                mClassData = response.body().getData().getCourseInfoList();
                mAdapter.addData(mClassData);
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // This is the only user-visible error path; a failed course-list request leaves
                // the list empty.
                Toast.makeText(GradeClassActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        };
        call.clone().enqueue(callback);
    }

    public static void start(Context context, String title, int id) {
        Intent starter = new Intent(context, GradeClassActivity.class);
        starter.putExtra("title", title);
        // onCreate reads only the title extra; the id extra is not used by this activity.
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

}
