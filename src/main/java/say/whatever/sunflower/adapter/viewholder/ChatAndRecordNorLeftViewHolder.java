/*
 * Renders one chat sentence on the left side in its normal, unselected state: English and Chinese
 * text, a finished or not-finished recording marker, and the teacher avatar. Taps on the row or on
 * either text reach the listener passed to the constructor as the adapter position. The adapter
 * therefore decides what a tap does, such as selecting the sentence.
 */
package say.whatever.sunflower.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

import say.whatever.R;
import say.whatever.sunflower.responsebean.ChatTestBean;

public class ChatAndRecordNorLeftViewHolder extends BaseViewHolder<ChatTestBean.DataEntity.SentenceEntity>implements View.OnClickListener {

    public RelativeLayout    relative_root;
    public TextView          t_en_text;
    public TextView          t_zh_text;
    public ImageView         img_head_left;
    public ImageView         img_finish;
    public ImageView         img_no_finish;

    /**
     * Receives every tap from this row, so it has to be non-null before the first click arrives.
     */
    NormalLeftOnClick leftClickListener;

    public ChatAndRecordNorLeftViewHolder(ViewGroup parent, NormalLeftOnClick leftClickListener) {
        super(parent, R.layout.item_chat_and_record_nomal_left);

        this.leftClickListener = leftClickListener;

        relative_root = $(R.id.relative_root);
        t_en_text = $(R.id.t_en_text);
        t_zh_text = $(R.id.t_zh_text);
        img_head_left = $(R.id.img_head_left);
        img_finish = $(R.id.img_finish);
        img_no_finish = $(R.id.img_no_finish);

        relative_root.setOnClickListener(this);
        t_en_text.setOnClickListener(this);
        t_zh_text.setOnClickListener(this);
    }

    /**
     * Empty or null text is cleared explicitly so a recycled row never keeps the previous
     * sentence's text.
     */
    @Override
    public void setData(ChatTestBean.DataEntity.SentenceEntity data) {
        if (!TextUtils.isEmpty(data.en)) {
            t_en_text.setText(data.en);
        } else {
            t_en_text.setText("");
        }

        if (!TextUtils.isEmpty(data.zh)) {
            t_zh_text.setText(data.zh);
        } else {
            t_zh_text.setText("");
        }

        // Exactly one of the two markers is visible, chosen by isFinishRecord.
        img_finish.setVisibility(data.isFinishRecord ? View.VISIBLE : View.GONE);
        img_no_finish.setVisibility(data.isFinishRecord ? View.GONE : View.VISIBLE);

        // If the avatar fails to load, Picasso shows the bundled icon instead.
        Picasso.with(getContext()).load(data.teacherIcon).error(R.mipmap.icon_ai_design).into(img_head_left);
    }

    /**
     * All three registered views report the same position; getAdapterPosition can return
     * RecyclerView.NO_POSITION (-1) while the item is being removed.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.t_en_text:
            case R.id.relative_root:
            case R.id.t_zh_text:
                leftClickListener.onNormalLeftClick(getAdapterPosition());
                break;
        }
    }

    public interface NormalLeftOnClick {
        void onNormalLeftClick(int pos);
    }
}
