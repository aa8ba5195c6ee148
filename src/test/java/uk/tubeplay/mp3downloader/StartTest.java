/*
 * Checks that SplashScreen starts MainActivity and finishes itself, and that a MainActivity built
 * from that Intent shows the search box with the search page's list attached to the window.
 */
package uk.tubeplay.mp3downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

    @Test
    public void splashScreenOpensMainActivityWithSearchBoxAndPager() throws Exception {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // The one-element array lets the awaited lambda keep the Intent it finds.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        await(splash::isFinishing);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        assertTrue(main.searchInput.isShown());
        assertTrue(searchPage().listView.isAttachedToWindow());
    }
}
