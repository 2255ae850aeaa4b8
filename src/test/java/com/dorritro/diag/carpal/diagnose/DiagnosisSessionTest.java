package com.dorritro.diag.carpal.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.diagnose.livedata.CarPalLiveDataItemChooseActivity;
import com.dorritro.diag.carpal.diagnose.report.CarPalReportEditFragment;
import com.dorritro.diag.carpal.diagnose.report.CarPalReportRVActivity;
import com.dorritro.diag.carpal.diagnose.system.CarPalSystemFragment;
import com.dorritro.diag.carpal.activity.FaultCodeViewActivity;
import com.dorritro.diag.carpal.tab.bean.TroubleCodeDetailBean;
import com.dorritro.diag.carpal.tab.home.DTCGuideDetailActivity;
import com.dorritro.diag.carpal.service.ScanVehicleService;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.utils.StartDiagnosePrepareUtil;
import com.dorritro.diagnose.DiagnosisRig;
import com.dorritro.diagnose.EngineHost;
import com.dorritro.diagnose.core.module.diagnose.activetest.ActiveTestNewFragment;
import com.dorritro.diagnose.core.module.diagnose.ecuinfo.EcuInfoFragment;
import com.dorritro.diagnose.core.module.diagnose.list.ListFragment;
import com.dorritro.diagnose.core.module.diagnose.fca.FcaFragment;
import com.dorritro.diagnose.core.module.diagnose.freeze.FreezeFragment;
import com.dorritro.diagnose.core.module.diagnose.input.InputFragment;
import com.dorritro.diagnose.core.module.diagnose.gateway.GatewayHintShopFragment;
import com.dorritro.diagnose.core.module.diagnose.livedata.LiveDataCombGraphFragment;
import com.dorritro.diagnose.core.module.diagnose.livedata.LiveDataFragment;
import com.dorritro.diagnose.core.module.diagnose.livedata.LiveDataSettingFragment;
import com.dorritro.diagnose.core.module.diagnose.menu.MenuFragment;
import com.dorritro.diagnose.core.module.diagnose.msgbox.MsgBoxFragment;
import com.dorritro.diagnose.core.module.diagnose.report.ReportRVAdapter;
import com.dorritro.diagnose.core.module.diagnose.trouble.TroubleFragment;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.HistoryRecordDiagBean;
import com.dorritro.framework.db.bean.InputHistoryBean;
import com.dorritro.framework.db.bean.LiveDataRecordDB;
import com.dorritro.framework.db.bean.LiveDataRecordFileNameTagDB;
import com.dorritro.framework.db.dao.DaoSession;
import com.dorritro.framework.widget.dashboard.CircleDashboardView;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.feedback.activity.FeedbackActivity;
import com.dorritro.lms.sdk.feedback.activity.FeedbackSuccessActivity;
import com.dorritro.lms.sdk.feedback.dialog.PickerTypeDialog;
import com.dorritro.ocr.OCRScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Issue 11 job 1: a diagnosis started as the app starts it shows each page kind (the menu with its search) that the car program sends by its
 * fragment in the app's diagnosis screen, and each reply the user gives there reaches the car program.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO},
        shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
public class DiagnosisSessionTest {
    @Rule
    public final MainScreenRig rig = new MainScreenRig();
    final DiagnosisRig diagnosis = new DiagnosisRig();
    /** The system the diagnosis is started for ("engine" for the engine's codes), as the start hands it on. */
    String maintain = "";

    @Before
    public void up() throws Exception {
        // a permission the system grants at install
        shadowOf(rig.app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        diagnosis.baseUrl = rig.server.baseUrl();
        diagnosis.loadOnCopy = false;
        diagnosis.installStdLibraries();
        diagnosis.start();
        rig.pointAtServer();
    }

    @After
    public void down() {
        diagnosis.stop();
        // what the diagnosis screens keep for the process (live-data choices, units), which the app clears as a
        // diagnosis ends
        DiagnoseUtil.getInstance().reset();
    }

    /** Starts the vehicle as the vehicle screen does, then opens the diagnosis screen with the intent the app sends. */
    CarPalDiagnoseFragmentActivity open(String name, String packageJson) throws Exception {
        File car = diagnosis.vehicle(name, packageJson);
        diagnosis.startDiagnosis(name, car);
        diagnosis.awaitEvent(b -> b.getInt("TYPE") == 20, "car library copied");
        VehicleInfoBean vehicle = new VehicleInfoBean();
        vehicle.setName(name);
        vehicle.setLanguage("EN");
        vehicle.setVersion("V1.00");
        vehicle.setListLanguage(new ArrayList<>(Collections.singletonList("EN")));
        vehicle.setPath(car.getPath() + "/");
        MainActivity main = rig.openMainWithoutGuide();
        StartDiagnosePrepareUtil.startDiagnoseFragmentActivity(main, vehicle, 0, maintain, false, null, null);
        return rig.follow(main, CarPalDiagnoseFragmentActivity.class);
    }

    /** Waits until the screen shows a new page of the given kind (not the one shown before). */
    <T extends Fragment> T await(CarPalDiagnoseFragmentActivity screen, Class<T> kind, Fragment before) {
        diagnosis.await(() -> kind.isInstance(current(screen)) && current(screen) != before,
                kind.getSimpleName() + " (showing " + current(screen) + ")");
        MainScreenRig.idle(Duration.ofMillis(200));
        return kind.cast(current(screen));
    }

    static Fragment current(CarPalDiagnoseFragmentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** A user's tap on a row, a moment after the last (the pages take taps closer together as double taps). */
    static void clickRow(Fragment page, int row) throws InterruptedException {
        Thread.sleep(1100);
        RecyclerView list = findList(page.requireView());
        assertNotNull("a list on " + page, list);
        layOut(list).findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** Lays the list out on a phone's screen, so that its rows are made. */
    static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pagesShowByTheirFragmentsAndRepliesReachTheCarProgram() throws Exception {
        CarPalDiagnoseFragmentActivity screen = open("DEMO", "{\"pages\":["
                + "{\"kind\":\"menu\",\"title\":\"DEMO\",\"items\":[\"Engine\",\"Body\"],\"next\":[1,2]},"
                + "{\"kind\":\"trouble\",\"title\":\"Engine\",\"codes\":[[\"P0300\",\"Random misfire\",\"\"]]},"
                + "{\"kind\":\"msgbox\",\"title\":\"Body\",\"text\":\"No fault found\",\"buttons\":[\"OK\"]}]}");

        MenuFragment menu = await(screen, MenuFragment.class, null);
        assertTrue(textsOf(menu.requireView()).contains("Body"));
        // the screen's search box narrows the menu to the matching rows a moment after the typing stops
        TextView search = screen.findViewById(R.id.et_search);
        search.setText("Bod");
        MainScreenRig.idle(Duration.ofMillis(1200));
        String rows = textsOf(layOut(findList(menu.requireView())));
        assertTrue(rows, rows.contains("Body") && !rows.contains("Engine"));
        search.setText("");
        MainScreenRig.idle(Duration.ofMillis(1200));
        clickRow(menu, 0);
        TroubleFragment trouble = await(screen, TroubleFragment.class, null);
        assertTrue(textsOf(trouble.requireView()).contains("P0300"));
        screen.getOnBackPressedDispatcher().onBackPressed();

        menu = await(screen, MenuFragment.class, menu);
        clickRow(menu, 1);
        MsgBoxFragment box = await(screen, MsgBoxFragment.class, null);
        assertTrue(textsOf(box.requireView()).contains("No fault found"));
        // the box waits for the user's answer, which takes the car program back to its menu
        Thread.sleep(400);
        viewWithText(screen.findViewById(android.R.id.content), "OK").performClick();
        menu = await(screen, MenuFragment.class, menu);

        // leaving the first page ends the diagnosis
        screen.getOnBackPressedDispatcher().onBackPressed();
        diagnosis.await(() -> shadowOf(rig.app).getBroadcastIntents().stream()
                .anyMatch(i -> "STOP_DIAGNOSE_SERVICE".equals(i.getAction())), "end of diagnosis");
    }

    static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String textsOf(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Issue 31 item 10: each trouble row reads its code, its description and the level its status names. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void troubleRowsReadTheirCodeDescriptionAndLevel() throws Exception {
        CarPalDiagnoseFragmentActivity screen = open("DEMO", "{\"pages\":[{\"kind\":\"trouble\",\"title\":\"Engine\",\"codes\":["
                + "[\"P0171\",\"System too lean (bank 1)\",\"Pending\"],"
                + "[\"P0442\",\"Evaporative system small leak\",\"Current\",\"Check the fuel cap seal\"]]}]}");
        TroubleFragment trouble = await(screen, TroubleFragment.class, null);
        String[][] rows = {{"P0171", "System too lean (bank 1)", screen.getString(R.string.sign_prompt)},
                {"P0442", "Evaporative system small leak", screen.getString(R.string.sign_urgent)}};
        RecyclerView list = layOut(findList(trouble.requireView()));
        MainScreenRig.idle(Duration.ofMillis(300));
        for (int i = 0; i < rows.length; i++) {
            View row = layOut(list).findViewHolderForAdapterPosition(i).itemView;
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.tv_code)).getText().toString());
            assertTrue(textsOf(row), textsOf(row).contains(rows[i][1]));
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
            // the help icon is on where the car program gave help
            assertEquals(i == 1, row.findViewById(R.id.help_icon2).isEnabled());
            // issue 35 item 11: a system not the engine's shows neither "No data" nor the data icon
            assertEquals(View.GONE, row.findViewById(R.id.noDataText).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.noDataIcon).getVisibility());
        }
    }

    /** Job 3 (issue 12's online lookup): a code's repair help is looked up on the server from its row and opens as a page. */
    @Test
    public void faultCodeHelpOpensFromTheDtcList() throws Exception {
        CarPalDiagnoseFragmentActivity screen = open("DEMO", "{\"pages\":["
                + "{\"kind\":\"trouble\",\"title\":\"Engine\",\"codes\":[[\"P0128\",\"Coolant below thermostat temperature\",\"\"]]}]}");
        TroubleFragment trouble = await(screen, TroubleFragment.class, null);
        clickRow(trouble, 0);
        RecyclerView list = findList(trouble.requireView());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.diagnose_icon).performClick();

        FaultCodeViewActivity help = rig.follow(screen, FaultCodeViewActivity.class);
        assertNotNull("the repair help opens", help);
        assertEquals("P0128", help.getIntent().getStringExtra("faultCode"));
        File page = new File(help.getIntent().getStringExtra("local_html_url"));
        assertTrue(page + " written from the server's XML", page.length() > 0);
    }

    /**
     * Issue 31 job 1: a code's repair data opens the server's repair page by its signed address, and the page (played
     * here through the app's bridge, as Robolectric runs no script) gets the code's XML, renders it and translates it.
     */
    @Test
    public void repairDataPageSpeaksToTheAppsBridge() throws Exception {
        CarPalDiagnoseFragmentActivity screen = open("DEMO", "{\"pages\":["
                + "{\"kind\":\"trouble\",\"title\":\"Body\",\"codes\":[[\"B2173\",\"Supply voltage fault\",\"\"]]}]}");
        TroubleFragment trouble = await(screen, TroubleFragment.class, null);
        clickRow(trouble, 0);
        findList(trouble.requireView()).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.diagnose_icon).performClick();
        FaultCodeViewActivity help = rig.follow(screen, FaultCodeViewActivity.class);
        android.webkit.WebView web = help.findViewById(com.dorritro.ble.R.id.webview);
        diagnosis.await(() -> shadowOf(web).getLastLoadedUrl() != null, "the page loaded");
        assertEquals(rig.server.baseUrl() + "h5/page_2.html", shadowOf(web).getLastLoadedUrl());

        com.dorritro.diag.carpal.utils.NativeBridge.JSInterface page =
                (com.dorritro.diag.carpal.utils.NativeBridge.JSInterface) shadowOf(web).getJavascriptInterface("xml_native_bridge");
        page.callHandler("{\"code\":0,\"cmd\":\"bridgeReady\",\"data\":{}}");
        MainScreenRig.idle(Duration.ofMillis(300));
        String call = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(call, call.contains("'getNeedUpdateResource'") && call.contains("B2173 Body control module"));
        page.callHandler("{\"code\":0,\"cmd\":\"getNeedUpdateResource\",\"data\":{\"content\":[]}}");
        MainScreenRig.idle(Duration.ofMillis(300));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("'updateLinkSorceAndPicSorce'"));
        page.callHandler("{\"code\":0,\"cmd\":\"updateLinkSorceAndPicSorce\",\"data\":{\"xmlContent\":\"<RepairData/>\"}}");
        MainScreenRig.idle(Duration.ofMillis(300));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("'coverToHtml'"));
        page.callHandler("{\"code\":0,\"cmd\":\"coverToHtml\",\"data\":{\"htmlContent\":\"<h3>B2173</h3>\"}}");
        MainScreenRig.idle(Duration.ofMillis(300));

        // the translate button, then the page's answer
        com.dorritro.diag.carpal.widget.TitleBar bar = help.findViewById(com.dorritro.ble.R.id.title_bar);
        bar.rightLayout.performClick();
        MainScreenRig.idle(Duration.ofMillis(300));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("'translate'"));
        page.callHandler("{\"code\":0,\"cmd\":\"translate\",\"data\":{}}");
        MainScreenRig.idle(Duration.ofMillis(300));
        assertTrue(help.translated);
        assertEquals(View.INVISIBLE, bar.progressBar.getVisibility());
    }

    /**
     * Issue 31 jobs 2 and 8: on the bound device, which has the assistant's function, an engine code's help icon is
     * enabled, and it opens the code's definition.
     */
    @Test
    public void engineCodeHelpShowsItsDefinition() throws Exception {
        rig.signIn("engine@example.com");
        rig.bind("986010000171");
        maintain = "engine";
        CarPalDiagnoseFragmentActivity screen = open("DEMO", "{\"pages\":["
                + "{\"kind\":\"trouble\",\"title\":\"Engine\",\"codes\":[[\"P0171\",\"System too lean\",\"\"]]}]}");
        TroubleFragment trouble = await(screen, TroubleFragment.class, null);
        clickRow(trouble, 0);
        View help = findList(trouble.requireView()).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.diagnose_icon);
        assertTrue("the assistant's entry is enabled", help.isEnabled());
        help.performClick();

        DTCGuideDetailActivity detail = rig.follow(screen, DTCGuideDetailActivity.class);
        assertNotNull(detail);
        MainScreenRig.idle(Duration.ofMillis(300));
        assertEquals("System too lean (bank 1)", ((TroubleCodeDetailBean.DataBean) detail.dataList.get(0)).getDefinition());
    }

    /** Job 4: live data from the car program is listed with its refreshing values and recorded to the database. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void liveDataIsListedAndRecorded() throws Exception {
        CarPalDiagnoseFragmentActivity screen = open("DEMO", "{\"pages\":[{\"kind\":\"livedata\",\"title\":\"Live data\",\"items\":["
                + "{\"name\":\"Engine speed\",\"unit\":\"rpm\",\"min\":\"0\",\"max\":\"8000\",\"values\":[\"800\",\"820\",\"840\"]},"
                + "{\"name\":\"Coolant temperature\",\"unit\":\"\u00b0C\",\"min\":\"-40\",\"max\":\"215\",\"values\":[\"90\"]},"
                + "{\"name\":\"Battery voltage\",\"unit\":\"V\",\"min\":\"0\",\"max\":\"16\",\"values\":[\"12.6\"]}]}]}");
        LiveDataFragment live = await(screen, LiveDataFragment.class, null);
        diagnosis.await(() -> textsOf(live.requireView()).contains("840"), "the third refresh of the engine speed");
        assertTrue(textsOf(live.requireView()).contains("Engine speed"));

        // issue 43: each item a text row on the first screen, with its name, value, range and settings, no dial or chart
        // (the engine speed's values come round again)
        MainScreenRig.screenshot(screen, "live-data-rows");
        RecyclerView rows = findList(live.txtFragment.requireView());
        String[][] items = {{"Engine speed", "8[024]0 rpm", "0 \uff0d 8000"}, {"Coolant temperature", "90 \u00b0C", "-40 \uff0d 215"},
                {"Battery voltage", "12.6 V", "0 \uff0d 16"}};
        for (int i = 0; i < items.length; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            assertTrue(items[i][0] + "'s row ends at " + row.getBottom(), row.getBottom() <= rows.getHeight());
            int[] views = {R.id.tv_name, R.id.tv_live_value, R.id.tv_limit};
            for (int j = 0; j < views.length; j++) {
                TextView text = row.findViewById(views[j]);
                assertTrue(text.getText().toString(), text.getText().toString().matches(items[i][j]));
                MainScreenRig.assertOnScreen(items[i][j], text);
            }
            MainScreenRig.assertOnScreen(items[i][0] + "'s settings", row.findViewById(R.id.iv_ellipsis));
            assertTrue("a dial or chart in a text row", row.findViewById(R.id.circle_dashboard) == null && row.findViewById(R.id.chart) == null);
        }

        // record a few refreshes, stop and keep the recording under a name; the stop button shows only while recording
        View stop = live.requireView().findViewById(R.id.iv_record_stop);
        assertFalse("the stop button before recording", stop.isShown());
        live.requireView().findViewById(R.id.tv_record).performClick();
        MainScreenRig.idle(Duration.ofMillis(1500));
        // the refreshes come at the car's pace, in real time
        diagnosis.await(() -> DbHelper.getInstance().getDaoSession().loadAll(LiveDataRecordDB.class).size() > 1,
                "a few refreshes recorded");
        MainScreenRig.screenshot(screen, "live-data-recording");
        MainScreenRig.assertOnScreen("the stop button while recording", stop);
        stop.performClick();
        MainScreenRig.idle(Duration.ofMillis(300));
        assertFalse("the stop button after recording", stop.isShown());
        Dialog save = ShadowDialog.getLatestDialog();
        ((TextView) save.findViewById(R.id.et_name)).setText("Idle check");
        save.findViewById(R.id.tv_sure).performClick();
        MainScreenRig.idle(Duration.ofMillis(300));

        DaoSession db = DbHelper.getInstance().getDaoSession();
        List<LiveDataRecordFileNameTagDB> tags = db.loadAll(LiveDataRecordFileNameTagDB.class);
        assertEquals(1, tags.size());
        assertEquals("Idle check", tags.get(0).getShowName());
        List<LiveDataRecordDB> frames = db.loadAll(LiveDataRecordDB.class);
        assertTrue("recorded frames: " + frames.size(), frames.size() > 1);
        assertTrue(frames.get(0).getJsonListStr().contains("Engine speed"));

        // the item chooser lists the car program's items
        Thread.sleep(1100);
        live.requireView().findViewById(R.id.tv_select).performClick();
        CarPalLiveDataItemChooseActivity chooser = rig.follow(screen, CarPalLiveDataItemChooseActivity.class);
        assertNotNull("the item chooser opens", chooser);
        MainScreenRig.idle(Duration.ofMillis(300));
        findList(chooser.findViewById(android.R.id.content)).layout(0, 0, 1080, 1920);
        String listed = textsOf(chooser.findViewById(android.R.id.content));
        assertTrue(listed, listed.contains("Engine speed") && listed.contains("Coolant temperature"));
        View none = chooser.findViewById(R.id.rl_no_search_data);
        assertFalse("the no-data note beside the items", none.isShown());

        // searched from the title's menu for an item the car program does not have: the no-data note in the list's place
        chooser.titleHolder.getMenuButton().performClick();
        MainScreenRig.idle(Duration.ofMillis(300));
        layOut(chooser.menuPop3.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        MainScreenRig.idle(Duration.ofMillis(300));
        chooser.titleHolder.searchEdit.setText("Oil pressure");
        MainScreenRig.idle(Duration.ofMillis(300));
        MainScreenRig.screenshot(chooser, "live-data-chooser-no-match");
        MainScreenRig.assertOnScreen("the no-data note", viewWithText(none, chooser.getString(R.string.no_data)));
    }

    /**
     * Job 4: the values come in the unit the app's settings hold; on an item's settings page its unit is switched and
     * its style made a line graph, which opens as the item's graph; the items picked in the item chooser are then
     * the only ones listed.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void liveDataUnitsGraphAndChosenItems() throws Exception {
        // imperial units picked in the app's settings (SettingActivityTest picks them there), and the unit tables that
        // the main screen has the background service load at its start
        SPUtils.getInstance(rig.app).put("unit", "1");
        Intent tables = new Intent(rig.app, ScanVehicleService.class).setAction("load_unit_data");
        Robolectric.buildService(ScanVehicleService.class, tables).create().get().onHandleIntent(tables);
        CarPalDiagnoseFragmentActivity screen = open("DEMO", "{\"pages\":[{\"kind\":\"livedata\",\"title\":\"Live data\",\"items\":["
                + "{\"name\":\"Vehicle speed\",\"unit\":\"km/h\",\"min\":\"0\",\"max\":\"255\",\"values\":[\"100\"]},"
                + "{\"name\":\"Coolant temperature\",\"unit\":\"deg.C\",\"min\":\"-40\",\"max\":\"215\",\"values\":[\"90\"]},"
                + "{\"name\":\"Engine speed\",\"unit\":\"rpm\",\"min\":\"0\",\"max\":\"8000\",\"values\":[\"800\"]}]}]}");
        LiveDataFragment live = await(screen, LiveDataFragment.class, null);
        diagnosis.await(() -> shows(screen, live, "194 \u00b0F", "62.1371 mph"), "the values in imperial units");

        // the coolant temperature's settings: metric, as a line graph
        layOut(findList(live.txtFragment.requireView())).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.iv_ellipsis).performClick();
        MainScreenRig.idle(Duration.ofMillis(300));
        LiveDataSettingFragment setting = live.settingFragment;
        assertTrue("the settings page shows", setting.isVisible());
        setting.unitText.performClick();
        MainScreenRig.idle(Duration.ofMillis(300));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv1).performClick();
        setting.chartLayout.performClick();
        setting.saveButton.performClick();
        MainScreenRig.idle(Duration.ofMillis(300));
        diagnosis.await(() -> shows(screen, live, "90 \u00b0C", "62.1371 mph"), "the coolant temperature in \u00b0C");
        // issue 43: its row draws its chart, at the screen's own width (layOut laid the list out at 1080 px)
        findList(live.txtFragment.requireView()).requestLayout();
        MainScreenRig.screenshot(screen, "livedata-chart-row");
        MainScreenRig.assertOnScreen("the coolant temperature's chart", findList(live.txtFragment.requireView())
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.chart));
        // issue 46: and its own-graph control
        View ownGraph = findList(live.txtFragment.requireView()).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.iv_single_chart);
        MainScreenRig.assertOnScreen("the coolant temperature's own-graph control", ownGraph);

        // the item's graph opens from its row and draws its values
        ownGraph.performClick();
        MainScreenRig.idle(Duration.ofMillis(300));
        LiveDataCombGraphFragment graph = live.combGraphFragment;
        assertTrue("the graph page shows", graph.isVisible());
        diagnosis.await(() -> graph.charts[0].getData() != null && graph.charts[0].getData().getEntryCount() > 1
                && textsOf(graph.requireView()).contains("90 \u00b0C"), "the coolant temperature's graph");
        assertTrue(textsOf(graph.requireView()).contains("Coolant temperature"));
        screen.getOnBackPressedDispatcher().onBackPressed();
        MainScreenRig.idle(Duration.ofMillis(300));

        // the item chooser: only the vehicle speed
        Thread.sleep(1100);
        live.requireView().findViewById(R.id.tv_select).performClick();
        CarPalLiveDataItemChooseActivity chooser = rig.follow(screen, CarPalLiveDataItemChooseActivity.class);
        MainScreenRig.screenshot(chooser, "livedata-chooser");
        View choice = layOut(findList(chooser.findViewById(android.R.id.content))).findViewHolderForAdapterPosition(0).itemView;
        // the row the user taps holds the item's name
        View tap = choice.findViewById(R.id.item_ll), name = choice.findViewById(R.id.tv_title);
        assertEquals("Vehicle speed", ((TextView) name).getText().toString());
        assertTrue("the row is " + tap.getHeight() + " high", tap.getHeight() >= name.getHeight() && name.getParent() == tap);
        tap.performClick();
        chooser.findViewById(R.id.tv_confirm).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        diagnosis.await(() -> {
            RecyclerView rows = layOut(findList(live.txtFragment.requireView()));
            return rows.getAdapter().getItemCount() == 1 && textsOf(rows).contains("62.1371 mph");
        }, "the vehicle speed alone");
    }

    /** Issue 29: an item's settings page shows the range it is drawn in for a number in a numeric range, not for a switch's states. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void liveDataSettingShowsTheRangeOfANumberOnly() throws Exception {
        CarPalDiagnoseFragmentActivity screen = open("DEMO", "{\"pages\":[{\"kind\":\"livedata\",\"title\":\"Live data\",\"items\":["
                + "{\"name\":\"Throttle position\",\"unit\":\"%\",\"min\":\"0\",\"max\":\"100\",\"values\":[\"14\"]},"
                + "{\"name\":\"A/C clutch\",\"unit\":\"\",\"min\":\"Off\",\"max\":\"On\",\"values\":[\"On\"]}]}]}");
        LiveDataFragment live = await(screen, LiveDataFragment.class, null);
        diagnosis.await(() -> textsOf(live.requireView()).contains("A/C clutch"), "the clutch's row");

        LiveDataSettingFragment setting = openSetting(live, 0);
        MainScreenRig.screenshot(screen, "livedata-setting");
        MainScreenRig.assertOnScreen("the range shown", setting.intervalText);
        assertTrue(setting.intervalText.getText().toString(), setting.intervalText.getText().toString().startsWith("0 - 100"));
        MainScreenRig.assertOnScreen("Save", setting.saveButton);

        screen.getOnBackPressedDispatcher().onBackPressed();
        MainScreenRig.idle(Duration.ofMillis(300));
        setting = openSetting(live, 1);
        MainScreenRig.screenshot(screen, "livedata-setting-switch");
        assertFalse("the range of a switch", setting.intervalText.isShown());
        MainScreenRig.assertOnScreen("Reset", setting.resetButton);

        // issue 43: the throttle switched to a dial, its row shows a dial reading its value on its range
        screen.getOnBackPressedDispatcher().onBackPressed();
        MainScreenRig.idle(Duration.ofMillis(300));
        setting = openSetting(live, 0);
        setting.dashboardLayout.performClick();
        setting.saveButton.performClick();
        MainScreenRig.idle(Duration.ofMillis(300));
        diagnosis.await(() -> layOut(findList(live.txtFragment.requireView())).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.circle_dashboard) != null, "the throttle's dial");
        // at the screen's own width (layOut laid the list out at 1080 px)
        findList(live.txtFragment.requireView()).requestLayout();
        MainScreenRig.screenshot(screen, "livedata-dial-row");
        View row = findList(live.txtFragment.requireView()).findViewHolderForAdapterPosition(0).itemView;
        CircleDashboardView dial = row.findViewById(R.id.circle_dashboard);
        MainScreenRig.assertOnScreen("the throttle's dial", dial);
        View settings = row.findViewById(R.id.iv_ellipsis);
        MainScreenRig.assertOnScreen("the throttle's dial's settings", settings);
        assertTrue("the settings end at " + settings.getRight(), settings.getRight() <= screen.getWindow().getDecorView().getWidth());
        assertTrue("the dial reads " + dial.getSpeedCenter() + " of " + dial.getMaxSpeed(), dial.getSpeedCenter() == 14f && dial.getMaxSpeed() == 100f);
        assertEquals("14 %", ((TextView) row.findViewById(R.id.tv_live_value)).getText().toString());
    }

    /**
     * Issue 29 item 1: an item picked for the graphs and opened from its small graph shows its own graph under its
     * name and value, the graph taking the page's height, on a phone's screen.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void liveDataItemsGraphShowsUnderItsNameAndValue() throws Exception {
        CarPalDiagnoseFragmentActivity screen = open("DEMO", "{\"pages\":[{\"kind\":\"livedata\",\"title\":\"Live data\",\"items\":["
                + "{\"name\":\"Battery voltage\",\"unit\":\"V\",\"min\":\"0\",\"max\":\"16\",\"values\":[\"12.4\",\"12.6\"]}]}]}");
        LiveDataFragment live = await(screen, LiveDataFragment.class, null);
        diagnosis.await(() -> textsOf(live.requireView()).contains("12.6"), "the second value");
        Thread.sleep(1100);
        live.requireView().findViewById(R.id.iv_show_btn).performClick();
        MainScreenRig.idle(Duration.ofMillis(300));
        layOut(live.requireView().findViewById(R.id.rv_live_check)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_name).performClick();
        MainScreenRig.idle(Duration.ofMillis(300));
        live.requireView().findViewById(R.id.tv_graph).performClick();
        MainScreenRig.idle(Duration.ofMillis(1000));
        live.multiGraphFragment.charts[0].performClick();
        MainScreenRig.idle(Duration.ofMillis(1000));

        com.dorritro.diagnose.core.module.diagnose.livedata.LiveDataGraphFragment graph = live.graphFragment;
        assertTrue("the item's graph shows", graph.isVisible());
        diagnosis.await(() -> "Battery voltage".contentEquals(graph.tvName.getText()), "the item's name over its graph");
        MainScreenRig.screenshot(screen, "live-data-item-graph");
        MainScreenRig.assertOnScreen("the name", graph.tvName);
        MainScreenRig.assertOnScreen("the value", graph.tvValue);
        assertTrue("graph height " + graph.chart.getHeight(), graph.chart.getHeight() > screen.getWindow().getDecorView().getHeight() / 3);
    }

    /**
     * Issue 51: Back while a recording has kept no frame yet, confirmed in the quit dialog, still leaves the live data
     * for the car program's menu.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backWhileRecordingBeforeAnyFrameLeavesTheLiveData() throws Exception {
        CarPalDiagnoseFragmentActivity screen = open("DEMO", "{\"pages\":["
                + "{\"kind\":\"menu\",\"title\":\"DEMO\",\"items\":[\"Live data\"],\"next\":[1]},"
                + "{\"kind\":\"livedata\",\"title\":\"Live data\",\"items\":["
                + "{\"name\":\"Engine speed\",\"unit\":\"rpm\",\"min\":\"0\",\"max\":\"8000\",\"values\":[\"800\"]}]}]}");
        MenuFragment menu = await(screen, MenuFragment.class, null);
        clickRow(menu, 0);
        LiveDataFragment live = await(screen, LiveDataFragment.class, null);
        diagnosis.await(() -> textsOf(live.requireView()).contains("800"), "the engine speed");
        Thread.sleep(1100);
        // recording, Back and the answer at once: no frame reaches the page in between
        live.requireView().findViewById(R.id.tv_record).performClick();
        screen.getOnBackPressedDispatcher().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // then the page's own question on leaving, as its Back asks it without a recording
        View leave = ShadowDialog.getLatestDialog().findViewById(com.dorritro.ble.R.id.dialog_tip_success_btn);
        assertNotNull("the page's question on leaving", leave);
        leave.performClick();
        await(screen, MenuFragment.class, menu);
    }

    /** The settings page of the list's row, opened from the row's menu icon. */
    static LiveDataSettingFragment openSetting(LiveDataFragment live, int row) throws InterruptedException {
        Thread.sleep(1100);
        layOut(findList(live.txtFragment.requireView())).findViewHolderForAdapterPosition(row).itemView
                .findViewById(R.id.iv_ellipsis).performClick();
        MainScreenRig.idle(Duration.ofMillis(300));
        assertTrue("the settings page shows", live.settingFragment.isVisible());
        return live.settingFragment;
    }

    /**
     * Job 7 and issue 12's gateway goods: the FCA gateway page shows the account's unlock rights from the server and
     * leads to the shop's gateway goods; the gateway login that follows is refused without rights, so the car program
     * gets no unlock.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gatewayUnlockIsRefusedWithoutRightsAndLeadsToItsGoods() throws Exception {
        rig.signIn("gateway@example.com");
        CarPalDiagnoseFragmentActivity screen = open("DEMO", "{\"pages\":[{\"kind\":\"gateway\",\"title\":\"Gateway\",\"type\":0}]}");
        GatewayHintShopFragment gateway = await(screen, GatewayHintShopFragment.class, null);
        MainScreenRig.idle(Duration.ofMillis(1000));
        // the rights asked for are the signed-in account's: the page holds no account of its own to ask about
        assertEquals("gateway@example.com", ((TextView) gateway.requireView().findViewById(R.id.tv_account)).getText().toString());
        // the account holds no unlocks
        assertEquals(screen.getString(R.string.unlock_rights_zero),
                ((TextView) gateway.requireView().findViewById(R.id.tv_remaining_error)).getText().toString());
        // the account's piece shows the account; without rights there is no count or closing date to show
        MainScreenRig.screenshot(screen, "gateway-hint");
        MainScreenRig.assertOnScreen("the account", gateway.accountView);
        MainScreenRig.assertOnScreen("the buy button", gateway.buyLayout);
        assertFalse("the count's label", gateway.countsContentView.isShown());

        gateway.requireView().findViewById(R.id.rly_interests_buy).performClick();
        Intent shop = shadowOf(screen).getNextStartedActivity();
        assertEquals(rig.app.getPackageName() + ".aciton_mall", shop.getAction());
        assertEquals(5, shop.getIntExtra("homeType", 0));

        viewWithText(screen.getWindow().getDecorView(), screen.getString(R.string.app_next)).performClick();
        FcaFragment login = await(screen, FcaFragment.class, null);
        ((TextView) login.requireView().findViewById(R.id.edit_email)).setText("tech@example.com");
        ((TextView) login.requireView().findViewById(R.id.edit_psd)).setText("secret-1");
        viewWithText(screen.getWindow().getDecorView(), screen.getString(R.string.diag_unlock)).performClick();
        // the server refuses the login (no rights): nothing is unlocked, the car program still waits at the gateway
        MainScreenRig.idle(Duration.ofMillis(2000));
        assertTrue(shadowOf(rig.app).getBroadcastIntents().stream()
                .noneMatch(i -> "STOP_DIAGNOSE_SERVICE".equals(i.getAction())));
        assertTrue("the car program still waits at the gateway", current(screen) == login);
    }

    /** Job 6: the visit's history record is kept on the phone and, when the diagnosis ends, synced to the server. */
    @Test
    public void historyRecordIsSavedAndSyncedWhenTheDiagnosisEnds() throws Exception {
        rig.signIn("history@example.com");
        CarPalDiagnoseFragmentActivity screen = open("DEMO", "{\"vin\":\"WVWZZZ1JZXW000001\",\"record\":\"DEMO/Engine\","
                + "\"pages\":[{\"kind\":\"menu\",\"title\":\"DEMO\",\"items\":[\"Engine\"],\"next\":[0]}]}");
        await(screen, MenuFragment.class, null);
        DaoSession db = DbHelper.getInstance().getDaoSession();
        diagnosis.await(() -> db.loadAll(HistoryRecordDiagBean.class).size() == 1, "the record kept on the phone");
        HistoryRecordDiagBean kept = db.loadAll(HistoryRecordDiagBean.class).get(0);
        assertEquals("DEMO/Engine", kept.getStrRecord());
        assertEquals("WVWZZZ1JZXW000001", kept.getVin());

        Thread.sleep(1100);
        screen.getOnBackPressedDispatcher().onBackPressed();
        diagnosis.await(() -> {
            db.getHistoryRecordDiagBeanDao().detachAll();
            HistoryRecordDiagBean record = db.loadAll(HistoryRecordDiagBean.class).get(0);
            return record.getUploadStatus() != null && record.getUploadStatus() == 1;
        }, "the record synced to the server");
    }

    /**
     * Issue 31 item 16: the exit icon's dialog, confirmed, ends the session, and the visit's record is synced. The
     * dialog (issue 29 item 1) shows its question and both buttons, and not the check it was not asked for.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void leavingFromTheExitDialogEndsTheSessionAndSyncsItsRecord() throws Exception {
        rig.signIn("leaving@example.com");
        CarPalDiagnoseFragmentActivity screen = open("DEMO", "{\"vin\":\"JN1AZ4EH0DM000123\",\"record\":\"DEMO/Body\","
                + "\"pages\":[{\"kind\":\"menu\",\"title\":\"DEMO\",\"items\":[\"Body\"],\"next\":[0]}]}");
        await(screen, MenuFragment.class, null);
        DaoSession db = DbHelper.getInstance().getDaoSession();
        diagnosis.await(() -> db.loadAll(HistoryRecordDiagBean.class).size() == 1, "the record kept on the phone");

        Thread.sleep(1100);
        screen.findViewById(R.id.tb_iv_exit).performClick();
        MainScreenRig.idle(Duration.ofMillis(300));
        Dialog exit = ShadowDialog.getLatestDialog();
        MainScreenRig.screenshot(exit, "diagnosis-exit-dialog");
        for (int shown : new int[]{R.id.tv_title, R.id.tv_content, R.id.tv_cancel, R.id.tv_sure}) {
            MainScreenRig.assertOnScreen(screen.getResources().getResourceEntryName(shown), exit.findViewById(shown));
        }
        assertFalse("the check", exit.findViewById(R.id.iv_check).isShown());
        exit.findViewById(R.id.tv_sure).performClick();
        MainScreenRig.idle(Duration.ofMillis(300));

        diagnosis.await(screen::isFinishing, "the diagnosis screen closed");
        diagnosis.await(() -> {
            db.getHistoryRecordDiagBeanDao().detachAll();
            Integer status = db.loadAll(HistoryRecordDiagBean.class).get(0).getUploadStatus();
            return status != null && status == 1;
        }, "the record synced to the server");
    }

    /**
     * Issue 12: a finished system scan shows the vehicle's health score (signed-in user, bound device in use); the
     * page (issue 29 item 1) shows no spinner: CarPalSystemFragment shows the scan in its own panel (vap_container).
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void systemScanShowsItsScore() throws Exception {
        rig.signIn("scan@example.com");
        rig.bind("986010000123");
        CarPalDiagnoseFragmentActivity screen = open("DEMO", "{\"pages\":[{\"kind\":\"system\",\"title\":\"System scan\","
                + "\"items\":[{\"name\":\"Engine\",\"result\":0},{\"name\":\"ABS\",\"result\":2147483650}]}]}");
        CarPalSystemFragment system = await(screen, CarPalSystemFragment.class, null);
        diagnosis.await(() -> system.scoreLayout.getVisibility() == View.VISIBLE, "the score shown");
        // one system with two codes: 92 - 40 * 2 / (2 + 2)
        assertEquals("72", system.scoreText.getText().toString());
        MainScreenRig.screenshot(screen, "diagnosis-system-scan");
        MainScreenRig.assertOnScreen("the score", system.scoreText);
        assertFalse("a spinner on the page", anyShown(system.requireView(), android.widget.ProgressBar.class));

        // the rows, as the page refreshes its list from the scan's data: each system with its result
        system.refreshDaoList();
        String rows = textsOf(layOut(system.recyclerView2));
        assertTrue(rows, rows.contains("Engine") && rows.contains("ABS")
                && rows.contains(screen.getString(com.dorritro.ble.R.string.state_dtc) + " | 2"));
        // issue 35 item 10: each system's name, white (blue once chosen), on its dark strip
        MainScreenRig.idle(Duration.ofMillis(300));
        MainScreenRig.screenshot(screen, "diagnosis-system-rows");
        TextView name = system.recyclerView2.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_version);
        assertEquals(Color.WHITE, name.getCurrentTextColor());
        assertEquals(0xFF1B1E24, ((android.graphics.drawable.ColorDrawable) name.getBackground()).getColor());

        // leaving the scan asks first: its cancel and confirm side by side, the divider between them
        screen.findViewById(R.id.tb_linear_left).performClick();
        MainScreenRig.idle(Duration.ofMillis(300));
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.diagnostic_back_dialog_msg), ((TextView) leave.findViewById(R.id.tv_message)).getText().toString());
        assertFalse("no progress bar in a question", leave.findViewById(R.id.pb_progress).isShown());
        MainScreenRig.assertSideBySide(leave.findViewById(R.id.btn_left), leave.findViewById(R.id.view_line_two), leave.findViewById(R.id.btn_right));
    }

    /** Issue 12 and issue 11 job 5: the report edit page comes filled with the visit's report, and Confirm makes the report. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reportEditPageIsFilledFromTheReport() throws Exception {
        CarPalDiagnoseFragmentActivity screen = open("DEMO", "{\"vin\":\"WVWZZZ1JZXW000001\",\"pages\":[{\"kind\":\"report\","
                + "\"title\":\"Report\",\"system\":\"Engine\",\"codes\":[[\"P0300\",\"Random misfire\",\"Current\"]]}]}");
        CarPalReportEditFragment edit = await(screen, CarPalReportEditFragment.class, null);
        assertEquals("WVWZZZ1JZXW000001", edit.vinEdit.getText().toString());
        assertEquals(screen.getString(R.string.fault_code_report).replace(" ", ""), edit.reportNameEdit.getText().toString());
        // the page's inputs lie in its scrolling column; a fault code report shows none of the calibration's wheel inputs
        MainScreenRig.screenshot(screen, "report-edit");
        MainScreenRig.assertOnScreen("the report name", edit.reportNameEdit);
        MainScreenRig.assertOnScreen("the VIN", edit.vinEdit);
        assertFalse("the tire pressure inputs", edit.paLtEdit.isShown());

        edit.mileageEdit.setText("12000");
        viewWithText(screen.getWindow().getDecorView(), screen.getString(R.string.app_confirm)).performClick();
        CarPalReportRVActivity report = rig.follow(screen, CarPalReportRVActivity.class);
        assertNotNull("the report opens", report);
        // the report the user confirmed goes to the server as the page opens
        diagnosis.await(() -> !rig.server.kept("testReport").isEmpty(), "the report uploaded");
        String uploaded = rig.server.kept("testReport").get(0).getString("testInfo");
        // the mileage goes with the unit the settings hold (another test may have left miles)
        assertTrue(uploaded, uploaded.contains("P0300") && uploaded.contains("\"describe_mileage\":\"12000 "));

        // every row of the report is drawn on a phone's screen: the system scanned, the code and its description
        diagnosis.await(() -> report.reportRecyclerView.getAdapter().getItemCount() > 3, "the report's rows");
        // the report takes the height its title and bottom bar leave; the loading layer is not shown
        MainScreenRig.screenshot(report, "diagnosis-report");
        int window = report.getWindow().getDecorView().getHeight();
        assertTrue("report height " + report.reportRecyclerView.getHeight() + " of " + window,
                report.reportRecyclerView.getHeight() > window * 2 / 3);
        MainScreenRig.assertOnScreen("the make-PDF button", report.createPdfButton);
        assertFalse("the loading layer", report.loadingLayout.isShown());
        // the head holds the car's details only, so the code's row follows it within the window
        View codeRow = null;
        for (int i = 0; i < report.reportRecyclerView.getChildCount(); i++) {
            if (textsOf(report.reportRecyclerView.getChildAt(i)).contains("P0300")) {
                codeRow = report.reportRecyclerView.getChildAt(i);
            }
        }
        assertNotNull("the code's row is laid out under the head", codeRow);
        MainScreenRig.assertOnScreen("the code's row", codeRow);
        StringBuilder rows = new StringBuilder();
        for (int row = 0; row < report.reportRecyclerView.getAdapter().getItemCount(); row++) {
            report.reportRecyclerView.scrollToPosition(row);
            rows.append(textsOf(layOut(report.reportRecyclerView).findViewHolderForAdapterPosition(row).itemView));
        }
        assertTrue(rows.toString(), rows.indexOf("Engine") >= 0 && rows.indexOf("P0300") >= 0 && rows.indexOf("Random misfire") >= 0);
        // a fault code report has no summary: the header hides the summary with its text
        report.reportRecyclerView.scrollToPosition(0);
        ReportRVAdapter.HeaderViewHolder header = (ReportRVAdapter.HeaderViewHolder)
                layOut(report.reportRecyclerView).findViewHolderForAdapterPosition(0);
        assertFalse("the summary text", header.summarizeText.isShown());
    }

    /**
     * Issue 12 / issue 11 job 7: a signed-in user with a bound device gets through the gateway login with the app's
     * account; the unlock then still waits on the account's unlock rights, and without them the app offers to buy them.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gatewayUnlockWaitsOnTheRightsAfterTheLogin() throws Exception {
        rig.signIn("rights@example.com");
        rig.bind("986010000123");
        CarPalDiagnoseFragmentActivity screen = open("DEMO", "{\"pages\":[{\"kind\":\"gateway\",\"title\":\"Gateway\",\"type\":0}]}");
        await(screen, GatewayHintShopFragment.class, null);
        MainScreenRig.idle(Duration.ofMillis(1000));
        viewWithText(screen.getWindow().getDecorView(), screen.getString(R.string.app_next)).performClick();
        FcaFragment login = await(screen, FcaFragment.class, null);
        // the maker's unlock service asks for no region: its row is hidden (issue 29 item 1)
        View region = login.requireView().findViewById(R.id.tv_region);
        login.requireView().findViewById(R.id.tv_left).performClick();
        assertFalse(region.isShown());
        // the app's own account (not the maker's unlock service, where the login is the unlock), with its region row
        login.requireView().findViewById(R.id.tv_right).performClick();
        MainScreenRig.idle(Duration.ofMillis(200));
        MainScreenRig.screenshot(screen, "gateway-login");
        MainScreenRig.assertOnScreen("the region row", region);
        MainScreenRig.assertOnScreen("the email box", login.requireView().findViewById(R.id.edit_email));
        MainScreenRig.assertOnScreen("the password box", login.requireView().findViewById(R.id.edit_psd));
        ((TextView) login.requireView().findViewById(R.id.edit_email)).setText("rights@example.com");
        ((TextView) login.requireView().findViewById(R.id.edit_psd)).setText("secret-1");
        viewWithText(screen.getWindow().getDecorView(), screen.getString(R.string.diag_unlock)).performClick();

        diagnosis.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("rights@example.com"), "the offer to buy the rights");
        assertTrue("the car program still waits at the gateway", current(screen) == login);
        // "Remember password" was left unticked: the password is not kept on the phone
        assertEquals("", PreUtil.getInstance(screen).getString("_FCA_DORRITRO_PSD"));
    }

    /**
     * Issue 11 job 1: the control unit's information, a code's freeze frame, an active test (its rows and buttons) and a
     * list (its rows under its heads) are each shown by their page, one after the other from the car program's menu.
     */
    @Test
    // the list's rows take their texts precomputed for their paint, which only the native graphics measure as equal
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pageKindsShowByTheirPages() throws Exception {
        CarPalDiagnoseFragmentActivity screen = open("DEMO", "{\"pages\":["
                + "{\"kind\":\"menu\",\"title\":\"Engine\",\"items\":[\"ECU information\",\"Freeze frame\",\"Wiper test\",\"Coding\"],"
                + "\"next\":[1,2,3,4]},"
                + "{\"kind\":\"ecuinfo\",\"title\":\"ECU information\",\"items\":[[\"Part number\",\"03L906018\"]]},"
                + "{\"kind\":\"freeze\",\"title\":\"P0300\",\"items\":[[\"Engine speed\",\"2140\",\"rpm\"]]},"
                + "{\"kind\":\"active\",\"title\":\"Wiper test\",\"items\":[[\"Wiper motor\",\"Off\",\"\"]],\"buttons\":[\"Start wiper\"]},"
                + "{\"kind\":\"list\",\"title\":\"Coding\",\"heads\":[\"Option\",\"State\"],\"rows\":[[\"Rain sensor\",\"Coded\"]]}]}");
        // the menu row, the page that shows it and what that page shows
        Object[][] pages = {
                {EcuInfoFragment.class, new String[]{"03L906018"}},
                {FreezeFragment.class, new String[]{"2140"}},
                {ActiveTestNewFragment.class, new String[]{"Wiper motor", "Start wiper"}},
                {ListFragment.class, new String[]{"Rain sensor"}}};
        MenuFragment menu = await(screen, MenuFragment.class, null);
        for (int row = 0; row < pages.length; row++) {
            if (row > 0) {
                screen.getOnBackPressedDispatcher().onBackPressed();
                menu = await(screen, MenuFragment.class, menu);
            }
            clickRow(menu, row);
            Fragment page = await(screen, ((Class<?>) pages[row][0]).asSubclass(Fragment.class), null);
            String[] texts = (String[]) pages[row][1];
            diagnosis.await(() -> shows(screen, page, texts), String.join(", ", texts));
        }
    }

    /**
     * Issue 29: an active test without the car program's tips or pinned row shows its rows and buttons on a phone's
     * screen, and none of the hidden tip and pinned-row layers' texts or toggles.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void activeTestShowsItsRowsWithoutItsHiddenLayers() throws Exception {
        CarPalDiagnoseFragmentActivity screen = open("DEMO", "{\"pages\":["
                + "{\"kind\":\"menu\",\"title\":\"Body\",\"items\":[\"Fuel pump test\"],\"next\":[1]},"
                + "{\"kind\":\"active\",\"title\":\"Fuel pump test\",\"items\":[[\"Fuel pump relay\",\"On\",\"\"],"
                + "[\"Fuel pressure\",\"3.5\",\"bar\"]],\"buttons\":[\"Run pump\"]}]}");
        clickRow(await(screen, MenuFragment.class, null), 0);
        Fragment page = await(screen, ActiveTestNewFragment.class, null);
        diagnosis.await(() -> shows(screen, page, "Fuel pump relay", "Run pump"), "the active test's row and button");

        // laid out again at the window's width (the list was laid out at a fixed width to make its rows)
        page.requireView().findViewById(R.id.rv_list).requestLayout();
        MainScreenRig.screenshot(screen, "diagnosis-active-test");
        View root = screen.getWindow().getDecorView();
        MainScreenRig.assertOnScreen("the row", viewWithText(root, "Fuel pump relay"));
        MainScreenRig.assertOnScreen("the button", viewWithText(root, "Run pump"));
        View list = page.requireView().findViewById(R.id.rv_list);
        assertTrue("list height " + list.getHeight(), list.getHeight() > root.getHeight() / 2);
        for (int hidden : new int[]{R.id.tv_first_name, R.id.active_top_tip_title_text, R.id.active_bottom_tip_close_img,
                R.id.active_bottom_drag}) {
            assertFalse(page.getResources().getResourceEntryName(hidden), page.requireView().findViewById(hidden).isShown());
        }
        // the row's name, in the light colour the app's adapter gives it, stands out from the row drawn behind it
        View row = layOut((RecyclerView) list).findViewHolderForAdapterPosition(0).itemView;
        Bitmap drawn = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.WHITE);
        row.draw(new Canvas(drawn));
        int name = ((TextView) row.findViewById(R.id.tv_name)).getCurrentTextColor();
        double contrast = contrast(name, drawn.getPixel(row.getWidth() / 2, 2));
        assertTrue("the name's contrast " + contrast, contrast >= 4.5);
    }

    /** Whether a view of the given kind is shown in the tree. */
    static boolean anyShown(View view, Class<? extends View> kind) {
        if (kind.isInstance(view) && view.isShown()) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (anyShown(group.getChildAt(i), kind)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The contrast ratio of two opaque colours, as the accessibility guidelines count it (1 to 21). */
    static double contrast(int one, int other) {
        double a = luminance(one) + 0.05, b = luminance(other) + 0.05;
        return Math.max(a, b) / Math.min(a, b);
    }

    private static double luminance(int colour) {
        double[] c = {Color.red(colour) / 255.0, Color.green(colour) / 255.0, Color.blue(colour) / 255.0};
        for (int i = 0; i < 3; i++) {
            c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }

    /** Whether the screen shows each text, the page's list laid out so that its rows are made. */
    static boolean shows(CarPalDiagnoseFragmentActivity screen, Fragment page, String... texts) {
        RecyclerView list = findList(page.requireView());
        if (list != null) {
            layOut(list);
        }
        String shown = textsOf(screen.getWindow().getDecorView());
        return Arrays.stream(texts).allMatch(shown::contains);
    }

    /**
     * Issue 11 job 8: on the car program's VIN input page the scanner's reading fills the box; confirmed, the VIN
     * reaches the car program and is kept in the input history for this vehicle's VIN box.
     */
    @Test
    public void scannedVinReachesTheCarProgramAndTheInputHistory() throws Exception {
        shadowOf(rig.app).grantPermissions(Manifest.permission.CAMERA);
        String mask = "VVVVVVVVVVVVVVVVV";
        CarPalDiagnoseFragmentActivity screen = open("DEMO", "{\"pages\":["
                + "{\"kind\":\"menu\",\"title\":\"DEMO\",\"items\":[\"Enter VIN\"],\"next\":[1]},"
                + "{\"kind\":\"input\",\"title\":\"Enter VIN\",\"tip\":\"VIN\",\"mask\":\"" + mask + "\",\"scan\":true}]}");
        clickRow(await(screen, MenuFragment.class, null), 0);
        InputFragment input = await(screen, InputFragment.class, null);
        viewWithText(screen.getWindow().getDecorView(), screen.getString(R.string.diagnostic_button_scan)).performClick();
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(OCRScanActivity.class.getName(), scan.getComponent().getClassName());
        // the scanner hands back what it read, in pieces
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("content", new String[]{"WVWZZZ1JZ", "XW000001"}));
        MainScreenRig.idle(Duration.ofMillis(200));
        viewWithText(screen.getWindow().getDecorView(), screen.getString(R.string.app_confirm)).performClick();

        // the car program reads the box and shows what it got
        MsgBoxFragment box = await(screen, MsgBoxFragment.class, null);
        diagnosis.await(() -> textsOf(box.requireView()).contains("WVWZZZ1JZXW000001"), "the VIN at the car program");
        List<InputHistoryBean> kept = DbHelper.getInstance().getDaoSession().loadAll(InputHistoryBean.class);
        assertEquals(1, kept.size());
        assertEquals("DEMO_" + mask, kept.get(0).getName());
        assertEquals("WVWZZZ1JZXW000001", kept.get(0).getValue());
        assertTrue(input.queryHistory("input", mask, null).stream().anyMatch(h -> "WVWZZZ1JZXW000001".equals(h.getValue())));
    }

    /**
     * Issue 11 job 8: feedback from a session. The diagnosis screen's feedback icon opens the feedback form with this
     * visit's diagnosis data; sent, the session's logs are zipped and uploaded, and the feedback that names the
     * uploaded log reaches the server with the vehicle's data.
     */
    @Test
    public void feedbackFromTheSessionReachesTheServerWithItsLogs() throws Exception {
        // the account SDK as the app's start sets it up (login type 11, the app's poxy), which the diagnosis rig replaced
        com.dorritro.lms.sdk.LMS.getInstance().init(rig.app, 11, true, new com.dorritro.diag.carpal.CarPalLmsPoxy(rig.app));
        rig.pointAtServer();
        rig.signIn("session@example.com");
        CarPalDiagnoseFragmentActivity screen = open("DEMO", "{\"pages\":[{\"kind\":\"menu\",\"title\":\"DEMO\","
                + "\"items\":[\"Engine\"],\"next\":[0]}]}");
        await(screen, MenuFragment.class, null);
        screen.findViewById(R.id.tb_iv_feedback).performClick();
        FeedbackActivity feedback = rig.follow(screen, FeedbackActivity.class);
        assertNotNull("the feedback form opens", feedback);
        assertTrue(feedback.getIntent().getBooleanExtra("isDiagnosis", false));

        feedback.findViewById(com.dorritro.lms.sdk.R.id.rly_feedback_type).performClick();
        diagnosis.await(() -> ShadowDialog.getLatestDialog() instanceof PickerTypeDialog, "the diagnosis feedback types");
        ShadowDialog.getLatestDialog().findViewById(com.dorritro.lms.sdk.R.id.tv_save).performClick();
        ((TextView) feedback.findViewById(com.dorritro.lms.sdk.R.id.et_subject)).setText("Menu stops");
        ((TextView) feedback.findViewById(com.dorritro.lms.sdk.R.id.et_feedback_content)).setText("The engine menu stops");
        feedback.findViewById(com.dorritro.lms.sdk.R.id.btn_submit).performClick();

        diagnosis.await(() -> !rig.server.feedbacks().isEmpty(), "the feedback at the server");
        JSONObject sent = rig.server.feedbacks().get(0);
        assertEquals("Menu stops", sent.getString("title"));
        assertTrue(sent.getString("appInfo"), sent.getString("appInfo").contains("DEMO"));
        JSONObject log = rig.server.logFiles().stream()
                .filter(f -> f.getString("fileSecret").equals(sent.getString("logEnclosure"))).findFirst().orElse(null);
        assertNotNull("the feedback names the session's uploaded log", log);
        assertNotNull(rig.follow(feedback, FeedbackSuccessActivity.class));
    }
}
