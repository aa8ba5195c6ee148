/*
 * Exercises the player dialog against Robolectric's shadow MediaPlayer. It covers playback
 * starting from a row tap, toggling play and pause with the button, seeking by touching the seek
 * bar, and closing the dialog before the source is prepared or after it fails. It also checks that
 * the dialog's progress clock is removed from its handler when the activity is recreated.
 */
package uk.tubeplay.mp3downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.download.player.PlayerDialog;

public class PlayerTest extends AppTestBase {

    public static int icon(PlayerDialog dialog) {
        // Identifies the play button's current icon by the resource id that its drawable was
        // created from, as Robolectric records it.
        return shadowOf(dialog.playButton.getDrawable()).getCreatedFromResId();
    }

    public static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // The touch lands at half the view's height, so it falls inside the bar for any x. Down
        // time and event time are both now.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void aRowTapPlaysTheSongInThePlayerDialog() throws Exception {
        addSongs("Anna Lee - Morning Light.mp3");
        MainActivity main = searchFor("anna", 1);
        PlayerDialog dialog = openRow(main, 0);
        assertEquals("Anna Lee - Morning Light.mp3", dialog.songNameView.getText().toString());

        // This waits for playLayout before reading isPlaying, since the song starts
        // asynchronously.
        await(() -> dialog.playLayout.getVisibility() == View.VISIBLE);
        assertTrue(main.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.pause_icon, icon(dialog));
        dialog.playButton.performClick();
        assertFalse(main.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.play_icon, icon(dialog));
        dialog.playButton.performClick();
        assertTrue(main.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.pause_icon, icon(dialog));

        touch(dialog.seekBar, MotionEvent.ACTION_DOWN, dialog.seekBar.getWidth() / 2f);
        touch(dialog.seekBar, MotionEvent.ACTION_UP, dialog.seekBar.getWidth() / 2f);
        // With the 30000 ms duration set in AppTestBase, a touch at the middle is expected near
        // 15000, so a value above 10000 shows that the touch moved the bar.
        assertTrue(dialog.seekBar.getProgress() > 10000);
        // The player's position must then reach the bar's value, which shows that the release
        // sought the MediaPlayer.
        await(() -> main.mediaPlayer.getCurrentPosition() >= dialog.seekBar.getProgress());

        dialog.closeButton.performClick();
        assertFalse(main.mediaPlayer.isPlaying());
        await(() -> main.getSupportFragmentManager().findFragmentByTag("download") == null);
    }

    @Test
    public void theDialogClosesBeforeTheSongIsReady() throws Exception {
        // A 1000 ms preparation delay keeps each source unprepared long enough to close the dialog
        // while loadingProgress still shows.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 1000));
        addSongs("Anna Lee - Morning Light.mp3", "Anna Lee - Paper Boats.mp3");
        MainActivity main = searchFor("anna", 2);
        // Makes setDataSource throw for the first result's url, so that row's song can never load.
        ShadowMediaPlayer.addException(DataSource.toDataSource(searchPage().adapter.items.get(0).path), new IOException("unreadable"));
        PlayerDialog unreadable = openRow(main, 0);
        assertEquals(View.VISIBLE, unreadable.loadingProgress.getVisibility());
        unreadable.closeButton.performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("download") == null);

        openRow(main, 1).closeButton.performClick();
        // Advancing two seconds passes the 1000 ms preparation delay, and the player must still be
        // silent even though the closed dialog's source is now ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(main.mediaPlayer.isPlaying());
    }

    @Test
    public void recreatingTheActivityStopsTheOldDialogsClock() throws Exception {
        addSongs("Anna Lee - Morning Light.mp3");
        MainActivity main = searchFor("anna", 1);
        PlayerDialog dialog = openRow(main, 0);
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the old dialog instance, and its progressUpdater must no longer be
        // queued on its handler.
        assertFalse(dialog.handler.hasCallbacks(dialog.progressUpdater));
    }
}
