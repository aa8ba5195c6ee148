/*
 * Shows a searchable song list. search fetches the first page of results for a query and replaces
 * the adapter's contents. Reaching the end of the list triggers loadMore, which fetches the
 * following page through LoadMoreCallback and appends it. pageToken holds the paging state: search
 * resets it to empty, each parsed response sets it to the server's next token or to null, and null
 * ends paging. Tapping a row opens a PlayerDialog for that song, and pulling to refresh runs the
 * stored query again.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.GetRequest;
import com.zhy.http.okhttp.request.RequestCall;

import app.music.ProgressViewModel;
import app.music.SongInfo;
import app.music.list.SharedMusicAdapter;
import app.download.player.PlayerDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.tubeplay.mp3downloader.AutoLoadListView;
import uk.tubeplay.mp3downloader.R;

public class SearchFragment extends Fragment {
    /**
     * Last query given to search; pull-to-refresh and loadMore reuse it.
     */
    public String query;
    public ProgressViewModel viewModel;

    public AutoLoadListView listView;
    public SharedMusicAdapter adapter;

    public SwipeRefreshLayout swipeRefresh;

    public boolean created = false;

    /**
     * Empty for the first page, the server's token after each parsed response, and null when there
     * is no further page.
     */
    public String pageToken = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        created = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks up or creates the view model in this fragment's own store
        viewModel = new ViewModelProvider(this).get(ProgressViewModel.class);
        Bundle arguments = getArguments();
        // With no arguments, the section number defaults to 1.
        viewModel.setProgress(arguments != null ? arguments.getInt("section_number") : 1);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main, container, false);

        swipeRefresh = root.findViewById(R.id.swipe);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reruns the stored query from the first page, replacing the current results.
                search(query);
            }
        });

        listView = root.findViewById(R.id.listview);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Shows a player dialog for the tapped item, tagged "download", in the parent
                // fragment manager.
                DialogFragment newFragment = PlayerDialog.newInstance(adapter.items.get(i));
                newFragment.show(SearchFragment.this.getParentFragmentManager(), "download");

                Random random = new Random();
                random.nextInt(5);
            }
        });

        listView.setOnLoadListener(new AutoLoadListView.OnLoadListener() {
            @Override
            public void onLoad() {
               loadMore();
            }
        });

        // The search callbacks and LoadMoreCallback use this adapter, the list view and
        // swipeRefresh, so search must not run before onCreateView.
        adapter = new SharedMusicAdapter(getActivity());
        listView.setAdapter(adapter);

        viewModel.status.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Status updates are not shown
            }
        });

        return root;

    }

    public void search(String query) {

        swipeRefresh.setRefreshing(true);

        this.query = query;
        // The token is reset before the URL is built, so a new search always asks for the first
        // page and restarts paging.
        this.pageToken = "";

        String url = "https://backend.amoyshare.com:8081/web/free-mp3-finder/query?q=" + query + "&type=4shared&pageToken=" + pageToken;

        GetRequest okHttpRequest = new GetRequest(url, null, null, null,
                0);

        RequestCall requestCall = new RequestCall(okHttpRequest);

        requestCall.execute(new Callback() {

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                e.printStackTrace();

                swipeRefresh.setRefreshing(false);

                // On failure the list is emptied and mode goes back to 1, so old results are not
                // left on screen.
                adapter.mode = 1;
                adapter.items.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(Object response, int id) {
                List<SongInfo> dataList  = (List<SongInfo>) response;

                swipeRefresh.setRefreshing(false);

                // The old results are cleared and mode is set to 1 first. The new page is then
                // added and mode rises to 2, the same value after every successful search.
                adapter.mode = 1;
                adapter.items.clear();
                adapter.notifyDataSetChanged();

                adapter.items.addAll(dataList);
                adapter.mode++;
                adapter.notifyDataSetChanged();

                // Returns to the top, because the list now holds only the first page.
                listView.smoothScrollToPosition(0);
            }

            @Override
            public Object parseNetworkResponse(okhttp3.Response response, int id) throws JSONException, IOException {
                JSONObject jsonObject = new JSONObject(response.body().string());
                ArrayList<SongInfo> songList = new ArrayList<SongInfo>();
                if (jsonObject.has("data")) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    if (jsonData.has("items")) {
                        JSONArray jsonArray = jsonData.getJSONArray("items");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                SongInfo songInfo = new SongInfo();
                                // Only title and url come from the response; the other fields get
                                // fixed blanks, and getString throws if either key is missing.
                                songInfo.songName = item.getString("title");
                                songInfo.artist = "";
                                songInfo.time = "";
                                songInfo.index = 0;
                                songInfo.path = item.getString("url");
                                songList.add(songInfo);
                            }
                        }
                    }

                    // A JSON null token, whose text is "null", sets pageToken to null, and later
                    // loadMore calls then make no request.
                    if (jsonData.has("pageIndex")) {
                        JSONObject jsonPageIndex = jsonData.getJSONObject("pageIndex");
                        Object jsonNextPageToken = jsonPageIndex.get("nextPageToken");
                        if (! "null".equals(jsonNextPageToken.toString())) {
                            pageToken = jsonNextPageToken + "";
                        } else {
                            pageToken = null;
                        }
                    }
                }
                return songList;
            }

        });
    }

    private void loadMore() {
        // A null token means the last response had no next page. No request is sent, and the
        // list's loading state ends at once.
        if (pageToken != null) {
            String url = "https://backend.amoyshare.com:8081/web/free-mp3-finder/query?q=" + query + "&type=4shared&pageToken=" + pageToken;

            GetRequest okHttpRequest = new GetRequest(url, null, null, null,
                    0);

            RequestCall requestCall = new RequestCall(okHttpRequest);

            // The callback appends the parsed page, updates pageToken and ends the loading state.
            requestCall.execute(new LoadMoreCallback(this));

        } else {
            listView.onLoadComplete();
        }
    }
}
