/*
 * Retrofit interface for the spoken-course backend: each method form-posts a user_id first, plus
 * any call-specific fields, and returns an unexecuted Call whose body is parsed into the named
 * bean. Nothing is sent until the caller executes or enqueues the Call, and the caller supplies
 * the user id on every request.
 */
package say.whatever.sunflower.retrofitservice;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import say.whatever.sunflower.responsebean.CommonJustResultBean;
import say.whatever.sunflower.responsebean.HotSpeakClassBean;
import say.whatever.sunflower.responsebean.SpeakDetailBean;
import say.whatever.sunflower.responsebean.SpeakUserClassBean;
import say.whatever.sunflower.responsebean.SpeakUserPartInfoBean;
import say.whatever.sunflower.responsebean.StageSuccess;
import say.whatever.sunflower.responsebean.TodayBean;
import say.whatever.sunflower.responsebean.TodayShareWordBean;
import say.whatever.sunflower.responsebean.TodayWordShareCntBean;

public interface SpeakClassService {
    /**
     * Sends the user_id and type pair; getCnt below sends the same pair to the matching
     * get_share_report path, so both callers should use the same type values.
     */
    @FormUrlEncoded
    @POST("http://api.courses.example/user/share_report")
    Call<CommonJustResultBean> reportWord(@Field("user_id") int userId, @Field("type") int type);
    @FormUrlEncoded
    @POST("http://api.courses.example/user/get_share_report")
    Call<TodayWordShareCntBean> getCnt(@Field("user_id") int userId, @Field("type") int type);
    @FormUrlEncoded
    @POST("http://api.courses.example/spoken_course/pracitise_everyday")
    Call<TodayShareWordBean> getWord(@Field("user_id") int userId);
    @FormUrlEncoded
    @POST("http://api.courses.example/user/user_today_target")
    Call<TodayBean> getUserInfo(@Field("user_id") int userId);
    /**
     * The Java parameter heat goes out under the form name hot.
     */
    @FormUrlEncoded
    @POST("http://api.courses.example/spoken_course/update_hot")
    Call<CommonJustResultBean> updateHot(@Field("user_id") int userId, @Field("course_id") int courseId, @Field("hot") int heat);
    @FormUrlEncoded
    @POST("http://api.courses.example/user/add_spoken_course")
    Call<CommonJustResultBean> addCourse(@Field("user_id")int userId, @Field("course_id") int courseId);
    @FormUrlEncoded
    @POST("http://api.courses.example/user/course_stat")
    Call<SpeakUserPartInfoBean> getUserAllInfo(@Field("user_id") int userId);
    /**
     * startCnt and endCnt are sent as begin_cnt and end_cnt to page through results; the interface
     * does not check that begin is below end.
     */
    @FormUrlEncoded
    @POST("http://api.courses.example/spoken_course/hot")
    Call<HotSpeakClassBean> getHotClass(@Field("user_id")int userId, @Field("begin_cnt") int startCnt, @Field("end_cnt") int endCnt);
    /**
     * Uses the same begin_cnt and end_cnt paging fields as getHotClass.
     */
    @FormUrlEncoded
    @POST("http://api.courses.example/spoken_course/user_course")
    Call<SpeakUserClassBean> getUserClass(@Field("user_id")int userId, @Field("begin_cnt") int startCnt, @Field("end_cnt") int endCnt);
    @FormUrlEncoded
    @POST("http://api.courses.example/spoken_course/course_detail")
    Call<SpeakDetailBean> getDetail(@Field("user_id")int userId, @Field("course_id") int courseId);
    /**
     * Identifies the cleared stage by stage_id, where the other course calls send course_id.
     */
    @FormUrlEncoded
    @POST("http://api.courses.example/spoken_course/stage_clearance")
    Call<StageSuccess> stageSuccess(@Field("user_id")int userId, @Field("stage_id") int stageId);
}
