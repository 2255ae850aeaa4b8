/*
 * Drives the diagnosis screen as the engine's page callback, with the engine's binder replaced by
 * a dynamic proxy that keeps each sendJsonCommand string. The screen is built from a Session
 * subclass with a vehicle extra and down_type 0. A menu page is then passed to diagSetUi.showMenu,
 * and the fragment in fl_content must be a MenuFragment named in currentFragmentName. Choosing
 * item 0 with "SelectIndex" must send JSON that carries the menu's clazz, id and action. The
 * title's VCI icon must then start an activity that resolves to Bluetooth2Activity with a
 * Bluetooth type of 0.
 */
package com.dorritro.diagnose.core.module.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.Dorritro;
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.core.module.diagnose.menu.MenuFragment;
import com.dorritro.diagnose.manager.DiagManager;
import com.dorritro.diagnose.manager.DiagParamPoxy;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MenuBean;
import com.dorritro.lms.sdk.LMS;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 1: the diagnosis screen is the engine's page callback: a menu page from the engine is shown by
 * its fragment, and the user's choice goes back to the engine as a JSON command.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnoseFragmentActivityTest {
    /** The app's diagnosis screen as the product subclasses it, with nothing overridden. */
    public static class Session extends DiagnoseFragmentActivity {
    }

    @Test
    public void menuPageIsShownAndTheChoiceGoesToTheEngine() {
        Application app = ApplicationProvider.getApplicationContext();
        Dorritro.setContext(app);
        MMKV.initialize(app);
        LMS.mContext = app;
        DiagManager.INSTANCE.setPoxy(new DiagParamPoxy());
        // the engine's binder as ConnectDiagService holds it once bound: it keeps each command it gets
        List<String> commands = new ArrayList<>();
        // The handler returns null for every method. A call to any interface method with a
        // primitive return type would therefore throw a NullPointerException out of the proxy, so
        // the screen must use only void or object-returning methods here.
        ConnectDiagService.diagAidl = (IDiagnoseAidlInterface) Proxy.newProxyInstance(IDiagnoseAidlInterface.class.getClassLoader(),
                new Class<?>[]{IDiagnoseAidlInterface.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendJsonCommand")) {
                        commands.add((String) args[0]);
                    }
                    return null;
                });

        // the vehicle the start of a diagnosis hands on
        VehicleInfoBean vehicle = new VehicleInfoBean();
        vehicle.setName("DEMO");
        vehicle.setLanguage("EN");
        vehicle.setVersion("V1.00");
        vehicle.setListLanguage(new ArrayList<>(java.util.Collections.singletonList("EN")));
        // The vehicle's path lies under the app's files folder, which Robolectric makes writable.
        vehicle.setPath(app.getFilesDir().getAbsolutePath() + "/DEMO");
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // screen is fully started before the engine's page arrives.
        Session screen = Robolectric.buildActivity(Session.class, new Intent(app, Session.class)
                .putExtra("down_type", 0).putExtra("VEHICLES", vehicle)).setup().get();

        // The id 7 and class "CArtiMenu" set here are the values the sent command is checked
        // against further down.
        MenuBean menu = new MenuBean();
        menu.id = 7;
        menu.clazz = "CArtiMenu";
        menu.action = "AddItem";
        menu.title = "DEMO";
        MenuBean.Item engine = new MenuBean.Item();
        engine.item = "Engine";
        menu.item.add(engine);
        screen.diagSetUi.showMenu(menu);
        // Runs tasks posted to the main thread, so a fragment change committed asynchronously is
        // in place before the lookup.
        ShadowLooper.idleMainLooper();

        Fragment shown = screen.getSupportFragmentManager().findFragmentById(com.dorritro.diagnose.view.R.id.fl_content);
        // The message is the shown fragment as a string, or "null", so a failure names what took
        // the content area.
        assertTrue(String.valueOf(shown), shown instanceof MenuFragment);
        assertEquals("MenuFragment", screen.currentFragmentName);

        ((MenuFragment) shown).sendCmdAction(0, "SelectIndex");
        ShadowLooper.idleMainLooper();
        assertTrue(commands.toString(), !commands.isEmpty());
        // Only the last command is checked, because the screen may have sent other commands while
        // it started.
        JSONObject sent = JSON.parseObject(commands.get(commands.size() - 1));
        assertEquals("CArtiMenu", sent.getString("clazz"));
        assertEquals(7, sent.getIntValue("id"));
        assertEquals("SelectIndex", sent.getString("action"));

        // the title's VCI icon opens the Bluetooth page through the action that page declares
        screen.titleHolder.ivVci.performClick();
        // The shadow of the application records the intent that the click started.
        Intent bluetooth = shadowOf(app).getNextStartedActivity();
        // The class is found by resolving the intent through the package manager, which checks
        // that the intent reaches the Bluetooth page whether it names that page or only its
        // action.
        assertEquals(Bluetooth2Activity.class.getName(), app.getPackageManager().resolveActivity(bluetooth, 0).activityInfo.name);
        // The default of -1 tells a missing extra apart from the expected 0.
        assertEquals(0, bluetooth.getIntExtra(Bluetooth2Activity.BLUE_TOOTH_TYPE, -1));
    }
}
