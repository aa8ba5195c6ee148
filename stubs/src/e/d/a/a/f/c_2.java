// Stand-in for okhttputils' RequestCall (not served by any registry), under the name its callers use:
// a(callback) runs the request asynchronously through okhttp3, parses the answer on okhttp's thread
// with callback.d, and hands the result (callback.c) or the failure (callback.b) to the main thread.
package e.d.a.a.f;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class c_2 {
    public static final OkHttpClient client = new OkHttpClient();

    public final a request;

    public c_2(a request) {
        this.request = request;
    }

    public void a(final e.d.a.a.d.a callback) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        client.newCall(request.request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            void fail(final Call call, final Exception e) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.b(call, e, request.id);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is: " + response.code());
                    }
                    final Object result = callback.d(response, request.id);
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.c(result, request.id);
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
