/*
 * Feeds a tab pager with one SoftListFragment per tab. The titles array sets the page count and
 * labels, and the keys entry at the same index picks each page's key. Every page shares the mode
 * and vehicle id given to the constructor. getItem builds a new fragment when the pager asks for
 * one. instantiateItem records the fragment actually placed at each position, so getFragment
 * returns the live page. The keys array must have at least as many entries as titles, or getItem
 * throws ArrayIndexOutOfBoundsException.
 */
package com.dorritro.diag.carpal.module.diagnose.vehicle;

import com.dorritro.diag.carpal.R;
import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SoftPagerAdapter extends FragmentPagerAdapter {
    public Context context;
    public String[] titles;
    public String[] keys;
    public int mode;
    public String vehicleId;
    /**
     * getItem adds to this list every time it runs, and nothing here removes entries, so it can
     * hold more fragments than there are pages.
     */
    public List<SoftListFragment>fragments = new ArrayList<>();
    /**
     * Maps each page position to the fragment shown there, filled by instantiateItem.
     */
    private final SparseArray<SoftListFragment> positionFragments = new SparseArray<>();

    public SoftPagerAdapter(Context context, FragmentManager fragmentManager, int mode, String vehicleId) {
        super(fragmentManager);
        this.context = context;
        this.mode = mode;
        this.vehicleId = vehicleId;
        titles = context.getResources().getStringArray(R.array.vehicle_tab_arr);
        keys = context.getResources().getStringArray(R.array.vehicle_tab_keys);
    }

    @Override
    public Fragment getItem(int i) {
        String key = keys[i];
        SoftListFragment fragment = SoftListFragment.newInstance(mode, key, vehicleId);
        fragments.add(fragment);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter can return a fragment already held by the FragmentManager without
        // calling getItem, so recording the result here catches pages that getItem never built.
        Object item = super.instantiateItem(container, position);
        if (item instanceof SoftListFragment) {
            positionFragments.put(position, (SoftListFragment) item);
        }
        return item;
    }

    /**
     * 获取位置的fra对象
     * @param position key 如果要使用getitem不要在传position,可能会获取到错误值
     */
    public SoftListFragment getFragment(int position){
        // Looks up the fragment recorded for this page position; null until the page is instantiated.
        return positionFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the titles array alone.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
