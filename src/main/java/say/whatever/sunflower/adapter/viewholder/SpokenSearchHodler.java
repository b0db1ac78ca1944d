/*
 * Holds references to the six views of the shared course row layout, found once in the
 * constructor. Its setData leaves them untouched, so each bound row shows whatever the layout or
 * an earlier bind put in those views.
 */
package say.whatever.sunflower.adapter.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import say.whatever.R;
import say.whatever.sunflower.responsebean.SpokenSearchBean;

public class SpokenSearchHodler extends BaseViewHolder<SpokenSearchBean.DataEntity.CourseListEntity> {


    public ImageView ivSpeakClass;
    public ImageView ivdifficulty;
    public TextView tvClassName;
    public TextView tvCompleteCount;
    public TextView tv_speak_progress;
    public ImageView iv_progress_icon;

    public SpokenSearchHodler(ViewGroup parent) {
        super(parent, R.layout.item_recycle_hot_speek_class);

        ivSpeakClass = $(R.id.iv_speak_class);
        ivdifficulty = $(R.id.iv_difficulty);
        tvClassName = $(R.id.tv_class_name);
        tvCompleteCount = $(R.id.tv_complete_count);
        tv_speak_progress = $(R.id.tv_speak_progress);
        iv_progress_icon = $(R.id.iv_progress_icon);
    }


    @Override
    public void setData(SpokenSearchBean.DataEntity.CourseListEntity data) {

    }
}
