/*
 * Leaves media player errors unhandled and does nothing else with them; the dialog argument is
 * ignored.
 */
package app.download.player;

import android.media.MediaPlayer;

public class ErrorListener implements MediaPlayer.OnErrorListener {
    public ErrorListener(PlayerDialog dialog){

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false tells MediaPlayer the error was not handled, so it then calls the
        // completion listener.
        return false;
    }
}
