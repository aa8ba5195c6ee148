/*
 * Loads a Facebook Audience Network interstitial and lets only every fourth show request display
 * it, counting requests in the shared "ads" preference. loadAd must run first, or both show
 * methods find no ad. showAd never fires a callback and clears showOnLoad. showAdWithCallback sets
 * showOnLoad and stores the callback, then fires it at once when nothing is shown, or after the ad
 * is dismissed through InterstitialListener. For example, a stored count of 5 gives 5 % 4 = 1, so
 * the callback runs at once and the count becomes 6.
 */
package app.music.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.ads.InterstitialAd;

import uk.tubeplay.mp3downloader.R;

public class InterstitialAdManager {
    public InterstitialAd interstitialAd;
    public Context context;
    public AdPreferences preferences;
    public InterstitialAdManager.AdCallback callback;

    /**
     * Read by the listener on dismissal to decide whether the stored callback fires.
     */
    public Boolean showOnLoad = true;

    public void loadAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(context, context.getString(R.string.interstitial));
        // The listener reloads the ad after each dismissal, so one loadAd call keeps an ad ready
        // for later requests.
        InterstitialListener listener = new InterstitialListener(InterstitialAdManager.this);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().
                withAdListener(listener).build());
        Log.i("AdNetword", " facebook " + preferences.preferences.getInt("ads", 0));


    }

    public void showAd() {
        showOnLoad = false;
        int viewCount = preferences.preferences.getInt("ads", 0);
        // Only every fourth request actually shows the ad
        if (viewCount % 4 == 0) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                Log.i("AdNetword", " facebook" + interstitialAd.isAdLoaded());
            }
        }
        // The count rises on every request, whether or not an ad was shown; commit writes it
        // synchronously before returning.
        preferences.preferences.edit().putInt("ads", preferences.preferences.getInt("ads", 0) + 1).commit();
        Log.i("AdNetword", " facebook " + preferences.preferences.getInt("ads", 0));
    }


    /**
     * A count of 0 shows the ad at once, so the first request after install is the one that
     * displays.
     */
    public void showAdWithCallback(AdCallback callback) {
        showOnLoad = true;
        this.callback = callback;
        Log.i("AdNetword", " " + preferences.preferences.getInt("ads", 0));
        if (preferences.preferences.getInt("ads", 0) % 4 == 0) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                Log.i("AdNetword", " facebook" + interstitialAd.isAdLoaded());
            } else if (this.callback != null) {
                this.callback.onAdFinished();
            }
        } else if (this.callback != null) {
            this.callback.onAdFinished();
        }

        preferences.preferences.edit().putInt("ads", preferences.preferences.getInt("ads", 0) + 1).commit();
    }

    public interface AdCallback {
        void onAdFinished();
    }

    public InterstitialAdManager(Context context) {
        this.context = context;
        preferences = new AdPreferences(context);
    }
}
