/*
 * Draws the stages of one speaking course as rows with a cover, number, Chinese and English names,
 * key words and a state icon, and passes taps to an optional listener. addData sets the stage list
 * together with the current stage and the course status, then redraws the whole list. The current
 * stage and the status together decide the icon on every row. The click callback lives in the
 * public mListener field and can be set directly or through setmListener.
 */
package say.whatever.sunflower.adapter.speakclass;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.responsebean.SpeakDetailBean;

public class ChuangguanAdapter extends RecyclerView.Adapter {
    private List<SpeakDetailBean.DataBean.CourseStageInfoBean> stages;//关卡信息
    private Context context;
    private final LayoutInflater inflater;
    /**
     * The sequence number of the stage the user is on. It is compared with each stage's seq when
     * status is 1.
     */
    private int stageNow;
    /**
     * The course state read in onBindViewHolder. A value of 0 locks every row, 1 splits the rows
     * around stageNow, and any other value marks every row finished.
     */
    private int status;
    public OnItemClickListener mListener;

    public ChuangguanAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StageViewHolder(inflater.inflate(R.layout.item_recycle_speak_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StageViewHolder stageViewHolder = (StageViewHolder) holder;

        // The click listener further down is attached even when this guard skips the row content.
        if (stages != null) {
            SpeakDetailBean.DataBean.CourseStageInfoBean infoBean = stages.get(position);
            Picasso.with(context).load(infoBean.getStage_pic_url()).error(R.mipmap.share_bg).into(stageViewHolder.cover);
            // seq is zero-based, so 1 is added for display: seq 0 shows No.1 and seq 4 shows No.5.
            stageViewHolder.numberText.setText("No." + (infoBean.getSeq() + 1));
            stageViewHolder.cnName.setText(infoBean.getStage_name());
            stageViewHolder.enName.setText(infoBean.getStage_en_name());

            // Commas in the word list become full-width semicolons. getStage_words_important must
            // not return null, or replaceAll throws.
            SpannableString spannableString = new SpannableString("重点词汇  " + infoBean.getStage_words_important().replaceAll(",", "；"));
            // The span covers characters 0 to 4, the four-character label before the two spaces.
            // It only redraws that label in black without an underline; its onClick does nothing.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.black_282828));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {

                }
            },0,4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            stageViewHolder.importantWords.setText(spannableString);

            //设置课程状态图标
            Log.i("ZHL", "onBindViewHolder: status=" + status);
            Log.i("ZHL", "onBindViewHolder: stage_now=" + stageNow);
            Log.i("ZHL", "onBindViewHolder: infoBean.getSeq()=" + infoBean.getSeq());
            // Every branch sets both the visibility and the image, because a recycled holder would
            // otherwise keep the icon of the row it showed before.
            if (status == 0) {
                stageViewHolder.lockIcon.setVisibility(View.VISIBLE);
                stageViewHolder.lockIcon.setImageResource(R.drawable.icon_speak_lock);
            } else if (status == 1) {
                // With stageNow 2, seq 0 and 1 get the finished icon, seq 2 has no icon, and seq 3
                // and later show the lock.
                if (infoBean.getSeq() < stageNow) {
                    stageViewHolder.lockIcon.setVisibility(View.VISIBLE);
                    stageViewHolder.lockIcon.setImageResource(R.drawable.icon_speak_finish);
                } else if (infoBean.getSeq() == stageNow) {
                    stageViewHolder.lockIcon.setVisibility(View.GONE);
                } else {
                    stageViewHolder.lockIcon.setVisibility(View.VISIBLE);
                    stageViewHolder.lockIcon.setImageResource(R.drawable.icon_speak_lock);
                }
            } else {
                stageViewHolder.lockIcon.setVisibility(View.VISIBLE);
                stageViewHolder.lockIcon.setImageResource(R.drawable.icon_speak_finish);
            }

        }
        // position is captured at bind time and passed unchanged to onItemclick.
        stageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onItemclick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stages == null ? 0 : stages.size();
    }

    /**
     * Stores the list with the stage and status, then redraws every row, since a change in
     * stage_now or status can change the icon of any row.
     */
    public void addData(List<SpeakDetailBean.DataBean.CourseStageInfoBean> courseStageInfo, int stage_now, int status) {
        this.stages = courseStageInfo;
        this.stageNow = stage_now;
        this.status = status;
        notifyDataSetChanged();
    }

    class StageViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView cover;
        ImageView lockIcon;
        ImageView progressIcon;
        TextView numberText;
        TextView cnName;
        TextView enName;
        TextView importantWords;
        TextView importantWords2;

        public StageViewHolder(View itemView) {
            super(itemView);
            cover = (RoundedImageView) itemView.findViewById(R.id.iv_speak_class);
            lockIcon = (ImageView) itemView.findViewById(R.id.iv_block);
            progressIcon = (ImageView) itemView.findViewById(R.id.iv_progress_icon);
            numberText = (TextView) itemView.findViewById(R.id.tv_stage_number);
            cnName = (TextView) itemView.findViewById(R.id.tv_stage_cn);
            enName = (TextView) itemView.findViewById(R.id.tv_stage_en);
            importantWords = (TextView) itemView.findViewById(R.id.tv_important_word);
            importantWords2 = (TextView) itemView.findViewById(R.id.tv_important_word2);
        }
    }

    //以下是item的点击事件
    public OnItemClickListener getmListener() {
        return mListener;
    }

    public void setmListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }
    /**
     * The callback for row taps. It receives the adapter position the row had when it was last
     * bound.
     */
    public interface OnItemClickListener {
        void onItemclick(int position);
    }
}
