/*
 * Drives a pager that seems to loop forever: the count is reported as Integer.MAX_VALUE and each
 * requested position is folded onto the page list by modulo. The supplied fragment list only
 * decides how many slots exist and which page sits at slot 1. getItem builds a new fragment on
 * each call and records it in fragmentCache, destroyItem removes cache entries, and getFragment
 * reads from that cache.
 */
package com.lorrotec.smartremote.main_remote_module.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote.RemoteFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote.VideowallFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap.QuickZapFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments = new ArrayList<Fragment>();
    public HashMap<Integer, Fragment> fragmentCache = new HashMap<>();
    public Fragment currentFragment;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The huge count lets the user keep swiping, and the real pages repeat every
        // fragments.size() positions.
        return Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragmentCache.remove(position);
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        // With three pages, position 7 folds to slot 1, and the cache entry is stored under that
        // folded slot.
        position = position % fragments.size(); // use modulo for infinite cycling

        if (fragments!=null) {

            if (position==0) {
                currentFragment = new RemoteFragment();
                fragmentCache.remove(position);
                fragmentCache.put(position, currentFragment);
                fragment=currentFragment;

            } else if (position==1) {
                // With exactly two pages, slot 1 is quick zap; otherwise slot 1 is the video wall
                // and quick zap moves to slot 2.
                if (fragments.size()==2) {
                    currentFragment = new QuickZapFragment();
                    fragmentCache.remove(position);
                    fragmentCache.put(position, currentFragment);
                    fragment=currentFragment;
                } else {
                    currentFragment = new VideowallFragment();
                    fragmentCache.remove(position);
                    fragmentCache.put(position, currentFragment);
                    fragment=currentFragment;
                }

            }else if (position==2){
                currentFragment = new QuickZapFragment();
                fragmentCache.remove(position);
                fragmentCache.put(position, currentFragment);
                fragment=currentFragment;
            }
        }

        return fragment;
    }

    public Fragment getFragment(int position) {
        return fragmentCache.get(position);
    }

    public int getSize(){
        if (fragments!=null && fragments.size()>0){
            return fragments.size();
        }else {
            return 0;
        }
    }
}
