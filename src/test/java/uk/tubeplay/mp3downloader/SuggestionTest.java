/*
 * Checks the suggestions MainActivity builds from the chart. Each title gets one text view, and
 * tapping one fills the search box, swaps the suggestions for the results pager and searches that
 * title. The tests also cover the cap of twenty suggestions, hiding an empty list, and ChartLoader
 * skipping a chart row that carries no song title.
 */
package uk.tubeplay.mp3downloader;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.music.ChartLoader;

public class SuggestionTest extends AppTestBase {

    @Test
    public void chartTitlesAreSuggestedAndATapSearchesOne() throws Exception {
        addSongs("Anna Lee - Morning Light.mp3", "Blue Harbor - Night Drive.mp3");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        await(() -> main.suggestionLayout.getChildCount() == 2);
        TextView second = (TextView) main.suggestionLayout.getChildAt(1);
        // StubServer lists titles from file names sorted by name, so Blue Harbor's song comes
        // second, and only the part after the dash, without its extension, is shown.
        assertEquals("Night Drive", second.getText().toString());

        second.performClick();
        assertEquals("Night Drive", main.searchInput.getText().toString());
        assertEquals(View.VISIBLE, main.resultView.getVisibility());
        assertEquals(View.GONE, main.suggestionLayout.getVisibility());
        await(() -> searchPage().adapter.getCount() == 1);
        assertEquals("Blue Harbor - Night Drive.mp3", searchPage().adapter.items.get(0).songName);
    }

    @Test
    public void theChartGivesAtMostTwentySuggestions() throws Exception {
        for (int i = 1; i <= 21; i++) {
            // Twenty-one songs give the chart twenty-one rows, one more than the expected cap.
            addSongs("A - Song " + i + ".mp3");
        }
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        await(() -> main.suggestionLayout.getChildCount() > 0);
        assertEquals(20, main.suggestionLayout.getChildCount());
    }

    @Test
    public void anEmptyChartHidesTheSuggestions() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // With no files the chart is empty, and the layout is expected to be hidden with no
        // children.
        await(() -> main.suggestionLayout.getVisibility() == View.GONE);
        assertEquals(0, main.suggestionLayout.getChildCount());
    }

    @Test
    public void aChartRowWithoutASongIsSkipped() throws Exception {
        String html = server.chart(new String[] {"Blue Harbor - Night Drive.mp3"})
                .replace("chart-list__elements\">", "chart-list__elements\"><li>Advertisement</li>");
        Response chart = new Response.Builder().request(new Request.Builder().url("https://www.billboard.com/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("text/html"), html)).build();
        // parseNetworkResponse is called directly on a hand-built response, so no server is
        // needed, and ChartLoader gets null for its activity.
        assertEquals(Arrays.asList("Night Drive"), new ChartLoader(null).parseNetworkResponse(chart, 0));
    }
}
