/*
 * Shows one bank's name in a list row, inflating item_bank_list and binding its only text view.
 */
package say.whatever.sunflower.adapter.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import say.whatever.R;
import say.whatever.sunflower.responsebean.BankBean;

public class BankListViewHolder extends BaseViewHolder<BankBean.DataEntity.BankListEntity> {

    public TextView t_bank_name;

    public BankListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_bank_list);

        t_bank_name = $(R.id.t_bank_name);
    }

    /**
     * An empty or null bank name skips setText, so a recycled row keeps the name it showed before.
     */
    @Override
    public void setData(BankBean.DataEntity.BankListEntity data) {
        if (!TextUtils.isEmpty(data.bankName)) {
            t_bank_name.setText(data.bankName);
        }

    }

}
