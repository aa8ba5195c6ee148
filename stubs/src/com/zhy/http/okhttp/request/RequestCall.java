// Stand-in for okhttputils' RequestCall (not served by any registry): execute(callback) runs the request
// asynchronously through okhttp3, parses the answer on okhttp's thread with callback.parseNetworkResponse,
// and hands the result (callback.onResponse) or the failure (callback.onError) to the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class RequestCall {
    public static final OkHttpClient client = new OkHttpClient();

    public final GetRequest request;

    public RequestCall(GetRequest request) {
        this.request = request;
    }

    /**
     * okhttputils' execute also calls the callback's onBefore first and onAfter after the result
     * or error. This stub calls only parseNetworkResponse, then onResponse or onError.
     */
    public void execute(final Callback callback) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        client.newCall(request.request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            void fail(final Call call, final Exception e) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, request.id);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is: " + response.code());
                    }
                    final Object result = callback.parseNetworkResponse(response, request.id);
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, request.id);
                        }
                    });
                } catch (Exception e) {
                    fail(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
