/*
 * Wraps a Retrofit service so that each Call it returns is itself a dynamic proxy that times
 * requests per API url. newInstance builds a proxy around the service, and each method called
 * through it must return a Call. wrapCall wraps that Call, reading the url and match id from the
 * method's NetApiInfo annotation. When the wrapped Call is enqueued, it records a start time and
 * marks the url in progress in the two shared maps. It then enqueues the request with a callback
 * from wrapCallback, which clears the flag and reports the duration or failure before forwarding.
 * Both maps belong to the RetrofitProxy instance, so every service it wraps shares them.
 */
package say.whatever.sunflower.managers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;

public class RetrofitProxy {
    /**
     * Start time in milliseconds of the latest enqueue for each url; each enqueue overwrites the
     * entry, and entries are never removed.
     */
    private HashMap<String, Long> startTimes =new HashMap<>();
    /**
     * True from the moment a request for that url is enqueued until its callback fires; a url that
     * was never enqueued has no entry, which counts as not in progress.
     */
    private HashMap<String, Boolean> inProgress=new HashMap<>();
    /**
     * clazz must be an interface, as Proxy.newProxyInstance requires; target is the real
     * implementation that every call is forwarded to.
     */
    public <T> T newInstance(@NonNull final T target, Class<T> clazz, final Context context){
        InvocationHandler invocationHandler = new InvocationHandler() {
            @Override
            public Object invoke( Object proxy, Method method, Object... args) throws Throwable {
                Object result = null;
                try{
                    // The call goes to the real service first, and only the object it returns is
                    // inspected.
                    result =method.invoke(target,args);
                }catch(InvocationTargetException e){
                    throw e;
                }

                if(result instanceof Call ){
                    // Without a NetApiInfo annotation both values stay empty, and the empty url
                    // later makes enqueue skip timing.
                    String apiurl="";
                    String matchid="";
                    if(method.isAnnotationPresent(NetApiInfo.class)){
                        NetApiInfo netApiInfo = method.getAnnotation(NetApiInfo.class);
                        apiurl = netApiInfo.apiUrl();
                        matchid = netApiInfo.apiFunction();
                    }
                    return wrapCall((Call<?>) result,apiurl,matchid,context);
                }else if(result==null){
                    throw new RuntimeException("返回不是一个call<T>类型  而且object == null");
                }
                // A non-null result that is not a Call is rejected with its class name, so every
                // method called through the proxy must return Call.
                throw new RuntimeException("返回不是一个call<T>类型"+result.getClass().getCanonicalName());
            }
        };
        Object proxyView = Proxy.newProxyInstance(clazz.getClassLoader(),new Class<?>[]{clazz},invocationHandler);
        return clazz.cast(proxyView);
    }

    /**
     * Returns a Call proxy bound to one url and match id; enqueue, clone and all other Call
     * methods are each handled by their own branch below.
     */
    private <T> Call<T> wrapCall(final Call<T> call, final String url, final String matchid, final Context context ) {
        InvocationHandler invocationHandler=new InvocationHandler(){

            @Override
            public Object invoke( Object proxy, Method method, Object... args) throws Throwable {
                Object result = null;

                if("enqueue".equals(method.getName())){
                    Callback callback = (Callback)args[0];
                    Boolean e = RetrofitProxy.this.inProgress.get(url);
                    // a request for the same url that is still running is not enqueued again
                    if(e==null ||!e ){
                        // Example: with an empty url (no annotation), no inProgress entry is ever
                        // made for it, so the check above always passes and the original callback
                        // is enqueued unwrapped.
                        if(!TextUtils.isEmpty(url)){
                            // The start time and flag are set before the real enqueue so that the
                            // wrapped callback finds them, even if it fires at once.
                            RetrofitProxy.this.startTimes.put(url, System.currentTimeMillis());
                            RetrofitProxy.this.inProgress.put(url, true);
                            try{
                                result =method.invoke(call, new Object[]{RetrofitProxy.this.wrapCallback(callback, url, matchid, context)});
                            }catch(InvocationTargetException ex){
                                throw ex;
                            }
                        }else{
                            try{
                                result =method.invoke(call,new Object[]{callback});
                            }catch(InvocationTargetException ex){
                                throw ex;
                            }
                        }
                    }
                }else if("clone".equals( method.getName())){
                    try {
                        // The clone is wrapped again with the same url and match id, so a cloned
                        // Call is timed and deduplicated like the original; the models below clone
                        // each service Call before enqueueing it.
                        result = wrapCall((Call) method.invoke(call), url, matchid, context);
                    } catch(InvocationTargetException e){
                        throw e;
                    }

                }else{
                    try{
                        result = method.invoke(call,args);
                    }catch(InvocationTargetException e){
                        // Here the callee's own exception, such as an IOException from execute, is
                        // unwrapped and rethrown to the caller.
                        throw e.getTargetException();
                    }

                }

                return result;
            }
        };

        return (Call<T>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class[]{Call.class},invocationHandler);

    }

    private void recordFailure( String url, String matchid) {
    }

    private void recordDuration(String url, String matchid, long duration) {

    }

    /**
     * Wraps the caller's Callback so that onResponse and onFailure first update the shared per-url
     * state and then forward the same arguments.
     */
    private <T> Callback<T> wrapCallback(final Callback<T> callback, final String url, final String matchid, final Context context) {
        InvocationHandler invocationHandler=new InvocationHandler(){
            // Scratch copies of the shared map values; they are rewritten on every invocation
            // rather than carried between calls.
            private Boolean inProgress;
            private Long startTime;
            private Long curTime;
            @Override
            public Object invoke( Object proxy, Method method, Object... args) throws Throwable {
                Object result = null;
                // With a null callback, nothing is updated or forwarded and null is returned.
                if(callback!=null){
                    if(!TextUtils.isEmpty(url)){
                        inProgress = RetrofitProxy.this.inProgress.get(url);
                        // Any callback method clears the flag, so the next enqueue for this url
                        // goes through.
                        if(inProgress != null && inProgress ){
                            RetrofitProxy.this.inProgress.put(url,false);
                        }
                        if("onResponse".equals(method.getName())){
                            startTime = RetrofitProxy.this.startTimes.get(url);
                            curTime = Long.valueOf(System.currentTimeMillis());
                            // Example: a request enqueued at 1000 ms and answered at 1350 ms gives
                            // a duration of 350, which is passed to recordDuration.
                            if(startTime!=null ){
                                //record duration
                                RetrofitProxy.this.recordDuration( url, matchid, curTime - startTime);
                            }
                        }
                        if("onFailure".equals(method.getName())){
                            startTime = RetrofitProxy.this.startTimes.get(url);
                            curTime = Long.valueOf(System.currentTimeMillis());
                            if(args[0] instanceof Throwable){
                                Throwable throwable = (Throwable)args[0];
                            }
                            // The failure is recorded whether or not a start time exists.
                            RetrofitProxy.this.recordFailure(url, matchid);
                        }
                    }
                    try{
                        // Forwarding happens after the bookkeeping, so the caller's callback
                        // already sees the url as no longer in progress.
                        result =method.invoke(callback,args);
                    }catch(InvocationTargetException e){
                        throw e;
                    }

                }
                return result;
            }
        };

        return (Callback<T>) Proxy.newProxyInstance(Callback.class.getClassLoader(),new Class[]{Callback.class},invocationHandler);
    }
}
