/*
 * Connects the feedback activity's four view fields to its layout and routes edits of the detail
 * editor to editTextDetailChange. The constructor keeps the editor view and the TextWatcher it
 * adds so unbind can remove exactly that watcher. unbind clears the fields and detaches the
 * watcher, and throws on a second call.
 */
package say.whatever.sunflower.activity.dncs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import say.whatever.R;

public class FankuiDncsActivity_ViewBinding implements Unbinder {
  private FankuiDncsActivity target;

  private View viewEditorDetail;

  /**
   * Kept so unbind removes this exact watcher instance from the editor.
   */
  private TextWatcher editorDetailTextWatcher;

  @UiThread
  public FankuiDncsActivity_ViewBinding(FankuiDncsActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FankuiDncsActivity_ViewBinding(final FankuiDncsActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    view = Utils.findRequiredView(source, R.id.id_editor_detail, "field 'idEditorDetail' and method 'editTextDetailChange'");
    target.idEditorDetail = Utils.castView(view, R.id.id_editor_detail, "field 'idEditorDetail'", EditText.class);
    viewEditorDetail = view;
    // Only afterTextChanged forwards to the activity, which matches the AFTER_TEXT_CHANGED
    // callback. The Editable passed in holds the editor's full current text, not just the change.
    editorDetailTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.editTextDetailChange(editable);
      }
    };
    ((TextView) view).addTextChangedListener(editorDetailTextWatcher);
    target.idEditorDetailFontCount = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'idEditorDetailFontCount'", TextView.class);
    target.btnFeedback = Utils.findRequiredViewAsType(source, R.id.btn_feedback, "field 'btnFeedback'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FankuiDncsActivity target = this.target;
    // Nulling target first makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.idEditorDetail = null;
    target.idEditorDetailFontCount = null;
    target.btnFeedback = null;

    ((TextView) viewEditorDetail).removeTextChangedListener(editorDetailTextWatcher);
    // The watcher is detached just above, before its reference is dropped. Otherwise later edits
    // would still call editTextDetailChange on an activity whose fields are null.
    editorDetailTextWatcher = null;
    viewEditorDetail = null;
  }
}
