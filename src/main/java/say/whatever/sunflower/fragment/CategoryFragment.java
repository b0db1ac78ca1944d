/*
 * Shows a course's chapter list and decides, when a chapter is tapped, whether to open
 * ClassActivity directly, go to PayActivity, or ask the server first. initViews runs once the view
 * exists. It reads the account id, wires the adapter and requests course details for the host
 * ClassDetailActivity's contentId. The response fills courseDetails, which the click handler needs
 * before it acts. Paid courses branch on the install channel or the host's isPay flag, while free
 * courses are reported through setUserOper before ClassActivity opens.
 */
package say.whatever.sunflower.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.saywhatever_common_base.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.activity.ClassActivity;
import say.whatever.sunflower.activity.ClassDetailActivity;
import say.whatever.sunflower.activity.PayActivity;
import say.whatever.sunflower.adapter.ClassesAdapter;
import say.whatever.sunflower.base.BaseFragment;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.GetCourseDetailsResponseBean;
import say.whatever.sunflower.responsebean.GetUserOpereResponseBean;
import say.whatever.sunflower.retrofitservice.GetCourseService;
import say.whatever.sunflower.utils.GetChannelName;
import say.whatever.sunflower.utils.SpUtil;

public class CategoryFragment extends BaseFragment {
    /**
     * Bound from the layout inflated in onCreateView and set back to null when onDestroyView
     * unbinds.
     */
    @BindView(R.id.activity_detail_category)
    RecyclerView mRcy;

    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    private Unbinder unbinder;
    private ClassesAdapter adapter;
    /**
     * Receives each chapter list loaded by getCourseInfoList; entries are only appended here.
     */
    private List<GetCourseDetailsResponseBean.DataBean.CourseDetailsBean.ChapterInfoListBean> chapterList = new ArrayList<>();
    /**
     * Null until the first successful course-details response; the click handler ignores taps
     * while it is null, and getUserOper's pay branch reads it.
     */
    private GetCourseDetailsResponseBean.DataBean.CourseDetailsBean courseDetails;
    /**
     * Host activity, cast in initViews; supplies contentId, isPay and the context used to start
     * ClassActivity and PayActivity.
     */
    private ClassDetailActivity activity;
    /**
     * selectedPosition is the last tapped chapter index, read later by the asynchronous callbacks;
     * acctId comes from SpUtil, with -1 when no value is stored.
     */
    int selectedPosition, acctId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.class_detail_category, container, false);
        // Binding has to happen here, before onViewCreated, because initViews uses mRcy.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    /**
     * Order matters: acctId and activity must be set before getCourseInfoList, which sends acctId
     * and reads activity.contentId.
     */
    private void initViews() {
        acctId = SpUtil.getInt("acctId", -1);
        // Throws ClassCastException if the fragment is hosted by any other activity.
        activity = (ClassDetailActivity) getActivity();
        adapter = new ClassesAdapter(getActivity());
        adapter.setOnItemClickListener(new ClassesAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int position) {
                if (courseDetails != null) {
                    GetCourseDetailsResponseBean.DataBean.CourseDetailsBean.setInstance(courseDetails);//存储课程信息
                    // Stored because getUserOper and setUserOper open ClassActivity from callbacks
                    // that run after this method returns.
                    selectedPosition = position; // 存储点击位置

                    if (courseDetails.getIsFree() != 0) { // 不是免费课程，去支付
                        // For the channel names listed below, access is decided from the server's
                        // operation list (getUserOper with 9); any other channel decides locally
                        // from activity.isPay.
                        String UMENGChannel = GetChannelName.getUMENGChannel(getActivity(), "UMENG_CHANNEL");
                        if (UMENGChannel.equals("HUAWEI") || UMENGChannel.equals("huawei") || UMENGChannel.equals("HONOR") || UMENGChannel.equals("Honor"))
                            getUserOper(9);
                        else {
                            // The price is passed multiplied by 100, so a current price of 12 is
                            // sent as 1200.
                            if (activity.isPay)
                                ClassActivity.start(activity, selectedPosition);
                            else
                                PayActivity.start(activity, courseDetails.getStrName(), courseDetails.getStrAbstract(),
                                        courseDetails.getCurrentPrice() * 100, courseDetails.getId(), 3);
                        }
                    } else { // 免费课程，上报数据，直接观看
                        // ClassActivity opens only from setUserOper's success callback, so
                        // navigation waits for the report to finish.
                        setUserOper(8);
                    }
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRcy.setLayoutManager(manager);
        mRcy.setAdapter(adapter);
        // Requested after the adapter is attached, so the success callback can add chapters
        // straight into it.
        getCourseInfoList(activity.contentId);
    }

    /**
     * Requests course details with the account id, the content id and a fixed 100. On retCode 0
     * with non-null data it stores courseDetails and appends its chapters both to chapterList and
     * to the adapter.
     */
    public void getCourseInfoList(int contentId) {
        Call<GetCourseDetailsResponseBean> courseDetailsV1 =
                RetrofitManager.getService(GetCourseService.class).getCourseDetailsV1(acctId, contentId, 100);
        CallbackManager.BaseCallback<GetCourseDetailsResponseBean> callback = new CallbackManager.BaseCallback<GetCourseDetailsResponseBean>(getActivity(), getActivity()) {
            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public int onSuccessAndHandleData(Response<GetCourseDetailsResponseBean> response) {
                // Any other retCode, or null data, leaves courseDetails as it was, so chapter taps
                // stay ignored if it was never set.
                if (response.body().getRetCode() == 0 && response.body().getData() != null) {
                    courseDetails = response.body().getData().getCourseDetails();
                    chapterList.addAll(courseDetails.getChapterInfoList());
                    adapter.addData(courseDetails.getChapterInfoList());
                }
                return 0;
            }

            @Override
            public void onFailed(int code, String msg) {
            }

        };
        // A Retrofit Call can be executed only once, so a clone is enqueued instead of the
        // original.
        courseDetailsV1.clone().enqueue(callback);
    }

    /**
     * Queries the user's operation record for this content. Only operType 9 has a handled result:
     * a null or empty list opens PayActivity, a first entry with isReverse 0 opens ClassActivity
     * at selectedPosition, and any other first entry does nothing.
     */
    public void getUserOper(final int operType) {
        Call<GetUserOpereResponseBean> userOperV1 = RetrofitManager.getService(GetCourseService.class).
                getUserOperV1(acctId, 3, activity.contentId, operType, 0);
        CallbackManager.BaseCallback<GetUserOpereResponseBean> callback = new CallbackManager.BaseCallback<GetUserOpereResponseBean>(getActivity(), getActivity()) {
            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public int onSuccessAndHandleData(Response<GetUserOpereResponseBean> response) {
                LogUtils.i("getUserOper", response.body().getData().getUserOperList());
                if (operType == 9) {
                    if (response.body().getData().getUserOperList() == null || response.body().getData().getUserOperList().size() == 0) {
                        PayActivity.start(activity, courseDetails.getStrName(), courseDetails.getStrAbstract(),
                                courseDetails.getCurrentPrice() * 100, courseDetails.getId(), 3);
                    } else if (response.body().getData().getUserOperList().get(0).getIsReverse() == 0) {
                        ClassActivity.start(activity, selectedPosition);
                    }
                }
                return 0;
            }

            @Override
            public void onFailed(int code, String msg) {
            }

        };
        userOperV1.clone().enqueue(callback);
    }

    /**
     * Reports an operation for this content; when operType is 8 the success callback opens
     * ClassActivity at selectedPosition.
     */
    public void setUserOper(final int operType) {
        Call<BaseResponseBean> call = RetrofitManager.getService(GetCourseService.class).
                setUserOper(acctId, 3, activity.contentId, operType, 0);
        CallbackManager.BaseCallback<BaseResponseBean> callback = new CallbackManager.BaseCallback<BaseResponseBean>(getActivity(), getActivity()) {
            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                if (operType == 8) {
                    ClassActivity.start(activity, selectedPosition);
                }
                return 0;
            }

            @Override
            public void onFailed(int code, String msg) {
            }

        };
        call.clone().enqueue(callback);
    }

    /**
     * The arguments bundle is empty; all data comes from the host activity and SpUtil.
     */
    public static CategoryFragment newInstance() {
        Bundle args = new Bundle();
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mRcy; the binding throws IllegalStateException if unbound a second time.
        unbinder.unbind();
    }
}
