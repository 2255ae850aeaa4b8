/*
 * Covers how Home orders the update dialog and the campaign popups, through DialogManager's queue
 * of discounts and main.discountDialog. The first test signs in, binds a device and opens Home. It
 * polls until the update shows and the popup is queued, then puts the update off and polls until
 * the popup shows. The second test hands two built popups straight to showDiscountDialog and
 * checks, through DiscountUtils.isDiscountPopped, that "don't remind me" marks only the first. The
 * helpers build popups and read both dialogs' state with null checks.
 */
package com.dorritro.diag.carpal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.utils.dialog.DialogManager;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.diagnose.core.bean.tab.DiscountListBean;
import com.dorritro.lms.sdk.activity.LmsUpdateDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The campaign popup the server has for the user's device waits behind the app's update dialog and shows on Home once the update is put off. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class DiscountUtilsTest {
    // A new rule for each test supplies sign-in, binding, Home and simulated time.
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void theDiscountWaitingBehindTheUpdateShowsOnceTheUpdateIsPutOff() throws IOException {
        // A signed-in user with a bound device, so the server has a campaign popup for that
        // device.
        rig.signIn("saver@example.com");
        rig.bind("JV0707");
        MainActivity main = rig.openMainWithoutGuide();
        // the server's newer release and the device's campaign popup both arrive; the update comes first
        for (int i = 0; i < 60 && !(updateShowing() && !DialogManager.getInstance().getListDisCount().isEmpty()); i++) {
            rig.idle(Duration.ofMillis(250));
        }
        assertTrue("the update dialog shows", updateShowing());
        // This holds only when the queue has the popup and its dialog is not showing.
        assertFalse("the popup waits behind it", DialogManager.getInstance().getListDisCount().isEmpty() || showing(main));

        // The cancel button is "Later", which puts the update off.
        LmsUpdateDialog.Build.INSTANCE.getDialog().findViewById(R.id.tv_update_cancel).performClick();
        // A 3 s wall-clock limit bounds the polling, while each step advances the looper by 250
        // ms.
        for (long end = System.currentTimeMillis() + 3000; !showing(main) && System.currentTimeMillis() < end; ) {
            rig.idle(Duration.ofMillis(250));
        }
        assertTrue("the popup shows", showing(main));
        assertEquals("Spring offer", main.discountDialog.titleView.getText().toString());
    }

    /** Two campaign popups in a row: "don't remind me" ticked on the first is kept for the first. */
    @Test
    public void dontRemindMarksThePopupItWasTickedOnNotTheNextOne() {
        MainActivity main = rig.openMainWithoutGuide();
        // Distinct ids 8 and 9, so the "popped" mark of each popup can be told apart.
        DiscountListBean.DataBean.DiscountBean summer = popup(8, "Summer offer");
        DiscountListBean.DataBean.DiscountBean autumn = popup(9, "Autumn offer");
        // The first popup in the list shows first, so the tick below lands on "Summer offer".
        main.showDiscountDialog(new ArrayList<>(Arrays.asList(summer, autumn)), main);
        rig.idle(Duration.ofMillis(300));

        // "don't remind me" ticked on the first popup, then its button: the second popup follows
        main.discountDialog.checkBox.performClick();
        main.discountDialog.rightButton.performClick();
        rig.idle(Duration.ofMillis(300));
        assertEquals("Autumn offer", main.discountDialog.titleView.getText().toString());
        assertTrue("the ticked popup is not shown again", DiscountUtils.isDiscountPopped(summer));
        assertFalse("the next popup is not marked", DiscountUtils.isDiscountPopped(autumn));
    }

    private static DiscountListBean.DataBean.DiscountBean popup(int id, String title) {
        // Both popups get the same content and one "Got it" button, and differ only in id and
        // title.
        DiscountListBean.DataBean.DiscountBean popup = new DiscountListBean.DataBean.DiscountBean();
        popup.id = id;
        popup.belong = 1;
        popup.popWindow = 1;
        popup.popUpTitle = title;
        popup.popUpContent = "10% off";
        popup.popUpRemindBtnStatus = 1;
        DiscountListBean.DataBean.DiscountBean.PopButtonList button = new DiscountListBean.DataBean.DiscountBean.PopButtonList();
        button.popUpBtnName = "Got it";
        button.type = 1;
        popup.popButtonList = new ArrayList<>(Collections.singletonList(button));
        return popup;
    }

    private static boolean updateShowing() {
        // The update dialog is null until one has been built, hence the null check.
        Dialog update = LmsUpdateDialog.Build.INSTANCE.getDialog();
        return update != null && update.isShowing();
    }

    private static boolean showing(MainActivity main) {
        // The discount dialog and its inner dialog are each checked for null, so this returns
        // false before any popup was made.
        return main.discountDialog != null && main.discountDialog.dialog != null && main.discountDialog.dialog.isShowing();
    }
}
