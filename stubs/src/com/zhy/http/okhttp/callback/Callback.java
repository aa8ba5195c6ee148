// Stand-in for okhttputils' Callback (not served by any registry): parseNetworkResponse parses the
// response off the main thread, then onResponse gets the result on the main thread, or onError the failure.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onResponse(T response, int id);

    public abstract void onError(Call call, Exception e, int id);
}
