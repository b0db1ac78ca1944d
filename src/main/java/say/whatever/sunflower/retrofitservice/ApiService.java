/*
 * Declares the HTTP endpoints the app calls through Retrofit, which builds the implementation at
 * runtime from these annotations. Nearly every method is a form-encoded POST: each @Field
 * parameter becomes one name=value pair in the request body, and primitive values are sent as
 * their decimal or boolean text. Methods returning Call must be run by the caller with execute or
 * enqueue. Methods returning Observable need an RxJava call adapter on the Retrofit instance and
 * send nothing until subscribed. The methods keep no shared state, but several endpoints are
 * reached by more than one method with different field sets or response types.
 */
package say.whatever.sunflower.retrofitservice;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import say.whatever.sunflower.bean.Award;
import say.whatever.sunflower.bean.BaiDuToken;
import say.whatever.sunflower.bean.ImageIdentification;
import say.whatever.sunflower.bean.TranslationResult;
import say.whatever.sunflower.bean.TreasureBox;
import say.whatever.sunflower.netutil.Result;
import say.whatever.sunflower.responsebean.AIAddInfoListBean;
import say.whatever.sunflower.responsebean.AIGoodsBean;
import say.whatever.sunflower.responsebean.AIInfoBean;
import say.whatever.sunflower.responsebean.AIPayBannerBean;
import say.whatever.sunflower.responsebean.AIShareNumBean;
import say.whatever.sunflower.responsebean.AIStatusBean;
import say.whatever.sunflower.responsebean.BankBean;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.ChatTestBean;
import say.whatever.sunflower.responsebean.CommonJustResultBean;
import say.whatever.sunflower.responsebean.CouponBean;
import say.whatever.sunflower.responsebean.CourseDetailDncsBean;
import say.whatever.sunflower.responsebean.CoursePayStatusBean;
import say.whatever.sunflower.responsebean.DncsCommonBean;
import say.whatever.sunflower.responsebean.DubBannerBean;
import say.whatever.sunflower.responsebean.DubRankBean;
import say.whatever.sunflower.responsebean.DubUpLoadTokenBean;
import say.whatever.sunflower.responsebean.FindDncsBannerBean;
import say.whatever.sunflower.responsebean.FindDncsCourseBean;
import say.whatever.sunflower.responsebean.FindDncsCourseTypeBean;
import say.whatever.sunflower.responsebean.GetResDubUserList;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean2;
import say.whatever.sunflower.responsebean.GetUserDubbingResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoListResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoResponseBean;
import say.whatever.sunflower.responsebean.InviteInfoBean;
import say.whatever.sunflower.responsebean.InviteUserBean;
import say.whatever.sunflower.responsebean.JustSuccessBean;
import say.whatever.sunflower.responsebean.LearnDncsBean;
import say.whatever.sunflower.responsebean.Login2WxDncsBean;
import say.whatever.sunflower.responsebean.LoginDncsBean;
import say.whatever.sunflower.responsebean.LuckDrawBean;
import say.whatever.sunflower.responsebean.LuckResultBean;
import say.whatever.sunflower.responsebean.MessageNotificationBean;
import say.whatever.sunflower.responsebean.MyCouponBean;
import say.whatever.sunflower.responsebean.PayInfoDncsBean;
import say.whatever.sunflower.responsebean.RedPacketBean;
import say.whatever.sunflower.responsebean.RedPacketDetailBean;
import say.whatever.sunflower.responsebean.RegisterDncsBean;
import say.whatever.sunflower.responsebean.SpeakAlbumDetailBean;
import say.whatever.sunflower.responsebean.SpeakRecordBean;
import say.whatever.sunflower.responsebean.SpeakSituationBean;
import say.whatever.sunflower.responsebean.SpeakTeachBean;
import say.whatever.sunflower.responsebean.SpeakTypeBean;
import say.whatever.sunflower.responsebean.SpeakUserClassBean;
import say.whatever.sunflower.responsebean.SpeakUserPartInfoBean;
import say.whatever.sunflower.responsebean.SpokenSearchBean;
import say.whatever.sunflower.responsebean.SpokenTypeBean;
import say.whatever.sunflower.responsebean.StudyCustomBean;
import say.whatever.sunflower.responsebean.ToadyUserInfoBean;
import say.whatever.sunflower.responsebean.TodayShareWordBean;
import say.whatever.sunflower.responsebean.TodayWordShareCntBean;
import say.whatever.sunflower.responsebean.TradeHistoryBean;
import say.whatever.sunflower.responsebean.VertifyCodeDncsBean;
import say.whatever.sunflower.responsebean.WordsLearnBean;
import say.whatever.sunflower.responsebean.WordsRecordBean;
import say.whatever.sunflower.responsebean.WordsSelectBean;
import say.whatever.sunflower.responsebean.WordsStageBean;
import say.whatever.sunflower.responsebean.WordsTestDetailBean;
import say.whatever.sunflower.responsebean.WordsTestOptionBean;
import say.whatever.sunflower.responsebean.WordsUserBookBean;

public interface ApiService {

    /**
     * The path is relative, so it resolves against the Retrofit instance's base URL. The five
     * other relative paths further down work the same way, while absolute URLs replace the base.
     * The int passed as suggestionMsg is sent under the field name type. The raw Result type
     * leaves the payload untyped, unlike the parameterized Result used by the award calls.
     */
    @FormUrlEncoded
    @POST("getCaptchaV1.php")
    Observable<Result> getCheckCode(@Field("cellphoneNo") String cellphoneNo, @Field("type") int suggestionMsg);
    // 单词
    @FormUrlEncoded
    @POST("http://api.learnapp.example/word/get_word_list")
    Call<WordsLearnBean> getBooksWordsList(@Field("user_id") int user_id, @Field("word_ids") String word_ids);

    /**
     * word_ids is a single String sent unchanged, so the caller must build whatever list format
     * the server expects before calling. The same applies to the word-list call above it.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/word/get_choice_question_list")
    Call<WordsTestOptionBean> getOptionList(@Field("user_id") int user_id, @Field("word_ids") String word_ids);

    /**
     * Unlike the list calls, this one takes a single int id. For example, word_id 42 goes into the
     * body as the text word_id=42.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/word/word_detail")
    Call<WordsTestDetailBean> getWordsDetailList(@Field("user_id") int user_id, @Field("word_id") int word_id);
    /**
     * stage_ids is one preformatted String, like word_ids. Per-stage results from this list are
     * sent back through reportStageInfo.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/word/get_stage_info_list")
    Call<WordsStageBean> getWordsStageList(@Field("user_id") int user_id, @Field("stage_ids") String stage_ids);

    /**
     * Only user_id is sent. The book ids in the response are what setUserCurrentBook expects.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/word/get_book_list")
    Call<WordsSelectBean> getWordsSelectBookList(@Field("user_id") int user_id);

    /**
     * This call only answers with a BaseResponseBean. Callers that need the new book state read it
     * back through getUserCurrentBook.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/word/set_user_book")
    Call<BaseResponseBean> setUserCurrentBook(@Field("user_id") int user_id, @Field("book_id") int book_id);

    /**
     * Same endpoint as getSomeWordsRecordList, without the time window. Only user_id goes into the
     * body, so no range is sent.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/word/get_user_word_day_record")
    Call<WordsRecordBean> getWordsRecordList(@Field("user_id") int user_id);

    /**
     * begin_time and end_time are longs sent as plain decimal text. The server decides their unit
     * and whether the bounds are inclusive.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/word/get_user_word_day_record")
    Call<WordsRecordBean> getSomeWordsRecordList(@Field("user_id") int user_id, @Field("begin_time") long begin_time, @Field("end_time") long end_time);

    /**
     * time and cost_time are longs and score is an int, each written as its decimal text. Passing
     * 0 still sends the field, because primitives cannot be left out.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/word/update_user_stage_info")
    Call<JustSuccessBean> reportStageInfo(@Field("user_id") int user_id, @Field("stage_id") int stage_id, @Field("time") long time, @Field("cost_time") long cost_time, @Field("score") int score);


    /**
     * Read-side counterpart of setUserCurrentBook, returning the book currently set for the user.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/word/get_user_current_book")
    Call<WordsUserBookBean> getUserCurrentBook(@Field("user_id") int user_id);

    //口语
    @FormUrlEncoded
    @POST("http://api.learnapp.example/spoken_course/get_user_spoken_course_day_record")
    Call<SpeakRecordBean> getSpeakRecordList(@Field("user_id") int user_id);

    //口语
    @FormUrlEncoded
    @POST("http://api.learnapp.example/spoken_course/get_user_spoken_course_day_record")
    Call<SpeakRecordBean> getSomeSpeakRecordList(@Field("user_id") int user_id, @Field("begin_time") long begin_time, @Field("end_time") long end_time);

    /**
     * Shares its endpoint with getSpeakSituationAlbumList. The two calls differ only in the
     * response class the JSON is mapped into, so the type value the caller passes should match the
     * bean chosen. begin_cnt and end_cnt bound the page of albums.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/spoken_course/get_spoken_course_album")
    Call<SpeakTeachBean> getSpeakTeachAlbumList(@Field("user_id") int user_id, @Field("type") int type,
                                                @Field("begin_cnt") int begin_cnt, @Field("end_cnt") int end_cnt);

    /**
     * The same request shape as getSpeakTeachAlbumList, but the body is deserialized as
     * SpeakSituationBean. Changing the fields of one method without the other would make the two
     * drift apart for the same endpoint.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/spoken_course/get_spoken_course_album")
    Call<SpeakSituationBean> getSpeakSituationAlbumList(@Field("user_id") int user_id, @Field("type") int type,
                                                        @Field("begin_cnt") int begin_cnt, @Field("end_cnt") int end_cnt);

    /**
     * Sends six ints. album_id picks the album, difficulty and order_by are passed through as
     * numeric codes, and begin_cnt and end_cnt page the results.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/spoken_course/get_spoken_course_album_detail")
    Call<SpeakAlbumDetailBean> getSpeakAlbumDetail(@Field("user_id") int user_id, @Field("album_id") int album_id,
                                                   @Field("difficulty") int difficulty, @Field("order_by") int order_by,
                                                   @Field("begin_cnt") int begin_cnt, @Field("end_cnt") int end_cnt);

    /**
     * level_0 is the parent level whose sub-levels are asked for. Its results supply the level
     * numbers used by the level-filtered search.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/spoken_course/get_sub_level_info")
    Call<SpeakTypeBean> getSpeakTypeList(@Field("user_id") int user_id, @Field("level_0") int level_0);


    //口语 搜索
    @FormUrlEncoded
    @POST("http://api.learnapp.example/spoken_course/search_course")
    Call<SpokenSearchBean> getSpokenSearch(@Field("user_id") int user_id, @Field("keyword") String keyword,
                                           @Field("begin_cnt") int begin_cnt, @Field("end_cnt") int end_cnt);

    //口语 发现口语-热门课程
    @FormUrlEncoded
    @POST("http://api.learnapp.example/spoken_course/show_hot_course_v2")
    Call<SpokenTypeBean> getSpokenTypeList(@Field("user_id") int user_id, @Field("begin_cnt") int begin_cnt,
                                           @Field("end_cnt") int end_cnt);


    //口语 搜索
    @FormUrlEncoded
    @POST("http://api.learnapp.example/spoken_course/search_course")
    Call<SpokenSearchBean> getSpokenListBy(@Field("user_id") int user_id, @Field("keyword") String keyword,
                                           @Field("begin_cnt") int begin_cnt, @Field("end_cnt") int end_cnt, @Field("level_0") int level_0,

                                           @Field("level_1") int level_1, @Field("level_2") int level_2);


    /**
     * The only GET here and the only method without form encoding. Every request parameter is
     * fixed inside the annotation's query string, so the method takes no arguments and each call
     * sends an identical request for a BaseToken-style access token.
     */
    @GET("https://aip.baidubce.com/oauth/2.0/token?grant_type=client_credentials&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET")
    Call<BaiDuToken> getBaiDuToken();

    /**
     * Unlike most calls, user_id and stage_id are Strings here. A null String makes Retrofit leave
     * that field out of the body instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/spoken_course/stage_detail")
    Call<ChatTestBean> getChatAndRecordlist(@Field("user_id") String user_id, @Field("stage_id") String stage_id);
    /**
     * Same String field pair as getChatAndRecordlist, posted to the stage report path once a stage
     * is done. The reply carries only the base status.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/spoken_course/stage_report")
    Call<BaseResponseBean> sendUpdateChatStatus(@Field("user_id") String user_id, @Field("stage_id") String stage_id);

    //口语 教材
    @FormUrlEncoded
    @POST("http://api.learnapp.example/spoken_course/user_course")
    Call<SpeakUserClassBean> getUserClass(@Field("user_id") int user_id, @Field("begin_cnt") int begin_cnt, @Field("end_cnt") int end_cnt);

    //口语 我的学习
    @FormUrlEncoded
    @POST("http://api.learnapp.example/spoken_course/get_user_spoken_course")
    Call<SpeakUserClassBean> getMySpeakingCourse(@Field("user_id") int user_id, @Field("type") int type,
                                                 @Field("begin_cnt") int begin_cnt, @Field("end_cnt") int end_cnt);


    //每日分享文章result
    @FormUrlEncoded
    @POST("http://api.learnapp.example/user/get_share_report")
    Call<TodayWordShareCntBean> getTodayShareResult(@Field("user_id") int user_id, @Field("type") int type);

    //获取账户
    @FormUrlEncoded
    @POST("http://api.learnapp.example/wallet/get_user_wallet_info")
    Call<MyCouponBean> getAccountList(@Field("user_id") int user_id);

    //获取流水列表
    @FormUrlEncoded
    @POST("http://api.learnapp.example/wallet/trade_list")
    Call<TradeHistoryBean> getMyTradeHistoryList(@Field("user_id") int user_id, @Field("begin_cnt") int begin_cnt,
                                                 @Field("end_cnt") int end_cnt);

    //获取流水列表
    @FormUrlEncoded
    @POST("http://api.learnapp.example/wallet/trade_list")
    Observable<TradeHistoryBean> getMyTradeHistoryList2(@Field("user_id") int user_id, @Field("begin_cnt") int begin_cnt,
                                                        @Field("end_cnt") int end_cnt);

    //获取每日分享
    @FormUrlEncoded
    @POST("http://api.learnapp.example/spoken_course/pracitise_everyday")
    Call<TodayShareWordBean> getEveryDayWord(@Field("user_id") int user_id);

    //获取今日目标信息
    @FormUrlEncoded
    @POST("http://api.learnapp.example/user/user_today_target")
    Call<ToadyUserInfoBean> getUserInfo(@Field("user_id") int user_id);

    //获取今日目标信息 V2
    @FormUrlEncoded
    @POST("http://api.learnapp.example/user/user_today_target_v2")
    Call<ToadyUserInfoBean> getUserTarget(@Field("user_id") int user_id);

    //用户课程统计
    @FormUrlEncoded
    @POST("http://api.learnapp.example/user/course_stat")
    Call<SpeakUserPartInfoBean> getUserAllPartInfo(@Field("user_id") int user_id);

    //提报每日分享result
    @FormUrlEncoded
    @POST("http://api.learnapp.example/user/share_report")
    Call<CommonJustResultBean> reportTodayShareWord(@Field("user_id") int user_id, @Field("type") int type);

    //绑定银行卡
    @FormUrlEncoded
    @POST("http://api.learnapp.example/wallet/bind_bank_card")
    Call<BaseResponseBean> bindBankCard(@Field("user_id") int user_id, @Field("bank_card_user_name") String bank_card_user_name,
                                        @Field("bank_card_num_str") String bank_card_num_str, @Field("bank_id") String bank_id);

    //删除用户课程
    @FormUrlEncoded
    @POST("http://api.learnapp.example/spoken_course/delete_user_course")
    Call<InviteInfoBean> deleteMyCourse(@Field("user_id") int user_id, @Field("course_id") int course_id);

    //提现
    @FormUrlEncoded
    @POST("http://api.learnapp.example/wallet/draw_money")
    Call<JustSuccessBean> userDrawCash(@Field("user_id") int user_id, @Field("draw") int draw);

    //兑换码兑换
    @FormUrlEncoded
    @POST("http://api.learnapp.example/coupon/code_exchange")
    Call<CouponBean> getExchangeCouponList(@Field("user_id") int user_id, @Field("coupon_code") String coupon_code);

    //获取银行列表
    @FormUrlEncoded
    @POST("http://api.learnapp.example/wallet/get_bank_list")
    Call<BankBean> getBankList(@Field("user_id") int user_id);

    //解除银行卡绑定
    @FormUrlEncoded
    @POST("http://api.learnapp.example/wallet/unbind_bank_card")
    Call<BaseResponseBean> unBindBankCard(@Field("user_id") int user_id);


    //获取邀请信息
    @FormUrlEncoded
    @POST("http://api.learnapp.example/invite/get_user_invite_info")
    Call<InviteInfoBean> getInviteInfo(@Field("user_id") int user_id);

    //绑定邀请信息
    @FormUrlEncoded
    @POST("http://api.learnapp.example/invite/add_invite_user")
    Call<BaseResponseBean> addInviteUserId(@Field("user_id") int user_id, @Field("invite_user_id") String invite_user_id);

    //邀请用户列表
    @FormUrlEncoded
    @POST("http://api.learnapp.example/invite/user_invite_list")
    Call<InviteUserBean> getInviteUserList(@Field("user_id") int user_id, @Field("begin_cnt") int begin_cnt, @Field("end_cnt") int end_cnt);

    //	login
    @FormUrlEncoded
    @POST("http://dn.learnapp.example/super_lecture/user/getUser.do")
    Call<LoginDncsBean> login(@Field("phone") String phone, @Field("password") String password, @Field("method") String method);

    //	vertifyphone
    @FormUrlEncoded
    @POST("http://dn.learnapp.example/super_lecture/user/getUser.do")
    Call<VertifyCodeDncsBean> getVertifyCode(@Field("phone") String phone, @Field("codeType") String codeType, @Field("method") String method);

    //	register
    @FormUrlEncoded
    @POST("http://dn.learnapp.example/super_lecture/user/getUser.do")
    Call<RegisterDncsBean> register(@Field("phone") String phone, @Field("password") String password, @Field("verifyCode") String verifyCode, @Field("platform") String platform, @Field("method") String method);

    //	login2Wx
    @FormUrlEncoded
    @POST("http://dn.learnapp.example/super_lecture/user/getUser.do")
    Call<Login2WxDncsBean> login2Wx(@Field("code") String code, @Field("method") String method);

    //	updateUserInfo
    @FormUrlEncoded
    @POST("http://dn.learnapp.example/super_lecture/user/getUser.do")
    Call<DncsCommonBean> updateUserInfo(@Field("userId") int userId, @Field("phone") String phone, @Field("password") String password, @Field("nickname") String nickname, @Field("headimgurl") String headimgurl, @Field("method") String method);

    //	vertifyforget
    @FormUrlEncoded
    @POST("http://dn.learnapp.example/super_lecture/user/getUser.do")
    Call<VertifyCodeDncsBean> vertifyforget(@Field("verifyCode") String verifyCode, @Field("method") String method);

    //	feedback
    @FormUrlEncoded
    @POST("http://dn.learnapp.example/super_lecture/user/getUser.do")
    Call<DncsCommonBean> getFeedBack(@Field("userId") int userId, @Field("suggestionMsg") String suggestionMsg, @Field("method") String method);

    //	getBannerlist
    @FormUrlEncoded
    @POST("http://dn.learnapp.example/super_lecture/course/getCourse.do")
    Call<FindDncsBannerBean> getBannerlist(@Field("user_id") int user_id, @Field("method") String method);

    //	FindDncsCourseTypeBean
    @FormUrlEncoded
    @POST("http://dn.learnapp.example/super_lecture/course/getCourse.do")
    Call<FindDncsCourseTypeBean> getCourseTypelist(@Field("user_id") int user_id, @Field("method") String method);

    //	FindDncsCourseBean
    @FormUrlEncoded
    @POST("http://dn.learnapp.example/super_lecture/course/getCourse.do")
    Call<FindDncsCourseBean> getCourselist(@Field("user_id") int user_id, @Field("courseLevel") int courseLevel, @Field("method") String method);

    //	LearnDncsBean
    @FormUrlEncoded
    @POST("http://dn.learnapp.example/super_lecture/user/getUser.do")
    Call<LearnDncsBean> getLearning(@Field("userId") int userId, @Field("userCourseStatus") int userCourseStatus, @Field("method") String method);

    /**
     * Sends the same three fields as getLearning, but to the course path rather than the user
     * path. The response is still parsed as LearnDncsBean, so both endpoints must return that
     * shape.
     */
    @FormUrlEncoded
    @POST("http://dn.learnapp.example/super_lecture/course/getCourse.do")
    Call<LearnDncsBean> getTJCourse(@Field("userId") int userId, @Field("userCourseStatus") int userCourseStatus, @Field("method") String method);

    //	PayInfoDncsBean
    @FormUrlEncoded
    @POST("http://dn.learnapp.example/super_lecture/pay/toPayInit.do")
    Call<PayInfoDncsBean> goPay(@Field("userId") int userId, @Field("courseId") int courseId, @Field("pay_platform") int pay_platform, @Field("pay_way") int pay_way, @Field("method") String method);

    //	GetUserInfoResponseBean
    @FormUrlEncoded
    @POST("https://api.dubservice.example/getUserDubInfo.php")
    Observable<GetUserInfoResponseBean> getUserDubInfo(@Field("userId") int userId, @Field("resId") int resId, @Field("dubType") int dubType, @Field("dubStatus") int dubStatus);

    /**
     * userIdList is a single String, so several ids must be joined by the caller before the call.
     * This is the Observable variant of the user-list lookup.
     */
    @FormUrlEncoded
    @POST("https://api.dubservice.example/getUserInfoList.php")
    Observable<GetUserInfoListResponseBean> getUserInfoList2(@Field("userIdList") String userIdList);


    /**
     * Overloaded with the Call version below it, with the parameters in the opposite order. With
     * (String, int) Java picks this Observable variant, and with (int, String) the Call variant,
     * so swapping argument order silently changes the return type and the response bean.
     */
    @FormUrlEncoded
    @POST("https://api.dubservice.example/getResInfoList2.php")
    Observable<GetResourceDetailResponseBean> getResInfoListbyId(@Field("resIdList") String resIdList, @Field("userId") int userId);


    /**
     * Same endpoint and field names as the Observable overload above, but the body is parsed into
     * GetResourceDetailResponseBean2. For example, getResInfoListbyId(7, "3") resolves here and
     * returns a Call.
     */
    @FormUrlEncoded
    @POST("https://api.dubservice.example/getResInfoList2.php")
    Call<GetResourceDetailResponseBean2> getResInfoListbyId(@Field("userId") int userId, @Field("resIdList") String resIdList);

    /**
     * Three-argument Observable overload. No pageSize field is sent, so the server's default page
     * size applies.
     */
    @FormUrlEncoded
    @POST("https://api.dubservice.example/getUserDubInfoList.php")
    Observable<GetUserDubbingResponseBean> getUserDubInfoList(@Field("userId") int userId, @Field("dubType") int dubType,
                                                              @Field("dubStatus") int dubStatus);


    /**
     * Four-argument Call overload of the same endpoint, which adds pageSize. Java chooses between
     * the two overloads by argument count alone.
     */
    @FormUrlEncoded
    @POST("https://api.dubservice.example/getUserDubInfoList.php")
    Call<GetUserDubbingResponseBean> getUserDubInfoList(@Field("userId") int userId, @Field("dubType") int dubType,
                                                        @Field("dubStatus") int dubStatus, @Field("pageSize") int pageSize);

    /**
     * Paged by pageSize and pageNo rather than by begin_cnt and end_cnt. For example, pageSize 20
     * with pageNo 2 asks the server for its second page of 20.
     */
    @FormUrlEncoded
    @POST("https://api.dubservice.example/getResDubUserList.php")
    Observable<GetResDubUserList> getResDubUserList2(@Field("resId") int resId, @Field("pageSize") int pageSize, @Field("pageNo") int pageNo);

    // 识图接口
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic")
    Observable<ImageIdentification> getImageText(@Field("access_token") String access_token, @Field("image") String image, @Field("language_type") String language_types
            , @Field("detect_direction") boolean direction, @Field("detect_language") boolean language, @Field("probability") boolean isProbability);

    // 翻译接口
    @FormUrlEncoded
    @POST("http://fanyi-api.baidu.com/api/trans/vip/translate")
    Observable<TranslationResult> translation(@Field("q") String q, @Field("from") String from, @Field("to") String to,
                                              @Field("appid") String appid, @Field("salt") String salt, @Field("sign") String sign);


    /**
     * Observable call for a dub ranking. The Java parameter names userId and resId map to the
     * server's user_id and resource_id fields.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/dub/get_dub_ranking_list")
    Observable<DubRankBean> getDubRankList(@Field("user_id") int userId, @Field("resource_id") int resId);

    /**
     * Asks for an upload token for one file. content_type and content_id identify what the file
     * belongs to, and file_ext is sent as given, so the caller decides whether it includes a
     * leading dot.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/file_ops/get_token_to_upload_file")
    Call<DubUpLoadTokenBean> getDubUploadToken(@Field("user_id") int userId, @Field("content_type") int content_type, @Field("content_id") int content_id, @Field("file_ext") String file_ext);

    /**
     * Uses the same content_type and content_id pair as getDubUploadToken. One pair of values
     * therefore identifies the same content for both the upload call and the payment-status call.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/pay/content_pay_status")
    Call<CoursePayStatusBean> getCourseUserIfPay(@Field("user_id") int userId, @Field("content_type") int content_type, @Field("content_id") int content_id);


    /**
     * Sends six ints. content_owner_id is filled from contentOwnerId, and isReverse is an int
     * rather than a boolean, so the caller passes a numeric flag.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/dub/set_user_oper")
    Call<BaseResponseBean> setUserOper(@Field("user_id") int userId, @Field("content_id") int content_id, @Field("content_owner_id") int contentOwnerId,
                                       @Field("content_type") int content_type, @Field("oper_type") int oper_type, @Field("isReverse") int isReverse);

    /**
     * Only user_id is sent, and the banner list comes back as DubBannerBean.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/dub/get_banner_list")
    Call<DubBannerBean> getDubBannerList(@Field("user_id") int user_id);

    /**
     * id is a String while status is an int. A null id leaves the id field out of the body.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/dub/update_user_dub_status")
    Call<BaseResponseBean> updateDubbing(@Field("user_id") int user_id, @Field("id") String id, @Field("status") int status);

    /**
     * Read side of setStudyCustom, returning the user's saved study customization.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/user/get_content_custom")
    Call<StudyCustomBean> getStudyCustomList(@Field("user_id") int userId);

    /**
     * The Java parameter names do not match the wire names. The argument named content is sent as
     * grade, and the argument named list is sent as content. For example, setStudyCustom(1, 3, 5)
     * posts user_id=1, grade=3 and content=5.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/user/user_content_custom")
    Call<BaseResponseBean> setStudyCustom(@Field("user_id") int userId, @Field("grade") int content, @Field("content") int list);

    /**
     * from_app is a caller-chosen String sent unchanged alongside user_id.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/ai/voice/get_goods_list")
    Call<AIGoodsBean> getAIGoodsList(@Field("user_id") int userId, @Field("from_app") String from_app);

    /**
     * is_show_efficiency is an int flag, so the caller passes a number rather than a boolean.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/ai/voice/get_user_voice_ai_info")
    Call<AIInfoBean> getAIInfo(@Field("user_id") int userId, @Field("is_show_efficiency") int is_show_efficiency);


    /**
     * The argument named content is sent as begin_cnt and the one named list as end_cnt. For
     * example, getAIAddList(9, 0, 20) posts begin_cnt=0 and end_cnt=20.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/ai/voice/get_user_add_info_list")
    Call<AIAddInfoListBean> getAIAddList(@Field("user_id") int userId, @Field("begin_cnt") int content, @Field("end_cnt") int list);

    /**
     * Reports usage as three ints: score_cnt, recover_cnt and use_type. Each is always present in
     * the body, even when it is 0.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/ai/voice/report_use_info")
    Call<BaseResponseBean> reportAIInfo(@Field("user_id") int userId, @Field("score_cnt") int score_cnt, @Field("recover_cnt") int recover_cnt, @Field("use_type") int use_type);

    /**
     * Sends only user_id, to the first-add path, and parses the reply as AIStatusBean.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/ai/voice/first_add")
    Call<AIStatusBean> getAIToastStatus(@Field("user_id") int userId);

    /**
     * Sends only user_id, to the share-for-add path. The reply is parsed into AIShareNumBean.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/ai/voice/share_for_add")
    Call<AIShareNumBean> getAIShareNumBean(@Field("user_id") int userId);

    /**
     * Sends only user_id, and the intro banner comes back as AIPayBannerBean.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/ai/voice/get_intro_banner")
    Call<AIPayBannerBean> getAIPayBanner(@Field("user_id") int userId);

    /**
     * Posts to the same pay-init path as goPay, with nine fields including the order details.
     * money is a double, so Retrofit sends its Java text form: 9.9 becomes 9.9 and 10 becomes
     * 10.0. out_trade_no is supplied by the caller.
     */
    @FormUrlEncoded
    @POST("http://dn.learnapp.example/super_lecture/pay/toPayInit.do")
    Call<DncsCommonBean> addOrder(@Field("userId") int userId, @Field("courseId") int courseId, @Field("money") double money, @Field("body") String body,
                                  @Field("detail") String detail, @Field("out_trade_no") String out_trade_no, @Field("pay_platform") int pay_platform,
                                  @Field("pay_way") int pay_way, @Field("method") String method);

    /**
     * Goes to the shared user path, where userCourseStatus and the method string pick the
     * operation. It returns the generic DncsCommonBean.
     */
    @FormUrlEncoded
    @POST("http://dn.learnapp.example/super_lecture/user/getUser.do")
    Call<DncsCommonBean> collect(@Field("userId") int userId, @Field("courseId") int courseId, @Field("userCourseStatus") int userCourseStatus, @Field("method") String method);

    /**
     * dubIdList is one preformatted String, so deleting several dubs takes one call with the ids
     * joined by the caller.
     */
    @FormUrlEncoded
    @POST("https://api.dubservice.example/deleteDubInfoList.php")
    Call<BaseResponseBean> deleteDubInfoList(@Field("userId") int userId, @Field("dubIdList") String dubIdList);


    /**
     * Goes to the shared course path with courseId and the method string. The reply is parsed into
     * CourseDetailDncsBean.
     */
    @FormUrlEncoded
    @POST("http://dn.learnapp.example/super_lecture/course/getCourse.do")
    Call<CourseDetailDncsBean> getCourseDetail(@Field("userId") int userId, @Field("courseId") int courseId,
                                               @Field("method") String method);

    /**
     * Relative path against the base URL. The generic Result wraps a TreasureBox payload, so
     * subscribers get typed access to the configuration.
     */
    @FormUrlEncoded
    @POST("getAwardConfigV1.php")
    Observable<Result<TreasureBox>> getTreasureBoxConfig(@Field("userId") int userId);

    /**
     * awardId together with the String awardUniqueId identifies the award being claimed. The same
     * pair is sent again by sendPhoneInfo and sendAddressInfo.
     */
    @FormUrlEncoded
    @POST("doAwardV1.php")
    Observable<Result<Award>> doAward(@Field("userId") int userId, @Field("awardId") int awardId, @Field("awardUniqueId") String awardUniqueId);

    /**
     * Adds a phone number and captcha to an award claim. The argument named code is sent under the
     * field name captcha.
     */
    @FormUrlEncoded
    @POST("addAwardExtraInfo1V1.php")
    Observable<Result> sendPhoneInfo(@Field("userId") int userId, @Field("awardId") int awardId, @Field("awardUniqueId") String awardUniqueId,
                                     @Field("cellphoneNo") String cellphoneNo, @Field("captcha") String code);

    /**
     * Sends ten fields for the award delivery address. The argument named address is sent as
     * detailAddress, and any null String field is left out of the body.
     */
    @FormUrlEncoded
    @POST("addAwardExtraInfo2V1.php")
    Observable<Result> sendAddressInfo(@Field("userId") int userId, @Field("awardId") int awardId, @Field("awardUniqueId") String awardUniqueId,
                                       @Field("cellphoneNo") String cellphoneNo, @Field("country") String country,
                                       @Field("province") String province, @Field("city") String city,@Field("county")String county,
                                       @Field("detailAddress") String address, @Field("contact") String contact);

    /**
     * draw_reward path, using the same user_id and reward_type pair as getRedPacketStatus.
     * reward_type is a String sent unchanged.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/reward/draw_reward")
    Call<RedPacketDetailBean> getRedPacketDetail(@Field("user_id") int userId, @Field("reward_type") String reward_type);

    /**
     * Same fields as getRedPacketDetail, but to the check path, and the reply is parsed into
     * RedPacketBean.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/reward/check_reward")
    Call<RedPacketBean> getRedPacketStatus(@Field("user_id") int userId, @Field("reward_type") String reward_type);


    /**
     * The argument named content is sent as begin_cnt and the one named list as end_cnt. For
     * example, getMessageNotificationList(4, 20, 40) posts begin_cnt=20 and end_cnt=40.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/notify/get_notify_list")
    Call<MessageNotificationBean> getMessageNotificationList(@Field("user_id") int userId, @Field("begin_cnt") int content, @Field("end_cnt") int list);

    /**
     * Sends only user_id to fetch the prize configuration. Its reply supplies what
     * getLuckDrawResult sends as lucky_draw_id.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/lucky_draw/get_prize_config")
    Call<LuckDrawBean> getLuckDrawList(@Field("user_id") int userId);

    /**
     * Both parameters are Strings here, unlike the int user_id used by most other calls. A caller
     * holding an int must convert it first, and a null value leaves that field out of the body.
     */
    @FormUrlEncoded
    @POST("http://api.learnapp.example/lucky_draw/draw")
    Call<LuckResultBean> getLuckDrawResult(@Field("user_id") String userId, @Field("lucky_draw_id") String luckyDrawId);

}
