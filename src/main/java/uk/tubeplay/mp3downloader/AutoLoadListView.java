/*
 * Acts as its own scroll listener: when scrolling stops with the last row visible, it sets the
 * loading flag and calls the registered callback once. Later stops are ignored until
 * onLoadComplete clears the flag.
 */
package uk.tubeplay.mp3downloader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class AutoLoadListView extends ListView implements AbsListView.OnScrollListener {
    public OnLoadListener onLoadListener;
    public boolean loading = false;

    public interface OnLoadListener {
        void onLoad();
    }

    public AutoLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    /**
     * The owner must call this once new rows are added; otherwise loading stays true and no
     * further loads fire.
     */
    public void onLoadComplete() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // asks for more once the list comes to rest on its last row
        if (scrollState == SCROLL_STATE_IDLE && !loading && onLoadListener != null
                && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            // Set before the callback so that repeated idle stops cannot request a second load.
            loading = true;
            onLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
