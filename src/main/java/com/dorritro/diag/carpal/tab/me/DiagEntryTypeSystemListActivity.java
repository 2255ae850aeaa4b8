/*
 * Lets the user choose which diagnostic system classes apply and stores the choice as a long under
 * a PreUtil key with the current user's id, separate from the function-mask key. initData builds
 * thirteen fixed rows with hardcoded labels, each paired with a DiagMenuMask code and checked when
 * that code shares a bit with the stored value. It then refreshes the adapter, so initView must
 * already have created it. The header checkbox sets or clears every row. onCallBack, reachable by
 * the adapter through the listener it is given, keeps that checkbox consistent. Saving writes
 * either the all-systems code or the sum of the checked codes, then closes the screen.
 */
package com.dorritro.diag.carpal.tab.me;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorritro.ble.R;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.listener.CallBackListener;
import com.dorritro.diag.carpal.tab.adapter.DiagEntryListAdapter;
import com.dorritro.diag.carpal.tab.bean.DiagEntryBean;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagMenuMask;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.weiget.TToast;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Reuses DiagEntryBean and DiagEntryListAdapter from the function-mask screen by turning each long
 * code into a BigInteger.
 */
public class DiagEntryTypeSystemListActivity extends BaseActivity implements CallBackListener {

    /**
     * Filled only by initData and passed to the adapter in initView; row order is the order of the
     * add calls below.
     */
    public List<DiagEntryBean> entries = new ArrayList<>();
    public DiagEntryListAdapter adapter;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_check)
    ImageView iv_check;
    /**
     * Mirrors the header checkbox. When true, saving stores the all-systems code instead of
     * summing rows.
     */
    public boolean allChecked;



    /**
     * Counts checked rows against the adapter's item count. For example, 13 of 13 checked sets
     * allChecked and shows the selected box, while 12 of 13 clears it.
     */
    private void updateCheckAllState() {
        int count = 0;
        for (DiagEntryBean entry : entries) {
            if (entry.isCheck()) {
                count++;
            }
        }
        if (count == adapter.getItemCount()) {
            allChecked = true;
            iv_check.setImageResource(R.drawable.box_select_1);
        } else {
            allChecked = false;
            iv_check.setImageResource(R.drawable.box_not_select);
        }
    }

    @OnClick({R.id.iv_check})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_check) {
            // Flips from the current header state and applies the new value to every row, so one
            // tap after a partial selection checks all of them.
            allChecked = !allChecked;
            for (DiagEntryBean diagEntryBean : entries) {
                diagEntryBean.setCheck(allChecked);
            }
            adapter.notifyDataSetChanged();
            iv_check.setImageResource(allChecked ? R.drawable.box_select_1 : R.drawable.box_not_select);
        }
    }

    @Override
    public void init() {
        setContentView(R.layout.activity_diag_entry_type_list);
    }

    @Override
    public void initData() {
        super.initData();
        // Read as a long with DMM_ALL_SYSTEM_SUPPORT as the default, so a user with nothing saved
        // sees every row whose code shares a bit with that constant as checked.
        long value = PreUtil.getInstance(mContext).getLong("diag_entry_SYSTEM_type_value_userid_" + LMS.getInstance().getDorritroId(),
                DiagMenuMask.DMM_ALL_SYSTEM_SUPPORT.getCode());
        LLogNoWrite.logE("bcf", "保存的系统value=" + value);
        // Each row is checked when the AND of its code and the stored value is at least 1. For
        // example, code 4 with value 12 (1100) gives 4, checked; with value 3 it gives 0,
        // unchecked.
        entries.add(new DiagEntryBean("动力系统类", BigInteger.valueOf(DiagMenuMask.DMM_ECM_CLASS.getCode()), (DiagMenuMask.DMM_ECM_CLASS.getCode() & value) >= 1));
        entries.add(new DiagEntryBean("传动系列类", BigInteger.valueOf(DiagMenuMask.DMM_TCM_CLASS.getCode()), (DiagMenuMask.DMM_TCM_CLASS.getCode() & value) >= 1));
        entries.add(new DiagEntryBean("制动系统类", BigInteger.valueOf(DiagMenuMask.DMM_ABS_CLASS.getCode()), (DiagMenuMask.DMM_ABS_CLASS.getCode() & value) >= 1));
        entries.add(new DiagEntryBean("安全防御类", BigInteger.valueOf(DiagMenuMask.DMM_SRS_CLASS.getCode()), (DiagMenuMask.DMM_SRS_CLASS.getCode() & value) >= 1));
        entries.add(new DiagEntryBean("空调系列类", BigInteger.valueOf(DiagMenuMask.DMM_HVAC_CLASS.getCode()), (DiagMenuMask.DMM_HVAC_CLASS.getCode() & value) >= 1));
        entries.add(new DiagEntryBean("ADAS系列类", BigInteger.valueOf(DiagMenuMask.DMM_ADAS_CLASS.getCode()), (DiagMenuMask.DMM_ADAS_CLASS.getCode() & value) >= 1));
        entries.add(new DiagEntryBean("安全防盗类", BigInteger.valueOf(DiagMenuMask.DMM_IMMO_CLASS.getCode()), (DiagMenuMask.DMM_IMMO_CLASS.getCode() & value) >= 1));
        entries.add(new DiagEntryBean("电池系统类", BigInteger.valueOf(DiagMenuMask.DMM_BMS_CLASS.getCode()), (DiagMenuMask.DMM_BMS_CLASS.getCode() & value) >= 1));
        entries.add(new DiagEntryBean("转向系统类", BigInteger.valueOf(DiagMenuMask.DMM_EPS_CLASS.getCode()), (DiagMenuMask.DMM_EPS_CLASS.getCode() & value) >= 1));
        entries.add(new DiagEntryBean("灯光系统类", BigInteger.valueOf(DiagMenuMask.DMM_LED_CLASS.getCode()), (DiagMenuMask.DMM_LED_CLASS.getCode() & value) >= 1));
        entries.add(new DiagEntryBean("仪表系统类", BigInteger.valueOf(DiagMenuMask.DMM_IC_CLASS.getCode()), (DiagMenuMask.DMM_IC_CLASS.getCode() & value) >= 1));
        entries.add(new DiagEntryBean("信息娱乐类", BigInteger.valueOf(DiagMenuMask.DMM_INFORMA_CLASS.getCode()), (DiagMenuMask.DMM_INFORMA_CLASS.getCode() & value) >= 1));
        entries.add(new DiagEntryBean("车身控制类", BigInteger.valueOf(DiagMenuMask.DMM_BCM_CLASS.getCode()), (DiagMenuMask.DMM_BCM_CLASS.getCode() & value) >= 1));
        // The header state is computed only after all thirteen rows exist, otherwise the count
        // comparison would see a partial list.
        adapter.notifyDataSetChanged();
        updateCheckAllState();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        titleBar.setLeftOnViewClickListener(this::exitActivity);
        titleBar.setTitle("系统掩码列表");
        setStatusBar(findViewById(R.id.tb_top_view));
        titleBar.getRightText().setText("保存");
        titleBar.getRightLinear().setOnClickListener(this::onSaveClicked);
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DiagEntryListAdapter(entries, this);
        recyclerView.setAdapter(adapter);
    }

    private void exitActivity() {
        finish();
    }

    private void onSaveClicked(View view) {
        // Saving and closing happen only when the adapter reports at least one row; otherwise the
        // tap does nothing.
        if (adapter.getItemCount() > 0) {
            saveSelectedMask();
            TToast.shortToast(mContext, "保存成功");
            finish();
        }
    }

    private void saveSelectedMask() {
        // When every row is checked, the stored value is exactly DMM_ALL_SYSTEM_SUPPORT's code,
        // the same value initData uses as its default.
        if (allChecked) {
            LLogNoWrite.logE("bcf", TAG + "--保存的系统全选value=" + DiagMenuMask.DMM_ALL_SYSTEM_SUPPORT.getCode());
            PreUtil.getInstance(mContext).put("diag_entry_SYSTEM_type_value_userid_" + LMS.getInstance().getDorritroId(), DiagMenuMask.DMM_ALL_SYSTEM_SUPPORT.getCode());
        } else {
            // Sums the codes of checked rows, which equals their bitwise OR while each code is a
            // separate bit: checked codes 1 and 4 save 5.
            BigInteger selectedMask = BigInteger.ZERO;
            for (DiagEntryBean diagEntryBean : entries) {
                if (diagEntryBean.isCheck()) {
                    selectedMask = selectedMask.add(diagEntryBean.getCode());
                }
            }
            // With no rows checked this logs and saves zero, and every row loads unchecked next
            // time.
            LLogNoWrite.logE("bcf", TAG + "--保存的系统value=" + selectedMask);
            PreUtil.getInstance(mContext).put("diag_entry_SYSTEM_type_value_userid_" + LMS.getInstance().getDorritroId(), selectedMask);
        }
    }

    @Override
    public void onCallBack(int type) {
        updateCheckAllState();
    }
}
