/*
 * Fills a list view with one row per downloaded song, showing its title and file path. It recycles
 * row views through a holder kept in each view's tag, so the layout is inflated and searched once
 * per view, not once per row. After items changes, notifyDataSetChanged must be called for the
 * list to redraw.
 */
package app.music.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.music.SongInfo;

import java.util.ArrayList;
import java.util.List;

import uk.tubeplay.mp3downloader.R;

public class DownloadedAdapter extends BaseAdapter {

    public List<SongInfo> items = new ArrayList<>();
    public Context context;
    public int mode = 1;

    public DownloadedAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with a song when the list changes.
        return position;
    }
    public class DownloadedViewHolder {
        public TextView title, path;


    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DownloadedViewHolder holder;
        // A null convertView means no view is free for reuse, so a new row is inflated and its
        // holder stored as the tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_downloaded, parent, false);
            holder = new DownloadedViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.path = (TextView) convertView.findViewById(R.id.tv_path);
            convertView.setTag(holder);
        } else {
            holder = (DownloadedViewHolder) convertView.getTag();
        }
        // Both fields are reset on every call, because a recycled view still shows the last row it
        // held.
        holder.title.setText(items.get(position).title);
        holder.path.setText(items.get(position).path);


        return convertView;

    }


} //DownloadedAdapter
