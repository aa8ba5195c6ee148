/*
 * Loops playback: whenever the track ends, the media player is started again; the dialog argument
 * is ignored.
 */
package app.download.player;

import android.media.MediaPlayer;

public class CompletionListener implements MediaPlayer.OnCompletionListener{
    public CompletionListener(PlayerDialog dialog){

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.start();
    }
}
