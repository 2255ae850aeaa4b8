/*
 * Shows the outcome of a device transfer. It reads the per-device result list that
 * TransferDeviceVerifyActivity cached under this class's simple name, sorts each entry into one of
 * four groups by its code, and picks the success, failure or partial-failure header from the
 * counts. Each non-empty group is wrapped into one synthetic DataDTO and appended to resultList,
 * which the adapter renders, so initView must run before initData. The back arrow and the done
 * button both close the whole transfer flow through finishTransferFlow.
 */
package com.dorritro.diag.carpal.tab.me.trans;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.dorritro.ble.R;
import com.dorritro.commons.util.CacheTool;
import com.dorritro.commons.util.LLog;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.tab.me.trans.adapter.TransferDeviceResultAdapter;
import com.dorritro.diag.carpal.tab.me.trans.bean.TransferResultBean;
import com.dorritro.diag.carpal.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 转让sn设备结果
 */
public class TransferDeviceResultActivity extends BaseActivity {
    public TitleBar titleBar;
    public LinearLayout failureLayout;
    public LinearLayout successLayout;
    public RecyclerView recyclerView;
    public ImageView statusImage;
    public TextView failureText;
    public TextView tipText;
    public TextView doneButton;
    public TransferDeviceResultAdapter adapter;

    /**
     * This is the same list object handed to the adapter in initView. initData appends to it in
     * place and then notifies the adapter, so replacing this reference would detach it from what
     * is shown.
     */
    public List<TransferResultBean.DataDTO> resultList = new ArrayList<>();

    @Override
    public void init() {
        setContentView(R.layout.activity_transfer_device_result);
        isLogOffReceiver = true;
    }

    @Override
    public void initData() {
        super.initData();
        // Folder and file name are both the simple class name, matching the key that
        // TransferDeviceVerifyActivity.transferDevices writes the server's result data to.
        String folderName = TransferDeviceResultActivity.class.getSimpleName();
        LLog.logError("bcf", "TransferDeviceResultActivity--folderName=" + folderName);
        String cacheRecordsListStr = CacheTool.read(mContext, folderName, folderName);

        List<TransferResultBean.DataDTO> recordsBeans = GsonUtils.fromJson(cacheRecordsListStr, new TypeToken<List<TransferResultBean.DataDTO>>() {
        }.getType());
        // When parsing yields null, the headers keep their layout defaults and the list stays
        // empty.
        if (recordsBeans != null) {
            List<TransferResultBean.DataDTO> successList = new ArrayList<>();
            List<TransferResultBean.DataDTO> errorList = new ArrayList<>();
            List<TransferResultBean.DataDTO> subscribeList = new ArrayList<>();
            List<TransferResultBean.DataDTO> failedList = new ArrayList<>();
            int successNum = 0;
            int errorNum = 0;
            // Code 2000 counts as success and every other code counts as an error. Errors are
            // split again: 60133 goes to the subscription group, the five codes below go to
            // errorList, and anything else goes to failedList. For example, codes 2000, 60133,
            // 15149 and 500 give one entry in each list, with successNum 1 and errorNum 3.
            for (TransferResultBean.DataDTO recordsBean : recordsBeans) {
                if (recordsBean.getCode() == 2000) {//成功
                    successNum ++;
                    successList.add(recordsBean);
                } else {
                    errorNum ++;
                    if (recordsBean.getCode() == 60133) {//订阅
                        subscribeList.add(recordsBean);
                    } else if (recordsBean.getCode() == 60117 || recordsBean.getCode() == 15149 ||
                            recordsBean.getCode() == 60122 || recordsBean.getCode() == 60123 || recordsBean.getCode() == 60342) {
                        errorList.add(recordsBean);
                    } else {
                        failedList.add(recordsBean);
                    }
                }
            }

            LLog.logError("bcf", "TransferDeviceResultActivity--successList=" + successList.size()
                    + "--errorList=" + errorList.size() + "--subscribeList=" + subscribeList.size()
                    + "--failedList=" + failedList.size());

            // If every entry succeeded, the success layout is shown; if every entry failed, the
            // failure layout is shown as laid out. A mix swaps in the failure image and the
            // partial-failure text. A non-null empty list has successNum 0 equal to size 0, so it
            // takes the success branch.
            if (successNum == recordsBeans.size()){
                successLayout.setVisibility(View.VISIBLE);
                failureLayout.setVisibility(View.GONE);
            }else if (errorNum == recordsBeans.size()){
                successLayout.setVisibility(View.GONE);
                failureLayout.setVisibility(View.VISIBLE);
            }else {
                successLayout.setVisibility(View.GONE);
                failureLayout.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.mipmap.transfer_fail);
                failureText.setText(R.string.transfer_partial_failure);
            }

            // Each non-empty group becomes one header entry whose code tags the group and whose
            // listData holds that group's records. They are appended in the fixed order success,
            // error, subscription, failed. The error group is tagged 60117 whichever of its five
            // codes its members carry, and the failed group gets -2000.
            if (successList.size() > 0){
                TransferResultBean.DataDTO data = new TransferResultBean.DataDTO();
                data.setCode(2000);
                data.setListData(successList);
                resultList.add(data);
            }
            if (errorList.size() > 0){
                TransferResultBean.DataDTO data = new TransferResultBean.DataDTO();
                data.setCode(60117);
                data.setListData(errorList);
                resultList.add(data);
            }
            if (subscribeList.size() > 0){
                TransferResultBean.DataDTO data = new TransferResultBean.DataDTO();
                data.setCode(60133);
                data.setListData(subscribeList);
                resultList.add(data);
            }
            if (failedList.size() > 0){
                TransferResultBean.DataDTO data = new TransferResultBean.DataDTO();
                data.setCode(-2000);
                data.setListData(failedList);
                resultList.add(data);
            }

            LLog.logError("bcf", "TransferDeviceResultActivity--recordsBeans=" + resultList.size());
            // Needed because resultList was changed in place rather than handed to a new adapter.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftOnViewClickListener( () -> finishTransferFlow());

        successLayout = findViewById(R.id.layout_success);
        tipText = findViewById(R.id.tv_success_tip);
        // Swaps one brand word in the resource string for another before showing it.
        String transfer_device_success_tip1 = getString(R.string.transfer_device_success_tip1).replace("TopScan", "CarPal");
        tipText.setText(transfer_device_success_tip1);

        failureLayout = findViewById(R.id.layout_failure);
        statusImage = findViewById(R.id.iv_img);
        failureText = findViewById(R.id.tv_failure);

        recyclerView = findViewById(R.id.recyclerView);
        // With vertical scrolling turned off in the layout manager, the RecyclerView never scrolls
        // on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new TransferDeviceResultAdapter(resultList);
        recyclerView.setAdapter(adapter);

        doneButton = findViewById(R.id.tv_done);
        doneButton.setOnClickListener(v -> finishTransferFlow());
    }

    /**
     * Finishes the transfer, device-choice and verification screens through ActivityUtils, then
     * this one, so none of the flow's screens stay open behind it.
     */
    public final void finishTransferFlow(){
        ActivityUtils.finishActivity(TransferDeviceActivity.class);
        ActivityUtils.finishActivity(TransferChooseDeviceActivity.class);
        ActivityUtils.finishActivity(TransferDeviceVerifyActivity.class);
        finish();
    }

    @Override
    public void tokenOverdueLoginOff() {
        // After the base handling of an expired token, this screen also closes itself.
        super.tokenOverdueLoginOff();
        finish();
    }
}
