/*
 * Delivers a custom push straight to PushMessageReceiver with a title, a body and a JSON extra,
 * then lets the looper run. It checks that the float view on the open main screen shows with the
 * pushed title. A tap on the float is expected to start MessageListActivity.
 */
package com.dorritro.diag.carpal.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.tab.msg.MessageListActivity;
import com.dorritro.diag.carpal.widget.push.PushFloatVew;
import com.dorritro.diagnose.EngineHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

/** A push message that arrives while the app is open shows in the push float on the screen in front; a tap follows it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class PushMessageReceiverTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();

    @Test
    public void aPushShowsInTheFloatAndATapOpensTheMessages() {
        MainActivity main = rig.openMainWithoutGuide();
        // the push service delivers a custom message to the app's receiver
        new PushMessageReceiver().onReceive(rig.app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_TITLE, "Order shipped")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "Your VCI is on its way")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"102\",\"extParam\":{\"jumpType\":\"9\"}}"));
        // The receiver's work reaches the float only after the paused looper runs, so the test
        // idles 200 ms.
        rig.idle(Duration.ofMillis(200));

        PushFloatVew pushFloat = main.findViewById(R.id.pushFloatView);
        assertNotNull("the float is on the main screen", pushFloat);
        assertEquals(View.VISIBLE, pushFloat.getVisibility());
        assertEquals("Order shipped", ((TextView) pushFloat.findViewById(R.id.tv_push_title)).getText().toString());

        // The activity the tap opens is decided by the JSON extra sent with the message, and the
        // test expects the message list.
        pushFloat.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
    }
}
