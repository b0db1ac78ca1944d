/*
 * Mirrors the left-side normal row for sentences shown on the right: it binds the English and
 * Chinese text, one of two recording markers and the teacher avatar into the right-hand layout.
 * Taps on the row or either text are forwarded as the adapter position to the NormalRightOnClick
 * given to the constructor, which leaves the adapter to decide how the row is selected.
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

public class ChatAndRecordNorRightViewHolder extends BaseViewHolder<ChatTestBean.DataEntity.SentenceEntity> implements View.OnClickListener {

    public RelativeLayout     relative_root;
    public TextView           t_en_text;
    public TextView           t_zh_text;
    public ImageView          img_head_right;
    public ImageView          img_finish;
    public ImageView          img_no_finish;

    /**
     * Handles all taps from this row and has to be set before any click arrives.
     */
    NormalRightOnClick rightClickListener;

    public ChatAndRecordNorRightViewHolder(ViewGroup parent, NormalRightOnClick rightClickListener) {
        super(parent, R.layout.item_chat_and_record_nomal_right);

        this.rightClickListener = rightClickListener;

        relative_root = $(R.id.relative_root);
        t_en_text = $(R.id.t_en_text);
        t_zh_text = $(R.id.t_zh_text);
        img_head_right = $(R.id.img_head_right);
        img_finish = $(R.id.img_finish);
        img_no_finish = $(R.id.img_no_finish);

        relative_root.setOnClickListener(this);
        t_en_text.setOnClickListener(this);
        t_zh_text.setOnClickListener(this);

    }

    /**
     * Empty or null text clears the view so a reused row shows nothing from its previous sentence.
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

        // The two markers are mutually exclusive: one is VISIBLE and the other GONE, depending on
        // isFinishRecord.
        img_finish.setVisibility(data.isFinishRecord ? View.VISIBLE : View.GONE);
        img_no_finish.setVisibility(data.isFinishRecord ? View.GONE : View.VISIBLE);

        // A failed avatar load falls back to the bundled icon.
        Picasso.with(getContext()).load(data.teacherIcon).error(R.mipmap.icon_ai_design).into(img_head_right);
    }

    /**
     * The root and both texts share one callback; the position can be NO_POSITION (-1) if the row
     * is being removed.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.t_en_text:
            case R.id.relative_root:
            case R.id.t_zh_text:
                rightClickListener.onNormalRightClick(getAdapterPosition());
                break;
        }
    }

    public interface NormalRightOnClick {
        void onNormalRightClick(int pos);
    }
}
