/*
 * Intro screen for device transfer: it shows a notice heading and note text, opens
 * TransferChooseDeviceActivity from the start button, and finishes on the back button or on
 * tokenOverdueLoginOff.
 */
package com.dorritro.diag.carpal.tab.me.trans;

import android.content.Intent;
import android.widget.TextView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.widget.TitleBar;

public class TransferDeviceActivity extends BaseActivity {
    public TitleBar titleBar;
    public TextView noteTitle;
    public TextView noteText;

    @Override
    public void init() {
        setContentView(R.layout.activity_transfer_device);
        isLogOffReceiver = true;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = findViewById(R.id.title_bar);
        noteTitle = findViewById(R.id.tv_note);
        noteText = findViewById(R.id.tv_transfer_note);

        noteTitle.setText(getString(R.string.setting_notice) + ":");
        // One fixed word in the note string is swapped for another only in the shown text; the
        // string resource itself stays unchanged.
        String noteStr = getString(R.string.transfer_device_note_1).replace("TopScan", "CarPal");
        noteText.setText(noteStr);

        titleBar.setLeftOnViewClickListener(this::finish);
        // Opens the selection screen without finishing this one, so going back from it returns
        // here.
        findViewById(R.id.tv_start_transfer).setOnClickListener(v -> {
            startActivity(new Intent(mContext, TransferChooseDeviceActivity.class));
        });
    }

    @Override
    public void tokenOverdueLoginOff() {
        super.tokenOverdueLoginOff();
        finish();
    }
}
