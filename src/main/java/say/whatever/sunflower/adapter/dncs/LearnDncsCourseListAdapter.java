/*
 * Shows courses as cards sized so two fit across the screen, each with a rounded cover and title.
 * Tapping a card opens the course detail screen with its courseId. The card, title and cover sizes
 * are computed from the screen width on every bind instead of coming from the layout. addData
 * stores the list and redraws, and clearData nulls it so the count drops to zero.
 */
package say.whatever.sunflower.adapter.dncs;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.saywhatever_common_base.base.utils.ScreenUtils;
import com.example.saywhatever_common_base.base.utils.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.activity.dncs.CourseDetailDncsActivity;
import say.whatever.sunflower.responsebean.LearnDncsBean;

public class LearnDncsCourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;

    private Context context;
    List<LearnDncsBean.ObjectEntity> courses;
    public LearnDncsCourseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.learn_dncs_course_fragment_item, parent, false);
        MyHolder holder =new MyHolder(view);
        return holder;
    }



    public void addData(List<LearnDncsBean.ObjectEntity> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    public void clearData() {
        courses=null;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder= (MyHolder) holder;
        // Takes half the screen width after removing 32dp. For example, if the screen is 1080px
        // wide and dp2px(32) is 96, the card is (1080 - 96) / 2 = 492px; integer division drops
        // any odd pixel.
        int itemWidth= (ScreenUtils.getScreenWidth()-SizeUtils.dp2px(32))/2;
        // The cover and title are 8dp narrower than the card. In the same example, with 8dp as
        // 24px, that is 468px.
        int imgWidth=itemWidth-SizeUtils.dp2px(8);
        // The card height is fixed at 135dp whatever the title length.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(itemWidth, SizeUtils.dp2px(135));
        myHolder.itemLayout.setLayoutParams(params);

        // Edits the title's existing params in place; setLayoutParams makes the new width take
        // effect.
        ViewGroup.LayoutParams layoutParams = myHolder.nameText.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        myHolder.nameText.setLayoutParams(layoutParams);


        ViewGroup.LayoutParams imgLayoutParams = myHolder.courseImage.getLayoutParams();
        imgLayoutParams.width = imgWidth;
        // Keeps a 1.7:1 width-to-height ratio, truncated to int. For example, 468 / 1.7 ≈ 275.3
        // gives 275px.
        imgLayoutParams.height=(int)(imgWidth/1.7);
        myHolder.courseImage.setLayoutParams(imgLayoutParams);

        LearnDncsBean.ObjectEntity course=courses.get(position);
        myHolder.nameText.setText(course.courseTitle);
        Glide.with(context)
                .load(course.courseMainImg)
                .centerCrop()//中心点缩放，居中显示，不拉伸压缩
                .error(R.drawable.img_main_placeholder_default)
                .into(myHolder.courseImage);


        // A new listener is set on each bind, so a recycled card opens the course it now shows.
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
     * Caches the card container, rounded cover and title, looked up once per inflated row.
     */
    public  class MyHolder extends RecyclerView.ViewHolder {

        RoundedImageView courseImage;
        TextView nameText;
        LinearLayout itemLayout;

        public MyHolder(View view) {
            super(view);
            courseImage=view.findViewById(R.id.iv_course);
            nameText=view.findViewById(R.id.tv_name);
            itemLayout=view.findViewById(R.id.ll_item);

        }
    }
}
