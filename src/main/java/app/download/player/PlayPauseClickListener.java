/*
 * Each click toggles the dialog's shared media player between playing and paused and sets the
 * button icon to match the new state.
 */
package app.download.player;

import android.view.View;

import uk.tubeplay.mp3downloader.R;

public class PlayPauseClickListener implements View.OnClickListener {
    public final PlayerDialog dialog;

    public PlayPauseClickListener(PlayerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Pausing returns early, so the start branch below runs only when nothing is playing.
        if (dialog.mediaPlayer.isPlaying()) {
            dialog.mediaPlayer.pause();
            this.dialog.playButton.setImageResource(R.mipmap.play_icon);
            return;
        }

        dialog.mediaPlayer.start();
        this.dialog.playButton.setImageResource(R.mipmap.pause_icon);
    }
}
