/*
 * Looks up the class-detail screen's views through ButterKnife's Utils, stores them in the
 * activity's fields, and sends taps on eleven views to the activity's onViewClicked methods
 * through DebouncingOnClickListener. The constructor does every lookup at once, so the layout must
 * already be inflated under the source view when it runs. Each clickable view is also kept in a
 * private field of this binding so that unbind can detach its listener later. unbind reverses the
 * binding a single time: it clears the activity's view fields and the listeners, and a second call
 * throws.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import say.whatever.R;

/**
 * State lives only between construction and the first unbind call; target doubles as the "still
 * bound" flag.
 */
public class ClassDetailActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; unbind sets it to null, and that is how a repeated unbind is detected.
     */
    private ClassDetailActivity target;
    /**
     * Holds the photo view for unbind: the anonymous listener captures the activity, so the
     * listener has to be removed from this same view instance.
     */
    private View photoView;
    private View titleView;
    private View nameView;
    private View collectView;
    private View joinView;
    /**
     * The three layout views and the share, comment-entry and back views have no activity field,
     * so these fields are the only references through which unbind can reach them.
     */
    private View infoLayoutView;
    private View categoryLayoutView;
    private View commentLayoutView;
    private View shareView;
    private View atcCommentView;
    private View backView;

    @UiThread
    public ClassDetailActivity_ViewBinding(ClassDetailActivity target) {
        // Uses the window's decor view as the search root, which only finds the layout's views
        // after the activity has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassDetailActivity_ViewBinding(final ClassDetailActivity target, View source) {
        // Set before any lookup; if a required id is missing, findRequiredView throws
        // IllegalStateException and the quoted description in its third argument appears in the
        // message, so the constructor stops partway.
        this.target = target;

        // Reused for every view that needs both a field and a listener: it is looked up once as a
        // plain View, then cast with castView, so one lookup serves both.
        View view;
        target.mMainImageView = Utils.findRequiredViewAsType(source, R.id.activity_class_details_main_image_view, "field 'mMainImageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.activity_class_details_main_iv_photo, "field 'mIvPhoto' and method 'onViewClicked'");
        target.mIvPhoto = Utils.castView(view, R.id.activity_class_details_main_iv_photo, "field 'mIvPhoto'", CircleImageView.class);
        photoView = view;
        // A tap is dropped if it comes before the re-enable step posted after the previous
        // accepted tap has run, so a fast double tap reaches onViewClicked once; passing the View
        // lets the handler tell the sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_class_details_main_tv_title, "field 'mTvTitle' and method 'onViewClicked'");
        target.mTvTitle = Utils.castView(view, R.id.activity_class_details_main_tv_title, "field 'mTvTitle'", TextView.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_class_details_main_tv_name, "field 'mTvName' and method 'onViewClicked'");
        target.mTvName = Utils.castView(view, R.id.activity_class_details_main_tv_name, "field 'mTvName'", TextView.class);
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views are looked up and cast in one call with findRequiredViewAsType, which
        // throws if the id is missing or the view is not of the given class; none of these gets a
        // listener.
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.activity_class_details_main_tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvPriceOrigin = Utils.findRequiredViewAsType(source, R.id.activity_class_details_main_tv_price_origin, "field 'mTvPriceOrigin'", TextView.class);
        target.mTvPlayTime = Utils.findRequiredViewAsType(source, R.id.activity_class_details_main_tv_play_time, "field 'mTvPlayTime'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.ablBar = Utils.findRequiredViewAsType(source, R.id.abl_bar, "field 'ablBar'", AppBarLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.class_detail_viewpager, "field 'mViewpager'", ViewPager.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.class_detail_tv_info, "field 'mTvInfo'", TextView.class);
        // mViewInfo, mViewCategory and mViewComment are bound as plain View, so any View subclass
        // with that id is accepted.
        target.mViewInfo = Utils.findRequiredView(source, R.id.class_detail_view_info, "field 'mViewInfo'");
        target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.class_detail_tv_category, "field 'mTvCategory'", TextView.class);
        target.mViewCategory = Utils.findRequiredView(source, R.id.class_detail_view_category, "field 'mViewCategory'");
        target.mTvComment = Utils.findRequiredViewAsType(source, R.id.class_detail_tv_comment, "field 'mTvComment'", TextView.class);
        target.mViewComment = Utils.findRequiredView(source, R.id.class_detail_view_comment, "field 'mViewComment'");
        target.mRlJoinStudy = Utils.findRequiredViewAsType(source, R.id.class_detail_join_study, "field 'mRlJoinStudy'", RelativeLayout.class);
        target.mInputComment = Utils.findRequiredViewAsType(source, R.id.class_detail_input_comment, "field 'mInputComment'", EditText.class);
        target.mRlComment = Utils.findRequiredViewAsType(source, R.id.class_detail_comment, "field 'mRlComment'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.class_detail_collect, "field 'mIvCollect' and method 'onViewClicked'");
        target.mIvCollect = Utils.castView(view, R.id.class_detail_collect, "field 'mIvCollect'", ImageView.class);
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.class_detail_join, "field 'mTvDetailJoin' and method 'onViewClicked'");
        target.mTvDetailJoin = Utils.castView(view, R.id.class_detail_join, "field 'mTvDetailJoin'", TextView.class);
        joinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here on the views only get a listener; the description names just the method
        // because no activity field receives them.
        view = Utils.findRequiredView(source, R.id.class_detail_ll_info, "method 'onViewClicked'");
        infoLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.class_detail_ll_category, "method 'onViewClicked'");
        categoryLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.class_detail_ll_comment, "method 'onViewClicked'");
        commentLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.class_detail_share, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.class_detail_atc_tv_comment, "method 'onViewClicked'");
        atcCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Unlike the other ten listeners, this one calls the no-argument onViewClicked overload,
        // so the tapped view is not passed on.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the null check so the activity's fields can still be cleared
        // after this.target is reset.
        ClassDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Reset before clearing so a second unbind hits the IllegalStateException above instead of
        // calling setOnClickListener on the already nulled view fields, which would throw
        // NullPointerException.
        this.target = null;

        // Nulling these 21 fields drops the activity's references to the views the constructor
        // assigned.
        target.mMainImageView = null;
        target.mIvPhoto = null;
        target.mTvTitle = null;
        target.mTvName = null;
        target.mTvPrice = null;
        target.mTvPriceOrigin = null;
        target.mTvPlayTime = null;
        target.text = null;
        target.ablBar = null;
        target.mViewpager = null;
        target.mTvInfo = null;
        target.mViewInfo = null;
        target.mTvCategory = null;
        target.mViewCategory = null;
        target.mTvComment = null;
        target.mViewComment = null;
        target.mRlJoinStudy = null;
        target.mInputComment = null;
        target.mRlComment = null;
        target.mIvCollect = null;
        target.mTvDetailJoin = null;

        // Removing each listener drops its captured reference to the activity; the view field is
        // nulled right after so this binding no longer holds the view either.
        photoView.setOnClickListener(null);
        photoView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        joinView.setOnClickListener(null);
        joinView = null;
        infoLayoutView.setOnClickListener(null);
        infoLayoutView = null;
        categoryLayoutView.setOnClickListener(null);
        categoryLayoutView = null;
        commentLayoutView.setOnClickListener(null);
        commentLayoutView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        atcCommentView.setOnClickListener(null);
        atcCommentView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
