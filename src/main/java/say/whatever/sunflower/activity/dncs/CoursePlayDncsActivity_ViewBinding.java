/*
 * Connects the course-play activity's view fields to views in its layout, and later releases them.
 * The constructor looks up each view by resource id and stores it in the matching activity field.
 * For three views it also sends taps to the activity's click method. It keeps its own reference to
 * each of those three views so unbind can still remove their listeners. unbind must run once, on a
 * binding built after the activity's content view exists. It nulls every field it filled, detaches
 * the listeners and throws if it is called again.
 */
package say.whatever.sunflower.activity.dncs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import say.whatever.R;

public class CoursePlayDncsActivity_ViewBinding implements Unbinder {
  private CoursePlayDncsActivity target;

  /**
   * Holds the same view as target.llDetail, so the listener can be removed in unbind after the
   * target fields have been nulled; viewIvPlay and viewIvPause serve the same role.
   */
  private View viewLlDetail;

  private View viewIvPlay;

  private View viewIvPause;

  @UiThread
  public CoursePlayDncsActivity_ViewBinding(CoursePlayDncsActivity target) {
    // Searches the window's decor view, so the activity must have set its content view before this
    // runs, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePlayDncsActivity_ViewBinding(final CoursePlayDncsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not a
    // TextView; the quoted field name only appears in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvChapterCnt = Utils.findRequiredViewAsType(source, R.id.tv_chapter_cnt, "field 'tvChapterCnt'", TextView.class);
    // The view is looked up raw first, because the same View object is needed both for the cast
    // into the field and for the click listener kept below.
    view = Utils.findRequiredView(source, R.id.ll_detail, "field 'llDetail' and method 'click'");
    target.llDetail = Utils.castView(view, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    viewLlDetail = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so rapid repeated taps reach click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // llDetail, ivPlay and ivPause all call the same click method, which must tell them apart
        // from the view it is given.
        target.click(clicked);
      }
    });
    target.mRcy = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRcy'", RecyclerView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.play_video_progress_bar, "field 'pb'", ProgressBar.class);
    target.mIvMovie = Utils.findRequiredViewAsType(source, R.id.activity_play_video_iv_movie, "field 'mIvMovie'", ImageView.class);
    target.loadRateView = Utils.findRequiredViewAsType(source, R.id.load_text, "field 'loadRateView'", TextView.class);
    target.downloadRateView = Utils.findRequiredViewAsType(source, R.id.load_percent, "field 'downloadRateView'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.surfacecontainer_container, "field 'mContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'click'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    viewIvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause, "field 'ivPause' and method 'click'");
    target.ivPause = Utils.castView(view, R.id.iv_pause, "field 'ivPause'", ImageView.class);
    viewIvPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.llMp3 = Utils.findRequiredViewAsType(source, R.id.ll_mp3, "field 'llMp3'", FrameLayout.class);
    target.surfaceview = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceview'", SurfaceView.class);
    target.surfacecontainer = Utils.findRequiredViewAsType(source, R.id.surfacecontainer, "field 'surfacecontainer'", FrameLayout.class);
    target.fl_media_view = Utils.findRequiredViewAsType(source, R.id.fl_media_view, "field 'fl_media_view'", FrameLayout.class);
    target.niceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'niceVideoPlayer'", NiceVideoPlayer.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.iv_mp3 = Utils.findRequiredViewAsType(source, R.id.iv_mp3, "field 'iv_mp3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied and cleared before any work, so a second call finds null and throws instead
    // of nulling fields twice.
    CoursePlayDncsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvChapterCnt = null;
    target.llDetail = null;
    target.mRcy = null;
    target.pb = null;
    target.mIvMovie = null;
    target.loadRateView = null;
    target.downloadRateView = null;
    target.mContainer = null;
    target.ivPlay = null;
    target.ivPause = null;
    target.seekbar = null;
    target.llMp3 = null;
    target.surfaceview = null;
    target.surfacecontainer = null;
    target.fl_media_view = null;
    target.niceVideoPlayer = null;
    target.tv_progress = null;
    target.tv_duration = null;
    target.iv_mp3 = null;

    // Listeners are detached through the saved views, because target.llDetail and the others were
    // already set to null above.
    viewLlDetail.setOnClickListener(null);
    viewLlDetail = null;
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    viewIvPause.setOnClickListener(null);
    viewIvPause = null;
  }
}
