/*
 * Feeds a ViewPager three pages; getItem ignores the position, so every page is a new
 * HorizontalPagerFragment that builds the same carousel from the shared AppData lists.
 */
package com.ralrito.cricket.worldcup.fragments.cetogaryfragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class MainPagerAdapterCategory extends FragmentStatePagerAdapter {

    private static final String TAG = "MainPagerAdapterCategory";
    private static final int COUNT = 3;

    public MainPagerAdapterCategory(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return new HorizontalPagerFragment();
    }

    @Override
    public int getCount() {
        return COUNT;
    }
}
