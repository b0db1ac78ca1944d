/*
 * Requests bank data for a user: the list of banks, binding a card and unbinding it. The list
 * comes back through a RequestCallBack. Bind and unbind report through a Message whose what field
 * codes the outcome: 1 or 0 for bind, 11 or 10 for unbind. Each request is a cloned ApiService
 * Call enqueued with a MyBaseSafeCallback built from the Activity.
 */
package say.whatever.sunflower.model;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BankBean;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class BankCardModel {
    //获取银行列表
    public void getBankList(int userId, final RequestCallBack<List<BankBean.DataEntity.BankListEntity>> callBack, Activity activity){
        Call<BankBean> getbanklist = RetrofitManager.getService(ApiService.class).getBankList(userId).clone();
        getbanklist.enqueue(new CallbackManager.MyBaseSafeCallback<BankBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<BankBean> response) {
                LogUtils.i("zjz","getBankList_response="+new Gson().toJson(response.body(),BankBean.class));
                // Banks reach success only when the list is non-empty; otherwise onError is
                // called.
                if (response.body().data!=null&&response.body().data.bankList.size()!=0){
                    callBack.success(response.body().data.bankList);
                }else {
                    callBack.onError("type_load_failed");
                }
                return 0;
            }

            @Override
            public void onFailed(int code, String msg) {
                callBack.onError("type_load_failed");
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }
    //绑定银行卡
    public void bindBankCard(int userId,String cardNum, String bankName, String reservedPhone, final Message message, Activity activity){
        // The card number, bank name and reserved phone are sent as given; they are not checked
        // here.
        Call<BaseResponseBean> bindbankcard = RetrofitManager.getService(ApiService.class).bindBankCard(userId, cardNum, bankName, reservedPhone).clone();
        bindbankcard.enqueue(new CallbackManager.MyBaseSafeCallback<BaseResponseBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                // what=1 follows any response that reaches onSuccessAndHandleData; the body's
                // retCode is not read.
                message.what=1;
                message.HandleMessageToTarget();
                return 0;
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed request sets what=0 before the message is handed on.
                message.what=0;
                message.HandleMessageToTarget();
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }
    //解除绑定银行卡
    public void unBindBankCard(int userId,final Message message,Activity activity){
        Call<BaseResponseBean> unbindbankcard = RetrofitManager.getService(ApiService.class).unBindBankCard(userId).clone();
        unbindbankcard.enqueue(new CallbackManager.MyBaseSafeCallback<BaseResponseBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                // Unbind uses 11 and 10 rather than 1 and 0, so one handler that receives both
                // bind and unbind results can tell them apart.
                message.what=11;
                message.HandleMessageToTarget();
                return 0;
            }

            @Override
            public void onFailed(int code, String msg) {
                message.what=10;
                message.HandleMessageToTarget();
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }
}
