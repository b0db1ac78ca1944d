/*
 * Declares Retrofit calls for accounts: user lookup by openId, captcha request, registration,
 * phone login and logout, version check, banners, user-info edits, a dub list, user info and
 * online reporting. The edit methods all post to cellphoneSetUserInfo.php with cellphoneNo and
 * verifyType plus the attribute being changed, so each edit is a separate request. All URLs are
 * absolute, and the online report goes to a different host.
 */
package say.whatever.sunflower.retrofitservice;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import say.whatever.sunflower.responsebean.BannerInfoListResponse;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoListResponseBean;
import say.whatever.sunflower.responsebean.HaweiLoginResponseBean;
import say.whatever.sunflower.responsebean.LoginResponseBean;
import say.whatever.sunflower.responsebean.ReportOnlineBean;
import say.whatever.sunflower.responsebean.VersionResponseBean;

public interface LoginService {

    /**
     * Used by every method except reportOnlineInfo, whose path is on another host.
     */
    String PATH = "https://api.dubbing-backend.example";


    @FormUrlEncoded
    @POST(PATH + "/huaweiGetUserInfo.php")
    Call<HaweiLoginResponseBean> huaweiGetUserInfo(@Field("openId") String openId);

    //get 验证码
    @FormUrlEncoded
    @POST(PATH + "/genCaptcha.php")
    Call<BaseResponseBean> getCode(@Field("cellphoneNo") String cellphoneNo,
                                   @Field("type") int type);

    //注册
    @FormUrlEncoded
    @POST(PATH + "/cellphoneRegister.php")
    Call<BaseResponseBean> register(@Field("captcha") String captcha,
                                    @Field("cellphoneNo") String cellphoneNo,
                                    @Field("password") String password);

    //登录
    @FormUrlEncoded
    @POST(PATH + "/cellphoneGetUserInfo.php")
    Call<LoginResponseBean> login(@Field("cellphoneNo") String cellphoneNo,
                                  @Field("password") String password);

    /**
     * Sends the platform as an int code and the current version as a string, answered with a
     * VersionResponseBean.
     */
    @POST(PATH + "/getAppVer.php")
    @FormUrlEncoded
    Call<VersionResponseBean> getAppVer(@Field("platform") int platform,
                                        @Field("curVer") String curVer);

    /**
     * Fetches banners for one userId; GetCourseService.getCourseBannerInfoList posts to a
     * different, versioned script.
     */
    @POST(PATH + "/getBannerInfoList.php")
    @FormUrlEncoded
    Call<BannerInfoListResponse> getBannerInfoList(@Field("userId") int userId);


    //type 0 注册 1为重置密码
    @FormUrlEncoded
    @POST(PATH + "/cellphoneSetUserInfo.php")
    Call<BaseResponseBean> modifyPwd(@Field("cellphoneNo") String cellphoneNo,
                                     @Field("verifyType") int verifyType,
                                     @Field("captchaType") int captchaType,
                                     @Field("captcha") String captcha,
                                     @Field("verifyInfo") String verifyInfo);

    /**
     * Posts to the same script as modifyPwd, but with password instead of the captcha fields, plus
     * nickName.
     */
    @FormUrlEncoded
    @POST(PATH + "/cellphoneSetUserInfo.php")
    Call<BaseResponseBean> modifyNickName(@Field("cellphoneNo") String cellphoneNo,
                                          @Field("verifyType") int verifyType,
                                          @Field("password") String password,
                                          @Field("nickName") String nickName);

    /**
     * birthday is a long and goes out as its decimal digits, so its time unit must match what the
     * server reads.
     */
    @FormUrlEncoded
    @POST(PATH + "/cellphoneSetUserInfo.php")
    Call<BaseResponseBean> modifyBirth(@Field("cellphoneNo") String cellphoneNo,
                                       @Field("verifyType") int verifyType,
                                       @Field("password") String password,
                                       @Field("birthday") long birthday);


    /**
     * sex is an int code sent as given.
     */
    @FormUrlEncoded
    @POST(PATH + "/cellphoneSetUserInfo.php")
    Call<BaseResponseBean> modifySex(@Field("cellphoneNo") String cellphoneNo,
                                     @Field("verifyType") int verifyType,
                                     @Field("password") String password,
                                     @Field("sex") int sex);

    /**
     * Sets province and city together in one request.
     */
    @FormUrlEncoded
    @POST(PATH + "/cellphoneSetUserInfo.php")
    Call<BaseResponseBean> modifyProvinceCity(@Field("cellphoneNo") String cellphoneNo,
                                              @Field("verifyType") int verifyType,
                                              @Field("password") String password,
                                              @Field("province") String province,
                                              @Field("city") String city);

    /**
     * userId is a String here while most calls take an int; both reach the server as the same
     * decimal text.
     */
    @FormUrlEncoded
    @POST(PATH + "/getUserDubbing.php")
    Call<BaseResponseBean> getUserDubbing(@Field("userId") String userId,
                                          @Field("pageSize") int pageSize,
                                          @Field("pageNo") int pageNo);


    //login OUT
    @FormUrlEncoded
    @POST(PATH + "/userLogout.php")
    Call<LoginResponseBean> loginOut(@Field("userId") int pageSize);

    /**
     * Takes a single int as userIdList, so this overload can ask for one user only, while the
     * String versions elsewhere accept a joined list.
     */
    @FormUrlEncoded
    @POST(PATH + "/getUserInfoList.php")
    Call<GetUserInfoListResponseBean> getUserInfoList(
            @Field("userIdList") int userIdList);


    /**
     * The annotation may name reportOnlinePath although it is declared further down, because it is
     * a compile-time constant of this interface; first_report is an int flag sent as given.
     */
    @FormUrlEncoded
    @POST(reportOnlinePath)
    Call<ReportOnlineBean> reportOnlineInfo(@Field("device_id") String device_id,
                                            @Field("user_id") int user_id,
                                            @Field("phone") String phone,
                                            @Field("first_report") int first_report);

    String reportOnlinePath = "https://api.chat-report.example/report/online";

}
