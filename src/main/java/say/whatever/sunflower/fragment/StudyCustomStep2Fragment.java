package say.whatever.sunflower.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bumptech.glide.Glide;
import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseFragment;
import com.example.saywhatever_common_base.base.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.responsebean.StudyCustomBean;

public class StudyCustomStep2Fragment extends BaseFragment implements WheelPicker.OnItemSelectedListener {

    private TextView questionText;
    private ImageView topImage;
    private WheelPicker wheelPicker;
    private List<StudyCustomBean.DataEntity.GradeListEntity.ContentListEntity> wheelList = new ArrayList<>();

    public static StudyCustomStep2Fragment newInstance() {
        Bundle args = new Bundle();
        StudyCustomStep2Fragment fragment = new StudyCustomStep2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the held list by reference and fills the picker with each entry's contentName in
     * the same order, so a picker position indexes straight into wheelList, and shows its first
     * row (the content the activity takes for a new list). Before mRootView
     * is inflated only the list is kept, and initView fills the picker from it. The picker is looked up and this fragment registered as its listener only
     * on the first call.
     */
    public void setWheelList(List<StudyCustomBean.DataEntity.GradeListEntity.ContentListEntity> wheelList) {
        this.wheelList = wheelList;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < wheelList.size(); i++) {
            list.add(wheelList.get(i).contentName);
        }
        if (mRootView == null) {
            return;
        }

        if (wheelPicker == null) {
            wheelPicker = mRootView.findViewById(R.id.wheelPicker);
            wheelPicker.setOnItemSelectedListener(this);
        }
        wheelPicker.setData(list);
        wheelPicker.setSelectedItemPosition(0);

    }

    @Override
    protected View getLayoutId(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_study_custom_step1, container, false);
    }

    @Override
    protected void initView() {
        questionText = mRootView.findViewById(R.id.t_question);
        questionText.setText("你的学习内容是？");
        topImage = mRootView.findViewById(R.id.img_top);

        // Scales a 300-high banner from a 375-wide design to the real screen width. For example,
        // 1080 px wide gives 300 * 1080 / 375 = 864 px. Multiplying before dividing keeps the
        // integer result from truncating early.
        int imgHeight = 300 * ScreenUtils.getScreenWidth() / 375;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);
        topImage.setLayoutParams(layoutParams);
        Glide.with(getActivity()).load(R.drawable.img_study_custom_banner1).into(topImage);
        setWheelList(wheelList);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (selectListener != null) {
            // Reports the picker's current position rather than the callback's position argument.
            selectListener.step2ItemSelected(data, wheelPicker.getCurrentItemPosition());
        }

    }

    public CustomStep2ItemSelectListener selectListener;

    public void setSelectListener(CustomStep2ItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface CustomStep2ItemSelectListener {
        void step2ItemSelected(Object data, int position);
    }
}
