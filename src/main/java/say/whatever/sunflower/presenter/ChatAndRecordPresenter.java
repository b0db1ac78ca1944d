/*
 * Loads a dubbing resource's sentences, title and zip address into ChatAndRecordView and reports
 * upload status back to it. Both requests call view.showLoading first. The load uses a
 * model-specific listener whose three callbacks each feed one view setter, and the status request
 * uses RequestCallBack with a string outcome.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import java.util.List;

import say.whatever.sunflower.Iview.ChatAndRecordView;
import say.whatever.sunflower.model.ChatAndRecordModel;
import say.whatever.sunflower.responsebean.ChatTestBean;

public class ChatAndRecordPresenter extends BasePresenter {
    private ChatAndRecordView view;
    private ChatAndRecordModel model;
    public ChatAndRecordPresenter(ChatAndRecordView view){
        this.view = view;
        model = new ChatAndRecordModel();
    }
    public void getChatAndRecordList(String resId, String token){
        view.showLoading();
        // Each of the three callbacks maps one-to-one onto a view setter, so the view receives
        // list, title and zip address as separate calls.
        model.getChatAndRecordData(resId, token, new ChatAndRecordModel.ChatAndRecordListener() {
            @Override
            public void setChatAndRecordList(List<ChatTestBean.DataEntity.SentenceEntity> sentenceList) {
                view.setChatAndRecordList(sentenceList);
            }
            @Override
            public void setTitleName(String superDubbingName, String avatar) {
                view.setTitleName(superDubbingName, avatar);
            }
            @Override
            public void setZipUrl(String zipUrl) {
                view.setZipUrl(zipUrl);
            }
        });
    }
    public void sendUpdateStatus(String dubId, String filePath, String token){
        view.showLoading();
        model.sendUpdateStatus(dubId, filePath, token, new RequestCallBack<String>() {
            @Override
            public void beforeRequest() {
            }

            @Override
            public void success(String bean) {
                // Only the exact string "request_success" counts as success; "request_failed", any
                // other string, and onError all give false.
                if (bean.equals("request_success")) {
                    view.sendUpdateStatus(true);
                } else if (bean.equals("request_failed")){
                    view.sendUpdateStatus(false);
                } else {
                    view.sendUpdateStatus(false);
                }
            }

            @Override
            public void onError(String msg) {
                view.sendUpdateStatus(false);
            }
        });
    }
}
