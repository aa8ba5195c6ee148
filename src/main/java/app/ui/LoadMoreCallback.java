/*
 * Appends the next page of search results to a SearchFragment's list. parseNetworkResponse turns
 * the JSON body into SongInfo entries and writes the next page token to the fragment. onResponse
 * adds those entries to the fragment's adapter and redraws it. onError only logs the exception.
 * Both of these outcome methods finish by calling onLoadComplete on the fragment's list.
 */
package app.ui;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import app.music.SongInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadMoreCallback extends Callback {

    /**
     * Shared with the fragment: the callback reads its adapter and list view and writes its
     * pageToken.
     */
    public final SearchFragment fragment;

    public LoadMoreCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response, int id) {
        List<SongInfo> dataList  = (List<SongInfo>) response;

        fragment.adapter.items.addAll(dataList);
        // Each appended page raises mode by one. A search leaves it at 2, so after two more pages
        // it is 4.
        fragment.adapter.mode++;
        fragment.adapter.notifyDataSetChanged();

        fragment.listView.onLoadComplete();
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws JSONException, IOException {
        JSONObject jsonObject = new JSONObject(response.body().string());
        ArrayList<SongInfo> songList = new ArrayList<SongInfo>();
        // A body without "data" yields an empty list and leaves pageToken as it was.
        if (jsonObject.has("data")) {
            JSONObject jsonData = jsonObject.getJSONObject("data");
            if (jsonData.has("items")) {
                JSONArray jsonArray = jsonData.getJSONArray("items");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        SongInfo songInfo = new SongInfo();
                        // Only title and url come from the response; the other fields get fixed
                        // blanks, and getString throws if either key is missing.
                        songInfo.songName = item.getString("title");
                        songInfo.artist = "";
                        songInfo.time = "";
                        songInfo.index = 0;
                        songInfo.path = item.getString("url");
                        songList.add(songInfo);
                    }
                }
            }

            if (jsonData.has("pageIndex")) {
                JSONObject jsonPageIndex = jsonData.getJSONObject("pageIndex");
                Object jsonNextPageToken = jsonPageIndex.get("nextPageToken");
                // org.json returns JSONObject.NULL for a JSON null, and its text is "null". That
                // sets pageToken to null, which stops SearchFragment.loadMore from requesting more
                // pages. Any other value, such as 20, is stored as the string "20".
                if (! "null".equals(jsonNextPageToken.toString())) {
                    fragment.pageToken = jsonNextPageToken + "";
                } else {
                    fragment.pageToken = null;
                }
            }
        }
        return songList;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
        // Ends the list's loading state even when the request fails.
        fragment.listView.onLoadComplete();
    }
}
