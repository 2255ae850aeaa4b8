/*
 * Lets the user choose a car brand, then a model, then a year from lists fetched from the server,
 * and then opens a detail screen with those choices. Tapping a field starts a request whose
 * response replaces the shared dataList and opens a DlcPop selector built from it. A pick comes
 * back through onItemSelected, which stores the item and fills the matching text view. One text
 * watcher on all three fields re-runs updateNextButton, so the next button is enabled only while
 * all three show text. A model request needs a brand, a year request needs both; changing the
 * brand clears model and year, and changing the model clears year.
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
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.tab.bean.DlcBean;
import com.dorritro.diag.carpal.utils.ScreenUtil;
import com.dorritro.diag.carpal.widget.DlcPop;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback.Cancelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * describe: dlc诊断座页面
 **/
public class  DlcDiagnosticSeatActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.tv_brand)
    TextView tv_brand;
    @BindView(R.id.tv_model)
    TextView tv_model;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.bt_next)
    Button bt_next;

    /**
     * Non-null while a selector is showing; showSelectorPopup refuses to open a second one, and
     * the dismiss callback sets it back to null.
     */
    public DlcPop popup;
    /**
     * Items last picked in the popup; their ids feed the model and year requests and the extras of
     * the next screen.
     */
    public DlcBean.DataBean selectedBrand, selectedModel, selectedYear;
    /**
     * List from the latest successful response, with null entries removed, handed to the popup;
     * each request type overwrites it.
     */
    public List<DlcBean.DataBean> dataList = new ArrayList<>();

    @Override
    public void init() {
        setContentView(R.layout.activity_dlc_diagnostic_seat);
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();

        // Line breaks in the title from the layout become spaces, so the title shows on a single
        // line.
        String s = titleBar.getTitle().getText().toString().replace("\n", " ");
        titleBar.setTitle(s);
        titleBar.setLeftOnViewClickListener(this::finish);
        // Starts disabled; only updateNextButton turns it on, once all three fields hold text.
        bt_next.setEnabled(false);
        // Sharing one watcher means any change, including the clears done in onItemSelected,
        // re-checks the button.
        tv_brand.addTextChangedListener(textWatcher);
        tv_model.addTextChangedListener(textWatcher);
        tv_year.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.tv_brand, R.id.tv_model, R.id.tv_year, R.id.bt_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_brand:
                requestBrands();
                break;
            case R.id.tv_model:
                // The model list is requested by brand id, so with no brand text the user gets a
                // toast and no request is sent.
                if (TextUtils.isEmpty(tv_brand.getText().toString())) {
                    TToast.shortToast(mContext, R.string.tsb_notice_brand_toast);
                    return;
                }
                requestModels();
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
                requestYears();
                break;
            case R.id.bt_next:
                // The button is enabled only when all three texts are filled, and the texts are
                // set only through onItemSelected, which also stores the matching item.
                Intent intent = new Intent(mContext, DlcDiagnosticSeatDetailActivity.class);
                intent.putExtra("carBrandDetailId", selectedBrand.getId());  //参数
                intent.putExtra("carModelDetailId", selectedModel.getId());  //参数
                intent.putExtra("carYear", selectedYear.getCarYear());  //参数
                startActivity(intent);        //携带数据跳转
                break;

            default:
                break;
        }
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButton();
        }
    };

    /**
     * Checks the network first and shows a toast if it is down; otherwise it shows the loading
     * dialog and fetches brands, then opens selector type 0 on success.
     */
    public final void requestBrands() {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
        } else {
            mLoadDialog.show();
            HttpUtils.getCarBrandByDlc(new IResponseCallback() {
                @Override
                public void onFail(Exception ex) {
                    dialogDismiss();
                }

                @Override
                public void onResponse(String result) {
                    // The dialog is closed before parsing, so it does not stay up if the response
                    // holds an error code.
                    dialogDismiss();
                    DlcBean bean = JSON.parseObject(result, DlcBean.class);
                    // Code 2000 is treated as success; a null data list becomes an empty one,
                    // which showSelectorPopup reports with a no-data toast.
                    if (bean.getCode() == 2000) {
                        if (bean.getData() != null) {
                            dataList = bean.getData();
                            dataList.removeAll(Collections.singleton(null));
                        } else {
                            dataList = new ArrayList<>();
                        }
                        showSelectorPopup(0);
                    } else if (bean.getCode() != 2000) {
                        // Any other code is turned into a message by StringUtils.getResString and
                        // shown as a toast.
                        TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), bean.getCode()));
                    }
                }

                @Override
                public void onCancelable(Cancelable cancelable) {
                    IResponseCallback.super.onCancelable(cancelable);
                    // The handle goes into the inherited cancelableList, so the base class can
                    // reach the pending request.
                    cancelableList.add(cancelable);
                }

                @Override
                public void onFail(String msgssage, String errCode) {
                    IResponseCallback.super.onFail(msgssage, errCode);
                    try {
                        LLog.logWarn("bcf", "errorCode=" + errCode + "--" + msgssage);
                        // An empty errCode falls back to -500; a non-numeric one makes parseInt
                        // throw, and the catch below logs it without a toast.
                        TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(errCode) ? -500 : Integer.parseInt(errCode)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Same flow as requestBrands, but keyed on the selected brand's id and opening selector type
     * 1.
     */
    public final void requestModels() {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
        } else {
            mLoadDialog.show();
            HttpUtils.getCarModelByDlc(selectedBrand.getId(), new IResponseCallback() {
                @Override
                public void onCancelable(Cancelable cancelable) {
                    IResponseCallback.super.onCancelable(cancelable);
                    cancelableList.add(cancelable);
                }

                @Override
                public void onFail(Exception ex) {
                    dialogDismiss();
                }

                @Override
                public void onResponse(String result) {
                    dialogDismiss();
                    DlcBean bean = JSON.parseObject(result, DlcBean.class);
                    if (bean.getCode() == 2000) {
                        if (bean.getData() != null) {
                            dataList = bean.getData();
                            dataList.removeAll(Collections.singleton(null));
                        } else {
                            dataList = new ArrayList<>();
                        }
                        showSelectorPopup(1);
                    } else if (bean.getCode() != 2000) {
                        TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), bean.getCode()));
                    }
                }

                @Override
                public void onFail(String msgssage, String errCode) {
                    IResponseCallback.super.onFail(msgssage, errCode);
                    try {
                        LLog.logWarn("bcf", "errorCode=" + errCode + "--" + msgssage);
                        TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(errCode) ? -500 : Integer.parseInt(errCode)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Keyed on both the brand and the model id; the result is sorted before selector type 2 opens.
     */
    public final void requestYears() {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
        } else {
            mLoadDialog.show();
            HttpUtils.getCarYearByDlc(selectedBrand.getId(), selectedModel.getId(), new IResponseCallback() {
                @Override
                public void onCancelable(Cancelable cancelable) {
                    IResponseCallback.super.onCancelable(cancelable);
                    cancelableList.add(cancelable);
                }

                @Override
                public void onFail(Exception ex) {
                    dialogDismiss();
                }

                @Override
                public void onResponse(String result) {
                    dialogDismiss();
                    DlcBean bean = JSON.parseObject(result, DlcBean.class);
                    if (bean.getCode() == 2000) {
                        if (bean.getData() != null) {
                            dataList = bean.getData();
                            dataList.removeAll(Collections.singleton(null));
                        } else {
                            dataList = new ArrayList<>();
                        }
                        // Orders the list by getCarYear's natural order, reversed, so the largest
                        // year value comes first.
                        dataList.sort(Comparator.comparing(DlcBean.DataBean::getCarYear).reversed());
                        showSelectorPopup(2);
                    } else if (bean.getCode() != 2000) {
                        TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), bean.getCode()));
                    }
                }

                @Override
                public void onFail(String msgssage, String errCode) {
                    IResponseCallback.super.onFail(msgssage, errCode);
                    try {
                        LLog.logWarn("bcf", "errorCode=" + errCode + "--" + msgssage);
                        TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(errCode) ? -500 : Integer.parseInt(errCode)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }


    /**
     * Type 0, 1 and 2 pick the brand, model or year title and pass the field's current text as the
     * selected value.
     */
    private void showSelectorPopup(int type) {
        if (dataList.size() == 0) {
            TToast.shortToast(BaseApp.getContext(), R.string.home_no_data_tips);
            return;
        }
        // A response that arrives while a selector is still open is dropped without showing
        // anything.
        if (popup != null) {
            return;
        } else {
            String title = "", selectedValue = "";
            switch (type) {
                case 0:
                    title = getString(R.string.tsb_notice_brand);
                    selectedValue = tv_brand.getText().toString();
                    break;
                case 1:
                    title = getString(R.string.tsb_notice_modle);
                    selectedValue = tv_model.getText().toString();
                    break;
                case 2:
                    title = getString(R.string.tsb_notice_year);
                    selectedValue = tv_year.getText().toString();
                    break;
            }
            popup = new DlcPop(mContext, this::onItemSelected, dataList, type, title, selectedValue);
        }
        // The popup height is 58% of the screen; for example, a 2000 px screen gives (int)(2000 *
        // 0.58) = 1160 px.
        new XPopup.Builder(mContext)
                .navigationBarColor(ContextCompat.getColor(this, R.color.black))
                .autoOpenSoftInput(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        // allow the selector to be opened again
                        popup = null;
                    }
                })
                .popupHeight((int) (ScreenUtil.getScreenHeight(mContext) * 0.58))
                .asCustom(popup)
                .show();

    }

    /**
     * Called back by DlcPop with the chosen item and the same type the popup was opened with.
     */
    public final void onItemSelected(DlcBean.DataBean item, int type) {
        switch (type) {
            case 0:
                selectedBrand = item;
                // Only a different brand clears the model and year texts; picking the current
                // brand again keeps them. The clears fire the watcher and disable the next button.
                if (!item.getCarBrandName().equals(tv_brand.getText().toString())) {
                    tv_model.setText("");
                    tv_year.setText("");
                }
                tv_brand.setText(item.getCarBrandName());
                break;
            case 1:
                selectedModel = item;
                // A different model clears only the year, since the brand still holds.
                if (!item.getCarModelName().equals(tv_model.getText().toString())) {
                    tv_year.setText("");
                }
                tv_model.setText(item.getCarModelName());
                break;
            case 2:
                selectedYear = item;
                tv_year.setText(item.getCarYear());
                break;
        }
    }

    /**
     * Disables first and re-enables only if no field is empty, so any early return leaves the
     * button disabled.
     */
    public final void updateNextButton() {
        bt_next.setEnabled(false);
        if (TextUtils.isEmpty(tv_brand.getText().toString())) return;
        if (TextUtils.isEmpty(tv_model.getText().toString())) return;
        if (TextUtils.isEmpty(tv_year.getText().toString())) return;
        bt_next.setEnabled(true);
    }
}
