/*
 * Feeds the find-courses RecyclerView with course cards built from FindDncsCourseBean items. Each
 * card shows the title, learner count, description, current price, struck-through original price
 * and a Glide-loaded cover. addData keeps the caller's list reference and redraws, while clearData
 * nulls it so the list shows no rows. A tap opens the course detail screen for that course's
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
import say.whatever.sunflower.responsebean.FindDncsCourseBean;

public class FindDncsCourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;

    private Context context;
    /**
     * Null until addData and again after clearData. Binding reads it unchecked, relying on
     * getItemCount returning 0 in that state.
     */
    List<FindDncsCourseBean.ObjectEntity> courses;

    public FindDncsCourseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.find_dncs_course_fragment_item, parent, false);
        MyHolder holder =new MyHolder(view);
        return holder;
    }



    public void addData(List<FindDncsCourseBean.ObjectEntity> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    public void clearData() {
        courses=null;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder= (FindDncsCourseListAdapter.MyHolder) holder;
        FindDncsCourseBean.ObjectEntity course=courses.get(position);

        myHolder.classNameText.setText(course.courseTitle);
        // The learner count is followed by 人已完成 ("people have completed"); for example, 8 shows as
        // 8人已完成.
        myHolder.completeCountText.setText(course.numberOfLearners+"人已完成" );
        myHolder.speakProgressText.setText(course.courseDerc);
        // Prefixing "" turns each price into text before setText.
        myHolder.newPriceText.setText(""+course.coursePresentPrice);
        // The next line ORs the strike-through flag into the current paint flags. Setting it again
        // on a recycled holder changes nothing.
        myHolder.oldPriceText.setText(""+course.courseOriginalPrice);
        //中划线
        myHolder.oldPriceText.getPaint().setFlags(myHolder.oldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // centerCrop fills the view and trims the overflow, and a failed load shows the default
        // placeholder.
        Glide.with(context)
                .load(course.courseMainImg)
                .centerCrop()//中心点缩放，居中显示，不拉伸压缩
                .error(R.drawable.img_main_placeholder_default)
                .into(myHolder.speakClassImage);


        // The listener is replaced on each bind, so recycled rows open the course they currently
        // display.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseDetailDncsActivity.class);
                intent.putExtra("courseId", course.courseId);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return courses ==null?0: courses.size();
    }

    /**
     * Resolves every view of the card once when the row is inflated, so binding only reads the
     * cached fields.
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
