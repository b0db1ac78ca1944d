/*
 * Shows the user's collections as two fragment pages, dubbing and courses, switched by two header
 * tabs or by swiping, with the current tab highlighted. The app bar reports each collapse offset
 * to onOffsetChanged, which shrinks the title and animates it sideways and upward. scrollOffset
 * carries the previous offset between calls, so each animation starts from where the last one
 * ended. A reflection call darkens the status bar text on MIUI. The nested adapter renders
 * collected resource rows and passes click positions to optional listeners.
 */
package say.whatever.sunflower.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.base.BaseActivity;
import say.whatever.sunflower.fragment.CollectCourseFragment;
import say.whatever.sunflower.fragment.CollectDubbingFragment;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.utils.DisplayUtil;
import say.whatever.sunflower.utils.TimeUtils;

public class MyCollectActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener
{

    @BindView(R.id.abl_bar)
    AppBarLayout ablBar;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.store_dubbing)
    TextView mDubbing;
    @BindView(R.id.store_class)
    TextView mClass;
    @BindView(R.id.class_detail_viewpager)
    ViewPager mViewpager;
    
    /**
     * Absolute app bar offset in pixels from the previous onOffsetChanged call; it starts at 0,
     * which is the expanded position.
     */
    private int scrollOffset;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        ButterKnife.bind(this);
        text.setText("我的收藏");
        ablBar.addOnOffsetChangedListener(this);
        
        
        // viewpager
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CollectDubbingFragment.newInstance());
        fragments.add(CollectCourseFragment.newInstance());
        // List order fixes what the indices mean: 0 is dubbing and 1 is courses, matching the tab
        // clicks and the highlight switch.
        mViewpager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                // The highlight changes while a page is being dragged, not in onPageSelected.
                // Position is the leftmost visible page, so dragging from courses back toward
                // dubbing moves the highlight to dubbing as soon as that page comes into view.
                switch (position)
                {
                    case 0:
                        mDubbing.setBackgroundResource(R.drawable.coner_10_fff6df_left);
                        // A resource id of 0 removes the background from the other tab.
                        mClass.setBackgroundResource(0);
                        break;
                    case 1:
                        mDubbing.setBackgroundResource(0);
                        mClass.setBackgroundResource(R.drawable.coner_10_fff6df_right);
                        break;
                    default:
                        break;
                }
            }
    
            @Override
            public void onPageSelected(int position)
            {
                
            }
    
            @Override
            public void onPageScrollStateChanged(int state)
            {
                
            }
        });
        
        // dark status bar text on MIUI
        setMiuiStatusBarDarkMode(this,true);
    }

    /**
     * Reaches the window flag only through reflection; where the class, field or method is
     * missing, the exception is printed and false is returned. The flag is passed as the mask with
     * either itself or 0 as the value, so the same call sets or clears dark mode.
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        boolean result = true;
        Class clazz = activity.getWindow().getClass();
        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
    {
        // A 48dp collapse drives the whole animation; at density 3 that is 144px.
        double animateRange = (double) DisplayUtil.dip2px(this, 48);

        // The size falls linearly from 34sp at offset 0 to 19sp at -animateRange. With 144px,
        // offset -72 gives 15*72/144+19 = 26.5sp.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (15 * (verticalOffset + animateRange) / animateRange + 19));

        // Animates from the position for the previous offset to the one for the current offset,
        // reaching 140dp right at full collapse. With a range of 144px and 140dp at 420px, moving
        // from -72 to -144 animates from 210px to 420px.
        ObjectAnimator.ofFloat(text, "translationX",
                (int)(scrollOffset / animateRange * DisplayUtil.dip2px(this, 140)),
                (int)(scrollOffset / animateRange * DisplayUtil.dip2px(this, 140) -
                        (scrollOffset + verticalOffset) *
                                DisplayUtil.dip2px(this, 140) / animateRange)
        ).start();

        // Moves the title upward, starting at 22dp scaled by the previous offset. With 22dp at
        // 66px, a previous offset of 72 and a current offset of -144, it animates from -33px to
        // (int)-(0.5*33) = -16px.
        ObjectAnimator.ofFloat(text, "translationY",
                (int) -(DisplayUtil.dip2px(this, 22) * scrollOffset / animateRange),
                (int) ( - scrollOffset / animateRange * (DisplayUtil.dip2px(this, 22) - DisplayUtil.dip2px(this, 22) * Math.abs(scrollOffset + verticalOffset) / animateRange))).start();

        // Must come after both animations, because they read the previous value.
        scrollOffset = Math.abs(verticalOffset);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCollectActivity.class);
        context.startActivity(intent);
    }
    
    
    
    
    
    

    /**
     * Tab clicks only change the page; the highlight then follows through onPageScrolled.
     */
    @OnClick({R.id.store_dubbing, R.id.store_class})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.store_dubbing:
                mViewpager.setCurrentItem(0);
                break;
            case R.id.store_class:
                mViewpager.setCurrentItem(1);
                break;
        }
    }
    
    /**
     * Serves fragments by index from the given list. FragmentPagerAdapter keeps created fragments
     * in the manager and asks getItem only for positions it has not created yet.
     */
    class TabPagerAdapter extends FragmentPagerAdapter
    {
        List<Fragment> fragments;
    
        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments)
        {
            super(fm);
            this.fragments = fragments;
        }
    
        @Override
        public Fragment getItem(int i)
        {
            return fragments.get(i);
        }
    
        @Override
        public int getCount()
        {
            return fragments.size();
        }
    }

    /**
     * The exit image closes the screen.
     */
    @OnClick(R.id.img_exit)
    public void onViewClicked()
    {
        finish();
    }


    /**
     * Every row uses VedioViewHolder and viewType is ignored, so the cast in onBindViewHolder
     * always holds.
     */
    static class MyCollectVoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private Context context;
        private List<GetResourceDetailResponseBean.ResInfo> resInfos;
    
        private OnItemClickListener itemClickListener;
        private OnLongCilckListener longClickListener;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            bindItem(((VedioViewHolder) holder), position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return inflateViewHolder(parent, viewType);
        }

        public VedioViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false gives the row RecyclerView layout params
            // without adding it to the parent here.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_collect, parent, false);
            return new VedioViewHolder(itemView);
        }

        public void bindItem(VedioViewHolder holder, final int position) {
            String strName = resInfos.get(position).getStrName();
            holder.mTvTime.setText(TimeUtils.getTimeInteval(resInfos.get(position).getUpdateDatetime(), resInfos.get(position).getCreateDatetime()));
            // Names longer than 10 characters are cut to their first 5 plus "...": a 12-character
            // name shows 5 characters and the ellipsis, while 10 or fewer show in full.
            holder.mTvTitle.setText(strName.length() > 10 ? (strName.substring(0, 5) + "...") : strName);
            holder.mTvMainPerson.setText(resInfos.get(position).getStrDescription());
            String strImage = resInfos.get(position).getStrImage_332_208();
            // A whitespace-only image string becomes null before loading; the image is resized to
            // 116x104dp and center-cropped to fill the view.
            Picasso.with(context).load(strImage != null && strImage.trim().isEmpty() ? null : strImage).resize(DisplayUtil.dip2px(context, 116), DisplayUtil.dip2px(context, 104)).centerCrop().into(holder.mIv);

            // Position is captured at bind time, so the listener reports the index the row had
            // when it was last bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (longClickListener != null) {
                        longClickListener.longClick(position);
                    }
                    // Returning false leaves the long press unconsumed, so releasing the finger
                    // can also run the click listener.
                    return false;
                }
            });
        }

        @Override
        public int getItemCount()
        {
            // A null list counts as empty instead of throwing.
            return resInfos == null ? 0 : resInfos.size();
        }

        public class VedioViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.item_my_collect_iv)
            ImageView mIv;
            @BindView(R.id.item_my_collect_tv_title)
            TextView mTvTitle;
            @BindView(R.id.item_my_collect_tv_main_person)
            TextView mTvMainPerson;
            @BindView(R.id.item_my_collect_tv_time)
            TextView mTvTime;

            public VedioViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        public interface OnLongCilckListener {
            void longClick(int position);
        }
    }

}
