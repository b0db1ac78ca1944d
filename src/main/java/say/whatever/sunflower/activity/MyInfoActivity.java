/*
 * Shows the signed-in user's profile (avatar, nickname, sex, birthday, province and city, account
 * id) from values cached in SpUtil, and lets the user edit each one. Each edit follows the same
 * path: a dialog or picker collects a value, a Retrofit call sends it with the stored "phone" and
 * "pwd" and the constant type 2, and on success the TextView and the SpUtil cache are updated
 * together. Avatar changes go through ChooseOrTakePhotoHelper and Crop, then a multipart upload,
 * then a fresh login call that reloads every cached profile field and redraws the screen. Network
 * callbacks are tied to CallbackManager, with registration in initView and removal in onDestroy.
 */
package say.whatever.sunflower.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import say.whatever.R;
import say.whatever.sunflower.Listener.UpdateInfoClient;
import say.whatever.sunflower.city.CityPickerDialog;
import say.whatever.sunflower.dialogutil.DateNumberPickerDialog;
import say.whatever.sunflower.dialogutil.SexNumberPickerDialog;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.LoginResponseBean;
import say.whatever.sunflower.retrofitservice.DownloadService;
import say.whatever.sunflower.retrofitservice.LoginService;
import say.whatever.sunflower.utils.ChooseOrTakePhotoHelper;
import say.whatever.sunflower.utils.KeyBoardUtil;
import say.whatever.sunflower.utils.MyInputFilter;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.TimeUtils;

public class MyInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Views are bound by ButterKnife.bind in initView, so none of these fields may be touched
     * before that call.
     */
    @BindView(R.id.activity_me_iv_photo)
    CircleImageView activityMeIvPhoto;
    @BindView(R.id.activity_my_info_tv_nick_name)
    TextView mTvName;
    @BindView(R.id.activity_my_info_tv_birth)
    TextView mTvBirth;
    @BindView(R.id.activity_my_info_tv_sex)
    TextView mTvSex;
    @BindView(R.id.activity_my_info_tv_address)
    TextView mTvAddress;
    @BindView(R.id.activity_my_info_tv_id)
    TextView mTvId;
    @BindView(R.id.im_ios_toolbar_left)
    ImageView imIosToolbarLeft;
    @BindView(R.id.tv_ios_toolbar_title)
    TextView tvIosToolbarTitle;
    @BindView(R.id.rl_ios_toolbar)
    RelativeLayout rlIosToolbar;
    @BindView(R.id.ll_ios_toolbar)
    LinearLayout llIosToolbar;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    String nickName;
    /**
     * Created in initData; the click handler null-checks them so a tap that arrives earlier does
     * nothing instead of throwing.
     */
    private DateNumberPickerDialog birthPickerDialog;
    private SexNumberPickerDialog sexPickerDialog;
    private CityPickerDialog cityPickerDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }


    @Override
    protected void initView() {
        // Registers this activity with CallbackManager before any request can start; onDestroy
        // undoes it, so the two calls must stay paired.
        CallbackManager.registerNetInvoker(this);
        // Binding must come before initToolbar and showUserInfo, which both write into bound
        // views.
        ButterKnife.bind(this);
        initToolbar();
        initTitleBar();
        // Runs after initToolbar, so the launcher icon set there is replaced by the cached avatar
        // or the default icon.
        showUserInfo();
    }

    private void initTitleBar() {
        // Looks the title bar up again even though ButterKnife has already bound the same id; both
        // give the same view.
        title_bar= (TitleBarLayout) findViewById(R.id.title_bar);
        title_bar.setBackgroundColor(getResources().getColor(R.color.main_app_color));
        title_bar.setImmersive(true);
        title_bar.setTitleSize(18);
        title_bar.setTitle("我的资料");
        title_bar.setTitltBold(true);
        title_bar.setLeftImageResource(R.mipmap.icon_nav_back_white);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title_bar.setTitleColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        // Both pickers report through a sure callback, which goes straight to the matching modify
        // method; the screen changes only when that request succeeds.
        birthPickerDialog = new DateNumberPickerDialog(this);
        birthPickerDialog.setOnSureListener(new DateNumberPickerDialog.OnValueChanged() {
            @Override
            public void sure(String birthText, long time) {
                modifyBirth2(birthText, time);
            }
        });
        sexPickerDialog = new SexNumberPickerDialog(this);
        sexPickerDialog.setOnSureListener(new SexNumberPickerDialog.OnValueChanged() {
            @Override
            public void sure(int i) {
                modifySex2(i);
            }
        });
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    /**
     * Redraws every profile view from SpUtil, so it shows whatever the cache holds at the moment
     * it runs. It is called again after refreshUserInfo, and each call replaces cityPickerDialog
     * with a new instance.
     */
    private void showUserInfo() {
        // An empty or missing "strHeadImgUrl" falls back to the bundled icon; otherwise Picasso
        // loads the URL into the circular view.
        if (TextUtils.isEmpty(SpUtil.getString("strHeadImgUrl", ""))) {
            activityMeIvPhoto.setImageResource(R.mipmap.icon_ai_design);
        } else {
            Picasso.with(MyInfoActivity.this).load(SpUtil.getString("strHeadImgUrl", "")).into(activityMeIvPhoto);
        }
        // Sex code 0 (also the default when nothing is stored) shows "unknown", 1 shows male, and
        // any other value shows female; for example a stored 2 shows 女.
        if (SpUtil.getInt("sex", 0) == 0) {
            mTvSex.setText("未知");
        } else {
            mTvSex.setText(SpUtil.getInt("sex", 0) == 1 ? "男" : "女");
        }
        mTvName.setText(SpUtil.getString("strNickname", "点击我设置名字"));
        // With no stored account id the default -1 is shown as the text "-1".
        mTvId.setText(SpUtil.getInt("acctId", -1) + "");
        // A missing birthday defaults to 0, which TimeUtils formats like any other timestamp.
        mTvBirth.setText(TimeUtils.getTime_yyyy_MM_dd(SpUtil.getLong("birthday", 0)) + "");
        // Empty defaults for both keys make the address show as just "-".
        mTvAddress.setText(SpUtil.getString("strProvince", "") + "-" + SpUtil.getString("strCity", ""));
        cityPickerDialog = new CityPickerDialog(this);
        cityPickerDialog.setCallback(new CityPickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSure(String province, String city, String district) {
                Log.d("AA", ">>" + province + ">>" + city + ">>" + district + ">>");
                // Only province and city are saved; district is logged and then dropped.
                modifyAddress(province, city);
            }
        });
    }

    private void initToolbar() {
        tvIosToolbarTitle.setText("我的资料");
        llIosToolbar.setBackgroundColor(Color.parseColor("#ffce56"));

        activityMeIvPhoto.setImageResource(R.mipmap.ic_launcher);
    }


    /**
     * Launches this screen from any Context; no extras are passed because everything is read from
     * SpUtil.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds a one-off nickname editor around dialog_modify_nickname each time it is called.
     */
    private void showNicknameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyInfoActivity.this);

        View contentView = LayoutInflater.from(MyInfoActivity.this).inflate
                (R.layout.dialog_modify_nickname, null, false);

        TextView cancelButton = (TextView) contentView.findViewById(R.id.tv_modify_nickname_dialog_cancel);
        final TextView confirmButton = (TextView) contentView.findViewById(R.id.tv_modify_nickname_dialog_confirm);
        final EditText nicknameEdit = (EditText) contentView.findViewById(R.id.et_modify_nickname_dialog_nickname);
        // MyInputFilter is built with the argument 20 and restricts what the edit box accepts.
        nicknameEdit.setFilters(new InputFilter[]{new MyInputFilter(20)});
        nicknameEdit.setText(SpUtil.getString("strNickname", ""));
        // Places the cursor after the prefilled nickname so typing continues from the end.
        nicknameEdit.setSelection(nicknameEdit.length());

        final Dialog dialog = builder.setView(contentView).create();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                KeyBoardUtil.closeKeyboard(nicknameEdit, MyInfoActivity.this);
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed and the dialog dismissed before the text is checked, so
                // an empty entry closes the dialog and only shows a toast.
                KeyBoardUtil.closeKeyboard(nicknameEdit, MyInfoActivity.this);
                dialog.dismiss();
                String newNickName = nicknameEdit.getText().toString();
                // TextUtils.isEmpty only rejects null or zero-length text; a name made of spaces
                // is still sent.
                if (TextUtils.isEmpty(newNickName)) {
                    Toast.makeText(MyInfoActivity.this, "名字不可以为空", Toast.LENGTH_SHORT).show();
                } else {
                    modifyNickName2(newNickName);
                }
            }
        });
        dialog.show();
    }

    /**
     * 重写activity的该方法，接收权限授予的返回。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request codes 1 and 1234 are handled the same way: only the first grant result is
        // checked, and the camera opens only if that one permission was granted. A denial or an
        // empty result array does nothing.
        switch (requestCode) {
            case 1:
            case 1234:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    ChooseOrTakePhotoHelper.invokingCamera(MyInfoActivity.this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重写activity的该方法，接收拍照或选择图片的返回并分发
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three results are routed here: the 9162 code with RESULT_OK crops the picked image's
        // Uri, Crop.REQUEST_CROP goes to handleCropResult whatever its result code, and a
        // successful camera result crops the photo the helper captured.
        if (requestCode == 9162
                && resultCode == RESULT_OK) {
            //选择了图片，开始进行裁剪
            ChooseOrTakePhotoHelper.beginCrop(data.getData(), this, MyInfoActivity.this);
        } else if (requestCode == Crop.REQUEST_CROP) {
            //裁剪完成，开始进行图片的上传
            handleCropResult(resultCode, data);
        }
        //拍照
        else if (requestCode == ChooseOrTakePhotoHelper.CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            //开始进行裁剪
            ChooseOrTakePhotoHelper.beginCrop(MyInfoActivity.this, MyInfoActivity.this);
        }
    }


    /**
     * Sends the new nickname; on success the label, the cached "strNickname" and an
     * UpdateInfoClient event are updated together so other screens refresh too.
     */
    private void modifyNickName2(final String newNickName) {
        Call<BaseResponseBean> call = RetrofitManager.getService(LoginService.class).modifyNickName(SpUtil.getString("phone", ""), 2, SpUtil.getString("pwd", ""), newNickName);
        // The application context is passed alongside this activity, which CallbackManager also
        // holds as the registered invoker.
        CallbackManager.BaseCallback<BaseResponseBean> baseCallback = new CallbackManager.BaseCallback<BaseResponseBean>(MyInfoActivity.this.getApplicationContext(), this) {

            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                mTvName.setText(newNickName);
                SpUtil.putString("strNickname", newNickName);
                EventBus.getDefault().post(new UpdateInfoClient());
                return 0;

            }

            @Override
            public void onSuccessAndHandleView() {

            }


            @Override
            public void onFailed(int code, String msg) {

            }
        };
        // A clone is enqueued, so the original Call object itself is never executed.
        call.clone().enqueue(baseCallback);

    }
    /**
     * Saves province and city as one request; on success the label becomes "province-city",
     * matching the format showUserInfo builds. Unlike the nickname and sex edits, no
     * UpdateInfoClient event is posted.
     */
    private void modifyAddress(final String province, final String city) {
        Call<BaseResponseBean> call1 = RetrofitManager.getService(LoginService.class).
                modifyProvinceCity(SpUtil.getString("phone", ""), 2, SpUtil.getString("pwd", ""),
                        province, city);
        CallbackManager.BaseCallback<BaseResponseBean> baseCallback1 = new CallbackManager.BaseCallback<BaseResponseBean>(MyInfoActivity.this.getApplicationContext(), this) {

            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {

                mTvAddress.setText(province + "-" + city);
                SpUtil.putString("strProvince", province);
                SpUtil.putString("strCity", city);
                return 0;

            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        };
        call1.clone().enqueue(baseCallback1);

    }

    /**
     * Sends the numeric sex code from the picker. On success the label and the cached "sex" are
     * updated and UpdateInfoClient is posted. Here code 0 shows "not set yet", while showUserInfo
     * shows "unknown" for the same code.
     */
    private void modifySex2(final int sex) {
        Call<BaseResponseBean> call2 = RetrofitManager.getService(LoginService.class).modifySex(SpUtil.getString("phone", ""), 2, SpUtil.getString("pwd", ""), sex);
        CallbackManager.BaseCallback<BaseResponseBean> baseCallback2 = new CallbackManager.BaseCallback<BaseResponseBean>(MyInfoActivity.this.getApplicationContext(), this) {

            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {

                mTvSex.setText(sex == 0 ? "还没有设置哦" : sex == 1 ? "男" : "女");
                SpUtil.putInt("sex", sex);
                EventBus.getDefault().post(new UpdateInfoClient());
                return 0;

            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        };
        call2.clone().enqueue(baseCallback2);

    }

    /**
     * The server receives only the timestamp; birthText is the picker's own formatted string and
     * is used just for the label, while the cache keeps the long value that showUserInfo later
     * reformats.
     */
    private void modifyBirth2(final String birthText, final long birthday) {
        Call<BaseResponseBean> call3 = RetrofitManager.getService(LoginService.class).
                modifyBirth(SpUtil.getString("phone", ""), 2, SpUtil.getString("pwd", ""),
                        birthday);
        CallbackManager.BaseCallback<BaseResponseBean> baseCallback3 = new CallbackManager.BaseCallback<BaseResponseBean>(MyInfoActivity.this.getApplicationContext(), this) {

            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {

                mTvBirth.setText(birthText);
                SpUtil.putLong("birthday", birthday);
                return 0;

            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        };
        call3.clone().enqueue(baseCallback3);

    }

    /**
     * Only RESULT_OK and the result code 404 are acted on; any other code, such as a cancelled
     * crop, is ignored without a message.
     */
    private void handleCropResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            data.getData();
            // Crop.getOutput returns the Uri of the cropped image, and its path is used as a local
            // file path for the upload.
            String outputPath = Crop.getOutput(data).getPath();

            //上传头像的操作
            uploadPhoto(outputPath);
        } else if (resultCode == 404) {
            Toast.makeText(MyInfoActivity.this, "选择失败，再试一次喽", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a dedicated Retrofit instance rather than using RetrofitManager, with a lenient Gson
     * that parses dates as "yyyy-MM-dd HH:mm:ss" and an RxJava2 call adapter, although the call
     * below is an ordinary Call.
     */
    private void uploadPhoto(String path) {
        final Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.app.example")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // 获取API实现类
        DownloadService apiService = retrofit.create(DownloadService.class);
        //以FormData的形式上传参数和文件
        File file = new File(path);

        // The image goes in a form part named "headImage" carrying the file's own name; phone, the
        // literal "2" and pwd travel as separate text parts in the same multipart body.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part headImgPart = MultipartBody.Part.createFormData("headImage", file.getName(), requestFile);
        RequestBody phone = RequestBody.create(MediaType.parse("multipart/form-data"), SpUtil.getString("phone", ""));
        RequestBody type = RequestBody.create(MediaType.parse("multipart/form-data"), "2");
        RequestBody pwd = RequestBody.create(MediaType.parse("multipart/form-data"), SpUtil.getString("pwd", ""));

        Call<BaseResponseBean> observable = apiService.modifyPhoto(phone, type, pwd, headImgPart);
        observable.enqueue(new Callback<BaseResponseBean>() {
            @Override
            public void onResponse(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                // Counts as success only when the HTTP status is successful, a body was parsed,
                // and its getRetCode() is 0; anything else, including a missing body, shows the
                // failure toast and stops.
                if (!response.isSuccessful() || response.body() == null || response.body().getRetCode() != 0) {
                    Toast.makeText(MyInfoActivity.this, "照片上传失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The upload response is not used to update the avatar; the new image URL is taken
                // from the profile that refreshUserInfo fetches.
                refreshUserInfo();
                Toast.makeText(MyInfoActivity.this, "成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<BaseResponseBean> call, Throwable t) {
                Toast.makeText(MyInfoActivity.this, "照片上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Calls login again with the cached phone and pwd to reload the whole profile, overwriting
     * every cached field listed below.
     */
    private void refreshUserInfo() {
        Call<LoginResponseBean> call3 = RetrofitManager.getService(LoginService.class).login(SpUtil.getString("phone", ""), SpUtil.getString("pwd", ""));
        CallbackManager.BaseCallback<LoginResponseBean> baseCallback3 = new CallbackManager.BaseCallback<LoginResponseBean>(MyInfoActivity.this.getApplicationContext(), this) {

            @Override
            public int onSuccessAndHandleData(Response<LoginResponseBean> response) {
                // Reads the body without a null check, so it expects the callback base to call
                // this only when a parsed body is present.
                LoginResponseBean.Data.UserInfo userInfo = response.body().getData().getUserInfo();
                SpUtil.putInt("acctId", response.body().getData().getAcctId());
                SpUtil.putString("strAcctName", userInfo.getStrAcctName());
                SpUtil.putString("strHeadImgUrl", userInfo.getStrHeadImgUrl());
                SpUtil.putString("strNickname", userInfo.getStrNickname());
                SpUtil.putInt("sex", userInfo.getSex());
                SpUtil.putLong("birthday", userInfo.getBirthday());
                SpUtil.putString("strSignature", userInfo.getStrSignature());
                SpUtil.putString("strCountry", userInfo.getStrCountry());
                SpUtil.putString("strProvince", userInfo.getStrProvince());
                SpUtil.putString("strCity", userInfo.getStrCity());
                SpUtil.putInt("viewCnt", userInfo.getViewCnt());
                SpUtil.putString("strVerifyInfo", userInfo.getStrVerifyInfo());
                SpUtil.putInt("likeCnt", userInfo.getLikeCnt());
                SpUtil.putInt("dislikeCnt", userInfo.getDislikeCnt());
                SpUtil.putInt("likeCnt", userInfo.getLikeCnt());
                SpUtil.putInt("concerneeCnt", userInfo.getConcerneeCnt());
                // Notifies other screens after the cache is updated, so anything they read from
                // SpUtil is already current.
                EventBus.getDefault().post(new UpdateInfoClient());
                return 0;

            }

            @Override
            public void onSuccessAndHandleView() {
                // Redraws from SpUtil, which shows the new avatar URL and other fields once
                // onSuccessAndHandleData has stored them.
                showUserInfo();
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        };
        call3.clone().enqueue(baseCallback3);

    }


    /**
     * One handler serves every tappable row; each view id leads to its own editor, and the back
     * arrow closes the screen.
     */
    @OnClick({R.id.activity_my_info_rl_sex, R.id.activity_my_info_rl_job, R.id.activity_my_info_rl_name,
            R.id.activity_my_info_rl_birth, R.id.activity_me_info_rl_my_info, R.id.im_ios_toolbar_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_ios_toolbar_left:
                finish();
                break;
            case R.id.activity_me_info_rl_my_info:
                // container is passed as the view the photo popup is shown against.
                ChooseOrTakePhotoHelper.showPopupWindow(this, this, container);
                break;
            case R.id.activity_my_info_rl_name:
                showNicknameDialog();
                break;
            case R.id.activity_my_info_rl_sex:
                if (sexPickerDialog != null) {
                    sexPickerDialog.show();
                }
                break;
            // The activity_my_info_rl_job row opens the province and city picker.
            case R.id.activity_my_info_rl_job:
                // 显示城市选择器
                showCityPicker2();
                break;
            case R.id.activity_my_info_rl_birth:
                if (birthPickerDialog != null) {
                    birthPickerDialog.show();
                }
                break;
        }
    }
    /**
     * Configures the shared CityPickerView singleton every time it is shown: a two-wheel province
     * and city picker preset to Beijing with cyclic wheels and a custom item layout.
     */
    private void showCityPicker2() {
        CityConfig cityConfig = new CityConfig.Builder(this)
                .title("选择城市")
                .titleTextSize(18)
                .titleTextColor("#ffffff")
                .titleBackgroundColor("#ffce56")
                .confirTextColor("#ffffff")
                .confirmText("确定")
                .confirmTextSize(16)
                .cancelTextColor("#ffffff")
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY)
                .showBackground(true)
                .visibleItemsCount(3)
                .province("北京")
                .city("北京")
                .provinceCyclic(true)
                .cityCyclic(true)
                .districtCyclic(true)
                .setCustomItemLayout(R.layout.layout_item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .build();
        CityPickerView.getInstance().setConfig(cityConfig);

        // Replacing the listener on the singleton each time means only the most recent listener
        // receives the selection.
        CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The address is saved only when province, city and district beans are all
                // non-null, even though district is not sent.
                if (province != null && city != null && district != null) {
                    Log.d("CityPicker", "province=" + province.getName() + ",city=" + city.getName());
                    modifyAddress(province.getName(), city.getName());
                }
            }
            @Override
            public void onCancel() {

            }
        });
        CityPickerView.getInstance().showCityPicker(MyInfoActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that CallbackManager stops tracking this activity
        // once it is being destroyed.
        CallbackManager.unregisterNetInvoker(this);
        super.onDestroy();
    }

}
