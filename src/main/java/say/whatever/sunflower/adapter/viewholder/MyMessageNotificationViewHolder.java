/*
 * Binds one message notification into a list row: the content becomes the title, the time is shown
 * relative to now, and the type decides whether a hint line appears.
 */
package say.whatever.sunflower.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.utils.TimeUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import say.whatever.R;
import say.whatever.sunflower.responsebean.MessageNotificationBean;

public class MyMessageNotificationViewHolder extends BaseViewHolder<MessageNotificationBean.DataEntity.NotifyListEntity> {

    public CircleImageView civNotificationPicture;
    public ImageView       ivNotificationIndicator;
    public TextView        tvNotificationTitle;
    public TextView        tvNotificationTime;
    public TextView        tvNotificationHint;

    public MyMessageNotificationViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_my_message_notification);

        civNotificationPicture = $(R.id.civNotificationPicture);
        ivNotificationIndicator = $(R.id.ivNotificationIndicator);
        tvNotificationTitle = $(R.id.tvNotificationTitle);
        tvNotificationTime = $(R.id.tvNotificationTime);
        tvNotificationHint = $(R.id.tvNotificationHint);
    }

    @Override
    public void setData(MessageNotificationBean.DataEntity.NotifyListEntity data) {
        // Empty content leaves the title unchanged, so a recycled row can keep an older message's
        // text.
        if (!TextUtils.isEmpty(data.content)) {
            tvNotificationTitle.setText(data.content);
        }

        // The time is in seconds; it is multiplied by 1000L to give milliseconds and turned into a
        // relative span, such as how long ago the notification was sent.
        tvNotificationTime.setText(TimeUtils.getFriendlyTimeSpanByNow(data.time * 1000L));

        // Type 0 hides the hint; any other type shows it.
        if (data.type == 0) {
            tvNotificationHint.setVisibility(View.GONE);
        } else {
            tvNotificationHint.setVisibility(View.VISIBLE);
        }
    }
}
