/*
 * Talks to the server for chat-and-record stages. One call reports a stage's completion status,
 * and the other loads a stage's sentences and hands them to a ChatAndRecordListener. Both clone
 * the ApiService Call and enqueue it with a MyBaseCallback.
 */
package say.whatever.sunflower.model;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.ChatTestBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class ChatAndRecordModel {
    //发送更新聊天和录音句子完成状态请求
    public void sendUpdateStatus(String stageId, String sentenceId, String status, final RequestCallBack<String> callBack) {
        // stageId and status are sent as given.
        Call<BaseResponseBean> updateChatStatus = RetrofitManager.getService(ApiService.class).sendUpdateChatStatus(stageId, status).clone();
        updateChatStatus.enqueue(new CallbackManager.MyBaseCallback<BaseResponseBean>() {
            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                LogUtils.i("zjz","sendUpdateStatus_response="+response.body().getRetCode());
                // A server rejection still goes through success, carrying request_failed; only a
                // failed request uses onError, so callers must read the string to know the
                // outcome.
                if (response.body().getRetCode() == 0) {
                    callBack.success("request_success");

                } else {
                    callBack.success("request_failed");
                }
                return 0;
            }

            @Override
            public void onFailed(int code, String msg) {
                callBack.onError("request_failed");
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }

    //获取阶段信息（聊天和录音）
    public void getChatAndRecordData(String stageId, String resourceKey, final ChatAndRecordListener listener) {
        Call<ChatTestBean> chatAndRecordlist = RetrofitManager.getService(ApiService.class).getChatAndRecordlist(stageId, resourceKey).clone();
        chatAndRecordlist.enqueue(new CallbackManager.MyBaseCallback<ChatTestBean>() {
            @Override
            public int onSuccessAndHandleData(Response<ChatTestBean> response) {
                // Only the data block is turned into JSON, for logging.
                LogUtils.i("zjz","getChatAndRecordData_response="+new Gson().toJson(response.body().data,ChatTestBean.DataEntity.class));
                if (response.body().getRetCode() == 0 && response.body() != null) {
                    // The listener is fed in this order: the sentence list, then stageUrls as the
                    // zip url, then the two title names.
                    listener.setChatAndRecordList(response.body().data.sentence);
                    listener.setZipUrl(response.body().data.stageUrls);
                    listener.setTitleName(response.body().data.stageName, response.body().data.stageEnName);
                }
                return 0;
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed request is only logged, and the listener gets no call.
                LogUtils.i("zjz","errMsg="+msg+",errCode="+code);
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }

    //聊天和录音的监听器
    public interface ChatAndRecordListener {
        /**
         * Receives the stage's sentences as sent by the server.
         */
        void setChatAndRecordList(List<ChatTestBean.DataEntity.SentenceEntity> sentenceList);

        /**
         * Receives the stageUrls string from the response.
         */
        void setZipUrl(String zipUrl);

        /**
         * Receives stageName and stageEnName exactly as the response carries them.
         */
        void setTitleName(String stageName, String stageEnName);
    }

}
