/*
 * Shows every DiagEntryTypeMask value as a checkable row and stores the chosen set as one decimal
 * BigInteger string in PreUtil, under a key that includes the current user's id. initData reads
 * that string, marks each entry whose code shares a bit with it, and refreshes the adapter built
 * in initView, so initView must have run first. The header checkbox flips all rows at once.
 * onCallBack, reachable by the adapter through the listener it is given, resyncs that checkbox
 * with the rows. The title bar's save action writes the mask and closes the screen.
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
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagEntryType;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagEntryTypeMask;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.weiget.TToast;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**@description 功能选项列表
 */
public class DiagEntryTypeListActivity extends BaseActivity implements CallBackListener {

  /**
   * List handed to the adapter in initView. initData and onClick change it and then call
   * notifyDataSetChanged.
   */
  public List<DiagEntryBean> entries = new ArrayList<>();
  @BindView(R.id.title_bar)
  TitleBar titleBar;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.iv_check)
  ImageView iv_check;
  public DiagEntryListAdapter adapter;
  /**
   * True only when every row is checked. saveSelectedMask relies on it to choose between the
   * all-ones value and the summed codes.
   */
  public boolean allChecked;

  @Override
  public void init() {
    setContentView(R.layout.activity_diag_entry_type_list);
  }

  @Override
  public void initData() {
    super.initData();
    // When nothing is saved yet, the default is the decimal form of DEF_BASE_EIGHT_FUNCTION's
    // code.
    String value = PreUtil.getInstance(mContext).getStringOrDefault("diag_entry_type_value_userid_mask_" + LMS.getInstance().getDorritroId(),
      BigInteger.valueOf(DiagEntryType.DEF_BASE_EIGHT_FUNCTION.getCode()).toString());
    LLogNoWrite.logE("bcf",TAG+"--保存的value="+value);
    for (DiagEntryTypeMask diagEntryType : DiagEntryTypeMask.values()) {
      // A row is checked when its code and the stored mask share a set bit: code 4 (100) against
      // stored 6 (110) gives 4 > 0, checked, while code 1 gives 0. A stored string that is not a
      // decimal integer makes new BigInteger throw NumberFormatException.
      boolean check = diagEntryType.getCode().and(new BigInteger(value)).compareTo(BigInteger.ZERO) > 0;
      entries.add(new DiagEntryBean(diagEntryType.getDescribe(), diagEntryType.getCode(), check));
    }
    adapter.notifyDataSetChanged();
    // Runs after the rows are filled so the header checkbox starts out matching them.
    updateCheckAllState();
  }

  @Override
  public void initTitle() {
    super.initTitle();
    titleBar.setLeftOnViewClickListener(this::exitActivity);
    titleBar.setTitle("功能掩码列表");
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

  @OnClick({R.id.iv_check})
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.iv_check) {
      // Toggles from the current header state, so with some rows checked and allChecked false a
      // single tap checks every row.
      allChecked = !allChecked;
      for (DiagEntryBean diagEntryBean : entries) {
        diagEntryBean.setCheck(allChecked);
      }
      adapter.notifyDataSetChanged();
      iv_check.setImageResource(allChecked ? R.drawable.box_select_1 : R.drawable.box_not_select);
    }
  }



  public final void saveSelectedMask() {
    if (allChecked) {
      LLogNoWrite.logE("bcf",TAG+"--保存的功能全选value="+DiagEntryType.DET_ALLFUN.getCode());
      // Selecting all stores 128 set bits written in decimal, so every code inside those bits
      // reads back as checked.
      PreUtil.getInstance(mContext).put("diag_entry_type_value_userid_mask_" + LMS.getInstance().getDorritroId(), new BigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF", 16).toString(10));
    } else {
      // Starts from zero, so with nothing checked the saved value is "0" and every row loads
      // unchecked next time.
      BigInteger selectedMask = BigInteger.ZERO;
      for (DiagEntryBean diagEntryBean : entries) {
        if (diagEntryBean.isCheck()) {
          // Adding acts as a bitwise OR only while each code is its own bit: checked codes 1, 2
          // and 8 sum to 11 (1011).
          selectedMask = selectedMask.add(diagEntryBean.getCode());
        }
      }
      LLogNoWrite.logE("bcf",TAG+"--保存的value="+selectedMask);
      PreUtil.getInstance(mContext).put("diag_entry_type_value_userid_mask_" + LMS.getInstance().getDorritroId(), selectedMask.toString());
    }
  }

  @Override
  public void onCallBack(int type) {
    updateCheckAllState();
  }

  /**
   * Compares the checked count with the adapter's item count; for example, 5 checked out of 6
   * clears allChecked and shows the empty box.
   */
  public final void updateCheckAllState() {
    int count = 0;
    for (DiagEntryBean entry : entries) {
      if (entry.isCheck())
        count++;
    }
    if (count == adapter.getItemCount()) {
      allChecked = true;
      iv_check.setImageResource(R.drawable.box_select_1);
    } else {
      allChecked = false;
      iv_check.setImageResource(R.drawable.box_not_select);
    }
  }

  private void exitActivity() {
    finish();
  }

  private void onSaveClicked(View view) {
    // An empty list skips saving, so no toast appears and the screen stays open.
    if (adapter.getItemCount() > 0) {
      saveSelectedMask();
      TToast.shortToast(mContext, "保存成功");
      finish();
    }
  }
}
