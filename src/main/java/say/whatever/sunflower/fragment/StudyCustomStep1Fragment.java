/*
 * First step of a custom study setup: it asks for the user's grade and lets them pick it on a
 * wheel. The view is built lazily in onCreateViewLazy, and the grade list may arrive through
 * setWheelList either before or after that. Selections are forwarded to a listener set by the
 * caller.
 */
package say.whatever.sunflower.fragment;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bumptech.glide.Glide;
import com.example.saywhatever_common_base.base.utils.ScreenUtils;
import com.shizhefei.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.responsebean.StudyCustomBean;

public class StudyCustomStep1Fragment extends LazyFragment implements WheelPicker.OnItemSelectedListener{

    private WheelPicker wheelPicker;
    private ImageView topImage;
    private TextView questionText;

    public static StudyCustomStep1Fragment newInstance() {
        Bundle args = new Bundle();
        StudyCustomStep1Fragment fragment = new StudyCustomStep1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_study_custom_step1);
        initViews();

    }
    /**
     * Grades last given to setWheelList; the list starts empty so initViews can call setWheelList
     * even before any list arrives.
     */
    private List<StudyCustomBean.DataEntity.GradeListEntity> gradeList = new ArrayList<>();
    /**
     * Copies only the grade names into the wheel. If this runs before the views exist, the list is
     * kept and initViews fills the wheel from it.
     */
    public void setWheelList(List<StudyCustomBean.DataEntity.GradeListEntity> list){
        gradeList = list;
        List<String> stringList = new ArrayList<>();
        for(int i=0;i<gradeList.size();i++){
            stringList.add(gradeList.get(i).gradeName);
        }
        if(wheelPicker!=null)
            wheelPicker.setData(stringList);

    }

    private void initViews() {
        questionText = (TextView) contentView.findViewById(R.id.t_question);
        questionText.setText("你的年级是？");

        topImage = (ImageView) contentView.findViewById(R.id.img_top);
        // Keeps the banner at a 375:300 width-to-height ratio; for example, a 1080 px wide screen
        // gives 1080*300/375 = 864 px. Multiplying before dividing limits the loss from integer
        // division.
        int height = ScreenUtils.getScreenWidth()*300/375;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
        topImage.setLayoutParams(params);

        Glide.with(getActivity()).load(R.drawable.img_study_custom_banner2).into(topImage);

        wheelPicker = (WheelPicker) contentView.findViewById(R.id.wheelPicker);
        // Starts on the first item and shows seven rows.
        wheelPicker.setSelectedItemPosition(0);
        wheelPicker.setVisibleItemCount(7);
        wheelPicker.setOnItemSelectedListener(this);
        setWheelList(gradeList);
    }

    /**
     * Forwards the position read from the wheel rather than the position argument, and does
     * nothing when no listener is set.
     */
    @Override public void onItemSelected(WheelPicker picker, Object data,
                                                                                  int position) {
        if(selectListener!=null){
            selectListener.step1ItemSelected(data,wheelPicker.getCurrentItemPosition());
        }
    }

    /**
     * Set by the caller; while it is null, selections are ignored.
     */
    public CustomStep1ItemSelectListener selectListener;
    public void setSelectListener(CustomStep1ItemSelectListener listener){
        this.selectListener = listener;
    }
    public interface CustomStep1ItemSelectListener{
        void step1ItemSelected(Object data,int position);
    }

}
