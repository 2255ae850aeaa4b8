/*
 * Keeps a bounded number of software downloads running and holds the rest back. addTask turns a
 * cloud record into an SQLDownLoadInfo and hands it to dealDownTask. That method starts a
 * DownLoader at once, or parks the info in taskQueue when downSize has reached
 * SoftDownloadService.getMaxDownloadCount(). startDownQueue later frees a slot and pulls the next
 * info. Every DownLoader shares this manager's handler thread and four hash maps, and reports
 * success through downLoadSuccessCallback, which drops it from taskList. The queue-stopping
 * methods take records out of taskQueue, the static preQueue or preHashMap and post them on
 * EventBus, while stopTask and stopAllTask pause running loaders.
 */
package com.dorritro.diag.carpal.tab.download;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.geek.thread.GeekThreadPools;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diag.carpal.listener.CallBackListener;
import com.dorritro.diag.carpal.service.SoftDownloadService;
import com.dorritro.diag.carpal.tab.download.bean.PreBean;
import com.dorritro.diag.carpal.tab.download.db.DownLoadDBUtils;
import com.dorritro.diag.carpal.utils.SoftDownUtils;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.bean.tab.FirmwareDetailBean;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.db.bean.SQLDownLoadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载管理核心类
 */
public class DownLoadManager {

	/**
	 * Started once by initThread and handed to every DownLoader this class creates.
	 */
	public HandlerThread handlerThread;
	public Context context;
	/**
	 * Holds loaders from startDownFile and recoverData. Being copy-on-write, loops here iterate a
	 * snapshot and do not fail when the success callback removes entries.
	 */
	public CopyOnWriteArrayList<DownLoader> taskList = new CopyOnWriteArrayList<>();
	/**
	 * 下载回调
	 */
	public DownLoadListener downLoadListener;
	/**
	 * 监听下载成功，从任务列表中删除
	 */
	public DownLoader.DownLoadSuccess downLoadSuccessCallback = null;

	/**
	 * 下载队列
	 */
	public LinkedBlockingQueue<SQLDownLoadInfo> taskQueue = new LinkedBlockingQueue<>();
	/**
	 *  预加载队列
	 */
	public static LinkedBlockingQueue<PreBean> preQueue = new LinkedBlockingQueue<>();

	/**
	 * 下载中的
	 */
	public HashMap httpMap = new HashMap<>();
	/**
	 * 下载中的 取消对象
	 */
	public HashMap cancelableUrlHashMap = new HashMap<>();
	/**
	 * 预加载下载管理
	 */
	public static HashMap<String,SQLDownLoadInfo> preHashMap = new HashMap<>();
	/**
	 * 下载管理
	 */
	public HashMap softMap = new HashMap<>();
	/**
	 * 下载管理
	 */
	public HashMap cancelableHashMap = new HashMap<>();

	/**
	 * 正在下载的任务数
	 */
	public int downSize = 0;
	/**
	 * Static like preQueue and preHashMap. This class only logs it and resets it to 0 in
	 * stopAllTask.
	 */
	public static int preSize = 0;
	/**
	 * 暂停下载状态
	 */
	public boolean paused = false;

	/**
	 * 用户
	 */
	public String userId = "TopScan";

	/**
	 * 停止所有任务
	 */
	public static void stopAllTasksFromService() {
		// Looks up the manager held by DownLoadService and, if one exists, runs stopAllTask on it.
		// Exceptions are printed rather than passed to the caller.
		try {
			LLog.logError("bcf", "DownLoadManager--停止所有下载任务4");
			DownLoadManager downLoadManager = DownLoadService.getDownLoadManager();
			if (downLoadManager != null) {
				LLog.logError("bcf", "DownLoadManager--停止所有下载任务5");
				//暂停当前任务
				downLoadManager.stopAllTask();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void stopAllTasksAsync() {
		LLog.logError("bcf", "DownLoadManager--停止所有下载任务3");
		// Runs the stop on the GeekThreadPools pool, so the caller does not wait while queues
		// drain and loaders pause.
		GeekThreadPools.executeWithGeekThreadPool(() -> stopAllTasksFromService());
	}

	public DownLoadManager(Context mContext) {
		context = mContext;
		// No listener is set here. Loaders created before setDownLoadListener hold a null listener
		// until that method pushes the new one to them.
		initThread();
	}


	public void addTask(VehicleSoftBean.Records records) {
		// Builds a fresh record with zero download and file size under the userId field rather
		// than the LMS user. The file name comes from the soft code alone. The record then goes to
		// dealDownTask to be started or queued.
		LLog.logError("bcf","DownLoadManager--addTask--sn="+records.getSn()+"--localFileSize="+records.getLocalFileSize()+"--softCode="+records.getSoftCode()+"--ThreadName="+Thread.currentThread().getName()+"--管理预分配preHashMap="+preHashMap.size()+"--预占用队列preQueue="+preQueue.size()
				+"--预占用数量preSize="+preSize+"--下载数量downSize="+downSize);
		//新增下载记录
		SQLDownLoadInfo sqlDownLoadInfo = new SQLDownLoadInfo();
		sqlDownLoadInfo.setSn(records.getSn());
		sqlDownLoadInfo.setUserID(userId);
		//设置原始大小
		sqlDownLoadInfo.setDownloadSize(0L);
		sqlDownLoadInfo.setFileSize(0L);
		//文件名称
		sqlDownLoadInfo.setFileName(records.getSoftCode());
		//下载类型
		sqlDownLoadInfo.setDownType(records.getDownType());
		sqlDownLoadInfo.setLanguage(LanguageUtil.getLanguageCode());
		sqlDownLoadInfo.setBusinessId(records.getMaxUpdateVersionSoftId());
		sqlDownLoadInfo.setVersion(records.getMaxUpdateVersion());
		sqlDownLoadInfo.setDbVersion(42);
		sqlDownLoadInfo.setLocalFileSize(records.getLocalFileSize());
		sqlDownLoadInfo.setAreaSortValue(records.getAreaSortValue());
		//下载语言信息
		String downLanguage = SoftDownUtils.getLanguageCode(records.getDownloadLanguage());
		com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf","DownLoadManager--addTask--下载语言--downLanguage="+downLanguage);
		sqlDownLoadInfo.setDownLanguage(downLanguage);
		//详细描述接口更新后，直接读取接口返回数据
		FirmwareDetailBean.DataBean dataBean = records.getMaxVersionDetailResVO();
		// With version detail, its split type is used, and split type 1 sets package type 4. The
		// package list comes from the detail as JSON, or from fillPackageInfo when the detail has
		// none. Without detail, split type 1 and package type 4 are set and the list is assembled.
		if (dataBean != null) {
			sqlDownLoadInfo.setSplitType(dataBean.getSplitType());

			//文件名称需要根据分包类型定义
			if (dataBean.getSplitType() == 1) {
				sqlDownLoadInfo.setPackageType(4);//单包
			}

			//获取详细信息列表
			if (dataBean.getPackageInfo() != null) {
				sqlDownLoadInfo.setJsonPackageType(GsonUtils.toJson(dataBean.getPackageInfo()));
			} else {//用组装
				fillPackageInfo(records, sqlDownLoadInfo);
			}
		} else {
			sqlDownLoadInfo.setSplitType(1);
			sqlDownLoadInfo.setPackageType(4);//单包

			//组装详细信息列表
			fillPackageInfo(records, sqlDownLoadInfo);
		}

		dealDownTask(sqlDownLoadInfo);
	}

	/**
	 * 用户改变
	 */
	public void changeUser(String userId) {
		// Set before recoverData so later addTask calls use the new user. recoverData then stops
		// all work and rebuilds taskList from that user's stored rows.
		this.userId = userId;
		recoverData(context, userId);
		LLogNoWrite.logE("bcf--db", "changeUser---文件夹sn号" + FolderUtil.folderSn);
	}


	public final void dealDownTask(SQLDownLoadInfo sqlDownLoadInfo) {
		LLog.logError("bcf", "DownLoadManager--dealDownTask--downSize=" + downSize + "--fileName=" + sqlDownLoadInfo.getFileName() + "--taskQueue=" + taskQueue.size());
		// A slot is taken only when starting. With a limit of 3 and downSize 3, the info waits in
		// taskQueue. With downSize 2, the count becomes 3 and a DownLoader starts now.
		if (downSize >= SoftDownloadService.getMaxDownloadCount()) {
			taskQueue.offer(sqlDownLoadInfo);
		} else {
			downSize++;
			startDownFile(sqlDownLoadInfo);
		}
	}

	public final void initThread() {
		handlerThread = new HandlerThread("download");
		handlerThread.start();
		// Success callback shared by every loader. It removes finished tasks by file name and
		// download type.
		downLoadSuccessCallback = (fileName, type) -> removeDownLoader(fileName, type);

		LLogNoWrite.logE("bcf", "DownLoadManager--init");

	}

	public boolean hasPendingTasks() {
		LLog.logError("bcf", "DownLoadManager--taskQueue=" + taskQueue.size() + "--httpMap=" + httpMap.size()
				+ "--cancelableUrlHashMap=" + cancelableUrlHashMap.size()
				+ "--cancelableHashMap=" + cancelableHashMap.size()
				+ "--softMap=" + softMap.size()
				+ "--preHashMap=" + preHashMap.size()
				+ "--preQueue=" + preQueue.size());
		// Returns true as soon as any queue or shared map is non-empty. taskList and
		// cancelableHashMap are not tested, so loaders kept in taskList alone do not count as
		// pending.
		if (taskQueue != null && taskQueue.size() > 0) {
			return true;
		}
		if (preHashMap != null && preHashMap.size() > 0) {
			return true;
		}
		if (preQueue != null && preQueue.size() > 0) {
			return true;
		}
		if (httpMap != null && httpMap.size() > 0) {
			return true;
		}
		if (cancelableUrlHashMap != null && cancelableUrlHashMap.size() > 0) {
			return true;
		}
		if (softMap != null && softMap.size() > 0) {
			return true;
		}

		return false;
	}

	public boolean isOnDownloading(SQLDownLoadInfo info) {
		if (info == null) {
			LLog.logError("bcf", "DownLoadManager--isOnDownloading--sqlDownLoadInfo is null");
			return false;
		}
		LLog.logError("bcf", "DownLoadManager--isOnDownloading--taskList=" + taskList.size() + "--fileName=" + info.getFileName() + "--taskID=" + info.getTaskID());
		// Only the first loader whose file name matches case-insensitively decides the answer,
		// through isUrlReady(). An empty file name in info, or no match, gives false.
		for (DownLoader downLoader : taskList) {
			if (downLoader == null) {
				LLog.logError("bcf", "DownLoadManager--isOnDownloading--downLoader is null");
				continue;
			}
			SQLDownLoadInfo info1 = downLoader.getDownLoadInfo();
			if (info1 == null) {
				LLog.logError("bcf", "DownLoadManager--isOnDownloading--sqlDownLoadInfo1 is null");
				continue;
			}
			if (!TextUtils.isEmpty(info.getFileName()) && info.getFileName().equalsIgnoreCase(info1.getFileName())) {
				LLog.logError("bcf", "DownLoadManager--isOnDownloading--taskId=" + downLoader.getTaskId() + "--fileName=" + info1.getFileName());
				return downLoader.isUrlReady();
			}
		}
		return false;
	}

	public final void removeDownLoader(final String fileName, int downType) {
		try {
			LLogNoWrite.logW("bcf", "DownLoadManager--移除任务thread=" + Thread.currentThread().getName());
			// Matches are collected first and then removed in one removeAll call. The file name
			// comparison is case-sensitive and also needs the same download type. An exception
			// during matching is logged and leaves taskList as it was.
			ArrayList<DownLoader> removeList = new ArrayList<>();
			for (DownLoader downLoader : taskList) {
				SQLDownLoadInfo sqlDownLoadInfo1 = downLoader.getDownLoadInfo();
				if (sqlDownLoadInfo1.getFileName().equals(fileName) && downType == sqlDownLoadInfo1.getDownType()) {
					removeList.add(downLoader);
				}
			}
			taskList.removeAll(removeList);
		} catch (Exception e) {
			e.printStackTrace();
			LLog.logInfo("bcf", "DownLoadManager--数据移除错误");
		}

	}


	public final void recoverData(Context context, String userId) {
		// stopAllTask pauses existing loaders and drains all queues before taskList is replaced,
		// so the old loaders are no longer tracked afterwards.
		LLogNoWrite.logW("bcf", "DownLoadManager--recoverData--暂停所有下载1--ThreadName=" + Thread.currentThread().getName());
		//暂停所有下载任务
		stopAllTask();
		//重新创建新的任务列表
		taskList = new CopyOnWriteArrayList<>();
		ArrayList<SQLDownLoadInfo> sqlDownloadInfoList;
		// A null user loads every stored row; otherwise only that user's rows in the current
		// language are loaded. The rows are read before deleteDownLoadInfoByDbVersion runs.
		if (userId == null) {
			sqlDownloadInfoList = DownLoadDBUtils.getAllDownLoadInfo();
		} else {
			sqlDownloadInfoList = DownLoadDBUtils.getUserDownLoadInfoByUserIdAndLanguage(userId, LanguageUtil.getLanguageCode());
		}
		DownLoadDBUtils.deleteDownLoadInfoByDbVersion();
		LLogNoWrite.logD("bcf", "DownLoadManager--recoverData--sqlDownloadInfoList=" + sqlDownloadInfoList.size());
		for (SQLDownLoadInfo sqlDownLoadInfo : sqlDownloadInfoList) {
			// Recovered loaders copy the current paused flag and the shared maps. They are not
			// started, not counted in downSize, and setSaveToDb is not called on them.
			DownLoader downLoader = new DownLoader(context, sqlDownLoadInfo, userId, paused, httpMap, cancelableUrlHashMap, softMap, cancelableHashMap, handlerThread);
			downLoader.setListener("public", downLoadListener);
			downLoader.setSuccessListener(downLoadSuccessCallback);
			taskList.add(downLoader);

		}
	}


	public void setDownLoadListener(DownLoadListener downLoadListener) {
		this.downLoadListener = downLoadListener;
		// Loaders already in taskList receive the new listener under the same key used at
		// creation.
		for (DownLoader downLoader : taskList) {
			if (downLoader != null) {
				LLogNoWrite.logW("bcf", "DownLoadManager--setDownLoadListener4");
				downLoader.setListener("public", downLoadListener);
			}
		}
	}

	/**
	 * Serializes a one-element list holding package type 4 and the record's unzip and not-unzip
	 * sizes.
	 */
	public final void fillPackageInfo(VehicleSoftBean.Records records, SQLDownLoadInfo sqlDownLoadInfo) {
		//组装详细信息列表
		List<FirmwareDetailBean.DataBean.PackageInfo> packageInfoList = new ArrayList<>();
		//拼包
		FirmwareDetailBean.DataBean.PackageInfo packageInfo1 = new FirmwareDetailBean.DataBean.PackageInfo();
		packageInfo1.setPackageType(4);
		packageInfo1.setUnZipSize(records.getRenewSoftPackageUnZipSize());
		packageInfo1.setNotUnZipSize(records.getRenewSoftPackageNotUnZipSize());
		packageInfoList.add(packageInfo1);
		sqlDownLoadInfo.setJsonPackageType(GsonUtils.toJson(packageInfoList));
	}


	public void setPaused(boolean paused) {

		// Only a change from running to paused marks every loader for saving to the database.
		// Other calls just store the flag, which new loaders copy.
		if (!this.paused && paused) {
			int size = taskList.size();
			for (int i = 0; i < size; i++) {
				taskList.get(i).setSaveToDb(true);
			}
		}
		this.paused = paused;
	}

	public void startDownFile(SQLDownLoadInfo sqlDownLoadInfo) {
		LLog.logError("bcf", "DownLoadManager--startDownFileQueue--fileName=" + sqlDownLoadInfo.getFileName());
		// The caller must already have taken a downSize slot, as dealDownTask does. The loader is
		// marked to save to the database and is started before being added to taskList.
		DownLoader downLoader = new DownLoader(context, sqlDownLoadInfo, sqlDownLoadInfo.getUserID(), paused, httpMap, cancelableUrlHashMap, softMap, cancelableHashMap, handlerThread);
		downLoader.setListener("public", downLoadListener);
		downLoader.setSuccessListener(downLoadSuccessCallback);
		downLoader.setSaveToDb(true);
		downLoader.start();
		taskList.add(downLoader);
	}

	/**
	 * 释放一个下载位置并从队列中取出下一个任务
	 */
	public void startDownQueue() {
		LLog.logInfo("bcf", "DownLoadManager--startDownQueue--下载数downSize=" + downSize + "--下载队列最大值queueCount=" + SoftDownloadService.getMaxDownloadCount() + "--taskQueue=" + taskQueue.size() + "--ThreadName=" + Thread.currentThread().getName());
		// Frees one slot, never going below zero, and starts at most one queued task. Example:
		// limit 2, downSize 2, two infos queued. downSize drops to 1, one info is polled, and
		// dealDownTask raises the count back to 2, so the other info keeps waiting.
		if (downSize > 0) {
			downSize--;
		}
		if (downSize < SoftDownloadService.getMaxDownloadCount()) {
			SQLDownLoadInfo sqlDownLoadInfo = taskQueue.poll();
			if (sqlDownLoadInfo != null) {
				dealDownTask(sqlDownLoadInfo);
			}
		}
	}

	/**
	 * 停止所有排队中的任务
	 */
	public void stopAllDownQueue() {
		LLog.logInfo("bcf", "DownLoadManager--stopAllDownQueue--start--任务队列taskQueue=" + taskQueue.size() + "--管理预分配preHashMap=" + preHashMap.size() + "--预占用队列preQueue=" + preQueue.size());
		// Copies and then clears taskQueue, then adds the waiting preQueue infos and every
		// preHashMap value, so one event carries all records taken off the queues. Running loaders
		// are not touched here.
		LinkedBlockingQueue<SQLDownLoadInfo> stopQueue = new LinkedBlockingQueue<>(taskQueue);
		taskQueue.clear();
		for (PreBean preBean : preQueue) {//取出未启动的预加载Task
			if (preBean != null) {
				if (preBean.getSqlDownLoadInfo() != null) {
					stopQueue.offer(preBean.getSqlDownLoadInfo());
				}
			}
		}
		preQueue.clear();

		for (Map.Entry<String, SQLDownLoadInfo> stringStateEntry : preHashMap.entrySet()) {
			stopQueue.offer(stringStateEntry.getValue());
		}
		preHashMap.clear();

		LLog.logInfo("bcf", "DownLoadManager--stopAllDownQueue--end--任务队列taskQueue=" + taskQueue.size() + "--管理预分配preHashMap=" + preHashMap.size() + "--预占用队列preQueue=" + preQueue.size());
		// Posted even when stopQueue is empty.
		EventBus.getDefault().post(new EBConstants(1051, stopQueue));
	}


	/**
	 * 停止预加载
	 */
	public void stopPreQueueBySoftCodeHash(String softCode, CallBackListener listener) {
		// The callback gets 0 when nothing was found and -1 when the record was removed from
		// preHashMap. The key must match exactly, and an event is posted only on removal.
		int status = 0;
		SQLDownLoadInfo sqlDownLoadInfo = preHashMap.get(softCode);
		LinkedBlockingQueue<SQLDownLoadInfo> removeQueue = new LinkedBlockingQueue<>();
		if(sqlDownLoadInfo!=null){
			status=-1;
			preHashMap.remove(softCode);
			removeQueue.offer(sqlDownLoadInfo);
		}
		LLog.logError("bcf", "DownLoadManager--stopDownQueueBySoftCode1--code=" + status + "--removeQueue=" + removeQueue.size());
		if (removeQueue.size() != 0) {
			EventBus.getDefault().post(new EBConstants(1051, removeQueue));
		}
		if (listener != null) {
			listener.onCallBack(status);
		}
	}


	/**
	 * 停止预加载
	 */
	public void stopPreQueueBySoftCode(String softCode, CallBackListener listener) {
		//当前状态等待中、并且队列中为空异常情况
		if (preQueue != null) {
			// An empty preQueue answers 0 at once.
			if (preQueue.size() == 0) {
				LLog.logError("bcf", "DownLoadManager--stopDownQueueBySoftCode2--当前状态等待中、并且队列中为空异常情况--softCode=" + softCode);
				if (listener != null) {
					listener.onCallBack(0);
				}
				return;
			}
		}
		LinkedBlockingQueue<PreBean> removeQueue = new LinkedBlockingQueue<>();
		LLog.logError("bcf", "DownLoadManager--stopDownQueueBySoftCode2--preQueue=" + preQueue.size() + "-softcode=" + softCode);
		for (PreBean preBean : preQueue) {
			if (preBean != null) {
				if (preBean.getSqlDownLoadInfo() != null) {
					// File names are compared case-insensitively, and entries with a null bean or
					// info are skipped.
					if (softCode.equalsIgnoreCase(preBean.getSqlDownLoadInfo().getFileName())) {
						removeQueue.offer(preBean);
					}
				}
			}
		}
		LLog.logError("bcf", "DownLoadManager--stopDownQueueBySoftCode2--preQueue=" + preQueue.size() + "--removeQueue=" + removeQueue.size() + "-softcode=" + softCode);
		if (removeQueue.size() == 0) {
			if (listener != null) {
				listener.onCallBack(0);
			}
			return;
		}
		// removeQueue is non-empty at this point, so the event is posted and the callback gets -1.
		preQueue.removeAll(removeQueue);
		LLog.logError("bcf", "DownLoadManager--stopDownQueueBySoftCode2--preQueue=" + preQueue.size() + "-softcode=" + softCode);
		if (removeQueue.size() != 0) {
			LinkedBlockingQueue<SQLDownLoadInfo> stopQueue = new LinkedBlockingQueue<>();
			for (PreBean preBean : removeQueue) {
				stopQueue.offer(preBean.getSqlDownLoadInfo());
			}
			LLog.logError("bcf", "DownLoadManager--stopDownQueueBySoftCode2--preQueue=" + preQueue.size() + "-stopQueue=" + stopQueue.size() + "-softcode=" + softCode);
			EventBus.getDefault().post(new EBConstants(1051, stopQueue));
		}
		if (listener != null) {
			listener.onCallBack(-1);
		}
	}

	/**
	 * 停止下载队列中指定软件的任务
	 */
	public void stopTaskQueueBySoftCode(String softCode, CallBackListener listener) {
		//当前状态等待中、并且队列中为空异常情况
		if (taskQueue != null) {
			// An empty taskQueue answers 0 at once.
			if (taskQueue.size() == 0) {
				LLog.logError("bcf", "DownLoadManager--stopDownQueueBySoftCode--当前状态等待中、并且队列中为空异常情况--softCode=" + softCode);
				if (listener != null) {
					listener.onCallBack(0);
				}
				return;
			}
		}
		LinkedBlockingQueue<SQLDownLoadInfo> removeQueue = new LinkedBlockingQueue<>();
		LLog.logError("bcf", "DownLoadManager--stopDownQueueBySoftCode--taskQueue=" + taskQueue.size() + "--softcode=" + softCode);

		for (SQLDownLoadInfo info : taskQueue) {
			// Unlike stopPreQueueBySoftCode, this match is case-sensitive.
			if (info.getFileName().equals(softCode)) {
				removeQueue.offer(info);
			}
		}
		LLog.logError("bcf", "DownLoadManager--stopDownQueueBySoftCode--taskQueue=" + taskQueue.size() + "--removeQueue=" + removeQueue.size() + "--softcode=" + softCode);
		if (removeQueue.size() == 0) {
			if (listener != null) {
				listener.onCallBack(0);
			}
			return;
		}
		// Removed infos are posted in one event and the callback gets -1. Queued infos never took
		// a downSize slot, so the count is left as is.
		taskQueue.removeAll(removeQueue);
		LLog.logError("bcf", "DownLoadManager--stopDownQueueBySoftCode--taskQueue=" + taskQueue.size() + "--softcode=" + softCode);
		if (removeQueue.size() != 0) {
			EventBus.getDefault().post(new EBConstants(1051, removeQueue));
		}

		if (listener != null) {
			listener.onCallBack(-1);
		}
	}

	/**
	 * 强制暂停下载任务
	 */
	public void stopTask(SQLDownLoadInfo sqlDownLoadInfo) {
		if (sqlDownLoadInfo == null) {
			LLog.logError("bcf", "DownLoadManager--暂停下载--stopTask--sqlDownLoadInfo is null");
			return;
		}
		LLog.logError("bcf", "DownLoadManager--暂停下载--stopTask--taskList=" + taskList.size() + "--fileName=" + sqlDownLoadInfo.getFileName() + "--taskID=" + sqlDownLoadInfo.getTaskID());
		for (DownLoader downLoader : taskList) {
			if (downLoader == null) {
				LLog.logError("bcf", "DownLoadManager--暂停下载--stopTask--downLoader is null");
				continue;
			}
			SQLDownLoadInfo info1 = downLoader.getDownLoadInfo();
			if (info1 == null) {
				LLog.logError("bcf", "DownLoadManager--暂停下载--stopTask--sqlDownLoadInfo1 is null");
				continue;
			}
			// Only the first loader with a case-insensitive file name match is paused. It stays in
			// taskList and downSize is not changed here. An empty file name pauses nothing.
			if (!TextUtils.isEmpty(sqlDownLoadInfo.getFileName()) && sqlDownLoadInfo.getFileName().equalsIgnoreCase(info1.getFileName())) {
				LLog.logError("bcf", "DownLoadManager--暂停下载--stopTask--2--taskId=" + downLoader.getTaskId() + "--fileName=" + info1.getFileName());
				downLoader.pause(downLoader.getDownLoadInfo());
				return;
			}

		}
	}


	public void stopAllTask() {
		// Queues are drained first and then every loader is paused. Loaders stay in taskList.
		stopAllDownQueue();
		LLog.logError("bcf", "DownLoadManager--停止所有下载任务6--stopAllTask停止任务数量=" + taskList.size());
		for (DownLoader downLoader : taskList) {
			if (downLoader != null) {
				LLog.logError("bcf", "DownLoadManager--停止所有下载任务66----1");
				downLoader.pause(downLoader.getDownLoadInfo());
			}
		}
		// Both counters return to zero, so later dealDownTask calls can take slots again up to the
		// limit.
		downSize = 0;
		preSize = 0;
	}

}
