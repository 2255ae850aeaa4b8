/*
 * Lets the user pick a vehicle brand, model and year, and optionally a system and subsystem, then
 * opens TsbTechnicalListActivity with the ids of those choices. Each field click runs a chain:
 * onClick checks that earlier fields are filled, requestOptions queries the server with the
 * current selections, the response fills dataList, showSelectorPopup shows it in a TsbPop, and the
 * popup calls back onOptionSelected. onOptionSelected stores the choice, writes its text and
 * clears later fields when the value changes. The field texts drive the Next button through a
 * shared text watcher, while the selected* fields supply the intent extras.
 */
package com.dorritro.diag.carpal.tab.home;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.tab.bean.TsbBean;
import com.dorritro.diag.carpal.tab.bean.TsbBean.DataBean;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.utils.ScreenUtil;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diag.carpal.widget.TsbPop;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback.Cancelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TsbTechnicalActivity extends BaseActivity {
  public static final String LOG_TAG = TsbTechnicalActivity.class.getSimpleName();
  @BindView(R.id.bt_next)
  Button bt_next;
  @BindView(R.id.title_bar)
  TitleBar titleBar;
  @BindView(R.id.tv_brand)
  TextView tv_brand;
  @BindView(R.id.tv_model)
  TextView tv_model;
  @BindView(R.id.tv_subsystem)
  TextView tv_subsystem;
  @BindView(R.id.tv_system)
  TextView tv_system;
  @BindView(R.id.tv_year)
  TextView tv_year;
  //网络请求回来的数据
  public List dataList = new ArrayList<>();
  /**
   * Vehicle category sent with every option query; it is loaded once in initData and not changed
   * anywhere else in this class.
   */
  public int vehicleType;
  //已选的参数
  public DataBean selectedBrand;
  public DataBean selectedModel;
  public DataBean selectedYear;
  public DataBean selectedSystem;
  public DataBean selectedSubsystem;

  /**
   * The currently open selector popup, or null; showSelectorPopup refuses to open a second one
   * while this is set, and the dismiss callback resets it.
   */
  public TsbPop popup;
  /**
   * Attached only to the brand, model and year fields, so changing the system or subsystem text
   * never affects the Next button.
   */
  public TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      updateNextButtonState();
    }
  };

  @Override
  public void init() {
    setContentView(R.layout.activity_tsb_technical);
  }

  @Override
  public void initData() {
    super.initData();
    String dbFileName = DBUtils.getDbFileName();
    // The key combines the current user id and the database file name, so each user and database
    // keeps its own stored vehicle category; 1 is used when nothing has been stored yet.
    String key = "home_selected_car_or_motor_" + LMS.getInstance().getDorritroId() + "_" + dbFileName;
    vehicleType = PreUtil.getInstance(mContext).getInt(key, 1);
    LLogNoWrite.logE("bcf", LOG_TAG + "--vehicleType=" + vehicleType);
  }

  @Override
  public void initTitle() {
    super.initTitle();
    setStatusBar(findViewById(R.id.tb_top_view));
  }

  @Override
  public void initView() {
    super.initView();
    String title = titleBar.getTitle().getText().toString();
    // The title text may hold line breaks; they are flattened to spaces so it shows on one line
    // here.
    title = title.replace("\n", " ");
    titleBar.setTitle(title);
    titleBar.setLeftOnViewClickListener(this::finish);
    // Starts disabled because brand, model and year are all empty at first; the text watcher
    // enables it once all three are filled.
    bt_next.setEnabled(false);
    tv_brand.addTextChangedListener(textWatcher);
    tv_model.addTextChangedListener(textWatcher);
    tv_year.addTextChangedListener(textWatcher);
  }

  @OnClick({R.id.tv_brand, R.id.tv_model, R.id.tv_year, R.id.tv_system, R.id.tv_subsystem,
      R.id.bt_next})
  public void onClick(View view) {
    // Each field maps to a query level from 0 (brand) to 4 (subsystem); a level can only be opened
    // when every earlier field has text, and the toast names the first empty one.
    switch (view.getId()) {
      case R.id.tv_brand:
        requestOptions(0);
        break;
      case R.id.tv_model:
        if (TextUtils.isEmpty(tv_brand.getText().toString())) {
          TToast.shortToast(mContext, R.string.tsb_notice_brand_toast);
          return;
        }
        requestOptions(1);
        break;
      case R.id.tv_year:
        if (TextUtils.isEmpty(tv_brand.getText().toString())) {
          TToast.shortToast(mContext, R.string.tsb_notice_brand_toast);
          return;
        }
        if (TextUtils.isEmpty(tv_model.getText().toString())) {
          TToast.shortToast(mContext, R.string.tsb_notice_modle_toast);
          return;
        }
        requestOptions(2);
        break;
      case R.id.tv_system:
        if (TextUtils.isEmpty(tv_brand.getText().toString())) {
          TToast.shortToast(mContext, R.string.tsb_notice_brand_toast);
          return;
        }
        if (TextUtils.isEmpty(tv_model.getText().toString())) {
          TToast.shortToast(mContext, R.string.tsb_notice_modle_toast);
          return;
        }
        if (TextUtils.isEmpty(tv_year.getText().toString())) {
          TToast.shortToast(mContext, R.string.tsb_notice_year_toast);
          return;
        }
        requestOptions(3);
        break;
      case R.id.tv_subsystem:
        if (TextUtils.isEmpty(tv_brand.getText().toString())) {
          TToast.shortToast(mContext, R.string.tsb_notice_brand_toast);
          return;
        }
        if (TextUtils.isEmpty(tv_model.getText().toString())) {
          TToast.shortToast(mContext, R.string.tsb_notice_modle_toast);
          return;
        }
        if (TextUtils.isEmpty(tv_year.getText().toString())) {
          TToast.shortToast(mContext, R.string.tsb_notice_year_toast);
          return;
        }
        if (TextUtils.isEmpty(tv_system.getText().toString())) {
          TToast.shortToast(mContext, R.string.tsb_notice_system_toast);
          return;
        }
        requestOptions(4);
        break;
      case R.id.bt_next:
        // Only non-null selections become extras, so a search without a system or subsystem simply
        // omits those keys.
        Intent intent = new Intent(mContext, TsbTechnicalListActivity.class);
        if (selectedBrand != null) {
          intent.putExtra("carBrandDetailId", selectedBrand.getCarBrandDetailId());
        }
        if (selectedModel != null) {
          intent.putExtra("carModelDetailId", selectedModel.getCarModelDetailId());
        }
        if (selectedYear != null) {
          intent.putExtra("carYear", selectedYear.getCarYear());
        }
        if (selectedSystem != null) {
          intent.putExtra("systemTypeId", selectedSystem.getSystemTypeDetailId());
        }
        if (selectedSubsystem != null) {
          intent.putExtra("subsystemDetailId", selectedSubsystem.getSubsystemDetailId());
        }
        startActivity(intent);
        break;
    }
  }

  private void updateNextButtonState() {
    // Enabled only when brand, model and year all have text; for example, after picking a brand
    // and model but no year it stays disabled.
    bt_next.setEnabled(false);
    if (!TextUtils.isEmpty(tv_brand.getText().toString()) && !TextUtils.isEmpty(
        tv_model.getText().toString()) && !TextUtils.isEmpty(tv_year.getText().toString())) {
      bt_next.setEnabled(true);
    }
  }

  /**
   * 请求数据
   */
  public final void requestOptions(int selectedType) {
    // Without a network the query is skipped with a toast and no loading dialog is shown.
    if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
      TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
      return;
    }
    mLoadDialog.show();
    // Earlier selections are passed so the server can narrow the options for this level; the
    // subsystem is never sent because it is the last level.
    HttpUtils.queryTsbOutInterface(selectedType, vehicleType, selectedBrand, selectedModel,
        selectedYear, selectedSystem, new IResponseCallback() {
          @Override
          public void onCancelable(Cancelable cancelable) {
            IResponseCallback.super.onCancelable(cancelable);
            // The request handle is added to cancelableList, which is inherited from the base
            // activity.
            cancelableList.add(cancelable);
          }

          @Override
          public void onFail(Exception exception) {
            dialogDismiss();
          }

          @Override
          public void onResponse(String carModelResult) {
            dialogDismiss();
            TsbBean carModel = JSON.parseObject(carModelResult, TsbBean.class);
            // Code 2000 marks success; any other code is turned into a message through
            // StringUtils.getResString and no popup opens.
            if (carModel.getCode() == 2000) {
              if (carModel.getData() != null) {
                dataList = carModel.getData();
                // Null entries are removed so the popup and the year sort never receive a null
                // option.
                dataList.removeAll(Collections.singleton(null));
              } else {
                dataList = new ArrayList<>();
              }
              if (selectedType == 2) {
                // Years are offered newest first: the list is ordered by getCarYear in reverse, so
                // for example 2021, 2020, 2019 rather than ascending.
                dataList.sort(Comparator.comparing(DataBean::getCarYear).reversed());
              }
              showSelectorPopup(selectedType);
            } else if (carModel.getCode() != 2000) {
              TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(),
                  carModel.getCode()));
            }
          }

          @Override
          public void onFail(String msg, String errorCode) {
            IResponseCallback.super.onFail(msg, errorCode);
            try {
              LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + msg);
              // An empty error code falls back to -500; a non-numeric code throws
              // NumberFormatException, which is caught and only printed, so no toast is shown in
              // that case.
              int originCode =
                  TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode);
              TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), originCode));
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * 弹窗
   */
  private void showSelectorPopup(int selectedType) {
    // An empty result shows a no-data toast instead of an empty popup.
    if (dataList.size() == 0) {
      TToast.shortToast(BaseApp.getContext(), R.string.home_no_data_tips);
      return;
    }
    if (popup != null) {
      return;
    }
    // notice is the prompt for this level and selectedText is the field's current text; both are
    // passed to TsbPop together with the options.
    String notice = "";
    String selectedText = "";
    switch (selectedType) {
      case 0:
        notice = getString(R.string.tsb_notice_brand);
        selectedText = tv_brand.getText().toString();
        break;
      case 1:
        notice = getString(R.string.tsb_notice_modle);
        selectedText = tv_model.getText().toString();
        break;
      case 2:
        notice = getString(R.string.tsb_notice_year);
        selectedText = tv_year.getText().toString();
        break;
      case 3:
        notice = getString(R.string.tsb_notice_system);
        selectedText = tv_system.getText().toString();
        break;
      case 4:
        notice = getString(R.string.tsb_notice_subsystem);
        selectedText = tv_subsystem.getText().toString();
        break;
      default:
        break;
    }
    popup = new TsbPop(mContext, this::onOptionSelected, dataList, selectedType, notice,
        selectedText);
    // The popup takes 58% of the screen height, e.g. 1160 px on a 2000 px screen, and the soft
    // keyboard is not opened automatically.
    new XPopup.Builder(mContext).navigationBarColor(ContextCompat.getColor(this, R.color.black))
        .autoOpenSoftInput(false)
        .setPopupCallback(new SimpleCallback() {
          @Override
          public void onDismiss(BasePopupView popupView) {
            super.onDismiss(popupView);
            // Clearing the reference on dismiss is what lets the next query open a new popup.
            popup = null;
          }
        })
        .popupHeight((int) (ScreenUtil.getScreenHeight(mContext) * 0.58))
        .asCustom(popup)
        .show();
  }

  /**
   * 选中选项
   */
  public final void onOptionSelected(DataBean optionData, int selectedType) {
    // Called back by TsbPop with the chosen option and the level the popup was opened for.
    switch (selectedType) {
      case 0:
        selectedBrand = optionData;
        // Picking a different brand empties the model, year, system and subsystem texts, since
        // those choices belonged to the old brand; re-picking the same brand keeps them. Emptying
        // the model and year text also disables Next through the watcher.
        if (!optionData.getCarBrand().equals(tv_brand.getText().toString())) {
          tv_model.setText("");
          tv_year.setText("");
          tv_system.setText("");
          tv_subsystem.setText("");
        }
        tv_brand.setText(optionData.getCarBrand());
        break;
      case 1:
        selectedModel = optionData;
        if (!optionData.getCarModel().equals(tv_model.getText().toString())) {
          tv_year.setText("");
          tv_system.setText("");
          tv_subsystem.setText("");
        }
        tv_model.setText(optionData.getCarModel());
        break;
      case 2:
        selectedYear = optionData;
        // A new year also drops the stored system and subsystem choices, so their ids are not sent
        // with the Next intent.
        if (!optionData.getCarYear().equals(tv_year.getText().toString())) {
          tv_system.setText("");
          tv_subsystem.setText("");
          selectedSystem = null;
          selectedSubsystem = null;
        }
        tv_year.setText(optionData.getCarYear());
        break;
      case 3:
        selectedSystem = optionData;
        if (!optionData.getSystemTypeName().equals(tv_system.getText().toString())) {
          tv_subsystem.setText("");
          selectedSubsystem = null;
        }
        tv_system.setText(optionData.getSystemTypeName());
        break;
      case 4:
        // Subsystem is the last level, so nothing after it needs clearing.
        selectedSubsystem = optionData;
        tv_subsystem.setText(optionData.getSubsystemName());
        break;
      default:
        break;
    }
  }
}
