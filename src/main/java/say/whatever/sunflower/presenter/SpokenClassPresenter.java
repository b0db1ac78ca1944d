/*
 * Serves five spoken-course screens from one class. Each constructor stores one of five view
 * interfaces and a new SpokenClassModel. Each public method asks the model for data and hands the
 * callback's result to the view it serves. Three lists (my courses, situation albums and album
 * course details) load in pages of 20 through the shared rangeStart, rangeEnd and isRefresh
 * fields: a request method resets them, a load-more method moves them forward, and then a private
 * loader sends the request. Callers must use only the methods whose view went to the constructor,
 * because the other view fields stay null.
 */
package say.whatever.sunflower.presenter;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import say.whatever.sunflower.Iview.ISpokenClassView;
import say.whatever.sunflower.Iview.MySpeakCourseView;
import say.whatever.sunflower.Iview.SpeakAlbumDetailView;
import say.whatever.sunflower.Iview.SpeakSituationAlbumView;
import say.whatever.sunflower.Iview.SpeakTeachAlbumView;
import say.whatever.sunflower.model.SpokenClassModel;
import say.whatever.sunflower.responsebean.SpeakAlbumDetailBean;
import say.whatever.sunflower.responsebean.SpeakSituationBean;
import say.whatever.sunflower.responsebean.SpeakTeachBean;
import say.whatever.sunflower.responsebean.SpeakUserClassBean;
import say.whatever.sunflower.responsebean.SpokenTypeBean;

public class SpokenClassPresenter extends BasePresenter {

    private ISpokenClassView spokenClassView;
    private MySpeakCourseView mySpeakCourseView;
    private SpeakTeachAlbumView speakTeachAlbumView;
    private SpeakAlbumDetailView speakAlbumDetailView;
    private SpeakSituationAlbumView speakSituationAlbumView;

    private SpokenClassModel model;
    /**
     * Each request or load-more method sets this just before its loader runs. The loader copies it
     * when the request is sent, because the field can change before the response arrives.
     */
    private boolean isRefresh;
    /**
     * All three paged lists share this window. A refresh sets it to 0..20 and each load more
     * shifts both ends by 20, so the second page asks for 20..40.
     */
    int rangeStart;//起始位置
    int rangeEnd;//结束位置

    public SpokenClassPresenter(SpeakAlbumDetailView speakAlbumDetailView){
        this.speakAlbumDetailView = speakAlbumDetailView;
        model = new SpokenClassModel();
    }

    public SpokenClassPresenter(SpeakTeachAlbumView speakTeachAlbumView){
        this.speakTeachAlbumView = speakTeachAlbumView;
        model = new SpokenClassModel();
    }

    public SpokenClassPresenter(SpeakSituationAlbumView speakSituationAlbumView){
        this.speakSituationAlbumView = speakSituationAlbumView;
        model = new SpokenClassModel();
    }

    public SpokenClassPresenter(ISpokenClassView spokenClassView){
        this.spokenClassView = spokenClassView;
        model = new SpokenClassModel();
    }

    public SpokenClassPresenter(MySpeakCourseView mySpeakCourseView){
        this.mySpeakCourseView = mySpeakCourseView;
        model = new SpokenClassModel();
    }

    /**
     * 获得玩个人信息
     * @param userId
     * @param chapterId
     * @param speedInfo
     */
    public void getUserClass(int userId, int chapterId, int speedInfo, Activity activity){
        // Only a successful response reaches the view. beforeRequest and onError are empty, so a
        // failed request leaves ISpokenClassView without any call.
        model.getUserInfo(userId, chapterId, speedInfo, new RequestCallBack<SpeakUserClassBean.DataBean>(){

            @Override
            public void success(SpeakUserClassBean.DataBean result) {
                spokenClassView.getUserClass(result);
            }

            @Override
            public void beforeRequest() {

            }

            @Override
            public void onError(String errorInfo) {

            }
        }, activity);
    }

    /**
     * 获得题目列表
     * @param userId
     * @param chapterId
     * @param speedInfo
     */
    public void getSpokenTypeList(int userId, int chapterId, int speedInfo, Activity activity){
        // Works like getUserClass: the list goes to the view on success and failures are dropped.
        // It needs an instance built with ISpokenClassView.
        model.getSpokenTypeList(userId, chapterId, speedInfo, new RequestCallBack<List<SpokenTypeBean.DataEntity>>(){

            @Override
            public void success(List<SpokenTypeBean.DataEntity> result) {
                spokenClassView.getSpokenTypeList(result);
            }

            @Override
            public void beforeRequest() {

            }

            @Override
            public void onError(String errorInfo) {

            }
        }, activity);
    }

    /**
     * 请求我的口语课程列表
     */
    public void requestMySpeakingCourse(int chapterId, int speedInfo, Activity activity){
        // Starts the list again from its first 20 items, and the flag makes the loader's callbacks
        // report type 1.
        isRefresh = true ;
        rangeStart = 0;
        rangeEnd = 20;
        loadMySpeakingCourse( chapterId, speedInfo, rangeStart, rangeEnd, activity);
    }

    /**
     * 加载更多我的口语课程
     */
    public void loadMoreMySpeakingCourse(int chapterId, int speedInfo, Activity activity) {
       // Moves the window one page on, for example from 0..20 to 20..40, and marks the result as
       // an appended page. Call requestMySpeakingCourse first so that the window starts from 0.
       isRefresh = false;
       rangeStart += 20;
       rangeEnd += 20;
       loadMySpeakingCourse(chapterId, speedInfo, rangeStart, rangeEnd, activity);
    }

    private void loadMySpeakingCourse(int chapterId, int speedInfo, int rangeStart, int rangeEnd, Activity activity) {
        // Copies the flag when the request is sent. The callback then labels the response by how
        // it was requested, even if another call changes isRefresh in the meantime.
        final boolean refresh = isRefresh;
        model.getMySpeakingCourse(chapterId, speedInfo, rangeStart, rangeEnd, activity,new RequestCallBack<List<SpeakUserClassBean.DataBean.CourseListBean>>(){

            @Override
            public void success(List<SpeakUserClassBean.DataBean.CourseListBean> result) {
                // Exactly 20 results counts as a full page. With 13 results, for example, this
                // gives false and the view stops asking for more.
                boolean isMoreData = (result.size() == 20);//是否还存在更多数据
                // Type 1 marks a refresh and 3 an appended page, as the request was sent.
                int type = refresh ? 1 : 3;
                mySpeakCourseView.setMySpeakingCourseList(result, type, isMoreData);
            }

            @Override
            public void beforeRequest() {

            }

            @Override
            public void onError(String errorInfo) {
                // On failure the view gets a null list, the same type code as on success and no
                // more data, so it can tell a failed refresh from a failed append.
                int type = refresh ? 1 : 3;
                mySpeakCourseView.setMySpeakingCourseList(null, type, false);
            }
        });
    }

    /**
     * 请求口语情景专辑列表
     */
    public void requestSpeakSituationAlbumList( int relationId, Activity activity){
        // Uses the same reset to 0..20 as the course list, on the same shared range fields.
        isRefresh = true ;
        rangeStart = 0;
        rangeEnd = 20;
        loadSpeakSituationAlbumList( relationId, rangeStart, rangeEnd, activity);
    }

    /**
     * 加载更多口语情景专辑列表
     */
    public void loadMoreSpeakSituationAlbumList( int relationId, Activity activity) {
        isRefresh = false;
        rangeStart += 20;
        rangeEnd += 20;
        loadSpeakSituationAlbumList(relationId, rangeStart, rangeEnd, activity);
    }

    /**
     * Works like loadMySpeakingCourse: the flag copied at send time picks type 1 or 3, and a full
     * page of 20 sets isMoreData.
     */
    private void loadSpeakSituationAlbumList(int relationId, int rangeStart, int rangeEnd, Activity activity) {
        final boolean refresh = isRefresh;
        model.getSpeakingSituationAlbumList(relationId, rangeStart, rangeEnd, activity,new RequestCallBack<List<SpeakSituationBean.DataEntity.SpokenCourseAlbumListEntity>>(){

            @Override
            public void success(List<SpeakSituationBean.DataEntity.SpokenCourseAlbumListEntity> result) {
                boolean isMoreData = (result.size() == 20);//是否还存在更多数据
                int type = refresh ? 1 : 3;
                speakSituationAlbumView.setSpeakSituationAlbumList(result, type, isMoreData);
            }

            @Override
            public void beforeRequest() {

            }

            @Override
            public void onError(String errorInfo) {
                int type = refresh ? 1 : 3;
                speakSituationAlbumView.setSpeakSituationAlbumList(null, type, false);
            }
        });
    }

    /**
     * 获得口语专辑列表
     * @param speedInfo
     */
    public void getSpeakTeachAlbumList(int speedInfo, Activity activity){
        // Loads the whole teach-album list in one request with no paging. The view gets the list
        // with a success status string, or null with a failure string.
        model.getSpeakingTeachAlbumList(speedInfo, activity,new RequestCallBack<ArrayList<SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity>>(){

            @Override
            public void success(ArrayList<SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity> result) {
                speakTeachAlbumView.setSpeakTeachAlbumList(result, "type_load_success");
            }

            @Override
            public void beforeRequest() {

            }

            @Override
            public void onError(String errorInfo) {
                speakTeachAlbumView.setSpeakTeachAlbumList(null, "type_load_failed");
            }
        });
    }

    /**
     * 获得口语专辑课程详情列表
     */
    public void requestSpeakAlbumDetailList( int albumId, int userId, int chapterId, int speedInfo, Activity activity) {
        isRefresh = true ;
        rangeStart = 0;
        rangeEnd = 20;
        loadSpeakAlbumDetail(albumId, userId, chapterId, speedInfo, rangeStart, rangeEnd, activity);
    }

    /**
     * 加载更多口语专辑课程详情列表
     */
    public void loadMoreSpeakAlbumDetailList( int albumId, int userId, int chapterId,int speedInfo, Activity activity) {
        isRefresh = false;
        rangeStart += 20;
        rangeEnd += 20;
        loadSpeakAlbumDetail(albumId, userId, chapterId, speedInfo, rangeStart, rangeEnd, activity);
    }

    /**
     * 一次性获得口语教学专辑课程详情列表
     * @param albumId
     * @param userId
     * @param activity
     */
    public void getSpeakTeachAlbumDetailList(int albumId, int userId, Activity activity){
        // Fetches up to 500 courses in one request and passes 0 for chapterId and speedInfo. It
        // does not change the rangeStart and rangeEnd fields, and only a reply of exactly 20
        // courses would set isMoreData.
        isRefresh = true;
        loadSpeakAlbumDetail(albumId, userId, 0, 0, 0, 500, activity);
    }

    private void loadSpeakAlbumDetail(int albumId, int userId, int chapterId, int speedInfo, int rangeStart, int rangeEnd, Activity activity){
        final boolean refresh = isRefresh;
        model.getSpeakAlbumDetail(albumId, userId, chapterId, speedInfo, rangeStart, rangeEnd, activity,new RequestCallBack<SpeakAlbumDetailBean.DataEntity>(){

            @Override
            public void success(SpeakAlbumDetailBean.DataEntity result) {
                // The reply must carry a non-null courseList, because its size decides isMoreData.
                boolean isMoreData = (result.courseList.size() == 20);//是否还存在更多数据
                int type = refresh ? 1 : 3;
                // The view receives both the whole reply and its course list; on failure both are
                // null.
                speakAlbumDetailView.setSpeakAlbumDetail(result, result.courseList, type, isMoreData);
            }

            @Override
            public void beforeRequest() {

            }

            @Override
            public void onError(String errorInfo) {
                int type = refresh ? 1 : 3;
                speakAlbumDetailView.setSpeakAlbumDetail(null, null, type, false);
            }
        });
    }
}
