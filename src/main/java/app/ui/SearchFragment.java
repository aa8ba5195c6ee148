package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.music.ProgressViewModel;
import app.music.SongInfo;
import app.music.list.SharedMusicAdapter;
import app.download.player.PlayerDialog;

import d.n.a0;
import d.n.b0;
import d.n.d0;
import d.n.e0;
import d.n.q;
import d.n.y;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.tubeplay.mp3downloader.AutoLoadListView;
import uk.tubeplay.mp3downloader.R;

public class SearchFragment extends Fragment {
    public String query;
    public ProgressViewModel viewModel;

    public AutoLoadListView listView;
    public SharedMusicAdapter adapter;

    public SwipeRefreshLayout swipeRefresh;

    public boolean created = false;

    public String pageToken = "";

    @Override
    public void F(Bundle savedInstanceState) {
        super.F(savedInstanceState);
        created = true;
    }

    @Override
    public void L(Bundle savedInstanceState) {
        super.L(savedInstanceState);
        // Looks up or creates the view model in this fragment's own store
        e0 store = f();
        a0 factory = l();
        String canonicalName = ProgressViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        y model = store.a.get(key);
        if (ProgressViewModel.class.isInstance(model)) {
            if (factory instanceof d0) {
                ((d0) factory).b(model);
            }
        } else {
            model = factory instanceof b0 ? ((b0) factory).c(key, ProgressViewModel.class) : factory.a(ProgressViewModel.class);
            y previousModel = store.a.put(key, model);
            if (previousModel != null) {
                previousModel.a();
            }
        }
        viewModel = (ProgressViewModel) model;
        Bundle arguments = g;
        viewModel.setProgress(arguments != null ? arguments.getInt("section_number") : 1);
    }

    @Override
    public View O(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main, container, false);

        swipeRefresh = root.findViewById(R.id.swipe);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.h_2() {
            @Override
            public void a() {
                search(query);
            }
        });

        listView = root.findViewById(R.id.listview);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                new PlayerDialog();
                DialogFragment newFragment = PlayerDialog.newInstance(adapter.items.get(i));
                newFragment.x0(SearchFragment.this.j(), "download");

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

        adapter = new SharedMusicAdapter(h());
        listView.setAdapter(adapter);

        viewModel.status.d(A(), new q<String>() {
            @Override
            public void a(String s) {
                // Status updates are not shown
            }
        });

        return root;

    }

    public void search(String query) {

        swipeRefresh.setRefreshing(true);

        this.query = query;
        this.pageToken = "";

        String url = "https://backend.amoyshare.com:8081/web/free-mp3-finder/query?q=" + query + "&type=4shared&pageToken=" + pageToken;

        e.d.a.a.f.a okHttpRequest = new e.d.a.a.f.a(url, null, null, null,
                0);

        e.d.a.a.f.c_2 okHttpUtils = new e.d.a.a.f.c_2(okHttpRequest);

        okHttpUtils.a(new e.d.a.a.d.a() {

            @Override
            public void b(g.e_2 call, Exception e, int id) {
                e.printStackTrace();

                swipeRefresh.setRefreshing(false);

                adapter.mode = 1;
                adapter.items.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void c(Object response, int id) {
                List<SongInfo> dataList  = (List<SongInfo>) response;

                swipeRefresh.setRefreshing(false);

                adapter.mode = 1;
                adapter.items.clear();
                adapter.notifyDataSetChanged();

                adapter.items.addAll(dataList);
                adapter.mode++;
                adapter.notifyDataSetChanged();

                listView.smoothScrollToPosition(0);
            }

            @Override
            public Object d(g.d0 response, int id) throws JSONException {
                JSONObject jsonObject = new JSONObject(response.h.z());
                ArrayList<SongInfo> songList = new ArrayList<SongInfo>();
                if (jsonObject.has("data")) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    if (jsonData.has("items")) {
                        JSONArray jsonArray = jsonData.getJSONArray("items");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                SongInfo songInfo = new SongInfo();
                                songInfo.songName = item.getString("title");
                                songInfo.artist = "";
                                songInfo.time = "";
                                songInfo.index = 0;
                                songList.add(songInfo);
                            }
                        }
                    }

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
        if (pageToken != null) {
            String url = "https://backend.amoyshare.com:8081/web/free-mp3-finder/query?q=" + query + "&type=4shared&pageToken=" + pageToken;

            e.d.a.a.f.a okHttpRequest = new e.d.a.a.f.a(url, null, null, null,
                    0);

            e.d.a.a.f.c_2 okHttpUtils = new e.d.a.a.f.c_2(okHttpRequest);

            okHttpUtils.a(new LoadMoreCallback(this));

        } else {
            listView.onLoadComplete();
        }
    }
}
