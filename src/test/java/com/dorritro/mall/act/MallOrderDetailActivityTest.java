package com.dorritro.mall.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.module.car.CarSelectActivity;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.diagnose.core.utils.tools.CheckDoubleClick;
import com.dorritro.mall.util.MallHttpUtil;
import com.dorritro.tdmall.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Buying from the Mall tab: the order that the purchase places, its page, and paying it (which nothing here can do). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class MallOrderDetailActivityTest {
    private static final String SN = "986612345678";

    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Before
    public void signedInWithADevice() throws Exception {
        rig.signIn("shop@example.com");
        rig.bind(SN);
    }

    /** Main screen -> Mall tab -> the product's row: its detail page. */
    private MallSubscribeDetailActivity openProduct(String name) {
        MainActivity main = rig.openMainWithoutGuide();
        main.findViewById(com.dorritro.diag.carpal.R.id.rb_mall).performClick();
        View product = waitForText(main, name);
        while (!product.hasOnClickListeners()) {
            product = (View) product.getParent();
        }
        product.performClick();
        return rig.follow(main, MallSubscribeDetailActivity.class);
    }

    @Test
    public void buyingAProductPlacesAnOrderThatShowsOnItsPageWithItsTotal() {
        MallSubscribeDetailActivity detail = openProduct("Demo Motors software, one year");
        waitForText(detail, "Demo Motors software, one year");
        detail.findViewById(R.id.tv_pay).performClick();

        MallOrderDetailActivity order = rig.follow(detail, MallOrderDetailActivity.class);
        TextView orderNo = order.findViewById(R.id.tv_order_No_value);
        for (int i = 0; i < 20 && orderNo.getText().length() == 0; i++) {
            rig.idle(Duration.ofMillis(200));
        }
        assertTrue(orderNo.getText().length() > 0);
        assertTrue(texts(order).stream().anyMatch(t -> t.contains("19.90")));
        assertEquals(View.VISIBLE, order.findViewById(R.id.constraint_pay).getVisibility());
    }

    /** Issue 31 job 4: the gift card sells by its sku too: its price shows and Pay now places its order. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGiftCardShowsItsPriceAndPlacesAnOrder() {
        MallSubscribeDetailActivity detail = openProduct("Gift card: one more brand");
        waitForText(detail, "Gift card: one more brand");
        // its one sku is offered with its price
        assertEquals(1, detail.adapter.getItemCount());
        waitForText(detail, "9.90");
        // the row that opens the software's description says so, its line running under the whole row
        MainScreenRig.screenshot(detail, "mall-subscribe");
        View software = detail.findViewById(R.id.item_software);
        assertEquals(detail.getString(R.string.mall_software_description),
                ((TextView) software.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(software.getWidth(), software.findViewById(R.id.view_line).getWidth());
        detail.findViewById(R.id.tv_pay).performClick();

        MallOrderDetailActivity order = rig.follow(detail, MallOrderDetailActivity.class);
        assertNotNull("Pay now places the order", order);
        waitForText(order, order.getIntent().getStringExtra("orderNo"));
        assertTrue(texts(order).stream().anyMatch(t -> t.contains("9.90")));
    }

    @Test
    public void aSubscriptionIsOfferedByItsPeriodAndWithoutPlayNoOrderIsPlaced() {
        MallSubscribeDetailActivity detail = openProduct("Demo Motors software, monthly subscription");
        waitForText(detail, detail.getString(R.string.subscribe_month));
        // a subscription is bought through Google Play only, which this device lacks: no order is placed, no order page
        detail.findViewById(R.id.tv_pay).performClick();
        rig.idle(Duration.ofMillis(500));
        assertTrue(toastTexts().contains(rig.app.getString(R.string.google_services_not_support)));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void payingOpensNoPurchaseWithoutPlayAndPayPalsPageCannotTakeThePayment() {
        // the order as the product page places it, and its page as that page opens it
        JSONObject line = new JSONObject();
        line.put("productId", 1);
        line.put("skuId", 101);
        line.put("quantity", 1);
        String answer = MainScreenRig.answer(cb -> MallHttpUtil.submitMallOrder(SN, Collections.singletonList(line), cb));
        String orderNo = JSON.parseObject(answer).getJSONObject("data").getString("orderNo");
        Intent open = new Intent(rig.app, MallOrderDetailActivity.class).putExtra("skip_type", 1).putExtra("orderNo", orderNo);
        MallOrderDetailActivity order = Robolectric.buildActivity(MallOrderDetailActivity.class, open).setup().visible().get();
        waitForText(order, orderNo);

        // Google Play: the billing client never gets ready on a device without Play, so nothing is bought
        choosePayWay(order, 1);
        assertTrue(toastTexts().contains(rig.app.getString(R.string.google_services_not_support)));
        assertNull(shadowOf(order).getNextStartedActivity());

        // PayPal: its checkout page opens, and it cannot take the payment (a person's second tap on the pay bar comes
        // more than the click guard's second after the first: it reads the wall clock)
        CheckDoubleClick.callSiteTimes.clear();
        choosePayWay(order, 0);
        MallWebViewPayActivity payPal = rig.follow(order, MallWebViewPayActivity.class);
        assertNotNull(payPal);
        assertTrue(payPal.getIntent().getStringExtra("web_url").contains("paypal/checkout"));
        payPal.findViewById(R.id.iv_back).performClick();
        assertTrue(payPal.isFinishing());
        rig.idle(Duration.ofMillis(300));
        assertTrue(toastTexts().toString(), toastTexts().contains(payPal.getString(R.string.pay_canceled)));
    }

    @Test
    public void aBrandWhoseServiceEndedIsRenewedByAGiftCardOrderFromTheCarSelection() {
        // the brand bought with the device serves 30 days from the device's binding: while it serves, it is taken
        CarSelectActivity select = chooseBrand("Trial Trucks");
        assertTrue(select.isFinishing());
        assertEquals("TRUCK", shadowOf(select).getResultIntent().getStringExtra("softCode"));

        // a month later it is not taken: its service ended, and the renewal is offered
        ShadowSystemClock.advanceBy(Duration.ofDays(31));
        select = chooseBrand("Trial Trucks");
        assertTrue(!select.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(com.dorritro.ble.R.id.dialog_tip_success_btn).performClick();

        MallOrderDetailActivity order = rig.follow(select, MallOrderDetailActivity.class);
        assertNotNull(order);
        assertEquals(4, order.getIntent().getIntExtra("skip_type", 0));
        waitForText(order, order.getIntent().getStringExtra("orderNo"));
        assertEquals(View.VISIBLE, order.findViewById(R.id.constraint_pay).getVisibility());
    }

    /** The brand choice as the car start opens it for the device in use, and a tap on the brand's row. */
    private CarSelectActivity chooseBrand(String brand) {
        Intent open = new Intent(rig.app, CarSelectActivity.class).putExtra("sn", SN);
        CarSelectActivity select = Robolectric.buildActivity(CarSelectActivity.class, open).setup().visible().get();
        waitForText(select, "Demo Motors");
        ((RecyclerView) select.findViewById(com.dorritro.ble.R.id.recycler)).scrollToPosition(3);
        View row = waitForText(select, brand);
        while (row.findViewById(com.dorritro.ble.R.id.view_click) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(com.dorritro.ble.R.id.view_click).performClick();
        rig.idle(Duration.ofMillis(300));
        return select;
    }

    /** Pay bar, the buy tip's confirm, then the pay way at the given row of the pay-way sheet and its submit. */
    private void choosePayWay(Activity order, int row) {
        order.findViewById(R.id.constraint_pay).performClick();
        rig.idle(Duration.ofMillis(300));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        rig.idle(Duration.ofMillis(300));
        Dialog payWays = ShadowDialog.getLatestDialog();
        RecyclerView rows = payWays.findViewById(R.id.rv_payway);
        rows.getChildAt(row).performClick();
        payWays.findViewById(R.id.btn_submit).performClick();
        rig.idle(Duration.ofSeconds(1));
    }

    private View waitForText(Activity activity, String text) {
        for (int i = 0; i < 30; i++) {
            rig.idle(Duration.ofMillis(300));
            View found = find(activity.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + texts(activity));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private List<String> toastTexts() {
        List<String> texts = new ArrayList<>();
        for (android.widget.Toast toast : shadowOf(rig.app).getShownToasts()) {
            if (toast.getView() != null) {
                collect(toast.getView(), texts);
            }
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
