/*
 * Static helpers to turn bytes into lowercase hex, make and return the download folder under
 * external storage, and fill a minutes-seconds pattern from a millisecond duration.
 */
package app.music;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

public class MusicUtils {
    public static final String HEX_DIGITS[] = {"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * Each byte gives two characters, so the output is twice the input length; an empty array
     * gives an empty string.
     */
    public static String toHex(byte b[]) {
        StringBuffer stringbuffer = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            int j;
            // Java bytes are signed, so adding 256 maps -128..-1 to 128..255; for example -1
            // becomes 255, which splits into 15 and 15 and prints "ff".
            if (b[i] < 0){
                j = b[i] + 256;
            }else{
                j = b[i];
            }
            int d1 = j / 16;
            int d2 = j % 16;
            stringbuffer.append(HEX_DIGITS[d1] + HEX_DIGITS[d2]);
        }

        return stringbuffer.toString();
    }

    public static String getDownloadDirectory(){
        // The folders are created only when absent, and the path string is returned either way.
        String path = Environment.getExternalStorageDirectory()+"/Music Downloader/MP3";
        File f = new File(path);
        if (!f.exists()){
            f.mkdirs();
        }
        return path;
    }

    /**
     * Minutes are not wrapped at the hour: 125000 ms gives 2 and 5, so "mm:ss" becomes "02:05",
     * while 3725000 ms gives "62:05".
     */
    public static String formatDuration(String format, long duration) {
        int minutes = (int) (duration / (1000 * 60));
        int seconds = (int) ((duration / 1000) % 60);
        String seconds_str = String.format(Locale.getDefault(), "%02d", seconds);
        String minutes_str = String.format(Locale.getDefault(), "%02d", minutes);
        // Every "mm" is replaced before every "ss"; the digit strings hold no letters, so the
        // second replace cannot touch the first's output.
        format = format.replace("mm", minutes_str);
        format = format.replace("ss", seconds_str);
        return format;
    }
}
