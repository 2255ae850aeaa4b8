/*
 * Builds a developer test screen that lists stored preference switches and one-shot test actions
 * in a RecyclerView through BackDoorAdapter. initView creates the adapter over the shared beans
 * list. initData then fills that list from PreUtil booleans and refreshes it, and each row tap
 * comes back through onItemCallback. Rows with switchType 0 flip a stored boolean in switchClick
 * and redraw that row. Other rows run an action in switchOpen, chosen by serial number: starting
 * ScanVehicleService, opening another activity, clearing mask preferences, or filling storage with
 * a zero-filled temp file on a pool thread. Each preference key and its default must match between
 * initData and switchClick, or the shown row state and the stored value drift apart.
 */
package com.dorritro.diag.carpal.tab.me;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.geek.thread.GeekThreadPools;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.module.diagnose.VehicleFragmentActivity;
import com.dorritro.diag.carpal.service.ScanVehicleService;
import com.dorritro.diag.carpal.tab.adapter.BackDoorAdapter;
import com.dorritro.diag.carpal.tab.bean.BackDoorBean;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.framework.widget.RecyclerDivider;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.weiget.TToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the adapter's CallBackListener, so every row tap arrives in onItemCallback
 * together with the tapped bean and the row's EditText.
 */
public class BackDoorActivity extends BaseActivity implements BackDoorAdapter.CallBackListener {
    /**
     * The same list instance is handed to the adapter in initView, so rows appear in the order
     * initData adds them and need no copying.
     */
    public List<BackDoorBean> beans = new ArrayList<>();
    /**
     * Stays null until initView runs; initData and switchClick both call into it.
     */
    public BackDoorAdapter adapter;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    public int counter = 0;

    @Override
    public void init() {
        setContentView(R.layout.activity_back_door);
    }

    @Override
    public void initData() {
        super.initData();
        // Rows built with 0 as the third argument carry serial numbers that switchClick handles,
        // and rows built with 1 carry serial numbers that switchOpen handles. The fourth argument
        // is that serial number, so it must stay unique and agree with both switch statements.
        boolean isSwitch1 = PreUtil.getInstance(mContext)
                .getBoolean("auto_upload_log", true);
        // Keys for serials 0, 1, 8, 9 and 11 default to true and are shown as stored; switchClick
        // sets these rows to the new stored value after a toggle.
        beans.add(new BackDoorBean("禁止上传诊断日志", isSwitch1, 0, 0));
        LLog.logError("BackDoorActivity", "禁止上传日志isSwitch=" + isSwitch1);
        boolean is_addtestreport = PreUtil.getInstance(mContext)
                .getBoolean("upload_addTestReport", true);
        beans.add(new BackDoorBean("禁止上传检测报告", is_addtestreport, 0, 1));
        LLog.logError("BackDoorActivity", "禁止上传检测报告isSwitch=" + is_addtestreport);
        boolean is_autovin = PreUtil.getInstance(mContext)
                .getBoolean("upload_autoupload_autovin", true);
        beans.add(new BackDoorBean("禁止上传AUTOVIN反馈", is_autovin, 0, 8));
        LLog.logError("BackDoorActivity", "禁止上传检测报告isSwitch=" + is_autovin);
        boolean is_delete_vehicle = PreUtil.getInstance(mContext)
                .getBoolean("unbinde_no_deletevehicle", true);
        beans.add(new BackDoorBean("禁止解绑删除车型信息", is_delete_vehicle, 0, 9));
        LLog.logError("BackDoorActivity", "禁止解绑删除车型信息isSwitch=" + is_delete_vehicle);
        boolean is_snupdate = PreUtil.getInstance(mContext)
                .getBoolean("open_sn_update", false);
        // From here on, most switches are shown negated, so a false stored value (the default)
        // shows the row as on. switchClick keeps this by setting the row to the old stored value.
        // For example, open_sn_update false shows true; a tap stores true and sets the row to
        // false.
        beans.add(new BackDoorBean("开启固件升级去除判断条件", !is_snupdate, 0, 10));
        LLog.logError("BackDoorActivity", "开启固件升级去除判断条件isSwitch=" + is_snupdate);
        boolean is_dc_http = PreUtil.getInstance(mContext)
                .getBoolean("upload_dc_http", true);
        beans.add(new BackDoorBean("禁止上传埋点数据", is_dc_http, 0, 11));
        LLog.logError("BackDoorActivity", "禁止上传埋点数据isSwitch=" + is_dc_http);
        boolean open_low_vci_vol = PreUtil.getInstance(mContext)
                .getBoolean("open_low_vci_vol", false);
        beans.add(new BackDoorBean("开启低电压8V", !open_low_vci_vol, 0, 12));
        LLog.logError("BackDoorActivity", "开启低电压8VisSwitch=" + open_low_vci_vol);
        boolean is_service_exception = PreUtil.getInstance(mContext)
                .getBoolean("diagnose_service_exceptions", false);
        beans.add(new BackDoorBean("模拟诊断服务异常", !is_service_exception, 0, 14));
        LLog.logError("BackDoorActivity", "模拟诊断服务异常isSwitch=" + is_service_exception);
        // Action rows start with true and are never flipped, because onItemCallback routes
        // switchType 1 rows to switchOpen rather than switchClick.
        beans.add(new BackDoorBean("拷贝车型测试", true, 1, 2));
        beans.add(new BackDoorBean("CHECKQC", true, 1, 3));
        beans.add(new BackDoorBean("切换环境", true, 1, 4));
        beans.add(new BackDoorBean("功能掩码列表", true, 1, 5));
        beans.add(new BackDoorBean("系统掩码列表", true, 1, 6));
        boolean is_function_system = PreUtil.getInstance(mContext)
                .getBoolean("backdoor_switch_function_system", false);
        beans.add(new BackDoorBean("开启后门掩码值", !is_function_system, 0, 26));
        LLog.logError("BackDoorActivity", "开启后门掩码值isSwitch=" + is_function_system);
        // Clears the two per-user mask keys that case 13 in switchOpen removes.
        beans.add(new BackDoorBean("清除后门掩码值标记", true, 1, 13));
        beans.add(new BackDoorBean("查看反馈附带信息", true, 1, 7));
        boolean is_appTransferCount = PreUtil.getInstance(mContext)
                .getBoolean("backdoor_appTransferCount", false);
        beans.add(new BackDoorBean("后门控制接收设备提醒", !is_appTransferCount, 0, 27));
        boolean is_ignore_aimask = PreUtil.getInstance(mContext)
                .getBoolean("backdoor_ignore_ai_functionConfigMask", false);
        beans.add(new BackDoorBean("后门控制忽略Ai掩码值", !is_ignore_aimask, 0, 28));
        boolean is_preoccupation = PreUtil.getInstance(mContext)
                .getBoolean("BACKDOOR_DOWN_FILE_SWITCH_PRE", false);
        beans.add(new BackDoorBean("是否关闭预占用", !is_preoccupation, 0, 29));
        LLog.logError("BackDoorActivity", "是否关闭预占用=" + is_preoccupation);
        boolean is_open_mobile_data = PreUtil.getInstance(mContext)
                .getBoolean("BACKDOOR_OPEN_MOBILE_DATA", false);
        beans.add(new BackDoorBean("开启手机卡下载", !is_open_mobile_data, 0, 30));
        LLog.logError("BackDoorActivity", "开启手机卡下载=" + is_open_mobile_data);
        // Row 31 reads a number of megabytes from the row's EditText when tapped; see case 31 in
        // switchOpen.
        beans.add(new BackDoorBean("设置可用内存剩余(单位MB)", true, 1, 31));
        boolean is_out_of_memory = PreUtil.getInstance(mContext)
                .getBoolean("BACKDOOR_OUT_OF_MEMORY", false);
        beans.add(new BackDoorBean("设置存储空间不足", !is_out_of_memory, 0, 32));
        LLog.logError("BackDoorActivity", "设置存储空间不足=" + is_out_of_memory);
        boolean is_verified_time = PreUtil.getInstance(mContext)
                .getBoolean("NOT_VERIFIED_SERVER_TIME_EXCEPTION", false);
        beans.add(new BackDoorBean("取消校验服务器与本地时间异常", !is_verified_time, 0, 34));
        LLog.logError("BackDoorActivity", "取消校验服务器与本地时间异常=" + is_verified_time);
        // Opens UpdateTimeActivity through case 35; no value is stored here.
        beans.add(new BackDoorBean("设置token有效校验时间", true, 1, 35));

        //固件后门
        boolean is_firmware = PreUtil.getInstance(mContext)
                .getBoolean("BACKDOOR_FIRMWARE_NOT_COMPARING_VERSIONS", false);
        beans.add(new BackDoorBean("固件升级不比较版本号", !is_firmware, 0, 36));
        LLog.logError("BackDoorActivity", "固件升级不比较版本号=" + is_firmware);
        boolean is_not_masks = PreUtil.getInstance(mContext)
                .getBoolean("BACKDOOR_FIRMWARE_IGNORE_MASK", false);
        beans.add(new BackDoorBean("固件升级忽略功能掩码值", !is_not_masks, 0, 37));
        LLog.logError("BackDoorActivity", "固件升级忽略功能掩码值=" + is_not_masks);
        //锁机
        boolean is_lockTimeout = PreUtil.getInstance(mContext)
                .getBoolean("BACKDOOR_LOCK_TIMEOUT", false);
        beans.add(new BackDoorBean("设置锁机超时", !is_lockTimeout, 0, 38));
        LLog.logError("BackDoorActivity", "设置锁机超时=" + is_lockTimeout);
        boolean is_lockFail = PreUtil.getInstance(mContext)
                .getBoolean("BACKDOOR_LOCK_FAIL", false);
        beans.add(new BackDoorBean("设置锁机失败", !is_lockFail, 0, 39));
        LLog.logError("BackDoorActivity", "设置锁机失败=" + is_lockFail);
        //关闭弹框
        boolean is_popwindow = PreUtil.getInstance(mContext)
                .getBoolean("BACKDOOR_NO_UPDATE_FIRMWARE", false);
        beans.add(new BackDoorBean("固件升级不弹框", !is_popwindow, 0, 40));
        LLog.logError("BackDoorActivity", "固件升级不弹框=" + is_popwindow);

        //活动弹框
        boolean is_popwindowone = PreUtil.getInstance(mContext)
                .getBoolean("BACKDOOR_POPWINDOW_ONE", false);
        beans.add(new BackDoorBean("活动弹框不限制", !is_popwindowone, 0, 41));
        LLog.logError("BackDoorActivity", "活动弹框不限制=" + is_popwindowone);

        //改变弹框类型
        boolean is_ChangePopwindow = PreUtil.getInstance(mContext)
                .getBoolean("BACKDOOR_CHANGE_POPWINDOW_TYPE", false);
        beans.add(new BackDoorBean("改变弹框类型\n(popWindow=1||3改为popWindow=2)", !is_ChangePopwindow, 0, 42));
        LLog.logError("BackDoorActivity", "改变弹框类型=" + is_ChangePopwindow);

        boolean is_no_email= PreUtil.getInstance(mContext)
                .getBoolean("BACKDOOR_NO_EMAIL", false);
        beans.add(new BackDoorBean("设置无邮箱", !is_no_email, 0, 43));
        LLog.logError("BackDoorActivity", "设置无邮箱=" + is_no_email);

        boolean is_publishTime = PreUtil.getInstance(mContext)
                .getBoolean("open_publishtime", false);
        beans.add(new BackDoorBean("开启发布时间判断车型", !is_publishTime, 0, 44));
        LLog.logError("BackDoorActivity", "开启发布时间判断车型isSwitch=" + is_publishTime);

        boolean is_connect_device_sn= PreUtil.getInstance(mContext)
                .getBoolean("BACKDOOR_LIMIT_CONNECT_DEVICE_SN", false);
        beans.add(new BackDoorBean("允许非选中SN连接app", !is_connect_device_sn, 0, 45));
        LLog.logError("BackDoorActivity", "是否允许非选中的SN设备连接app=" + is_connect_device_sn);

        // Relies on initView having built the adapter first; if initData ran earlier, adapter
        // would be null here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // Uses a view id from the ble module's resources, so the layout must include that top
        // view.
        setStatusBar(findViewById(com.dorritro.ble.R.id.tb_top_view));
        titleBar.setTitle("后门功能列表");
    }

    @Override
    public void initView() {
        super.initView();
        // The title bar's back action simply closes this screen.
        titleBar.setLeftOnViewClickListener(() -> finish());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Draws a 1.0F-thick divider between rows in the shared card-line color.
        recyclerView.addItemDecoration(new RecyclerDivider(this, 1.0F, com.dorritro.ble.R.color.diagnose_card_line));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Passes the beans list by reference, which lets initData add rows later and then only
        // notify.
        adapter = new BackDoorAdapter(beans, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemCallback(int position, BackDoorBean t, EditText etView) {
        // The bean's switchType picks the handler: 0 toggles a preference, and any other value
        // runs a one-shot action that may read the EditText.
        if (t.getSwitchType() == 0) {
            switchClick(position, t);
        } else {
            switchOpen(t, etView);
        }
    }

    /**
     * Runs the action for a switchType 1 row, keyed by serial number. Unknown serials fall to
     * default and do nothing, so a new action row needs both a bean in initData and a case here.
     */
    public final void switchOpen(BackDoorBean bean, EditText etView) {
        switch (bean.getSerialNumber()) {
            case 2:
                TToast.shortToast(mContext, "打开拷贝车型后门测试");
                // Three separate start requests reach ScanVehicleService with the same action and
                // down_type 0, 1 and 2, one after another.
                sendDownloadVehicle("back_door_vehicles", 0);
                sendDownloadVehicle("back_door_vehicles", 1);
                sendDownloadVehicle("back_door_vehicles", 2);
                break;
            case 4:
                // The toast shows BASE_URL as it was before activityEnv is called.
                TToast.shortToast(mContext, UrlConstant.BASE_URL);
                LMS.getInstance().activityEnv();
                break;
            case 5:
                // Both mask-list screens are opened only for a logged-in user; otherwise only a
                // toast appears.
                if (LMS.getInstance().isLogin()) {
                    startActivity(new Intent(mContext, DiagEntryTypeListActivity.class));
                } else {
                    TToast.shortToast(mContext, "请登录");
                }
                break;
            case 6:
                if (LMS.getInstance().isLogin()) {
                    startActivity(new Intent(mContext, DiagEntryTypeSystemListActivity.class));
                } else {
                    TToast.shortToast(mContext, "请登录");
                }
                break;
            case 3:
                // Without a database file name, nothing is started. Otherwise the service gets the
                // unzip request first, and the CHECKQC screen opens 500 ms later through
                // delayedACT.
                if (TextUtils.isEmpty(DBUtils.getDbFileName())) {
                    TToast.shortToast(mContext, R.string.toast_items_data_no_update);
                } else {
                    sendDownloadVehicle("unzip_checkqc", 0);
                    delayedACT();
                }
                break;
            case 13:
                // Both keys end with the current user id, so only the marks of the user logged in
                // now are cleared.
                PreUtil.getInstance(mContext).remove("diag_entry_type_value_userid_mask_" + LMS.getInstance().getDorritroId());
                PreUtil.getInstance(mContext).remove("diag_entry_SYSTEM_type_value_userid_" + LMS.getInstance().getDorritroId());
                TToast.shortToast(mContext, "清除后门掩码值标记成功");
                break;
            case 7:
                Intent intent = new Intent(mContext, FeedBackInfoActivity.class);
                startActivity(intent);
                break;
            case 31:
                try {
                    // The input is taken as megabytes and turned into bytes; for example, "500"
                    // gives 500 * 1024 * 1024 = 524,288,000. Empty or non-numeric text throws
                    // NumberFormatException, which is caught and printed, and nothing is written.
                    String string = etView.getText().toString();
                    long size = Long.parseLong(string) * 1024 * 1024;
                    // The byte count passed on is how much free space should be left after
                    // filling, not how much to write.
                    runOccupyFiles(size);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 35:
                Intent intentUpdateTime = new Intent(mContext, UpdateTimeActivity.class);
                // Starts UpdateTimeActivity through mContext rather than through this activity.
                mContext.startActivity(intentUpdateTime);
                break;
            default:
                break;
        }
    }

    /**
     * Starts ScanVehicleService with the given action, passing downType in the "down_type" extra.
     */
    public final void sendDownloadVehicle(String action, int downType){
        Intent intent = new Intent(mContext, ScanVehicleService.class);
        intent.setAction(action);
        intent.putExtra("down_type",downType);
        startService(intent);
    }

    /**
     * 占用指定大小的文件
     *
     * @param res 剩余文件大小,单位byte
     */
    public static void setOccupyFiles(long res) {
        // Appends zeros to download1.tmp in the temp dir until free storage drops to about res
        // bytes. The amount written is the free space measured at the start minus res, and it is
        // written in 16 MB chunks. Because it blocks for as long as the write takes, it is called
        // from runOccupyFiles on a pool thread.
        long size = Utils.getAvailableStorage();

        long start = System.currentTimeMillis();
        LLogNoWrite.logW("bcf", "BackDoorActivity--setOccupyFiles--可用size=" + size + "--剩余res=" + res + "--threadname=" + Thread.currentThread().getName());
        //在此占用多少空间
        String dir = FolderUtil.getTempDir();
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The existing file length is the write start position, so each run appends to what
        // earlier runs left rather than overwriting it.
        long length = new File(dir + "download1.tmp").length();
        LLogNoWrite.logW("bcf", "BackDoorActivity--setOccupyFiles--文件长度--length=" + length);
        // Example: 10,000 MB free and res of 500 MB give 9,500 MB to write. If res is at least the
        // free space, totalSize is zero or negative, the loop never runs, and nothing is written.
        long totalSize = size - res;
        LLogNoWrite.logW("bcf", "BackDoorActivity--setOccupyFiles--文件长度--totalSize=" + totalSize + "--写入文件大小=" + Utils.bytesToMb(totalSize));
        String myFilename = dir + "download1.tmp";
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(myFilename, "rw");
             FileChannel fileChannel = randomAccessFile.getChannel()) {
            // Moves the channel to the old end of the file so the new zeros follow the existing
            // data.
            fileChannel.position(length);
            // 使用ByteBuffer批量写入数据
            ByteBuffer buffer = ByteBuffer.allocateDirect(16 * 1024 * 1024); // 每次写入16MB
            byte[] zeros = new byte[16 * 1024 * 1024]; // 填充0数据
            long totalWritten = 0;

            while (totalWritten < totalSize) {
                // Each chunk is at most 16 MB, so the int cast cannot overflow. The last chunk is
                // the smaller remainder; for 9,500 MB, that is 593 full chunks plus 12 MB.
                int towrite = (int) Math.min(16 * 1024 * 1024, totalSize - totalWritten);

                // Fills the buffer with towrite zero bytes. flip then sets its limit to towrite,
                // and clear resets it for the next chunk. Calling both through Buffer binds them
                // to the Buffer methods rather than the ByteBuffer overrides added in Java 9.
                buffer.put(zeros, 0, towrite);
                ((Buffer) buffer).flip();

                // FileChannel.write may write fewer bytes than remain in the buffer, so this loop
                // repeats until the whole chunk is on disk.
                while (buffer.hasRemaining()) {
                    fileChannel.write(buffer);
                }
                ((Buffer) buffer).clear();

                totalWritten += towrite;
                // totalWritten grows in steps of 16 MB, so it is a multiple of 100 MB only at
                // multiples of 400 MB (25 chunks). Progress is logged at those points, and never
                // if the total ends before 400 MB.
                if (totalWritten % (100 * 1024 * 1024) == 0) { // 每写入100MB数据，打印百分比
                    LLogNoWrite.logW("bcf", "BackDoorActivity--setOccupyFiles--百分比=" + ((totalWritten * 100.0) / totalSize));

                }
            }

            // Measures free space again and logs how many MB it dropped and how long the fill
            // took, in minutes (milliseconds / 1000 / 60.0).
            long size1 = Utils.getAvailableStorage();
            LLogNoWrite.logW("bcf", "BackDoorActivity--setOccupyFiles--size1=" + size1 + "--相差=" + (size - size1) / 1024 / 1024 + "--时间差=" + (System.currentTimeMillis() - start) / 1000 / 60.0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void runOccupyFiles(final long res) {
        // Hands the fill to the GeekThreadPools pool so that writing gigabytes does not block the
        // UI thread.
        GeekThreadPools.executeWithGeekThreadPool(() -> setOccupyFiles(res));
    }

    /**
     * Flips one stored boolean and updates the row, keyed by serial number. Each case reads the
     * key with the same default as initData and stores the negation, so isSwitch keeps the value
     * from before the tap.
     */
    public final void switchClick(int position, BackDoorBean t) {
        boolean isSwitch;
        switch (t.getSerialNumber()) {
            case 0:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("auto_upload_log", true);
                PreUtil.getInstance(mContext).put("auto_upload_log", !isSwitch);
                break;
            case 1:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("upload_addTestReport", true);
                PreUtil.getInstance(mContext).put("upload_addTestReport", !isSwitch);
                break;
            case 8:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("upload_autoupload_autovin", true);
                PreUtil.getInstance(mContext).put("upload_autoupload_autovin", !isSwitch);
                break;
            case 9:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("unbinde_no_deletevehicle", true);
                PreUtil.getInstance(mContext).put("unbinde_no_deletevehicle", !isSwitch);
                break;
            case 10:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("open_sn_update", false);
                PreUtil.getInstance(mContext).put("open_sn_update", !isSwitch);
                break;
            case 11:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("upload_dc_http", true);
                PreUtil.getInstance(mContext).put("upload_dc_http", !isSwitch);
                break;
            case 12:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("open_low_vci_vol", false);
                PreUtil.getInstance(mContext).put("open_low_vci_vol", !isSwitch);
                break;
            case 14:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("diagnose_service_exceptions", false);
                PreUtil.getInstance(mContext).put("diagnose_service_exceptions", !isSwitch);
                break;
            case 26:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("backdoor_switch_function_system", false);
                PreUtil.getInstance(mContext).put("backdoor_switch_function_system", !isSwitch);
                break;
            case 27:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("backdoor_appTransferCount", false);
                PreUtil.getInstance(mContext).put("backdoor_appTransferCount", !isSwitch);
                break;
            case 28:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("backdoor_ignore_ai_functionConfigMask", false);
                PreUtil.getInstance(mContext).put("backdoor_ignore_ai_functionConfigMask", !isSwitch);
                break;
            case 29:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("BACKDOOR_DOWN_FILE_SWITCH_PRE", false);
                PreUtil.getInstance(mContext).put("BACKDOOR_DOWN_FILE_SWITCH_PRE", !isSwitch);
                break;
            case 30:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("BACKDOOR_OPEN_MOBILE_DATA", false);
                PreUtil.getInstance(mContext).put("BACKDOOR_OPEN_MOBILE_DATA", !isSwitch);
                break;
            case 32:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("BACKDOOR_OUT_OF_MEMORY", false);
                PreUtil.getInstance(mContext).put("BACKDOOR_OUT_OF_MEMORY", !isSwitch);
                break;
            case 33:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("backdoor_net_no_vehicle", false);
                PreUtil.getInstance(mContext).put("backdoor_net_no_vehicle", !isSwitch);
                break;
            case 34:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("NOT_VERIFIED_SERVER_TIME_EXCEPTION", false);
                PreUtil.getInstance(mContext).put("NOT_VERIFIED_SERVER_TIME_EXCEPTION", !isSwitch);
                break;
            case 36:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("BACKDOOR_FIRMWARE_NOT_COMPARING_VERSIONS", false);
                PreUtil.getInstance(mContext).put("BACKDOOR_FIRMWARE_NOT_COMPARING_VERSIONS", !isSwitch);
                break;
            case 37:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("BACKDOOR_FIRMWARE_IGNORE_MASK", false);
                PreUtil.getInstance(mContext).put("BACKDOOR_FIRMWARE_IGNORE_MASK", !isSwitch);
                break;
            case 38:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("BACKDOOR_LOCK_TIMEOUT", false);
                PreUtil.getInstance(mContext).put("BACKDOOR_LOCK_TIMEOUT", !isSwitch);
                break;
            case 39:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("BACKDOOR_LOCK_FAIL", false);
                PreUtil.getInstance(mContext).put("BACKDOOR_LOCK_FAIL", !isSwitch);
                break;
            case 40:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("BACKDOOR_NO_UPDATE_FIRMWARE", false);
                PreUtil.getInstance(mContext).put("BACKDOOR_NO_UPDATE_FIRMWARE", !isSwitch);
                break;
            case 41:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("BACKDOOR_POPWINDOW_ONE", false);
                PreUtil.getInstance(mContext).put("BACKDOOR_POPWINDOW_ONE", !isSwitch);
                break;
            case 42:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("BACKDOOR_CHANGE_POPWINDOW_TYPE", false);
                PreUtil.getInstance(mContext).put("BACKDOOR_CHANGE_POPWINDOW_TYPE", !isSwitch);
                break;
            case 43:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("BACKDOOR_NO_EMAIL", false);
                PreUtil.getInstance(mContext).put("BACKDOOR_NO_EMAIL", !isSwitch);
                break;
            case 44:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("open_publishtime", false);
                PreUtil.getInstance(mContext).put("open_publishtime", !isSwitch);
                break;
            case 45:
                isSwitch = PreUtil.getInstance(mContext)
                        .getBoolean("BACKDOOR_LIMIT_CONNECT_DEVICE_SN", false);
                PreUtil.getInstance(mContext).put("BACKDOOR_LIMIT_CONNECT_DEVICE_SN", !isSwitch);
                break;
            default:
                // An unhandled serial stores nothing. isSwitch is forced to true, so the row is
                // set to false and the toast shows 【关闭】.
                isSwitch = true;
                break;
        }
        // These serials are the rows that initData shows negated. Setting the bean to the old
        // value keeps the row equal to the negation of the new stored value; the other rows are
        // set to the new stored value itself.
        if (t.getSerialNumber() == 10
                || t.getSerialNumber() == 12
                || t.getSerialNumber() == 14
                || t.getSerialNumber() == 26
                || t.getSerialNumber() == 27
                || t.getSerialNumber() == 28
                || t.getSerialNumber() == 29
                || t.getSerialNumber() == 30
                || t.getSerialNumber() == 32
                || t.getSerialNumber() == 33
                || t.getSerialNumber() == 34
                || t.getSerialNumber() == 36
                || t.getSerialNumber() == 37
                || t.getSerialNumber() == 38
                || t.getSerialNumber() == 39
                || t.getSerialNumber() == 40
                || t.getSerialNumber() == 41
                || t.getSerialNumber() == 42
                || t.getSerialNumber() == 43
                || t.getSerialNumber() == 44
                || t.getSerialNumber() == 45) {
            // The toast text depends on the value from before the tap: true gives 【关闭】 and false
            // gives 【打开】, the same in both branches.
            TToast.shortToast(mContext, isSwitch ? "【关闭】" : "【打开】");
            t.setSwitch(isSwitch);
        } else {
            TToast.shortToast(mContext, isSwitch ? "【关闭】" : "【打开】");
            t.setSwitch(!isSwitch);
        }
        // Redraws only the tapped row, since only that bean changed.
        adapter.notifyItemChanged(position);
    }

    public final void delayedACT() {
        // Posts openCheckQC on the base class's mHandler 500 ms after the unzip request to
        // ScanVehicleService has been sent.
        mHandler.postDelayed(() -> openCheckQC(), 500L);
    }

    public final void openCheckQC() {
        TToast.shortToast(mContext, "打开CHECKQC后门测试");
        Intent intent = new Intent(mContext, VehicleFragmentActivity.class);
        // Opens VehicleFragmentActivity in "DIAG" mode with an empty "main_tain" extra and
        // back_door set to 1.
        intent.putExtra("diag_type", "DIAG");
        intent.putExtra("main_tain", "");
        intent.putExtra("back_door", 1);
        mContext.startActivity(intent);
    }
}
