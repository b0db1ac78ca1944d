/*
 * Shows a user's profile: the avatar with a blurred header background, the nickname, a sex icon,
 * fan and follow counts, and a pager of two MostFavorFragment lists. initView registers with
 * EventBus, binds the views and runs setupViews. setupViews compares the userId extra with the
 * stored acctId to set isSelf, then starts the profile request and, for other users, the relation
 * request. Those callbacks fill the views and set relationType, which the follow button reads to
 * choose between follow and unfollow. Your own page gets an edit action and refreshes from cached
 * preferences on UpdateInfoClient events. onDestroy unregisters from EventBus.
 */
package say.whatever.sunflower.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.saywhatever_common_base.base.common.CommonApplication;
import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.EasyBlur;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.Util;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.Listener.UpdateInfoClient;
import say.whatever.sunflower.fragment.MostFavorFragment;
import say.whatever.sunflower.huanxin.MyChatActivity;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.model.LoginModel;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.GetRelstionResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoListResponseBean;
import say.whatever.sunflower.responsebean.LoginHuanxinBean;
import say.whatever.sunflower.retrofitservice.GetDubbingService;
import say.whatever.sunflower.utils.SpUtil;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.activity_user_info_civ_photo)
    CircleImageView mCivPhoto;
    @BindView(R.id.activity_user_info_tv_name)
    TextView mTvName;
    @BindView(R.id.activity_user_info_iv_sex)
    ImageView mIvSex;
    @BindView(R.id.activity_user_info_fans_count)
    TextView mTvFansCount;
    @BindView(R.id.activity_user_info_tv_follow_count)
    TextView mTvFollowCount;
    @BindView(R.id.activity_user_info_view_line)
    View mLine;
    @BindView(R.id.activity_user_info_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.activity_user_info_tv_modify_follow)
    TextView mTvModifyFollow;
    @BindView(R.id.talk_to)
    TextView mTalkToHim;
    @BindView(R.id.title_bar)
    TitleBarLayout titleBar;
    @BindView(R.id.view_bg)
    View view_bg;
    @BindView(R.id.img_bg)
    ImageView img_bg;

    /**
     * Id of the profile being shown, read from the userId extra, or -1 when the extra is missing.
     * It is the target of follow, chat and list navigation.
     */
    public int acctId;
    private LoginModel loginModel;
    /**
     * Index of the selected pager page, starting at 0. onPageSelected uses it as the start point
     * of the underline animation and then overwrites it.
     */
    private int currentPage;
    /**
     * Pixel width of one tab, set in setupViews to half the display width. The underline's
     * translationX is this value times the page index.
     */
    private int lineStep;
    private boolean isSelf;
    /**
     * Relation from the viewer to this user, as the server last reported it. The values 1 and 3
     * count as following and any other value as not following. It stays 0 until loadRelation
     * succeeds, so a tap on the follow button before then sends a follow.
     */
    private int relationType;
    /**
     * First entry of the profile response; null until loadUserInfo succeeds.
     */
    private GetUserInfoListResponseBean.Data.UserInfoList userInfo;

    /**
     * Opens the profile for userId. The extra key must match the one setupViews reads.
     */
    public static void start(Context context, int userId) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Same as the method above, but it goes through startActivityForResult, so the caller gets
     * onActivityResult with requestCode when this page finishes.
     */
    public static void start(Activity context, int userId, int requestCode) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userId", userId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy. Without that pairing, the default bus would
        // keep referencing the activity after it is destroyed.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void initData() {
        // Only loginHuanxin uses the login model, so it must exist before the chat button can be
        // tapped.
        loginModel=new LoginModel();
    }

    @Override
    protected IPresenter getPresenter() {
        // There is no presenter; every request is made directly from this activity.
        return null;
    }
    /**
     * Reads the logged-in user's data from preferences rather than the network, for your own
     * profile after editing. The catch only covers exceptions thrown while the Picasso request is
     * built and falls back to the default icon. Download failures arrive asynchronously and are
     * not caught here.
     */
    private void refreshProfileFromCache() {
        try {
            Picasso.with(this).load(SpUtil.getString("strHeadImgUrl", "")).into(mCivPhoto);
        } catch (Exception e) {
            Picasso.with(this).load(R.mipmap.icon_ai_design).into(mCivPhoto);
        }

        mTvName.setText(SpUtil.getString("strNickname", ""));

        // Sex 0 hides the icon. 1 shows R.mipmap.boy, and any other non-zero value shows
        // R.mipmap.girl.
        if (SpUtil.getInt("sex", 0) == 0) {
            mIvSex.setVisibility(View.GONE);
        } else {
            mIvSex.setVisibility(View.VISIBLE);
            mIvSex.setImageResource(SpUtil.getInt("sex", 0) == 1 ? R.mipmap.boy : R.mipmap.girl);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(UpdateInfoClient client) {
        LogUtils.i("zjz", "更改用户信息");
        // Only your own profile reacts, because the cached preferences describe the logged-in user
        // rather than whoever is shown.
        if (isSelf) {
            refreshProfileFromCache();
        }
    }
    private void setupTitleBar() {
        titleBar.setTitle("");
        titleBar.setImmersive(true);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_left_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The edit action is added only on your own page and opens MyInfoActivity; the back arrow
        // on every page just finishes.
        if (isSelf) {
            titleBar.setActionTextColor(getResources().getColor(R.color.white));
            titleBar.addAction(new TitleBarLayout.TextAction("编辑") {
                @Override
                public void performAction(View view) {
                    MyInfoActivity.start(UserInfoActivity.this);
                }
            });
        }
    }

    private void setupViews() {
        // With no extra the id is -1. If no acctId is stored either, both sides are -1 and the
        // page is treated as your own.
        acctId = getIntent().getIntExtra("userId", -1);
        isSelf = acctId == SpUtil.getInt("acctId", -1);
        mTalkToHim.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        mTvModifyFollow.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        // The profile and relation requests run in parallel and can finish in either order; each
        // fills separate views.
        loadUserInfo(acctId);
        setupTitleBar();
        if (!isSelf) {
            loadRelation(acctId);
        }
        Display display = getWindowManager().getDefaultDisplay();
        // The underline spans one of two tabs. For example, on a display 1080 pixels wide it is
        // 540 wide and lineStep is 540.
        mLine.getLayoutParams().width = display.getWidth() / 2;
        lineStep = display.getWidth() / 2;
        List<Fragment> fragments = new ArrayList<>();
        // Page 0 is newInstance(2) and page 1 is newInstance(1), matching the tab clicks in
        // onViewClicked that select items 0 and 1.
        fragments.add(MostFavorFragment.newInstance(2));
        fragments.add(MostFavorFragment.newInstance(1));
        mViewPager.setAdapter(new UserInfoPagerAdapter(getSupportFragmentManager(), fragments));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With lineStep 540, moving from page 0 to 1 animates translationX from 0 to 540
                // over 300 ms, and moving back animates from 540 to 0. Reselecting the current
                // page does nothing.
                if (currentPage != position) {
                    ObjectAnimator.ofFloat(mLine, "translationX", lineStep * currentPage, lineStep * position)
                            .setDuration(300L).start();
                    currentPage = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadUserInfo(int userId) {
        // The user id is sent as a string.
        Call<GetUserInfoListResponseBean> call = RetrofitManager.getService(GetDubbingService.class).getUserInfoList(userId + "");
        CallbackManager.BaseCallback<GetUserInfoListResponseBean> callback = new CallbackManager.BaseCallback<GetUserInfoListResponseBean>(
                getApplicationContext(), this) {
            @Override
            public int onSuccessAndHandleData(Response<GetUserInfoListResponseBean> response) {
                // Only the first user in the returned list is used, and it is kept in userInfo.
                userInfo = response.body().getData().getUserInfoList().get(0);
                // With a head image, the avatar and the blurred header background both load from
                // the same URL and view_bg is shown. Without one, the default icon is used,
                // view_bg is hidden and img_bg keeps whatever it showed before.
                if(!TextUtils.isEmpty(userInfo.getStrHeadImgUrl())){
                    Picasso.with(UserInfoActivity.this)
                            .load(userInfo.getStrHeadImgUrl())
                            .into(mCivPhoto);
                    view_bg.setVisibility(View.VISIBLE);
                    Glide.with(UserInfoActivity.this)
                            .load(userInfo.getStrHeadImgUrl())
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    setBlurBackground(resource,glideAnimation);
                                }
                                // Blurring a downscaled copy keeps the cost low; the result
                                // replaces img_bg's image.
                                public void setBlurBackground(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Bitmap bmp=null;
                                    bmp= EasyBlur.with(CommonApplication.getContext())
                                            .bitmap(resource) //要模糊的图片
                                            .radius(10)//模糊半径
                                            .scale(4)//指定模糊前缩小的倍数
                                            .policy(EasyBlur.BlurPolicy.FAST_BLUR).blur();
                                    img_bg.setImageBitmap(bmp);
                                }
                            });

                }
                else {
                    Picasso.with(UserInfoActivity.this).load(R.mipmap.icon_ai_design).into(mCivPhoto);
                    view_bg.setVisibility(View.GONE);
                }
                mTvFansCount.setText(userInfo.getFansCnt() + "");
                mTvFollowCount.setText(userInfo.getFollowCnt() + "");
                mTvName.setText(userInfo.getStrNickname());

                if (userInfo.getSex() == 0) {
                    mIvSex.setVisibility(View.GONE);
                } else {
                    mIvSex.setImageResource(userInfo.getSex()== 1 ? R.mipmap.boy : R.mipmap.girl);
                }
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String msg) {
                Toast.makeText(UserInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        };
        // Retrofit lets a Call run only once, so the clone is enqueued and the original is never
        // executed. The request runs asynchronously and its outcome reaches the callback above.
        call.clone().enqueue(callback);
    }

    private void toggleFollow(final int userId, int relationType) {
        // Sends the relation change for userId as a JSON body on behalf of the stored account. The
        // relationType parameter here is the requested action, 4 or 1, and it shadows the field.
        String json = Util.parseJsonToString2("userId", String.valueOf(userId), "relationType", String.valueOf(relationType));
        Call<BaseResponseBean> call = RetrofitManager.getService(GetDubbingService.class).setUserRelationList(SpUtil.getInt("acctId", -1), json);

        CallbackManager.BaseCallback<BaseResponseBean> callback = new CallbackManager.BaseCallback<BaseResponseBean>(
                getApplicationContext(), this) {
            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                // This reads the field, not the parameter. The field still holds the relation from
                // before the request, so 1 or 3 means the tap was an unfollow. Reloading the
                // relation afterwards updates both the field and the button label.
                Toast.makeText(UserInfoActivity.this, (UserInfoActivity.this.relationType == 1 || UserInfoActivity.this.relationType == 3) ? "取消关注成功" : "关注成功", Toast.LENGTH_SHORT).show();
                loadRelation(UserInfoActivity.this.acctId);
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String msg) {
                Toast.makeText(UserInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        };

        call.clone().enqueue(callback);
    }

    private void loadRelation(int userId) {
        // Asks the server how the stored account relates to userId. Values 1 and 3 each get their
        // own followed label, and any other value gets the follow prompt. Failures are ignored,
        // which leaves the label and relationType unchanged.
        Call<GetRelstionResponseBean> call = RetrofitManager.getService(GetDubbingService.class).getUserRelation(SpUtil.getInt("acctId", -1), userId);
        CallbackManager.BaseCallback<GetRelstionResponseBean> callback = new CallbackManager.BaseCallback<GetRelstionResponseBean>(
                getApplicationContext(), this) {
            @Override
            public int onSuccessAndHandleData(Response<GetRelstionResponseBean> response) {
                relationType = response.body().getData().getRelationType();

                if (relationType == 1) {
                    mTvModifyFollow.setText("已关注");
                } else if (relationType == 3) {
                    mTvModifyFollow.setText("互相关注");
                } else {
                    mTvModifyFollow.setText("+ 关注");
                }
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String msg) {
            }
        };

        call.clone().enqueue(callback);
    }

    /**
     * The count view and the label view for the same list share a case, so tapping either opens
     * that list. The two tab labels switch the pager, whose listener then moves the underline.
     */
    @OnClick({R.id.activity_user_info_tv_follow_count, R.id.activity_user_info_follow, R.id.activity_user_info_fans_count,
            R.id.activity_user_info_fans, R.id.activity_user_info_tv_modify_follow,R.id.talk_to,
            R.id.activity_user_info_tv_most_favor, R.id.activity_user_info_tv_latest})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_user_info_tv_follow_count:
            case R.id.activity_user_info_follow:
                FollowerActivity.start(this, acctId);
                break;
            case R.id.activity_user_info_fans_count:
            case R.id.activity_user_info_fans:
                FansActivity.start(this, acctId);
                break;
            case R.id.activity_user_info_tv_modify_follow:
                // 4 unfollows, 1 follows
                toggleFollow(acctId, (relationType == 1 || relationType == 3) ? 4 : 1);
                break;
            case R.id.talk_to:
                // Logs in with the viewer's own account and nickname, not the profile's; acctId is
                // passed separately as the chat partner.
                loginHuanxin(SpUtil.getInt("acctId", -1), SpUtil.getString("strNickname", ""));
                break;
            case R.id.activity_user_info_tv_most_favor:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.activity_user_info_tv_latest:
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    private void loginHuanxin(int userAcctId, String username) {
        // Success opens the chat and errors show a toast. The pre-request hook is ignored.
        loginModel.loginHX(userAcctId, username, acctId, new RequestCallBack() {
            @Override
            public void success(Object data) {
                // The success data is cast to LoginHuanxinBean.DataBean, so loginHX must deliver
                // that type here.
                handleLoginResult((LoginHuanxinBean.DataBean) data);
            }

            @Override
            public void beforeRequest() {

            }

            @Override
            public void onError(String error) {
                // runOnUiThread makes the toast appear on the main thread, whichever thread
                // delivers this callback.
                runOnUiThread(() -> Toast.makeText(UserInfoActivity.this, "登录聊天服务器失败！", Toast.LENGTH_SHORT).show());
            }
        });
    }

    private void handleLoginResult(LoginHuanxinBean.DataBean bean) {
        // As MyMessageFragment: log in to the IM server as yourself, then chat with the profile's user.
        EMClient.getInstance().login("" + SpUtil.getInt("acctId", -1), bean.getPassword(), new EMCallBack() {
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded before the chat screen is opened.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Bundle bundle = new Bundle();
                // The conversation extra carries chatType 1 and the profile user's id as a string.
                bundle.putInt("chatType", 1);
                bundle.putString("userId", "" + acctId);
                startActivity(new Intent(UserInfoActivity.this, MyChatActivity.class).putExtra("conversation", bundle));
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(() -> Toast.makeText(UserInfoActivity.this, "登录聊天服务器失败！", Toast.LENGTH_SHORT).show());
            }
        });
    }

    /**
     * Serves a fixed list of fragments. FragmentPagerAdapter keeps the fragments it creates in the
     * FragmentManager, so getItem is only called for a position that has no fragment yet.
     */
    class UserInfoPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;

        public UserInfoPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, matching the register in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
