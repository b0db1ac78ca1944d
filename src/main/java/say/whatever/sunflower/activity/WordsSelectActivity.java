/*
 * Lets the user pick a word book from a list grouped by kind, with a header showing the current
 * book and its progress. initData reads the account id and, in select mode, the current book from
 * the intent, then asks WordsPresenter for the book list, which returns through
 * setWordsSelectBookList. A tap on a book opens a confirmation dialog, and confirming calls
 * setUserCurrentBook on the presenter. Success or failure then comes back as a Message to
 * handleMessage, and a successful result also refreshes the header through setUserCurrentBook. On
 * success, an EventBus "stage_change" event is posted and the page finishes; a first-time choice
 * also opens WordsStageActivity.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.saywhatever_common_base.base.listener.Complete;
import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.FullyLinearLayoutManager;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.PromptDialog;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import say.whatever.R;
import say.whatever.sunflower.Iview.WordsSelectView;
import say.whatever.sunflower.Iview.WordsStageView;
import say.whatever.sunflower.Listener.ChangeWordsBookClient;
import say.whatever.sunflower.adapter.WordsSelectAdapter;
import say.whatever.sunflower.adapter.viewholder.WordsSelectViewHolder;
import say.whatever.sunflower.presenter.WordsPresenter;
import say.whatever.sunflower.responsebean.WordsSelectBean;
import say.whatever.sunflower.responsebean.WordsStageBean;
import say.whatever.sunflower.responsebean.WordsUserBookBean;
import say.whatever.sunflower.utils.SpUtil;

/**
 * 功能描述：选本页
 */

public class WordsSelectActivity extends BaseActivity<WordsPresenter> implements WordsSelectView
        , WordsStageView, WordsSelectViewHolder.WordsBookClick {

    private TitleBarLayout titleBar;
    private EasyRecyclerView recyclerView;
    private WordsSelectAdapter adapter;

    private View headView;
    private RelativeLayout emptyLayout;
    private RelativeLayout bookLayout;
    private ImageView currentBookImage;

    private TextView progressText;
    private ProgressBar progressBar;

    private int userId;
    /**
     * Decides whether the header shows the current book or the empty state. Tapping the current
     * book again does nothing in select mode, and the dialog and toast wording depend on it.
     */
    private boolean isSelectMode;//是否为选本模式，false：初进选本页,true:正在学习模式不是第一次

    /**
     * Null unless launched in select mode or a book has been chosen successfully; onWordsBookClick
     * dereferences it only when isSelectMode is true.
     */
    private WordsUserBookBean.DataEntity userBook;

    public static void start(Context context, boolean isSelect, WordsUserBookBean.DataEntity userBookBean) {
        Intent intent = new Intent(context, WordsSelectActivity.class);
        intent.putExtra("isSelect", isSelect);
        intent.putExtra("userBook", userBookBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_words_select;
    }

    @Override
    protected void initView() {
        initTitleBar();
        initHeadView();
    }

    private void initHeadView() {
        // Inflated with no parent; this same instance becomes the list header, so refreshBookInfo
        // can update it in place.
        headView = LayoutInflater.from(this).inflate(R.layout.layout_words_select_head, null);
        emptyLayout = (RelativeLayout) headView.findViewById(R.id.relative_null);
        bookLayout = (RelativeLayout) headView.findViewById(R.id.relative_not_null);
        currentBookImage = (ImageView) headView.findViewById(R.id.img_current_book);
        progressText = (TextView) headView.findViewById(R.id.t_book_progress);
        progressBar = (ProgressBar) headView.findViewById(R.id.progress_bar);
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18);
        titleBar.setTitltBold(true);
        titleBar.setTitle("选词本");
        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
        titleBar.setLeftImageResource(R.mipmap.icon_nav_back_black);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WordsSelectActivity.this.finish();
            }
        });
    }

    //初始化recyclerview
    private void initRecyclerView() {
        if (userBook != null) {
            // The adapter gets the current book id, or -1 when there is none.
            adapter = new WordsSelectAdapter(this, this, userBook.bookId);
        } else {
            adapter = new WordsSelectAdapter(this, this, -1);
        }
        recyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        recyclerView.setFocusable(false);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.main_app_color));
        recyclerView.setAdapterWithProgress(adapter);
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // Returns the existing headView instead of inflating a new one, so its fields stay
                // in sync with refreshBookInfo.
                return headView;
            }

            @Override
            public void onBindView(View headerView) {
            }
        });
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        userId = SpUtil.getInt("acctId", 0);
        isSelectMode = getIntent().getBooleanExtra("isSelect", false);
        if (isSelectMode) {
            // The "userBook" extra is ignored outside select mode, so userBook stays null there.
            userBook = getIntent().getParcelableExtra("userBook");
        }
        // Needs the header views from initView; it runs before the adapter is built because it
        // touches only those views.
        refreshBookInfo();
        initRecyclerView();
        mPresenter.getWordsSelectBookList(userId);//获取整个词本列表
    }

    private void refreshBookInfo() {
        bookLayout.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(isSelectMode ? View.GONE : View.VISIBLE);
        if (userBook != null) {
            if (!TextUtils.isEmpty(userBook.imgUrl)) {
                Glide.with(this).load(userBook.imgUrl).into(currentBookImage);
            }
            progressText.setText(userBook.userFinishWordCnt + "/" + userBook.wordCnt);
            // Converting to Double avoids integer division: 30 finished of 120 gives 0.25 × 100 =
            // 25, and 1 of 3 gives 33.33, which rounds to 33.
            int progress = (int) Math.round(Double.valueOf(userBook.userFinishWordCnt) / Double.valueOf(userBook.wordCnt) * 100);
            LogUtils.i("wordsLog", "progress=" + progress);
            progressBar.setProgress(progress);
        }
    }

    @Override
    protected WordsPresenter getPresenter() {
        return new WordsPresenter(this, this);
    }

    @Override
    public void onWordsBookClick(final WordsSelectBean.DataEntity.KindListEntity.BookListEntity bookEntity) {
        // Comparing against the current bookId skips the dialog when the user taps the book
        // already being studied.
        if (isSelectMode && bookEntity.bookId == userBook.bookId) {//此种情况再次点击和当前词本相同的词本将毫无意义
            return;
        } else {
            String hint = isSelectMode ? "点击代表更换词本，确定更换?" : "确定选择该词本吗?";
            // Obtained for this activity before the dialog opens; the presenter uses it to report
            // the result to handleMessage.
            final Message message = Message.obtain(this);
            new PromptDialog(this, hint, new Complete() {
                @Override
                public boolean complete() {
                    LogUtils.i("wordsLog", "userId=" + userId + ",bookId=" + bookEntity.bookId);
                    mPresenter.setUserCurrentBook(userId, bookEntity.bookId, message);
                    return false;
                }
            }).show();
        }
    }

    @Override
    public void setWordsSelectBookList(List<WordsSelectBean.DataEntity.KindListEntity> list, String promptType) {
        // Any other promptType leaves the list unchanged.
        if (promptType.equals("type_load_success")) {
            adapter.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserCurrentBook(WordsUserBookBean.DataEntity data, String promptType) {
        if (promptType.equals("type_load_success")) {
            // Switches the header to the new book, so later taps are treated as changes.
            isSelectMode = true;
            userBook = data;
            refreshBookInfo();
        }
    }

    @Override
    public void setWordsStageList(List<WordsStageBean.DataEntity.StageInfoListEntity> wordsStageList, int canStudyNum) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // A what of 0 means the choice failed and the page stays open; 1 means success.
            case 0://选择词本失败
                if (isSelectMode) {
                    ToastUtils.showShort("更换词本失败,请重试");
                } else {
                    ToastUtils.showShort("选择词本失败,请重试");
                }
                break;
            case 1://选择词本成功
                if (isSelectMode) {
                    ToastUtils.showShort("更换词本成功~");
                } else {
                    ToastUtils.showShort("选择词本成功~");
                    startActivity(new Intent(this, WordsStageActivity.class));
                }
                // Other screens listening for ChangeWordsBookClient are told the stage data
                // changed before this page closes.
                EventBus.getDefault().post(new ChangeWordsBookClient("stage_change"));
                finish();
                break;
            default:
                break;
        }
    }
}
