/*
 * Shows the splash layout, then starts a SplashThread given this activity, so the screen is
 * already set when the thread runs.
 */
package uk.tubeplay.mp3downloader;

import android.app.Activity;
import android.os.Bundle;

import app.music.SplashThread;

public class SplashScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new SplashThread(this).start();
    }
}
