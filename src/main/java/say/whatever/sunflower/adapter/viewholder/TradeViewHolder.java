/*
 * Binds one entry of a trade history list: an icon chosen by the record's kind, its title, a
 * signed amount chosen by its type, and a formatted time.
 */
package say.whatever.sunflower.adapter.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.utils.TimeUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import say.whatever.R;
import say.whatever.sunflower.responsebean.TradeHistoryBean;

public class TradeViewHolder extends BaseViewHolder<TradeHistoryBean.DataEntity.RecordListEntity> {
    public TextView t_trade_title;
    public TextView t_trade_time;
    public TextView t_trade_money;
    public ImageView img_trade_default;

    public TradeViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_trade);

        t_trade_title=$(R.id.t_trade_title);
        t_trade_time=$(R.id.t_trade_time);
        t_trade_money=$(R.id.t_trade_money);
        img_trade_default=$(R.id.img_trade_default);
    }

    @Override
    public void setData(TradeHistoryBean.DataEntity.RecordListEntity info) {
        // Kinds 0, 1, 2, 3 and 5 each select an icon, while kind 4 or any other value leaves the
        // image from the previous bind.
        switch (info.kind){
            case 0:
                img_trade_default.setImageResource(R.mipmap.icon_con_packet_default);
                break;
            case 1:
                img_trade_default.setImageResource(R.mipmap.icon_con_exchange_default);
                break;
            case 2:
                img_trade_default.setImageResource(R.mipmap.icon_con_recharge_default);
                break;
            case  3:
                img_trade_default.setImageResource(R.mipmap.icon_con_class_default);
                break;
            case 5:
                // 提现
                img_trade_default.setImageResource(R.mipmap.icon_con_withdraw_default);
                break;
        }

        t_trade_title.setText(info.title);

        // Money is stored in hundredths: 1234 shows as "+ 12.34" for type 0 and "- 12.34" for type
        // 1, and 1200 shows as "+ 12.0". Any other type leaves the amount text unchanged.
        if (info.type==0){
           t_trade_money.setText("+ "+info.money/100.0);
        }else if (info.type==1){
            t_trade_money.setText("- "+info.money/100.0);

        }

        // Time is in seconds. The 1000L operand makes the product a long, so large second counts
        // do not overflow int.
        t_trade_time.setText(TimeUtils.millis2String(info.time*1000L));
    }
}
