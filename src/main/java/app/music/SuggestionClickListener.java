/*
 * Handles a tap on one suggestion row by copying the suggestion into the search box, running the
 * search on it, and switching the screen from suggestions to results.
 */
package app.music;

import android.view.View;

import java.util.List;

import uk.tubeplay.mp3downloader.MainActivity;

public class SuggestionClickListener implements View.OnClickListener {
    public final ChartLoader loader;
    /**
     * The row's list is raw, so each element must be a CharSequence or the cast in onClick throws.
     */
    public final List items;
    public final int position;

    public SuggestionClickListener(ChartLoader loader, List items, int position) {
        this.loader = loader;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The search runs on the box's text as read back after setting it, so the box and the
        // query always match.
        loader.activity.searchInput.setText((CharSequence) items.get(position));
        loader.activity.search(loader.activity.searchInput.getText().toString());
        loader.activity.hideKeyboard(loader.activity.searchInput);
        loader.activity.resultView.setVisibility(View.VISIBLE);
        loader.activity.suggestionLayout.setVisibility(View.GONE);
    }
}
