/*
 * Finds views in the activity's layout, stores them in the activity's fields, and attaches click
 * handlers to five of those views, all of which route to the activity's viewClick method. The
 * constructor does the lookups and wiring in one pass, keeping its own references to the clickable
 * views. unbind reverses this: it clears the activity's fields, detaches the listeners and drops
 * the stored views. unbind can be called only once per binding.
 */
package say.whatever.sunflower.activity.dncs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import say.whatever.R;
import say.whatever.sunflower.view.RatingBar;

public class CourseDetailDncsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards, which is how unbind detects a second call.
     */
    private CourseDetailDncsActivity target;

    /**
     * The five clickable views are kept here so unbind can remove their listeners without relying
     * on the activity's fields, which it clears first.
     */
    private View viewBtnCollect;
    private View viewBtnBuy;
    private View viewBtnPlay;
    private View viewLlCintro;
    private View viewLlCmenu;

    @UiThread
    public CourseDetailDncsActivity_ViewBinding(CourseDetailDncsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set; otherwise the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseDetailDncsActivity_ViewBinding(final CourseDetailDncsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent under source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.ivBig = Utils.findRequiredViewAsType(source, R.id.iv_big, "field 'ivBig'", SubsamplingScaleImageView.class);
        target.rb_1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb_1'", RatingBar.class);
        target.rb_2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb_2'", RatingBar.class);
        target.rb_3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb_3'", RatingBar.class);
        target.rb_4 = Utils.findRequiredViewAsType(source, R.id.rb_4, "field 'rb_4'", RatingBar.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.llCourseIntro = Utils.findRequiredViewAsType(source, R.id.ll_course_intro, "field 'llCourseIntro'", LinearLayout.class);
        target.llCourseMenu = Utils.findRequiredViewAsType(source, R.id.ll_course_menu, "field 'llCourseMenu'", LinearLayout.class);
        target.rv_detail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rv_detail'", RecyclerView.class);
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        target.tvLearnCnt = Utils.findRequiredViewAsType(source, R.id.tv_learn_cnt, "field 'tvLearnCnt'", TextView.class);
        // The untyped view is found first and held in view, so the same instance is cast into the
        // field, stored for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btn_collect' and method 'viewClick'");
        target.btn_collect = Utils.castView(view, R.id.btn_collect, "field 'btn_collect'", LinearLayout.class);
        viewBtnCollect = view;
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier click is
        // still being handled, so a quick double tap reaches viewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All five listeners call the same viewClick, so that method must tell the sources
                // apart, for example by the clicked view's id.
                target.viewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'viewClick'");
        target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", TextView.class);
        viewBtnBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        target.llBuyView = Utils.findRequiredViewAsType(source, R.id.ll_buy_view, "field 'llBuyView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'viewClick'");
        target.btn_play = Utils.castView(view, R.id.btn_play, "field 'btn_play'", Button.class);
        viewBtnPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
        target.ivCollectNo = Utils.findRequiredViewAsType(source, R.id.iv_collect_no, "field 'ivCollectNo'", ImageView.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        target.tvCintro = Utils.findRequiredViewAsType(source, R.id.tv_cintro, "field 'tvCintro'", TextView.class);
        // Bound as a plain View with no type check, so any view type with this id is accepted.
        target.lineCintro = Utils.findRequiredView(source, R.id.line_cintro, "field 'lineCintro'");
        view = Utils.findRequiredView(source, R.id.ll_cintro, "field 'llCintro' and method 'viewClick'");
        target.llCintro = Utils.castView(view, R.id.ll_cintro, "field 'llCintro'", LinearLayout.class);
        viewLlCintro = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        target.tvCmenu = Utils.findRequiredViewAsType(source, R.id.tv_cmenu, "field 'tvCmenu'", TextView.class);
        target.lineCmenu = Utils.findRequiredView(source, R.id.line_cmenu, "field 'lineCmenu'");
        // Last click binding; once the constructor returns, every listed field is non-null, or
        // construction has thrown.
        view = Utils.findRequiredView(source, R.id.ll_cmenu, "field 'llCmenu' and method 'viewClick'");
        target.llCmenu = Utils.castView(view, R.id.ll_cmenu, "field 'llCmenu'", LinearLayout.class);
        viewLlCmenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseDetailDncsActivity target = this.target;
        // A second unbind fails here rather than calling setOnClickListener on the already-nulled
        // view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so the guard above trips on any later call.
        this.target = null;

        // Nulling the fields stops the activity from referencing its views after unbinding; code
        // that reads these fields afterwards gets null.
        target.ivBig = null;
        target.rb_1 = null;
        target.rb_2 = null;
        target.rb_3 = null;
        target.rb_4 = null;
        target.tabs = null;
        target.llCourseIntro = null;
        target.llCourseMenu = null;
        target.rv_detail = null;
        target.ivBanner = null;
        target.tvTitle = null;
        target.tvPrice = null;
        target.tvIntro = null;
        target.tvLearnCnt = null;
        target.btn_collect = null;
        target.btnBuy = null;
        target.llBuyView = null;
        target.btn_play = null;
        target.tvCollect = null;
        target.ivCollectNo = null;
        target.ivCollect = null;
        target.tvCintro = null;
        target.lineCintro = null;
        target.llCintro = null;
        target.tvCmenu = null;
        target.lineCmenu = null;
        target.llCmenu = null;

        // Each anonymous listener captures target, so removing it means the view no longer holds a
        // path back to the activity.
        viewBtnCollect.setOnClickListener(null);
        viewBtnCollect = null;
        viewBtnBuy.setOnClickListener(null);
        viewBtnBuy = null;
        viewBtnPlay.setOnClickListener(null);
        viewBtnPlay = null;
        viewLlCintro.setOnClickListener(null);
        viewLlCintro = null;
        viewLlCmenu.setOnClickListener(null);
        viewLlCmenu = null;
    }
}
