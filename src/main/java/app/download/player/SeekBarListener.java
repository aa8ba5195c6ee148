/*
 * Moves the dialog's media player to the seek bar position when the user lets go, reading progress
 * as milliseconds to match the maximum set in PreparedListener.
 */
package app.download.player;

import android.widget.SeekBar;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener{
    public final PlayerDialog dialog;
    public SeekBarListener(PlayerDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking here, rather than in onProgressChanged, means one seek per drag.
        dialog.mediaPlayer.seekTo(seekBar.getProgress());
    }
}
