/*
 * Shows course cards in a RecyclerView. Each card has a title, learner count, description, current
 * price, struck-through original price and a cover image loaded by Glide. addData stores the
 * caller's list reference and redraws. clearData sets the list to null, so getItemCount reports
 * zero and no row is bound. Tapping a card opens the course detail screen and passes the card's
 * courseId.
 */
package say.whatever.sunflower.adapter.dncs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.activity.dncs.CourseDetailDncsActivity;
import say.whatever.sunflower.responsebean.LearnDncsBean;

public class CollectAndCourseDncsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;

    private Context context;
    /**
     * Null before addData and after clearData. onBindViewHolder reads it without a check, which
     * holds only because getItemCount returns 0 while it is null.
     */
    List<LearnDncsBean.ObjectEntity> items;

    public CollectAndCourseDncsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.find_dncs_course_fragment_item, parent, false);
        MyHolder holder =new MyHolder(view);
        return holder;
    }



    public void addData(List<LearnDncsBean.ObjectEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearData() {
        items =null;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder= (MyHolder) holder;
        LearnDncsBean.ObjectEntity item=items.get(position);

        myHolder.classNameText.setText(item.courseTitle);
        // Appends the label 人已完成 ("people have completed") to the count, so 120 is shown as
        // 120人已完成.
        myHolder.completeCountText.setText(item.numberOfLearners+"人已完成" );
        myHolder.speakProgressText.setText(item.courseDerc);
        // Concatenating with the empty string turns the price field into its text form before it
        // is set.
        myHolder.newPriceText.setText(""+item.coursePresentPrice);
        // The strike-through flag is then ORed into the existing paint flags, so the other flags
        // stay set. Repeating this on a recycled holder leaves the flags unchanged.
        myHolder.oldPriceText.setText(""+item.courseOriginalPrice);
        //中划线
        myHolder.oldPriceText.getPaint().setFlags(myHolder.oldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Glide loads the cover asynchronously into the view. If the load fails, the default
        // placeholder drawable is shown instead.
        Glide.with(context)
                .load(item.courseMainImg)
                .centerCrop()//中心点缩放，居中显示，不拉伸压缩
                .error(R.drawable.img_main_placeholder_default)
                .into(myHolder.speakClassImage);



        // A fresh listener is set on every bind, so a recycled row opens the course it currently
        // shows rather than the one it was first bound to.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseDetailDncsActivity.class);
                intent.putExtra("courseId", item.courseId);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items ==null?0: items.size();
    }

    /**
     * Looks up the row's views by id once per inflated layout, so rebinding a recycled row needs
     * no further lookups.
     */
    public  class MyHolder extends RecyclerView.ViewHolder {

        ImageView speakClassImage;
        ImageView progressIcon;
        TextView speakProgressText,classNameText;
        TextView newPriceText;
        TextView oldPriceText;
        TextView completeCountText;
        ImageView difficultyIcon;

        public MyHolder(View view) {
            super(view);
            speakClassImage=view.findViewById(R.id.iv_speak_class);
            progressIcon=view.findViewById(R.id.iv_progress_icon);
            speakProgressText=view.findViewById(R.id.tv_speak_progress);
            classNameText=view.findViewById(R.id.tv_class_name);
            newPriceText=view.findViewById(R.id.tv_new_price);
            oldPriceText=view.findViewById(R.id.tv_old_price);
            completeCountText=view.findViewById(R.id.tv_complete_count);
            difficultyIcon=view.findViewById(R.id.iv_difficulty);
        }
    }
}
