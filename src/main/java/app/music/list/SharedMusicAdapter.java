/*
 * Fills a list view with songs shared from elsewhere, one row each for name, artist and time, plus
 * a download icon that opens a player dialog for that song. Rows are recycled through a holder in
 * the view tag, so each bind rewrites every field and the click listener. The context must be a
 * FragmentActivity, because the click casts it to reach the fragment manager. After items changes,
 * notifyDataSetChanged must be called for the list to redraw.
 */
package app.music.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.download.player.PlayerDialog;
import app.music.SongInfo;

import java.util.ArrayList;
import java.util.List;

import uk.tubeplay.mp3downloader.R;

public class SharedMusicAdapter extends BaseAdapter {

    public List<SongInfo> items = new ArrayList<>();
    public Context context;
    public int mode = 1;

    public SharedMusicAdapter(Context context) {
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
        // The position doubles as the id, so ids are not stable when songs are added or removed.
        return position;
    }

    public class SharedMusicViewHolder {
        public TextView songName, artist, time;
        public ImageView downloadButton;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SharedMusicViewHolder holder;
        // Only a new row inflates the layout and looks up its four views; a reused row gets them
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_music_shared, parent, false);
            holder = new SharedMusicViewHolder();
            holder.songName = (TextView) convertView.findViewById(R.id.tv_songname);
            holder.artist = (TextView) convertView.findViewById(R.id.tv_artist);
            holder.downloadButton = (ImageView) convertView.findViewById(R.id.iv_download);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (SharedMusicViewHolder) convertView.getTag();
        }
        holder.songName.setText(items.get(position).songName);
        holder.artist.setText(items.get(position).artist);
        // A fresh listener on each bind replaces the one from the row's previous position, so a
        // recycled row opens the dialog for its current song.
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The song is read when tapped, not when bound, so a list changed without a
                // refresh can open whatever song now sits at that index.
                PlayerDialog.newInstance(items.get(position)).show(((FragmentActivity) context).getSupportFragmentManager(), "download");
            }
        });
        holder.time.setText(items.get(position).time);


        return convertView;

    }


}
