/*
 * Waits on a background thread, then opens the main screen and closes the splash screen.
 */
package app.music;

import android.content.Intent;

import uk.tubeplay.mp3downloader.MainActivity;
import uk.tubeplay.mp3downloader.SplashScreen;

public class SplashThread extends Thread {
    public final SplashScreen splashScreen;

    public SplashThread(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    public void run() {
        try {
            int sum = 0;
            // Each pass sleeps 3000 ms, and 3000 is still under 3500, so the loop runs twice for
            // 6000 ms in total.
            while (sum < 3500) {
                sleep(3000);
                sum += 3000;
            }
            Intent i = new Intent(splashScreen, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            splashScreen.startActivity(i);
            splashScreen.finish();
        } catch (InterruptedException e) {
        } finally {
            // Runs even after an interruption, so the splash closes without the main screen having
            // been started.
            splashScreen.finish();
        }
    }
}
