/*
 * Shows a course's chapter list inside a parallax list fragment and decides what a chapter tap
 * opens. onCreateView inflates the list with a placeholder header, then setupListView reads the
 * account id, takes the host ClassDetail2Activity and requests the course details for the
 * activity's contentId. The reply stores courseDetails and adds the chapters to the adapter. A tap
 * is ignored until that reply has arrived. A tap either goes to the class screen or to payment: a
 * zero free flag records operation 8 and opens the class. Nonzero follows one of two routes. A
 * specific set of distribution channels asks the server through getUserOper(9). Other channels
 * check the activity's isPay flag. The remembered clickedPosition is what the asynchronous
 * callbacks open.
 */
package say.whatever.sunflower.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.shizhefei.parallaxviewpager.ListViewFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.activity.ClassActivity;
import say.whatever.sunflower.activity.ClassDetail2Activity;
import say.whatever.sunflower.activity.PayActivity;
import say.whatever.sunflower.adapter.Classes2Adapter;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.GetCourseDetailsResponseBean;
import say.whatever.sunflower.responsebean.GetUserOpereResponseBean;
import say.whatever.sunflower.retrofitservice.GetCourseService;
import say.whatever.sunflower.utils.GetChannelName;
import say.whatever.sunflower.utils.SpUtil;

public class Category2Fragment extends ListViewFragment {

    private ClassDetail2Activity activity;
    private Unbinder unbinder;
    private Classes2Adapter adapter;
    private GetCourseDetailsResponseBean.DataBean.CourseDetailsBean courseDetails;
    private List<GetCourseDetailsResponseBean.DataBean.CourseDetailsBean.ChapterInfoListBean> chapterInfoList = new ArrayList<>();
    int acctId;
    /**
     * Kept in a field because the class screen is opened later from network callbacks, which read
     * the most recent tap.
     */
    int clickedPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments is only set by newInstance; creating the fragment any other way makes this
        // line throw.
        mPosition = getArguments().getInt("position");
        View inflate = inflater.inflate(R.layout.fragment_class_catregory, container, false);
        mListView = (ListView) inflate.findViewById(R.id.listview);
        // The header is a placeholder so the first chapter row starts below the parallax header
        // area.
        View view = inflater.inflate(R.layout.header_placeholder, mListView, false);
        mListView.addHeaderView(view);
        setupListView();
        setListViewOnScrollListener();
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    private void setupListView() {
        acctId = SpUtil.getInt("acctId", -1);
        // The host must be a ClassDetail2Activity; its contentId and isPay fields drive the
        // requests and the tap routing.
        activity = (ClassDetail2Activity) getActivity();
        adapter = new Classes2Adapter(getActivity());
        adapter.setOnItemClickListener(new Classes2Adapter.OnItemClickListener() {
            @Override
            public void onItemclick(final int position) {
                if (courseDetails != null) {
                    // Publishes the loaded course through the bean's static setInstance before any
                    // screen is opened.
                    GetCourseDetailsResponseBean.DataBean.CourseDetailsBean.setInstance(courseDetails);
                    clickedPosition = position;
                    if (courseDetails.getIsFree() != 0) {
                        // These four channel names skip the local isPay check and ask the server
                        // for operation type 9 instead.
                        final String umengChannel = GetChannelName.getUMENGChannel(getActivity(), "UMENG_CHANNEL");
                        if (umengChannel.equals("HUAWEI") || umengChannel.equals("huawei") || umengChannel.equals("HONOR") || umengChannel.equals("Honor")) {
                            getUserOper(9);
                        } else {
                            if (activity.isPay) {
                                ClassActivity.start(activity, clickedPosition);
                            } else {
                                // The price is multiplied by 100 before it is passed on; a current
                                // price of 12 becomes 1200. The final 3 is passed as a fixed
                                // argument.
                                PayActivity.start(activity, courseDetails.getStrName(), courseDetails.getStrAbstract(), courseDetails.getCurrentPrice() * 100, courseDetails.getId(), 3);
                            }
                        }
                    } else {
                        setUserOper(8);
                    }
                }
            }
        });
        mListView.setAdapter(adapter);
        getCourseInfoList(activity.contentId);
    }

    public void getCourseInfoList(int typeId) {
        // The account id, the given type id and a fixed 100 are sent to the course-details
        // service.
        Call<GetCourseDetailsResponseBean> getCourseListCall = RetrofitManager.getService(GetCourseService.class).getCourseDetailsV1(acctId, typeId, 100);
        CallbackManager.BaseCallback<GetCourseDetailsResponseBean> callBack = new CallbackManager.BaseCallback<GetCourseDetailsResponseBean>(getActivity(), getActivity()) {
            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public int onSuccessAndHandleData(Response<GetCourseDetailsResponseBean> response) {
                if (response.body().getRetCode() == 0 && response.body().getData() != null) {
                    courseDetails = response.body().getData().getCourseDetails();
                    // Chapters are appended to both the list and the adapter, so calling this
                    // again adds a second copy rather than replacing the first.
                    chapterInfoList.addAll(courseDetails.getChapterInfoList());
                    adapter.addData(courseDetails.getChapterInfoList());
                }
                // The return value is 0 on every path, whether or not the reply was accepted.
                return 0;
            }

            @Override
            public void onFailed(int retcode, String msg) {

            }
        };
        // A Retrofit Call can only run once, so a clone is enqueued.
        getCourseListCall.clone().enqueue(callBack);
    }

    public void getUserOper(final int operType) {
        // The request uses the account id, a fixed 3, the activity's contentId, the given
        // operation type and 0.
        Call<GetUserOpereResponseBean> userOperResponseBeanCall = RetrofitManager.getService(GetCourseService.class).getUserOperV1(acctId, 3, activity.contentId, operType, 0);
        CallbackManager.BaseCallback<GetUserOpereResponseBean> callbackUserOper = new CallbackManager.BaseCallback<GetUserOpereResponseBean>(getActivity(), getActivity()) {
            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public int onSuccessAndHandleData(Response<GetUserOpereResponseBean> response) {
                LogUtils.i("getUserOper", response.body().getData().getUserOperList());
                if (operType == 9) {
                    // A null or empty operation list sends the user to payment. Otherwise the
                    // first entry decides: an isReverse of 0 opens the class, and any other value
                    // does nothing. Operation types other than 9 are only logged.
                    if (response.body().getData().getUserOperList() == null || response.body().getData().getUserOperList().size() == 0) {
                        PayActivity.start(activity, courseDetails.getStrName(), courseDetails.getStrAbstract(), courseDetails.getCurrentPrice() * 100, courseDetails.getId(), 3);
                    } else {
                        if (response.body().getData().getUserOperList().get(0).getIsReverse() == 0) {
                            ClassActivity.start(activity, clickedPosition);
                        }
                    }
                }
                return 0;
            }

            @Override
            public void onFailed(int retcode, String msg) {

            }
        };
        userOperResponseBeanCall.clone().enqueue(callbackUserOper);
    }

    public void setUserOper(final int ditch_type) {
        Call<BaseResponseBean> setUserOperCall = RetrofitManager.getService(GetCourseService.class).setUserOper(acctId, 3, activity.contentId, ditch_type, 0);
        CallbackManager.BaseCallback<BaseResponseBean> baseCallback = new CallbackManager.BaseCallback<BaseResponseBean>(getActivity(), getActivity()) {
            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                // Only type 8, the one used for a zero free flag, opens the class after the server
                // accepts the record.
                if (ditch_type == 8) {
                    ClassActivity.start(activity, clickedPosition);
                }
                return 0;
            }

            @Override
            public void onFailed(int retcode, String msg) {

            }
        };
        setUserOperCall.clone().enqueue(baseCallback);
    }

    public static Category2Fragment newInstance(int position) {
        Bundle args = new Bundle();
        Category2Fragment fragment = new Category2Fragment();
        // Stored under the same key that onCreateView reads into mPosition.
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        unbinder.unbind();
    }
}
