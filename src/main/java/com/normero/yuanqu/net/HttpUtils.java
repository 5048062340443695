/*
 * Sends form POST requests to the API server and hands the reply text back through a
 * ResponseResult callback. All instances share one static client and one static builder. Each
 * constructor call sets 15-second connect, read and write timeouts on the builder and replaces the
 * shared client with a fresh build. Requests are enqueued, so networkRequest returns at once and
 * the callback later runs on an OkHttp worker thread, not the Android main thread.
 */
package com.normero.yuanqu.net;

import static android.content.ContentValues.TAG;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.SpUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {
    /**
     * Before the first HttpUtils is built this is a default client without the 15-second timeouts.
     * After that it is whichever client the latest constructor built.
     */
    public static OkHttpClient okHttpClient = new OkHttpClient();
    public static OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

    public HttpUtils() {
        //        设置超时时间
        httpClientBuilder.connectTimeout(15, TimeUnit.SECONDS); // 连接超时时间为 15 秒
        httpClientBuilder.readTimeout(15, TimeUnit.SECONDS); // 读取超时时间为 15 秒
        httpClientBuilder.writeTimeout(15, TimeUnit.SECONDS); // 写入超时时间为 15 秒
        okHttpClient = httpClientBuilder.build(); // 使用修改后的 builder 创建新的 OkHttpClient 对象
    }

    ResponseResult responseResult;

    /**
     * url is a path that is appended to Contast.URL. The satoken header is read from SpUtils at
     * each call, so a token saved after login is used by every later request.
     */
    public void networkRequest(String url, RequestBody requestBody, ResponseResult responseResult) {
        this.responseResult = responseResult;
        Request request = new Request.Builder()
                .url(Contast.URL + url)
                .addHeader("Content-type", "application/x-www-form-urlencoded")
                .addHeader("satoken", SpUtils.getString(myApplication.getInstance(), "TOKEN"))
                .post(requestBody)
                .build();

        // The callback gets the text of 2xx replies. A network failure reaches it as a reply with
        // code 500 and the failure as its message, so the view's fail shows it; other status
        // codes are dropped.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, url + "请求失败:" + e.getMessage());
                // Shaping the failure like a server reply lets presenters parse it with their own
                // bean class. ComicDetailsPresenter treats code 500 as a chapter failure rather
                // than calling fail.
                JsonObject failure = new JsonObject();
                failure.addProperty("code", 500);
                failure.addProperty("message", url + "请求失败:" + e.getMessage());
                responseResult.networkSuccess(failure.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                System.out.println(response.isSuccessful());
                if (response.isSuccessful()) {
                    String responseBody = response.body().string();
                    Log.e(TAG, url + "请求成功:" + responseBody);
                    responseResult.networkSuccess(responseBody);
                } else {
                    // Closing the unread body releases the connection; the callback is never
                    // called for this reply.
                    response.close();
                }
            }
        });
    }

    public interface ResponseResult {
        void networkSuccess(String string);

    }
}
