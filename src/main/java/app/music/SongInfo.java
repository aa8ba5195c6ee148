/*
 * Plain public-field record for one song, serializable with standard Java serialization; unset
 * fields stay null or zero.
 */
package app.music;

import java.io.Serializable;

public class SongInfo implements Serializable {

    public String title;
    public String path;
    public int index;
    public String source;
    public String artist;
    public String songName;
    public String time;

}
