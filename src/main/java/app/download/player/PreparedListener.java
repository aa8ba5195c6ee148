/*
 * Runs once the dialog's media player has loaded a track: it hides the loading indicator, shows
 * the playback controls, fills in the current and total time as mm:ss, starts playback and sizes
 * the seek bar to the track.
 */
package app.download.player;

import android.media.MediaPlayer;
import android.view.View;

import app.music.MusicUtils;
import uk.tubeplay.mp3downloader.R;

public class PreparedListener implements MediaPlayer.OnPreparedListener{
    public final PlayerDialog dialog;
    public PreparedListener(PlayerDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        this.dialog.playLayout.setVisibility(View.VISIBLE);
        this.dialog.loadingProgress.setVisibility(View.GONE);
        this.dialog.playButton.setImageResource(R.mipmap.pause_icon);

        this.dialog.timeView.setText(
                MusicUtils.formatDuration("mm:ss", mp.getCurrentPosition())
        );
        this.dialog.maxTimeView.setText(
                MusicUtils.formatDuration("mm:ss", mp.getDuration())
        );

        mp.start();
        this.dialog.seekBar.setProgress(0);
        // getDuration is in milliseconds, so seek bar progress maps directly to a playback
        // position for SeekBarListener.
        this.dialog.seekBar.setMax(mp.getDuration());
    }
}
