/*
 * Drives SplashScreen until it starts its next activity, then builds MainActivity from that same
 * Intent. It waits for the chart suggestions to fill the layout and prints each one. Finally it
 * renders the window's decor view into a bitmap and writes it as a PNG.
 */
package uk.tubeplay.mp3downloader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import stub.StubServer;

/**
 * The app's start command (README), not a test: runs the app in Robolectric as a phone would,
 * on the stand-in server serving stubs/songs, prints the chart suggestions and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer(new File("stubs/songs"));
        // Every data source reports a 30000 ms duration with no preparation delay, so the shadow
        // player needs no real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // The one-element array lets the awaited lambda keep the Intent it finds, because a lambda
        // can only capture effectively final locals.
        Intent[] next = new Intent[1];
        AppTestBase.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        AppTestBase.await(() -> main.suggestionLayout.getChildCount() > 0);
        System.out.println("Suggestions:");
        for (int i = 0; i < main.suggestionLayout.getChildCount(); i++) {
            System.out.println("  " + ((TextView) main.suggestionLayout.getChildAt(i)).getText());
        }
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode on the class is what lets draw paint real pixels into the
        // bitmap.
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
        server.stop();
    }
}
