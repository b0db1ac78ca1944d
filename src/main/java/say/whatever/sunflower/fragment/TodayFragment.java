/*
 * Shows today's speaking goal and the minutes done so far. onCreateView binds the views with
 * ButterKnife and subscribes to EventBus. onViewCreated then starts loadUserInfo, whose
 * asynchronous callback turns the server's times into minutes, stores the remaining minutes, may
 * post a red-packet event, and fills the texts and progress image. A "break_success" event repeats
 * the same request. finishMinutes is shared by the callback and the click handler. onDestroyView
 * unsubscribes and unbinds, so answers that arrive later skip the view updates.
 */
package say.whatever.sunflower.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.saywhatever_common_base.base.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.Listener.BreakSuccessClient;
import say.whatever.sunflower.Listener.RedPacketClient;
import say.whatever.sunflower.activity.SpeakingActivity;
import say.whatever.sunflower.activity.TodaySpokenShareActivity;
import say.whatever.sunflower.base.BaseFragment;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.TodayBean;
import say.whatever.sunflower.retrofitservice.SpeakClassService;
import say.whatever.sunflower.utils.AnimationUitl;
import say.whatever.sunflower.utils.SpUtil;

public class TodayFragment extends BaseFragment {
    @BindView(R.id.iv_punch_card)
    LinearLayout mIvPunchCard;
    @BindView(R.id.btn_practice_speak)
    Button mBtnSpeak;
    @BindView(R.id.tv_planCount)
    TextView tvPlanCount;
    @BindView(R.id.ai)
    ImageView mAi;
    @BindView(R.id.tv_completeCount)
    TextView tvCompleteCount;
    /**
     * Written only by the request callback and read by onViewClicked; it stays 0 until the first
     * answer arrives.
     */
    private int finishMinutes;
    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    private Unbinder unbinder;

    public static TodayFragment newInstance() {
        Bundle args = new Bundle();
        TodayFragment fragment = new TodayFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; EventBus throws if the same object is
        // registered twice without unregistering in between.
        EventBus.getDefault().register(this);//订阅

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Besides styling, applyBoldText starts the first data load, so each view creation
        // triggers one request.
        applyBoldText();

    }

    /**
     * 闯关成功后重新调用今日接口，刷新页面数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(BreakSuccessClient retuenClient) {
        // Any other message on this event type is ignored.
        if (retuenClient.getMsg().equals("break_success")) {
            LogUtils.i("zjz", "刚刚闯完关卡");
            loadUserInfo();
        }
    }

    private void applyBoldText() {
        tvPlanCount.getPaint().setFakeBoldText(true);
        tvCompleteCount.getPaint().setFakeBoldText(true);
        mBtnSpeak.getPaint().setFakeBoldText(true);
        loadUserInfo();
    }

    /**
     * 获取个人信息
     */
    private void loadUserInfo() {
        // The account id comes from shared preferences, with -1 sent when none is stored.
        Call<TodayBean> call = RetrofitManager.getService(SpeakClassService.class)
                .getUserInfo(SpUtil.getInt("acctId", -1));
        CallbackManager.BaseCallback<TodayBean> todayBeanBaseCallback = new CallbackManager.BaseCallback<TodayBean>(getContext(), this) {
            @Override
            public int onSuccessAndHandleData(Response<TodayBean> response) {
                // Integer division by 60 truncates, so a finishTime of 150 becomes 2 and 59
                // becomes 0.
                finishMinutes = response.body().data.finishTime / 60;
                int planMinutes = response.body().data.targetTime / 60;
                // Reaching the goal exactly also counts, so a target of 0 posts the event on every
                // answer.
                if (finishMinutes >= planMinutes) {
                    //通知显示红包图标
                    RedPacketClient redPacketClient = new RedPacketClient("SHOW_REDPACKET");
                    EventBus.getDefault().post(redPacketClient);

                }
                // The value goes negative once the goal is passed: 20 finished against a target of
                // 15 stores -5.
                int unCompletedminutes = planMinutes - finishMinutes;
                SpUtil.putInt("unComplete", unCompletedminutes);
                // An answer that comes after onDestroyView finds the views unbound (null).
                if (tvPlanCount == null) {
                    return 0;
                }
                tvPlanCount.setText("今日目标：" + planMinutes + "分钟");
                // Zero minutes shows "- -" rather than "0".
                tvCompleteCount.setText(finishMinutes == 0 ? "- -" : finishMinutes + "");
                // The image steps by whole minutes from 0 to 5, and any other count shows the full
                // image.
                if (finishMinutes == 0) {
                    mAi.setImageResource(R.mipmap.today_null);
                } else if (finishMinutes == 1) {
                    mAi.setImageResource(R.mipmap.today_one);
                } else if (finishMinutes == 2) {
                    mAi.setImageResource(R.mipmap.today_two);
                } else if (finishMinutes == 3) {
                    mAi.setImageResource(R.mipmap.today_three);
                } else if (finishMinutes == 4) {
                    mAi.setImageResource(R.mipmap.today_four);
                } else if (finishMinutes == 5) {
                    mAi.setImageResource(R.mipmap.today_five);
                } else {
                    mAi.setImageResource(R.mipmap.today_full);
                }
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int statusCode, String errorMsg) {

            }
        };
        // Runs asynchronously. An answer that arrives after the views were unbound only stores
        // the count.
        call.clone().enqueue(todayBeanBaseCallback);
    }

    /**
     * Both views share this handler. The speaking screen receives finishMinutes, which is 0 if no
     * answer has come yet.
     */
    @OnClick({R.id.iv_punch_card, R.id.btn_practice_speak})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_punch_card:
                intent.setClass(getContext(), TodaySpokenShareActivity.class);
                startActivity(intent);
                AnimationUitl.DownToStart(getActivity());
                break;
            case R.id.btn_practice_speak:
                intent.setClass(getContext(), SpeakingActivity.class);
                intent.putExtra("userFinishtime", finishMinutes);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);//解除订阅
        // Unbinding sets the bound fields to null, which the request callback checks before
        // touching views. A second unbind would throw.
        unbinder.unbind();
        super.onDestroyView();
    }
}
