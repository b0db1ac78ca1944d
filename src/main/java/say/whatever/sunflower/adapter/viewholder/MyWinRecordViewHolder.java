/*
 * Inflates the win-record row for MyWinRecordBean items; this holder looks up no views and adds no
 * binding code of its own.
 */
package say.whatever.sunflower.adapter.viewholder;

import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import say.whatever.R;
import say.whatever.sunflower.responsebean.MyWinRecordBean;

public class MyWinRecordViewHolder extends BaseViewHolder<MyWinRecordBean> {

    public MyWinRecordViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_my_win_record);
    }
}
