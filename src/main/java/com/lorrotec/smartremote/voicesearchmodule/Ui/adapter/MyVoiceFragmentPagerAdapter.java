/*
 * Serves fragments and tab titles from two parallel lists in a FragmentStatePagerAdapter. Index i
 * of the title list labels fragment i, so the title list must be at least as long as the fragment
 * list.
 */
package com.lorrotec.smartremote.voicesearchmodule.Ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MyVoiceFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> mFragmentList;
    public List<String> listOfTitle;


    public MyVoiceFragmentPagerAdapter(FragmentManager fm, List<Fragment> mFragmentList,
                                       List<String> listOfTitle) {
        super(fm);
        this.mFragmentList = mFragmentList;
        this.listOfTitle = listOfTitle;
    }


    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listOfTitle.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Falls back to the default, which treats every page as unchanged in position.
        return super.getItemPosition(object);
    }


}
