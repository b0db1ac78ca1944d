/*
 * Declares Retrofit calls for the course backend: course lists and banners, details, comments,
 * search, catalogue lists, reading and setting user operations, and two payment calls under the
 * pay path. Every URL is absolute, built from PATH, VERSION and PAY, so the base URL of the
 * Retrofit instance is not applied to these endpoints. Each method is form-encoded, turning each
 * argument into one named field, with ints sent as decimal text. Calling a method only builds a
 * Call; nothing is sent until execute or enqueue runs, and a Call runs once, so a retry needs
 * clone.
 */
package say.whatever.sunflower.retrofitservice;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.GetCourseBannerInfoListResponseBean;
import say.whatever.sunflower.responsebean.GetCourseCommentListResponseBean;
import say.whatever.sunflower.responsebean.GetCourseDetailsResponseBean;
import say.whatever.sunflower.responsebean.GetCourseInfoList2ResponseBean;
import say.whatever.sunflower.responsebean.GetCourseInfoListResponseBean;
import say.whatever.sunflower.responsebean.GetUserOpereResponseBean;
import say.whatever.sunflower.responsebean.PayInfoResultResponseBean;
import say.whatever.sunflower.responsebean.PayResultResponseBean;

public interface GetCourseService {

    /**
     * Interface fields are implicitly public static final compile-time constants, which lets them
     * be concatenated inside annotation values; changing PATH moves every endpoint in this
     * interface at once.
     */
    String PATH = "https://api.dubbing-backend.example";
    String VERSION = "v1";
    /**
     * Only prePayV1 and getOrderInfoV1 insert this segment, giving PATH/v1/pay/prePayV1.php and
     * PATH/v1/pay/getOrderInfoV1.php.
     */
    String PAY = "pay";

    //获取课程信息列表
    @POST(PATH + "/" + VERSION + "/getCourseInfoListV1.php")
    @FormUrlEncoded
    Call<GetCourseInfoListResponseBean> getCourseInfoListV1(@Field("userId") int useId,
                                                            @Field("refrayType") int refrayType,
                                                            @Field("currencyUnit") int currencyUnit,
                                                            @Field("pageSize") int pageSize,
                                                            @Field("pageNo") int pageNo);

    //获取课程轮播信息列表
    @POST(PATH + "/" + VERSION + "/getCourseBannerInfoListV1.php")
    @FormUrlEncoded
    Call<GetCourseBannerInfoListResponseBean> getCourseBannerInfoList(@Field("userId") int userId);


    //设置用户操作 isReverse 是否撤销（0：否，1：是）
    @FormUrlEncoded
    @POST(PATH + "/" + VERSION + "/setUserOperV1.php")
    Call<BaseResponseBean> setUserOper(@Field("userId") int userId,
                                       @Field("contentType") int contentType,
                                       @Field("contentId") int contentId,
                                       @Field("operType") int operType,
                                       @Field("isReverse") int isReverse);

    //获取用户操作 isReverse 是否撤销（0：否，1：是）
    @FormUrlEncoded
    @POST(PATH + "/" + VERSION + "/getUserOperV1.php")
    Call<GetUserOpereResponseBean> getUserOperV1(@Field("userId") int userId,
                                                 @Field("contentType") int contentType,
                                                 @Field("operType") int operType,
                                                 @Field("isReverse") int isReverse);

    /**
     * Overload of getUserOperV1 that posts to the same endpoint with an extra contentId field
     * between contentType and operType; Java picks it by its five int arguments, so passing values
     * in the four-argument order shifts each one into the wrong field without a compile error.
     */
    @FormUrlEncoded
    @POST(PATH + "/" + VERSION + "/getUserOperV1.php")
    Call<GetUserOpereResponseBean> getUserOperV1(@Field("userId") int userId,
                                                 @Field("contentType") int contentType,
                                                 @Field("contentId") int contentId,
                                                 @Field("operType") int operType,
                                                 @Field("isReverse") int isReverse);


    /**
     * Sends userId and currencyUnit along with courseId, as the list call does, and the converter
     * on the Retrofit instance maps the reply into GetCourseDetailsResponseBean.
     */
    @POST(PATH + "/" + VERSION + "/getCourseDetailsV1.php")
    @FormUrlEncoded
    Call<GetCourseDetailsResponseBean> getCourseDetailsV1(@Field("userId") int userId,
                                                          @Field("courseId") int courseId,
                                                          @Field("currencyUnit") int currencyUnit);

    //获取课程评论列表
    @POST(PATH + "/" + VERSION + "/getCourseCommentListV1.php")
    @FormUrlEncoded
    Call<GetCourseCommentListResponseBean> getCourseCommentList(@Field("courseId") int courseId,
                                                                @Field("chapterId") int chapterId,
                                                                @Field("pageSize") int pageSize,
                                                                @Field("pageNo") int pageNo);

    //评论
    //type:操作类型（0：评论课程章节，1：回复评论，2：评论课程）
    @POST(PATH + "/" + VERSION + "/setCourseCommentV1.php")
    @FormUrlEncoded
    Call<BaseResponseBean> setCourseComment(@Field("userId") int userId,
                                            @Field("courseId") int courseId,
                                            @Field("type") int type,
                                            @Field("chapterId") int chapterId,
                                            @Field("strComment") String strComment);


    //搜索
    //获取课程信息列表
    @POST(PATH + "/" + VERSION + "/searchCourseInfoListV1.php")
    @FormUrlEncoded
    Call<GetCourseInfoList2ResponseBean> getCourseIndexInfo(@Field("userId") int userId,
                                                            @Field("strKey") String strKey,
                                                            @Field("pageSize") int pageSize);


    //目录列表
    @POST(PATH + "/" + VERSION + "/getCourseInfoList2V1.php")
    @FormUrlEncoded
    Call<GetCourseInfoList2ResponseBean> getCourseInfoList2(@Field("userId") int userId,
                                                            @Field("courseIdList") String courseIdList);

    /**
     * Posts eight form fields to the pay path; strSign is sent exactly as passed, so the caller
     * computes it before the call, and totalAmt is an int, so the amount can only be a whole
     * number.
     */
    @POST(PATH + "/" + VERSION + "/" + PAY + "/" + "prePayV1.php")
    @FormUrlEncoded
    Call<PayResultResponseBean> prePayV1(@Field("userId") int userId,
                                         @Field("channelType") int channelType,
                                         @Field("currencyType") String currencyType,
                                         @Field("totalAmt") int totalAmt,
                                         @Field("appChannel") int appChannel,
                                         @Field("strSign") String strSign,
                                         @Field("contentType") int contentType,
                                         @Field("contentId") int contentId);

    /**
     * Queries an order under the pay path by orderNo, again with a caller-supplied strSign; the
     * reply maps into PayInfoResultResponseBean, not the PayResultResponseBean of prePayV1.
     */
    @POST(PATH + "/" + VERSION + "/" + PAY + "/" + "getOrderInfoV1.php")
    @FormUrlEncoded
    Call<PayInfoResultResponseBean> getOrderInfoV1(@Field("userId") int userId,
                                                   @Field("orderNo") String orderNo,
                                                   @Field("strSign") String strSign);


}
