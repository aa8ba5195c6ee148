/*
 * Streams an HTTP response body into a file named by dir and fileName, then switches the owning
 * PlayerDialog's views. parseNetworkResponse writes the file and returns it, and that File reaches
 * onResponse, which stores it in the dialog and shows the open controls. onError instead brings
 * the download button back and clears downloadStarted so the user can retry.
 */
package app.download.player;

import android.view.View;

import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class DownloadCallback extends Callback {
    public final PlayerDialog dialog;
    public final String dir;
    public final String fileName;

    public DownloadCallback(PlayerDialog dialog, String dir, String fileName) {
        this.dialog = dialog;
        this.dir = dir;
        this.fileName = fileName;
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws IOException {
        File file = new File(dir, fileName);
        BufferedSink sink = Okio.buffer(Okio.sink(file));
        // writeAll drains the whole body into the file, and Okio.sink opens that file for writing
        // from the start, so an existing file at the path is overwritten.
        sink.writeAll(response.body().source());
        sink.close();
        return file;
    }

    @Override
    public void onResponse(Object response, int id) {
        // The cast holds because parseNetworkResponse returns a File.
        dialog.downloadFile = (File) response;
        dialog.downloadProgress.setVisibility(View.GONE);
        dialog.openLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
        dialog.downloadProgress.setVisibility(View.GONE);
        dialog.downloadButton.setVisibility(View.VISIBLE);
        dialog.downloadStarted = false;
    }
}
