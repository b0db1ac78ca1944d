/*
 * Shows course cards sized so two fit side by side across the screen, each with a cover image and
 * a title, and opens the course detail screen when a card is tapped. addData and clearData replace
 * the whole backing list and redraw every row. getItemCount treats a null list as empty, so the
 * adapter can be attached before any data arrives. onBindViewHolder works out the card, title and
 * cover sizes from the screen width on every bind instead of taking them from the layout file.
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

public class TuijianDncsCourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private final LayoutInflater inflater;
    /**
     * Package-private. addData stores the caller's list itself, so later changes to that list
     * appear only after another notify call.
     */
    List<LearnDncsBean.ObjectEntity> courses;

    public TuijianDncsCourseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.learn_dncs_course_fragment_item, parent, false));
    }

    public void addData(List<LearnDncsBean.ObjectEntity> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    /**
     * Setting null rather than an empty list works because getItemCount maps null to zero items.
     */
    public void clearData() {
        this.courses = null;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        /*自适应*/
        int main_img_width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16 * 2)) / 2;
        // The card width on the line above is half the screen width after 16dp of padding on each
        // side, and the title and cover are 8dp narrower. For a 1080px screen where dp2px(32)
        // returns 96 and dp2px(8) returns 24, the card is (1080 - 96) / 2 = 492px, the inner width
        // is 468px, and the cover is (int)(468 / 1.7) = 275px tall.
        int img_margin = SizeUtils.dp2px(8);
        int iv_course_with = main_img_width - img_margin;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                main_img_width, //整体宽度
                SizeUtils.dp2px(135));
        myHolder.itemLayout.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams para1 = myHolder.name.getLayoutParams();
        para1.width = iv_course_with;
        para1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        myHolder.name.setLayoutParams(para1); //将设置好的布局参数应用到控件中
        ViewGroup.LayoutParams para = myHolder.cover.getLayoutParams();
        para.width = iv_course_with;
        para.height = (int) (iv_course_with / (1.7));//将设置好的布局参数应用到控件中
        myHolder.cover.setLayoutParams(para);
        // There is no null check here. Rows are only bound for positions below getItemCount, which
        // is zero while courses is null.
        final LearnDncsBean.ObjectEntity course = courses.get(position);
        myHolder.name.setText(course.courseTitle);
        // If loading fails, the default placeholder drawable is shown instead.
        Glide.with(context)
                .load(course.courseMainImg)
                .error(R.drawable.img_main_placeholder_default)
                .into(myHolder.cover);
        // A new listener is set on every bind, so a recycled row opens the course it shows now,
        // not the one it showed before.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseDetailDncsActivity.class);
                intent.putExtra("courseId",course.courseId);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView cover;
        TextView name;
        LinearLayout itemLayout;

        public MyHolder(View itemView) {
            super(itemView);
            cover = (RoundedImageView) itemView.findViewById(R.id.iv_course);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);

        }
    }
}
