/*
 * Checks the split setup (20, 40, 60, 80, 100 km/h) and how speed samples fill the split times.
 * The samples 25 at 1000 ms and 45 at 2000 ms set the 20 and 40 splits. The 30 km/h sample changes
 * nothing, because 20 is already set. The 101 km/h sample at 5000 ms fills every split still open,
 * 60 through 100, with the same time.
 */
package com.dorritro.diag.carpal.module.performance.viewmodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The acceleration test's split timing: 0-100 km/h in 20 km/h steps, each split keeps the first time its speed is reached. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceViewModelTest {

    @Test
    public void splitsRecordTheFirstTimeEachSpeedIsReached() {
        PerformanceViewModel viewModel = new PerformanceViewModel();
        viewModel.buildSegments();
        assertArrayEquals(new int[]{20, 40, 60, 80, 100}, viewModel.getSegmentSpeeds());

        // The splits must be built first, or there are no speeds to match the samples against.
        viewModel.recordSegmentTimes(25.0, 1000L);
        viewModel.recordSegmentTimes(30.0, 1500L);
        viewModel.recordSegmentTimes(45.0, 2000L);
        viewModel.recordSegmentTimes(101.0, 5000L);

        assertEquals(1000L, (long) viewModel.getSegmentTimes().get(20));
        assertEquals(2000L, (long) viewModel.getSegmentTimes().get(40));
        assertEquals(5000L, (long) viewModel.getSegmentTimes().get(60));
        assertEquals(5000L, (long) viewModel.getSegmentTimes().get(100));
    }
}
