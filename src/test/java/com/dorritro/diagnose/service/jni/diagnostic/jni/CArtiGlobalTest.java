package com.dorritro.diagnose.service.jni.diagnostic.jni;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;

/** The entry-type flags the car program reads: flag i is bit i of the mask the app sent. */
@RunWith(RobolectricTestRunner.class)
public class CArtiGlobalTest {
    @Test
    public void entryTypeFlagsFollowTheMaskBits() {
        CArtiGlobal.mDiagEntryTypeMask = BigInteger.valueOf(2).or(BigInteger.ONE.shiftLeft(71));
        boolean[] flags = CArtiGlobal.GetDiagEntryTypeEx();
        assertTrue(flags[1]);
        assertTrue(flags[71]);
        assertFalse(flags[0]);
        assertFalse(flags[2]);
    }
}
