/*
 * Connects the views of the UserDubbingDetailActivity layout to the activity's fields, sends their
 * clicks to its onViewClicked handler, and undoes both in unbind. The constructor looks up each id
 * under a source view, assigns fourteen widgets to the activity's fields and installs eight
 * debounced click listeners, keeping each clicked view in a field of its own. unbind runs once,
 * after construction, and clears the fields and listeners so the activity and its views can be
 * released.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import say.whatever.R;

public class UserDubbingDetailActivity_ViewBinding implements Unbinder{
    /**
     * Set in the constructor and cleared by unbind; null means the bindings are already released.
     */
    private UserDubbingDetailActivity target;
    /**
     * These eight views hold click listeners that point back at the activity. They are kept only
     * so unbind can remove the listeners: four of them are also assigned to activity fields, and
     * four are held nowhere else.
     */
    private View photoView;
    private View titleView;
    private View timeView;
    private View followView;
    private View favorLayout;
    private View dubbingButton;
    private View goDubbingButton;
    private View shareButton;

    @UiThread
    public UserDubbingDetailActivity_ViewBinding(UserDubbingDetailActivity target) {
        // Uses the window's decor view as the search root, so every id must be somewhere in the
        // activity's content hierarchy, and the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserDubbingDetailActivity_ViewBinding(final UserDubbingDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error. The first failure stops binding and leaves
        // later fields unset.
        target.progressBar= Utils.findRequiredViewAsType(source,R.id.play_video_progress_bar,"field 'pb'",ProgressBar.class);
        target.loadRateView= Utils.findRequiredViewAsType(source,R.id.load_text,"field 'loadRateView'",TextView.class);
        target.downloadRateView= Utils.findRequiredViewAsType(source,R.id.load_percent,"field 'downloadRateView'",TextView.class);
        target.mIvMovie= Utils.findRequiredViewAsType(source,R.id.activity_play_video_iv_movie,"field 'mIvMovie'",ImageView.class);
        // A clickable view is first found as a plain View so the same object can take the listener
        // and be stored for unbind; only then is it cast for the activity field.
        View mCivPhoto=Utils.findRequiredView(source,R.id.user_dubbing_detail_civ_photo,"field 'mCivPhoto' and method 'onViewClicked'");
        target.mCivPhoto=Utils.castView(mCivPhoto,R.id.user_dubbing_detail_civ_photo,"field 'mCivPhoto'",CircleImageView.class);
        photoView=mCivPhoto;
        // The debouncing listener drops clicks that arrive before its posted re-enable runs, then
        // passes the view to onViewClicked, which has to tell the eight sources apart by id.
        mCivPhoto.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View mTvTitle=Utils.findRequiredView(source,R.id.user_dubbing_detail_tv_title,"field 'mTvTitle' and method 'onViewClicked'");
        target.mTvTitle=Utils.castView(mTvTitle,R.id.user_dubbing_detail_tv_title,"field 'mTvTitle'",TextView.class);
        titleView=mTvTitle;
        mTvTitle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View mTvTime=Utils.findRequiredView(source,R.id.user_dubbing_detail_tv_time,"field 'mTvTime' and method 'onViewClicked'");
        target.mTvTime= Utils.castView(mTvTime,R.id.user_dubbing_detail_tv_time,"field 'mTvTime'",TextView.class);
        timeView=mTvTime;
        mTvTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mIvFavor=Utils.findRequiredViewAsType(source,R.id.user_dubbing_detail_iv_favor,"field 'mIvFavor'",ImageView.class);
        target.mTvFavorCount=Utils.findRequiredViewAsType(source,R.id.user_dubbing_detail_tv_favor_count,"field 'mTvFavorCount'",TextView.class);
        View mTvFollow=Utils.findRequiredView(source,R.id.user_dubbing_detail_tv_follow,"field 'mTvFollow' and method 'onViewClicked'");
        target.mTvFollow= Utils.castView(mTvFollow,R.id.user_dubbing_detail_tv_follow,"field 'mTvFollow'",TextView.class);
        followView=mTvFollow;
        mTvFollow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mRcy=Utils.findRequiredViewAsType(source,R.id.user_dubbing_detail_rcy,"field 'mRcy'",RecyclerView.class);
        target.mRlDubs=Utils.findRequiredViewAsType(source,R.id.user_dubbing_detail_rl_dubs,"field 'mRlDubs'",RelativeLayout.class);
        target.relative_container=Utils.findRequiredViewAsType(source,R.id.relative_container,"field 'relative_container'",RelativeLayout.class);
        target.title_bar=Utils.findRequiredViewAsType(source,R.id.title_bar,"field 'title_bar'",TitleBarLayout.class);


        // These four views are only click sources and no activity field holds them, so the fields
        // set here are the only references unbind can use.
        View mLlFavor=Utils.findRequiredView(source, R.id.user_dubbing_detail_ll_favor, "method 'onViewClicked'");
        favorLayout= mLlFavor;
        mLlFavor.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View mBtnDubbing=Utils.findRequiredView(source, R.id.user_dubbing_detail_btn_dubbing, "method 'onViewClicked'");
        dubbingButton= mBtnDubbing;
        mBtnDubbing.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View mGoDubbing=Utils.findRequiredView(source, R.id.btn_go_dubbing, "method 'onViewClicked'");
        goDubbingButton= mGoDubbing;
        mGoDubbing.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View mImgShare=Utils.findRequiredView(source, R.id.img_share, "method 'onViewClicked'");
        shareButton= mImgShare;
        mImgShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }
    @Override
    @CallSuper
    public void unbind() {
        UserDubbingDetailActivity target = this.target;
        // A second call finds target null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the other steps, so any later unbind fails even if a step below
        // throws.
        this.target = null;

        target.progressBar = null;
        target.loadRateView =null;
        target.downloadRateView=null;
        target.mIvMovie=null;
        target.mCivPhoto=null;
        target.mTvTitle=null;
        target.mTvTime=null;
        target.mIvFavor=null;
        target.mTvFavorCount=null;
        target.mTvFollow=null;
        target.mRcy=null;
        target.mRlDubs=null;
        target.relative_container=null;
        target.title_bar=null;

        // Removing the listeners drops the anonymous classes that capture the activity, so views
        // that outlive it do not keep it reachable.
        photoView.setOnClickListener(null);
        photoView=null;
        titleView.setOnClickListener(null);
        titleView=null;
        timeView.setOnClickListener(null);
        timeView=null;
        followView.setOnClickListener(null);
        followView=null;
        favorLayout.setOnClickListener(null);
        favorLayout=null;
        dubbingButton.setOnClickListener(null);
        dubbingButton=null;
        goDubbingButton.setOnClickListener(null);
        goDubbingButton=null;
        shareButton.setOnClickListener(null);
        shareButton=null;

    }
}
