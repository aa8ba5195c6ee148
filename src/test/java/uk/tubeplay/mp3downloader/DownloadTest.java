/*
 * Checks the download path end to end against StubServer. A first download runs after exactly one
 * interstitial, copies the served bytes into the download directory, and lets the open control
 * fire an audio view Intent. A second song, opened from its row's download icon, is saved under a
 * changed file name, and repeated taps show no further ad.
 */
package uk.tubeplay.mp3downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import app.download.player.PlayerDialog;
import app.music.MusicUtils;

public class DownloadTest extends AppTestBase {

    /** How often InterstitialAdManager logged that it showed the interstitial. */
    public static long adsShown() {
        // Counts the log lines under tag AdNetword whose message is exactly a space, facebook and
        // a boolean. matches requires the whole message to fit the pattern.
        return ShadowLog.getLogsForTag("AdNetword").stream().filter(log -> log.msg.matches(" facebook(true|false)")).count();
    }

    @Test
    public void downloadSavesTheSongAfterTheInterstitialAndOpensIt() throws Exception {
        // The query a matches both names, since Back holds an a, so the search yields two rows.
        addSongs("Anna Lee - Morning Light.mp3", "Back\\Slash");
        MainActivity main = searchFor("a", 2);

        PlayerDialog dialog = openRow(main, 0);
        dialog.downloadButton.performClick();
        // This is asserted before any looper idle, so the ad is expected to show within the click
        // itself.
        assertEquals(1, adsShown());
        await(() -> dialog.openLayout.getVisibility() == View.VISIBLE);
        File saved = new File(MusicUtils.getDownloadDirectory(), "Anna Lee - Morning Light.mp3");
        assertEquals(saved, dialog.downloadFile);
        // The saved copy must match the served file byte for byte, and each file holds its own
        // name as content.
        assertArrayEquals(Files.readAllBytes(new File(songs.getRoot(), "Anna Lee - Morning Light.mp3").toPath()),
                Files.readAllBytes(saved.toPath()));
        assertEquals(View.GONE, dialog.downloadProgress.getVisibility());

        dialog.openLayout.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(saved), open.getData());
        assertEquals("audio/*", open.getType());
        dialog.closeButton.performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("download") == null);

        searchPage().listView.getChildAt(1).findViewById(R.id.iv_download).performClick();
        PlayerDialog other = shown(main);
        assertEquals("Back\\Slash", other.songNameView.getText().toString());
        for (int i = 0; i < 3; i++) {
            other.downloadButton.performClick();
        }
        // The backslash in the name is expected to become an underscore, with .mp3 appended.
        await(() -> new File(MusicUtils.getDownloadDirectory(), "Back_Slash.mp3").exists());
        // The count is still one: opening the second dialog and tapping its button three times
        // showed no other interstitial.
        assertEquals(1, adsShown());
    }
}
