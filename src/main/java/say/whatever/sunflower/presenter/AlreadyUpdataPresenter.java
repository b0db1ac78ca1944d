/*
 * Connects a dubbing screen to AlreadyUpdataModel: it loads a user's dubbing id list, loads
 * details for one resource, and deletes an audio item. Each successful result is passed straight
 * to the matching IAlreadyUpdataView method. The error callbacks are empty, so on failure the view
 * receives nothing and keeps its current state.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import java.util.List;

import say.whatever.sunflower.Iview.IAlreadyUpdataView;
import say.whatever.sunflower.model.AlreadyUpdataModel;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean2;
import say.whatever.sunflower.responsebean.GetUserDubbingResponseBean;

public class AlreadyUpdataPresenter extends BasePresenter {
    /**
     * Created once in the constructor and never replaced.
     */
    private final AlreadyUpdataModel model;

    private IAlreadyUpdataView view ;
    public AlreadyUpdataPresenter(IAlreadyUpdataView view){
        this.view=view;
        model = new AlreadyUpdataModel();
    }
    /**
     * pageIndex, startIndex and endIndex go to the model unchanged; no paging state is kept in
     * this class.
     */
    public void getAudioResId(int userId, int pageIndex, int startIndex, int endIndex){
        model.getAudioIdList( userId, pageIndex, startIndex, endIndex, new RequestCallBack<List<GetUserDubbingResponseBean.Data.DubInfoList>>() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(List<GetUserDubbingResponseBean.Data.DubInfoList> bean) {
                view.getAudioResIdList(bean);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }
    /**
     * The resource id and the dubbing resource string are both forwarded, and the resulting detail
     * list goes to the view as received.
     */
    public void getAudioInfo(int resourceId, String superDubbingResId){
        model.getAudioInfo( resourceId, superDubbingResId, new RequestCallBack<List<GetResourceDetailResponseBean2.DataEntity.ResInfoListEntity>>() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(List<GetResourceDetailResponseBean2.DataEntity.ResInfoListEntity> bean) {
                view.getAudioInfo(bean);
            }


            @Override
            public void onError(String msg) {

            }
        });

    }

    /**
     * Deletion is by resource id with the caller's token; the whole response bean, not a yes or
     * no, goes to the view.
     */
    public void deletAudio(int resId, String token) {
        model.deletAudioByID(resId, token, new RequestCallBack<BaseResponseBean>() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(BaseResponseBean bean) {
                view.deletAudio(bean);
            }

            @Override
            public void onError(String msg) {

            }
        });

    }

}
