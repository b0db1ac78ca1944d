/*
 * Binds one course row in a teaching detail list, showing a finished mark, a percentage or
 * neither, followed by the course name. The choice follows the same stage ratio the album detail
 * rows use, with status 2 taken as finished outright.
 */
package say.whatever.sunflower.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import say.whatever.R;
import say.whatever.sunflower.responsebean.SpeakAlbumDetailBean;

public class SpeakingTeachDetailViewHolder extends BaseViewHolder<SpeakAlbumDetailBean.DataEntity.CourseListEntity> {
    public ImageView img_finish;
    public TextView t_finish;
    public TextView t_progress;
    public TextView t_title;

    public SpeakingTeachDetailViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_speaking_teach_detail_item);

        img_finish=$(R.id.img_finish);
        t_finish=$(R.id.t_finish);
        t_progress=$(R.id.t_progress);
        t_title=$(R.id.t_title);
    }

    @Override
    public void setData(SpeakAlbumDetailBean.DataEntity.CourseListEntity info) {

        if (info.status == 2){
            img_finish.setVisibility(View.VISIBLE);
            t_progress.setVisibility(View.GONE);
        }else{
            int seq = info.seq;
            int stageTotal = info.stageTotal;
            // The percent is truncated: seq 2 of stageTotal 3 gives 66 and shows "66%". Seq 3 of 3
            // shows the finished image instead of the text, and seq 0 hides both views.
            int i = (int) (1.0 * seq / stageTotal * 100);
            int progress = i > 0 ? seq == stageTotal ? 100 : i : 0;
            if (progress>0){
                if (seq == stageTotal){
                    img_finish.setVisibility(View.VISIBLE);
                    t_progress.setVisibility(View.GONE);
                }else{
                    img_finish.setVisibility(View.GONE);
                    t_progress.setVisibility(View.VISIBLE);
                    t_progress.setText(progress+"%");
                }
            }else{
                img_finish.setVisibility(View.GONE);
                t_progress.setVisibility(View.GONE);
            }
        }

        // An empty name leaves the title text unchanged.
        if (!TextUtils.isEmpty(info.courseName)){
            t_title.setText(info.courseName);
        }
    }
}
