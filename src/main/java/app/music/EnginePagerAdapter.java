/*
 * Gives a view pager its pages from one static list of fragments that every instance of this
 * adapter shares. The page count and each page come straight from that list, so it must be filled
 * before the adapter is attached. A separate static array holds three display titles.
 */
package app.music;

import android.content.Context;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EnginePagerAdapter extends FragmentPagerAdapter {
    /**
     * Static, so every adapter instance and every caller sees and changes the same list.
     */
    public static List<Fragment> fragments = new ArrayList<>();

    public static final String[] engineNames = new String[]{
            "Engine 1",
            "Engine 2",
            "Engine 3"};

    public EnginePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position must lie in 0..size-1, or the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
