package app.download.player;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class OpenClickListener implements View.OnClickListener {
    public final PlayerDialog dialog;

    public OpenClickListener(PlayerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // downloadFile is set only by a successful download, which is also what makes this layout
        // visible.
        intent.setDataAndType(Uri.fromFile(dialog.downloadFile), "audio/*");
        dialog.getActivity().startActivity(intent);
    }
}
