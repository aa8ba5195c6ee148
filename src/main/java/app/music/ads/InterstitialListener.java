/*
 * Receives the interstitial's events for its manager. On dismissal it starts loading the next ad
 * and, if the last request asked for a callback, notifies it. It ignores every other event, so a
 * failed load leaves the ad unloaded and the manager falls back to calling the callback directly.
 */
package app.music.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialListener implements InterstitialAdListener {

    public final InterstitialAdManager manager;

    public InterstitialListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Reuses the same ad object, so the next show request can find a fresh ad loaded.
        manager.interstitialAd.loadAd();
        // showOnLoad is false after a plain showAd call, so the callback from an earlier
        // showAdWithCallback is not fired for it.
        if (manager.callback != null && manager.showOnLoad) {
            manager.callback.onAdFinished();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
