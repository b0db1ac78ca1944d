/*
 * OkHttp interceptor that signs form-encoded POST requests and then injects fixed headers, query
 * parameters and body parameters into every request it sees. The signature comes from the request
 * path and the form fields, with channel and from_app added, sorted, URL-encoded and run through
 * HMAC-SHA1. It is added to a per-request copy of bodyParams as "sign". The request is rebuilt
 * step by step on one Request.Builder: headers first, then the URL, then the body, so each later
 * build keeps the earlier changes. Instances come only from the nested Builder, which fills the
 * shared parameter collections before use.
 */
package say.whatever.sunflower.managers;

import android.util.Log;

import com.example.saywhatever_common_base.base.common.CommonApplication;
import com.example.saywhatever_common_base.base.utils.Util;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import say.whatever.sunflower.utils.GetChannelName;

public class BasicParamsInterceptor implements Interceptor {
    public static String TAG = "BasicParamsInterceptor";
    /**
     * These four collections are filled by the Builder and then read by every intercepted request.
     * intercept never writes to them; it copies bodyParams before adding the signature.
     */
    Map<String, String> queryParams = new HashMap<>();
    Map<String, String> bodyParams = new HashMap<>();
    Map<String, String> headerParams = new HashMap<>();
    List<String> headerLines = new ArrayList<>();

    /**
     * Private so that configuration happens only through Builder.
     */
    private BasicParamsInterceptor() {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request request = originalRequest;
        Request.Builder requestBuilder = originalRequest.newBuilder();
        // Stays empty unless the request is a form-encoded POST and HMAC succeeds, so every other
        // request still gets a "sign" field, but with no value.
        String signParam="";
        Log.d(TAG, "给参数进行加密: ");
        //对参数进行签名算法
        if ("POST".equals(originalRequest.method())) {
            String url="";
            String encode_url; //经过encode编码后的url
            // A HashMap, so a repeated form field name keeps only its last value in the signed
            // string.
            HashMap<String, String> map = new HashMap<>(); //用于保存请求参数字段，并进行排序
            //获取url
            if (originalRequest.url().toString().contains("http://api.sample-net.example")) {
                url=originalRequest.url().toString().replace("http://api.sample-net.example", "");
            } else if (originalRequest.url().toString().contains("http://api.sample-app.example")) {
                url = originalRequest.url().toString().replace("http://api.sample-app.example", "");
            }else if (originalRequest.url().toString().contains("https://dn.sample-app.example/school")){
                url = originalRequest.url().toString().replace("https://dn.sample-app.example/school", "");
            }else if (originalRequest.url().toString().contains("http://dn.sample-app.example/school-test")){
                url = originalRequest.url().toString().replace("http://dn.sample-app.example/school-test", "");
            }
            // For example, the path /user/login encodes to %2Fuser%2Flogin, since URLEncoder
            // escapes the slashes.
            encode_url=URLEncoder.encode(url,"utf-8");
            Log.d(TAG, "url="+url);
            Log.d(TAG, "encode_url="+encode_url);

            //添加post请求的数据，并放入字典
            StringBuilder getParams = new StringBuilder();
            // Only FormBody bodies are signed; multipart and other bodies skip this block.
            if (originalRequest.body() instanceof FormBody) {
                FormBody formBody = (FormBody) originalRequest.body();
                for (int i = 0; i < formBody.size(); i++) {
                    // Uses the already-encoded names and values, so the signed text matches the
                    // bytes sent on the wire rather than the decoded form.
                    map.put(formBody.encodedName(i), formBody.encodedValue(i));
                    //用于log显示用
                    getParams.append(formBody.encodedName(i) + "=" + formBody.encodedValue(i) + ",");
                }
                //加户渠道号
                map.put("channel",GetChannelName.getUMENGChannel(CommonApplication.getContext(),"UMENG_CHANNEL"));
                //客户端来源
                map.put("from_app","android");
                //用于log显示用
                getParams.append("channel"+"="+GetChannelName.getUMENGChannel(CommonApplication.getContext(),"UMENG_CHANNEL")+",");
                getParams.append("from_app"+"="+"android"+",");
                //上面拼接,多删一个,去除最后的逗号
                getParams.delete(getParams.length() - 1, getParams.length());
                Log.d(TAG, "\u2551 RequestParams:{" + getParams.toString() + "}");
                //使用keySet()进行升序排序
                Set<String> keys = map.keySet();
                List<String> list = new ArrayList<>(keys); //由Set<String> 类型转换成ArrayList<String>对象
                // String natural order is by char value, so uppercase keys sort before lowercase
                // ones.
                Collections.sort(list);
                StringBuilder str_result = new StringBuilder();
                int len = list.size();
                // Joins the sorted pairs as key=value with &. For example, fields b=2 and a=1 plus
                // channel=c give a=1&b=2&channel=c&from_app=android.
                for (int i = 0; i < len; i++) {
                    str_result.append(list.get(i) + "=" + map.get(list.get(i)));
                    if (i != len - 1) {
                        str_result.append("&");
                    }
                }
                Log.d(TAG, "数据字典升序后:key键值=" + str_result.toString());
                //将key键值对,进行encode转换
                String enecode_str = URLEncoder.encode(str_result.toString(), "utf-8");
                Log.d(TAG, "数据字典升序并encode=" + enecode_str);

                // step1 is METHOD&encodedPath&encodedParams, for example
                // POST&%2Fuser%2Flogin&a%3D1%26b%3D2...; this exact text is what HMAC signs.
                StringBuilder step1 = new StringBuilder();
                step1.append(originalRequest.method());
                step1.append("&");
                step1.append(encode_url);
                step1.append("&");
                step1.append(enecode_str);
                Log.d(TAG, "拼接后的step1=" + step1.toString());
                try {
                 // If either exception is thrown, it is only printed, signParam stays empty, and
                 // the request still proceeds.
                 signParam = Util.HMACSha1(step1.toString(),"YOUR_APP_SECRET&");
                    Log.d(TAG, "signParam=" +signParam);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                }
            }
        }

        //签名 (into this request's own copy: requests on other threads sign with the same interceptor)
        Map<String, String> bodyParams = new HashMap<>(this.bodyParams);
        // trim() strips any surrounding whitespace from the signature before it is sent.
        bodyParams.put("sign", signParam.trim());

        //process header params inject
        Headers.Builder headerBuilder = originalRequest.headers().newBuilder();
        // Headers.Builder.add appends, so a name already present on the request ends up with two
        // values rather than being replaced.
        if (headerParams.size() > 0) {
            Iterator iterator = headerParams.entrySet().iterator();
            String key;
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                key = (String) entry.getKey();
                headerBuilder.add(key, headerParams.get(key));
            }
        }

        // Each line must be in name:value form, which the Builder checks before storing it.
        if (headerLines.size() > 0) {
            for (String line : headerLines) {
                headerBuilder.add(line);
            }
        }
        // Headers are set on requestBuilder before the URL and body steps, so every later
        // requestBuilder.build() keeps them.
        requestBuilder.headers(headerBuilder.build());
        request = requestBuilder.build();
        //process header params end

        //process queryParams inject whatever it's GET or POST
        if (queryParams.size() > 0) {
            // applyQueryParams sets the new URL on requestBuilder, so the body rebuild below keeps
            // it. Without query params the request keeps its original URL.
            request = applyQueryParams(originalRequest.url().newBuilder(), requestBuilder, queryParams);
        }
        //process queryParams end

        //process form params inject
        if (null != bodyParams && bodyParams.size() > 0 && request.method().equals("POST")) {
            RequestBody requestBody = request.body();
            if (requestBody instanceof FormBody) {
                // The new form lists the injected params first, in HashMap order, and then the
                // original fields. A key present in both appears twice.
                FormBody.Builder newFormBodyBuilder = new FormBody.Builder();

                if (bodyParams.size() > 0) {
                    Iterator iterator = bodyParams.entrySet().iterator();

                    String key;
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        key = (String) entry.getKey();
                        newFormBodyBuilder.add(key, (String) bodyParams.get(key));
                    }
                }
                FormBody oidFormBody = (FormBody) requestBody;
                //把原来的 FormBody replication 到 newFormBodyBuilder
                for (int i = 0; i < oidFormBody.size(); i++) {
                    // name(i) and value(i) return decoded text, and FormBody.Builder.add encodes
                    // them again, so the original values are not double-encoded.
                    newFormBodyBuilder.add(oidFormBody.name(i), oidFormBody.value(i));
                }
                requestBuilder.post(newFormBodyBuilder.build());
                request = requestBuilder.build();
            } else if (requestBody instanceof MultipartBody) {
                // Forces the multipart/form-data type whatever subtype the original body used.
                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

                for (Map.Entry<String, String> paramItem : bodyParams.entrySet()) {
                    multipartBuilder.addFormDataPart(paramItem.getKey(), paramItem.getValue());
                }

                //添加原有的 file
                List<MultipartBody.Part> oidPartList = ((MultipartBody) requestBody).parts();
                if (oidPartList != null && oidPartList.size() > 0) {
                    for (MultipartBody.Part part : oidPartList) {
                        multipartBuilder.addPart(part);
                    }
                }

                // Bodies that are neither form nor multipart, such as JSON, pass through without
                // sign or injected params.
                requestBuilder.post(multipartBuilder.build());
                request = requestBuilder.build();
            }
        }
        //process form params end
        return chain.proceed(request);

    }

    /**
     * 处理QueryParams
     *
     * @param httpUrlBuilder
     * @param requestBuilder
     * @param params
     */
    private Request applyQueryParams(HttpUrl.Builder httpUrlBuilder, Request.Builder requestBuilder, Map<String, String> params) {
        //process query params inject
        Request request = null;

        // Returns null when params is empty; intercept calls it only with a non-empty map.
        // addQueryParameter appends, so a name already in the URL appears twice.
        if (params.size() > 0) {
            Iterator iterator = params.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                httpUrlBuilder.addQueryParameter(key, params.get(key));
            }

            // Setting the URL on the shared requestBuilder is what lets the body rebuild in
            // intercept keep the new query string.
            requestBuilder.url(httpUrlBuilder.build());
            request = requestBuilder.build();
        }
        //process query params end

        return request;
    }

    /**
     * Every add method writes into the single interceptor created in the constructor, and build()
     * returns that same object. Adding after build() therefore changes the interceptor already
     * handed out.
     */
    public static class Builder {
        BasicParamsInterceptor interceptor;

        public Builder() {
            interceptor = new BasicParamsInterceptor();
        }

        public Builder addParam(String key, String value) {
            interceptor.bodyParams.put(key, value);
            return this;
        }

        public Builder addParamsMap(Map<String, String> paramsMap) {
            interceptor.bodyParams.putAll(paramsMap);
            return this;
        }

        public Builder addHeaderParam(String key, String value) {
            interceptor.headerParams.put(key, value);
            return this;
        }

        public Builder addHeaderParamsMap(Map<String, String> headerParamsMap) {
            interceptor.headerParams.putAll(headerParamsMap);
            return this;
        }

        public Builder addHeaderLine(String headerLine) {
            // Only a colon is required. For example, "X-A: 1" is accepted and "X-A" throws
            // IllegalArgumentException.
            int index = headerLine.indexOf(":");
            if (index == -1) {
                throw new IllegalArgumentException("Unexpected header: " + headerLine);
            }
            interceptor.headerLines.add(headerLine);
            return this;
        }

        /**
         * Lines before an invalid one are already stored when the exception is thrown.
         */
        public Builder addHeaderLinesList(List<String> headerLinesList) {
            for (String headerLine : headerLinesList) {
                int index = headerLine.indexOf(":");
                if (index == -1) {
                    throw new IllegalArgumentException("Unexpected header: " + headerLine);
                }
                interceptor.headerLines.add(headerLine);
            }
            return this;
        }

        public Builder addQueryParam(String key, String value) {
            interceptor.queryParams.put(key, value);
            return this;
        }

        public Builder addQueryParamsMap(Map<String, String> queryParamsMap) {
            interceptor.queryParams.putAll(queryParamsMap);
            return this;
        }

        public BasicParamsInterceptor build() {
            return interceptor;
        }
    }
}
