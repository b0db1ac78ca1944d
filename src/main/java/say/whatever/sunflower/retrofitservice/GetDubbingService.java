/*
 * Declares Retrofit calls for dubbing data: a user's dubs, deleting dubs, dub lists and rankings
 * for a resource, resource id and info lists by category, user relations and user info, and
 * setting user operations, grade and relations. All URLs are absolute, built from PATH. Most
 * methods return a Call, but getResDubUserList2 and getUserInfoList2 return an RxJava Observable
 * for the same endpoints, which works only when an RxJava2 call adapter factory is added to the
 * Retrofit builder. Several names are overloaded, each overload sending a different set of form
 * fields to one script.
 */
package say.whatever.sunflower.retrofitservice;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.FollowersResponseBean;
import say.whatever.sunflower.responsebean.GetDubTopNDataListResponseBean;
import say.whatever.sunflower.responsebean.GetRelstionResponseBean;
import say.whatever.sunflower.responsebean.GetResDubUserList;
import say.whatever.sunflower.responsebean.GetResIdListResponseBean;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.responsebean.GetUserDubbingResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoListResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoResponseBean;
import say.whatever.sunflower.responsebean.UserOper;

public interface GetDubbingService {

    String PATH = "https://api.dubbing-backend.example";
    /**
     * Used only by getDubTopNDataListV1; every other path in this interface is unversioned.
     */
    String VERSION="v1";

    /**
     * Posts four int fields to getUserDubInfo.php; dubType and dubStatus take the codes listed
     * above getUserDubInfoList below.
     */
    @FormUrlEncoded
    @POST(PATH + "/getUserDubInfo.php")
    Call<GetUserInfoResponseBean> getUserDubInfo(@Field("userId") int userId,
                                                 @Field("resId") int resId,
                                                 @Field("dubType") int dubType,
                                                 @Field("dubStatus") int dubStatus);


    /**
     * dubIdList carries all ids in one form field, so several dubs go out in a single request; the
     * caller builds that string, and userId is sent with it.
     */
    @FormUrlEncoded
    @POST(PATH + "/deleteDubInfoList.php")
    Call<BaseResponseBean> deleteDubInfoList(@Field("dubIdList") String dubIdList,
                                             @Field("userId") int userId);


    // dubType:配音类型 （0: 全部, 1. 普通配音, 2. 合作配音, 3. 录制配音)
    //dubStatus :配音状态 0：不限，1：未提交，2：审核中，3：未通过，4：上架，5：下架
    //orderType:（保留） 排序类型（以此类推，暂无排序）
    @FormUrlEncoded
    @POST(PATH + "/getUserDubInfoList.php")
    Call<GetUserDubbingResponseBean> getUserDubInfoList(@Field("userId") int userId,
                                                        @Field("dubType") int dubType,
                                                        @Field("dubStatus") int dubStatus);

    /**
     * Same endpoint as the three-field overload plus orderType, which the comment above marks as
     * reserved with no sorting yet; the argument count picks the overload.
     */
    @FormUrlEncoded
    @POST(PATH + "/getUserDubInfoList.php")
    Call<GetUserDubbingResponseBean> getUserDubInfoList(@Field("userId") int userId,
                                                        @Field("dubType") int dubType,
                                                        @Field("dubStatus") int dubStatus,
                                                        @Field("orderType") int orderType);

    //获取专辑下所有配音资源列表 (按推荐配音顺序显示)
    @FormUrlEncoded
    @POST(PATH + "/getResDubUserList.php")
    Call<GetResDubUserList> getResDubUserList(@Field("resId") int resId,
                                              @Field("pageSize") int pageSize,
                                              @Field("pageNo") int pageNo);


    /**
     * Same request as getResDubUserList, returned as an Observable instead of a Call; the request
     * is sent on subscribe, and each new subscription sends it again.
     */
    @FormUrlEncoded
    @POST(PATH + "/getResDubUserList.php")
    Observable<GetResDubUserList> getResDubUserList2(@Field("resId") int resId,
                                                     @Field("pageSize") int pageSize,
                                                     @Field("pageNo") int pageNo);


    //推荐配音列表应该按照配音排名排序,即按照练声、表演、美音进行排序。
    // 如何视实际情况而定,
    //注意过滤2级分类,即视频练声栏目的练声标签不能混进表演标签的音频。
    @FormUrlEncoded
    @POST(PATH + "/getRecResInfoList.php")
    Call<GetResourceDetailResponseBean> getRecResInfoList(@Field("pageSize") int pageSize,
                                                          @Field("pageNo") int pageNo,
                                                          @Field("userId") int userId,
                                                          @Field("resId") int resId);

    /**
     * The one path here that includes VERSION, giving PATH/v1/getDubTopNDataListV1.php, paged by
     * pageSize and pageNo for one resId.
     */
    @FormUrlEncoded
    @POST(PATH + "/" + VERSION + "/getDubTopNDataListV1.php")
    Call<GetDubTopNDataListResponseBean> getDubTopNDataListV1(@Field("resId") int resId,
                                                          @Field("pageSize") int pageSize,
                                                          @Field("pageNo") int pageNo);




    @FormUrlEncoded
    @POST(PATH + "/getResIDList.php")
    Call<GetResIdListResponseBean> getResIdList(@Field("level1Type") int level1Type,
                                                @Field("level2Type") int level2Type,
                                                @Field("pageSize") int pageSize,
                                                @Field("pageNo") int pageNo);

    /**
     * Overload of getResIdList that leaves pageSize and pageNo out of the form body.
     */
    @FormUrlEncoded
    @POST(PATH + "/getResIDList.php")
    Call<GetResIdListResponseBean> getResIdList(@Field("level1Type") int level1Type,
                                                @Field("level2Type") int level2Type);

    /**
     * Takes the ids as one resIdList string and posts to getResInfoList2.php, a different script
     * from the getResInfoList call below.
     */
    @FormUrlEncoded
    @POST(PATH + "/getResInfoList2.php")
    Call<GetResourceDetailResponseBean> getResInfoListbyId(@Field("resIdList") String resIdList,
                                                           @Field("userId") int userId);

    /**
     * Pages resource info by the same level1Type and level2Type pair that getResIdList takes, with
     * userId as the last field.
     */
    @FormUrlEncoded
    @POST(PATH + "/getResInfoList.php")
    Call<GetResourceDetailResponseBean> getResInfoList(@Field("level1Type") int level1Type,
                                                       @Field("level2Type") int level2Type,
                                                       @Field("pageSize") int pageSize,
                                                       @Field("pageNo") int pageNo,
                                                       @Field("userId") int userId);

    /**
     * Reads the relation between userId and relatedUserId as one GetRelstionResponseBean.
     */
    @FormUrlEncoded
    @POST(PATH + "/getUserRelation.php")
    Call<GetRelstionResponseBean> getUserRelation(@Field("userId") int userId,
                                                  @Field("relatedUserId") int relatedUserId);

    //查看是否关注
    @FormUrlEncoded
    @POST(PATH + "/getUserRelationList.php")
    Call<FollowersResponseBean> getUserRelationList(@Field("userId") int userId,
                                                    @Field("relatedUserId") int relatedUserId,
                                                    @Field("relationType") int relationType);

    /**
     * userIdList is a single string field, so the caller joins the ids before the call.
     */
    @FormUrlEncoded
    @POST(PATH + "/getUserInfoList.php")
    Call<GetUserInfoListResponseBean> getUserInfoList(@Field("userIdList") String userIdList);

    /**
     * Observable form of getUserInfoList for the same endpoint.
     */
    @FormUrlEncoded
    @POST(PATH + "/getUserInfoList.php")
    Observable<GetUserInfoListResponseBean> getUserInfoList2(@Field("userIdList") String userIdList);

    /**
     * Reads user operations without a contentId; the five-field overload below adds it between
     * contentType and operType.
     */
    @FormUrlEncoded
    @POST(PATH + "/getUserOper.php")
    Call<UserOper> getUserOper(@Field("userId") int useId,
                               @Field("contentType") int contentType,
                               @Field("operType") int operType,
                               @Field("isReverse") int isReverse);

    @FormUrlEncoded
    @POST(PATH + "/getUserOper.php")
    Call<UserOper> getUserOper(@Field("userId") int useId,
                               @Field("contentType") int contentType,
                               @Field("contentId") int contentId,
                               @Field("operType") int operType,
                               @Field("isReverse") int isReverse);


    /**
     * Field order here is userId, contentId, contentType, operType, isReverse, unlike the
     * contentType-first order of getUserOper; all are ints, so mixing the two orders compiles and
     * sends wrong values.
     */
    @FormUrlEncoded
    @POST(PATH + "/setUserOper.php")
    Call<GetResourceDetailResponseBean> setUserOper(@Field("userId") int useId,
                                                    @Field("contentId") int contentId,
                                                    @Field("contentType") int contentType,
                                                    @Field("operType") int operType,
                                                    @Field("isReverse") int isReverse);

    /**
     * Adds contentOwnerId between contentId and contentType, moving contentType, operType and
     * isReverse one position later than in the five-field overload.
     */
    @FormUrlEncoded
    @POST(PATH + "/setUserOper.php")
    Call<GetResourceDetailResponseBean> setUserOper(@Field("userId") int useId,
                                                    @Field("contentId") int contentId,
                                                    @Field("contentOwnerId") int contentOwnerId,
                                                    @Field("contentType") int contentType,
                                                    @Field("operType") int operType,
                                                    @Field("isReverse") int isReverse);


    /**
     * Sends englishGrade as an int for userId, answered with a BaseResponseBean.
     */
    @FormUrlEncoded
    @POST(PATH + "/setUserGrade.php")
    Call<BaseResponseBean> setUserGrade(@Field("userId") int useId,
                                        @Field("englishGrade") int englishGrade);

    /**
     * relationList goes out as one string field in whatever format the caller builds.
     */
    @FormUrlEncoded
    @POST(PATH + "/setUserRelationList.php")
    Call<BaseResponseBean> setUserRelationList(@Field("userId") int userId,
                                               @Field("relationList") String relationList);
}
