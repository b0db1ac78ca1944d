/*
 * Declares Retrofit calls for resources: id and info lists by level1Type and level2Type, resources
 * by id list, recommended lists, dub lists per resource, a user's dubs, deleting dubs, user info,
 * and reading or setting user operations and grade. Many methods post to the same absolute scripts
 * that GetDubbingService declares, so the two interfaces share server paths. Each call sends form
 * fields and returns a Call to be executed or enqueued once.
 */
package say.whatever.sunflower.retrofitservice;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.GetResDubUserList;
import say.whatever.sunflower.responsebean.GetResIdListResponseBean;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.responsebean.GetUserDubbingResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoListResponseBean;
import say.whatever.sunflower.responsebean.UserOper;

public interface GetResourceService {

    /**
     * Same host string as GetDubbingService.PATH but declared separately, so changing one does not
     * move the other.
     */
    String PATH = "https://api.dubbing-backend.example";
    /**
     * Same script and fields as GetDubbingService.getResIdList; the two-field overload below omits
     * paging.
     */
    @FormUrlEncoded
    @POST(PATH + "/getResIDList.php")
    Call<GetResIdListResponseBean> getResIdList(@Field("level1Type") int level1Type,
                                                @Field("level2Type") int level2Type,
                                                @Field("pageSize") int pageSize,
                                                @Field("pageNo") int pageNo);

    @FormUrlEncoded
    @POST(PATH + "/getResIDList.php")
    Call<GetResIdListResponseBean> getResIdList(@Field("level1Type") int level1Type,
                                                @Field("level2Type") int level2Type);

    /**
     * resIdList is one string field holding all requested ids, posted to getResInfoList2.php.
     */
    @FormUrlEncoded
    @POST(PATH + "/getResInfoList2.php")
    Call<GetResourceDetailResponseBean> getResInfoListbyId(@Field("resIdList") String resIdList,
                                                           @Field("userId") int userId);

    /**
     * Sends userId as a fifth field; the overload below sends the same request without it.
     */
    @FormUrlEncoded
    @POST(PATH + "/getResInfoList.php")
    Call<GetResourceDetailResponseBean> getResInfoList(@Field("level1Type") int level1Type,
                                                       @Field("level2Type") int level2Type,
                                                       @Field("pageSize") int pageSize,
                                                       @Field("pageNo") int pageNo,
                                                       @Field("userId") int userId);

    @FormUrlEncoded
    @POST(PATH + "/getResInfoList.php")
    Call<GetResourceDetailResponseBean> getResInfoList(@Field("level1Type") int level1Type,
                                                       @Field("level2Type") int level2Type,
                                                       @Field("pageSize") int pageSize,
                                                       @Field("pageNo") int pageNo);

    /**
     * Only the variant without contentId exists in this interface, while GetDubbingService also
     * has one with contentId.
     */
    @FormUrlEncoded
    @POST(PATH + "/getUserOper.php")
    Call<UserOper> getUserOper(@Field("userId") int useId,
                               @Field("contentType") int contentType,
                               @Field("operType") int operType,
                               @Field("isReverse") int isReverse);

    /**
     * contentId comes before contentType here; both are ints, so swapping them compiles but sends
     * each value under the other field name.
     */
    @FormUrlEncoded
    @POST(PATH + "/setUserOper.php")
    Call<GetResourceDetailResponseBean> setUserOper(@Field("userId") int useId,
                                                    @Field("contentId") int contentId,
                                                    @Field("contentType") int contentType,
                                                    @Field("operType") int operType,
                                                    @Field("isReverse") int isReverse);

    @FormUrlEncoded
    @POST(PATH + "/setUserGrade.php")
    Call<BaseResponseBean> setUserGrade(@Field("userId") int useId,
                                        @Field("englishGrade") int englishGrade);

    //获取专辑下所有配音资源列表 (按推荐配音顺序显示)
    @FormUrlEncoded
    @POST(PATH + "/getResDubUserList.php")
    Call<GetResDubUserList> getResDubUserList(@Field("resId") int resId,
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
     * userIdList is one string field, as in GetDubbingService.getUserInfoList.
     */
    @FormUrlEncoded
    @POST(PATH + "/getUserInfoList.php")
    Call<GetUserInfoListResponseBean> getUserInfoList(@Field("userIdList") String userIdList);

    /**
     * Parameter order is pageNo then pageSize, so getUserDubInfoList(id, 0, 0, 1, 20) asks for
     * page 1 with 20 items, while passing them reversed compiles and asks for page 20.
     */
    @FormUrlEncoded
    @POST(PATH + "/getUserDubInfoList.php")
    Call<GetUserDubbingResponseBean> getUserDubInfoList(@Field("userId") int userId,
                                                        @Field("dubType") int dubType,
                                                        @Field("dubStatus") int dubStatus,
                                                        @Field("pageNo") int pageNo,
                                                        @Field("pageSize") int pageSize);


    /**
     * Sends all ids in dubIdList in one request, together with userId.
     */
    @FormUrlEncoded
    @POST(PATH + "/deleteDubInfoList.php")
    Call<BaseResponseBean> deleteDubInfoList(@Field("dubIdList") String dubIdList,
                                             @Field("userId") int userId);

}
