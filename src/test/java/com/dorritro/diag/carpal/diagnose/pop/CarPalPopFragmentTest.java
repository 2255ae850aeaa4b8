package com.dorritro.diag.carpal.diagnose.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dorritro.ai.assistant.AiAssistantActivity;
import com.dorritro.ai.assistant.bean.FaultCodeData;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.Dorritro;
import com.dorritro.diag.carpal.diagnose.CarPalDiagnoseFragmentActivity;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.core.module.diagnose.system.bean.SystemDao;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.manager.DiagManager;
import com.dorritro.diagnose.manager.DiagParamPoxy;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.PopupBean;
import com.dorritro.lms.sdk.SignIn;
import com.dorritro.standin.server.StandInServer;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The fault-code lookup job: the engine's popup of fault codes is shown by the CarPal diagnosis screen's pop page,
 * and a code's AI button looks the code up on the server and opens its detail in the assistant.
 */
@RunWith(RobolectricTestRunner.class)
public class CarPalPopFragmentTest {
    @Test
    public void aFaultCodeIsLookedUpOnTheServerAndItsDetailOpens() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            // The trailing strings are the row's cells: code, description and status, in the order
            // the popup item holds them.
            CarPalDiagnoseFragmentActivity screen = showCodes(server, "pop@example.com", "DEMO",
                    "P0301", "Cylinder 1 misfire detected", "Current");

            Fragment shown = screen.getSupportFragmentManager().findFragmentById(com.dorritro.ble.R.id.fl_content);
            // The message is the fragment itself, so a failure shows what occupied fl_content
            // instead, or null.
            assertTrue(String.valueOf(shown), shown instanceof CarPalPopFragment);
            RecyclerView list = shown.requireView().findViewById(com.dorritro.ble.R.id.recycler);
            // RecyclerView creates its child views only during layout, so without this measure and
            // layout pass findViewByPosition(0) would return null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            View row = list.getLayoutManager().findViewByPosition(0);
            assertNotNull(row);
            assertEquals("P0301", ((TextView) row.findViewById(com.dorritro.ble.R.id.tv_code_name)).getText().toString());

            // the code's AI button (performClick reaches its listener whatever the VCI's AI setting)
            row.findViewById(com.dorritro.ble.R.id.iv_ai).performClick();
            // The lookup answers asynchronously; peeking does not consume the started intent, so
            // getNextStartedActivity below still returns it.
            SignIn.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent detail = shadowOf(screen).getNextStartedActivity();
            assertNotNull("no page opened after the lookup", detail);
            assertEquals(AiAssistantActivity.class.getName(), detail.getComponent().getClassName());
            FaultCodeData data = (FaultCodeData) detail.getSerializableExtra("FAULT_CODE_DATA");
            assertEquals("P0301", data.getFaultCode());
            assertEquals("Cylinder 1 misfire detected", data.getTroubleDesc());
            // Here the make and the vehicle name are both "DEMO", so this check cannot tell which
            // one fills the field; the second test uses a distinct make for that.
            assertEquals("DEMO", data.getCarBrandDetailName());
            // "Engine" is the title of the SystemDao that showCodes sets before the popup.
            assertEquals("Engine", data.getSystemName());
        } finally {
            server.stop();
        }
    }

    /** A code row's detail tap looks up that row's code for the vehicle's make, not a fixed one. */
    @Test
    public void aCodesDetailLooksUpThatCode() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            CarPalDiagnoseFragmentActivity screen = showCodes(server, "pop2@example.com", "Demo Motors",
                    "P0302", "Cylinder 2 misfire detected", "Current");

            RecyclerView list = screen.getSupportFragmentManager().findFragmentById(com.dorritro.ble.R.id.fl_content)
                    .requireView().findViewById(com.dorritro.ble.R.id.recycler);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // Tapping the row container rather than the AI icon takes the detail path, whose
            // intent carries plain string extras instead of a FaultCodeData.
            list.getLayoutManager().findViewByPosition(0).findViewById(com.dorritro.ble.R.id.ll_item_container).performClick();
            SignIn.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent found = shadowOf(screen).getNextStartedActivity();
            assertNotNull("no page opened after the lookup", found);
            // The code comes from the tapped row, so a lookup of a fixed code would fail with
            // P0302.
            assertEquals("P0302", found.getStringExtra("faultCode"));
            assertEquals("Demo Motors", found.getStringExtra("carBrandDetailName"));
        } finally {
            server.stop();
        }
    }

    /** Signed in, the diagnosis screen of a vehicle of that make shows the engine's popup with one fault-code row. */
    private static CarPalDiagnoseFragmentActivity showCodes(StandInServer server, String email, String make, String... row) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The global context and MMKV are set up first, so the sign-in and the screen built below
        // run after them.
        Dorritro.setContext(app);
        MMKV.initialize(app);
        SignIn.asNewUser(server, email);
        DiagManager.INSTANCE.setPoxy(new DiagParamPoxy());
        // the engine's binder as ConnectDiagService holds it once bound
        ConnectDiagService.diagAidl = (IDiagnoseAidlInterface) Proxy.newProxyInstance(IDiagnoseAidlInterface.class.getClassLoader(),
                new Class<?>[]{IDiagnoseAidlInterface.class}, (proxy, method, args) -> null);

        VehicleInfoBean vehicle = new VehicleInfoBean();
        vehicle.setName("DEMO");
        vehicle.setCarBrand(make);
        // A 17-character VIN, the standard VIN length.
        vehicle.setVin("LDEMO000000000001");
        vehicle.setLanguage("EN");
        vehicle.setVersion("V1.00");
        vehicle.setListLanguage(new ArrayList<>(Collections.singletonList("EN")));
        vehicle.setPath(app.getFilesDir().getAbsolutePath() + "/DEMO");
        // setup() takes the activity through create, start and resume, with the vehicle passed as
        // the VEHICLES extra.
        CarPalDiagnoseFragmentActivity screen = Robolectric.buildActivity(CarPalDiagnoseFragmentActivity.class,
                new Intent(app, CarPalDiagnoseFragmentActivity.class).putExtra("down_type", 0).putExtra("VEHICLES", vehicle))
                .setup().get();
        // the system the user opened on the system page
        SystemDao engine = new SystemDao();
        engine.title = "Engine";
        // This is set after the screen is built and before the popup, so the lookup reads "Engine"
        // as the system name.
        DiagnoseUtil.getInstance().setSystemDao(engine);

        PopupBean popup = new PopupBean();
        popup.id = 9;
        popup.title = "Fault codes";
        PopupBean.PopupItem code = new PopupBean.PopupItem();
        // The varargs array becomes this item's cells; one item gives one list row.
        code.items = row;
        popup.item.add(code);
        screen.diagSetUi.showPopup(popup);
        // Runs the main-thread work the popup posted, so the pop fragment is attached and its list
        // filled before the screen is returned.
        ShadowLooper.idleMainLooper();
        return screen;
    }
}
