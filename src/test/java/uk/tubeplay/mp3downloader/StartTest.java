package uk.tubeplay.mp3downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.music.EnginePagerAdapter;
import app.ui.SearchFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainActivityShowsSearchBoxAndPager() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertTrue(activity.searchInput.isShown());
        assertEquals(View.INVISIBLE, activity.resultView.getVisibility());
        assertTrue(((SearchFragment) EnginePagerAdapter.fragments.get(0)).listView.isAttachedToWindow());
    }
}
