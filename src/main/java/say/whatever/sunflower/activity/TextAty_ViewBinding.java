/*
 * Binds TextAty's video view by finding the view with id vv under a root view; the one-argument
 * constructor uses the activity window's decor view as that root.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class TextAty_ViewBinding implements Unbinder {
  private TextAty target;

  @UiThread
  public TextAty_ViewBinding(TextAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextAty_ViewBinding(TextAty target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.vv, "field 'mVideoView'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextAty target = this.target;
    // Unbinding clears the target and the bound field, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
  }
}
