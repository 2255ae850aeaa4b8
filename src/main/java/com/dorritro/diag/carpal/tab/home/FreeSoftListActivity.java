/*
 * Lets the user pick extra brands from a server-provided list, submit the choice for device sn,
 * and optionally go on to download the matching software. loadBrandList fills brandList, and the
 * adapter shows filteredBrandList, which a debounced search rebuilds from the same bean objects.
 * onItemClick keeps the selection flags and the running count. The Next button then goes through
 * handleNextClick (second OEM builds) or straight to submitSelectedBrands, then
 * proceedWithSelection, then finishSelection. Downloading collects soft codes, queries and filters
 * records on a pool thread, checks storage and network type, and hands the result to
 * SoftDownloadActivity or falls back to SoftListDownActivity.
 */
package com.dorritro.diag.carpal.tab.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.geek.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.ArtiApp;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.module.download.SoftDownloadActivity;
import com.dorritro.diag.carpal.module.download.tool.SoftDownTool;
import com.dorritro.diag.carpal.tab.adapter.FreeSoftListAdapter;
import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;
import com.dorritro.diag.carpal.tab.download.DownUtils;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diag.carpal.widget.FreeSoftGuidePopup;
import com.dorritro.diag.carpal.widget.TipDialog;
import com.dorritro.diagnose.core.bean.tab.CheckUserDeviceBean;
import com.dorritro.diagnose.core.utils.DiagUtils;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.mall.util.MallEBConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

import kotlin.Pair;
import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

/**
 * 摩托车免费升级列表
 */
public class FreeSoftListActivity extends BaseActivity implements FreeSoftListAdapter.ItemClickListener {

    @BindView(R.id.bt_next)
    Button bt_next;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.livedata_empty_lay)
    ConstraintLayout livedata_empty_lay;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.livedata_empty_img)
    ImageView livedata_empty_img;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * Full brand list as returned by the server; its isCurrentIsSected flags are the selection
     * state that every count and submit reads. filteredBrandList holds the same bean objects,
     * narrowed by the search keyword, and is the list the adapter displays.
     */
    public List<CheckUserDeviceBean.DataBean.BrandListBean> brandList = new ArrayList<>();
    public List<CheckUserDeviceBean.DataBean.BrandListBean> filteredBrandList = new ArrayList<>();
    /**
     * The adapter is built over filteredBrandList, so that list is changed in place (clear/addAll)
     * and never reassigned.
     */
    public FreeSoftListAdapter adapter;
    public String keyword = "";
    public String sn;

    /**
     * currentOption and planOptions come from the server only on second OEM builds and otherwise
     * stay 0. selectedOptionCount is currentOption plus the brands ticked here; e.g. current 2,
     * plan 5, two ticks gives 4, which leaves 1 free.
     */
    public int currentOption = 0, planOptions, selectedOptionCount;

    /**
     * GO_DOWNLOAD unless the intent carries another FreeSoftMode name, as startBackVin does.
     */
    public FreeSoftMode startMode = FreeSoftMode.GO_DOWNLOAD;


    /**
     * Opens the screen in the default GO_DOWNLOAD mode, because no FreeSoftMode extra is set.
     */
    public static void start(Context context, String sn) {
        Intent intent = new Intent(context, FreeSoftListActivity.class);
        intent.putExtra("sn", sn);
        context.startActivity(intent);
    }

    /**
     * Passes the enum name as a string; initData turns it back with valueOf.
     */
    public static void startBackVin(Context context, String sn) {
        Intent intent = new Intent(context, FreeSoftListActivity.class);
        intent.putExtra("sn", sn);
        intent.putExtra("FreeSoftMode", FreeSoftMode.BACK_VIN.name());
        context.startActivity(intent);
    }

    @Override
    public void init() {
        setContentView(R.layout.activity_free_soft_list);
    }

    @Override
    public void initData() {
        super.initData();
        String reporter = getIntent().getStringExtra("FreeReferrer");
        // Reports the page event with the referrer extra, or an empty string when the extra is
        // missing.
        DCApp.reportEventWithKey(this,"Event_Cus_MotoFreeMakePage","FreeReferrer",TextUtils.isEmpty(reporter)?"":reporter);
        // The button stays disabled until onItemClick counts at least one new selection; until
        // then the label reads "(0)".
        bt_next.setEnabled(false);
        bt_next.setText(getString(R.string.app_confirm) + "  (" + selectedOptionCount + ")");

        // sn is the key passed to every server request and local vehicle lookup on this screen.
        sn = getIntent().getStringExtra("sn");

        // 解析启动模式
        String modeStr = getIntent().getStringExtra("FreeSoftMode");
        if (!TextUtils.isEmpty(modeStr)) {
            try {
                // valueOf throws on an unknown name; the catch logs it and keeps the default
                // GO_DOWNLOAD.
                startMode = FreeSoftMode.valueOf(modeStr);
            } catch (Exception e) {
                LLog.logError("FreeSoftListActivity", "无效的启动模式: " + modeStr);
            }
        }

        // Fetches quota and brands; without a network this only shows the empty view.
        loadBrandList();
        // 监听键盘显示隐藏
        KeyboardUtils.registerSoftInputChangedListener(FreeSoftListActivity.this, (height) -> {
            LLogNoWrite.logW("bcf", "FreeSoftListActivity" + "--height=" + height);
            // When the soft keyboard closes (height 0), focus leaves the search field.
            if (height == 0) et_search.clearFocus();
        });
    }


    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.free_soft_root));
    }

    @Override
    public void initView() {
        super.initView();

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // ✅ 分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                mContext,
                DividerItemDecoration.VERTICAL
        );

        // requireNonNull fails fast if the divider drawable cannot be resolved.
        Drawable drawable = ResourcesCompat.getDrawable(
                getResources(),
                R.drawable.divider_line,
                null
        );

        dividerItemDecoration.setDrawable(Objects.requireNonNull(drawable));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // With no item animator, full refreshes from notifyDataSetChanged redraw rows without
        // change animations.
        recyclerView.setItemAnimator(null);
        adapter = new FreeSoftListAdapter(filteredBrandList, this);
        recyclerView.setAdapter(adapter);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text; each edit stores the keyword and
                // re-arms the 500 ms filter delay.
                iv_close.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                keyword = s.toString();
                scheduleFilter();
            }
        });
    }

    @OnClick({R.id.btn_confirm, R.id.iv_close, R.id.bt_next})
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.bt_next) {
            // Second OEM builds go through the quota check and a confirmation popup. Other builds
            // submit at once, with ids from getSelectedBrandIds (ticked or isSelected == 1), and
            // on success show the download prompt.
            if (DiagnoseTool.isSecondOemObd()) {
                handleNextClick(startMode);
            } else {
                List<Integer> brandsIdList = getSelectedBrandIds();
                submitSelectedBrands(brandsIdList, true);
            }
        } else if (id == R.id.btn_confirm) {
            // This button only closes the screen, without submitting.
            finish();
        } else if (id == R.id.iv_close) {
            // Clearing the text fires afterTextChanged, which hides the icon and refilters to the
            // full list.
            et_search.setText("");
        }
    }

    /**
     * Blocks submission when the quota is exceeded. E.g. plan 3 and selectedOptionCount 4 gives a
     * toast naming 3, and nothing is sent.
     */
    public final void handleNextClick(FreeSoftMode mode) {
        if (selectedOptionCount > planOptions) {
            TToast.shortToast(this, String.format(getString(R.string.free_max_brands_hint), planOptions), 1, R.drawable.ic_warning);
            return;
        }

        switch (mode) {
            // The guide popup gets the number of new brands (selected minus current) and the slots
            // left (plan minus selected). Its download button submits with isDown true and its
            // confirm button with false. Both send getSubmitBrandIds, which adds selWay == 1
            // brands. Outside touch and back are disabled, so only the popup buttons close it.
            case GO_DOWNLOAD:
                // 弹出免费软件引导弹窗
                XPopup.Builder builder = new XPopup.Builder(mContext)
                        .navigationBarColor(ContextCompat.getColor(this, R.color.black))
                        .dismissOnTouchOutside(false).dismissOnBackPressed(false).isDestroyOnDismiss(true);
                FreeSoftGuidePopup guidePopup = new FreeSoftGuidePopup(
                        mContext,
                        selectedOptionCount - currentOption,
                        planOptions - selectedOptionCount,
                        getSelectedBrandNames().toArray(new String[0])
                );
                guidePopup.setDownloadCallback(() -> {
                    List<Integer> brandsIdList = getSubmitBrandIds();
                    submitSelectedBrands(brandsIdList, true);
                    return null;
                });
                guidePopup.setConfirmCallback(() -> {
                    List<Integer> brandsIdList = getSubmitBrandIds();
                    submitSelectedBrands(brandsIdList, false);
                    return null;
                });
                builder.asCustom(guidePopup).show();
                break;
            // Joins ticked names with "、" and drops the trailing one, so A and B become "A、B". The
            // button is enabled only after at least one new tick, so a separator is present when
            // this runs from the click.
            case BACK_VIN:
                StringBuilder brandsNameBuilder = new StringBuilder();
                String[] brandsName = getSelectedBrandNames().toArray(new String[0]);
                for (String brandName : brandsName) {
                    brandsNameBuilder.append(brandName).append("、");
                }
                brandsNameBuilder.deleteCharAt(brandsNameBuilder.lastIndexOf("、"));

                // The first line uses the new-brand count twice, around the joined names; the
                // second line uses the remaining slots.
                String sTitle1 = String.format(getString(R.string.mall_new_brand_added_title), String.valueOf(selectedOptionCount - currentOption), brandsNameBuilder, String.valueOf(selectedOptionCount - currentOption));
                String sTitle2 = String.format(getString(R.string.mall_new_brand_added_title_2), String.valueOf(planOptions - selectedOptionCount));
                List<String> dataList = getSelectedBrandNames();
                // dataList is the ticked names plus the remaining-slot count as its last element,
                // handed to CommonDialog along with the text.
                dataList.add(String.valueOf(planOptions - selectedOptionCount));
                // The confirm action submits with isDown false, so in BACK_VIN mode
                // finishSelection just closes back to the caller.
                CommonDialog commonDialog = new CommonDialog(mContext, () -> {
                    List<Integer> brandsIdList = getSubmitBrandIds();
                    submitSelectedBrands(brandsIdList, false);
                }, getString(R.string.mall_new_brand_added_title_3), sTitle1 + "\n" + sTitle2, getString(R.string.app_cancel), getString(R.string.app_confirm), R.color.color_theme, dataList, true);
                XPopup.Builder pBuilder = new XPopup.Builder(mContext)
                        .navigationBarColor(ContextCompat.getColor(this, R.color.black))
                        .dismissOnTouchOutside(false).dismissOnBackPressed(false).isDestroyOnDismiss(true);
                pBuilder.asCustom(commonDialog).show();
                break;
        }
    }

    //下载以及确认
    public void submitSelectedBrands(List<Integer> brandsIdList, boolean isDown) {
        // Offline, the request is skipped before the loading dialog appears; a toast and the
        // network empty state show instead.
        if (!NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            showNoDateView();
            if (DiagnoseTool.isSecondOemObd()) {
                tv_title.setVisibility(View.GONE);
            }
            return;
        }
        mLoadDialog.setMessage(R.string.tip_loading);
        mLoadDialog.show();
        // The request's cancelable is added to cancelableList with the screen's other requests.
        HttpUtils.selectMotorcycles(sn, brandsIdList, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                cancelableList.add(cancelable);
            }

            @Override
            public void onFail(Exception e) {
                dialogDismiss();
            }

            @Override
            public void onFail(String description, String errorCode) {
                IResponseCallback.super.onFail(description, errorCode);
                try {
                    LLog.logError("bcf", description + "--errorCode=" + errorCode);
                    // An empty errorCode maps to message -500; a non-numeric code makes parseInt
                    // throw, and that is only printed.
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response) {
                LLogNoWrite.logD("bcf", "FreeSoftListActivity--motorcycleSelected--s=" + response);
                dialogDismiss();
                BaseResponseBean responseBean = JSON.parseObject(response, BaseResponseBean.class);
                // Codes 2000 and 60503 both continue the flow; any other code shows the message
                // mapped from that code.
                if (responseBean.getCode() == 2000) {
                    proceedWithSelection(isDown);
                } else if (responseBean.getCode() == 60503) {
                    proceedWithSelection(isDown);
                } else {
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), responseBean.getCode()));
                }
            }
        });
    }

    /**
     * Second OEM builds refresh and broadcast the counts, then branch on isDown. Other builds show
     * the download prompt, whose buttons choose isDown.
     */
    public final void proceedWithSelection(boolean isDown) {
        if (DiagnoseTool.isSecondOemObd()) {
            updateSelectedCountsAndNotify();
            // Posts event 1111 on the default EventBus for the app's other subscribers.
            EventBus.getDefault().post(new EBConstants(1111));
            finishSelection(isDown);
        } else {
            showInstallRemindDialogPrompt();
        }
    }

    /**
     * Publishes the local counts at once when a plan exists, then re-reads them from the server
     * and publishes those as well. This request returns its data through onResponseNew; onResponse
     * is left empty.
     */
    public final void updateSelectedCountsAndNotify() {
        if (planOptions > 0) {
            updateSelectedCounts(selectedOptionCount, planOptions);
        }
        HttpUtils.checkUserDevice(sn, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                if (cancelable != null) cancelableList.add(cancelable);
            }

            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onResponseNew(String response) {
                try {
                    CheckUserDeviceBean getCheckUser = GsonUtils.fromJson(response, CheckUserDeviceBean.class);
                    if (getCheckUser != null && getCheckUser.getCode() == 2000 && getCheckUser.getData() != null && getCheckUser.getData().getUserDeviceInfo() != null) {
                        // The fresh bean replaces MainActivity.checkUserDeviceBean before
                        // updateSelectedCounts, so the counts are written into the new cached
                        // copy.
                        MainActivity.checkUserDeviceBean = getCheckUser;
                        CheckUserDeviceBean.DataBean.UserDeviceInfoBean userDeviceInfo = getCheckUser.getData().getUserDeviceInfo();
                        // Negative server values are clamped to 0, e.g. currentOption -1 is
                        // published as 0.
                        int current = Math.max(userDeviceInfo.getCurrentOption(), 0);
                        int plan = Math.max(userDeviceInfo.getPlanOptions(), 0);
                        updateSelectedCounts(current, plan);
                    }
                } catch (Exception e) {
                    LLog.logError("bcf", "FreeSoftListActivity--notifyMallSelectedCount--" + e.getMessage());
                }
            }

            @Override
            public void onFail(Exception ex) {
                LLog.logError("bcf", "FreeSoftListActivity--notifyMallSelectedCount--" + ex.getMessage());
            }
        });
    }

    /**
     * Writes the counts into the shared cached bean when it has device info, then in every case
     * posts MallEBConstants 1111 with {current, plan}.
     */
    public final void updateSelectedCounts(int current, int plan) {
        if (MainActivity.checkUserDeviceBean != null && MainActivity.checkUserDeviceBean.getData() != null && MainActivity.checkUserDeviceBean.getData().getUserDeviceInfo() != null) {
            CheckUserDeviceBean.DataBean.UserDeviceInfoBean userDeviceInfo = MainActivity.checkUserDeviceBean.getData().getUserDeviceInfo();
            userDeviceInfo.setCurrentOption(current);
            userDeviceInfo.setPlanOptions(plan);
        }
        EventBus.getDefault().post(new MallEBConstants(1111, new int[]{current, plan}));
    }

    /**
     * isDown starts the download path. Otherwise BACK_VIN simply closes, and other modes open
     * SoftListDownActivity before closing.
     */
    public final void finishSelection(boolean isDown) {
        if (isDown) {
            downloadSoftwareList();
        } else {
            if (startMode == FreeSoftMode.BACK_VIN) {
                finish();
            } else {
                Intent intent = new Intent(mContext, SoftListDownActivity.class);
                mContext.startActivity(intent);
                finish();
            }
        }
    }

    /**
     * 收集选中品牌的软件码，在后台线程查询并筛选需要下载的软件
     */
    public final void downloadSoftwareList() {
        ArrayList<String> softCodeList = new ArrayList<>();
        // Reads the full brandList, not the filtered one, so a search that hides ticked brands
        // does not drop their codes.
        brandList.forEach(brand -> collectSoftCode(softCodeList, brand));

        // Offline, the query is skipped and the user goes straight to the software list page.
        if (!NetworkUtil.isNetworkConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            Intent intent = new Intent(mContext, SoftListDownActivity.class);
            mContext.startActivity(intent);
            finish();
            return;
        }

        mLoadDialog.show();
        // queryAndFilterSoft runs on a pool worker, so its direct calls run off the main thread;
        // its dialog work is posted with runOnUiThread.
        GeekThreadPools.executeWithGeekThreadPool(() -> queryAndFilterSoft(softCodeList));
    }

    /**
     * 查询软件列表并按softCodeList筛选，检查存储空间后进入下载
     */
    public final void queryAndFilterSoft(ArrayList<String> softCodeList){
        // 本地车型信息
        HashMap scanVehicleList = LocalVehicleInfoUtils.getVehicleInfoBeanHashMap(sn, 0, "All");

        // 查询软件列表，再按选中的软件码筛选
        Pair pair = SoftDownTool.fetchSoftInfo(sn);

        // The pair's first value is a status code and its second the fetched record list. Only
        // records whose codes are in softCodeList are kept.
        ArrayList filteredSoftwareList = SoftDownTool.collectRecordsByCodes(softCodeList, (ArrayList) pair.getSecond());

        // The loader is dismissed on the UI thread before either branch, so an early return still
        // clears it.
        runOnUiThread(() -> mLoadDialog.dismiss());

        // Continues only when the fetch returned 200 and at least one record matched the chosen
        // codes.
        if ((Integer) pair.getFirst() == 200 && !filteredSoftwareList.isEmpty()) {
            // 检测车型是否过期
            if (DiagUtils.isMaintenanceOverDue(0)) {
                // With maintenance overdue, the flow stops here, and the screen stays open with no
                // navigation.
                LLog.logError("FreeSoftListActivity", "softCode--车型过期");
                return;
            }

            LLog.logError("FreeSoftListActivity", "筛选后的软件列表数量: " + filteredSoftwareList.size() + "--scanVehicleList=" + scanVehicleList.size());
            // Needed and free sizes are computed against the locally scanned vehicle map, then
            // passed to the storage check.
            DownUtils.getListNeedDownTotalSize(scanVehicleList, filteredSoftwareList, (needDownTotalSize, freeSize) -> {
                checkStorageAndDownload(softCodeList, filteredSoftwareList, needDownTotalSize, freeSize);
            });
        } else {
            LLog.logError("FreeSoftListActivity", "软件列表查询异常 - 跳转到选中完成界面 code: " + pair.getFirst());
            // The toast is posted to the UI thread; then the software list page opens and this
            // screen closes.
            runOnUiThread(() -> showQueryError(pair));
            Intent intent = new Intent(mContext, SoftListDownActivity.class);
            mContext.startActivity(intent);
            finish();
        }
    }

    /**
     * Status 100001 means timeout. Otherwise the message depends on whether the network is
     * currently up.
     */
    public final void showQueryError(Pair pair) {
        if ((Integer) pair.getFirst() == 100001) {
            TToast.shortToast(mContext, R.string.http_time_out);
        } else if (!NetworkUtil.isNetworkConnected(mContext)) {
            TToast.shortToast(mContext, R.string.network_is_abnormal_check_the_network);
        } else {
            TToast.shortToast(mContext, R.string.http_code997);
        }
    }

    /**
     * Compares the needed bytes with device storage. E.g. 800 MB needed and 500 MB available gives
     * the storage dialog. Otherwise mobile data asks for confirmation first, and Wi-Fi downloads
     * directly. The two backdoor preferences are only logged here and do not change the branch.
     */
    public final void checkStorageAndDownload(ArrayList<String> softCodeList, ArrayList filteredSoftwareList, long needDownTotalSize, long freeSize) {
        long available = Utils.getAvailableStorage();
        LLog.logError("bcf", "FreeSoftListActivity" + "--uploadAction--可用大小="
                + available + "--needDownTotalSize=" + needDownTotalSize
                + "--设置存储空间不足isSwitch=" + PreUtil.getInstance(mContext).getBoolean("BACKDOOR_OUT_OF_MEMORY", false) + "--ThreadName=" + Thread.currentThread().getName());

        if (needDownTotalSize > available) {
            showStorageDialog(needDownTotalSize, freeSize);
        } else {
            LLog.logError("bcf", "FreeSoftListActivity" + "--uploadAction--开启手机卡下载isSwitch="
                    + PreUtil.getInstance(mContext).getBoolean("BACKDOOR_OPEN_MOBILE_DATA", false));
            if (!NetworkUtil.isWifi(mContext)) {
                dealTrafficDown(softCodeList, filteredSoftwareList);
            } else {
                startDownload(softCodeList, filteredSoftwareList);
            }
        }
    }

    /**
     * Shows freeSize in MB when it is positive and falls back to the total needed size otherwise;
     * the dialog is posted to the UI thread.
     */
    public final void showStorageDialog(long needDownTotalSize, long freeSize) {
        final String sFreeSize;
        if (freeSize > 0) {
            sFreeSize = Utils.bytesToMb(freeSize);
        } else {
            sFreeSize = Utils.bytesToMb(needDownTotalSize);
        }
        runOnUiThread(() -> showOutOfMemoryDialog(sFreeSize));
    }

    /**
     * Confirming sends the user to the software list page and closes this screen.
     */
    public final void showOutOfMemoryDialog(String formatFileSize) {
        new TipDialog.Builder(mContext)
                .setTitle(R.string.install_remind)
                .setMessage(mContext.getString(R.string.out_of_memory_content, formatFileSize))
                .setPositiveButton(R.string.app_confirm, this::openSoftListDown)
                .create().show();
    }

    /**
     * The size shown is summed from the filtered records alone; the dialog is posted to the UI
     * thread.
     */
    public final void dealTrafficDown(ArrayList<String> softCodeList, ArrayList filteredSoftwareList) {
        long needSize = DownUtils.getListSoftSize(filteredSoftwareList);
        String fileSize = Utils.formatSizeMb(needSize);
        LLog.logError("bcf", "FreeSoftListActivity" + "--dealTrafficDown--fileSize=" + fileSize + "--needSize=" + needSize);

        runOnUiThread(() -> showInstallRemindDialog(fileSize, softCodeList, filteredSoftwareList));
    }

    /**
     * Continue opens the download page with the same codes and records; cancel goes to the
     * software list page.
     */
    public final void showInstallRemindDialog(String fileSize, ArrayList<String> softCodeList, ArrayList filteredSoftwareList) {
        new TipDialog.Builder(mContext)
                .setTitle(R.string.install_remind)
                .setMessage(mContext.getString(R.string.install_remind_content, fileSize))
                .setPositiveButton(R.string.diagnosis_scan_continue, () -> openDownloadPage(softCodeList, filteredSoftwareList))
                .setNegativeButton(R.string.app_cancel, this::openSoftListDownCancel)
                .create().show();
    }

    /**
     * Serial and codes travel as intent extras. The record list travels as JSON in the static
     * ArtiApp.cachedValue, which is overwritten on each download start.
     */
    public final void startDownload(ArrayList<String> softCodeList, ArrayList filteredSoftwareList) {
        Intent intent = new Intent(mContext, SoftDownloadActivity.class);
        intent.putExtra("key_sn", sn);
        intent.putExtra("key_soft_codes", softCodeList);
        ArtiApp.cachedValue = new Gson().toJson(filteredSoftwareList);
        mContext.startActivity(intent);
        finish();
    }

    /**
     * Same hand-off as startDownload, returning Unit so it fits the dialog's callback; null is
     * returned in place of the Unit instance.
     */
    public final Unit openDownloadPage(ArrayList<String> softCodeList, ArrayList filteredSoftwareList) {
        Intent intent = new Intent(mContext, SoftDownloadActivity.class);
        intent.putExtra("key_sn", sn);
        intent.putExtra("key_soft_codes", softCodeList);
        ArtiApp.cachedValue = new Gson().toJson(filteredSoftwareList);
        mContext.startActivity(intent);
        finish();
        return null;
    }

    /**
     * Dialog callback form of the navigation to the software list page.
     */
    public final Unit openSoftListDown() {
        Intent intent = new Intent(mContext, SoftListDownActivity.class);
        mContext.startActivity(intent);
        finish();
        return null;
    }

    /**
     * Same navigation as openSoftListDown, used for the cancel button of the mobile-data dialog.
     */
    public final Unit openSoftListDownCancel() {
        Intent intent = new Intent(mContext, SoftListDownActivity.class);
        mContext.startActivity(intent);
        finish();
        return null;
    }

    /**
     * Adds a brand's soft code only when the brand is ticked.
     */
    public static void collectSoftCode(ArrayList<String> softCodeList, CheckUserDeviceBean.DataBean.BrandListBean brand) {
        if (brand.isCurrentIsSected())
            softCodeList.add(brand.getSoftCode());
    }

    /**
     * One shared instance, so removeCallbacks can cancel the pending run.
     */
    public Runnable searchRunnable = this::filterBrands;

    /**
     * Debounce: typing "ho" then "hon" within 500 ms runs the filter once, with "hon".
     */
    private void scheduleFilter() {
        mHandler.removeCallbacks(searchRunnable);
        mHandler.postDelayed(searchRunnable, 500);
    }

    /**
     * Runs on the main thread through mHandler. The empty keyword restores the full list;
     * otherwise the match is a case-insensitive substring test with Locale.ENGLISH, so "HON"
     * matches "Honda". Brands with empty names never match.
     */
    private void filterBrands() {
        LLogNoWrite.logW("bcf", "FreeSoftListActivity" + "--keyword=" + keyword + "--ThreadName=" + Thread.currentThread().getName());
        filteredBrandList.clear();
        if (TextUtils.isEmpty(keyword)) {
            filteredBrandList.addAll(brandList);
        } else {
            for (CheckUserDeviceBean.DataBean.BrandListBean brand : brandList) {
                if (!TextUtils.isEmpty(brand.getBrandName()) && brand.getBrandName().toLowerCase(Locale.ENGLISH).contains(keyword.toLowerCase(Locale.ENGLISH))) {
                    filteredBrandList.add(brand);
                }
            }
        }
        adapter.notifyDataSetChanged();
        showNoDateView();
    }

    /**
     * The empty layout is visible exactly when the adapter has no items. Its text shows the
     * network error when offline, the generic no-data text when there is no keyword or on second
     * OEM builds, and otherwise the no-search-results text.
     */
    private void showNoDateView() {
        if (!NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
            livedata_empty_img.setImageResource(R.mipmap.net_work_error);
            tv_no_data.setText(R.string.network_is_abnormal_check_the_network);
        } else {
            livedata_empty_img.setImageResource(R.mipmap.no_data);
            if (TextUtils.isEmpty(keyword) || DiagnoseTool.isSecondOemObd()) {
                tv_no_data.setText(R.string.home_no_data_tips);
            } else {
                tv_no_data.setText(R.string.no_results_for_your_search);
            }
        }
        livedata_empty_lay.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Offline, no request is made; the empty view shows the network error, and second OEM builds
     * also hide the title.
     */
    public void loadBrandList() {
        if (!NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            showNoDateView();
            if (DiagnoseTool.isSecondOemObd()) {
                tv_title.setVisibility(View.GONE);
            }
            return;
        }
        mLoadDialog.show();
        HttpUtils.checkUserDevice(sn, new IResponseCallback() {

            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                cancelableList.add(cancelable);
            }

            @Override
            public void onFail(Exception e) {
                dialogDismiss();
                showNoDateView();
            }

            @Override
            public void onFail(String description, String errorCode) {
                IResponseCallback.super.onFail(description, errorCode);
                try {
                    LLog.logError("bcf", description + "--errorCode=" + errorCode);
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response) {
                dialogDismiss();
                // Data is used only on code 2000 with device info and a brand list. The brands are
                // appended to brandList and the same beans to filteredBrandList.
                CheckUserDeviceBean getCheckUser = JSON.parseObject(response, CheckUserDeviceBean.class);
                if (getCheckUser.getCode() == 2000) {
                    if (getCheckUser.getData() != null) {
                        CheckUserDeviceBean.DataBean data = getCheckUser.getData();
                        if (data != null && data.getUserDeviceInfo() != null && data.getBrandList() != null) {
                            // 更新订阅状态
                            applyDeviceInfo(data);
                            brandList.addAll(data.getBrandList());
                            filteredBrandList.addAll(brandList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), getCheckUser.getCode()));
                }
                // Runs for every response code so the empty state matches the final list.
                showNoDateView();
            }
        });
    }

    /**
     * Only second OEM builds read the quota. Elsewhere currentOption and planOptions stay 0, and
     * the button shows a plain count.
     */
    private void applyDeviceInfo(CheckUserDeviceBean.DataBean data) {
        if (DiagnoseTool.isSecondOemObd()) {
            CheckUserDeviceBean.DataBean.UserDeviceInfoBean userDeviceInfo = data.getUserDeviceInfo();
            // 更新订阅状态
            currentOption = userDeviceInfo.getCurrentOption();
            planOptions = userDeviceInfo.getPlanOptions();
            LLog.logWarn("bcf", "FreeSoftListActivity--initRhinovyView--selectedBrand:" + currentOption+"/"+planOptions);

            bt_next.setText(getString(R.string.app_confirm) + "  (" + currentOption + "/" + planOptions + ")");
            tv_title.setText(String.format(getString(R.string.byod_free_select_title), planOptions));
        }
    }

    /**
     * Copies the clicked bean's flag to every brandList entry with the same id, then recounts from
     * currentOption. E.g. current 1 and two ticks give 3, which enables the button. With plan 2
     * the label reads 3/2 and the button turns red-stroked.
     */
    @Override
    public void onItemClick(CheckUserDeviceBean.DataBean.BrandListBean brand) {
        for (CheckUserDeviceBean.DataBean.BrandListBean data : brandList) {
            if (brand.getBrandId() == data.getBrandId()) {
                data.setCurrentIsSected(brand.isCurrentIsSected());
            }
        }

        selectedOptionCount = currentOption;
        for (CheckUserDeviceBean.DataBean.BrandListBean data : brandList) {
            if (data.isCurrentIsSected()) {
                selectedOptionCount++;
            }
        }

        bt_next.setBackgroundResource(R.drawable.bg_btn_theme);
        bt_next.setEnabled(selectedOptionCount > currentOption);
        if (DiagnoseTool.isSecondOemObd()) {
            bt_next.setText(getString(R.string.app_confirm) + "  (" + selectedOptionCount + "/" + planOptions + ")");
            if (selectedOptionCount > planOptions) {
                bt_next.setBackgroundResource(R.drawable.bg_btn_stroke_red);
                bt_next.setTextColor(Color.WHITE);
            } else {
                bt_next.setBackgroundResource(R.drawable.bg_btn_theme);
                bt_next.setTextColor(getColor(R.color.theme));
            }
        } else {
            bt_next.setText(getString(R.string.app_confirm) + "  (" + selectedOptionCount + ")");
        }
    }

    /**
     * Names of the ticked brands, in brandList order.
     */
    public final List<String> getSelectedBrandNames() {
        return brandList.stream().filter(CheckUserDeviceBean.DataBean.BrandListBean::isCurrentIsSected).map(CheckUserDeviceBean.DataBean.BrandListBean::getBrandName).collect(Collectors.toList());
    }

    // 选中的品牌及selWay为1的品牌
    public final List<Integer> getSubmitBrandIds() {
        // Ticked brands plus any with selWay 1 are sent together.
        return brandList.stream().filter(brand -> brand.getSelWay() == 1 || brand.isCurrentIsSected()).map(CheckUserDeviceBean.DataBean.BrandListBean::getBrandId).collect(Collectors.toList());
    }

    /**
     * Used by the non-OEM path: ticked brands plus those the server marks isSelected == 1.
     */
    public final List<Integer> getSelectedBrandIds() {
        List<Integer> brandsIdList = new ArrayList<>();
        for (CheckUserDeviceBean.DataBean.BrandListBean data : brandList) {
            if (data.isCurrentIsSected() || data.getIsSelected() == 1) {
                brandsIdList.add(data.getBrandId());
            }
        }
        LLogNoWrite.logW("bcf", "FreeSoftListActivity" + "--brandsIdList=" + GsonUtils.toJson(brandsIdList));
        return brandsIdList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops a pending filter run so it cannot touch views after destroy.
            mHandler.removeCallbacks(searchRunnable);
        }
    }

    /**
     * Posts event 1111, then asks whether to download now; the dialog content is two strings
     * joined.
     */
    public final void showInstallRemindDialogPrompt() {
        EventBus.getDefault().post(new EBConstants(1111));
        String content = getString(R.string.broadcast_new_option_download_prompt) + getString(R.string.ap1_can_cancel_anytime);

        new TipDialog.Builder(this)
                .setTitle(R.string.app_tip)
                .setMessage(content)
                .setPositiveButton(R.string.apps_download, this::onDownloadAccepted)
                .setNegativeButton(R.string.download_not_now, this::onDownloadDeclined)
                .create()
                .show();
    }

    /**
     * Accepting takes the download path of finishSelection.
     */
    public final Unit onDownloadAccepted() {
        finishSelection(true);
        return null;
    }

    /**
     * Declining takes finishSelection's no-download path, which closes or opens the list page
     * depending on mode.
     */
    public final Unit onDownloadDeclined() {
        finishSelection(false);
        return null;
    }
}
