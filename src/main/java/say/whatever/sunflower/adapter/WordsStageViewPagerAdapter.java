/*
 * Pages through word stages in a ViewPager, building one card per stage. Each card has a cover
 * image, a 1-based stage number, a finisher count, a grid of the stage's words, and a status icon
 * with score. The list is set by setLists. Each page is inflated fresh in instantiateItem, added
 * to the pager and returned as its own key, and destroyItem removes that same view. Taps on the
 * card, its bottom bar or any word in the grid all report the page's stage to the
 * CardItemClickListener.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.responsebean.WordsStageBean;

public class WordsStageViewPagerAdapter extends PagerAdapter {
    /**
     * Null until setLists is called, and getCount reads its size, so setLists must come before the
     * pager asks for pages.
     */
    List<WordsStageBean.DataEntity.StageInfoListEntity> stages;
    private LayoutInflater inflater;
    Context context;
    CardItemClickListener cardClickListener;
    /**
     * Id of the stage treated as current; it decides which status branch a page takes.
     */
    private int currentStageId;
    public WordsStageViewPagerAdapter(Context context, int currentStageId) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.currentStageId = currentStageId;
    }

    public void setLists(List<WordsStageBean.DataEntity.StageInfoListEntity> list){
        this.stages = list;
        notifyDataSetChanged();
    }

    /**
     * Removes the view that instantiateItem added, since that view is also the page's key.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Left empty, so nothing extra happens after the pager finishes adding or removing pages.
     */
    @Override
    public void finishUpdate(ViewGroup arg0) {
    }


    @Override
    public int getCount() {
        return stages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        final WordsStageBean.DataEntity.StageInfoListEntity stage = stages.get(position);
        View imageLayout = inflater.inflate(R.layout.item_words_stage_viewpager, view, false);
        RoundedImageView topBgImage= imageLayout.findViewById(R.id.img_top_bg);
        ImageView statusImage = imageLayout.findViewById(R.id.img_status);
        TextView seqText = imageLayout.findViewById(R.id.t_seq);
        TextView finishPeopleText = imageLayout.findViewById(R.id.t_finish_people);
        TextView gradeText = imageLayout.findViewById(R.id.t_grade);
        CardView cardRoot = imageLayout.findViewById(R.id.card_root);
        GridView gridView = imageLayout.findViewById(R.id.gridview);
        LinearLayout bottomLayout = imageLayout.findViewById(R.id.linear_bottom);
        LinearLayout gradeLayout = imageLayout.findViewById(R.id.linear_grade);
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardClickListener != null) {
                    cardClickListener.OnCardItemClick(stage);
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (cardClickListener != null) {
                    cardClickListener.OnCardItemClick(stage);
                }
            }
        });

        LogUtils.i("zjz","currentId="+currentStageId+",stage.stageId="+stage.stageId);
        // For the current stage, the grade and status icon stay hidden unless it is finished, so
        // it never shows a locked icon. Other stages show a locked icon when isFinish is 0, and
        // the score with a finished icon when it is 1. Any other value leaves those views as the
        // layout inflates them.
        if(currentStageId == stage.stageId){
            gradeLayout.setVisibility(View.GONE);
            statusImage.setVisibility(View.GONE);
            if(stage.isFinish == 1){
                // Finished stages read userScoreInfo.score, so a finished stage needs a non-null
                // userScoreInfo.
                gradeText.setText(String.valueOf(stage.userScoreInfo.score));
                gradeLayout.setVisibility(View.VISIBLE);
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.drawable.icon_words_stage_finish);
            }
        }else{
            if(stage.isFinish == 0){
                gradeLayout.setVisibility(View.GONE);
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.drawable.icon_words_stage_locked);
            }else if (stage.isFinish == 1){
                gradeText.setText(String.valueOf(stage.userScoreInfo.score));
                gradeLayout.setVisibility(View.VISIBLE);
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.drawable.icon_words_stage_finish);
            }
        }

        // Each page gets its own word adapter over that stage's word list.
        WordsStageWordAdapter adapter = new WordsStageWordAdapter(context, stage.wordList);
        gridView.setAdapter(adapter);
        if(!TextUtils.isEmpty(stage.stageImgUrl)){
            Glide.with(context).load(stage.stageImgUrl).into(topBgImage);
            topBgImage.setVisibility(View.VISIBLE);
        }else{
            topBgImage.setVisibility(View.GONE);
        }
        // A stageSeq of 0 is shown as "1".
        seqText.setText(String.valueOf(stage.stageSeq + 1));
        cardRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardClickListener.OnCardItemClick(stage);
            }
        });

        finishPeopleText.setText(stage.finishCnt +"人已闯关");
        ((ViewPager) view).addView(imageLayout);

        return imageLayout;
    }

    /**
     * The identity check works because instantiateItem returns the inflated view itself as the
     * page key.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setCardItemClickListener(CardItemClickListener listener){
        this.cardClickListener = listener;
    }

    public interface CardItemClickListener{
        public void OnCardItemClick(WordsStageBean.DataEntity.StageInfoListEntity stage);
    }
}
