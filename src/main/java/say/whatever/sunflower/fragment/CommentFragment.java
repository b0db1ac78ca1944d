/*
 * Lists the comments held by the host ClassDetailActivity in a RecyclerView. onViewCreated builds
 * the adapter and loads activity.commentInfoList once. loadComment passes that list to the adapter
 * again and scrolls to its last item.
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

import say.whatever.R;
import say.whatever.sunflower.activity.ClassDetailActivity;
import say.whatever.sunflower.adapter.CommentAdapter;
import say.whatever.sunflower.base.BaseFragment;

public class CommentFragment extends BaseFragment {
    @BindView(R.id.activity_detail_comment)
    RecyclerView mComment;

    private Unbinder unbinder;
    private CommentAdapter adapter;
    private ClassDetailActivity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.class_detail_comment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Throws ClassCastException if hosted by any other activity; the cast activity also serves
        // as the adapter's and layout manager's context.
        activity = (ClassDetailActivity) getActivity();
        adapter = new CommentAdapter(activity);
        mComment.setLayoutManager(new LinearLayoutManager(activity));
        mComment.setAdapter(adapter);
        adapter.addData(activity.commentInfoList);
    }

    /**
     * Passes the whole commentInfoList to addData, then scrolls to index size minus one; with 5
     * comments it scrolls to position 4.
     */
    public void loadComment() {
        adapter.addData(activity.commentInfoList);
        mComment.smoothScrollToPosition(activity.commentInfoList.size() - 1);
    }

    /**
     * Arguments are empty; comments come from the host activity.
     */
    public static CommentFragment newInstance() {
        Bundle args = new Bundle();
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mComment; unbinding a second time throws IllegalStateException.
        unbinder.unbind();
    }
}
