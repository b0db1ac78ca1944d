/*
 * Binds one AI-usage credit record into a list row: setData turns the numeric add type into a
 * label and icon, then shows the number of uses added and when they were added.
 */
package say.whatever.sunflower.adapter.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.utils.TimeUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import say.whatever.R;
import say.whatever.sunflower.responsebean.AIAddInfoListBean;

public class AIDetailViewHolder extends BaseViewHolder<AIAddInfoListBean.DataEntity.AddInfoListEntity> {
    public ImageView    img_icon;
    public TextView     t_type;
    public TextView     t_time;
    public TextView     t_num;

    public AIDetailViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_ai_detail);

        img_icon = $(R.id.img_icon);
        t_type = $(R.id.t_type);
        t_time = $(R.id.t_time);
        t_num = $(R.id.t_num);
    }

    /**
     * Types 0, 1 and 2 each choose a label and icon; any other value leaves both views unchanged,
     * so a recycled row keeps the previous row's label and icon.
     */
    @Override
    public void setData(AIAddInfoListBean.DataEntity.AddInfoListEntity data) {
        if (data.addType == 0) {
            t_type.setText("新用户赠送");
            img_icon.setImageResource(R.drawable.icon_ai_record_jiang);
        } else if (data.addType == 1) {
            t_type.setText("购买");
            img_icon.setImageResource(R.drawable.icon_ai_record_buy);
        } else if (data.addType == 2) {
            t_type.setText("微信好友帮抽奖");
            img_icon.setImageResource(R.drawable.icon_ai_record_gift);
        }

        t_num.setText("+" + data.addCnt + "次");
        // The timestamp is in seconds; multiplying by 1000L converts it to milliseconds in long
        // arithmetic, e.g. 90 becomes 90000.
        t_time.setText(TimeUtils.millis2String(data.timestamp * 1000L, TimeUtils.format1));
    }
}
