/*
 * Gives the file picker dialog this app's layout and an adapter bound to the inherited fileBeans
 * list and host activity.
 */
package com.dorritro.diag.carpal.diagnose.filedialog;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.module.diagnose.filedialog.FileDialogAdapter;
import com.dorritro.diagnose.core.module.diagnose.filedialog.FileDialogFragment;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;

public class CarPalFileDialogFragment extends FileDialogFragment {
    public CarPalFileDialogFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_file_dialog;
    }

    /**
     * Uses the inherited fileBeans list as the adapter's data and hostActivity as its Context.
     */
    @Override
    public FileDialogAdapter createAdapter() {
        return new CarPalFileDialogAdapter(fileBeans, hostActivity);
    }
}
