/*
 * Hosts the search screen. onCreate binds the views, resets the shared fragment list to a single
 * SearchFragment behind the pager, starts the chart request that ChartLoader answers, and routes
 * the keyboard's search action through SuggestionClickListener. search then forwards a query to
 * each SearchFragment whose created flag is set. The public fields are reached directly by other
 * classes.
 */
package uk.tubeplay.mp3downloader;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zhy.http.okhttp.request.GetRequest;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Collections;

import app.music.ChartLoader;
import app.music.EnginePagerAdapter;
import app.music.SuggestionClickListener;
import app.ui.SearchFragment;

public class MainActivity extends FragmentActivity {
    public MediaPlayer mediaPlayer;
    public LayoutInflater inflater;
    public LinearLayout suggestionLayout;
    public EditText searchInput;
    public ViewPager resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        inflater = getLayoutInflater();
        suggestionLayout = (LinearLayout) findViewById(R.id.suggestion_layout);
        searchInput = (EditText) findViewById(R.id.search_input);
        resultView = (ViewPager) findViewById(R.id.result_view);

        // fragments is static, so it outlives any one activity. Clearing it first keeps a
        // recreated activity from also holding the SearchFragment of the last one, and the tests
        // read index 0 as the search page.
        EnginePagerAdapter.fragments.clear();
        EnginePagerAdapter.fragments.add(new SearchFragment());
        resultView.setAdapter(new EnginePagerAdapter(this, getSupportFragmentManager()));

        final ChartLoader chartLoader = new ChartLoader(this);
        // The nulls mean no tag, params or headers, and 0 is the id handed back to the callback.
        GetRequest chartRequest = new GetRequest("https://www.billboard.com/charts/hot-100", null, null, null, 0);
        new RequestCall(chartRequest).execute(chartLoader);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any other IME action returns false, so the editor's default handling still runs.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                // same as tapping a suggestion that holds the typed query
                new SuggestionClickListener(chartLoader, Collections.singletonList(v.getText().toString()), 0).onClick(v);
                return true;
            }
        });
    }

    public void search(String query) {
        for (Fragment fragment : EnginePagerAdapter.fragments) {
            // created skips fragments whose views are not built yet. A query sent before that is
            // dropped, not queued.
            if (fragment instanceof SearchFragment && ((SearchFragment) fragment).created) {
                ((SearchFragment) fragment).search(query);
            }
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies the window token, so any attached view in this activity's window
        // works.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
