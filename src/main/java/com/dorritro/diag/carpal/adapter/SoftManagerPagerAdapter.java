/*
 * Supplies one SoftManagerFragment page per VehicleTypeBean, built from that type's down type and
 * titled by its getTitle. The page count follows the size of the vehicle type list.
 */
package com.dorritro.diag.carpal.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorritro.diag.carpal.tab.bean.VehicleTypeBean;
import com.dorritro.diag.carpal.tab.fragment.SoftManagerFragment;

import java.util.ArrayList;
import java.util.List;

public class SoftManagerPagerAdapter extends FragmentPagerAdapter {

    public List fragments = new ArrayList();

    public List<VehicleTypeBean> vehicleTypes;

    public SoftManagerPagerAdapter(Context context, FragmentManager fm, List<VehicleTypeBean> vehicleTypes) {
        super(fm);
        this.vehicleTypes = vehicleTypes;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        SoftManagerFragment fragment = SoftManagerFragment.newInstance(vehicleTypes.get(position).getDownType());

        // Each created fragment is appended to fragments, so the list grows by one per getItem
        // call and is not indexed by page position.
        fragments.add(fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // Pages are counted from vehicleTypes, not from the fragments list.
        return vehicleTypes.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return vehicleTypes.get(position).getTitle();
    }

}
