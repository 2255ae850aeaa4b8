/*
 * Robolectric test on a paused looper, using the EngineHost shadows. It signs in, binds a device,
 * and places one order through MallHttpUtil.submitMallOrder, with MainScreenRig.answer waiting for
 * the callback, but never pays it. It then opens the main screen, switches to the Mall tab, taps
 * the order icon, and follows into MallOrderActivity. After two seconds, it expects the no-data
 * view shown and the refresh layout hidden.
 */
package com.dorritro.mall.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.mall.util.MallHttpUtil;
import com.dorritro.tdmall.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.Collections;

/** The orders list from the Mall tab's order button: it lists orders that were paid, so an order waiting for payment is not in it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class MallOrderActivityTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void anUnpaidOrderIsNotListed() throws Exception {
        rig.signIn("orders@example.com");
        rig.bind("986612345678");
        // One order line holds product 1, sku 101 and quantity 1, passed as a single-element list.
        JSONObject line = new JSONObject();
        line.put("productId", 1);
        line.put("skuId", 101);
        line.put("quantity", 1);
        MainScreenRig.answer(cb -> MallHttpUtil.submitMallOrder("986612345678", Collections.singletonList(line), cb));

        MainActivity main = rig.openMainWithoutGuide();
        main.findViewById(com.dorritro.diag.carpal.R.id.rb_mall).performClick();
        rig.idle(Duration.ofSeconds(1));
        main.findViewById(R.id.iv_mall).performClick();
        MallOrderActivity orders = rig.follow(main, MallOrderActivity.class);
        assertNotNull(orders);
        rig.idle(Duration.ofSeconds(2));
        // Both checks together show that the list produced no row: no-data is visible and
        // smartRefreshLayout is gone.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.constraint_no_data).getVisibility());
        assertEquals(View.GONE, orders.findViewById(R.id.smartRefreshLayout).getVisibility());
    }
}
