/*
 * Displays a coupon offered for exchange, reusing the item_coupon layout and the same binding
 * steps as the user's own coupons. The entries come from CouponBean instead. setData chooses the
 * badge and background from isUsed and shows the name, the expiry date, the amount and the spend
 * threshold, dividing the money fields by the integer 100.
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
import say.whatever.sunflower.responsebean.CouponBean;

public class ExchangeCouponViewHolder extends BaseViewHolder<CouponBean.DataEntity.CouponInfoListEntity> {

    public LinearLayout linear_root;
    public ImageView    img_tips;
    public TextView     t_title;
    public TextView     t_end_time;
    public TextView     t_describe;
    public TextView     t_money;

    public ExchangeCouponViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_coupon);

        linear_root = $(R.id.linear_root);
        img_tips = $(R.id.img_tips);
        t_title = $(R.id.t_title);
        t_end_time = $(R.id.t_end_time);
        t_describe = $(R.id.t_describe);
        t_money = $(R.id.t_money);
    }

    @Override
    public void setData(CouponBean.DataEntity.CouponInfoListEntity data) {
        // A value of 0 hides the badge with the plain background; every other value shows the
        // badge on the grey background.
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

        // An empty name skips setText, so a recycled row keeps its old title.
        if (!TextUtils.isEmpty(data.name)) {
            t_title.setText(data.name);
        }

        // The expiry is given in seconds and is converted to milliseconds with long arithmetic
        // before formatting.
        t_end_time.setText("有效期至:" + TimeUtils.millis2String(data.expTime * 1000L, TimeUtils.format5));

        // The divisor is the integer 100, so with integer fields 2000 shows as "20" with no
        // decimal part.
        t_money.setText(data.money / 100 + "");

        // A threshold equal to the amount is labelled as having no minimum spend; otherwise, e.g.
        // 10000 and 2000 give "满100元减20元优惠券".
        if (data.conditionMoney == data.money) {
            t_describe.setText("无门槛优惠券");
        } else {
            t_describe.setText("满" + data.conditionMoney / 100 + "元减" + data.money / 100 + "元优惠券");
        }
    }
}
