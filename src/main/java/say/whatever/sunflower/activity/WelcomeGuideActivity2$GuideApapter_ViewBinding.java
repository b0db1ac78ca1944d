/*
 * Binds and clears the ivShow image view of a GuideApapter against an inflated page view. The
 * constructor looks up R.id.guide_1 in the given source view and fails if it is missing or is not
 * an ImageView. unbind nulls the reference and works only once; a second call throws
 * IllegalStateException.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class WelcomeGuideActivity2$GuideApapter_ViewBinding implements Unbinder {
  private WelcomeGuideActivity2.GuideApapter target;

  @UiThread
  public WelcomeGuideActivity2$GuideApapter_ViewBinding(WelcomeGuideActivity2.GuideApapter target,
      View source) {
    this.target = target;

    target.ivShow = Utils.findRequiredViewAsType(source, R.id.guide_1, "field 'ivShow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeGuideActivity2.GuideApapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShow = null;
  }
}
