/*
 * Supplies an OkHttp client's interceptors through HttpConfigProvider. The application
 * interceptors run an optional subclass step, send marked requests to the login server, and add
 * device, timestamp and content-type headers. The network interceptors sign the request parameters
 * into a sign header and then log the whole exchange. OkHttp runs application interceptors before
 * network ones, so the signing step sees the headers added earlier, and the logger, placed after
 * signing, records the sign header too.
 */
package com.dravonor.common.network;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.liangxin.baselib.util.LogUtils;
import com.dravonor.common.util.RequestUtils;
import com.dravonor.net.ApiClient;
import com.dravonor.net.HttpConfigProvider;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

public abstract class NetworkInterceptors extends HttpConfigProvider {
    /**
     * Logs headers and full bodies of requests and responses through LogUtils under the
     * OkHttpClient tag.
     */
    public static HttpLoggingInterceptor createLogInterceptor() {
        HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(@NonNull String message) {
                LogUtils.log("OkHttpClient", message);
            }
        };
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(logger);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor;
    }

    public static class SignInterceptor implements Interceptor {
        /**
         * Uses the encoded names and values as sent on the wire; a repeated name keeps its last
         * value.
         */
        private HashMap<String, String> readFormParams(Request request) {
            HashMap<String, String> paramMap = new HashMap<>();
            if (request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                for (int i = 0; i < formBody.size(); i++) {
                    paramMap.put(formBody.encodedName(i), formBody.encodedValue(i));
                }
            }
            return paramMap;
        }

        /**
         * queryParameter returns the first value of a repeated name, so later duplicates are left
         * out of the signature.
         */
        private Map<String, String> readQueryParams(Request request) {
            Set<String> names = request.url().queryParameterNames();
            Map<String, String> paramMap = new HashMap<>();
            for (String name : names) {
                paramMap.put(name, request.url().queryParameter(name));
            }
            return paramMap;
        }

        /**
         * Reads a flat JSON object. A missing or empty body, and one that is no flat JSON object
         * (multipart, plain text, nested values), give null, which signs as no parameters.
         */
        private Map<String, String> readJsonBody(Request request) throws IOException {
            RequestBody requestBody = request.body();
            Buffer buffer = new Buffer();
            if (requestBody != null) {
                requestBody.writeTo(buffer);
            }
            // Decoded with the platform default charset, not the charset the body declares.
            String json = buffer.readString(Charset.defaultCharset());
            Type typeOfT = new TypeToken<Map<String, String>>() {
            }.getType();
            Gson gson = new Gson();
            try {
                return gson.fromJson(json, typeOfT);
            } catch (JsonParseException e) {
                return null;
            }
        }

        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            String contentType = request.headers().get("Content-Type");
            // A GET is signed over its query. Otherwise the form fields are read only when
            // Content-Type equals the form type exactly, and every other request is read as a JSON
            // body.
            Map<String, String> paramMap = null;
            if ("GET".equals(request.method())) {
                paramMap = readQueryParams(request);
            } else if ("application/x-www-form-urlencoded".equals(contentType)) {
                paramMap = readFormParams(request);
            } else {
                paramMap = readJsonBody(request);
            }
            String signStr = RequestUtils.signParams(paramMap);
            Log.d("Http-params-sign", "加密后字串: " + signStr);
            // The original method and body are carried over; only the sign header is added.
            Request.Builder builder = request.newBuilder().addHeader("sign", signStr).method(request.method(), request.body());
            return chain.proceed(builder.build());
        }
    }

    public static class HeaderInterceptor implements Interceptor {

        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            // The timestamp is the current time in milliseconds when this interceptor runs; method
            // and body pass through unchanged.
            Request.Builder builder = request.newBuilder()
                    .addHeader("systemParams", RequestUtils.buildDeviceInfo())
                    .addHeader("timestamp", String.valueOf(System.currentTimeMillis()))
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .method(request.method(), request.body());
            return chain.proceed(builder.build());
        }
    }

    public static class HostRedirectInterceptor implements Interceptor {
        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request originalRequest = chain.request();
            HttpUrl url = originalRequest.url();
            Request.Builder builder = originalRequest.newBuilder();
            // Only the presence of auth_header matters. Its value is ignored, and the header is
            // removed so it is not sent.
            Set<String> headerNames = originalRequest.headers().names();
            if (headerNames.contains("auth_header")) {
                builder.removeHeader("auth_header");
                HttpUrl loginServer = HttpUrl.parse(ApiClient.getInstance().getServerConfig().getLoginServer());
                // If the configured login server does not parse as a URL, the original request
                // goes out unchanged, marker header included.
                if (loginServer == null) {
                    return chain.proceed(originalRequest);
                }
                // Only scheme, host and port come from the login server; path and query stay as in
                // the original URL, so the same endpoint is called on the other host.
                HttpUrl newUrl = url.newBuilder()
                        .scheme(loginServer.scheme())
                        .host(loginServer.host())
                        .port(loginServer.port())
                        .build();
                Request newRequest = builder.url(newUrl).build();
                return chain.proceed(newRequest);
            }
            return chain.proceed(originalRequest);
        }
    }


    /**
     * Optional first application interceptor; returning null leaves it out.
     */
    protected abstract Interceptor createExtraInterceptor();

    @Override
    public List<Interceptor> getNetworkInterceptors() {
        // Builds a new list with new interceptor instances on each call.
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new SignInterceptor());
        interceptors.add(createLogInterceptor());
        return interceptors;
    }

    @Override
    public List<Interceptor> getInterceptors() {
        List<Interceptor> headerInterceptors = new ArrayList<>();
        // createExtraInterceptor is called twice, once for the null test and once to add, so the
        // instance added is the second result.
        if (createExtraInterceptor() != null) {
            headerInterceptors.add(createExtraInterceptor());
        }
        // The redirect step runs before the header step, and the extra interceptor runs before
        // both.
        headerInterceptors.add(new HostRedirectInterceptor());
        headerInterceptors.add(new HeaderInterceptor());
        return headerInterceptors;
    }
}
