/*
 * Wires ClassActivity's view fields to the views under a given root and routes favor-icon clicks
 * to onViewClicked. unbind clears those fields and the click listener, and it may run only once
 * per binding.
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

import say.whatever.R;

public class ClassActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  private ClassActivity target;

  /**
   * Kept so unbind can detach the click listener from the favor icon.
   */
  private View favorView;

  @UiThread
  public ClassActivity_ViewBinding(ClassActivity target) {
    // Uses the window's decor view as the root, so views are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassActivity_ViewBinding(final ClassActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type.
    target.pb = Utils.findRequiredViewAsType(source, R.id.play_video_progress_bar, "field 'pb'", ProgressBar.class);
    target.loadRateView = Utils.findRequiredViewAsType(source, R.id.load_text, "field 'loadRateView'", TextView.class);
    target.downloadRateView = Utils.findRequiredViewAsType(source, R.id.load_percent, "field 'downloadRateView'", TextView.class);
    target.mIvMovie = Utils.findRequiredViewAsType(source, R.id.activity_play_video_iv_movie, "field 'mIvMovie'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_class_tv_title, "field 'mTvTitle'", TextView.class);
    target.mvPlayCount = Utils.findRequiredViewAsType(source, R.id.activity_class_tv_play_count, "field 'mvPlayCount'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.activity_class_tv_class_count, "field 'mCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_class_iv_favor, "field 'mIvFavour' and method 'onViewClicked'");
    target.mIvFavour = Utils.castView(view, R.id.activity_class_iv_favor, "field 'mIvFavour'", ImageView.class);
    favorView = view;
    // The debouncing listener drops clicks that arrive too close together, which limits duplicate
    // favor requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvFavorCount = Utils.findRequiredViewAsType(source, R.id.activity_class_tv_favour_count, "field 'mTvFavorCount'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.surfacecontainer_container, "field 'mContainer'", RelativeLayout.class);
    target.mRcy = Utils.findRequiredViewAsType(source, R.id.activity_class_rcy, "field 'mRcy'", RecyclerView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
    target.loadRateView = null;
    target.downloadRateView = null;
    target.mIvMovie = null;
    target.mTvTitle = null;
    target.mvPlayCount = null;
    target.mCount = null;
    target.mIvFavour = null;
    target.mTvFavorCount = null;
    target.mContainer = null;
    target.mRcy = null;
    target.title_bar = null;

    // Detaching the listener drops this view's reference back to the activity.
    favorView.setOnClickListener(null);
    favorView = null;
  }
}
