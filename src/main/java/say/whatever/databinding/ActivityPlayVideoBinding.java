/*
 * Connects the activity_play_video layout to a single ResInfo variable whose name string is shown
 * in the title TextView. The constructor maps every view into a typed field once, then marks
 * everything dirty. setResInfo and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later reads and clears those bits under the same lock and writes the text. The
 * static inflate and bind methods are the entry points, and bind refuses any view that lacks the
 * layout's expected tag.
 */
package say.whatever.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import say.whatever.R;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean.ResInfo;

public class ActivityPlayVideoBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings returns. Slots 0 and 1 are absent
     * here; the constructor reads them as the root layout and the title.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final Button activityPlayVideoBtnDubbing;
    @NonNull
    public final ImageView activityPlayVideoIvMovie;
    @NonNull
    public final ImageView activityPlayVideoIvStar1;
    @NonNull
    public final ImageView activityPlayVideoIvStar2;
    @NonNull
    public final ImageView activityPlayVideoIvStar3;
    @NonNull
    public final ImageView activityPlayVideoIvStar4;
    @NonNull
    public final ImageView activityPlayVideoIvStar5;
    @NonNull
    public final ImageView activityPlayVideoIvStore;
    @NonNull
    public final LinearLayout activityPlayVideoLlAlreadyFinishDubbing;
    @NonNull
    public final RecyclerView activityPlayVideoRcvGuessYouLike;
    @NonNull
    public final RecyclerView activityPlayVideoRcyDubbing;
    @NonNull
    public final RecyclerView activityPlayVideoRcyRange;
    @NonNull
    public final TextView activityPlayVideoTvDescriptionLine1;
    @NonNull
    public final TextView activityPlayVideoTvDetail;
    @NonNull
    public final TextView activityPlayVideoTvDubbingCount;
    @NonNull
    public final TextView activityPlayVideoTvGuessYouLike;
    @NonNull
    public final TextView activityPlayVideoTvStrPublisher;
    @NonNull
    public final TextView activityPlayVideoTvTitle;
    @NonNull
    public final TextView loadPercent;
    @NonNull
    public final TextView loadText;
    /**
     * Starts at -1, with every bit set, so a binding counts as pending until its first
     * executeBindings. Bit 0x1 is set by setResInfo and bit 0x2 by invalidateAll. Every read or
     * write happens inside synchronized(this).
     */
    private long mDirtyFlags = -1l;
    /**
     * Written outside the lock and read by executeBindings on its next pass.
     */
    private ResInfo mResInfo;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ProgressBar playVideoProgressBar;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final FrameLayout surfacecontainer;
    @NonNull
    public final RelativeLayout surfacecontainerContainer;
    @NonNull
    public final SurfaceView surfaceview;
    
    static {
        sViewsWithIds.put(R.id.surfacecontainer_container, 2);
        sViewsWithIds.put(R.id.surfacecontainer, 3);
        sViewsWithIds.put(R.id.surfaceview, 4);
        sViewsWithIds.put(R.id.activity_play_video_iv_movie, 5);
        sViewsWithIds.put(R.id.play_video_progress_bar, 6);
        sViewsWithIds.put(R.id.load_text, 7);
        sViewsWithIds.put(R.id.load_percent, 8);
        sViewsWithIds.put(R.id.scroll_view, 9);
        sViewsWithIds.put(R.id.activity_play_video_iv_store, 10);
        sViewsWithIds.put(R.id.activity_play_video_tv_description_line_1, 11);
        sViewsWithIds.put(R.id.activity_play_video_tv_strPublisher, 12);
        sViewsWithIds.put(R.id.activity_play_video_tv_detail, 13);
        sViewsWithIds.put(R.id.activity_play_video_iv_star1, 14);
        sViewsWithIds.put(R.id.activity_play_video_iv_star2, 15);
        sViewsWithIds.put(R.id.activity_play_video_iv_star3, 16);
        sViewsWithIds.put(R.id.activity_play_video_iv_star4, 17);
        sViewsWithIds.put(R.id.activity_play_video_iv_star5, 18);
        sViewsWithIds.put(R.id.activity_play_video_ll_already_finish_dubbing, 19);
        sViewsWithIds.put(R.id.activity_play_video_tv_dubbing_count, 20);
        sViewsWithIds.put(R.id.activity_play_video_rcy_dubbing, 21);
        sViewsWithIds.put(R.id.activity_play_video_rcy_range, 22);
        sViewsWithIds.put(R.id.activity_play_video_tv_guess_you_like, 23);
        sViewsWithIds.put(R.id.activity_play_video_rcv_guess_you_like, 24);
        sViewsWithIds.put(R.id.activity_play_video_btn_dubbing, 25);
    }
    
    /**
     * Each cast must match the view type in the layout at that slot, or construction throws
     * ClassCastException. The bound root and the title have their tags cleared after mapping, and
     * the constructor ends by scheduling a first bind.
     */
    public ActivityPlayVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size of 26 is the highest slot, 25, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.activityPlayVideoBtnDubbing = (Button)bindings[25];
        this.activityPlayVideoIvMovie = (ImageView)bindings[5];
        this.activityPlayVideoIvStar1 = (ImageView)bindings[14];
        this.activityPlayVideoIvStar2 = (ImageView)bindings[15];
        this.activityPlayVideoIvStar3 = (ImageView)bindings[16];
        this.activityPlayVideoIvStar4 = (ImageView)bindings[17];
        this.activityPlayVideoIvStar5 = (ImageView)bindings[18];
        this.activityPlayVideoIvStore = (ImageView)bindings[10];
        this.activityPlayVideoLlAlreadyFinishDubbing = (LinearLayout)bindings[19];
        this.activityPlayVideoRcvGuessYouLike = (RecyclerView)bindings[24];
        this.activityPlayVideoRcyDubbing = (RecyclerView)bindings[21];
        this.activityPlayVideoRcyRange = (RecyclerView)bindings[22];
        this.activityPlayVideoTvDescriptionLine1 = (TextView)bindings[11];
        this.activityPlayVideoTvDetail = (TextView)bindings[13];
        this.activityPlayVideoTvDubbingCount = (TextView)bindings[20];
        this.activityPlayVideoTvGuessYouLike = (TextView)bindings[23];
        this.activityPlayVideoTvStrPublisher = (TextView)bindings[12];
        this.activityPlayVideoTvTitle = (TextView)bindings[1];
        this.activityPlayVideoTvTitle.setTag(null);
        this.loadPercent = (TextView)bindings[8];
        this.loadText = (TextView)bindings[7];
        this.mboundView0 = (RelativeLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.playVideoProgressBar = (ProgressBar)bindings[6];
        this.scrollView = (ScrollView)bindings[9];
        this.surfacecontainer = (FrameLayout)bindings[3];
        this.surfacecontainerContainer = (RelativeLayout)bindings[2];
        this.surfaceview = (SurfaceView)bindings[4];
        setRootTag(root);
        // Schedules a first pass even if setResInfo is never called, so the title is set to null
        // at the start.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2l;
        }
        requestRebind();
    }
    
    /**
     * Returns true while any dirty bit remains, for example -1 just after mapping or 0x2 after
     * invalidateAll, until executeBindings resets the flags to 0.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Only variable id 1 is accepted, which routes to setResInfo. Any other id returns false and
     * changes nothing. A non-ResInfo object passed with id 1 throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case 1 :
                setResInfo((ResInfo) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
    
    /**
     * Stores the reference before setting bit 0x1, so the scheduled pass sees the new value.
     * Passing null is allowed and leads to a null title. notifyPropertyChanged(1) tells registered
     * callbacks before the rebind is requested.
     */
    public void setResInfo(@Nullable ResInfo ResInfo) {
        this.mResInfo = ResInfo;
        synchronized(this) {
                mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public ResInfo getResInfo() {
        return mResInfo;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String resInfoStrNameStr = null;
        ResInfo resInfo = mResInfo;
        if ((dirtyFlags & 0x3l) != 0) {
            // With a null ResInfo the string stays null, and the title is set to null text.
            if (resInfo != null) {
                resInfoStrNameStr = resInfo.getStrNameStr();
            }
        }
        if ((dirtyFlags & 0x3l) != 0) {
            // TextViewBindingAdapter.setText skips the call when the new text equals the current
            // text.
            TextViewBindingAdapter.setText(this.activityPlayVideoTvTitle, resInfoStrNameStr);
        }
    }
    @NonNull
    public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with the given parent and attach flag, then returns the binding that
        // DataBindingUtil builds for the root view.
        return DataBindingUtil.<ActivityPlayVideoBinding>inflate(inflater, R.layout.activity_play_video, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout parameters are not applied, then binds the
        // result.
        return bind(inflater.inflate(R.layout.activity_play_video, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPlayVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPlayVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_play_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPlayVideoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): resInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
