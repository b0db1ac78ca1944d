/*
 * Inflates a ListView, reserves its first row with a placeholder header, attaches the adapter and
 * starts the comment request whenever the view is built. The fragment reads contentId from its
 * host and writes results back to it, so it works only inside ClassDetail2Activity. It also needs
 * to be created through newInstance so the position argument exists.
 */
package say.whatever.sunflower.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.shizhefei.parallaxviewpager.ListViewFragment;

import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.activity.ClassDetail2Activity;
import say.whatever.sunflower.adapter.Comment2Adapter;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.GetCourseCommentListResponseBean;
import say.whatever.sunflower.retrofitservice.GetCourseService;

/**
 * Comments tab of ClassDetail2Activity (the third of Infomation2Fragment / Category2Fragment). Like
 * Category2Fragment it is a ListView page under the parallax header; it loads the course's comments
 * (activity.contentId) into Comment2Adapter and keeps them in activity.commentInfoList. The
 * activity calls loadComment again after a comment is posted.
 */
public class Comment2Fragment extends ListViewFragment {
    /** Bound only by Comment2Fragment_ViewBinding (from another version); this page uses mListView. */
    RecyclerView rvMyMessageComment;

    private ClassDetail2Activity activity;
    private Comment2Adapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() is null unless the fragment came from newInstance. mPosition is the base
        // class's field.
        mPosition = getArguments().getInt("position");
        View inflate = inflater.inflate(R.layout.fragment_class_catregory, container, false);
        mListView = (ListView) inflate.findViewById(R.id.listview);
        mListView.addHeaderView(inflater.inflate(R.layout.header_placeholder, mListView, false));
        // Throws ClassCastException under any other host. The reference is needed before the
        // adapter and loadComment use it.
        activity = (ClassDetail2Activity) getActivity();
        adapter = new Comment2Adapter(activity);
        mListView.setAdapter(adapter);
        setListViewOnScrollListener();
        // Runs on every view creation, so a rebuilt view fetches again.
        loadComment();
        return inflate;
    }

    /** Fetches the course's comments (first 100) and shows them. */
    public void loadComment() {
        RetrofitManager.getService(GetCourseService.class).getCourseCommentList(activity.contentId, 0, 100, 0).clone()
                .enqueue(new CallbackManager.BaseCallback<GetCourseCommentListResponseBean>(activity, activity) {
                    @Override
                    public int onSuccessAndHandleData(Response<GetCourseCommentListResponseBean> response) {
                        // If data or its list is null, both the adapter and
                        // activity.commentInfoList keep what they had.
                        if (response.body().getData() != null && response.body().getData().getCommentInfoList() != null) {
                            activity.commentInfoList = response.body().getData().getCommentInfoList();
                            adapter.addData(activity.commentInfoList);
                        }
                        return 0;
                    }

                    @Override
                    public void onSuccessAndHandleView() {
                    }

                    // A failure leaves the list unchanged and shows nothing.
                    @Override
                    public void onFailed(int errCode, String errMsg) {
                    }
                });
    }

    /**
     * The position stored here is what onCreateView reads back under the same key.
     */
    public static Comment2Fragment newInstance(int position) {
        Bundle args = new Bundle();
        Comment2Fragment fragment = new Comment2Fragment();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }
}
