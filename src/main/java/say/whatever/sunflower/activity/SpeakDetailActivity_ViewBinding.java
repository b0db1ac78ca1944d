/*
 * Connects each @BindView field of SpeakDetailActivity to its view by id, and clears those fields
 * again in unbind. ButterKnife.bind(activity) finds this class by name and calls the one-argument
 * constructor, which searches from the window's decor view. The two-argument form lets a caller
 * pass any root view instead.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import say.whatever.R;

public class SpeakDetailActivity_ViewBinding implements Unbinder {
  private SpeakDetailActivity target;

  @UiThread
  public SpeakDetailActivity_ViewBinding(SpeakDetailActivity target) {
    // The decor view holds the whole content tree, so every id is searched from the window root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeakDetailActivity_ViewBinding(SpeakDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has another type, so
    // the layout must contain all twelve ids with matching view types.
    target.ivSpeakClass = Utils.findRequiredViewAsType(source, R.id.iv_speak_class, "field 'ivSpeakClass'", ImageView.class);
    target.llSpeakClass = Utils.findRequiredViewAsType(source, R.id.ll_speak_class, "field 'llSpeakClass'", FrameLayout.class);
    target.ivProgressIcon = Utils.findRequiredViewAsType(source, R.id.iv_progress_icon, "field 'ivProgressIcon'", ImageView.class);
    target.tvSpeakProgress = Utils.findRequiredViewAsType(source, R.id.tv_speak_progress, "field 'tvSpeakProgress'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    // The field tv_abstract is bound to the view whose id is tv_intruduce; the two names differ.
    target.tv_abstract = Utils.findRequiredViewAsType(source, R.id.tv_intruduce, "field 'tv_abstract'", TextView.class);
    target.rvChuangguan = Utils.findRequiredViewAsType(source, R.id.rv_chuangguan, "field 'rvChuangguan'", RecyclerView.class);
    target.btn_start_stage = Utils.findRequiredViewAsType(source, R.id.btn_start_stage, "field 'btn_start_stage'", Button.class);
    target.iv_difficulty = Utils.findRequiredViewAsType(source, R.id.iv_difficulty, "field 'iv_difficulty'", ImageView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
    target.linear_root = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'linear_root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeakDetailActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity must not use the bound fields, since each one is null.
    target.ivSpeakClass = null;
    target.llSpeakClass = null;
    target.ivProgressIcon = null;
    target.tvSpeakProgress = null;
    target.llProgress = null;
    target.tvClassName = null;
    target.tv_abstract = null;
    target.rvChuangguan = null;
    target.btn_start_stage = null;
    target.iv_difficulty = null;
    target.title_bar = null;
    target.linear_root = null;
  }
}
