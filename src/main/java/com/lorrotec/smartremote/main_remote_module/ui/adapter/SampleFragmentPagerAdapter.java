/*
 * Backs a fixed three-page pager whose remote, video wall and quick-zap fragments are created once
 * in the constructor and then returned by index.
 */
package com.lorrotec.smartremote.main_remote_module.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote.RemoteFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote.VideowallFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap.QuickZapFragment;

import java.util.ArrayList;
import java.util.List;

public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments = new ArrayList<Fragment>();

    public SampleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(0,new RemoteFragment());
        fragments.add(1,new VideowallFragment());
        fragments.add(2,new QuickZapFragment());
    }

    @Override
    public int getCount() {
        // Three unless someone changes the public list after construction.
        return fragments.size();
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        // Gives back the same instance every time for a position; an index outside the list
        // throws.
        return fragments.get(position);
    }

    // Returns the page title for the top indicator
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are just the zero-based index, so position 2 gives "Page 2".
        return String.format("Page %d", position);
    }

}
