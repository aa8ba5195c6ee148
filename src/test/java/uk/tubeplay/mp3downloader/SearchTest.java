/*
 * Checks search results against StubServer's folder. A matching query fills the list and a pull
 * refresh reloads it, while a failed refresh empties it. Scrolling to the end fetches the next
 * page until no page token remains.
 */
package uk.tubeplay.mp3downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;

import org.junit.Test;

import app.ui.SearchFragment;

public class SearchTest extends AppTestBase {

    /** What a pull on the list does once the spinner is let go. */
    public void pullToRefresh(SearchFragment page) throws Exception {
        // Reads SwipeRefreshLayout's private mListener field by reflection and calls onRefresh
        // directly, which skips the pull gesture and the spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.swipeRefresh)).onRefresh();
    }

    @Test
    public void searchFillsTheListPullRefreshesItAndAFailureEmptiesIt() throws Exception {
        addSongs("Anna Lee - Morning Light.mp3", "Blue Harbor - Night Drive.mp3");
        // Both words must appear in a name, so only the first of the two songs matches.
        searchFor("anna light", 1);
        SearchFragment page = searchPage();
        assertEquals("Anna Lee - Morning Light.mp3", page.adapter.items.get(0).songName);
        assertEquals("https://backend.amoyshare.com:8081/Anna%20Lee%20-%20Morning%20Light.mp3", page.adapter.items.get(0).path);

        addSongs("Anna Lee - Light Rain.mp3");
        pullToRefresh(page);
        await(() -> page.adapter.getCount() == 2);

        // With the server stopped, the refresh fails and the list is expected to become empty.
        server.stop();
        pullToRefresh(page);
        await(() -> page.adapter.getCount() == 0);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLast() throws Exception {
        addSongs("A - One.mp3", "A - Two.mp3", "A - Three.mp3");
        // Three songs match but StubServer pages two at a time, so the first load shows 2 rows and
        // leaves a page token.
        searchFor("a", 2);
        SearchFragment page = searchPage();

        page.listView.onScrollStateChanged(page.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> page.adapter.getCount() == 3);
        assertNull(page.pageToken);

        addSongs("A - Four.mp3");
        page.listView.onScrollStateChanged(page.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The half-second sleep lets any load started by the scroll begin before the wait for
        // loading to clear. With a null token the count must stay 3, even with the fourth song
        // added.
        Thread.sleep(500);
        await(() -> !page.listView.loading);
        assertEquals(3, page.adapter.getCount());
    }
}
