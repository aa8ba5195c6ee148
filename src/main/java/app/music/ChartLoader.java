/*
 * Turns an HTML chart page into a list of song titles and shows each one as a clickable label. The
 * Callback library hands the response to parseNetworkResponse and passes the list it returns on to
 * onResponse; the two methods share no other state. onResponse writes into the activity's inflater
 * and suggestionLayout, so the activity must have both set before the request completes.
 */
package app.music;

import android.view.View;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.tubeplay.mp3downloader.MainActivity;
import uk.tubeplay.mp3downloader.R;

public class ChartLoader extends Callback {

    /**
     * Held so onResponse can reach the activity's views, and shared with each
     * SuggestionClickListener through this loader.
     */
    public final MainActivity activity;

    public ChartLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {

    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws IOException {
        // Each li under the chart list is one entry; a page without that list gives no elements,
        // and an empty list is returned.
        ArrayList<Element> elements = Jsoup.parse(response.body().string()).select("ol.chart-list__elements li");
        List<String> list = new ArrayList<>();
        // Collect the song titles of the first 20 chart entries
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (i < 20) {
                    ArrayList<Element> info = elements.get(i).select("button.chart-element__wrapper.display--flex.flex--grow.sort--default span.chart-element__information span.chart-element__information__song.text--truncate.color--primary");
                    Element infoChild = info.isEmpty() ? null : info.get(0);
                    // Entries without the nested song span are skipped, so 20 entries with 3
                    // missing spans yield 17 titles.
                    if (infoChild != null) {
                        list.add(infoChild.text().trim());
                    }
                }
            }
        }
        return list;
    }

    @Override
    public void onResponse(Object response, int id) {
        // The cast holds because parseNetworkResponse returns only a List of String.
        List<String> list = (List<String>) response;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Inflating with attachToRoot false applies the parent's layout parameters without
                // adding the view, so the addView below attaches it exactly once.
                TextView tv = (TextView) activity.inflater.inflate(R.layout.search_label_tv, activity.suggestionLayout, false);
                tv.setText(list.get(i));
                // Each listener gets the whole list plus its own index i, not just the label text.
                tv.setOnClickListener(new SuggestionClickListener(this, list, i));
                activity.suggestionLayout.addView(tv);
            }
        } else {
            // With no titles the suggestion area is hidden rather than left empty.
            activity.suggestionLayout.setVisibility(View.GONE);
        }
    }
}
