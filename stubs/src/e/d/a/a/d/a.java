// Stand-in for okhttputils' Callback (not served by any registry), under the name its callers use:
// d parses the response off the main thread, then c gets the result on the main thread, or b the failure.
package e.d.a.a.d;

import okhttp3.Call;
import okhttp3.Response;

public abstract class a {

    public abstract Object d(Response response, int id) throws Exception;

    public abstract void c(Object response, int id);

    public abstract void b(Call call, Exception e, int id);
}
