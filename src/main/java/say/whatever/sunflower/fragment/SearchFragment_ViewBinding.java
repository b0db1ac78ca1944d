/*
 * Wires a SearchFragment's views. The constructor finds the search field, the result text and the
 * result list by id and stores them in the fragment's fields. It also sends clicks on the cancel
 * and delete views to the fragment's onViewClicked through ButterKnife's debouncing listener.
 * unbind undoes all of this and may run only once.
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

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Kept only so that unbind can detach the click listener, because the fragment has no field for
   * this view.
   */
  private View viewCancel;

  private View viewDelete;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.activity_class_tv_search, "field 'mEtSearch'", EditText.class);
    target.mTvSearchResult = Utils.findRequiredViewAsType(source, R.id.activity_search_tv_search_result, "field 'mTvSearchResult'", TextView.class);
    target.mRcy = Utils.findRequiredViewAsType(source, R.id.activity_search_bar_result, "field 'mRcy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_class_tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_class_iv_delete, "method 'onViewClicked'");
    viewDelete = view;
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
    SearchFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing things
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mTvSearchResult = null;
    target.mRcy = null;

    // Removing the listeners drops the anonymous classes' captured reference to the fragment.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
