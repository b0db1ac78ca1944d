/*
 * Shows a two-column grid of albums grouped under full-width grade header rows, built from the
 * "right" list in its arguments, and scrolls so a requested row sits at the top. initView attaches
 * the scroll listener, and initData builds the grid, adapter and header decoration, then flattens
 * the groups into items. The parent must call setListener before initData runs, because the
 * decoration copies checkListener there. setData(pos) jumps to a row: scrollToTarget either
 * scrolls by a visible child's top or calls scrollToPosition and sets scrollPending, so
 * ScrollListener finishes the alignment once the new layout exists.
 */
package say.whatever.sunflower.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.saywhatever_common_base.base.listener.CheckListener;
import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.adapter.RvListener;
import com.example.saywhatever_common_base.base.mvp.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.activity.SpeakingTeachDetailActivity;
import say.whatever.sunflower.adapter.SpeakingTeachRightAdapter;
import say.whatever.sunflower.responsebean.SpeakTeachBean;
import say.whatever.sunflower.utils.ItemHeaderDecoration;

public class SpeakingTeachDetailFragment extends BaseFragment{
    private SpeakingTeachRightAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Set only when scrollToPosition was used, meaning the target is on screen but not yet at the
     * top; the scroll listener clears it on the next scroll callback or on idle.
     */
    private boolean scrollPending = false;
    private GridLayoutManager layoutManager;
    /**
     * Flat adapter position, counting title rows, of the row to bring to the top.
     */
    private int targetPosition=0;
    /**
     * Flattened rows shared by reference with the adapter and the header decoration, so adding to
     * it and notifying updates both.
     */
    private List<SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity.AlbumListEntity> items=new ArrayList<>();
    private ItemHeaderDecoration headerDecoration;
    private CheckListener checkListener;

    @Override
    protected View getLayoutId(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_speaking_teach_detail, container, false);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerview_detail);
        recyclerView.addOnScrollListener(new ScrollListener());
    }

    @Override
    protected void initData() {
        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows take both columns, so each group starts on a fresh row; album rows
                // take one.
                return items.get(position).isTitle ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SpeakingTeachRightAdapter(getActivity(),items, new RvListener() {
            @Override
            public void onItemClick(int viewType, int position) {
                switch (viewType){
                    // Only clicks reported with the content view id open the album detail, using
                    // the clicked row's albumId.
                    case R.id.content:
                                  SpeakingTeachDetailActivity.start(getActivity(),items.get(position).albumId);
                          break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        headerDecoration = new ItemHeaderDecoration(getActivity(), items);
        // Reads checkListener now, so setListener must already have been called; a later call does
        // not reach the decoration.
        headerDecoration.setCheckListener(checkListener);
        recyclerView.addItemDecoration(headerDecoration);

        // Requires arguments carrying a "right" list; it is dereferenced without a null check.
        List<SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity> list = getArguments().getParcelableArrayList(
                "right");
        for (int i = 0; i < list.size(); i++) {
            SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity.AlbumListEntity entity = new SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity.AlbumListEntity();
            entity.isTitle = true;
            entity.gradeName=list.get(i).gradeName;
            // Each header and its albums share the group index as tag. With groups A (2 albums)
            // and B (1), items become title A "0", a1 "0", a2 "0", title B "1", b1 "1", so the
            // headers sit at positions 0 and 3.
            entity.tag = String.valueOf(i);
            items.add(entity);

            List<SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity.AlbumListEntity> albumList = list.get(i).albumList;
            for (int k = 0; k < albumList.size(); k++) {
                SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity.AlbumListEntity albumListEntity =
                        albumList.get(k);
                // The album objects from the argument list are reused and changed in place rather
                // than copied.
                albumListEntity.tag = String.valueOf(i);
                albumListEntity.gradeName=list.get(i).gradeName;
                albumListEntity.isTitle = false;
                items.add(albumListEntity);
            }
        }
        // The adapter already holds this list, so one notify after filling is enough.
        adapter.notifyDataSetChanged();
        headerDecoration.setData(items);
    }

    public void setData(int pos) {
        targetPosition = pos;
        // Stops any fling first so it cannot carry the list past the target after the jump.
        recyclerView.stopScroll();
        scrollToTarget(targetPosition);
    }

    public void setListener(CheckListener listener) {
        checkListener=listener;
    }


    /**
     * Finishes the alignment that scrollToTarget left pending after scrollToPosition.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {

        private ScrollListener() {}

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (scrollPending) {
                scrollPending = false;
                // Converts the adapter position to an index among attached children. With target 5
                // and first visible 3, n is 2, and that child's top is the distance to scroll to
                // put it at the top.
                int n = targetPosition - layoutManager.findFirstVisibleItemPosition();
                Log.d("scroll","onScrolled_n----->"+n);
                // The target may still be outside the laid-out children; if so the alignment is
                // dropped, since the flag is already cleared.
                if (n >= 0 && n < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(n).getTop();
                    Log.d("scroll","onScrolled_top----->"+top);
                    recyclerView.scrollBy(0, top);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Covers the case where the pending flag survives until scrolling stops; here the
            // correction is animated.
            if (scrollPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollPending = false;
                int n = targetPosition - layoutManager.findFirstVisibleItemPosition();
                Log.d("scroll","onScrollStateChanged__n---->"+n);
                if (n >= 0 && n < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(n).getTop();
                    Log.d("scroll","onScrollStateChanged__top--->"+top);
                    recyclerView.smoothScrollBy(0, top);
                }
            }
        }
    }


    /**
     * Picks one of three cases. With first visible 4 and last 10, n = 7 is on screen, so child 3's
     * top is scrolled by directly. n = 2 (or exactly 4) and n = 12 use scrollToPosition, which
     * only brings the row into view, and leave the top alignment to the listener.
     */
    private void scrollToTarget(int n) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        Log.d("scroll","n--->"+String.valueOf(n));
        Log.d("scroll","first--->"+String.valueOf(firstItem));
        Log.d("scroll","last--->"+String.valueOf(lastItem));
        if (n <= firstItem) {
            Log.d("scroll","n<=firstItem");
            recyclerView.scrollToPosition(n);
            scrollPending = true;
        } else if (n <= lastItem) {
            Log.d("scroll","n<=lastItem");
            Log.d("scroll","pos---->"+String.valueOf(n)+"VS"+firstItem);
            // The child index is n minus firstItem; the branch guarantees it is between 0 and the
            // last visible offset.
            int top = recyclerView.getChildAt(n-firstItem).getTop();
            Log.d("scroll","top---->"+String.valueOf(top));
            recyclerView.scrollBy(0, top);
        } else {
            Log.d("scroll","not n<=firstItem not n<=lastItem");
            recyclerView.scrollToPosition(n);
            scrollPending = true;
        }
    }

    /**
     * Has no presenter; all data comes from the arguments.
     */
    @Override
    protected IPresenter getPresenter() {
        return null;
    }
}
