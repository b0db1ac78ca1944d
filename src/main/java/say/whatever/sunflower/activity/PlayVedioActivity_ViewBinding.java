/*
 * Wires PlayVedioActivity's view fields to views found by id and hooks two of those views to its
 * onViewClicked handler, then undoes all of it in unbind. The constructor looks up each required
 * view under a source view, casts it to the field's type and assigns it straight into the
 * activity's fields, so the layout must already be inflated. The detail text and share image views
 * are also held here, because unbind must remove their click listeners after the activity's fields
 * are cleared.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import say.whatever.R;
import say.whatever.sunflower.view.MainScrollView;

public class PlayVedioActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bound views; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private PlayVedioActivity target;

  /**
   * Held so unbind can remove the detail view's click listener after the activity's mTvDetail
   * field has been cleared.
   */
  private View detailView;
  /**
   * Held for the same reason as detailView, for the share image.
   */
  private View shareView;

  @UiThread
  public PlayVedioActivity_ViewBinding(PlayVedioActivity target) {
    // Searches the window's decor view, so every id may sit anywhere in the activity's window; the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayVedioActivity_ViewBinding(final PlayVedioActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_play_video_tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvStore = Utils.findRequiredViewAsType(source, R.id.activity_play_video_iv_store, "field 'mIvStore'", ImageView.class);
    target.mIvStar1 = Utils.findRequiredViewAsType(source, R.id.activity_play_video_iv_star1, "field 'mIvStar1'", ImageView.class);
    target.mIvStar2 = Utils.findRequiredViewAsType(source, R.id.activity_play_video_iv_star2, "field 'mIvStar2'", ImageView.class);
    target.mIvStar3 = Utils.findRequiredViewAsType(source, R.id.activity_play_video_iv_star3, "field 'mIvStar3'", ImageView.class);
    target.mIvStar4 = Utils.findRequiredViewAsType(source, R.id.activity_play_video_iv_star4, "field 'mIvStar4'", ImageView.class);
    target.mIvStar5 = Utils.findRequiredViewAsType(source, R.id.activity_play_video_iv_star5, "field 'mIvStar5'", ImageView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.activity_play_video_tv_description_line_1, "field 'mTvDescription'", TextView.class);
    // Views that need both a field and a click handler are fetched untyped first, so one reference
    // can be cast into the field, kept in detailView and given the listener.
    view = Utils.findRequiredView(source, R.id.activity_play_video_tv_detail, "field 'mTvDetail' and method 'onViewClicked'");
    target.mTvDetail = Utils.castView(view, R.id.activity_play_video_tv_detail, "field 'mTvDetail'", TextView.class);
    detailView = view;
    // The debouncing listener drops a click that follows an earlier one too quickly; detail and
    // share both end in the activity's single onViewClicked, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRcvGuessYouLike = Utils.findRequiredViewAsType(source, R.id.activity_play_video_rcv_guess_you_like, "field 'mRcvGuessYouLike'", RecyclerView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.play_video_progress_bar, "field 'pb'", ProgressBar.class);
    target.loadRateView = Utils.findRequiredViewAsType(source, R.id.load_text, "field 'loadRateView'", TextView.class);
    target.downloadRateView = Utils.findRequiredViewAsType(source, R.id.load_percent, "field 'downloadRateView'", TextView.class);
    target.mIvMovie = Utils.findRequiredViewAsType(source, R.id.activity_play_video_iv_movie, "field 'mIvMovie'", ImageView.class);
    target.mTvDubbingCount = Utils.findRequiredViewAsType(source, R.id.activity_play_video_tv_dubbing_count, "field 'mTvDubbingCount'", TextView.class);
    target.mRcyDubbing = Utils.findRequiredViewAsType(source, R.id.activity_play_video_rcy_dubbing, "field 'mRcyDubbing'", RecyclerView.class);
    target.mLlAlreadyFinishDubbing = Utils.findRequiredViewAsType(source, R.id.activity_play_video_ll_already_finish_dubbing, "field 'mLlAlreadyFinishDubbing'", LinearLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.surfacecontainer_container, "field 'mContainer'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MainScrollView.class);
    target.mTvStrPublisher = Utils.findRequiredViewAsType(source, R.id.activity_play_video_tv_strPublisher, "field 'mTvStrPublisher'", TextView.class);
    target.mRcyFavourRange = Utils.findRequiredViewAsType(source, R.id.activity_play_video_rcy_range, "field 'mRcyFavourRange'", RecyclerView.class);
    target.t_range = Utils.findRequiredViewAsType(source, R.id.t_range, "field 't_range'", TextView.class);
    target.relative_bottom = Utils.findRequiredViewAsType(source, R.id.relative_bottom, "field 'relative_bottom'", RelativeLayout.class);
    target.linear_no_people = Utils.findRequiredViewAsType(source, R.id.linear_no_people, "field 'linear_no_people'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_share, "field 'img_share' and method 'onViewClicked'");
    target.img_share = Utils.castView(view, R.id.img_share, "field 'img_share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied before the field is cleared, so a second call finds null and throws
    // instead of nulling fields twice.
    PlayVedioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvStore = null;
    target.mIvStar1 = null;
    target.mIvStar2 = null;
    target.mIvStar3 = null;
    target.mIvStar4 = null;
    target.mIvStar5 = null;
    target.mTvDescription = null;
    target.mTvDetail = null;
    target.mRcvGuessYouLike = null;
    target.pb = null;
    target.loadRateView = null;
    target.downloadRateView = null;
    target.mIvMovie = null;
    target.mTvDubbingCount = null;
    target.mRcyDubbing = null;
    target.mLlAlreadyFinishDubbing = null;
    target.mContainer = null;
    target.scrollView = null;
    target.mTvStrPublisher = null;
    target.mRcyFavourRange = null;
    target.t_range = null;
    target.relative_bottom = null;
    target.linear_no_people = null;
    target.img_share = null;
    target.title_bar = null;

    // The activity's own references were nulled above, so listeners are removed through the held
    // views; the anonymous listeners capture the activity and would otherwise stay attached.
    detailView.setOnClickListener(null);
    detailView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
