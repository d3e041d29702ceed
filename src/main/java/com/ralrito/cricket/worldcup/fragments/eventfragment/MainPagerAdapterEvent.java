package com.ralrito.cricket.worldcup.fragments.eventfragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class MainPagerAdapterEvent extends FragmentStatePagerAdapter {

    private static final String TAG = MainPagerAdapterEvent.class.getSimpleName();

    // Number of pages that we want to display. Increase this value to add more pages to view pager
    private static final int COUNT = 3;


    public MainPagerAdapterEvent(FragmentManager fm) {
        super(fm);
    }



    @Override
    public Fragment getItem(int position) {
        // Position is ignored. Each of the three pages is a new, identical fragment that builds
        // its pager from AppData.
        return new HorizontalPagerFragmentEvent();
    }

    @Override
    public int getCount() {
        return COUNT;
    }
}
