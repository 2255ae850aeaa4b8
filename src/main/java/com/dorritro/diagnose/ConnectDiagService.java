/*
 * Runs as a long-lived foreground Android service that binds two remote services, one running the
 * diagnostic library and one driving the Bluetooth link to the vehicle interface, and relays
 * traffic between them, the UI and the network back ends. Messages from the diagnostic side arrive
 * at MessengerHandler and leave as UI calls, EventBus posts, or HTTP and WebSocket requests. Most
 * answers go back as small JSON commands through sendToDiagnose, which queues them and sends them
 * on sendExecutor. Bluetooth reports arrive at BtMessengerHandler, and raw frames are passed
 * across in both directions. Much state is static and shared, including both AIDL proxies, link
 * flags in Constants, the algorithm busy flag and timeout timer, and the WebSocket client with its
 * heartbeat timer, so the static helpers work only after onCreate has set appContext and the bind
 * callbacks have set the proxies.
 */
package com.dorritro.diagnose;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorritro.bluetooth.BluetoothService;
import com.dorritro.bluetooth.IBluetoothAidlInterface;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.base.SaveBean;
import com.dorritro.commons.bean.VciInitBean;
import com.dorritro.commons.bean.WIFIInitBean;
import com.dorritro.commons.util.DiagnoseEventBusBean;
import com.dorritro.commons.util.IniUtil;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.commons.util.Dorritro;
import com.dorritro.commons.util.VersionUtils;
import com.dorritro.diagnose.ashmem.MemoryManagerService;
import com.dorritro.diagnose.ashmem.ParcelUtils;
import com.dorritro.diagnose.module.DBEventBusBean;
import com.dorritro.diagnose.module.DiagnoseService;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.module.R;
import com.dorritro.diagnose.module.bean.VciBatteryBean;
import com.dorritro.diagnose.module.bean.VciStateBean;
import com.dorritro.diagnose.module.utils.IPUtils;
import com.dorritro.diagnose.notificationservice.NotificationClickReceiver;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ActiveBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.AlgorithmBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ArtiPictureBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.CArtiCoilReaderBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagEntryType;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagNetworkRequestBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagnoseIotHiddenBackupBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagnoseIotStartDownloadBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.EcuInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaAuthNetBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaInitSendBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaLuthNetBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaRequestSendBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaTrackNetBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaTrackSendBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FileDialogBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FloatMiniBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreezeBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreqWaveBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FuelLevelBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.InputBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ListBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.LiveDataBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MenuBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MiniMsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ObdReviewBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.PopupBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxDsBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxGroupBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.TroubleBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.VehAutoAuthBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.VinBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.WebBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.WheelBrowBean;
import com.dorritro.diagnose.sokect.WsManager;
import com.dorritro.diagnose.sokect.WsStatusListener;
import com.dorritro.diagnose.tool.DiagnoseHiddenBackupTool;
import com.dorritro.diagnose.tool.DiagnoseHiddenTool;
import com.dorritro.framework.AppUtil;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.framework.ZipUtils;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.bean.LoginBean;
import com.dorritro.lms.sdk.feedback.bean.BaseResponseBean;
import com.dorritro.lms.sdk.listener.ILoginCallback;
import com.dorritro.lms.sdk.listener.ILoginFinishCallback;
import com.dorritro.lms.sdk.network.HttpProxy;
import com.dorritro.lms.sdk.network.HttpProxyRe;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.AesHelper;
import com.dorritro.lms.sdk.utils.DateUtils;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.util.FileUtil;
import com.dorritro.lms.sdk.xutils.http.RequestParams;
import com.dorritro.logger.LoggerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Queue;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectDiagService extends Service {
    /**
     * vciVersion, fwVersion, fwType and fwBootType are filled together by dispatchFirmwareInfo
     * when a TYPE 9 reply with ACTION GetInfo arrives; nothing here resets them when the interface
     * disconnects, so they keep their last values.
     */
    public static String vciVersion; //VCI固件版本
    public static String fwVersion; //版本号
    public static String fwType; //硬件型号
    public static String fwBootType; //启动方式
    /**
     * Changes only on edges. It is set when VciStatus first becomes 2 and cleared when it leaves
     * 2, so SystemUI gets one broadcast per transition rather than one per status report.
     */
    public static boolean sentVciState;//记录已通知SystemUI的VCI连接状态
    /**
     * Serialised by Gson under the key appInfo at the head of every generic IoT request body built
     * in sendIotRequest; a null value is written as JSON null.
     */
    public static Object appInfo;       // 诊断库所需的APP当前版本信息
    /**
     * Proxy to the diagnostic process, set in createDiagConnection's onServiceConnected. Until
     * then, the senders that check it drop their message instead of queueing it.
     */
    public static IDiagnoseAidlInterface diagAidl;
    /**
     * Proxy to the Bluetooth process, set in createBtConnection's onServiceConnected; the frame
     * forwarders copy it to a local and null-check it before every call.
     */
    public static IBluetoothAidlInterface btAidl;
    /**
     * Receives every screen bean decoded in dispatchMemoryRecord; it has to be set before message
     * codes 101 to 129 arrive, and a call on null ends in that method's catch block.
     */
    public static IDiagSetUI2View uiView;
    /**
     * Assigned first in onCreate. broadcastVciState, the preference helpers and the HTTP senders
     * all read it, so none of them may run before the service has been created.
     */
    public static Context appContext;  // 全局Context，对外提供调用
    /**
     * Holds the dialog shown by sendAlgorithmChecked so that its button callbacks can dismiss it;
     * each not-logged-in algorithm request replaces it with a new dialog.
     */
    public static AlertDialog loginDialog;
    public static boolean loaded;   // 诊断库是否已加载完成
    /**
     * The single pending algorithm timeout. startAlgorithmTimeout replaces it, and a WebSocket
     * reply, a refused send or the ExitDiagnose path cancels it and sets it back to null.
     */
    public static Timer algorithmTimer; // 算法请求超时定时器
    /**
     * Handed to the Bluetooth service through initBluetooth when that service connects; its
     * BtMessengerHandler receives the service's status reports and incoming frames.
     */
    public static final Messenger btMessenger = new Messenger(new BtMessengerHandler());
    /**
     * Set when MessengerHandler accepts an algorithm request (what 5) and cleared by the result
     * paths: reply, timeout, refused send, login failure or missing network. An unrequested server
     * reply answers -1 only while this is still set.
     */
    public static boolean algorithmBusy = false;
    //请求队列
    public static Queue sendQueue = new ConcurrentLinkedQueue();
    /**
     * sendQueue holds serialised JSON commands for the diagnostic process in FIFO order. This
     * cached pool runs both the per-message send tasks and the library unzip started in onCreate,
     * so a long unzip does not hold back commands.
     */
    public static ExecutorService sendExecutor = Executors.newCachedThreadPool();
    /**
     * Remembers that the classic interface link was up, so a later drop is counted once as a
     * disconnection event; the drop itself clears it, as does the Bluetooth2Activity screen being
     * on top when the drop arrives.
     */
    public static boolean vciWasConnected = false;
    /**
     * While true, the next drop is not counted as a disconnection event; processVciStatus clears
     * it 3 seconds after such a drop, on a separate thread.
     */
    public static boolean userDisconnecting = false;
    /**
     * Comma-separated buffer for the TYPE 34 voltage readings, e.g. "12100,12050," after two
     * readings; it is emptied when reading number 1 arrives.
     */
    public static String voltageData = "";
    /**
     * While true, onTextMessage drops every WebSocket text frame before parsing it, and a pending
     * algorithm request then ends only through its timeout.
     */
    public static boolean reconnecting = false;
    /**
     * Last StartDiagnose request. Its path is read by the IoT restore branch and by
     * MessengerHandler code 43, both of which expect a diagnosis to have been started.
     */
    public static DiagActionBean currentAction = null;
    /**
     * Current WebSocket client. startWebSocket builds it, and stopWebSocket stops it and sets it
     * to null. The heartbeat task copies it to a local before use because another thread may clear
     * the field.
     */
    public static WsManager wsManager = null;
    /**
     * Runs sendAlgorithmMessage so that its waiting and sleeping stay off the handler thread that
     * received the request.
     */
    public static final ExecutorService algorithmExecutor = Executors.newCachedThreadPool();
    /**
     * While true, sendAlgorithmMessage waits in one-second steps before building and sending a
     * request.
     */
    public static boolean algorithmSendLocked = false;
    /**
     * Created by the first onOpen after a stop and cancelled by stopWebSocket; the null check in
     * onOpen keeps an automatic reopen from starting a second timer.
     */
    public static Timer heartbeatTimer = null;//心跳定时器
    /**
     * Heartbeats sent since the last type 1 reply. A reply sets it to 1 and a rebuild sets it to
     * 0, and a value of 3 or more at a timer tick makes the timer rebuild the socket.
     */
    public static int heartbeatCount = 1;

    /**
     * Result of the last bindService for the diagnostic service. Unbinding happens only when this
     * is true, because Context.unbindService throws for a connection that is not registered.
     */
    public boolean diagServiceBound;
    public boolean btServiceBound;
    /**
     * Registered by registerNetworkReceiver when socket use is switched on (Message 2009);
     * closeSocket unregisters it and sets it to null.
     */
    public NetworkChangedReceiver networkReceiver;
    /**
     * Given to the diagnostic service through initFirmwareUpdate and initDiagnose. Its
     * MessengerHandler is created with the service's fields, on the main thread where Android
     * instantiates services, so diagnostic messages are handled on the main looper.
     */
    public final Messenger serviceMessenger = new Messenger(new MessengerHandler());
    /**
     * Set by Message 4000 before the Bluetooth service is rebound. The next Bluetooth connection
     * restarts discovery instead of auto-connecting, then clears the flag.
     */
    public boolean retryStartBtService = false;
    /**
     * Created lazily by bindDiagService. unbindService needs the same object that was used to
     * bind, so the field is replaced only after the old binding has been released.
     */
    public ServiceConnection diagConnection = null;
    public ServiceConnection btConnection = null;
    /**
     * hostType and productName come from the start intent (default 1) and are passed to
     * initDiagnoseInfo each time the diagnostic service connects.
     */
    public int hostType = 1;
    public int productName = 1;
    public long entryType = DiagEntryType.DEF_BASE_EIGHT_FUNCTION.getCode();
    /**
     * Sent to initDiagnoseInfo as a decimal string. BigInteger lets the mask carry more bits than
     * the long entryType.
     */
    public BigInteger entryTypeMask = BigInteger.valueOf(DiagEntryType.DEF_BASE_EIGHT_FUNCTION.getCode());
    /**
     * Title of the foreground notification; it stays null when the start intent has no
     * DIAG_ENTRY_APPNAME extra.
     */
    public String entryAppName = "";
    public NotificationManager notificationManager = null;
    /**
     * diagConnected and btConnected let whichever of the two services connects second start the
     * automatic reconnection to the last interface.
     */
    public boolean diagConnected = false;
    public boolean btConnected = false;
    public boolean socketEnabled = false;

    /**
     * Shared status listener for every WsManager built by startWebSocket. The text handler turns
     * server replies into algorithm results, and the open handler starts the heartbeat timer.
     */
    public WsStatusListener wsListener = new WsStatusListener() {
        @Override
        public void onClosing(int code, String reason) {
            super.onClosing(code, reason);
            LLog.logError("socket_log", "onClosed--" + reason);
        }

        @Override
        public void onClosed(int code, String reason) {
            super.onClosed(code, reason);
            LLog.logError("socket_log", "onClosing--33333--" + reason);
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            // Only logs the failure. An algorithm request that is waiting for a reply still ends
            // through its timeout.
            super.onFailure(t, response);
            if (response != null) {
                LLog.logError("socket_log", "WebSocket 连接失败222222：" + response.message());
            }
            LLog.logError("socket_log", "isWebSocket=--WebSocket--2222222 连接失败异常原因：" + t.getMessage());
        }

        @Override
        public void onTextMessage(String text) {
            super.onTextMessage(text);
            try {
                LLog.logError("socket_log", "websokect收到消息" + text);
                // While reconnecting is set, the message is dropped and any pending algorithm
                // timeout keeps running, so no result for it is sent from here.
                if (reconnecting) {
                    LLog.logDebug("socket_log", "onMessage 接收到消息，但是已经处于重连间隔时间内，不处理该消息");
                    return;
                }
                // Each frame is a JSON object with integer code and type. A frame lacking either
                // fails unboxing and goes to the catch block below, which ends any pending request
                // with -1.
                JSONObject jsonObject = JSON.parseObject(text);
                final int code = jsonObject.getInteger("code");
                int type = jsonObject.getInteger("type");
                // Any type 1 reply counts as a heartbeat answer, whatever its code, and resets the
                // count so the timer does not rebuild the socket.
                if (type == 1) {
                    heartbeatCount = 1;
                }
                // Every reply except a heartbeat acknowledgement cancels the pending algorithm
                // timeout, so no -8 result follows it.
                if (!(type == 1 && code == 2000) && getAlgorithmTimer() != null) {
                    getAlgorithmTimer().cancel();
                    setAlgorithmTimer(null);
                }
                // Success: resultData is passed on as bytes with result 0, and a missing data
                // object gives -1 instead. Either way the request stops being busy.
                if (code == 2000 && type == 2) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        forwardResultBytes(0, "Algorithm", "GetAlgorithm", data.getBytes("resultData"));
                    } else {
                        sendResult(-1, "Algorithm", "SendAlgorithm");
                        LLog.logDebug("ConnectDiagService", "onMessage 给出的data为null");
                    }
                    setAlgorithmBusy(false);
                } else if (code == 60513 || code == 60514) {
                    //请求信息错误,刷新Token
                    if (NetworkUtil.isNetworkAvailable(getAppContext())) {
                        LMS.getInstance().refreshToken(new IResponseCallback() {
                            @Override
                            public void onFail(Exception e) {
                                LLog.logError("socket_log", "code :" + code + ",refreshToken 失败");
                                sendResult(-5, "Algorithm", "SendAlgorithm");
                                setAlgorithmBusy(false);
                            }

                            @Override
                            public void onResponse(String s) {
                                LLog.logError("socket_log", "code :" + code + ",refreshToken 成功");
                                sendResult(-5, "Algorithm", "SendAlgorithm");
                                setAlgorithmBusy(false);
                            }
                        });
                    } else {
                        LLog.logError("socket_log", "code :" + code + ",无网");
                        sendResult(-5, "Algorithm", "SendAlgorithm");
                        setAlgorithmBusy(false);
                    }
                } else if (code == 60515) {
                    // Code 60515 opens the login screen and answers -5 once the login callback
                    // returns, whatever that login's outcome.
                    LMS.getInstance().activityLogin(new ILoginCallback() {
                        @Override
                        public void callback(LoginBean bean) {
                            LLog.logError("socket_log", "弹出登录框--websokect收到消息--loginBean=" + GsonUtils.toJson(bean));
                            sendResult(-5, "Algorithm", "SendAlgorithm");
                            setAlgorithmBusy(false);
                        }
                    });
                } else {
                    // A heartbeat acknowledgement needs no answer. Any other unrecognised reply
                    // ends a pending request with -1 and is ignored when no request is pending.
                    if (type == 1 && code == 2000) {
                        return;
                    }
                    if (isAlgorithmBusy()) {
                        sendResult(-1, "Algorithm", "SendAlgorithm");
                        setAlgorithmBusy(false);
                    }
                }
            } catch (Exception e) {
                LLog.logError("socket_log", "错误信息--websokect收到消息" + e.getMessage());
                // A parse error still ends a pending request: the timeout is cancelled and -1 is
                // sent, so the diagnostic side is not left waiting.
                if (getAlgorithmTimer() != null) {
                    getAlgorithmTimer().cancel();
                    setAlgorithmTimer(null);
                }
                if (isAlgorithmBusy()) {
                    sendResult(-1, "Algorithm", "SendAlgorithm");
                    setAlgorithmBusy(false);
                }
                e.printStackTrace();
            }
        }

        @Override
        public void onBinaryMessage(ByteString bytes) {
            super.onBinaryMessage(bytes);
        }

        @Override
        public void onOpen(Response response) {
            super.onOpen(response);
            LLogNoWrite.logE("socket_log", "wsBaseStatusListener--timerSocket--心跳111=" + heartbeatTimer);
            // Only an open with no running timer starts one. Later automatic reopens keep the
            // existing timer until stopWebSocket cancels it and sets it to null.
            if (heartbeatTimer == null) {
                heartbeatTimer = new Timer();
                heartbeatTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // 连续3次未收到心跳回复，重建socket连接
                        if (heartbeatCount >= 3) {
                            if (wsManager != null) {
                                heartbeatCount = 0;
                                closeSocketOf(ConnectDiagService.this);
                                ConnectDiagService.this.startWebSocket();
                            }
                            return;
                        }
                        WsManager manager = wsManager;
                        // Status 1 is connected, as noted in startWebSocket. The count rises only
                        // when a heartbeat is actually built for a connected client.
                        if (manager != null && manager.getStatus() == 1) {
                            heartbeatCount++;
                            LLogNoWrite.logE("socket_log", "wsBaseStatusListener--连接成功--timerSocket--发送心跳包");
                            // The heartbeat carries type -1 and the same identity fields as an
                            // algorithm request: token, user id, app key, device id, client
                            // version and time zone, plus the interface serial, IP and VIN when
                            // known.
                            JSONObject jsonObj = new JSONObject();
                            if (!TextUtils.isEmpty(Constants.vciSn)) {
                                jsonObj.put("sn", Constants.vciSn);
                            } else {
                                jsonObj.put("sn", "");
                            }
                            jsonObj.put("type", -1);
                            jsonObj.put("token", LMS.getInstance().getToken());
                            jsonObj.put("dorritroId", LMS.getInstance().getDorritroId());
                            jsonObj.put("appkey", LMS.getInstance().getAppKey());
                            String ip = IPUtils.getIpAddress(getAppContext());
                            if (!TextUtils.isEmpty(ip) && !ip.equalsIgnoreCase("0.0.0.0")) {
                                jsonObj.put("ip", ip);
                            }
                            if (!TextUtils.isEmpty(Constants.mVin)) {
                                jsonObj.put("vin", Constants.mVin);
                            }
                            jsonObj.put("timeZone", "UTC" + DateUtils.getCurrentTimeZone());
                            jsonObj.put("deviceId", LMS.getInstance().getDeviceId());
                            jsonObj.put("clientVersion", "V" + AppUtil.getVersionName(getAppContext()));
                            jsonObj.put("clientType", 2);
                            // The token is masked only in the log line; the frame that is sent
                            // still carries it.
                            Log.e("bcf", "sendJson=" + maskToken(jsonObj.toString()));
                            try {
                                WsManager sender = wsManager;
                                if (sender != null) {
                                    sender.send(jsonObj.toString());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else if (wsManager != null) {
                            try {
                                LLogNoWrite.logE("socket_log", "wsBaseStatusListener--timerSocket--websokect连接状态=" + wsManager.getStatus());
                            } catch (Exception e) {
                                LLogNoWrite.logE("socket_log", "wsBaseStatusListener--timerSocket--wsManager为空");
                            }
                        } else {
                            LLogNoWrite.logE("socket_log", "wsBaseStatusListener--timerSocket--wsManager为空");
                        }
                    }
                }, 10000L, 45000L); // 延时10秒执行，每45秒发送一次心跳
            }
        }
    };

    public static DiagActionBean getCurrentAction() {
        return currentAction;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static boolean setLoaded(boolean loaded) {
        ConnectDiagService.loaded = loaded;
        return loaded;
    }

    public static boolean isAlgorithmBusy() {
        return algorithmBusy;
    }

    public static boolean setAlgorithmBusy(boolean algorithmBusy) {
        ConnectDiagService.algorithmBusy = algorithmBusy;
        return algorithmBusy;
    }

    public static String getVoltageData() {
        return voltageData;
    }

    public static String setVoltageData(String s) {
        voltageData = s;
        return s;
    }

    public static AlertDialog getLoginDialog() {
        return loginDialog;
    }

    public static Timer getAlgorithmTimer() {
        return algorithmTimer;
    }

    public static Timer setAlgorithmTimer(Timer timer) {
        algorithmTimer = timer;
        return timer;
    }

    public static Queue getSendQueue() {
        return sendQueue;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Messenger getBtMessenger() {
        return btMessenger;
    }

    /**
     * The four log helpers are installed as TLog listeners for the length of one FCA or gateway
     * request. level is ignored, and tag and message are joined without a separator.
     */
    public static void logAuthLogin(int level, String tag, String msg) {
        LLog.logDebug("lenkor_app", "TLog http authLogin: " + tag + msg);
    }

    public static void logAuthGateway(int level, String tag, String msg) {
        LLog.logDebug("lenkor_app", "TLog http authGateway: " + tag + msg);
    }

    public static void logTrackGateway(int level, String tag, String msg) {
        LLog.logDebug("lenkor_app", "TLog http trackGateway: " + tag + msg);
    }

    public static void logFcaLoginResponse(int level, String tag, String msg) {
        LLog.logDebug("lenkor_app", "TLog http fca_login_response: " + tag + msg);
    }

    // 日志中隐藏Token
    private static String maskToken(String json) {
        // Replaces every occurrence of the current token with ***. With no token the text comes
        // back unchanged, and an older token that differs from the current one is not masked.
        String token = LMS.getInstance().getToken();
        return TextUtils.isEmpty(token) ? json : json.replace(token, "***");
    }

    /**
     * The dispatch, forward and relay wrappers only rename entry points. dispatchBleCmd(Bundle)
     * sends a frame to the Bluetooth service, while dispatchBleCmd(byte[]) further down sends one
     * to the diagnostic service.
     */
    public static void dispatchBtCmd(Bundle bundle) {
        forwardBtCmd(bundle);
    }

    public static void dispatchBleCmd(Bundle bundle) {
        forwardBleCmd(bundle);
    }

    public static void dispatchVciStatus(Bundle bundle) {
        processVciStatus(bundle);
    }

    public static void dispatchTdartsStatus(Bundle bundle) {
        processTdartsStatus(bundle);
    }

    public static void dispatchBatteryData(Bundle bundle) {
        processBatteryData(bundle);
    }

    public static void dispatchVciInitStatus(Bundle bundle) {
        processVciInitStatus(bundle);
    }

    public static void dispatchWifiInitStatus(Bundle bundle) {
        processWifiInitStatus(bundle);
    }

    public static void dispatchFirmwareInitFail(String json) {
        postFirmwareInitFail(json);
    }

    public static void dispatchBleConnectState(boolean state) {
        notifyBleConnectState(state);
    }

    /**
     * Frames from the Bluetooth side reach the diagnostic process through these two; the Bundle
     * overloads above carry frames the other way.
     */
    public static void dispatchDiagCmd(byte[] buffer) {
        sendDiagCmd(buffer);
    }

    public static void dispatchBleCmd(byte[] buffer) {
        sendBleCmd(buffer);
    }

    public static void forwardResultBytes(int result, String clazz, String action, byte[] dataBytes) {
        sendResultBytes(result, clazz, action, dataBytes);
    }

    public static void relayMemoryRecord(int what, String id) {
        dispatchMemoryRecord(what, id);
    }

    public static void initFcaWith(String sendAccount, FcaInitSendBean bean) {
        sendFcaInit(sendAccount, bean);
    }

    public static void reloginFca(FcaInitSendBean bean) {
        loginFcaGateway(bean);
    }

    public static void sendFcaRequestBean(FcaRequestSendBean fcaBean) {
        sendFcaRequest(fcaBean);
    }

    public static void sendFcaTrackBean(FcaTrackSendBean trackBean) {
        sendFcaTrack(trackBean);
    }

    public static void sendVehAutoAuthBean(VehAutoAuthBean autoAuth) {
        sendVehAutoAuth(autoAuth);
    }

    public static void sendIotRequestBean(DiagNetworkRequestBean requestBean) {
        sendIotRequest(requestBean);
    }

    /**
     * Static bridges that let handlers and timer tasks call instance methods on a given service
     * object.
     */
    public static void sendAlgorithmCheckedOf(ConnectDiagService svc, int type, byte[] bytes, int timeoutMs) {
        svc.sendAlgorithmChecked(type, bytes, timeoutMs);
    }

    public static void closeSocketOf(ConnectDiagService svc) {
        svc.closeSocket();
    }

    /**
     * Replaces algorithmTimer with a new one-shot timer. For example, timeoutMs 30000 sends -8
     * after 30 s unless a WebSocket reply, a refused send or the exit path cancels the timer
     * first.
     */
    public static void startAlgorithmTimeout(int timeoutMs) {
        LLog.logError("socket_log", "开始算法超时任务检测");
        algorithmTimer = new Timer();
        TimerTask algorithmTask = new TimerTask() {
            @Override
            public void run() {
                LLog.logError("bcf", "算法超时，发送-8");
                sendResult(-8, "Algorithm", "SendAlgorithm");
                setAlgorithmBusy(false);
                // Cancelling after the task has fired ends the Timer's background thread.
                getAlgorithmTimer().cancel();
            }
        };
        algorithmTimer.schedule(algorithmTask, timeoutMs);
    }

    /**
     * Wraps the failure JSON in a bundle with eventbus_type_dc_map and the event id
     * Event_Cus_FirmwareInitializationFail, then posts it for EventBus subscribers.
     */
    public static void postFirmwareInitFail(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("eventbus_type", "eventbus_type_dc_map");
        bundle.putString("event_id", "Event_Cus_FirmwareInitializationFail");
        bundle.putString("event_data", data);
        EventBus.getDefault().post(bundle);
    }

    //获取固件信息
    public static void dispatchFirmwareInfo(Bundle bundle) {
        // Acts only on Data JSON whose ACTION is GetInfo; other actions leave the firmware fields
        // as they were.
        JSONObject jsonObject = JSON.parseObject(bundle.getString("Data"));
        if (jsonObject.getString("ACTION").equals("GetInfo")) {
            vciVersion = jsonObject.getString("Version");
            fwVersion = jsonObject.getString("FwVersion");
            fwType = mapFwType(jsonObject.getString("FwType"));
            Integer tempBoot = jsonObject.getInteger("FwBoot");
            // FwBoot 0 means APP; any other value means BOOT.
            fwBootType = tempBoot == 0 ? "APP" : "BOOT";
            String father = fwVersion;
            // Keeps the text from the last V onward. For example, a version string ending in
            // _V2.10 becomes V2.10.
            fwVersion = father.substring(father.lastIndexOf("V"));
        }
    }

    public static void processTdartsStatus(Bundle bundle) {
        try {
            // Only TProgStatus reports act, and ProgStatus 1 means connected. On connect the type
            // becomes 0 when a BLE link is up and 1 otherwise; on disconnect it is left unchanged.
            JSONObject jsonObject = JSON.parseObject(bundle.getString("UI"));
            if (jsonObject.getString("clazz").equals("TProgStatus")) {
                boolean isConnected = 1 == jsonObject.getInteger("ProgStatus");
                Constants.isTDARTSConnectDevice = isConnected;
                if (isConnected) {
                    if (Constants.isBLEConnectDevice) {
                        Constants.mCurrentBleConnType = 0;
                    } else {
                        Constants.mCurrentBleConnType = 1;
                    }
                }
                // The cached auto-VIN is cleared on any TDARTS report that arrives while the
                // classic interface link is down, whatever this report's own state.
                if (!Constants.isVCIConnectDevice) {
                    Constants.autoVinCache = "";
                }
                VciStateBean vciStateBean = new VciStateBean();
                vciStateBean.setVol(Constants.mVciVolt);
                // Bluetooth 2 marks the state as coming from a TDARTS report; processVciStatus
                // sends 1.
                vciStateBean.setBluetooth(2);
                vciStateBean.setConnect(Constants.isTDARTSConnectDevice);
                vciStateBean.setConnectType(Constants.mCurrentBleConnType);
                EventBus.getDefault().post(vciStateBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LLog.logWarn("bcf", "JSON ERROR: " + e.getMessage());
        }
        // Runs even when parsing failed, using the flag from the last good report. isNjBoot makes
        // the info request and the TYPE 99996 message go out once per connection, and a disconnect
        // resets it.
        if (Constants.isTDARTSConnectDevice) {
            if (!Constants.isNjBoot) {
                Constants.isNjBoot = true;
                JSONObject tdarts = new JSONObject();
                tdarts.put("Firmware", "GetTdartsInfo");
                sendToDiagnose(tdarts);
                Message msg = new Message();
                Bundle bundle_msg = new Bundle();
                bundle_msg.putInt("TYPE", 99996);
                msg.setData(bundle_msg);
                EventBus.getDefault().post(msg);
            }
        } else {
            Constants.isNjBoot = false;
        }
    }

    public static void processBatteryData(Bundle bundle) {
        try {
            // A missing number fails unboxing, and the whole report is dropped with only a
            // warning. dataArray is a JSON array string that is parsed into a list of floats.
            JSONObject jsonObject = JSON.parseObject(bundle.getString("UI"));
            int CrankingTime = jsonObject.getInteger("CrankingTime");
            float VoltMin = jsonObject.getFloat("VoltMin");
            float VoltLast = jsonObject.getFloat("VoltLast");
            float VoltPrev = jsonObject.getFloat("VoltPrev");
            float VoltDone = jsonObject.getFloat("VoltDone");
            String json = jsonObject.getString("dataArray");
            int Type = jsonObject.getInteger("Type");
            VciBatteryBean vciBatteryBean = new VciBatteryBean();
            vciBatteryBean.setCrankingTime(CrankingTime);
            vciBatteryBean.setVoltMin(VoltMin);
            vciBatteryBean.setVoltLast(VoltLast);
            vciBatteryBean.setVoltPrev(VoltPrev);
            vciBatteryBean.setVoltDone(VoltDone);
            vciBatteryBean.setDataArray(JSON.parseArray(json, Float.class));
            vciBatteryBean.setType(Type);
            EventBus.getDefault().post(vciBatteryBean);
        } catch (Exception e) {
            e.printStackTrace();
            LLog.logWarn("bcf", "JSON ERROR: " + e.getMessage());
        }
    }

    public static void processVciInitStatus(Bundle bundle) {
        // Replaces Constants.vciInitBean with the parsed UI JSON. MessengerHandler posts the
        // original message right after, so subscribers find the new bean already set.
        String json = bundle.getString("UI");
        LLog.logWarn("bcf", "ConnectDiagService--processVciInitStatue--VciInitUtils--json=" + json);
        Constants.vciInitBean = JSON.parseObject(json, VciInitBean.class);
    }

    public static void processVciStatus(Bundle bundle) {
        try {
            JSONObject jsonObject = JSON.parseObject(bundle.getString("UI"));
            if (jsonObject.getString("clazz").equals("VciStatus")) {
                // VciStatus 0 means disconnected (type -1), 1 means connected with type 0, and 2
                // means connected with type 1. Other values leave both flags as they were.
                Integer VciStatus = jsonObject.getInteger("VciStatus");
                if (VciStatus == 0) {
                    Constants.isVCIConnectDevice = false;
                    Constants.mCurrentBTConnType = -1;
                } else if (VciStatus == 1) {
                    Constants.isVCIConnectDevice = true;
                    Constants.mCurrentBTConnType = 0;
                } else if (VciStatus == 2) {
                    Constants.isVCIConnectDevice = true;
                    Constants.mCurrentBTConnType = 1;
                }
                //记录vci蓝牙连接状态，状态变化时才通知SystemUI
                if (!sentVciState) {
                    // SystemUI is told only on edges into and out of status 2. For example,
                    // reports 2, 2, 1 send state 1 once and then state 0 once.
                    if (VciStatus == 2) {
                        broadcastVciState(1);
                        sentVciState = true;
                    }
                } else if (VciStatus != 2) {
                    broadcastVciState(0);
                    sentVciState = false;
                }
                if (!Constants.isVCIConnectDevice) {
                    Constants.autoVinCache = "";
                }
                // BatteryVolt is divided by 1000 and rounded to two decimals. For example, 12678
                // gives 12.678, then round(1267.8) = 1268, then 12.68.
                int vBatValue = jsonObject.getInteger("BatteryVolt");
                float f_value = (vBatValue / 1000.0f);
                f_value = (float) (Math.round(f_value * 100)) / 100;
                Constants.mVciVolt = f_value;
                VciStateBean vciStateBean = new VciStateBean();
                vciStateBean.setVol(Constants.mVciVolt);
                vciStateBean.setBluetooth(1);
                vciStateBean.setConnect(Constants.isVCIConnectDevice);
                vciStateBean.setConnectType(Constants.mCurrentBTConnType);
                EventBus.getDefault().post(vciStateBean);
                if (Constants.isVCIConnectDevice) {
                    vciWasConnected = true;
                }
                // A drop is counted as Event_Pub_DeviceDisconnection only when the link had been
                // up, the Bluetooth2Activity screen is not on top and the user did not disconnect
                // on purpose. In that last case the flag is cleared 3 s later on a new thread.
                if (!Constants.isVCIConnectDevice) {
                    boolean isVciToolManagerActivityTop = false;
                    if (ActivityUtils.getTopActivity() != null && !TextUtils.isEmpty(ActivityUtils.getTopActivity().getLocalClassName()) && ActivityUtils.getTopActivity().getLocalClassName().contains("Bluetooth2Activity")) {
                        isVciToolManagerActivityTop = true;
                    }
                    if (isVciToolManagerActivityTop && vciWasConnected) {
                        vciWasConnected = false;
                    }
                    if (vciWasConnected) {
                        vciWasConnected = false;
                        if (userDisconnecting) {
                            LLog.logDebug("ConnectDiagService", "用户主动断开,不统计事件Event_Pub_DeviceDisconnection");
                            new Thread(() -> clearUserDisconnect()).start();
                        } else {
                            Bundle diagnoseBundle = new Bundle();
                            diagnoseBundle.putString("eventbus_type", "eventbus_type_dc");
                            diagnoseBundle.putString("event_id", "Event_Pub_DeviceDisconnection");
                            EventBus.getDefault().post(diagnoseBundle); //计数事件
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LLog.logWarn("bcf", "JSON ERROR: " + e.getMessage());
        }
        // Runs after the try block, so it uses the flags as last set even when this report failed
        // to parse.
        if (Constants.isVCIConnectDevice) {
            // isVciBoot makes the firmware info request go out once per connection; a disconnect
            // resets it below.
            if (!Constants.isVciBoot) {
                LLog.logWarn("bcf", "ConnectDiagService--固件信息--连接读取");
                Constants.isVciBoot = true;
                String stdCommStr = IniUtil.getStdComm(appContext).replace("V", "");
                LLog.logWarn("bcf", "ConnectDiagService--固件信息--stdComm=" + stdCommStr + "--ThreadName=" + Thread.currentThread().getName());
                // The firmware info request waits 5 s by default and 1 s when the library's
                // stdComm version, with V removed, is 1.37.026 or newer. For example, 1.37.030
                // gives 1000 ms and 1.36.900 gives 5000 ms.
                long delay = 5000L;
                if (VersionUtils.isNewerVersion(stdCommStr, "1.37.026")
                        || stdCommStr.equalsIgnoreCase("1.37.026")) {
                    LLog.logWarn("bcf", "ConnectDiagService--固件信息--连接读取--1.37.026开始--包含1.37.026");
                    delay = 1000L;
                }
                LLog.logWarn("bcf", "ConnectDiagService--固件信息--读取固件信息-1");
                try {
                    // new Handler() binds to the calling thread's looper. A thread without one
                    // makes the constructor throw, and the catch only logs that.
                    new Handler().postDelayed(() -> requestFirmwareInfo(), delay);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LLog.logWarn("bcf", "ConnectDiagService--固件信息--读取固件信息-3");
                }
            }
            // Recorded once per connection from the elapsed-time clock, which does not jump when
            // the wall clock changes; a disconnect sets it back to 0.
            if (Constants.connectSuccessTime == 0L) {
                Constants.connectSuccessTime = SystemClock.elapsedRealtime();
            }
        } else {
            Constants.isVciBoot = false;
            Constants.connectSuccessTime = 0L;
            //备份恢复提示电压临时变量重置
            Constants.checkPinVolt = false;
            Constants.hasGetPinVolt6 = false;
            Constants.hasGetPinVolt14 = false;
            Constants.pinVolt6 = 0f;
            Constants.pinVolt14 = 0f;
        }
    }

    public static void processWifiInitStatus(Bundle bundle) {
        // Does the same as processVciInitStatus, but for Constants.wifiInitBean.
        String json = bundle.getString("UI");
        LLog.logWarn("bcf", "ConnectDiagService--processWIFIInitStatue--WIFIInitUtils--json=" + json);
        Constants.wifiInitBean = JSON.parseObject(json, WIFIInitBean.class);
    }

    public static void notifyBleConnectState(boolean state) {
        LLog.logError("bcf", "接收BLE蓝牙连接状态动态并向诊断库进程同步flag: " + state);
        // Goes through the send queue, unlike receiverBtConnectState, which calls sendJsonCommand
        // directly.
        JSONObject msg = new JSONObject();
        msg.put("BLEConnectState", state);
        sendToDiagnose(msg);
    }

    public static void sendBleCmd(byte[] buffer) {
        // Copied to a local so the proxy cannot change between the check and the call. A missing
        // proxy drops the frame, and a failed call is only printed.
        IDiagnoseAidlInterface aidl = diagAidl;
        if (aidl == null) {
            LLog.logError("bcf", "sendMsg  mIDiagnoseAidlInterface是空,无法发送命令");
            return;
        }
        try {
            aidl.sendBleCmd(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendDiagCmd(byte[] buffer) {
        // Classic-Bluetooth frames go to sendBtCmd on the diagnostic side and follow the same
        // drop-on-null rule as BLE frames.
        IDiagnoseAidlInterface aidl = diagAidl;
        if (aidl == null) {
            LLog.logError("bcf", "sendMsg  mIDiagnoseAidlInterface是空,无法发送命令");
            return;
        }
        try {
            aidl.sendBtCmd(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Results share one JSON shape: action, clazz and result, plus bytes or data when given. For
     * example, sendResult(-8, "Algorithm", "SendAlgorithm") sends {action: SendAlgorithm, clazz:
     * Algorithm, result: -8}.
     */
    public static void sendResult(int result, String clazz, String action) {
        sendResultBytes(result, clazz, action, null);
    }

    public static void sendResultData(int result, String clazz, String action, String dataStr) {
        JSONObject msg = new JSONObject();
        msg.put("action", action);
        msg.put("clazz", clazz);
        msg.put("result", result);
        // An empty or null data string is left out, so the receiver sees no data key at all.
        if (!TextUtils.isEmpty(dataStr)) {
            msg.put("data", dataStr);
        }
        sendToDiagnose(msg);
    }

    public static void sendResultBytes(int result, String clazz, String action, byte[] dataBytes) {
        JSONObject msg = new JSONObject();
        msg.put("action", action);
        msg.put("clazz", clazz);
        msg.put("result", result);
        if (dataBytes != null) {
            msg.put("bytes", dataBytes);
        }
        sendToDiagnose(msg);
    }

    /**
     * 根据command发送指令到诊断库
     */
    public static void sendToDiagnose(JSONObject msg) {
        // With no proxy the message is dropped, not kept for later.
        if (diagAidl == null) {
            LLog.logError("bcf", "sendMsg  mIDiagnoseAidlInterface是空,无法发送命令");
            return;
        }
        // Each call adds one entry and submits one task. Each task polls the head and sends it
        // while holding the queue lock, so entries leave in the order they were offered even
        // though the pool runs tasks on several threads.
        sendQueue.offer(msg.toJSONString());
        // 线程池里面提交任务
        sendExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (getSendQueue()) {
                        if (getSendQueue().isEmpty()) {
                            return;
                        }
                        // Every JSON command for the diagnose process goes through sendJsonCommand,
                        // whatever its content.
                        diagAidl.sendJsonCommand((String) getSendQueue().poll()); // 发送命令
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void broadcastVciState(int state) {
        LLog.logWarn("bcf", "sendVciStateToSystem: " + state);
        // Sent explicitly to the SystemUI package with state 1 or 0. It reads appContext, so it
        // can run only after onCreate.
        Intent intent = new Intent("com.dorritro.vci.VCI_TYPE_CHANGED");
        intent.setPackage("com.android.systemui");
        intent.putExtra("state", state);
        appContext.sendBroadcast(intent);
    }

    public static void sendIotRequest(DiagNetworkRequestBean requestBean) {
        // The checks run before anything else: no network answers -3 and a missing login answers
        // -4, both under IotRequest/sendRecv.
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            sendResult(-3, "IotRequest", "sendRecv");
            return;
        }
        if (!LMS.getInstance().isLogin()) {
            sendResult(-4, "IotRequest", "sendRecv");
            return;
        }
        String path = requestBean.strApiPath;
        // The API path is appended to BASE_URL, so a leading slash is dropped. For example, /iot/x
        // becomes iot/x.
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        RequestParams params = new RequestParams();
        // Long timeouts are cut by 10 s. For example, 120000 ms becomes 110000 and 90000 becomes
        // 80000, while anything below 90000 is used as given.
        params.setConnectTimeout(requestBean.timeOutMs >= 90000 ? requestBean.timeOutMs - 10000 : requestBean.timeOutMs);
        params.setReadTimeout(requestBean.timeOutMs >= 90000 ? requestBean.timeOutMs - 10000 : requestBean.timeOutMs);
        // Paths containing /customize/support or /customize/restore are handed to
        // DiagnoseHiddenTool, and this method does nothing more. Restore first clears a temporary
        // cache under the current diagnosis path, so it needs currentAction to be set.
        if (requestBean.strApiPath.contains("/customize/support")) {
            DiagnoseHiddenTool.postRequestSafely(path, params, requestBean);
            return;
        }
        if (requestBean.strApiPath.contains("/customize/restore")) {
            DiagnoseHiddenTool.deleteDtempCache(currentAction.path);
            DiagnoseHiddenTool.postRequestSafelyAlt(path, params, requestBean);
            return;
        }
        // The body starts with appInfo and then copies each top-level key of strJsonReq, converted
        // through Gson. A request key that is itself named appInfo replaces the first entry.
        JsonObject appInfoObject = new JsonObject();
        appInfoObject.add("appInfo", new Gson().toJsonTree(appInfo));
        JSONObject askObject = JSON.parseObject(requestBean.strJsonReq);
        for (String key : askObject.keySet()) {
            appInfoObject.add(key, new Gson().toJsonTree(askObject.get(key)));
        }
        params.setBodyContent(String.valueOf(appInfoObject));
        HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + path, params, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
                // HttpProxy hands a transport or HTTP error (kept as the cause) to this overload
                // alone; its own failures go on to onFail(msg, code), which answers them.
                if (e != null && e.getCause() != null) {
                    sendResult(-9, "IotRequest", "sendRecv");
                }
            }

            @Override
            public void onResponse(String s) {
                LLog.logDebug("lenkor_app", s);
                // The raw response is stored in the request bean, and the whole bean goes back as
                // JSON data with result 0.
                requestBean.strJsonAns = s;
                sendResultData(0, "IotRequest", "sendRecv", GsonUtils.toJson(requestBean));
            }

            @Override
            public void onFail(String msg, String code) {
                IResponseCallback.super.onFail(msg, code);
                // A 401 code maps to -5; any other code, or an empty one, maps to -9.
                if (!TextUtils.isEmpty(code) && Integer.parseInt(code) == 401) {
                    sendResult(-5, "IotRequest", "sendRecv");
                } else {
                    sendResult(-9, "IotRequest", "sendRecv");
                }
            }
        });
    }

    public static void sendFcaInit(String sendAccount, FcaInitSendBean bean) {
        if (!LMS.getInstance().isLogin()) {
            sendResult(-4, "FcaAuth", "initSendRecv");
            return;
        }
        RequestParams params = new RequestParams();
        params.setConnectTimeout(bean.timsOutMs);
        params.setReadTimeout(bean.timsOutMs);
        params.addBodyParameter("username", sendAccount);
        // Region 3 is sent as source 2 with brand 5; any other region is sent as its own value
        // with brand 1. For example, region 2 gives source 2 and brand 1.
        int source = Constants.fcaSendRegion == 3 ? 2 : Constants.fcaSendRegion;
        params.addBodyParameter("source", source);
        params.addBodyParameter("model", 2);
        int brand = Constants.fcaSendRegion == 3 ? 5 : 1;//判断品牌
        params.addBodyParameter("brand", brand);
        params.addBodyParameter("sn", Constants.fcaSn);
        // Regions 2 and 3 also send the gateway serial, CAN id and policy type taken from the
        // bean.
        if ((Constants.fcaSendRegion == 2) || (Constants.fcaSendRegion == 3)) {
            params.addBodyParameter("sgwSN", bean.strEcuSN);
            params.addBodyParameter("ecuCANID", bean.strEcuCanId);
            params.addBodyParameter("ecuPolicyType", bean.strEcuPolicyType);
        }
        params.addBodyParameter("ecuPKIUUID", bean.strSgwUUID);
        params.addBodyParameter("ecuSN", bean.strSgwSN);
        params.addBodyParameter("vin", bean.strVin);
        params.addBodyParameter("token", Constants.fca_token);
        // requestTraceId is the current millisecond time, so each request carries a different
        // value.
        params.addHeader("requestTraceId", String.valueOf(System.currentTimeMillis()));
        LLog.logError("lenkor_app", "FCA_Login  ------FcaInitSendBean:" + GsonUtils.toJson(bean) + ",source:" + Constants.fcaSendRegion);
        // The listener routes the HTTP library's log lines into the app log for this request;
        // onResponse and onFail(msg, code) remove it again.
        TLog.setTLogListener((level, tag, msg) -> logAuthLogin(level, tag, msg));
        HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/baseinfo/auth/gateway/adInitiate", params, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
                // A transport or HTTP error comes to this overload alone, as for the IoT request.
                if (e != null && e.getCause() != null) {
                    sendResult(-9, "FcaAuth", "initSendRecv");
                }
            }

            @Override
            public void onResponse(String s) {
                TLog.setTLogListener(null);
                LLog.logError("lenkor_app", "http authLogin:--------response:" + s);
                FcaAuthNetBean authNetBean = JSON.parseObject(s, FcaAuthNetBean.class);
                // Code 2000 stores the session id for the later challenge request and passes the
                // answer up. Code 102055 logs in to the gateway and, on success, repeats this init
                // with the same bean. Any other code is passed up as data with result 0, with an
                // empty data object added if needed so snApi can be attached.
                if (authNetBean.getCode() == 2000) {
                    authNetBean.getData().setSnApi(bean.snApi);
                    sendResultData(0, "FcaAuth", "setRecv", GsonUtils.toJson(authNetBean));
                    Constants.fca_sessionID = authNetBean.getData().getSessionID();
                } else if (authNetBean.getCode() == 102055) {
                    reloginFca(bean);
                } else {
                    if (authNetBean.getData() != null) {
                        authNetBean.getData().setSnApi(bean.snApi);
                    } else {
                        authNetBean.setData(new FcaAuthNetBean.DataBean());
                        authNetBean.getData().setSnApi(bean.snApi);
                    }
                    sendResultData(0, "FcaAuth", "setRecv", GsonUtils.toJson(authNetBean));
                }
            }

            @Override
            public void onFail(String s, String code) {
                LLog.logError("lenkor_app", "http authLogin onFail--------msg:" + s + ",code:" + code);
                IResponseCallback.super.onFail(s, code);
                TLog.setTLogListener(null);
                // A 401 opens the login screen; a successful login repeats the init and a failed
                // one answers -4. An empty code answers -9.
                if (!TextUtils.isEmpty(code) && Integer.parseInt(code) == 401) {//重新登录
                    LMS.getInstance().activityLogin((ILoginFinishCallback) loginRe -> {
                        if (loginRe) {
                            initFcaWith(AesHelper.encryptPass(Constants.fcaSendName), bean);
                        } else {
                            sendResult(-4, "FcaAuth", "initSendRecv");
                        }
                    });
                } else if (TextUtils.isEmpty(code)) {
                    sendResult(-9, "FcaAuth", "initSendRecv");
                } else {
                    // Other failures with a code are packed into a bean with the HTTP code and
                    // message, the same shape as a server answer.
                    FcaAuthNetBean authNetBean = new FcaAuthNetBean();
                    authNetBean.setCode(Integer.parseInt(code));
                    authNetBean.setData(new FcaAuthNetBean.DataBean());
                    authNetBean.setMsg(s);
                    authNetBean.getData().setSnApi(bean.snApi);
                    sendResultData(0, "FcaAuth", "setRecv", GsonUtils.toJson(authNetBean));
                }
            }
        });
    }

    public static void sendFcaRequest(FcaRequestSendBean requestSendBean) {
        if (!LMS.getInstance().isLogin()) {
            sendResult(-4, "FcaLuth", "requestSendRecv");
            return;
        }
        RequestParams params = new RequestParams();
        params.setConnectTimeout(requestSendBean.timeOutMs);
        params.setReadTimeout(requestSendBean.timeOutMs);
        // Sends the session id from the init answer together with the ECU challenge. sn and
        // softCode are added only when known.
        params.addBodyParameter("sessionId", requestSendBean.strSessionID);
        params.addBodyParameter("ecuChallenge", requestSendBean.strChallenge);
        params.addBodyParameter("token", Constants.fca_token);
        int source = Constants.fcaSendRegion == 3 ? 2 : Constants.fcaSendRegion;
        params.addBodyParameter("source", source);
        int brand = Constants.fcaSendRegion == 3 ? 5 : 1;//判断品牌
        params.addBodyParameter("brand", brand);
        if (!TextUtils.isEmpty(Constants.vciSn)) {
            params.addBodyParameter("sn", Constants.vciSn);
        }
        if (!TextUtils.isEmpty(Constants.veh_softcode)) {
            params.addBodyParameter("softCode", Constants.veh_softcode);
        }
        params.addHeader("requestTraceId", String.valueOf(System.currentTimeMillis()));
        LLog.logError("lenkor_app", "FCA Gateway   ------------FcaRequestSendBean:" + GsonUtils.toJson(requestSendBean));
        TLog.setTLogListener((level, tag, msg) -> logAuthGateway(level, tag, msg));
        HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/baseinfo/auth/gateway/authGateway", params, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
                // A transport or HTTP error comes to this overload alone, as for the IoT request.
                if (e != null && e.getCause() != null) {
                    sendResult(-9, "FcaLuth", "requestSendRecv");
                }
            }

            @Override
            public void onResponse(String s) {
                TLog.setTLogListener(null);
                LLog.logError("lenkor_app", "http authGateway:-------------Response:" + s);
                FcaLuthNetBean acceptBean = JSON.parseObject(s, FcaLuthNetBean.class);
                // Success needs both code 2000 and a data object. Code 102055 answers -4 here
                // without a gateway login, unlike the init call.
                if ((acceptBean.getData() != null) && (acceptBean.getCode() == 2000)) {
                    acceptBean.getData().setSnApi(requestSendBean.snApi);
                    sendResultData(0, "FcaLuth", "setRecv", GsonUtils.toJson(acceptBean));
                } else if (acceptBean.getCode() == 102055) {
                    sendResult(-4, "FcaLuth", "requestSendRecv");
                } else {
                    if (acceptBean.getData() != null) {
                        acceptBean.getData().setSnApi(requestSendBean.snApi);
                    } else {
                        acceptBean.setData(new FcaLuthNetBean.DataBean());
                        acceptBean.getData().setSnApi(requestSendBean.snApi);
                    }
                    sendResultData(0, "FcaLuth", "setRecv", GsonUtils.toJson(acceptBean));
                }
            }

            @Override
            public void onFail(String s, String code) {
                LLog.logError("lenkor_app", "http authGateway onFail------msg:" + s + ",code:" + code);
                IResponseCallback.super.onFail(s, code);
                TLog.setTLogListener(null);
                // A 401 opens login and repeats the request on success. Other failures become a
                // bean that carries the HTTP code and message, the same shape as a server answer.
                if (!TextUtils.isEmpty(code) && Integer.parseInt(code) == 401) {
                    LMS.getInstance().activityLogin((ILoginFinishCallback) login -> {
                        if (login) {
                            sendFcaRequestBean(requestSendBean);
                        } else {
                            sendResult(-4, "FcaLuth", "requestSendRecv");
                        }
                    });
                } else {
                    FcaLuthNetBean acceptBean = new FcaLuthNetBean();
                    acceptBean.setCode(Integer.parseInt(code));
                    acceptBean.setMsg(s);
                    acceptBean.setData(new FcaLuthNetBean.DataBean());
                    acceptBean.getData().setSnApi(requestSendBean.snApi);
                    sendResultData(0, "FcaLuth", "setRecv", GsonUtils.toJson(acceptBean));
                }
            }
        });
    }

    public static void sendFcaTrack(FcaTrackSendBean trackSendBean) {
        if (!LMS.getInstance().isLogin()) {
            sendResult(-4, "FcaTrack", "trackSendRecv");
            return;
        }
        RequestParams params = new RequestParams();
        params.setConnectTimeout(trackSendBean.timesOutMs);
        params.setReadTimeout(trackSendBean.timesOutMs);
        params.addHeader("requestTraceId", String.valueOf(System.currentTimeMillis()));
        params.addBodyParameter("sessionId", trackSendBean.sessionID);
        params.addBodyParameter("ecuResult", trackSendBean.ecuResult);
        params.addBodyParameter("ecuResponse", trackSendBean.ecuResponse);
        params.addBodyParameter("token", Constants.fca_token);
        // source here is the region as stored, without the region 3 to 2 mapping that the init and
        // challenge calls apply.
        params.addBodyParameter("source", Constants.fcaSendRegion);
        LLog.logError("lenkor_app", "FCA net track-------------bean:" + GsonUtils.toJson(trackSendBean));
        TLog.setTLogListener((level, tag, msg) -> logTrackGateway(level, tag, msg));
        HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/baseinfo/auth/gateway/trackResponse", params, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
                // A transport or HTTP error comes to this overload alone, as for the IoT request.
                if (e != null && e.getCause() != null) {
                    sendResult(-9, "FcaTrack", "trackSendRecv");
                }
            }

            @Override
            public void onResponse(String s) {
                TLog.setTLogListener(null);
                LLog.logError("lenkor_app", "http trackGateway:-------------Response:" + s);
                FcaTrackNetBean acceptBean = JSON.parseObject(s, FcaTrackNetBean.class);
                // Uses the same code handling as the challenge request: 2000 and other codes pass
                // up with snApi attached, and 102055 answers -4.
                if (acceptBean.getCode() == 2000) {
                    acceptBean.snApi = trackSendBean.snApi;
                    sendResultData(0, "FcaTrack", "setRecv", GsonUtils.toJson(acceptBean));
                } else if (acceptBean.getCode() == 102055) {
                    sendResult(-4, "FcaTrack", "trackSendRecv");
                } else {
                    acceptBean.setSnApi(trackSendBean.snApi);
                    sendResultData(0, "FcaTrack", "setRecv", GsonUtils.toJson(acceptBean));
                }
            }

            @Override
            public void onFail(String s, String code) {
                LLog.logError("lenkor_app", "http trackResponse onFail------msg:" + s + ",code:" + code);
                TLog.setTLogListener(null);
                IResponseCallback.super.onFail(s, code);
                if (!TextUtils.isEmpty(code) && Integer.parseInt(code) == 401) {
                    LMS.getInstance().activityLogin((ILoginFinishCallback) login -> {
                        if (login) {
                            sendFcaTrackBean(trackSendBean);
                        } else {
                            sendResult(-4, "FcaTrack", "trackSendRecv");
                        }
                    });
                } else {
                    FcaTrackNetBean acceptBean = new FcaTrackNetBean();
                    acceptBean.setCode(Integer.parseInt(code));
                    acceptBean.setMsg(s);
                    acceptBean.setSnApi(trackSendBean.snApi);
                    sendResultData(0, "FcaTrack", "setRecv", GsonUtils.toJson(acceptBean));
                }
            }
        });
    }

    public static void sendVehAutoAuth(VehAutoAuthBean vehAutoAuth) {
        if (!LMS.getInstance().isLogin()) {
            sendResult(-4, "CVehAutoAuth", "sendRecvError");
            return;
        }
        // The SFD report type posts an unlock record through HttpProxyRe with that library's own
        // RequestParams. Every other type goes to the gateway authentication endpoint.
        if (vehAutoAuth.sendRecvType == VehAutoAuthBean.SRT_VW_SFD_REPORT) {
            LLog.logWarn("bcf", "使用Parcelabel传递CVehAutoAuth数据333。。。" + Constants.isVCIConnectDevice);
            com.dorritro.lms.sdk.network.RequestParams params = new com.dorritro.lms.sdk.network.RequestParams();
            String sn;
            // The interface serial is sent only while the classic link is connected; otherwise an
            // empty string is sent.
            if (Constants.isVCIConnectDevice && !TextUtils.isEmpty(Constants.vciSn)) {
                sn = Constants.vciSn;
            } else {
                sn = "";
            }
            params.addBodyParameter("sn", sn);
            params.addBodyParameter("dorritroId", LMS.getInstance().getDorritroId());
            params.addBodyParameter("vin", vehAutoAuth.vin);
            params.addBodyParameter("carBrandName", vehAutoAuth.strBrand);
            params.addBodyParameter("carType", vehAutoAuth.strModel);
            params.addBodyParameter("systemName", vehAutoAuth.strSysName);
            params.addBodyParameter("unlockRequestInfo", vehAutoAuth.strSeed);
            params.addBodyParameter("thirdToken", vehAutoAuth.strChallenge);
            // The timeout is at least 1000 ms and fills all three timeout slots. For example, 500
            // becomes 1000 and 15000 stays 15000.
            int timeout = vehAutoAuth.timesOutMs > 1000 ? vehAutoAuth.timesOutMs : 1000;
            params.setTimeout(timeout, timeout, timeout);
            HttpProxyRe.INSTANCE.post(UrlConstant.BASE_URL + "api/v1/baseinfo/gatewayUnlockRecord/save", params, new IResponseCallback() {
                @Override
                public void onFail(Exception e) {
                }

                @Override
                public void onResponse(String s) {
                    LLog.logError("lenkor_app", "VehResponse http gatewayUnlockRecord:-------------Response:" + s);
                    // The answer is parsed as FcaLuthNetBean and read through BaseResponseBean.
                    // Success and error-code answers return the request's id as the result value
                    // instead of 0, and 102055 answers -5.
                    BaseResponseBean acceptBean = JSON.parseObject(s, FcaLuthNetBean.class);
                    if (acceptBean != null) {
                        if (acceptBean.getCode() == 2000) {
                            sendResultData(vehAutoAuth.id, "CVehAutoAuth", "sendRecvSuccess", GsonUtils.toJson(acceptBean));
                        } else if (acceptBean.getCode() == 102055) {
                            sendResult(-5, "CVehAutoAuth", "sendRecvError");
                        } else {
                            FcaLuthNetBean errorBean = new FcaLuthNetBean();
                            errorBean.setCode(acceptBean.getCode());
                            errorBean.setMsg(acceptBean.getMsg());
                            sendResultData(vehAutoAuth.id, "CVehAutoAuth", "sendRecvErrorCode", GsonUtils.toJson(errorBean));
                        }
                    } else {
                        sendResult(-9, "CVehAutoAuth", "sendRecvError");
                    }
                }

                @Override
                public void onFail(String s, String code) {
                    LLog.logError("lenkor_app", "VehResponse http authGateway onFail------msg:" + s + ",code:" + code);
                    IResponseCallback.super.onFail(s, code);
                    // In this branch a 401 answers -4 without a login attempt, 100001 answers -6,
                    // and anything else answers -9.
                    if (!TextUtils.isEmpty(code) && Integer.parseInt(code) == 401) {
                        sendResult(-4, "CVehAutoAuth", "sendRecvError");
                    } else if (!TextUtils.isEmpty(code) && Integer.parseInt(code) == 100001) {
                        sendResult(-6, "CVehAutoAuth", "sendRecvError");
                    } else {
                        sendResult(-9, "CVehAutoAuth", "sendRecvError");
                    }
                }
            });
        } else {
            RequestParams params = new RequestParams();
            // brandType 4 sends source 0, and other brand types use the FCA region mapping (region
            // 3 becomes 2). brandType 3 is sent as brand 3 in region 3 and brand 6 elsewhere, and
            // other brand types are sent as they are. For example, brandType 3 in region 1 gives
            // source 1 and brand 6.
            int source = vehAutoAuth.brandType == 4 ? 0 : (Constants.fcaSendRegion == 3 ? 2 : Constants.fcaSendRegion);
            params.addBodyParameter("source", source);
            int brand = vehAutoAuth.brandType == 3 ? (Constants.fcaSendRegion == 3 ? 3 : 6) : vehAutoAuth.brandType;//判断品牌
            params.addBodyParameter("brand", brand);
            params.addBodyParameter("token", Constants.fca_token);
            params.addBodyParameter("ecuPublicServiceData", vehAutoAuth.strData);
            if (!TextUtils.isEmpty(vehAutoAuth.strSeed)) {
                params.addBodyParameter("ecuChallenge", vehAutoAuth.strSeed);
            }
            params.addBodyParameter("vin", vehAutoAuth.vin);
            params.addBodyParameter("toolUserId", LMS.getInstance().getDorritroId());
            params.addBodyParameter("ecuCANID", vehAutoAuth.strCanID);
            if (!TextUtils.isEmpty(vehAutoAuth.strPolicy)) {
                params.addBodyParameter("routingPolicy", vehAutoAuth.strPolicy);
            }
            if (!TextUtils.isEmpty(vehAutoAuth.ecuUnlockType)) {
                params.addBodyParameter("ecuUnlockType", vehAutoAuth.ecuUnlockType);
            }
            if (!TextUtils.isEmpty(Constants.vciSn)) {
                params.addBodyParameter("sn", Constants.vciSn);
            }
            if (!TextUtils.isEmpty(Constants.veh_softcode)) {
                params.addBodyParameter("softCode", Constants.veh_softcode);
            }
            // Same cut as for IoT requests: 90000 ms or more loses 10 s, and shorter values are
            // kept.
            int timeout = vehAutoAuth.timesOutMs >= 90000 ? vehAutoAuth.timesOutMs - 10000 : vehAutoAuth.timesOutMs;
            params.setConnectTimeout(timeout);
            params.setReadTimeout(timeout);
            HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/baseinfo/auth/gateway/authGateway", params, new IResponseCallback() {
                @Override
                public void onFail(Exception e) {
                    // A transport or HTTP error comes to this overload alone, as for the IoT request.
                    if (e != null && e.getCause() != null) {
                        sendResult(-9, "CVehAutoAuth", "sendRecvError");
                    }
                }

                @Override
                public void onResponse(String s) {
                    LLog.logError("lenkor_app", "VehResponse http authGateway:-------------Response:" + s);
                    BaseResponseBean acceptBean = JSON.parseObject(s, FcaLuthNetBean.class);
                    if (acceptBean != null) {
                        if (acceptBean.getCode() == 2000) {
                            sendResultData(vehAutoAuth.id, "CVehAutoAuth", "sendRecvSuccess", GsonUtils.toJson(acceptBean));
                        } else if (acceptBean.getCode() == 102055) {
                            sendResult(-5, "CVehAutoAuth", "sendRecvError");
                        } else {
                            FcaLuthNetBean errorBean = new FcaLuthNetBean();
                            errorBean.setCode(acceptBean.getCode());
                            errorBean.setMsg(acceptBean.getMsg());
                            sendResultData(vehAutoAuth.id, "CVehAutoAuth", "sendRecvErrorCode", GsonUtils.toJson(errorBean));
                        }
                    } else {
                        sendResult(-9, "CVehAutoAuth", "sendRecvError");
                    }
                }

                @Override
                public void onFail(String s, String code) {
                    LLog.logError("lenkor_app", "VehResponse http authGateway onFail------msg:" + s + ",code:" + code);
                    IResponseCallback.super.onFail(s, code);
                    // Unlike the report branch, a 401 here opens login and repeats the whole call
                    // on success.
                    if (!TextUtils.isEmpty(code) && Integer.parseInt(code) == 401) {
                        LMS.getInstance().activityLogin((ILoginFinishCallback) login -> {
                            if (login) {
                                sendVehAutoAuthBean(vehAutoAuth);
                            } else {
                                sendResult(-4, "CVehAutoAuth", "sendRecvError");
                            }
                        });
                    } else if (!TextUtils.isEmpty(code) && Integer.parseInt(code) == 100001) {
                        sendResult(-6, "CVehAutoAuth", "sendRecvError");
                    } else {
                        sendResult(-9, "CVehAutoAuth", "sendRecvError");
                    }
                }
            });
        }
    }

    public static void loginFcaGateway(FcaInitSendBean bean) {
        RequestParams params = new RequestParams();
        // Both credentials are encrypted with AesHelper before being added to the body.
        params.addBodyParameter("username", AesHelper.encryptPass(Constants.fcaSendName));
        params.addBodyParameter("password", AesHelper.encryptPass(Constants.fcaSendPsd));
        int source = Constants.fcaSendRegion == 3 ? 2 : Constants.fcaSendRegion;
        params.addBodyParameter("source", source);
        // Region 3 uses brand 5 and authType 2; every other region uses brand 1 and authType 1.
        if (Constants.fcaSendRegion != 3) {
            params.addBodyParameter("brand", 1);
            params.addBodyParameter("authType", 1);
        } else {
            params.addBodyParameter("brand", 5);
            params.addBodyParameter("authType", 2);
        }
        params.addBodyParameter("sn", Constants.fcaSn);
        if (!TextUtils.isEmpty(Constants.veh_softcode)) {
            params.addBodyParameter("softCode", Constants.veh_softcode);
        }
        if (!TextUtils.isEmpty(Constants.mVin)) {
            params.addBodyParameter("vin", Constants.mVin);
        }
        params.addHeader("requestTraceId", String.valueOf(System.currentTimeMillis()));
        TLog.setTLogListener((level, tag, msg) -> logFcaLoginResponse(level, tag, msg));
        HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/baseinfo/auth/gateway/login", params, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
                TLog.setTLogListener(null);
                sendResult(-4, "FcaAuth", "initSendRecv");
            }

            @Override
            public void onResponse(String s) {
                TLog.setTLogListener(null);
                LLog.logError("lenkor_app", "fca_login_response:" + s);
                FcaAuthNetBean loginBean = JSON.parseObject(s, FcaAuthNetBean.class);
                // A successful login stores the gateway token that the other FCA calls send, then
                // repeats the init with the same bean. Any failure answers -4 to the init request.
                if (loginBean != null && loginBean.getCode() == 2000) {
                    Constants.fca_token = loginBean.getData().getToken();
                    initFcaWith(AesHelper.encryptPass(Constants.fcaSendName), bean);
                } else {
                    sendResult(-4, "FcaAuth", "initSendRecv");
                }
            }
        });
    }

    public static void dispatchMemoryRecord(int what, String id) {
        // 内存映射文件 获取数据
        MemoryManagerService.MemoryFileRecord memoryRecord = MemoryManagerService.getInstance().getRecord(id);
        if (memoryRecord != null) {
            // Reads len bytes from the record's file descriptor. The what code picks the
            // Parcelable CREATOR and the uiView method; for example, 113 rebuilds a LiveDataBean
            // and calls showLiveData. For 115, or a code without a branch, the data is read and
            // discarded.
            try (FileInputStream inputStream = new FileInputStream(memoryRecord.descriptor.getFileDescriptor())) {
                byte[] data = new byte[memoryRecord.len];
                inputStream.read(data, 0, data.length);
                if (what == 101) {//诊断显示主菜单
                    MenuBean menuBean = (MenuBean) ParcelUtils.fromBytes(data, MenuBean.CREATOR);
                    uiView.showMenu(menuBean);
                } else if (what == 102) {//诊断显示报告
                    ReportBean reportBean = (ReportBean) ParcelUtils.fromBytes(data, ReportBean.CREATOR);
                    uiView.showReport(reportBean);
                } else if (what == 103) {//诊断显示ECU信息
                    EcuInfoBean ecuInfoBean = (EcuInfoBean) ParcelUtils.fromBytes(data, EcuInfoBean.CREATOR);
                    uiView.showEcuInfo(ecuInfoBean);
                } else if (what == 104) {//诊断显示FileDialog
                    FileDialogBean fileDialogBean = (FileDialogBean) ParcelUtils.fromBytes(data, FileDialogBean.CREATOR);
                    uiView.showFileDialog(fileDialogBean);
                } else if (what == 105) {//诊断显示Freeze
                    FreezeBean freezeBean = (FreezeBean) ParcelUtils.fromBytes(data, FreezeBean.CREATOR);
                    uiView.showFreeze(freezeBean);
                } else if (what == 106) {//诊断显示List
                    ListBean listBean = (ListBean) ParcelUtils.fromBytes(data, ListBean.CREATOR);
                    uiView.showList(listBean);
                } else if (what == 107) {//诊断显示Active
                    ActiveBean activeBean = (ActiveBean) ParcelUtils.fromBytes(data, ActiveBean.CREATOR);
                    uiView.showActive(activeBean);
                } else if (what == 108) {//诊断显示Input
                    InputBean inputBean = (InputBean) ParcelUtils.fromBytes(data, InputBean.CREATOR);
                    uiView.showInput(inputBean);
                } else if (what == 109) {//诊断显示Web
                    WebBean webBean = (WebBean) ParcelUtils.fromBytes(data, WebBean.CREATOR);
                    uiView.showWeb(webBean);
                } else if (what == 110) {//诊断显示Trouble
                    TroubleBean troubleBean = (TroubleBean) ParcelUtils.fromBytes(data, TroubleBean.CREATOR);
                    uiView.showTrouble(troubleBean);
                } else if (what == 111) {//诊断显示MsgBox消息框
                    MsgBoxBean msgBoxBean = (MsgBoxBean) ParcelUtils.fromBytes(data, MsgBoxBean.CREATOR);
                    uiView.showMsgBox(msgBoxBean);
                } else if (what == 118) {//诊断显示MiniMsgBox消息框
                    MiniMsgBoxBean miniMsgBoxBean = (MiniMsgBoxBean) ParcelUtils.fromBytes(data, MiniMsgBoxBean.CREATOR);
                    uiView.showMiniMsgBox(miniMsgBoxBean);
                } else if (what == 112) {//诊断显示System
                    SystemBean systemBean = (SystemBean) ParcelUtils.fromBytes(data, SystemBean.CREATOR);
                    uiView.showSystem(systemBean);
                } else if (what == 113) {//诊断显示LiveData
                    LiveDataBean liveDataBean = (LiveDataBean) ParcelUtils.fromBytes(data, LiveDataBean.CREATOR);
                    uiView.showLiveData(liveDataBean);
                } else if (what == 114) {//诊断显示标准MsgBox消息框
                    StdMsgBoxBean stdMsgBoxBean = (StdMsgBoxBean) ParcelUtils.fromBytes(data, StdMsgBoxBean.CREATOR);
                    uiView.showStdMsgBox(stdMsgBoxBean);
                } else if (what == 115) {
                    // 115 不做处理
                } else if (what == 116) {//诊断显示ReportJson
                    ReportJsonBean reportJsonBean = (ReportJsonBean) ParcelUtils.fromBytes(data, ReportJsonBean.CREATOR);
                    uiView.showReportJson(reportJsonBean);
                } else if (what == 117) {//诊断显示FreqWave
                    FreqWaveBean freqWaveBean = (FreqWaveBean) ParcelUtils.fromBytes(data, FreqWaveBean.CREATOR);
                    uiView.showFreqWave(freqWaveBean);
                } else if (what == 119) {//诊断显示Popup
                    PopupBean popupBean = (PopupBean) ParcelUtils.fromBytes(data, PopupBean.CREATOR);
                    uiView.showPopup(popupBean);
                } else if (what == 120) {
                    // Code 120 carries the same bean type as 118 but is shown through the
                    // alternate mini message box.
                    MiniMsgBoxBean blueBean = (MiniMsgBoxBean) ParcelUtils.fromBytes(data, MiniMsgBoxBean.CREATOR);
                    uiView.showMiniMsgBoxAlt(blueBean);
                } else if (what == 121) {//诊断线圈读取
                    CArtiCoilReaderBean carCoilBean = (CArtiCoilReaderBean) ParcelUtils.fromBytes(data, CArtiCoilReaderBean.CREATOR);
                    uiView.showCArtiCoilReader(carCoilBean);
                } else if (what == 122) { //显示图片
                    ArtiPictureBean bean = (ArtiPictureBean) ParcelUtils.fromBytes(data, ArtiPictureBean.CREATOR);
                    uiView.showArtiPicture(bean);
                } else if (what == 123) { //FCA
                    FcaBean bean = (FcaBean) ParcelUtils.fromBytes(data, FcaBean.CREATOR);
                    uiView.showFca(bean);
                } else if (what == 124) { //回顾
                    ObdReviewBean bean = (ObdReviewBean) ParcelUtils.fromBytes(data, ObdReviewBean.CREATOR);
                    uiView.showObdReview(bean);
                } else if (what == 125) { //门组
                    StdMsgBoxGroupBean bean = (StdMsgBoxGroupBean) ParcelUtils.fromBytes(data, StdMsgBoxGroupBean.CREATOR);
                    uiView.showStdMsgBoxGroup(bean);
                } else if (what == 126) { //标准显示合并
                    StdMsgBoxDsBean bean = (StdMsgBoxDsBean) ParcelUtils.fromBytes(data, StdMsgBoxDsBean.CREATOR);
                    uiView.showStdMsgBoxDs(bean);
                } else if (what == 127) {//显示车圈视图
                    WheelBrowBean bean = (WheelBrowBean) ParcelUtils.fromBytes(data, WheelBrowBean.CREATOR);
                    uiView.showWheelBrow(bean);
                } else if (what == 128) {//显示剩余燃油视图
                    FuelLevelBean bean = (FuelLevelBean) ParcelUtils.fromBytes(data, FuelLevelBean.CREATOR);
                    uiView.showFuelLevel(bean);
                } else if (what == 129) {//浮动控件
                    FloatMiniBean bean = (FloatMiniBean) ParcelUtils.fromBytes(data, FloatMiniBean.CREATOR);
                    uiView.showFloatMini(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //判断设备类型
    public static String mapFwType(String fwTypeStr) {
        // Known type codes map to model names; any other string returns UNKNOW.
        String fwType = "UNKNOW";
        switch (fwTypeStr) {
            case "1094990080":
                fwType = "AD900Relay207";
                break;
            case "1311978055":
                fwType = "AD900VCIN32G455";
                break;
            default:
                break;
        }
        return fwType;
    }

    /**
     * Called through EventBus for Boolean events and directly by BtMessengerHandler. The state
     * goes straight through sendJsonCommand on the calling thread, not through the send queue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public static void receiverBtConnectState(Boolean BTConnectState) {
        LLog.logError("bcf", "接收VCI蓝牙连接状态动态并向诊断库进程同步flag: " + BTConnectState);
        JSONObject msg = new JSONObject();
        msg.put("BTConnectState", BTConnectState);
        // Sent at once on the calling thread rather than through the queue. With no proxy the
        // state is not sent at all.
        IDiagnoseAidlInterface aidlInterface = diagAidl;
        if (aidlInterface != null) {
            try {
                aidlInterface.sendJsonCommand(msg.toJSONString());
            } catch (Exception e) {
                LLog.logError("bcf", "receiverBtConnectState  mIDiagnoseAidlInterface是空,无法发送命令");
                e.printStackTrace();
            }
        }
    }

    public static String getVciSerialNumber() {
        // The serial is saved per user under VCI_ followed by the user id; receiverAction reads
        // the same key when a diagnosis starts.
        return PreUtil.getInstance(appContext).getString("VCI_" + LMS.getInstance().getDorritroId());
    }

    public static void clearUserDisconnect() {
        try {
            // Sleeps 3 s on the calling thread, which is why processVciStatus starts a new thread
            // for it.
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        userDisconnecting = false;
    }

    public static void requestFirmwareInfo() {
        LLog.logWarn("bcf", "ConnectDiagService--固件信息--读取固件信息-2");
        // A GetInfo answer is parsed by dispatchFirmwareInfo when it comes back as TYPE 9.
        JSONObject firmware = new JSONObject();
        firmware.put("Firmware", "GetInfo");
        sendToDiagnose(firmware);
    }

    public static void forwardBleCmd(Bundle bundle) {
        // Missing or empty frames, or a missing Bluetooth proxy, mean nothing is forwarded.
        byte[] sourceData = bundle.getByteArray("CMD");
        IBluetoothAidlInterface aidl = btAidl;
        if (aidl != null && sourceData != null && sourceData.length > 0) {
            try {
                aidl.sendBleCmd(sourceData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void forwardBtCmd(Bundle bundle) {
        byte[] sourceData = bundle.getByteArray("CMD");
        // TIME is when the diagnostic side sent the frame; a lag of 100 ms or more is logged, e.g.
        // 250 ms. The frame is then passed on with a fresh timestamp.
        long btTime = bundle.getLong("TIME", 0L);
        if (btTime != 0L) {
            long throwBackTime = System.currentTimeMillis() - btTime;
            if (throwBackTime >= 100L) {
                LLog.logDebug("lenkor_app", "std透传数据到app进程时间为" + throwBackTime + "毫秒");
            }
        }
        IBluetoothAidlInterface aidl = btAidl;
        if (aidl != null && sourceData != null && sourceData.length > 0) {
            try {
                aidl.sendBtCmd(sourceData, System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void submitAlgorithm(int type, byte[] bytes, int timeoutMs) {//向算法池提交任务
        // Runs on algorithmExecutor because sendAlgorithmMessage may sleep for up to 11 s waiting
        // for the send lock.
        algorithmExecutor.execute(() -> sendAlgorithmMessage(type, bytes, timeoutMs));
    }

    public void registerNetworkReceiver(Context context) {
        // Registers only after the permission check passes. The WebSocket itself is started later,
        // by the receiver, when it sees a connectivity change with a network available.
        PermissionUtils.permission("android.permission.ACCESS_NETWORK_STATE").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                networkReceiver = new NetworkChangedReceiver();
                LLogNoWrite.logE("socket_log", "权限允许可以注册广播");
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.registerReceiver(networkReceiver, filter);
            }

            @Override
            public void onDenied() {
                LLogNoWrite.logE("socket_log", "--未获取到网络状态权限，广播监听器无法注册");
            }
        }).request();
    }

    /**
     * 发送算法指令，先检查网络与登录状态
     */
    public final void sendAlgorithmChecked(int type, byte[] bytes, int timeoutMs) {
        // Reached with algorithmBusy already set, and each failing branch clears it after
        // answering. With no network the user sees a toast and the diagnostic side gets -3.
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            TToast.shortToast(appContext, R.string.lms_setting_http_error);
            sendResult(-3, "Algorithm", "SendAlgorithm");
            setAlgorithmBusy(false);
            return;
        }
        if (!LMS.getInstance().isLogin()) {//当前登录者不存在
            // With no login, a modal dialog on the top activity offers to log in. Confirm opens
            // the login screen: a login with code 2000 submits the request, and any other code
            // answers -4, as Cancel does. algorithmBusy stays set while the dialog is open.
            loginDialog = new AlertDialog.Builder(ActivityUtils.getTopActivity())
                    .setMessage(R.string.http_code_z401)
                    .setCancelable(false)
                    .setPositiveButton(R.string.lms_app_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LMS.getInstance().activityLogin(new ILoginCallback() {
                                @Override
                                public void callback(LoginBean loginBean) {
                                    if (loginBean.code == 2000) {
                                        submitAlgorithm(type, bytes, timeoutMs);
                                    } else {
                                        sendResult(-4, "Algorithm", "SendAlgorithm");
                                        //还原服务暴露出来的接口使用状态
                                        setAlgorithmBusy(false);
                                    }
                                    // Dismissed after the login result arrives, whatever that
                                    // result was.
                                    getLoginDialog().dismiss();
                                }
                            });
                        }
                    })
                    .setNegativeButton(R.string.lms_app_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getLoginDialog().dismiss();
                            sendResult(-4, "Algorithm", "SendAlgorithm");
                            setAlgorithmBusy(false);
                        }
                    }).show();
        } else {
            submitAlgorithm(type, bytes, timeoutMs);
        }
    }

    public final void bindBtService() {
        if (btConnection == null) {
            LLog.logWarn("bcf", "ConnectDiagService--蓝牙服务mConnection--为空");
            btConnection = createBtConnection();
        }
        LLog.logWarn("bcf", "ConnectDiagService--蓝牙服务启动");
        // BIND_AUTO_CREATE starts the Bluetooth service if needed. The result is kept so that
        // unbindBtService unbinds only a live binding.
        btServiceBound = bindService(new Intent(appContext, BluetoothService.class), btConnection, Context.BIND_AUTO_CREATE);
    }

    // 自动连接上次保存的VCI蓝牙
    public final void autoConnectVci() {
        // The 300 ms pause runs on the calling thread, which for the connection callbacks is the
        // main thread. reConnect takes no MAC: the saved one is only checked for presence and
        // logged.
        try {
            Thread.sleep(300L);
            SaveBean bean = GsonUtils.fromJson(PreUtil.getInstance(appContext).getString("AUTO_CONN_BLUETOOTH_MAC"), SaveBean.class);
            if (bean != null && !TextUtils.isEmpty(bean.mac)) {
                LLog.logError("TDBT", "开始自动连接VCI mIBluetoothAidlInterface.connect(mac): " + bean.mac);
                btAidl.reConnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindDiagService() {
        try {
            if (diagConnection == null) {
                LLog.logWarn("bcf", "诊断服务mConnection--为空");
                diagConnection = createDiagConnection();
            }
            LLog.logError("bcf", "diag_service  初始化远程诊断服务进程 ...");
            // An existing binding is released with its own connection object first, since
            // unbindService needs the exact object used to bind. A fresh connection object is then
            // created for the new binding.
            if (diagServiceBound) {
                unbindService(diagConnection);
                diagServiceBound = false;
            }
            diagConnection = createDiagConnection();
            Intent intent = new Intent(appContext, DiagnoseService.class);
            // 添加日志标识
            intent.putExtra("DIAGS_LOG_FILE_TAG", LoggerConfig.getFileTag());
            diagServiceBound = bindService(intent, diagConnection, Context.BIND_AUTO_CREATE);
            LLog.logError("bcf", "isConnService: " + diagServiceBound);
        } catch (Exception e) {
            LLog.logError("bcf", "bindService error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void startWebSocket() {
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            LLog.logDebug("socket_log", "startWebSocket 网络未连接，不启动");
            return;
        }
        LMS lms = LMS.getInstance();
        // Needs a non-empty token; without one, only a debug line is logged.
        if (lms != null && !TextUtils.isEmpty(lms.getToken())) {
            // 状态 1 为已连接，0 为连接中
            if (wsManager != null && (wsManager.getStatus() == 1 || wsManager.getStatus() == 0)) {
                LLog.logDebug("socket_log", "startWebSocket WebSocket已在连接中或已连接，跳过重复启动");
                return;
            }
            // Any other existing client, for example a closed one, is stopped before it is
            // replaced.
            if (wsManager != null) {
                wsManager.stop();
            }
            String wsUrl;
            // The socket address follows the HTTP base URL. An https base uses the fixed secure
            // endpoint, a uat base the test endpoint, and a plain http base its own host with
            // out-user/websocket appended, so that base must end in a slash. Anything else gives
            // an empty address.
            if (UrlConstant.BASE_URL.contains("https://")) {
                wsUrl = "wss://algorithm.vendor.example/out-user/websocket";
            } else if (UrlConstant.BASE_URL.contains("//uat")) {
                wsUrl = "ws://uatalgorithm.vendor.example/out-user/websocket";
            } else if (UrlConstant.BASE_URL.contains("http://")) {
                wsUrl = "ws://" + UrlConstant.BASE_URL.replace("http://", "") + "out-user/websocket";
            } else {
                wsUrl = "";
            }
            LLog.logInfo("socket_log", "准备连接socket");
            LLogNoWrite.logE("socket_log", "连接socket地址:" + wsUrl);
            // OkHttp pings every 15 s, separately from the app-level heartbeat, and WsManager
            // reconnects on its own after a drop.
            wsManager = new WsManager.Builder(appContext)
                    .setClient(new OkHttpClient().newBuilder()
                            .pingInterval(15L, TimeUnit.SECONDS)
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Interceptor.Chain chain) throws IOException {
                                    // The token is read again on every handshake, so a reconnect
                                    // after a token refresh sends the new one. The version header
                                    // is a fixed string.
                                    Request originalRequest = chain.request();
                                    LLog.logError("socket_log", lms != null ? "token=***" : "lms instance null");
                                    Request newRequest = originalRequest.newBuilder()
                                            .addHeader("token", lms != null ? lms.getToken() : "") // 添加自定义的HTTP Header参数
                                            .addHeader("version", "2025-05-19")
                                            .build();
                                    return chain.proceed(newRequest);
                                }
                            }).retryOnConnectionFailure(true).build())
                    .setAutoReconnect(true)
                    .setUrl(wsUrl)
                    .build();
            // The listener is attached before start so that onOpen can start the heartbeat on the
            // first connection.
            wsManager.setStatusListener(wsListener);
            wsManager.start();
            return;
        }
        LLog.logDebug("soket_log", "startWebSocket LMS getToken 为 null");
    }

    public void stopWebSocket() {
        LLog.logWarn("socket_log", "websocket停止连接");
        // Stops the client and cancels the heartbeat. The next startWebSocket builds a new client,
        // and the next open builds a new heartbeat timer.
        WsManager manager = wsManager;
        if (manager != null) {
            manager.stop();
            wsManager = null;
        }
        Timer timer = heartbeatTimer;
        if (timer != null) {
            timer.cancel();
            heartbeatTimer = null;
        }
    }

    public final boolean extractLibsToTemp() throws IOException {
        //获取libso64.zip存放的临时路径
        String libs64Path_filePath = appContext.getDir("platform", Context.MODE_PRIVATE).getAbsolutePath();
        // The bundled libso64.zip is unpacked into platform/temlibs/, so its version can be
        // compared with the installed copy before libs/ is touched; the method returns the unzip
        // result.
        File libs64FileTems = new File(libs64Path_filePath + "/temlibs/");
        return ZipUtils.unzipFromAssets(appContext, "libso64.zip", libs64FileTems.getPath() + "/", true);
    }

    public final void unbindBtService() {
        LLogNoWrite.logW("bcf", "ConnectDiagService--unbindBtService111111----isBtConnService=" + btServiceBound + "--mBtConnection=" + btConnection);
        // Unbinds only a live binding, but stops the Bluetooth service whether or not it was
        // bound.
        if (btConnection != null && btServiceBound) {
            LLogNoWrite.logW("bcf", "ConnectDiagService--unbindBtService2222222----");
            unbindService(btConnection);
            btServiceBound = false;
        }
        stopService(new Intent(appContext, BluetoothService.class));
    }

    public final void unbindDiagService() {
        ServiceConnection connection = diagConnection;
        if (connection != null && diagServiceBound) {
            unbindService(connection);
            diagServiceBound = false;
        }
        stopService(new Intent(appContext, DiagnoseService.class));
    }

    public final void closeSocket() {
        try {
            Log.e("socket_log", "断开socket连接");
            // Clears socketEnabled, stops the socket and heartbeat, and unregisters the network
            // receiver, so later connectivity changes no longer restart the socket. An unregister
            // failure is only logged.
            socketEnabled = false;
            stopWebSocket();
            if (networkReceiver != null) {
                Log.e("socket_log", "断开socket连接---注销网络监听广播");
                Utils.getApp().unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
        } catch (Exception ex) {
            Log.e("socket_log", "--捕捉---取消广播error=" + ex.getMessage());
            ex.printStackTrace();
        }
    }

    public final void prepareBatteryLib() {
        String absolutePath = appContext.getDir("battery", Context.MODE_PRIVATE).getAbsolutePath();
        File batteryDir = new File(absolutePath);
        // The battery directory is created on first use.
        if (!batteryDir.exists()) {
            batteryDir.mkdirs();
        }
        File batteryLib = new File(absolutePath + "/libBattery.so");
        // The library is copied when it is missing, or again when the stored specialVersion is
        // below 15, which is then set to 15. For example, a stored 0 with the file present gives
        // one copy and stores 15, and later starts skip the copy.
        if (!batteryLib.exists()) {
            copyBatteryLib(batteryLib);
        } else if (15 > PreUtil.getInstance(appContext).getInt("specialVersion", 0)) {
            // 已保存的电池库版本低于15时重新拷贝
            copyBatteryLib(batteryLib);
            PreUtil.getInstance(appContext).put("specialVersion", 15);
        }
    }

    public final void copyBatteryLib(File file) {
        try (InputStream inputStream = getAssets().open("libBattery.so");
             OutputStream outputStream = new FileOutputStream(file)) {
            // Copies the asset in 1 KB chunks. On failure, only the exception message is logged.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            LLog.logDebug("xhhh", "copyDataToSD==true");
        } catch (Exception e) {
            LLog.logDebug("xhhh", e.getMessage());
        }
    }

    /**
     * Receives every Bundle posted on EventBus, including those MessengerHandler forwards. Only
     * TYPE 21 (load the car library) and 22 (pass the history record) act.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadArtiDiag(Bundle message) {
        if (message.getInt("TYPE") == 21) {
            try {
                diagAidl.loadArtiDiag();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (message.getInt("TYPE") == 22) {
            try {
                // The history data is passed across as given, null included.
                String data = message.getString("HISTORY_RECORD_DATA");
                diagAidl.setHistoryRecordData(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void createForegroundNotification(String appName) {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String description = "CarPal";
        String name = "CarPal";
        LLogNoWrite.logW("bcf", "--createNotificationChannel--description=" + description + "--name=" + name);
        String CHANNEL_ID = "channel_01";
        // One high-importance channel with vibration and no lights. Creating a channel that
        // already exists does not fail, so repeated starts reuse it.
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
        mChannel.setDescription(description);
        mChannel.enableLights(false);
        mChannel.setLightColor(Color.BLUE);
        mChannel.enableVibration(true);
        notificationManager.createNotificationChannel(mChannel);
        Intent toHome = new Intent(appContext, NotificationClickReceiver.class);
        toHome.setPackage(appContext.getPackageName());
        PendingIntent finalPendingIntent;
        // From Android 12 a tap opens the app's launch activity, using the immutable flag that
        // version requires. Earlier versions send a broadcast to NotificationClickReceiver
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // SDK >= 31 时直接打开APP启动页
            finalPendingIntent = PendingIntent.getActivity(appContext, 0,
                    appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName()),
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            finalPendingIntent = PendingIntent.getBroadcast(appContext, 0, toHome, 0);
        }
        Notification notification = new Notification.Builder(this)
                .setContentTitle(appName)
                .setContentText(Utils.getApp().getText(R.string.diagnosis_server_running))
                .setColor(ContextCompat.getColor(appContext, R.color.phone_notification))
                .setSmallIcon(R.drawable.ic_phone_notification).setChannelId(CHANNEL_ID)
                .setContentIntent(finalPendingIntent).build();
        // Notification id 1 makes this a foreground service that shows that notification.
        startForeground(1, notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LLog.logWarn("bcf", "ConnectDiagService---ConnectDiagService onCreate...");
        // appContext must be set first, because the library and binding steps below read it.
        appContext = this;
        // Registering makes every @Subscribe method here receive posts, including the Messages and
        // Bundles that this class posts itself.
        EventBus.getDefault().register(this);
        initLibsAsync();        //异步准备诊断库
        // Runs synchronously, so the battery library copy finishes before either service is bound.
        prepareBatteryLib();
        bindDiagService();      // 绑定诊断服务
        bindBtService();        // 绑定蓝牙服务
    }

    @Override
    public void onDestroy() {
        LLog.logWarn("bcf", "ConnectDiagService--onDestroy");
        stopService(new Intent(appContext, DiagnoseService.class));
        stopService(new Intent(appContext, BluetoothService.class));
        EventBus.getDefault().unregister(this);
        // Calling the ExitDiagnose subscriber directly cancels the algorithm timeout, sends the
        // exit command and unbinds both services before the base class tears down.
        unbindService("ExitDiagnose");
        super.onDestroy();
        stopForeground(true); // 使服务不再是前台服务
        // closeSocket stops the socket, the heartbeat and the network receiver last.
        closeSocket();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LLog.logWarn("bcf", "ConnectDiagService onStartCommand...");
        try {
            if (notificationManager != null) {
                LLog.logError("bcf", "重新启动APP时通知栏不为空--");
                // Clears notifications left from an earlier start before a new foreground
                // notification is posted.
                notificationManager.cancelAll();
            }
        } catch (Exception e) {
            LLog.logError("bcf", "重新启动APP时清空通知栏报错--");
        }
        // A null intent, which Android passes when it restarts a sticky service, keeps the
        // previous start values.
        if (intent != null) {
            hostType = intent.getIntExtra("DIAG_HOST_TYPE", 1);
            productName = intent.getIntExtra("DIAG_PRODUCT_NAME", 1);
            if (intent.hasExtra("DIAG_ENTRY_TYPE")) {
                entryType = intent.getLongExtra("DIAG_ENTRY_TYPE", DiagEntryType.DEF_BASE_EIGHT_FUNCTION.getCode());
            } else {
                entryType = DiagEntryType.DEF_BASE_EIGHT_FUNCTION.getCode();
            }
            if (intent.hasExtra("DIAG_ENTRY_TYPE_MASK")) {
                // The mask arrives as a decimal string and is parsed into a BigInteger. When the
                // extra is absent, the previous mask is kept.
                entryTypeMask = new BigInteger(intent.getStringExtra("DIAG_ENTRY_TYPE_MASK"));
            }
            entryAppName = intent.getStringExtra("DIAG_ENTRY_APPNAME");
            // Notification channels exist only from Android 8, so the foreground notification is
            // posted only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createForegroundNotification(entryAppName);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        try {
            LLog.logError("bcf", "用户主动杀死app--");
            // Only when both helper processes are running does removing the task stop and unbind
            // everything and end this process with System.exit(0); otherwise nothing happens.
            boolean diagRunning = AppUtil.isProcessRunning(appContext, "com.dorritro.diagnose.servicecarpal");
            boolean btRunning = AppUtil.isProcessRunning(appContext, "com.dorritro.diagnose.bluetoothcarpal");
            if (diagRunning && btRunning) {
                stopForeground(true);
                stopSelf();
                unbindDiagService();
                unbindBtService();
                System.exit(0);
            }
        } catch (Exception e) {
            LLog.logError("bcf", "用户主动杀死app异常--");
        }
    }

    public final ServiceConnection createDiagConnection() {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder iBinder) {
                try {
                    LLog.logError("bcf", "diag getBindConnection->连接成功");
                    // initDiagnoseInfo receives the start-intent values, and initFirmwareUpdate
                    // registers serviceMessenger for replies, before the connection counts as up.
                    diagAidl = IDiagnoseAidlInterface.Stub.asInterface(iBinder);
                    diagAidl.initDiagnoseInfo(hostType, productName, entryTypeMask.toString());
                    diagAidl.initFirmwareUpdate(serviceMessenger);
                    // Marked connected before btConnected is checked, so whichever of the two
                    // services connects second runs autoConnectVci.
                    diagConnected = true;
                    // 蓝牙服务已连接时自动连接VCI设备
                    if (btConnected) {
                        autoConnectVci();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                try {
                    LLog.logError("bcf", "diag getBindConnection->断开连接 开始重连  " + className.toString());
                    // A lost connection is released and bound again at once. The String event lets
                    // subscribers react; this class's own String subscriber ignores it because it
                    // is not ExitDiagnose.
                    unbindDiagService();
                    diagConnected = false;
                    LLog.logError("bcf", "diag getBindConnection 开始重连");
                    bindDiagService();
                    EventBus.getDefault().post("diagnose_onServiceDisconnected");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public final ServiceConnection createBtConnection() {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                try {
                    LLog.logError("bcf", "blue getBindConnection->连接成功");
                    btAidl = IBluetoothAidlInterface.Stub.asInterface(iBinder);
                    btAidl.initBluetooth(getBtMessenger());    //在连接成功后，就初始化BT蓝牙数据透传通道
                    LLog.logError("TDBT", "isRetryStartBtService: " + retryStartBtService);
                    btConnected = true;
                    if (retryStartBtService) { //重启蓝牙服务后继续搜索蓝牙
                        // The one-second pause runs on the main thread before discovery restarts.
                        Thread.sleep(1000L);
                        btAidl.startDiscovery();
                        retryStartBtService = false;
                    } else if (diagConnected) {//如果诊断已经启动，则直接连接上次保存的VCI蓝牙信息
                        autoConnectVci();
                    }
                    // Posted after every successful Bluetooth connection, whichever branch ran
                    // above.
                    EventBus.getDefault().post(new DBEventBusBean(2000));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                try {
                    LLog.logError("bcf", "getBtBindConnection->断开连接  开始重连 " + className.toString());
                    // Bluetooth is marked down first, so a diagnostic connection made in between
                    // does not run autoConnectVci; then the service is rebound.
                    btConnected = false;
                    unbindBtService();
                    LLog.logError("bcf", "diag getBtBindConnection 开始重连");
                    bindBtService();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reStartDiagnoseService(Message message) {
        // Every Message on EventBus reaches this method, recBtAction and
        // remoteStartBluetoothService, and each acts only on its own what values: 5000, 2001 to
        // 2014, and 4000.
        if (message.what == 5000) {//通知诊断APP重启诊断服务的消息
            LLog.logWarn("bcf", "重启诊断服务进程");
            bindDiagService();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("MissingPermission")
    public void recBtAction(Message message) {
        try {
            // Codes below 2000 belong to other subscribers, and nothing acts without the Bluetooth
            // proxy.
            if (message.what < 2000) {
                return;
            }
            if (btAidl == null) {
                return;
            }
            if (message.what == 2001) {//开始蓝牙搜索
                btAidl.startDiscovery();
            } else if (message.what == 2002) {//手动连接蓝牙
                // message.obj holds the MAC and the data bundle holds the BluetoothDevice, and
                // discovery stops first. A BLE-only device drops any current BLE link before
                // connecting; any other type uses the classic connect with the device name.
                String mac = message.obj.toString();
                Bundle bundle = message.getData();
                if (bundle != null) {
                    BluetoothDevice device = bundle.getParcelable("BLUETOOTHDEVICE");
                    if (device != null) {
                        btAidl.stopDiscovery();
                        if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                            btAidl.disBleConnect();
                            btAidl.sendMsg("BLEManualConnection");
                            btAidl.connectBle(mac, bundle);
                        } else {
                            btAidl.sendMsg("BTManualConnection");
                            btAidl.connect(mac, device.getName());
                        }
                    }
                }
            } else if (message.what == 2003) {//取消蓝牙搜索
                btAidl.stopDiscovery();
            } else if (message.what == 2004) {
                // Code 2004 disconnects both links and releases both Bluetooth stacks.
                btAidl.disconnect();
                btAidl.disBleConnect();
                btAidl.release();
                btAidl.bleRelease();
            } else if (message.what == 2005) {//主动断开连接
                btAidl.sendMsg("ActiveDisconnection");
                btAidl.disconnect();
            } else if (message.what == 2006) {//主动断开BLE连接
                btAidl.sendMsg("ActiveDisconnection");
                btAidl.disBleConnect();
                Constants.isBLEConnectDevice = false;
            } else if (message.what == 2007) {//自动重连
                btAidl.sendMsg("AutomaticReconnection");
                btAidl.reConnect();
            } else if (message.what == 2008) {//主动解除配对断开连接
                btAidl.sendMsg("ActiveUnpairDisconnection");
            } else if (message.what == 2009) {//启动socket连接
                try {
                    LLog.logError("socket_log", "开始连接socket连接");
                    // Code 2009 first resets any old socket and receiver, then sets socketEnabled
                    // and registers the network receiver. The receiver starts the socket on the
                    // next connectivity change that finds a network.
                    closeSocket();
                    socketEnabled = true;
                    registerNetworkReceiver(Utils.getApp());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e("socket_dev", "广播1111--开始连接socket连接--错误信息=" + ex.getMessage());
                }
            } else if (message.what == 2010) {//断开socket连接
                LLog.logError("socket_log", "断开socket连接");
                closeSocket();
            } else if (message.what == 2011) {//重试连接BT蓝牙
                btAidl.sendMsg("BTManualConnection");
            } else if (message.what == 2012) { //移除VCI记录
                // Code 2012 tells the Bluetooth service to remove the stored interface, then
                // disconnects and releases the classic link.
                btAidl.sendMsg("RemoveBTInformation");
                btAidl.disconnect();
                btAidl.release();
            } else if (message.what == 2013) {// BLE固件升级开始
                btAidl.sendMsg("bleFirmwareStart");
            } else if (message.what == 2014) {// BLE固件升级结束
                btAidl.sendMsg("bleFirmwareEnd");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLanguage(DiagnoseEventBusBean eventBusBean) {
        if (eventBusBean == null) {
            return;
        }
        try {
            IDiagnoseAidlInterface aidl = diagAidl;
            // Forwarded only to a binder that is still alive; the bean travels as Gson JSON.
            if (aidl != null && aidl.asBinder().isBinderAlive()) {
                try {
                    LLog.logWarn("bcf", "ConnectDiagService--json=" + GsonUtils.toJson(eventBusBean));
                    diagAidl.setDiagnoseEventBusBeanJson(GsonUtils.toJson(eventBusBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVin(VinBean vinBean) {
        if (vinBean == null) {
            return;
        }
        IDiagnoseAidlInterface aidl = diagAidl;
        if (aidl != null) {
            try {
                aidl.setVin(vinBean.getVin());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void receiverAction(DiagActionBean diagbean) {
        // Runs on an EventBus background thread, so the AIDL calls do not block the main thread.
        // StartDiagnose needs the proxy; without it the request is dropped.
        if (diagbean.type.equals("StartDiagnose")) {
            try {
                if (diagAidl != null) {
                    String serialNumber = PreUtil.getInstance(appContext).getString("VCI_" + LMS.getInstance().getDorritroId());
                    int unitType = 0;
                    // Any unit setting other than "0" selects unit type 1.
                    if (!"0".equals(SPUtils.getInstance(Dorritro.getContext()).get("unit", "0"))) {//表示为非国际单位
                        unitType = 1;
                    }
                    LLog.logWarn("bcf", "单位类型unitType=" + unitType);
                    // Stored before initDiagnose because the IoT restore branch and
                    // MessengerHandler code 43 read currentAction.path once the diagnosis is
                    // running.
                    currentAction = diagbean;
                    String strjson = GsonUtils.toJson(diagbean);
                    LLog.logWarn("bcf", "--receiverAction--serialNumber=" + serialNumber + "--jsonStr=" + strjson);
                    // 先注册消息处理器，执行成功将收到消息
                    diagAidl.initDiagnose(serviceMessenger, serialNumber, strjson, unitType);
                    // Cache cleanup under the diagnosis path is started asynchronously after the
                    // start request has been sent.
                    DiagnoseHiddenTool.deleteUnZipCacheAsync(currentAction.path);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (diagbean.type.equals("UnloadLibs")) {
            try {
                IDiagnoseAidlInterface aidl = diagAidl;
                if (aidl != null) {
                    // UnloadLibs asks the diagnostic service to reload its libraries from the
                    // given path.
                    aidl.reloadLibs(diagbean.path);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteStartBluetoothService(Message message) {
        if (message.what == 4000) {//通知诊断APP重启蓝牙包的消息
            LLog.logWarn("bcf", "重启蓝牙服务进程");
            // The flag is set before binding, so the next connection resumes discovery instead of
            // auto-connecting.
            retryStartBtService = true;
            bindBtService();
        }
    }

    //解压比较耗时，单起线程执行
    public final void initLibsAsync() {
        // Shares sendExecutor with the queued commands, which keeps the unzip off the main thread.
        sendExecutor.submit(() -> checkAndUnzipLibs());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unBindBlueService() {
        // Unbinds and stops the Bluetooth service, then stops this service as well.
        unbindBtService();
        stopSelf();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unBindDiagnoseService() {
        try {
            JSONObject msg = new JSONObject();
            msg.put("ExitDiagnose", -1000);
            IDiagnoseAidlInterface aidlInterface = diagAidl;
            // The exit command is sent synchronously, so it reaches the diagnostic process before
            // the binding is released.
            if (aidlInterface != null) {
                aidlInterface.sendJsonCommand(msg.toJSONString());
            }
            LLog.logWarn("bcf", "unbindService2");
            unbindDiagService();
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unbindService(String message) {
        if (!message.equals("ExitDiagnose")) {//只处理退出诊断的消息
            return;
        }
        // Cancelling the timeout first keeps a late -8 from being queued after exit.
        Timer timer = algorithmTimer;
        if (timer != null) {
            timer.cancel();
            algorithmTimer = null;
        }
        try {
            LLog.logWarn("bcf", "ConnectDiagService--unbindService1");
            JSONObject diagnoseMsg = new JSONObject();
            // The message text is used as the key, so the command is {ExitDiagnose: -1000}. It is
            // sent directly for the same reason as in unBindDiagnoseService.
            diagnoseMsg.put(message, -1000);
            IDiagnoseAidlInterface aidlInterface = diagAidl;
            if (aidlInterface != null) {
                aidlInterface.sendJsonCommand(diagnoseMsg.toJSONString());
            }
            LLog.logWarn("bcf", "ConnectDiagService--unbindService2");
            unbindBtService();// 解绑蓝牙服务
            unbindDiagService();// 解绑诊断服务
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void checkAndUnzipLibs() {
        String absolutePath = appContext.getDir("platform", Context.MODE_PRIVATE).getAbsolutePath();
        File libsDir = new File(absolutePath + "/libs/");
        String lastVersionName = PreUtil.getInstance(appContext).getString("LAST_LIBSO64_VERSION");
        boolean libso64Unzip = PreUtil.getInstance(appContext).getBoolean("LAST_LIBSO64_UNZIP", false);
        LLog.logDebug("bcf", "ConnectDiagService--libso64 lastVersionName=" + lastVersionName + "--libso64Unzip=" + libso64Unzip);
        // listFiles returns null when libs/ does not exist yet, and that counts as not unzipped.
        // The check below skips only when libs/ has at least 7 entries, the stored version equals
        // the app version name and a successful unzip was recorded, so an app update re-runs it.
        File[] files = new File(libsDir.getPath()).listFiles();
        if (files != null) {
            LLog.logWarn("bcf", "ConnectDiagService--libso64--文件数量files=" + files.length);
        }
        LLog.logWarn("bcf", "ConnectDiagService--libso64--lastVersionName=" + lastVersionName + "--版本号=" + AppUtil.getVersionName(appContext));
        // 已解压且版本与当前APP一致时跳过
        if (files != null && files.length >= 7 && libsDir.exists() && lastVersionName.equals(AppUtil.getVersionName(appContext)) && libso64Unzip) {
            LLog.logDebug("bcf", "ConnectDiagService--libso64--文件夹已经存在并且版本一致，无需再解压--localVersion="
                    + IniUtil.getDiagVersion(libsDir.getPath(), "PublicSW").replace("V", ""));
            return;
        }
        try {
            // The app version is stored before extracting, so after a failed attempt the next
            // start is steered by the unzip flag rather than by the version.
            PreUtil.getInstance(appContext).put("LAST_LIBSO64_VERSION", AppUtil.getVersionName(appContext));
            // The archive is unpacked into temlibs/ first, so both PublicSW versions can be read
            // from their ini files.
            if (extractLibsToTemp()) {
                if (libso64Unzip) {
                    String temLibsPath = absolutePath + "/temlibs/";
                    String locationVersion = IniUtil.getDiagVersion(libsDir.getPath(), "PublicSW").replace("V", "");
                    String temVersion = IniUtil.getDiagVersion(temLibsPath, "PublicSW").replace("V", "");
                    LLog.logWarn("bcf", "ConnectDiagService--libso64文件夹locationVersion=" + locationVersion + "--temVersion=" + temVersion);
                    // With a readable local version, libs/ is overwritten only when the bundled
                    // copy is newer, for example 2.1.0 bundled over 2.0.9 installed. An equal or
                    // older bundle leaves libs/ and the unzip flag unchanged. INI_LOST or an empty
                    // version is treated as a first install.
                    if (libsDir.exists() && !locationVersion.equalsIgnoreCase("INI_LOST") && !TextUtils.isEmpty(locationVersion)) {
                        if (VersionUtils.isNewerVersion(temVersion, locationVersion)) {
                            LLog.logWarn("bcf", "ConnectDiagService--libso64文件夹新版本解压成功");
                            boolean unzipped = ZipUtils.unzipFromAssets(appContext, "libso64.zip", libsDir.getPath() + "/", true);
                            PreUtil.getInstance(appContext).put("LAST_LIBSO64_UNZIP", unzipped);
                        } else {
                            LLog.logWarn("bcf", "ConnectDiagService--libso64文件夹本地版本较高，不用升级");
                        }
                    } else {
                        LLog.logWarn("bcf", "ConnectDiagService--libso64文件夹首次解压或者老版本没有ini文件读不出版本");
                        boolean unzipped = ZipUtils.unzipFromAssets(appContext, "libso64.zip", libsDir.getPath() + "/", true);
                        PreUtil.getInstance(appContext).put("LAST_LIBSO64_UNZIP", unzipped);
                    }
                    // temlibs/ is deleted after either outcome.
                    FileUtil.deleteFileOrDir(new File(temLibsPath));
                } else {
                    LLog.logWarn("bcf", "ConnectDiagService--libso64文件夹之前的解压缩失败，这次直接解压缩");
                    // After a recorded failure the archive goes straight into libs/, with no
                    // version comparison.
                    boolean unzipped = ZipUtils.unzipFromAssets(appContext, "libso64.zip", libsDir.getPath() + "/", true);
                    PreUtil.getInstance(appContext).put("LAST_LIBSO64_UNZIP", unzipped);
                    String temLibsPath = absolutePath + "/temlibs/";
                    FileUtil.deleteFileOrDir(new File(temLibsPath));
                }
            } else {
                LLog.logWarn("bcf", "ConnectDiagService--libso64文件夹解压缩临时文件失败");
                // A failed temporary unzip, or any exception below, records the flag as false so
                // the next start tries again.
                PreUtil.getInstance(appContext).put("LAST_LIBSO64_UNZIP", Boolean.FALSE);
            }
        } catch (Exception e) {
            PreUtil.getInstance(appContext).put("LAST_LIBSO64_UNZIP", Boolean.FALSE);
            e.printStackTrace();
        }
    }

    public final void sendAlgorithmMessage(int type, byte[] dataBytes, int timeoutMs) {
        int MAX_WAIT_TIMES = 10;
        // Waits while algorithmSendLocked is set, one second per step, for at most 11 steps. The
        // counter is tested at 10 down to 0 before each sleep, and at -1 the loop gives up and
        // sends anyway.
        while (algorithmSendLocked) {
            try {
                if (MAX_WAIT_TIMES-- < 0) {
                    algorithmSendLocked = true;
                    break;
                }
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long timeInMillis = calendar.getTimeInMillis();
        // The uuid is the UTC millisecond time followed by a random number from 1e18 up to just
        // under 1e19, always 19 digits. With a 13-digit time that makes 32 digits.
        long randomNum = (long) (Math.random() * 9E18) + 1000000000000000000L;
        String uuid = "" + timeInMillis + randomNum;
        JSONObject jsonObj = new JSONObject();
        LLog.logError("socket_log", "sn=" + Constants.vciSn + "--isVCIConnectDevice=" + Constants.isVCIConnectDevice);
        // The interface serial is sent only while the classic link is connected.
        if (Constants.isVCIConnectDevice && !TextUtils.isEmpty(Constants.vciSn)) {
            jsonObj.put("sn", Constants.vciSn);
        } else {
            jsonObj.put("sn", "");
        }
        jsonObj.put("token", LMS.getInstance().getToken());
        jsonObj.put("uuid", uuid);
        jsonObj.put("type", type);
        jsonObj.put("algorithmData", dataBytes);
        jsonObj.put("algorithmDataLen", dataBytes.length);
        jsonObj.put("phoneNum", "");
        jsonObj.put("msg", "");
        jsonObj.put("appKey", LMS.getInstance().getAppKey());
        jsonObj.put("dorritroId", LMS.getInstance().getDorritroId());
        // The IP comes from the saved user_ip preference here, while the heartbeat reads the live
        // address.
        String userIp = PreUtil.getInstance(appContext).getString("user_ip");
        if (!StringUtils.isEmpty(userIp) && !userIp.equalsIgnoreCase("0.0.0.0")) {
            jsonObj.put("ip", userIp);
        }
        if (!TextUtils.isEmpty(Constants.mVin)) {
            jsonObj.put("vin", Constants.mVin);
        }
        jsonObj.put("timeZone", "UTC" + DateUtils.getCurrentTimeZone());
        jsonObj.put("deviceId", LMS.getInstance().getDeviceId());
        jsonObj.put("clientVersion", "V" + AppUtil.getVersionName(appContext));
        jsonObj.put("clientType", 2);
        LLogNoWrite.logE("socket_log", "sendJson=" + maskToken(jsonObj.toString()));
        // The timeout starts before sending, so a request whose reply never arrives still ends
        // with -8.
        startAlgorithmTimeout(timeoutMs);
        if (wsManager != null) {
            LLog.logError("socket_log", "websokect连接状态:" + wsManager.getStatus());
            // A refused send ends the request at once with -8 and cancels the timeout.
            if (!wsManager.send(jsonObj.toString())) {
                LLog.logError("bcf", "isSend发送失败");
                sendResult(-8, "Algorithm", "SendAlgorithm");
                setAlgorithmBusy(false);
                algorithmTimer.cancel();
                algorithmTimer = null;
            }
        } else {
            // With no client the request fails with -8, and a new socket is started for later
            // requests; this request is not retried.
            LLog.logError("socket_log", "ConnectDiagService--wsManager is null 重新连接--");
            sendResult(-8, "Algorithm", "SendAlgorithm");
            Timer timer = algorithmTimer;
            if (timer != null) {
                timer.cancel();
                algorithmTimer = null;
                setAlgorithmBusy(false);
            }
            startWebSocket();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public class NetworkChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to connectivity broadcasts. startWebSocket skips a client that is
            // already connected or connecting, so repeated broadcasts do not open duplicate
            // sockets.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    return;
                }
                LLog.logInfo("socket_log", "网络连接发生变化，当前WiFi连接可用，正在尝试重连222222222222222。");
                try {
                    PermissionUtils.permission("android.permission.ACCESS_NETWORK_STATE")
                            .callback(new PermissionUtils.SimpleCallback() {
                                @Override
                                public void onGranted() {
                                    LLog.logInfo("socket_log", "网络连接发生变化，当前WiFi连接可用，正在尝试重连3333333333333333。");
                                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                                    if (networkInfo != null) {
                                        LLog.logWarn("socket_log", "网络类型=" + networkInfo.getType());
                                    }
                                    // An available network starts the socket; no network stops it
                                    // along with its heartbeat.
                                    if (NetworkUtil.isNetworkAvailable(getAppContext())) {
                                        LLog.logInfo("socket_log", "网络连接发生变化，当前移动连接可用，正在尝试重连3333。");
                                        ConnectDiagService.this.startWebSocket();
                                    } else {
                                        LLog.logInfo("socket_log", "无网络");
                                        ConnectDiagService.this.stopWebSocket();
                                    }
                                }

                                @Override
                                public void onDenied() {
                                    LLog.logInfo("socket_log", "当前权限被拒绝");
                                }
                            })
                            .request();
                } catch (Exception e) {
                    LLog.logError("socket_log", "网络状态获取错误");
                }
            }
        }
    }

    /**
     * Request posted on EventBus to receiverAction and sent to the diagnostic service as Gson
     * JSON. type selects StartDiagnose or UnloadLibs, and path is the library directory later used
     * for cache cleanup, IoT restore and download paths.
     */
    public static class DiagActionBean {
        public String language;
        public String mainCarVersion;
        public String name;
        public String path;
        public String type;// StartDiagnose、UnloadLibs
        public String userDataPath;
        public String version;

        @Override
        public String toString() {
            return "DiagActionBean{" +
                    "type='" + type + '\'' +
                    ", name='" + name + '\'' +
                    ", path='" + path + '\'' +
                    ", version='" + version + '\'' +
                    ", language='" + language + '\'' +
                    ", userDataPath='" + userDataPath + '\'' +
                    ", mainCarVersion='" + mainCarVersion + '\'' +
                    '}';
        }
    }

    /**
     * Handles messages from the diagnostic process. what 101 to 129 are screens held in shared
     * memory, and certain what codes carry Parcelable requests under UI-PARCELABLE. Everything
     * else is sorted by the bundle's TYPE, which is read only after no what code has matched.
     */
    public class MessengerHandler extends Handler {
        private MessengerHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // The bean travels through shared memory; the message carries only its UUID.
            if (message.what >= 101 && message.what <= 129) {
                String id = message.getData().getString("UUID");
                // 内存映射文件 获取数据
                relayMemoryRecord(message.what, id);
                return;
            }
            if (message.what == 5) {//使用Parcelable传递算法数据
                LLog.logWarn("bcf", "使用Parcelabel传递算法数据。。。");
                // Setting the class loader before getParcelable lets the bundle rebuild the app's
                // bean class that came from the other process.
                message.getData().setClassLoader(AlgorithmBean.class.getClassLoader());
                AlgorithmBean algorithmBean = message.getData().getParcelable("UI-PARCELABLE");
                // The busy flag is set before the checks, so every later result path can clear it.
                setAlgorithmBusy(true);
                sendAlgorithmCheckedOf(ConnectDiagService.this, algorithmBean.type, algorithmBean.bytes, algorithmBean.timeoutMs);
                return;
            }
            if (message.what == 29) {
                LLog.logWarn("bcf", "使用Parcelabel传递FcaSend。。。");
                message.getData().setClassLoader(FcaInitSendBean.class.getClassLoader());
                FcaInitSendBean fcaBean = message.getData().getParcelable("UI-PARCELABLE");
                // The account name is encrypted before the init call, and a missing bean answers
                // -9 at once.
                String fcaSendName = AesHelper.encryptPass(Constants.fcaSendName);
                if (fcaBean != null) {
                    initFcaWith(fcaSendName, fcaBean);
                } else {
                    sendResult(-9, "FcaAuth", "initSendRecv");
                    LLog.logError("lenkor_app", "MSG_FCA_SEND bean == null");
                }
                return;
            }
            if (message.what == 30) {
                LLog.logWarn("bcf", "使用Parcelabel传递FcaRequestSend。。。");
                message.getData().setClassLoader(FcaRequestSendBean.class.getClassLoader());
                FcaRequestSendBean fcaRequest = message.getData().getParcelable("UI-PARCELABLE");
                if (fcaRequest != null) {
                    sendFcaRequestBean(fcaRequest);
                } else {
                    sendResult(-9, "FcaLuth", "requestSendRecv");
                    LLog.logError("lenkor_app", "MSG_FCA_REQUEST_SEND bean == null");
                }
                return;
            }
            if (message.what == 31) {
                LLog.logWarn("bcf", "使用Parcelabel传递FcaTrackSend。。。");
                message.getData().setClassLoader(FcaTrackSendBean.class.getClassLoader());
                FcaTrackSendBean fcaTrack = message.getData().getParcelable("UI-PARCELABLE");
                if (fcaTrack != null) {
                    sendFcaTrackBean(fcaTrack);
                } else {
                    sendResult(-9, "FcaTrack", "trackSendRecv");
                    LLog.logError("lenkor_app", "MSG_FCA_TRACK_SEND bean == null");
                }
                return;
            }
            if (message.what == 37) {
                LLog.logWarn("bcf", "使用Parcelabel传递CVehAutoAuth数据。。。");
                message.getData().setClassLoader(VehAutoAuthBean.class.getClassLoader());
                VehAutoAuthBean autoAuth = message.getData().getParcelable("UI-PARCELABLE");
                if (autoAuth != null) {
                    sendVehAutoAuthBean(autoAuth);
                } else {
                    sendResult(-9, "CVehAutoAuth", "sendRecvError");
                    LLog.logError("lenkor_app", "MSG_SEND_VEH_AUTO_AUTH bean == null");
                }
                return;
            }
            if (message.what == 39) {
                LLog.logWarn("bcf", "ConnectDiagService--使用Parcelabel传递IotRequest数据。。。");
                message.getData().setClassLoader(DiagNetworkRequestBean.class.getClassLoader());
                DiagNetworkRequestBean requestBean = message.getData().getParcelable("UI-PARCELABLE");
                if (requestBean != null) {
                    sendIotRequestBean(requestBean);
                } else {
                    sendResult(-9, "IotRequest", "sendRecv");
                    LLog.logError("lenkor_app", "ConnectDiagService--MSG_SEND_DIAG_NETWORK_REQUEST bean == null");
                }
                return;
            }
            if (message.what == 41) {
                LLog.logWarn("bcf", "ConnectDiagService--使用Parcelable传递IotRequest数据。。。");
                message.getData().setClassLoader(DiagnoseIotStartDownloadBean.class.getClassLoader());
                DiagnoseIotStartDownloadBean bean = message.getData().getParcelable("UI-PARCELABLE");
                if (bean != null) {
                    DiagnoseHiddenTool.startDownload(getAppContext(), bean);
                } else {
                    sendResult(-9, "IotRequest", "StartDownload");
                    LLog.logError("lenkor_app", "ConnectDiagService--MSG_SEND_DIAG_NETWORK_REQUEST bean == null");
                }
                return;
            }
            if (message.what == 42) {
                LLog.logWarn("bcf", "ConnectDiagService--使用Parcelable传递IotRequest数据。。。");
                message.getData().setClassLoader(DiagnoseIotStartDownloadBean.class.getClassLoader());
                DiagnoseIotStartDownloadBean bean = message.getData().getParcelable("UI-PARCELABLE");
                if (bean != null) {
                    DiagnoseHiddenTool.reportDownloadStatus(bean);
                } else {
                    sendResult(-9, "IotRequest", "GetDownloadStat");
                    LLog.logError("lenkor_app", "ConnectDiagService--MSG_SEND_DIAG_NETWORK_REQUEST bean == null");
                }
                return;
            }
            if (message.what == 43) {
                LLog.logWarn("bcf", "ConnectDiagService--使用Parcelable传递IotRequest数据。。。");
                message.getData().setClassLoader(DiagnoseIotStartDownloadBean.class.getClassLoader());
                DiagnoseIotStartDownloadBean bean = message.getData().getParcelable("UI-PARCELABLE");
                if (bean != null) {
                    // Uses the current diagnosis path, so it expects StartDiagnose to have run
                    // first.
                    DiagnoseHiddenTool.reportDownloadPath(getAppContext(), bean, getCurrentAction().path);
                } else {
                    sendResult(-9, "IotRequest", "GetDownloadPath");
                    LLog.logError("lenkor_app", "ConnectDiagService--MSG_SEND_DIAG_NETWORK_REQUEST bean == null");
                }
                return;
            }
            if (message.what == 44) {//开始备份
                LLog.logWarn("bcf", "ConnectDiagService--使用Parcelable传递IotRequest数据。。。");
                message.getData().setClassLoader(DiagnoseIotHiddenBackupBean.class.getClassLoader());
                DiagnoseIotHiddenBackupBean bean = message.getData().getParcelable("UI-PARCELABLE");
                DiagnoseHiddenBackupTool.startBackup(getAppContext(), bean);
                return;
            }
            if (message.what == 45) {//查询备份状态
                LLog.logWarn("bcf", "ConnectDiagService--使用Parcelable传递IotRequest数据。。。");
                message.getData().setClassLoader(DiagnoseIotHiddenBackupBean.class.getClassLoader());
                DiagnoseIotHiddenBackupBean bean = message.getData().getParcelable("UI-PARCELABLE");
                DiagnoseHiddenBackupTool.queryBackupStatus(bean);
                return;
            }
            Bundle bundle = message.getData();
            // TYPE 1 and 7 are outgoing frames for the Bluetooth service, classic and BLE
            // respectively; TYPE 2 and 6 are link status reports.
            if (bundle.getInt("TYPE") == 1) {
                dispatchBtCmd(bundle);
            } else if (bundle.getInt("TYPE") == 7) {
                dispatchBleCmd(bundle);
            } else if (bundle.getInt("TYPE") == 2) {//VCI状态
                dispatchVciStatus(bundle);
            } else if (bundle.getInt("TYPE") == 3) {
                EventBus.getDefault().post(bundle);
            } else if (bundle.getInt("TYPE") == 4) {//SO通知关闭设备
                // TYPE 4 forgets the current classic device, marks that the device was closed, and
                // asks the Bluetooth service to reconnect.
                LLog.logError("bcf", "SO通知前端关闭设备，与VCI断开连接");
                Constants.mCurrentBtName = "";
                Constants.mCurrentBtMac = "";
                Constants.isCloseDeviceBefore = true;
                try {
                    btAidl.reConnect();
                    btAidl.sendMsg("===================SO通知前端关闭设备，与VCI断开连接=======================");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (bundle.getInt("TYPE") == 6) { //TDARTS状态
                dispatchTdartsStatus(bundle);
            } else if (bundle.getInt("TYPE") == 14) {//标识诊断库已加载完成
                // TYPE 14 marks the diagnostic library as loaded and mirrors that into
                // Constants.isLoad.
                setLoaded(true);
                Constants.isLoad = isLoaded();
            } else if (bundle.getInt("TYPE") == 15) {
                LLogNoWrite.logW("bcf", "发送AUTOVIN--1111");
                EventBus.getDefault().post(bundle);
            } else if (bundle.getInt("TYPE") == 13) {
                EventBus.getDefault().post(bundle);
            } else if (bundle.getInt("TYPE") == 16) {
                EventBus.getDefault().post(bundle);
            } else if (bundle.getInt("TYPE") == 17) {
                EventBus.getDefault().post(bundle);
            } else if (bundle.getInt("TYPE") == 20) {
                EventBus.getDefault().post(bundle);
            } else if (bundle.getInt("TYPE") == 23) {
                EventBus.getDefault().post(bundle);
            } else if (bundle.getInt("TYPE") == 24) {
                EventBus.getDefault().post(bundle);
            } else if (bundle.getInt("TYPE") == 25) {
                EventBus.getDefault().post(bundle);
            } else if (bundle.getInt("TYPE") == 123456) {//VCI电池检测结果返回
                dispatchBatteryData(bundle);
            } else if (bundle.getInt("TYPE") == 33) {
                EventBus.getDefault().post(bundle);
            } else if (bundle.getInt("TYPE") == 27) {//车型回调
                EventBus.getDefault().post(bundle);
                String vehicleBrand = bundle.getString("STR_MAKE"); //品牌
                String vehicleModel = bundle.getString("STR_MODEL"); //车型
                String vehicleYear = bundle.getString("STR_YEAR"); //年款
                if (!TextUtils.isEmpty(vehicleBrand)) {
                    Constants.vehicle_brand = vehicleBrand;
                }
                if (!TextUtils.isEmpty(vehicleYear)) {
                    Constants.vehicle_year = vehicleYear;
                }
                if (!TextUtils.isEmpty(vehicleModel)) {
                    Constants.vehicle_model = vehicleModel;
                }
                LLogNoWrite.logD("bcf", "ConnectDiagService--车辆信息--vehicleBrand=" + vehicleBrand + "--vehicleModel=" + vehicleModel + "--vehicleYear=" + vehicleYear);
                // The saved model and year are written even when empty or null, unlike the
                // Constants fields above.
                PreUtil.getInstance(getAppContext()).put("LAST_DIAGCARMODELNAME", vehicleModel);
                PreUtil.getInstance(getAppContext()).put("LAST_DIAGCARYEAR", vehicleYear);
            } else if (bundle.getInt("TYPE") == 28) {
                EventBus.getDefault().post(bundle);
            } else if (bundle.getInt("TYPE") == 32) {
                EventBus.getDefault().post(bundle);
            } else if (bundle.getInt("TYPE") == 36) {
                EventBus.getDefault().post(bundle);
            } else if (bundle.getInt("TYPE") == 34) {//电压数据
                // Readings arrive one per message with their number. Reading 1 clears the buffer,
                // each value is appended with a comma, and below 16 the next number is requested,
                // jumping from 3 to 6. So readings 1, 2, 3 and 6 to 16 are gathered, 14 values,
                // and at 16 the string is posted as TYPE 35.
                int voltageNum = bundle.getInt("voltageNum");
                int voltage = bundle.getInt("voltage");
                if (voltageNum == 1) {//清空电压缓存
                    setVoltageData("");
                }
                //拼接发送过来的电压数据
                setVoltageData(getVoltageData() + voltage + ",");
                if (voltageNum >= 16) {//通知诊断界面
                    LLog.logDebug("lenkor_app", "mOBD_Voltage:" + getVoltageData());
                    Bundle bundle_OBDVoltage = new Bundle();
                    bundle_OBDVoltage.putString("voltage", getVoltageData());
                    bundle_OBDVoltage.putInt("TYPE", 35);
                    EventBus.getDefault().post(bundle_OBDVoltage);
                } else {//继续获取电压
                    JSONObject msg = new JSONObject();
                    msg.put("Firmware", "getAllVoltage");
                    if (voltageNum == 3) {
                        msg.put("voltageNum", voltageNum + 3);
                    } else {
                        msg.put("voltageNum", voltageNum + 1);
                    }
                    sendToDiagnose(msg);
                }
            } else if (bundle.getInt("TYPE") == 38) {//车辆信息回调
                // Only non-empty values overwrite the shared vehicle fields, so a partial callback
                // keeps the earlier ones.
                String vehicle_brand = bundle.getString("VEHICLE_BRAND");
                String vehicle_year = bundle.getString("VEHICLE_YEAR");
                String vehicle_model = bundle.getString("VEHICLE_MODEL");
                String vehicle_vin = bundle.getString("VEHICLE_VIN");
                String vehicle_engine = bundle.getString("VEHICLE_ENGINE");
                String vehicle_mileage = bundle.getString("VEHICLE_MILEAGE");
                if (!TextUtils.isEmpty(vehicle_brand)) {
                    Constants.vehicle_brand = vehicle_brand;
                }
                if (!TextUtils.isEmpty(vehicle_year)) {
                    Constants.vehicle_year = vehicle_year;
                }
                if (!TextUtils.isEmpty(vehicle_model)) {
                    Constants.vehicle_model = vehicle_model;
                }
                if (!TextUtils.isEmpty(vehicle_vin)) {
                    Constants.vehicle_vin = vehicle_vin;
                }
                if (!TextUtils.isEmpty(vehicle_engine)) {
                    Constants.vehicle_engine = vehicle_engine;
                }
                if (!TextUtils.isEmpty(vehicle_mileage)) {
                    Constants.vehicle_mileage = vehicle_mileage;
                }
            } else if (bundle.getInt("TYPE") == 200001) {//VCI正在初始化
                // The parsed bean is stored before the message is posted, so subscribers find it
                // already set.
                dispatchVciInitStatus(bundle);
                EventBus.getDefault().post(message);
            } else if (bundle.getInt("TYPE") == 200002) {//WIFI正在初始化
                dispatchWifiInitStatus(bundle);
                EventBus.getDefault().post(message);
            } else if (bundle.getInt("TYPE") == 200003) {
                String json = bundle.getString("UI");
                LLog.logWarn("bcf", "ConnectDiagService--processDCEventData--eventdata--json=" + json);
                dispatchFirmwareInitFail(json);
            } else {
                // Any TYPE not listed above is posted as the whole Message; TYPE 9 is also parsed
                // for firmware info after posting.
                EventBus.getDefault().post(message);
                if (bundle.getInt("TYPE") == 9) {//获取固件信息
                    dispatchFirmwareInfo(bundle);
                }
            }
        }
    }

    /**
     * Handles reports from the Bluetooth service. Only what 3000 is used, and the bundle's TYPE
     * picks the action. It is static so that btMessenger can be a static field.
     */
    public static class BtMessengerHandler extends Handler {
        private BtMessengerHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what != 3000) {
                return;
            }
            Bundle bundle = message.getData();
            switch (bundle.getInt("TYPE")) {
                // Progress and status reports 1001, 1007, 1008 and 1010 are posted unchanged.
                case 1001:
                case 1007:
                case 1008:
                case 1010: // VCI升级进度
                    EventBus.getDefault().post(bundle);
                    break;
                case 1003://将经典蓝牙数据转发给诊断库
                    // 1003 and, below, 1009 carry frames from the vehicle to the diagnostic
                    // library.
                    dispatchDiagCmd(bundle.getByteArray("CMD"));
                    break;
                case 1004: //透传通道连接成功
                    LLog.logDebug("TDBT", "BluetoothService.BT_CONNECT_SUCCESS");
                    // For a BT link, the classic device is stored and BTConnectState true is sent
                    // directly. When the interface last reported connection type 1, TYPE 18 is
                    // posted and the classic link is dropped again.
                    if (bundle.getString("BLUETOOTH_TYPE").equals("BT")) {
                        Constants.mCurrentBtName = bundle.getString("NAME");
                        Constants.mCurrentBtMac = bundle.getString("MAC");
                        Constants.mCurrentBt = bundle.getParcelable("DEVICE_BEAN");
                        Constants.isBTBlueConnectDevice = true;
                        Constants.isCloseDeviceBefore = false;
                        if (bundle.getBoolean("SET_BLE_RELEASE", false)) {
                            Constants.mCurrentBleMac = "";
                            Constants.mCurrentBleName = "";
                        }
                        EventBus.getDefault().post(bundle);
                        receiverBtConnectState(Boolean.TRUE);
                        if (Constants.mCurrentBTConnType == 1 && btAidl != null) {
                            try {
                                Bundle bundle_toast = new Bundle();
                                bundle_toast.putInt("TYPE", 18);
                                EventBus.getDefault().post(bundle_toast);
                                btAidl.sendMsg("ActiveDisconnection");
                                btAidl.disconnect();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    // Any type other than BT is treated as BLE. The BLE device is stored with
                    // connection type 0, and the state reaches the diagnostic side through the
                    // send queue. SET_BT_RELEASE also makes it forget the classic device.
                    Constants.mCurrentBleName = bundle.getString("NAME");
                    Constants.mCurrentBleMac = bundle.getString("MAC");
                    Constants.mCurrentBle = bundle.getParcelable("DEVICE_BEAN");
                    Constants.isBLEConnectDevice = true;
                    Constants.mCurrentBleConnType = 0;
                    EventBus.getDefault().post(bundle);
                    dispatchBleConnectState(true);
                    if (bundle.getBoolean("SET_BT_RELEASE", false)) {
                        Constants.mCurrentBtName = "";
                        Constants.mCurrentBtMac = "";
                    }
                    break;
                case 1005: //透传通道连接失败
                    // 1005 clears the failed link's fields and reports false for it; a type that
                    // is neither BT nor BLE is ignored.
                    if ("BT".equals(bundle.getString("BLUETOOTH_TYPE"))) {
                        Constants.isBTBlueConnectDevice = false;
                        LLog.logWarn("bcf--vci", ConnectDiagService.class.getSimpleName() + " case BluetoothService.BT_CONNECT_FAIL--isBTBlueConnectDevice=false");
                        Constants.mCurrentBtName = "";
                        Constants.mCurrentBtMac = "";
                        EventBus.getDefault().post(bundle);
                        receiverBtConnectState(Boolean.FALSE);
                        Constants.isCloseDeviceBefore = false;
                        break;
                    }
                    if ("BLE".equals(bundle.getString("BLUETOOTH_TYPE"))) {
                        LLog.logWarn("bcf--vci", ConnectDiagService.class.getSimpleName() + "line 602--isBTBlueConnectDevice=false--BLE");
                        Constants.isBLEConnectDevice = false;
                        Constants.mCurrentBleConnType = -1;
                        Constants.mCurrentBleName = "";
                        Constants.mCurrentBleMac = "";
                        EventBus.getDefault().post(bundle);
                        dispatchBleConnectState(false);
                    }
                    break;
                case 1006: //透传通道收到BTConnection STATE消息
                    // 1006 forwards the reported state, which is false when STATE is missing.
                    receiverBtConnectState(bundle.getBoolean("STATE", false));
                    break;
                case 1009://将BLE数据转发给诊断库
                    dispatchBleCmd(bundle.getByteArray("CMD"));
                    break;
                default:
                    break;
            }
        }
    }
}
