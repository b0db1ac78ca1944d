/*
 * Renders the selected chat sentence, which is the row where the user listens, records and sees an
 * evaluation. The constructor fixes which side's avatar block shows and routes five buttons to a
 * BottomItemClick callback. setData fills the text, a 0–100 style score with a matching icon and
 * color, and switches between the English line and the evaluation text by isEvaluating. The user's
 * own avatar comes from a stored preference, and the teacher avatar comes from the sentence.
 */
package say.whatever.sunflower.adapter.viewholder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

import say.whatever.R;
import say.whatever.sunflower.responsebean.ChatTestBean;
import say.whatever.sunflower.utils.SpUtil;

public class ChatAndRecordSelectViewHolder extends BaseViewHolder<ChatTestBean.DataEntity.SentenceEntity> implements View.OnClickListener {

    public RelativeLayout   relative_root;
    public RelativeLayout   relative_head_left;
    public RelativeLayout   relative_head_right;
    public TextView         t_zh_text;
    public TextView         t_en_text;
    public TextView         t_eva_text;
    public TextView         t_score;
    public TextView         t_doEvaluating;
    public TextView         t_next_hint;
    public LinearLayout     linear_doEvaluating;
    public TextView         t_hint;
    public ImageView        img_replay;
    public ImageView        img_stop;
    public ImageView        img_stop_record;
    public ImageView        img_play_my;
    public ImageView        img_head_left;
    public ImageView        img_head_left_finish;
    public ImageView        img_head_right;
    public ImageView        img_head_right_finish;
    public ImageView        img_can_play;
    public ImageView        img_rotate;
    public ImageView        img_anim;
    public ProgressBar      progress_bar;

    /**
     * Receives the five button taps; it has to be non-null before any click.
     */
    BottomItemClick  bottomItemClickListener;

    /**
     * isleft is applied only here and never again in setData, so the adapter needs separate
     * holders for left and right selected rows.
     */
    public ChatAndRecordSelectViewHolder(ViewGroup parent, BottomItemClick bottomItemClickListener, boolean isleft) {
        super(parent, R.layout.item_chat_and_record_selected);

        this.bottomItemClickListener = bottomItemClickListener;

        relative_root = $(R.id.relative_root);
        relative_head_left = $(R.id.relative_head_left);
        relative_head_right = $(R.id.relative_head_right);
        t_zh_text = $(R.id.t_zh_text);
        t_en_text = $(R.id.t_en_text);
        t_eva_text = $(R.id.t_eva_text);
        t_score = $(R.id.t_score);
        t_doEvaluating = $(R.id.t_doEvaluating);
        t_next_hint = $(R.id.t_next_hint);
        linear_doEvaluating = $(R.id.linear_doEvaluating);
        t_hint = $(R.id.t_hint);
        img_replay = $(R.id.img_replay);
        img_stop = $(R.id.img_stop);
        img_stop_record = $(R.id.img_stop_record);
        img_play_my = $(R.id.img_play_my);
        img_head_left = $(R.id.img_head_left);
        img_head_left_finish = $(R.id.img_head_left_finish);
        img_head_right = $(R.id.img_head_right);
        img_head_right_finish = $(R.id.img_head_right_finish);
        img_can_play = $(R.id.img_can_play);
        img_rotate = $(R.id.img_rotate);
        img_anim = $(R.id.img_anim);
        progress_bar = $(R.id.progress_bar);

        t_doEvaluating.setOnClickListener(this);
        img_replay.setOnClickListener(this);
        img_stop.setOnClickListener(this);
        img_stop_record.setOnClickListener(this);
        img_play_my.setOnClickListener(this);

        relative_head_left.setVisibility(isleft ? View.VISIBLE : View.GONE);
        relative_head_right.setVisibility(isleft ? View.GONE : View.VISIBLE);
    }

    /**
     * Text views are cleared when empty so recycled rows do not keep stale sentences.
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

        // LinkMovementMethod lets clickable spans in the evaluation text react to taps, and the
        // transparent highlight stops the tapped span from being tinted. When evaSpannable is
        // empty, t_eva_text keeps its previous content.
        if (!TextUtils.isEmpty(data.evaSpannable)) {
            t_eva_text.setText(data.evaSpannable);

            t_eva_text.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
            t_eva_text.setMovementMethod(LinkMovementMethod.getInstance());
        }

        t_score.setText(String.valueOf(data.score));

        // Scores below 60 get the bad icon and first color, 60 to 79 the good icon and second
        // color, and 80 or more the great ones; e.g. 75 fails the first test and passes score <
        // 80, so it shows the good icon.
        if (data.score < 60) {
            img_anim.setImageResource(R.drawable.icon_score_bad);
            t_score.setTextColor(getContext().getResources().getColor(R.color.color_E33030));
        } else if (data.score < 80) {
            img_anim.setImageResource(R.drawable.icon_score_good);
            t_score.setTextColor(getContext().getResources().getColor(R.color.color_FFCE56));
        } else {
            img_anim.setImageResource(R.drawable.icon_score_great);
            t_score.setTextColor(getContext().getResources().getColor(R.color.color_A0DE7B));
        }

        // While evaluating, the score replaces the play icon.
        t_score.setVisibility(data.isEvaluating ? View.VISIBLE : View.GONE);
        img_can_play.setVisibility(data.isEvaluating ? View.GONE : View.VISIBLE);

        //把英文和评测互换
        t_eva_text.setVisibility(data.isEvaluating ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the English line's space, so the row keeps its height
        // when the evaluation text takes over.
        t_en_text.setVisibility(data.isEvaluating ? View.INVISIBLE : View.VISIBLE);

        // Both finish badges follow isFinishRecord; only the avatar block chosen in the
        // constructor is actually visible.
        img_head_left_finish.setVisibility(data.isFinishRecord ? View.VISIBLE : View.GONE);
        img_head_right_finish.setVisibility(data.isFinishRecord ? View.VISIBLE : View.GONE);

        // The user's head image URL is read from preferences with an empty default; if the Picasso
        // load throws, the bundled icon is used instead.
        try {
            Picasso.with(getContext()).load(SpUtil.getString("strHeadImgUrl", "")).into(img_play_my);
        } catch (Exception e) {
            Picasso.with(getContext()).load(R.mipmap.icon_ai_design).into(img_play_my);
        }

        // Both teacher avatars are loaded regardless of side, so whichever block is visible has an
        // image.
        Picasso.with(getContext()).load(data.teacherIcon).error(R.mipmap.icon_ai_design).into(img_head_right);
        Picasso.with(getContext()).load(data.teacherIcon).error(R.mipmap.icon_ai_design).into(img_head_left);
    }

    /**
     * Each of the five registered views maps to its own callback, all passing the adapter
     * position, which can be NO_POSITION (-1) during removal.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_replay:
                bottomItemClickListener.itemReplayVoiceClick(getAdapterPosition());
                break;

            case R.id.img_stop:
                bottomItemClickListener.itemStopPlayVoiceClick(getAdapterPosition());
                break;

            case R.id.img_stop_record:
                bottomItemClickListener.itemStopRecordClick(getAdapterPosition());
                break;

            case R.id.img_play_my:
                bottomItemClickListener.itemPlayMyRecordClick(getAdapterPosition());
                break;

            case R.id.t_doEvaluating:
                bottomItemClickListener.itemDoEvaluating(getAdapterPosition());
                break;


        }
    }

    /**
     * Callbacks for the selected row's controls, each receiving the row's adapter position.
     */
    public interface BottomItemClick {
        void itemReplayVoiceClick(int pos);

        void itemStopPlayVoiceClick(int pos);

        void itemStopRecordClick(int pos);

        void itemPlayMyRecordClick(int pos);

        void itemDoEvaluating(int pos);

    }

}
