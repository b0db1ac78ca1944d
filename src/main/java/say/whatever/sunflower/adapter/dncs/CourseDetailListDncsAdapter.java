/*
 * Lists a course's chapters and numbers each row from its position. addData stores the chapters
 * together with the cover image URL and a joined flag, and that flag decides both the badges and
 * what a tap does. When the course is joined ("Y"), no badge shows and every chapter opens the
 * player. Otherwise, free chapters show a free label and open the player, while the others show a
 * clock icon and only show a toast. clearData nulls the chapters, so the count becomes zero.
 */
package say.whatever.sunflower.adapter.dncs;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import say.whatever.R;
import say.whatever.sunflower.activity.dncs.CoursePlayDncsActivity;
import say.whatever.sunflower.responsebean.CourseDetailDncsBean;

public class CourseDetailListDncsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;

    private Context context;
    List<CourseDetailDncsBean.ObjectEntity.DaniuCourseChapterListEntity> chapters;
    /**
     * courseJoined is compared against "Y" with Objects.equals, so a null value counts as not
     * joined. videoImage is only passed on to the player screen.
     */
    String videoImage,courseJoined;
    public CourseDetailListDncsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.course_detail_list_dncs_item, parent, false);
        MyHolder holder =new MyHolder(view);
        return holder;
    }


    public void addData(List<CourseDetailDncsBean.ObjectEntity.DaniuCourseChapterListEntity> chapters, String videoImage,String courseJoined) {
        this.chapters = chapters;
        this.videoImage = videoImage;
        this.courseJoined=courseJoined;

        notifyDataSetChanged();
    }

    public void clearData() {
        chapters =null;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder= (MyHolder) holder;
        CourseDetailDncsBean.ObjectEntity.DaniuCourseChapterListEntity chapter=chapters.get(position);
        myHolder.titleText.setText(chapter.courseChapterTitle);
        // The numbering is one-based: position 0 shows 第1课 ("lesson 1").
        myHolder.chapterText.setText("第"+(position+1)+"课");
        // Joined courses hide both badges. Otherwise exactly one of the free label or the clock
        // icon is visible, and both are set on every bind so recycled rows do not keep stale
        // badges.
        if (Objects.equals(courseJoined,"Y")){
            myHolder.freeText.setVisibility(View.GONE);
            myHolder.clockIcon.setVisibility(View.GONE);
        }else {
            if (Objects.equals(chapter.freeYn,"Y")){
                myHolder.freeText.setVisibility(View.VISIBLE);
                myHolder.clockIcon.setVisibility(View.GONE);
            } else {
                myHolder.clockIcon.setVisibility(View.VISIBLE);
                myHolder.freeText.setVisibility(View.GONE);
            }
        }

        // Uses the same test as the badges, so only rows without a clock icon open the player.
        if (Objects.equals(courseJoined,"Y") ||Objects.equals(chapter.freeYn,"Y")){
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CoursePlayDncsActivity.class);
                    intent.putExtra("courseId", chapter.courseId);
                    // The player receives courseId, this row's position as video_pos, and the
                    // cover URL as video_img.
                    intent.putExtra("video_pos", position);
                    intent.putExtra("video_img", videoImage);
                    context.startActivity(intent);
                }
            });
        }else {
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast reads 加入学习后才能观看哦 ("you can watch only after joining the course").
                    Toast.makeText(context,"加入学习后才能观看哦",Toast.LENGTH_SHORT).show();
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // Serialises the chapter list with Gson and parses the result as a JSON object to log its
        // code field. A JSONException is only printed, and the returned count comes from chapters
        // alone.
        String course =  new Gson().toJson(chapters);
        try {
            LogUtils.i("zhl","FindDncsCourseItemHolder.listBean==getItemCount",new JSONObject(course).get("code"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chapters !=null? chapters.size(): 0;
    }

    /**
     * clockIcon is found by the id ll_clock and held as an ImageView.
     */
    public  class MyHolder extends RecyclerView.ViewHolder {
        TextView titleText,chapterText,freeText;
        ImageView clockIcon;

        public MyHolder(View view) {
            super(view);
            chapterText=view.findViewById(R.id.tv_chapter);
            titleText=view.findViewById(R.id.tv_title);
            freeText=view.findViewById(R.id.tv_free);
            clockIcon=view.findViewById(R.id.ll_clock);
        }
    }
}
