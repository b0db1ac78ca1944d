/*
 * Connects SpokenSearchFragment's annotated fields and click handler to the views of its layout.
 * The constructor looks up three views into the fragment's fields and routes clicks on the cancel
 * and delete views to onViewClicked through debouncing listeners. unbind undoes all of this and
 * may run only once.
 */
package say.whatever.sunflower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import say.whatever.R;

public class SpokenSearchFragment_ViewBinding implements Unbinder {
  private SpokenSearchFragment target;

  private View cancelView;

  private View deleteView;

  @UiThread
  public SpokenSearchFragment_ViewBinding(final SpokenSearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // string names the field in that error.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.activity_class_tv_search, "field 'mEtSearch'", EditText.class);
    target.mTvSearchResult = Utils.findRequiredViewAsType(source, R.id.activity_search_tv_search_result, "field 'mTvSearchResult'", TextView.class);
    target.mRcy = Utils.findRequiredViewAsType(source, R.id.activity_search_bar_result, "field 'mRcy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_class_tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_class_iv_delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpokenSearchFragment target = this.target;
    // A second call to unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mTvSearchResult = null;
    target.mRcy = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
