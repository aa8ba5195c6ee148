package app.music;

import android.content.Context;

import androidx.fragment.app.Fragment;

import d.l.b.r;
import d.l.b.w;

import java.util.ArrayList;
import java.util.List;

public class EnginePagerAdapter extends w {
    public static List<Fragment> fragments = new ArrayList<>();

    public static final String[] engineNames = new String[]{
            "Engine 1",
            "Engine 2",
            "Engine 3"};

    public EnginePagerAdapter(Context context, r fm) {
        super(fm);
    }

}
