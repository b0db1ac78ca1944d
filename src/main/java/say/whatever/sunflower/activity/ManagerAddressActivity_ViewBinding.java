/*
 * Binds the address screen's eight view fields to the views found by id, and clears them again.
 * The one-argument constructor searches the activity's decor view, while the two-argument one
 * looks up against any given root. unbind may be called at most once per instance.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class ManagerAddressActivity_ViewBinding implements Unbinder {
  private ManagerAddressActivity target;

  @UiThread
  public ManagerAddressActivity_ViewBinding(ManagerAddressActivity target) {
    // Delegates to the source-view constructor with the window's decor view as root, so every id
    // is looked up across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerAddressActivity_ViewBinding(ManagerAddressActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. The quoted text names the
    // field in the error the library raises when a required view is missing or of another type.
    target.etAddressManagerName = Utils.findRequiredViewAsType(source, R.id.etAddressManagerName, "field 'etAddressManagerName'", EditText.class);
    target.etAddressManagerPhone = Utils.findRequiredViewAsType(source, R.id.etAddressManagerPhone, "field 'etAddressManagerPhone'", EditText.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.llAddressManagerAddress = Utils.findRequiredViewAsType(source, R.id.llAddressManagerAddress, "field 'llAddressManagerAddress'", LinearLayout.class);
    target.etAddressManagerAddressDetail = Utils.findRequiredViewAsType(source, R.id.etAddressManagerAddressDetail, "field 'etAddressManagerAddressDetail'", EditText.class);
    target.tvAddressManagerSubmit = Utils.findRequiredViewAsType(source, R.id.tvAddressManagerSubmit, "field 'tvAddressManagerSubmit'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvAddressManagerCity = Utils.findRequiredViewAsType(source, R.id.tvAddressManagerCity, "field 'tvAddressManagerCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerAddressActivity target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAddressManagerName = null;
    target.etAddressManagerPhone = null;
    target.textView = null;
    target.llAddressManagerAddress = null;
    target.etAddressManagerAddressDetail = null;
    target.tvAddressManagerSubmit = null;
    target.ivBack = null;
    target.tvAddressManagerCity = null;
  }
}
