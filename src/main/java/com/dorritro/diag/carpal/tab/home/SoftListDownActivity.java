/*
 * Offers two ways onward, each of which starts a new activity and then finishes the other tracked
 * activities. The next button needs a connected VCI, then starts CarStartActivity with
 * DBUtils.getDbFileName() as "sn" and keeps only MainActivity and CarStartActivity instances. The
 * Bluetooth text opens VciManagerActivity and keeps only MainActivity and VciManagerActivity
 * instances. Back presses go through finishOtherActivities, which closes this screen along with
 * every activity except MainActivity and VciManagerActivity instances.
 */
package com.dorritro.diag.carpal.tab.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity;
import com.dorritro.diag.carpal.module.car.CarStartActivity;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.tab.me.VciManagerActivity;
import com.dorritro.diag.carpal.widget.TipDialog;
import com.dorritro.diag.carpal.widget.TitleBar;

import kotlin.Unit;

public class SoftListDownActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    public void init() {
        setContentView(R.layout.activity_soft_list_down);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(com.dorritro.ble.R.id.tb_top_view));
        // initTitle and initView each set a left-click listener: this one clears the stack, the
        // one in initView only finishes this screen.
        titleBar.setLeftOnViewClickListener(this::finishOtherActivities);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setLeftOnViewClickListener(this::finish);
        // An enabled callback takes over back handling, so back clears the stack through
        // finishOtherActivities instead of only finishing this screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finishNonMainOnBack(SoftListDownActivity.this);
            }
        });
    }

    /**
     * Static entry point used by the back callback; it forwards to the instance's
     * finishOtherActivities.
     */
    public static void finishNonMainOnBack(SoftListDownActivity it) {
        it.finishOtherActivities();
    }

    /**
     * Finishes every activity in ActivityUtils' list except MainActivity and VciManagerActivity
     * instances; this screen is not excluded, so it closes too.
     */
    private void finishOtherActivities() {
        for (Activity it : ActivityUtils.getActivityList()) {
            if (!(it instanceof MainActivity) && !(it instanceof VciManagerActivity)) {
                it.finish();
            }
        }
    }

    @OnClick({R.id.bt_next, R.id.tv_bluetooth_show})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                // Without a connected VCI the prompt offers Bluetooth2Activity, and the return
                // leaves the stack untouched.
                if (!Constants.isVCIConnectDevice) {
                    new TipDialog.Builder(mContext)
                            .setTitle(com.dorritro.ble.R.string.app_tip)
                            .setMessage(R.string.diag_carpal_vci)
                            .setPositiveButton(R.string.bluetooth_connect,this::startBluetoothActivity)
                            .setNegativeButton(com.dorritro.ble.R.string.app_cancel, SoftListDownActivity::emptyAction).create().show();
                    return;
                }
                LLogNoWrite.logE("bcf","FreeSoftListActivity---进车");
                Intent intent = new Intent(mContext, CarStartActivity.class);
                intent.putExtra("sn", DBUtils.getDbFileName());
                startActivity(intent);
                // Closes this screen and every other tracked activity except MainActivity and
                // CarStartActivity instances.
                for (Activity it : ActivityUtils.getActivityList()) {
                    if (!(it instanceof MainActivity) && !(it instanceof CarStartActivity)) {
                        it.finish();
                    }
                }
                break;
            case R.id.tv_bluetooth_show:
                startActivity(new Intent(mContext, VciManagerActivity.class));
                // Same clean-up as the back press, run after VciManagerActivity has been started.
                for (Activity it : ActivityUtils.getActivityList()) {
                    if (!(it instanceof MainActivity) && !(it instanceof VciManagerActivity)) {
                        it.finish();
                    }
                }
                break;
        }
    }

    /**
     * Returns null as the Unit result the TipDialog button callback expects.
     */
    public final Unit startBluetoothActivity() {
        Intent intent = new Intent(mContext, Bluetooth2Activity.class);
        mContext.startActivity(intent);
        return null;
    }

    /**
     * Do-nothing cancel callback for the VCI prompt.
     */
    public static Unit emptyAction() { return null; }
}
