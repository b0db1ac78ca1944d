/*
 * Shows the user's profile screen: avatar, nickname and account id, plus entries that open
 * collections, courses, settings, feedback and a mini program launch. Setup runs in initView,
 * which binds views found in the host activity, reads the account id through SpUtil, builds the
 * feedback extra info and registers with EventBus; onDestroy unregisters. An UpdateInfoClient
 * event asks the presenter to reload user info, and getUserInfoList, the IUserInfoView callback,
 * paints the first entry it receives over the values read from local storage.
 */
package say.whatever.sunflower.activity.dncs;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.example.saywhatever_common_base.base.mvp.base.BaseFragment;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.SPUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.utils.XPermissionUtils;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import say.whatever.R;
import say.whatever.sunflower.Iview.AIInfoView;
import say.whatever.sunflower.Iview.IUserInfoView;
import say.whatever.sunflower.Listener.UpdateInfoClient;
import say.whatever.sunflower.activity.MySetActivity;
import say.whatever.sunflower.application.MyApplication;
import say.whatever.sunflower.bean.BadgeViewEvent;
import say.whatever.sunflower.presenter.AIPresenter;
import say.whatever.sunflower.presenter.MeInfoPresenter;
import say.whatever.sunflower.responsebean.AIInfoBean;
import say.whatever.sunflower.responsebean.GetUserInfoListResponseBean;
import say.whatever.sunflower.utils.SpUtil;

public class MeDncsFragment extends BaseFragment<MeInfoPresenter> implements View.OnClickListener, AIInfoView, IUserInfoView {


    /**
     * Filled by bindViews through the host activity's findViewById, so the lookups find these
     * views only once this fragment's layout is attached to that activity.
     */
    CircleImageView avatarView;
    TextView nameView;
    LinearLayout loginLayout;
    RelativeLayout collectLayout;
    RelativeLayout courseLayout;
    TextView idView;
    TextView aiCountView;

    /**
     * Extra data handed to FeedbackAPI before its feedback screen opens; holds the userId read in
     * initView.
     */
    private JSONObject feedbackExtInfo;
    /**
     * Account id read under key acctId with -1 as the requested default; used in the feedback info
     * and the reload request.
     */
    private int userId;
    private AIPresenter aiPresenter;

    @Override
    protected MeInfoPresenter getPresenter() {
        return new MeInfoPresenter(this);
    }

    /**
     * Sets or clears a status bar dark-mode flag through reflection: it reads the static int
     * EXTRA_FLAG_STATUS_BAR_DARK_MODE from android.view.MiuiWindowManager$LayoutParams and calls
     * setExtraFlags(value, mask) on the window. If the class, field or method cannot be found or
     * invoked, it prints the stack trace and returns false.
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        boolean result = true;
        Class clazz = activity.getWindow().getClass();
        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The flag also serves as the mask: with flag F, dark mode calls setExtraFlags(F, F)
            // and light mode calls setExtraFlags(0, F).
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public MeDncsFragment() {
    }
    public static MeDncsFragment newInstance() {
        Bundle args = new Bundle();
        MeDncsFragment fragment = new MeDncsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        LogUtils.i("zjz", "MeFragment_onResume");
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        XPermissionUtils.onRequestRuntimePermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initView, so events stop reaching this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View getLayoutId(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_me_dncs,container,false);
    }

    @Override
    protected void initView() {
        // bindViews must run first, because nameView below and the click handler depend on the
        // fields it sets.
        bindViews();
        userId = SpUtil.getInt("acctId", -1);
        FeedbackAPI.init(MyApplication.getApplication(), "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");
        // EventBus throws if the same subscriber registers twice, so the guard lets initView run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //意见反馈时携带的参数
        feedbackExtInfo = new JSONObject();
        try {
            feedbackExtInfo.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        nameView.getPaint().setFakeBoldText(true);
        if (!SPUtils.getInstance().getBoolean("isSeeNotification", false)) {
            // The handler is called directly, not posted through EventBus, when the
            // isSeeNotification flag is unset or false.
            showBadgeView(new BadgeViewEvent(1));
        }
    }

    private void bindViews() {
        avatarView = (CircleImageView) getActivity().findViewById(R.id.activity_me_iv_photo);
        nameView = (TextView) getActivity().findViewById(R.id.activity_me_tv_name);
        loginLayout = (LinearLayout) getActivity().findViewById(R.id.activity_me_login);
        collectLayout = (RelativeLayout) getActivity().findViewById(R.id.activity_me_rl_my_collect);
        courseLayout = (RelativeLayout) getActivity().findViewById(R.id.activity_me_rl_my_course);
        idView = (TextView) getActivity().findViewById(R.id.activity_me_tv_id);
        getActivity().findViewById(R.id.activity_me_login).setOnClickListener(this);
        getActivity().findViewById(R.id.activity_me_rl_my_collect).setOnClickListener(this);
        getActivity().findViewById(R.id.activity_me_rl_my_course).setOnClickListener(this);
        getActivity().findViewById(R.id.activity_me_rl_set).setOnClickListener(this);
        getActivity().findViewById(R.id.activity_me_rl_test).setOnClickListener(this);
        getActivity().findViewById(R.id.activity_me_rl_help).setOnClickListener(this);

        // If SpUtil returns the given default for a missing key, that default is a non-breaking
        // space, which TextUtils.isEmpty treats as non-empty. The NickName-plus-id text then
        // appears only for a stored empty nickname; for example, id 42 gives NickName42.
        if (TextUtils.isEmpty(SpUtil.getString("strNickname", "\u00a0"))) {
            nameView.setText("NickName"+SpUtil.getInt("acctId", -1));
        } else {
            nameView.setText(SpUtil.getString("strNickname", "\u00a0"));
        }
        // A failed load, such as one for an empty stored URL, leaves R.mipmap.icon in the avatar.
        Glide.with(this).load(SpUtil.getString("strHeadImgUrl", "")).error(R.mipmap.icon).into(avatarView);
    }

    @Override
    protected void initData() {
        // The AI presenter receives this fragment as its AIInfoView.
        aiPresenter = new AIPresenter(this);
    }

    @Override
    public void getUserInfoList(List<GetUserInfoListResponseBean.Data.UserInfoList> list) {
        // A null or empty list changes nothing; otherwise only the first entry is shown.
        if (list == null || list.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(list.get(0).getStrHeadImgUrl())) {
            avatarView.setImageResource(R.mipmap.icon_ai_design);
        } else {
            Picasso.with(getActivity()).load(list.get(0).getStrHeadImgUrl()).into(avatarView);
        }
        if (TextUtils.isEmpty(list.get(0).getStrNickname())) {
            // Falls back to the stored nickname; the default string applies only when SpUtil has
            // none. For example, id 42 gives a non-breaking space followed by NickName42.
            nameView.setText(SpUtil.getString("strNickname", "\u00a0NickName"+SpUtil.getInt("acctId", -1)));
        } else {
            nameView.setText(list.get(0).getStrNickname());
        }
        // Shows the locally stored id rather than a value from the list entry, so a missing acctId
        // yields ID:-1.
        idView.setText("ID:" + SpUtil.getInt("acctId", -1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBadgeView(BadgeViewEvent event) {
    }
    @Override
    public void onClick(View v) {
        // Routes by the clicked view's id; the six ids match those given this listener in
        // bindViews, and the login entry only shows a toast.
        switch (v.getId()) {
            case R.id.activity_me_login:
                ToastUtils.showShort("暂不支持修改");
                break;

            case R.id.activity_me_rl_help:
                // Only an isOldVersion value of exactly 0 opens FeedbackAPI with feedbackExtInfo
                // attached; 1, any other value or the -1 default opens FankuiDncsActivity.
                if (SpUtil.getInt("isOldVersion", -1)==0){
                    FeedbackAPI.setAppExtInfo(feedbackExtInfo);
                    FeedbackAPI.openFeedbackActivity();
                }else {
                    FankuiDncsActivity.start(getActivity());
                }

                break;
            case R.id.activity_me_rl_set:
                MySetActivity.start(getActivity());
                break;
            case R.id.activity_me_rl_test:
                // Builds a release-type mini program request with a fixed page path and hands it
                // to a WXAPI instance created for this click.
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.path = "pages/main/main";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
                break;
            case R.id.activity_me_rl_my_collect:
                // The second argument selects the list: 1 for the collect entry and 0 for the
                // course entry.
                CollectAndCourseActivity.start(getActivity(), 1);
                break;
            case R.id.activity_me_rl_my_course:
                CollectAndCourseActivity.start(getActivity(), 0);
                break;
            default:
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(UpdateInfoClient o) {
        LogUtils.i("zjz", "更改用户信息");
        mPresenter.getUserInfo(String.valueOf(userId));
    }

    @Override
    public void setAIInfo(AIInfoBean.DataEntity.VoiceAiInfoEntity BeanEntity,String code) {
        // code is the receiver of equals, so it must be non-null. The text changes only for
        // type_load_success with a non-null aiCountView; for example, cnt 5 gives 剩余5次.
        if (code.equals("type_load_success") && aiCountView != null){
            aiCountView.setText("剩余"+BeanEntity.cnt+"次");
        }
    }
}
