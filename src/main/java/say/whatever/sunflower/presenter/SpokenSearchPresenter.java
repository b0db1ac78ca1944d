/*
 * Runs a course search: getSearchInfo passes the chapter, keywords and range to SpokenSearchModel
 * and reports the resulting course list to ISpokenSearchView.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import java.util.List;

import say.whatever.sunflower.Iview.ISpokenSearchView;
import say.whatever.sunflower.model.SpokenSearchModel;
import say.whatever.sunflower.responsebean.SpokenSearchBean;

public class SpokenSearchPresenter extends BasePresenter {

    private ISpokenSearchView searchView;
    private SpokenSearchModel searchModel;

    public SpokenSearchPresenter(ISpokenSearchView view){
        this.searchView = view;
        searchModel = new SpokenSearchModel();
    }

    /**
     * 获得搜索的课程列表
     * @param chapterId
     * @param keyWords
     * @param start
     * @param end
     */
    public void getSearchInfo(int chapterId, String keyWords, int start, int end){
        // start and end pass straight through and no paging state is stored, so the caller keeps
        // track of them. Success gives the list with a success status string; failure gives a null
        // list with a failure string.
        searchModel.getSearchInfo(chapterId, keyWords, start, end, new RequestCallBack<List<SpokenSearchBean.DataEntity.CourseListEntity>>(){

            @Override
            public void success(List<SpokenSearchBean.DataEntity.CourseListEntity> result) {
                searchView.getSearchInfo(result, "type_load_success");
            }

            @Override
            public void beforeRequest() {

            }

            @Override
            public void onError(String errorInfo) {
                searchView.getSearchInfo(null, "type_load_failed");
            }
        });
    }
}
