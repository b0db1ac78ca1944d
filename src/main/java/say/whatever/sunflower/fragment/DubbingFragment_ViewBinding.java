/*
 * Binds the views of a dubbing screen layout to fields of a DubbingFragment and wires seven of
 * them to the fragment's single click handler. The constructor looks up each view in the given
 * root by resource id and stores it on the target. For each clickable view it also keeps a private
 * reference, so unbind can later detach that view's listener. unbind may run only once: it clears
 * every field it set on the target and removes all seven click listeners.
 */
package say.whatever.sunflower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.shizhefei.lbanners.LMBanners;
import com.youth.banner.Banner;

import say.whatever.R;

public class DubbingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, and that null is what marks the
   * binding as already cleared.
   */
  private DubbingFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the six View fields below serve the
   * same purpose.
   */
  private View typeView;

  private View movieView;

  private View cartoonView;

  private View kSongView;

  private View speechView;

  private View scientistView;

  private View shareView;

  @UiThread
  public DubbingFragment_ViewBinding(final DubbingFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field if the id is
    // absent from source or the view is not of the requested class, so a layout missing any of
    // these ids fails at bind time.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.activity_main_banner, "field 'mBanner'", Banner.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.activity_main_rv, "field 'mRv'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_main_rv_hot, "field 'mRecyclerView'", RecyclerView.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.activity_main_scr, "field 'mScroll'", ScrollView.class);
    // One PullToRefreshLayout instance is stored in both refreshLayout and ptl, so both fields
    // reach the same view; unbind clears both.
    target.refreshLayout = target.ptl = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'ptl'", PullToRefreshLayout.class);
    // Looked up as a plain View first because it is used twice: cast for the field, then given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.activity_main_tv_type, "field 'mTvType' and method 'onViewClicked'");
    target.mTvType = Utils.castView(view, R.id.activity_main_tv_type, "field 'mTvType'", TextView.class);
    typeView = view;
    // Every listener here calls the same onViewClicked and passes the clicked view, so the
    // fragment must tell the tabs apart by that view. DebouncingOnClickListener drops clicks that
    // follow too quickly after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_tv_movie, "field 'mTvMovie' and method 'onViewClicked'");
    target.mTvMovie = Utils.castView(view, R.id.activity_main_tv_movie, "field 'mTvMovie'", TextView.class);
    movieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_tv_cartoon, "field 'mTvCartoon' and method 'onViewClicked'");
    target.mTvCartoon = Utils.castView(view, R.id.activity_main_tv_cartoon, "field 'mTvCartoon'", TextView.class);
    cartoonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_tv_k_song, "field 'mTvKSong' and method 'onViewClicked'");
    target.mTvKSong = Utils.castView(view, R.id.activity_main_tv_k_song, "field 'mTvKSong'", TextView.class);
    kSongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_speech, "field 'mTvSpeech' and method 'onViewClicked'");
    target.mTvSpeech = Utils.castView(view, R.id.activity_main_speech, "field 'mTvSpeech'", TextView.class);
    speechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_tv_scientist, "field 'mTvScientist' and method 'onViewClicked'");
    target.mTvScientist = Utils.castView(view, R.id.activity_main_tv_scientist, "field 'mTvScientist'", TextView.class);
    scientistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHorizonScroll = Utils.findRequiredViewAsType(source, R.id.activity_main_tabs, "field 'mHorizonScroll'", HorizontalScrollView.class);
    target.lmbanner = Utils.findRequiredViewAsType(source, R.id.lmbanner, "field 'lmbanner'", LMBanners.class);
    target.card_banner = Utils.findRequiredViewAsType(source, R.id.card_banner, "field 'card_banner'", CardView.class);
    // Bound only for its click handler: no field on the target receives this view, so shareView is
    // the only reference kept.
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DubbingFragment target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mRv = null;
    target.mRecyclerView = null;
    target.mScroll = null;
    target.ptl = null;
    target.refreshLayout = null;
    target.mTvType = null;
    target.mTvMovie = null;
    target.mTvCartoon = null;
    target.mTvKSong = null;
    target.mTvSpeech = null;
    target.mTvScientist = null;
    target.mHorizonScroll = null;
    target.lmbanner = null;
    target.card_banner = null;

    // Listeners are removed as well as the references dropped, because each anonymous listener
    // captures the fragment and would otherwise keep it reachable from the views.
    typeView.setOnClickListener(null);
    typeView = null;
    movieView.setOnClickListener(null);
    movieView = null;
    cartoonView.setOnClickListener(null);
    cartoonView = null;
    kSongView.setOnClickListener(null);
    kSongView = null;
    speechView.setOnClickListener(null);
    speechView = null;
    scientistView.setOnClickListener(null);
    scientistView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
