package say.whatever.sunflower.retrofitservice;

import say.whatever.sunflower.netutil.RetrofitUtil;

/**
 * Entry of the models that use ApiService's RxJava methods (DubbingModel, TradeHistoryModel):
 * getInstance(hostType).getApiService(). It hands out the same service as
 * netutil.RetrofitUtil.getInstance(); the methods called through it carry absolute urls, so the
 * host type (1, the only one used) does not select anything.
 */
public class RetrofitManager {

    private static final RetrofitManager INSTANCE = new RetrofitManager();

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance(int hostType) {
        return INSTANCE;
    }

    public ApiService getApiService() {
        return RetrofitUtil.getInstance();
    }
}
