/*
 * Displays one of the user's coupons in the shared item_coupon row. setData picks the badge and
 * background from isUsed, then shows the name, the expiry date, the amount and a description. The
 * money fields are treated as hundredths of a yuan and are divided by 100.0 for display.
 */
package say.whatever.sunflower.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.utils.TimeUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import say.whatever.R;
import say.whatever.sunflower.responsebean.MyCouponBean;

public class CouponViewHolder extends BaseViewHolder<MyCouponBean.DataEntity.CouponListEntity> {

    public LinearLayout linear_root;
    public ImageView    img_tips;
    public TextView     t_title;
    public TextView     t_end_time;
    public TextView     t_describe;
    public TextView     t_money;

    public CouponViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_coupon);

        linear_root = $(R.id.linear_root);
        img_tips = $(R.id.img_tips);
        t_title = $(R.id.t_title);
        t_end_time = $(R.id.t_end_time);
        t_describe = $(R.id.t_describe);
        t_money = $(R.id.t_money);
    }

    @Override
    public void setData(MyCouponBean.DataEntity.CouponListEntity data) {
        // isUsed 0 hides the badge and uses the plain background; any other value shows the badge
        // on the grey background.
        if (data.isUsed == 0) {
            img_tips.setVisibility(View.GONE);
            linear_root.setBackgroundResource(R.drawable.corner_8_989898_empty);
        } else {
            if (data.isUsed == 1) {
                img_tips.setImageResource(R.drawable.icon_have_been_used);
            } else {
                img_tips.setImageResource(R.drawable.icon_have_been_used);
            }

            img_tips.setVisibility(View.VISIBLE);
            linear_root.setBackgroundResource(R.drawable.corner_8_989898_f2f2f2);
        }

        // An empty name leaves the title unchanged, which in a recycled row means the previous
        // coupon's title.
        if (!TextUtils.isEmpty(data.name)) {
            t_title.setText(data.name);
        }

        // expTime is in seconds and is scaled to milliseconds before formatting with format5.
        t_end_time.setText("有效期至:" + TimeUtils.millis2String(data.expTime * 1000L, TimeUtils.format5));

        // Dividing by 100.0 yields a decimal, e.g. 500 shows as "5.0".
        t_money.setText(data.money / 100.0 + "");

        // Equal threshold and amount marks a coupon with no minimum spend; otherwise, e.g.
        // conditionMoney 10000 and money 1000 give "满100.0元减10.0元优惠券".
        if (data.conditionMoney == data.money) {
            t_describe.setText("无门槛优惠券");
        } else {
            t_describe.setText("满" + data.conditionMoney / 100.0 + "元减" + data.money / 100.0 + "元优惠券");
        }
    }
}
