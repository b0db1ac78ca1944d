/*
 * Binds the camera screen of a TakePictureActivity: the constructor finds the preview, two layouts
 * and the image buttons under the given root, stores them on the activity, and points four click
 * targets (take, finish, delete, back) at the one onViewClicked(View) handler, which must tell
 * them apart by the view it receives. unbind() clears fields and listeners and throws if called
 * twice.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import say.whatever.R;
import say.whatever.sunflower.view.CameraPreview;

public class TakePictureActivity_ViewBinding implements Unbinder {
  private TakePictureActivity target;

  /**
   * Listener targets are held here, apart from the activity's fields, because the back button has
   * no activity field and unbind() needs a handle on each one.
   */
  private View viewTakePicture;

  private View viewTakePictureFinish;

  private View viewDeletePicture;

  private View viewBack;

  @UiThread
  public TakePictureActivity_ViewBinding(TakePictureActivity target) {
    // Looks views up from the decor view, so the content view must be set first; a missing ID
    // makes Utils throw instead of leaving a null field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakePictureActivity_ViewBinding(final TakePictureActivity target, View source) {
    this.target = target;

    View view;
    target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.cameraPreview, "field 'cameraPreview'", CameraPreview.class);
    target.rlCameraMaking = Utils.findRequiredViewAsType(source, R.id.rlCameraMaking, "field 'rlCameraMaking'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivTakePicture, "field 'ivTakePicture' and method 'onViewClicked'");
    target.ivTakePicture = Utils.castView(view, R.id.ivTakePicture, "field 'ivTakePicture'", ImageView.class);
    viewTakePicture = view;
    // The debouncing listener drops a tap that arrives before the previous click's re-enable is
    // posted, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTakePictureFinish, "field 'ivTakePictureFinish' and method 'onViewClicked'");
    target.ivTakePictureFinish = Utils.castView(view, R.id.ivTakePictureFinish, "field 'ivTakePictureFinish'", ImageView.class);
    viewTakePictureFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDeletePicture, "field 'ivDeletePicture' and method 'onViewClicked'");
    target.ivDeletePicture = Utils.castView(view, R.id.ivDeletePicture, "field 'ivDeletePicture'", ImageView.class);
    viewDeletePicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTranslationAction = Utils.findRequiredViewAsType(source, R.id.rlTranslationAction, "field 'rlTranslationAction'", RelativeLayout.class);
    // The back button is bound for clicks only, so it is found by ID but never cast or stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakePictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind() hit the check above instead of touching views
    // that were already cleared.
    this.target = null;

    target.cameraPreview = null;
    target.rlCameraMaking = null;
    target.ivTakePicture = null;
    target.ivTakePictureFinish = null;
    target.ivDeletePicture = null;
    target.rlTranslationAction = null;

    viewTakePicture.setOnClickListener(null);
    viewTakePicture = null;
    viewTakePictureFinish.setOnClickListener(null);
    viewTakePictureFinish = null;
    viewDeletePicture.setOnClickListener(null);
    viewDeletePicture = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
