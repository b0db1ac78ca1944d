/*
 * Pages through script lines in a ViewPager, one page per line. Each page shows the English and
 * Chinese text, the line's duration, its index, and record and play controls. As pages are built,
 * their progress bar and play button are stored in lists indexed by page position. setProgress,
 * setPlayVisible and setPlayType use those lists to update a given line's page from outside.
 * Record and play taps go to the OnRecordClickListener, which must be set before any tap.
 */
package say.whatever.sunflower.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.bean.StatementBean;

public class Dubbing2Adapter extends PagerAdapter {
    private List<StatementBean.Info> infoList = new ArrayList<>();
    /**
     * Indexed by page position, with null for pages that were never built; see putAt.
     */
    private List<ProgressBar> progressBars = new ArrayList<>();
    private List<ImageView> playImages = new ArrayList<>();
    AnimationDrawable animationDrawable;

    /**
     * Appends after earlier lines and sends no change notification.
     */
    public void addAllDatas(List<StatementBean.Info> infoList) {
        this.infoList.addAll(infoList);
    }
    OnRecordClickListener onRecordClickListener;
    public void setOnItemOnClickListener(OnRecordClickListener onRecordClickListener) {
        this.onRecordClickListener = onRecordClickListener;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) { // ViewPager加载每个item
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_dubbing2_viewpager, container, false);
        container.addView(itemView); // 将每个item的布局添加到ViewPager中
        // 绑定item中的视图
        bindItemView(infoList.get(position), itemView, position);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) { // 销毁item中的布局视图
        // Only the view leaves the container. Its progress bar and play button stay in the lists
        // until the page is built again and putAt overwrites them.
        container.removeView((View) object);
    }

    private void bindItemView(StatementBean.Info info, View itemView, final int position) {
        // 英文台词
        TextView enText = (TextView) itemView.findViewById(R.id.t_en_text);
        // 中文台词
        TextView zhText = (TextView) itemView.findViewById(R.id.t_zh_text);
        // 第几句台词
        TextView positionText = (TextView) itemView.findViewById(R.id.t_position);
        // 秒
        TextView secondText = (TextView) itemView.findViewById(R.id.t_second);
        // 进度条
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        // 录音
        ImageView recordImage = (ImageView) itemView.findViewById(R.id.img_record);
        // 播放
        ImageView playImage = (ImageView) itemView.findViewById(R.id.img_play_my);

        // 进度条
        progressBar.setMax(100);
        progressBar.setEnabled(false);
        // 初始化录音按钮
        recordImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecordClickListener.record(position);
            }
        });
        // 存放进度条
        putAt(progressBars, position, progressBar);
        // 播放
        playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecordClickListener.play(position);
            }
        });
        // Play starts unclickable; setPlayVisible or setPlayType enables it later.
        playImage.setClickable(false);
        // 存放播放按钮
        putAt(playImages, position, playImage);

        zhText.setText(info.getCn());
        enText.setText(info.getEn());

        // Converts millisecond bounds to seconds with two decimals: start 1000 and end 3500 give
        // 2.50s. The pattern requires no integer digit, so 500 ms shows as .50s.
        secondText.setText(new DecimalFormat("#.00").format((double) (info.getEnd() - info.getStart()) / 1000) + "s");
        // Evaluation runs left to right, so 1 is added to position before concatenation: page 0 of
        // 12 reads 1/12.
        positionText.setText(position + 1 + "/" + infoList.size());

    }

    /**
     * 录音
     */
    public interface OnRecordClickListener {
        void record(int position);
        void play(int position);
    }

    /**
     * Pads with nulls until position is a valid index, then stores the item there. This keeps the
     * list index equal to the page position even when pages are built out of order. For example,
     * with size 1 and position 3, nulls fill indexes 1 to 3 and index 3 is then replaced.
     */
    private static <T> void putAt(List<T> list, int position, T item) {
        while (list.size() <= position) {
            list.add(null);
        }
        list.set(position, item);
    }

    /**
     * Does nothing before any page is built. Otherwise position is the page's position, and an
     * index past the last built page throws.
     */
    public void setProgress(int progress, int position) {
        if (progressBars.size() == 0) {
        } else if (progressBars.get(position) == null) {
        } else {
            progressBars.get(position).setProgress(progress);
        }
    }

    /**
     * 设置播放按钮
     *
     * @param visible  按钮状态
     * @param position 播放第几句,
     */
    public void setPlayVisible(int visible, int position) {
        if (playImages.size() == 0) {
        } else if (playImages.get(position) == null) {
        } else {
            // GONE is mapped to INVISIBLE so the button keeps its layout space; it also becomes
            // unclickable and gets the unselected icon. Any other value is applied as given, with
            // the selected icon and clicks enabled.
            if(visible==View.GONE){
                playImages.get(position).setVisibility(View.INVISIBLE);
                playImages.get(position).setClickable(false);
                playImages.get(position).setImageResource(R.drawable.icon_dubbing_play_unselect);
            }else{
                playImages.get(position).setVisibility(visible);
                playImages.get(position).setClickable(true);
                playImages.get(position).setImageResource(R.drawable.icon_dubbing_play_select);
            }
        }
    }
    /**
     * 播放录音
     */
    public void setPlayType(int position, int type) {
        if (playImages.size() == 0) {
        } else if (playImages.get(position) == null) {
        } else {
            // Type 1 clears the foreground image so the animated background shows, starts the
            // animation and blocks clicks. Any other type restores the icon and stops the stored
            // animation, which is only the most recently started one, whatever the position.
            if (type == 1) {
                playImages.get(position).setImageResource(0);
                playImages.get(position).setBackgroundResource(R.drawable.progress_dub_record_playing);
                animationDrawable = (AnimationDrawable) playImages.get(position).getBackground();
                animationDrawable.start();
                playImages.get(position).setClickable(false);
            } else {
                playImages.get(position).setClickable(true);
                playImages.get(position).setImageResource(R.drawable.icon_dubbing_play_select);
                playImages.get(position).setBackgroundResource(0);
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }

            }
        }
    }
}
