/*
 * Gives the list screen this app's layout and a CarPalListAdapter bound to the host activity.
 */
package com.dorritro.diag.carpal.diagnose.list;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.module.diagnose.list.ListAdapter;
import com.dorritro.diagnose.core.module.diagnose.list.ListFragment;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;

public class CarPalListFragment extends ListFragment {
    public CarPalListFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_list;
    }

    @Override
    public ListAdapter createAdapter() {
        return new CarPalListAdapter(hostActivity);
    }
}
