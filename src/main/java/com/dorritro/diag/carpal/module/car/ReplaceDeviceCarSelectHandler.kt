package com.dorritro.diag.carpal.module.car

import com.dorritro.diag.carpal.module.device.bean.CarCodeBean

/**
 * Stores a non-null selection's id as the view model's brandId.
 */
internal class ReplaceDeviceCarSelectHandler(private val activity: CarStartActivity) : Function1<CarCodeBean?, Unit> {
    override fun invoke(p1: CarCodeBean?) {
        if (p1 != null) {
            activity.softViewModel.brandId = p1.id
        }
        // Counts down even with no selection, so a thread waiting on brandLatch is always
        // released.
        activity.softViewModel.brandLatch.countDown()
    }
}
