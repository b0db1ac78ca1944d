/*
 * Lazily builds a left-hand category list, asks SpokenClassPresenter for the album groups, and on
 * a "type_load_success" result fills the category adapter and adds a SpeakingTeachDetailFragment
 * holding the same list. Tapping a category works out the flat position of its header in the
 * detail grid and tells the detail fragment to scroll there. This fragment registers itself as the
 * detail's CheckListener, and check forwards into selectPosition, so the category list can follow
 * the detail. skipScroll and currentPosition carry state from a tap to the callback that follows
 * it.
 */
package say.whatever.sunflower.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.example.saywhatever_common_base.base.listener.CheckListener;
import com.example.saywhatever_common_base.base.mvp.adapter.RvListener;
import com.shizhefei.fragment.LazyFragment;

import java.util.ArrayList;

import say.whatever.R;
import say.whatever.sunflower.Iview.SpeakTeachAlbumView;
import say.whatever.sunflower.adapter.SpeakingTeachSortAdapter;
import say.whatever.sunflower.presenter.SpokenClassPresenter;
import say.whatever.sunflower.responsebean.SpeakTeachBean;
import say.whatever.sunflower.utils.ItemHeaderDecoration;
import say.whatever.sunflower.utils.SpUtil;

public class SpeakingTeachFragment extends LazyFragment implements CheckListener,SpeakTeachAlbumView{
    private RecyclerView sortRecycler;
    private SpeakingTeachSortAdapter sortAdapter;
    private SpeakingTeachDetailFragment detailFragment;
    private LinearLayoutManager sortLayoutManager;
    /**
     * Category index from the latest tap, used as the header tag on the click path.
     */
    private int currentPosition;
    /**
     * Set by a tap; the next non-click selectPosition clears it without changing the checked
     * category, so the tapped selection is kept.
     */
    private boolean skipScroll;
    private SpokenClassPresenter presenter;
    private int acctId;

    /**
     * Stays null until a successful load; taps before then do nothing because detailFragment is
     * also null.
     */
    ArrayList<SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity> albumList;


    public static SpeakingTeachFragment newInstance() {
        Bundle args = new Bundle();
        SpeakingTeachFragment fragment = new SpeakingTeachFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_speaking_teach);
        initSortList();
        loadAlbumList();
    }


    private void initSortList(){
       sortRecycler = (RecyclerView) findViewById(R.id.recyclerview_sort);
        sortLayoutManager = new LinearLayoutManager(getActivity());
        sortRecycler.setLayoutManager(sortLayoutManager);
    }

    private void loadAlbumList(){
        // The account id is read from preferences, with 0 when none is stored.
        acctId = SpUtil.getInt("acctId", 0);
        presenter = new SpokenClassPresenter(this);
        presenter.getSpeakTeachAlbumList(acctId,getActivity());
        sortAdapter = new SpeakingTeachSortAdapter(getActivity(), new RvListener() {
            @Override
            public void onItemClick(int viewType,int position) {
                // Ignores taps until the detail fragment exists.
                if (detailFragment != null) {
                    skipScroll = true;
                    currentPosition = position;
                    selectPosition(position, true);
                }
            }
        });
        sortRecycler.setAdapter(sortAdapter);
    }



    /**
     * Gives the detail fragment its listener before commit, so the listener is set when the
     * detail's initData reads it. Each call adds another detail fragment.
     */
    public  void createFragment(ArrayList<SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity> rightList) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        detailFragment = new SpeakingTeachDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("right", rightList);
        detailFragment.setArguments(bundle);
        detailFragment.setListener(this);
        transaction.add(R.id.lin_fragment, detailFragment);
        transaction.commit();
    }

    /**
     * On a tap, the header's flat position is the album counts of earlier groups plus one title
     * row per earlier group. With group sizes 3 and 2, tapping 2 gives 5 + 2 = 7: title0 at 0,
     * albums 1-3, title1 at 4, albums 5-6, title2 at 7.
     */
    private void selectPosition(int position,boolean isFromClick) {//选中
        Log.d("scroll","setChecked_p-------->"+String.valueOf(position));
        if(isFromClick){
            sortAdapter.setCheckedPosition(position);
            int scrollPos = 0;
            for (int i = 0; i < position; i++) {
                scrollPos += albumList.get(i).albumList.size();
            }
            detailFragment.setData(scrollPos + position);
            ItemHeaderDecoration.setCurrentTag(String.valueOf(currentPosition));

        }else{
            if (skipScroll) {
                skipScroll = false;
            } else {
                sortAdapter.setCheckedPosition(position);
            }
            // The tag follows the reported position, not currentPosition, on the non-click path.
            ItemHeaderDecoration.setCurrentTag(String.valueOf(position));
        }
       smoothScrollToSort(position);
    }



    /**
     * Scrolls the category list so the chosen item's top lands at the list's vertical middle. With
     * a top of 600 and a height of 800, it scrolls by 200. getChildAt gives null when the item is
     * not laid out, and then nothing scrolls.
     */
    private void smoothScrollToSort(int position) {
        int n = position - sortLayoutManager.findFirstVisibleItemPosition();
        View childAt = sortRecycler.getChildAt(n);

        if (childAt != null) {
            int top = childAt.getTop() - sortRecycler.getHeight() / 2;
            sortRecycler.smoothScrollBy(0, top);
        }
    }



    @Override
    public void check(int position,boolean isDetail) {
      selectPosition(position,isDetail);
    }

    @Override
    public void setSpeakTeachAlbumList(ArrayList<SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity> list, String type) {
        // Only the success type is handled; any other type leaves the screen as it was.
        if(type.equals("type_load_success")){
            albumList = list;
            sortAdapter.addAll(list);
            createFragment(albumList);
        }
    }
}
