/*
 * Backs a view pager with fragments and titles that are registered in pairs through addFragment.
 * The pager then reads the page count, each page and each title by position from two parallel
 * lists.
 */
package com.calsalia.wii.workbench.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyViewPagerAdapter extends FragmentPagerAdapter
{

    public final List<Fragment> fragments= new ArrayList<>();
    public final List<String> titles= new ArrayList<>();

    /**
     * Appends to both lists together so that index i in each list refers to the same page, which
     * keeps getPageTitle in step with getItem.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public MyViewPagerAdapter(FragmentManager supportFragmentManager)
    {
        // With this behavior only the page on screen reaches the resumed state, while the other
        // pages stop at started.
        super(supportFragmentManager,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
