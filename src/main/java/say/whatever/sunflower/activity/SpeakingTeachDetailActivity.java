/*
 * Shows one course album: a header with the album cover, module count and learner count, followed
 * by the album's course list. initData reads the album id from the launching intent and the
 * account id from stored preferences, then asks the presenter for the album. The presenter answers
 * through setSpeakAlbumDetail, whose mode decides whether the list is rebuilt, cleared, appended
 * to or stopped. Pull-to-refresh repeats the same request after a one-second delay, and tapping a
 * course opens SpeakDetailActivity for it.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.FullyLinearLayoutManager;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.Iview.SpeakAlbumDetailView;
import say.whatever.sunflower.adapter.SpeakingTeachDetailAdapter;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.presenter.SpokenClassPresenter;
import say.whatever.sunflower.responsebean.SpeakAlbumDetailBean;
import say.whatever.sunflower.utils.GlideRoundTransform;
import say.whatever.sunflower.utils.NetWorkUtils;
import say.whatever.sunflower.utils.SpUtil;

/**
 * @description 课堂专辑详情
 */

public class SpeakingTeachDetailActivity extends BaseActivity<SpokenClassPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener, SpeakAlbumDetailView {

    private TitleBarLayout titleBar;
    private EasyRecyclerView easyRecyclerView;
    private SpeakingTeachDetailAdapter adapter;
    /**
     * Header view inflated once by addAlbumHeader and reused on every later load; headIcon,
     * headTitleView and headPeopleView point into it.
     */
    private View headView;
    private ImageView headIcon;
    private TextView headTitleView;
    private TextView headPeopleView;
    /**
     * Footer shown under the header when the album has no courses; built once in initEmptyView and
     * added or removed by setSpeakAlbumDetail.
     */
    private RecyclerArrayAdapter.ItemView emptyView;
    /**
     * Both ids are set in initData and reused unchanged by every refresh request.
     */
    private int acctId;
    private int albumId;

    /**
     * The album id travels as the "albumId" extra that initData reads back, with 0 used when it is
     * missing.
     */
    public static void start(Context context, int albumId) {
        Intent intent = new Intent(context, SpeakingTeachDetailActivity.class);
        intent.putExtra("albumId", albumId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speaking_teach_detail;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so the two calls must stay paired if
        // either lifecycle method changes.
        CallbackManager.registerNetInvoker(this);
        initTitleBar();
        initRecyclerView();
        initEmptyView();
    }

    private void initEmptyView() {
        emptyView = new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // Inflated with a null parent, so the inflater applies no layout params from a
                // parent to the empty view's root.
                View view = LayoutInflater.from(SpeakingTeachDetailActivity.this).inflate(R.layout.view_empty, null);
                return view;
            }

            @Override
            public void onBindView(View headerView) {
            }
        };
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
        titleBar.setTitltBold(true);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_back_black);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new SpeakingTeachDetailAdapter(this);
        easyRecyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        easyRecyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.main_app_color));
        easyRecyclerView.setAdapterWithProgress(adapter);
        // Both showing and tapping the error footer call resumeMore, so the adapter is put
        // straight back into its load-more state.
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(SpeakingTeachDetailActivity.this, SpeakDetailActivity.class);
                intent.putExtra("spokenCourseId", adapter.getItem(position).courseId);
                intent.putExtra("spokenCourseName", adapter.getItem(position).courseName);
                startActivity(intent);
            }
        });
        easyRecyclerView.setRefreshListener(this);
        easyRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
    }

    /**
     * Rebuilds the album header. isEmpty is true when the course list came back null or empty;
     * then the cover and counts are not refilled, but the title bar still takes the album name
     * when one is present.
     */
    private void addAlbumHeader(SpeakAlbumDetailBean.DataEntity dataEntity, boolean isEmpty) {
        // Drops any header from a previous load before the new one is added at the end, so
        // repeated refreshes leave exactly one header.
        if (adapter.getHeaderCount() >= 0) {
            adapter.removeAllHeader();
        }
        // Inflation happens only on the first call; later calls refill the same views.
        if (headView == null) {
            headView = LayoutInflater.from(this).inflate(R.layout.layout_speaking_teach_detail_head, null);
            headIcon = (ImageView) headView.findViewById(R.id.img_icon);
            headTitleView = (TextView) headView.findViewById(R.id.t_title);
            headPeopleView = (TextView) headView.findViewById(R.id.t_people);
        }
        if (!isEmpty) {
            headIcon.setVisibility(View.VISIBLE);
            headTitleView.setVisibility(View.VISIBLE);
            headPeopleView.setVisibility(View.VISIBLE);
            // The cover is center-cropped and rounded with a radius argument of 15; if loading
            // fails the default placeholder is shown.
            Glide.with(this).load(dataEntity.albumPicUrl)
                    .error(R.drawable.img_main_placeholder_default)
                    .centerCrop()
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(this, 15)})
                    .into(headIcon);
            // For example contentCnt 8 and learnCnt 120 give "共8Module" and "120人学习本课".
            headTitleView.setText("共" + dataEntity.contentCnt + "Module");
            headPeopleView.setText(dataEntity.learnCnt + "人学习本课");
        }
        if (!TextUtils.isEmpty(dataEntity.name)) {
            titleBar.setTitle(dataEntity.name);
        }

        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return headView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
    }

    @Override
    protected void initData() {
        // Falls back to 0 when no extra was passed; acctId likewise falls back to 0 when nothing
        // is stored.
        albumId = getIntent().getIntExtra("albumId", 0);
        acctId = SpUtil.getInt("acctId", 0);
        mPresenter.getSpeakTeachAlbumDetailList(acctId, albumId, this);
    }

    @Override
    protected SpokenClassPresenter getPresenter() {
        return new SpokenClassPresenter(this);
    }

    @Override
    public void onRefresh() {
        // The request runs 1000 ms after the pull, on the activity's handler. With no network a
        // toast is shown and load-more is paused instead of requesting; otherwise the request is
        // made only when a presenter exists.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetWorkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    SpeakingTeachDetailActivity.this.adapter.pauseMore();
                } else {
                    if (mPresenter != null) {
                        mPresenter.getSpeakTeachAlbumDetailList(acctId, albumId, SpeakingTeachDetailActivity.this);
                    }
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void setSpeakAlbumDetail(SpeakAlbumDetailBean.DataEntity data, List<SpeakAlbumDetailBean.DataEntity.CourseListEntity> detailList, int mode, boolean isHaveMore) {
        // Mode 1 rebuilds the list and header, 2 only clears the list, 3 appends detailList to
        // what is shown, and 4 stops the load-more footer; any other value does nothing.
        switch (mode) {
            case 1:
                adapter.clear();
                if (data != null) {
                    // The header is rebuilt only when album data arrived; a null or empty course
                    // list is passed on as isEmpty.
                    addAlbumHeader(data, detailList == null || detailList.size() == 0);
                }
                if (detailList != null && detailList.size() != 0) {
                    // The empty footer is removed only when more than one footer is present, and
                    // added only when exactly one is, which keeps it from being added twice across
                    // repeated loads.
                    if (adapter.getFooterCount() > 1) {
                        adapter.removeFooter(emptyView);
                    }
                    adapter.addAll(detailList);
                    adapter.notifyDataSetChanged();
                } else {
                    if (adapter.getFooterCount() == 1) {
                        adapter.addFooter(emptyView);
                    }
                }
                break;
            case 2:
                adapter.clear();
                break;
            case 3:
                adapter.addAll(detailList);
                break;
            case 4:
                adapter.stopMore();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        CallbackManager.unregisterNetInvoker(this);
        super.onDestroy();
    }

}
