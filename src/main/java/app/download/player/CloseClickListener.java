/*
 * Closes the player dialog by stopping the 100 ms progress loop, marking the dialog inactive, and
 * showing a toast if a download was started. It then resets the shared media player and dismisses
 * the dialog.
 */
package app.download.player;

import android.view.View;
import android.widget.Toast;

public class CloseClickListener implements View.OnClickListener {

    public final PlayerDialog dialog;

    public CloseClickListener(PlayerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The callback is removed first so the updater cannot touch the player after it is reset
        // and cleared below.
        this.dialog.handler.removeCallbacks(this.dialog.progressUpdater);
        this.dialog.active = false;

        if (dialog.downloadStarted) {
            Toast.makeText(this.dialog.getActivity(), "Downloading in the background...", Toast.LENGTH_LONG).show();
        }
        if (this.dialog.mediaPlayer != null) {
            this.dialog.mediaPlayer.reset();
            this.dialog.mediaPlayer = null;
        }
        this.dialog.dismiss();
    }
}
