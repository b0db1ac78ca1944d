/*
 * Pages through a spoken-course search list from SpokenSearchByModel in blocks of ten: requestData
 * starts again from the first page, and loadMoreData asks for the next one. The page window and
 * the refresh flag are instance fields shared by both, so loadMoreData advances from whatever
 * window the last call left. Results go to SpokenSearchByView with a mode code and a flag saying
 * whether another page may follow. Unlike the other presenters here, this class does not extend
 * BasePresenter.
 */
package say.whatever.sunflower.presenter;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import java.util.List;

import say.whatever.sunflower.Iview.SpokenSearchByView;
import say.whatever.sunflower.model.SpokenSearchByModel;
import say.whatever.sunflower.responsebean.SpokenSearchBean;

public class SpeakingTypeDataPresenter {
    private SpokenSearchByView view;
    private SpokenSearchByModel model;
    /**
     * These bound the current page window, and their starting values match the reset in
     * requestData.
     */
    private int pageStart=0;
    private int pageEnd=10;
    private boolean isRefresh;

    public SpeakingTypeDataPresenter(SpokenSearchByView view){
        this.view=view;
        model=new SpokenSearchByModel();
    }
    public void requestData(int Id,int result,int type,int age,Activity activity){
        //初始化
        pageStart=0;
        pageEnd=10;
        isRefresh=true;
        fetchSpokenList(Id,pageStart,pageEnd,result,type,age,activity);
    }
    public void loadMoreData(int Id,int result,int type,int age,Activity activity){
        // Each call moves the window by ten: 0–10 becomes 10–20, then 20–30. The window moves
        // before the request is sent, so it stays advanced even if that load fails.
        pageStart+=10;
        pageEnd+=10;
        isRefresh=false;
        fetchSpokenList(Id,pageStart,pageEnd,result,type,age,activity);
    }

    private void fetchSpokenList(int Id, int pageStart, int pageEnd, int result, int type, int age, Activity activity) {
        // Capturing the flag in a final local lets the anonymous callback read it. A later
        // requestData or loadMoreData that changes isRefresh does not alter this reply's mode.
        final boolean refresh = isRefresh;
        model.getSpokenSearchList(Id, "", pageStart, pageEnd, result, type, age,activity,new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }
            @Override
            public void success(Object data) {
                List<SpokenSearchBean.DataEntity.CourseListEntity> courseList=(List)data;
                deliverList(courseList);
            }

            private void deliverList(List<SpokenSearchBean.DataEntity.CourseListEntity> courseList) {
                // Only a full page counts as a sign that more may follow. For example, 7 items
                // give false, while 10 items give true even if the next page turns out empty.
                boolean hasMore=(courseList.size()==10);
                // 1: refresh succeeded, 3: load more succeeded
                int mode;
                // refresh is the value isRefresh had when the request was sent.
                if(refresh){
                    mode=1;
                }else{
                    mode=3;
                }
                view.setSpokenSearchList(courseList,mode,hasMore);
            }

            @Override
            public void onError(String error) {
                // 2: refresh failed, 4: load more failed
                int mode;
                if(refresh){
                    mode=2;
                }else{
                    mode=4;
                }
                // On failure hasMore is false, so the view is not told to expect another page.
                view.setSpokenSearchList(null,mode,false);
            }
        });
    }
}
