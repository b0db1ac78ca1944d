/*
 * Assigns ProtolActivity's WebView from the source view and clears it in unbind, which throws if
 * called a second time.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class ProtolActivity_ViewBinding implements Unbinder {
  private ProtolActivity target;

  @UiThread
  public ProtolActivity_ViewBinding(ProtolActivity target) {
    // The decor view is the search root, so the layout must be set first or the lookup throws
    // IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtolActivity_ViewBinding(ProtolActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
