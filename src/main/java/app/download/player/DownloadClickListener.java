/*
 * Starts a track download once the interstitial ad has finished. It swaps the download button for
 * a progress bar and builds a file name from the song name and artist. It then sends a GET to the
 * track path with the default WebView user agent and hands the response to DownloadCallback along
 * with the download directory.
 */
package app.download.player;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;

import com.zhy.http.okhttp.request.GetRequest;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import app.music.MusicUtils;
import app.music.ads.InterstitialAdManager;

public class DownloadClickListener implements View.OnClickListener {
    public final PlayerDialog dialog;

    public DownloadClickListener(PlayerDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.loader.showAdWithCallback(new InterstitialAdManager.AdCallback() {

            @Override // app.music.ads.InterstitialAdManager.AdCallback
            public void onAdFinished() {
                PlayerDialog dlg = DownloadClickListener.this.dialog;
                Log.d("zaib", dlg.track.path);
                dlg.downloadButton.setVisibility(View.GONE);
                dlg.downloadProgress.setVisibility(View.VISIBLE);
                // The close button reads this flag to decide whether to show its
                // background-download toast.
                dlg.downloadStarted = true;
                // For example, songName "A/B" with artist "C" gives "A/B - C", and the next line
                // turns it into "A_B - C" so the name has no path separators. An empty artist
                // leaves just the song name.
                String title = TextUtils.isEmpty(dlg.track.artist) ? dlg.track.songName : dlg.track.songName + " - " + dlg.track.artist;
                title = title.replace('/', '_').replace('\\', '_');
                // Append an extension only when the title does not already carry a known audio one
                String fileName = !title.endsWith(".mp3") && !title.endsWith(".m4a") && !title.endsWith(".flac") ? title + ".mp3" : title;
                String url = dlg.track.path;
                String userAgent = WebSettings.getDefaultUserAgent(dlg.getActivity());
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("User-Agent", userAgent);
                GetRequest downloadRequest = new GetRequest(url, null, null, headers, 0);
                new RequestCall(downloadRequest).execute(new DownloadCallback(dlg, MusicUtils.getDownloadDirectory(), fileName));
            }
        });
    }
}
