/*
 * Opens one private SharedPreferences file for the ad code, where the manager stores its "ads"
 * request counter.
 */
package app.music.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPreferences {
    public SharedPreferences preferences;

    public AdPreferences(Context context){
        preferences = context.getSharedPreferences("filename", Context.MODE_PRIVATE);

    }
}
