/*
 * A dialog fragment that previews a track and offers to download it. onCreate reads the SongInfo
 * stored by newInstance, and onCreateView inflates the layout and wires listeners that receive
 * this dialog and work through its public fields. It borrows the MediaPlayer kept on MainActivity
 * and starts preparing the track path asynchronously. A Handler loop refreshes the seek bar and
 * time labels every 100 ms until it is removed. Back presses and outside taps do not close the
 * dialog.
 */
package app.download.player;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import androidx.fragment.app.DialogFragment;

import app.music.MusicUtils;
import app.music.SongInfo;
import app.music.ads.InterstitialAdManager;
import uk.tubeplay.mp3downloader.MainActivity;

public class PlayerDialog extends DialogFragment {
    public File downloadFile;
    public boolean downloadStarted = false;
    public Button downloadButton;
    public ProgressBar downloadProgress;
    public InterstitialAdManager loader;
    public ImageView closeButton;
    public ImageView playButton;
    public SeekBar seekBar;
    public ProgressBar loadingProgress;
    public TextView timeView;
    public TextView maxTimeView;
    public TextView openLabel;
    public LinearLayout playLayout;
    public LinearLayout openLayout;
    public MediaPlayer mediaPlayer;
    public SongInfo track;
    public TextView songNameView, artistView;
    public boolean active = false;

    /**
     * Bound to the looper of the thread that creates the dialog. The updater touches views, so
     * that must be the UI thread.
     */
    public Handler handler = new Handler();
    public Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            // Labels update only while playing and while the position has not passed the duration.
            // The reschedule below still runs otherwise, so polling continues while paused or
            // preparing.
            if (mediaPlayer.isPlaying() && mediaPlayer.getCurrentPosition() <= mediaPlayer.getDuration()) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                timeView.setText(
                        MusicUtils.formatDuration("mm:ss", mediaPlayer.getCurrentPosition())
                );
                maxTimeView.setText(
                        MusicUtils.formatDuration("mm:ss", mediaPlayer.getDuration())
                );
            }
            // Re-posts itself every 100 ms. The loop ends only through removeCallbacks in
            // onDestroyView or in the close listener.
            handler.postDelayed(this, 100);
        }
    };

    public PlayerDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so instances are expected to come from
        // newInstance.
        this.track = (SongInfo) this.getArguments().getSerializable("music");
        active = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(uk.tubeplay.mp3downloader.R.layout.dialog_download, container, false);
        // Loading now gives the ad time to be ready when the download button asks to show it.
        loader = new InterstitialAdManager(root.getContext());
        loader.loadAd();
        closeButton = (ImageView) root.findViewById(uk.tubeplay.mp3downloader.R.id.iv_close);
        closeButton.setOnClickListener(new CloseClickListener(this));
        playButton = (ImageView) root.findViewById(uk.tubeplay.mp3downloader.R.id.iv_play);
        playButton.setOnClickListener(new PlayPauseClickListener(this));
        downloadProgress = (ProgressBar) root.findViewById(uk.tubeplay.mp3downloader.R.id.progress_download);

        seekBar = (SeekBar) root.findViewById(uk.tubeplay.mp3downloader.R.id.seek_play);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        playLayout = (LinearLayout) root.findViewById(uk.tubeplay.mp3downloader.R.id.ll_play);
        loadingProgress = (ProgressBar) root.findViewById(uk.tubeplay.mp3downloader.R.id.progress_loading);

        timeView = (TextView) root.findViewById(uk.tubeplay.mp3downloader.R.id.tv_time);
        maxTimeView = (TextView) root.findViewById(uk.tubeplay.mp3downloader.R.id.tv_time_max);

        TextView quality = (TextView) root.findViewById(uk.tubeplay.mp3downloader.R.id.tv_qulity);

        openLabel = (TextView) root.findViewById(uk.tubeplay.mp3downloader.R.id.tv_open);
        openLayout = (LinearLayout) root.findViewById(uk.tubeplay.mp3downloader.R.id.ll_open);

        openLayout.setOnClickListener(new OpenClickListener(this));

        // The host must be MainActivity, or this cast throws.
        MainActivity activity = (MainActivity) getActivity();
        //playing audio
        if (activity.mediaPlayer == null) {
            activity.mediaPlayer = new MediaPlayer();
        }
        mediaPlayer = activity.mediaPlayer;

        mediaPlayer.setOnPreparedListener(new PreparedListener(this));
        mediaPlayer.setOnCompletionListener(new CompletionListener(this));
        mediaPlayer.setOnErrorListener(new ErrorListener(this));

        songNameView = (TextView) root.findViewById(uk.tubeplay.mp3downloader.R.id.tv_songname);
        artistView = (TextView) root.findViewById(uk.tubeplay.mp3downloader.R.id.tv_artist);


        // With no path, nothing is prepared and the title labels keep their layout text.
        if (track != null && !TextUtils.isEmpty(track.path)) {

            songNameView.setText(track.songName);
            artistView.setText(track.artist);
            // A reused player may hold an old source, and reset() returns it to the idle state
            // that setDataSource requires.
            mediaPlayer.reset();

            try {
                mediaPlayer.setDataSource(track.path);
                // prepareAsync returns at once, and PreparedListener is called when the player is
                // ready.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        downloadButton = (Button) root.findViewById(uk.tubeplay.mp3downloader.R.id.bt_download);
        downloadButton.setOnClickListener(new DownloadClickListener(this));
        // The loop starts immediately but shows nothing until playback begins.
        handler.post(progressUpdater);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Stretches the window to the full screen width, with height fitted to its content.
            getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the loop so it no longer updates views that are being destroyed.
        handler.removeCallbacks(progressUpdater);
        super.onDestroyView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), this.getTheme());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so the dialog stays open; other keys pass
                // through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    /**
     * Stores the track under "music", the key that onCreate reads back.
     */
    public static PlayerDialog newInstance(SongInfo track) {
        PlayerDialog dialog = new PlayerDialog();
        Bundle args = new Bundle();
        args.putSerializable("music", track);
        dialog.setArguments(args);
        return dialog;
    }
}
