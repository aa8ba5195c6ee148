package uk.tubeplay.mp3downloader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.download.player.PlayerDialog;
import app.music.EnginePagerAdapter;
import app.ui.SearchFragment;
import stub.StubServer;

/** Starts the stand-in server on a folder each test fills, and waits for what the app's threads post. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * A new empty folder for each test, so songs added in one test are never served in another.
     */
    @Rule
    public TemporaryFolder songs = new TemporaryFolder();
    public StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(songs.getRoot());
        // Duration 30000 ms, no preparation delay; a test may replace this because @Before runs
        // first.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public void addSongs(String... names) throws Exception {
        for (String name : names) {
            // Each file holds its own name's bytes, so files differ and a download can be compared
            // byte for byte.
            Files.write(new File(songs.getRoot(), name).toPath(), name.getBytes());
        }
    }

    public SearchFragment searchPage() {
        // Index 0 holds the only SearchFragment that MainActivity's onCreate adds.
        return (SearchFragment) EnginePagerAdapter.fragments.get(0);
    }

    /** Starts MainActivity and searches for query the way the keyboard's search action does. */
    public MainActivity searchFor(String query, int results) throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.searchInput.setText(query);
        // Goes through the editor action listener, the same path as the keyboard's search key.
        main.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for exactly results rows; StubServer pages two at a time, so a value above 2 is
        // never reached here and times out.
        await(() -> searchPage().adapter.getCount() == results);
        return main;
    }

    /** The player dialog, once the activity shows it. */
    public PlayerDialog shown(MainActivity main) throws Exception {
        await(() -> main.getSupportFragmentManager().findFragmentByTag("download") != null);
        return (PlayerDialog) main.getSupportFragmentManager().findFragmentByTag("download");
    }

    /** Taps a result row, which opens the player dialog on its song. */
    public PlayerDialog openRow(MainActivity main, int row) throws Exception {
        // getChildAt counts from the first visible row, so row must be on screen.
        searchPage().listView.performItemClick(searchPage().listView.getChildAt(row), row, row);
        return shown(main);
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        // Idles once before the first check so work already posted runs first.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // The sleep gives okhttp's threads time to post their answers onto the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
