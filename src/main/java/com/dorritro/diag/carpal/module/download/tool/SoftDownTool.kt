/*
 * Works out which vehicle software records a device still has to fetch, how much space that takes,
 * and loads the server's software list. Records from fetchSoftInfo pass through
 * collectRecordsByCodes, which expands each requested code with filterByCode, and then into
 * calcDownloadSize, which asks queryDownState about each record. queryDownState looks up the
 * installed entry with getVehicleInfo and asks checkHasDownSoft, which compares the installed
 * Diag.ini version and text_*.dat language files with the server record. When an installed entry
 * is found, queryDownState also writes its version into the record's currentVersion, so the passed
 * records are changed. deleteDownloadCache separately clears leftover .tmp files for one code.
 */
package com.dorritro.diag.carpal.module.download.tool

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.GsonUtils
import com.dorritro.commons.bean.VehicleInfoBean
import com.dorritro.commons.util.FolderUtil
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.SoftCodeUtils
import com.dorritro.commons.util.Dorritro
import com.dorritro.diag.carpal.http.HttpUtils
import com.dorritro.diag.carpal.module.download.bean.DownSoft
import com.dorritro.diag.carpal.tab.download.DownLoader
import com.dorritro.diag.carpal.utils.SoftDownUtils
import com.dorritro.diag.carpal.utils.tools.IniTool
import com.dorritro.diagnose.core.bean.VehicleSoftBean
import com.dorritro.diagnose.core.utils.EBConstants
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils
import com.dorritro.diagnose.core.utils.VehicleUtils
import com.dorritro.framework.widget.dashboard.tool.NumberTools
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.xutils.common.Callback
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus

/**
 * @Description: 车型软件下载辅助工具
 */
object SoftDownTool {

    /**
     * 获取需要下载软件的可用信息
     */
    @JvmStatic
    fun collectRecordsByCodes(
        codes: ArrayList<String>,
        allList: ArrayList<VehicleSoftBean.Records>
    ): ArrayList<VehicleSoftBean.Records> {
        // Keying by softCode drops duplicates when several requested codes expand to the same
        // record, such as a main code and its link code; a later occurrence replaces an earlier
        // one.
        val tempMap = HashMap<String,VehicleSoftBean.Records>()
        codes.forEach {
            filterByCode(allList,it).onEach { record -> tempMap[record.softCode] = record }
        }

        // The returned list follows HashMap iteration order, not the order of codes or of allList.
        val returnList = arrayListOf<VehicleSoftBean.Records>()
        val iterator = tempMap.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            returnList.add(next.value)
        }
        return returnList
    }

    /**
     * 计算下载大小
     */
    @JvmStatic
    fun calcDownloadSize(softLists: ArrayList<VehicleSoftBean.Records>,sn : String): Pair<Double, Double> {
        // Sizes are stored in megabytes and summed here as bytes: a record with 2.5 packed and 10
        // unpacked adds 2,621,440 to downloadSize and 13,107,200 to storageSize. Records carrying
        // a link code are skipped, while a link target with no link code of its own is counted
        // like any other record that queryDownState reports as MAIN.
        var downloadSize = 0.0
        var storageSize = 0.0
        softLists.filter {
            it.linkSoftwareCode.isNullOrBlank()
        }.filter {
            queryDownState(it.softCode, softLists,sn) == DownSoft.MAIN
        }.forEach {
            downloadSize += it.renewSoftPackageNotUnZipSize * 1024 * 1024
            storageSize += (it.renewSoftPackageNotUnZipSize + it.renewSoftPackageUnZipSize) * 1024 * 1024
        }
        LLog.logError("soft_down_log", "需要下载文件大小: ${downloadSize / 1024 / 1024}MB, 需要存储大小: ${storageSize / 1024 / 1024}MB")
        // Both values are in bytes; the log above divides them back to megabytes.
        return Pair(downloadSize, storageSize)
    }

    //链接软件：分别检测主体和链接软件是否已下载，组合得出下载状态
    fun queryDownState(softCode: String, softLists: ArrayList<VehicleSoftBean.Records>,sn : String): DownSoft {
        // The record is matched by exact softCode, not the normalized form, and the last match in
        // the list wins.
        return try {
            var findRecord: VehicleSoftBean.Records? = null
            for (next in softLists) {
                if (softCode == next.softCode) {
                    findRecord = next
                }
            }
            // An unknown code yields EMPTY without touching local data.
            if (findRecord == null) {
                LLog.logError("soft_down_log","查询数据库无数据${softCode}, 需要下载的状态: ${DownSoft.EMPTY}")
                return DownSoft.EMPTY
            }

            if (!findRecord.linkSoftwareCode.isNullOrBlank()) {
                //主体软件code
                val maincode = findRecord.softCode
                val vehicleInfo = getVehicleInfo(maincode, sn)
                var maincheck = false

                var linkHasDown = false

                //这里只是认为主体下载了对应语言和版本才为true
                if (vehicleInfo != null) {
                    // Side effect: the installed version is copied onto the caller's record.
                    findRecord.currentVersion = vehicleInfo.version
                    //主体软件
                    maincheck = checkHasDownSoft(findRecord, SoftDownUtils.getLanguageCode(findRecord.downloadLanguage)!!, softCode, vehicleInfo, softLists)
                }

                //链接软件
                var findLink: VehicleSoftBean.Records? = null
                var linkCcode = ""
                for (next in softLists) {
                    if (next.softCode == findRecord.linkSoftwareCode) {
                        linkCcode = next.softCode
                        findLink = next
                    }
                }
                val vehicleInfoLink = getVehicleInfo(linkCcode, sn)
                if (vehicleInfoLink != null) {
                    // The linked record is passed as downBean, and the language and install info
                    // come from the linked record too.
                    linkHasDown = checkHasDownSoft(findLink!!, SoftDownUtils.getLanguageCode(findLink!!.downloadLanguage)!!, linkCcode, vehicleInfoLink, softLists)
                }

                // Both checks combine into one number: 0 when main and link are both installed, 1
                // when only the main is, 2 when only the link is, 3 when neither. For example,
                // main installed and link missing gives linkState 1 and code 1. getDownSoftByCode
                // then maps the number.
                val linkState = if (linkHasDown) 0 else 1
                getDownSoftByCode(if (maincheck) linkState else linkState + 2).apply {
                    LLog.logError("soft_down_log","查询链接软件${softCode}, 需要下载的状态: $this")
                }
            } else {
                val vehicleInfo = getVehicleInfo(findRecord.softCode, sn)
                var checkresult = false
                if (vehicleInfo != null) {
                    findRecord.currentVersion = vehicleInfo.version
                    //语言判断
                    checkresult = checkHasDownSoft(findRecord, SoftDownUtils.getLanguageCode(findRecord.downloadLanguage)!!, findRecord.softCode, vehicleInfo, softLists)
                }
                // checkHasDownSoft returns true when the installed copy matches, so the negation
                // maps "missing or mismatched" to code 1 and "matching" to 0. With no local entry
                // at all, the code is 1.
                checkresult = !checkresult
                getDownSoftByCode(if (checkresult) 1 else 0).apply {
                    LLog.logError("soft_down_log","查询主软件${softCode}, 需要下载的状态: $this")
                }
            }
        } catch (e: Exception) {
            LLog.logError("soft_down_log","查询指定softCode下载的版本异常: ${e.message}")
            // Any exception reports what a lookup that finds nothing installed reports: MAIN for
            // software without a link, MAIN_LINK for linked software, so it is still downloaded.
            if (findRecord(softCode, softLists)?.linkSoftwareCode.isNullOrBlank()) DownSoft.MAIN else DownSoft.MAIN_LINK
        }
    }

    //-----------------------------------------------------------------------------------------------------查询本地软件版本

    fun findRecord(softCode: String, softList: ArrayList<VehicleSoftBean.Records>): VehicleSoftBean.Records? {
        // Returns the first record whose softCode matches exactly, or null; the loop in
        // queryDownState keeps the last match instead.
        for (it in softList) {
            if (it.softCode == softCode) {
                return it
            }
        }
        return null
    }

    /**
     * Reloads the installed-vehicle map for sn on every call, with the arguments 0 and "All", then
     * looks the code up after SoftCodeUtils normalization; null means nothing is installed under
     * that code. The log prints the code passed in, not the result.
     */
    fun getVehicleInfo(softCode: String, sn: String): VehicleInfoBean? {
        val result: VehicleInfoBean?
        //查询数据库车型软件信息
        val map = LocalVehicleInfoUtils.getVehicleInfoBeanHashMap(sn, 0, "All")
        result = VehicleUtils.getVehicleFromMap(
            SoftCodeUtils.normalizeSoftCode(softCode),
            map
        )
        LLog.logDebug(
            "soft_down_log",
            "数据库软件信息: ${GsonUtils.toJson(softCode)}"
        )
        return result
    }

    /**
     * Searches DownSoft values linearly for the one whose code equals the argument; a number with
     * no match yields EMPTY.
     */
    fun getDownSoftByCode(code: Int): DownSoft {
        var downSoft = DownSoft.EMPTY
        for (value in DownSoft.values()) {
            if (code == value.code) {
                downSoft = value
                break
            }
        }
        return downSoft
    }

    /**
     * Expands one code into the records to download, comparing normalized codes. The last matching
     * record decides: if it has a link code, every record matching either the main or the link
     * code is returned, otherwise every record matching the main code. For example, code A whose
     * record links to B returns all A and B records. No match gives an empty list.
     */
    fun filterByCode(list: ArrayList<VehicleSoftBean.Records>, code: String): ArrayList<VehicleSoftBean.Records> {
        val saveDownList: ArrayList<VehicleSoftBean.Records> = ArrayList()
        var find: VehicleSoftBean.Records? = null
        LLog.logWarn("soft_down_log","softCode过滤: $code")
        for (next in list) {
            if (SoftCodeUtils.normalizeSoftCode(next.softCode).equals(SoftCodeUtils.normalizeSoftCode(code))) {
                find = next
            }
        }
        if (find != null) {
            if (!find.linkSoftwareCode.isNullOrBlank()) {
                for (next in list) {
                    if (SoftCodeUtils.normalizeSoftCode(next.softCode).equals(SoftCodeUtils.normalizeSoftCode(find.softCode))
                        || SoftCodeUtils.normalizeSoftCode(next.softCode).equals(SoftCodeUtils.normalizeSoftCode(find.linkSoftwareCode))
                    ) {
                        LLog.logDebug("soft_down_log",
                            "softName: ${next.softName}, code: ${next.softCode}, version: ${next.getMaxUpdateVersion()}" +
                                    ", softId: ${next.maxUpdateVersionSoftId}")
                        saveDownList.add(next)
                    }
                }
            } else {
                for (next in list) {
                    if (SoftCodeUtils.normalizeSoftCode(next.softCode).equals(SoftCodeUtils.normalizeSoftCode(find.softCode))) {
                        LLog.logDebug("soft_down_log",
                            "softName: ${next.softName}, code: ${next.softCode}, version: ${next.getMaxUpdateVersion()}" +
                                    ", softId: ${next.maxUpdateVersionSoftId}")
                        saveDownList.add(next)
                    }
                }
            }
        }
        return saveDownList
    }

    /**
     * 对比本地版本号与服务端版本号
     */
    private fun checkLocalVersionMatch(originalPath: String, softCode: String, mDataList: ArrayList<VehicleSoftBean.Records>): Boolean {
        // Reads Version from the section named by the normalized code in originalPath/Diag.ini and
        // compares it with getMaxUpdateVersion of the last matching server record. A missing file
        // or key, or a value that is not a String, throws and yields false.
        return try {
            val map = IniTool.readIni("$originalPath/Diag.ini")
            val normalizedCode = SoftCodeUtils.normalizeSoftCode(softCode)!!
            val findValue = IniTool.findValue(map, normalizedCode, "Version")
            var serverVer = ""
            for (next in filterByCode(mDataList, softCode)) {
                if (TextUtils.equals(SoftCodeUtils.normalizeSoftCode(next.softCode), normalizedCode)) {
                    serverVer = next.getMaxUpdateVersion()
                }
            }
            val localVer = findValue.second as String
            LLog.logError("soft_down_log", "$softCode 查询版本 localVer: $localVer, serverVer: $serverVer")
            // Every "V" is removed before comparing, so local "V1.02" and server "V1.02" both
            // become 1.02 and match. Only an exact equality (compareVersions returns 0) counts, so
            // a newer local version also gives false.
            val result = NumberTools.compareVersions(localVer.replace("V", ""), serverVer.replace("V", "")) == 0
            LLog.logError("soft_down_log", "检测本地软件版本是否符合 result: $result")
            result
        } catch (e: Exception) {
            //true表示本地有这个
            false
        }
    }

    /**
     * Looks in originalPath for a file named text_*.dat whose name contains, ignoring case, the
     * first two characters of the record's downloadLanguage; a language starting "en" matches
     * text_EN.dat. A missing folder (listFiles null) gives false, and a downloadLanguage shorter
     * than two characters throws and also gives false.
     */
    private fun checkLocalLanguageMatch(originalPath: String, record: VehicleSoftBean.Records): Boolean {
        return try {
            val needLanguage = record.downloadLanguage.substring(0, 2)
            val file = File(originalPath)
            var first = false
            file.listFiles()?.forEach {
                val name = it.name!!
                if (name.startsWith("text_")
                    && name.endsWith(".dat")
                    && name.contains(needLanguage, true)) {
                    first = true
                }
            }
            LLog.logError("soft_down_log","检测本地软件语言是否符合: $needLanguage, 是否存在: $first")
            first
        } catch (e: Exception) {
            false
        }
    }



    /**
     * Returns true when the installed copy counts as current. The language is checked with the
     * downloadLanguage of the softLists record whose softCode equals softCode exactly (the last
     * one wins). The downloadLanguage parameter is used only for the splitType 4 check and the
     * log.
     */
    fun checkHasDownSoft(
        downBean: VehicleSoftBean.Records,
        downloadLanguage: String,
        softCode: String,
        bean: VehicleInfoBean,
        softLists: ArrayList<VehicleSoftBean.Records>
    ): Boolean {
        LLog.logError("soft_down_log","checkHasDownSoft--softCode"+softCode+"--splitType=${bean.splitType}--downloadLanguage=$downloadLanguage")
        val localVersionMatch = checkLocalVersionMatch(bean.originalPath, softCode,softLists)
        var softLanguageMatch = false
        for (next in softLists) {
            if (next.softCode == softCode) {
                softLanguageMatch = checkLocalLanguageMatch(bean.originalPath, next)
            }
        }

        // Entries without a link: splitType 4 entries are judged only by
        // SoftDownUtils.checkVehicleFunctionMask, whose result is returned as is, and other
        // entries need both version and language to match. Entries with a link need only the
        // version.
        if (bean.link.isNullOrBlank()) {
            if (bean.splitType == 4) {//功能包单独检测
                val needUpdate = SoftDownUtils.checkVehicleFunctionMask(downBean, bean, downloadLanguage)
                LLog.logError("bcf", "soft_down_log--dealLinkVehicle--功能包--softCode=${downBean.softCode}--isNeedUpdate=${needUpdate}")
                return needUpdate
            } else if (!localVersionMatch ||
                !softLanguageMatch) {//语言和服务器版本同一
                return false
            }
        } else {
            if (!localVersionMatch) {
                return false
            }
        }
        return true
    }

    /**
     * 检测删除下载缓存
     */
    fun deleteDownloadCache(sn: String, softCode: String) {
        // Removes .tmp files in <external files dir>/<rootFolderName>/<sn>/Download whose names
        // contain softCode anywhere, so a short code also matches longer names that contain it.
        // Errors, including a null external directory, are only logged.
        try {
            val dataFolder = "/${FolderUtil.rootFolderName}/$sn/Download"
            val file = File("${Dorritro.context.getExternalFilesDir("")!!.absolutePath}${dataFolder}")
            file.listFiles()?.forEach {
                if (it.name.contains(softCode) && it.name.endsWith(".tmp")) {
                    LLog.logError("soft_down_log", "删除下载缓存: ${it.path}")
                    it.delete()
                }
            }
        } catch (e: Exception) {
            LLog.logError("soft_down_log", "删除下载缓存异常: ${e.message}")
        }
    }

    /**
     * 请求车型列表数据
     */
    @JvmStatic
    fun fetchSoftInfo(sn: String): Pair<Int, ArrayList<VehicleSoftBean.Records>> = runBlocking {
        // Blocks the calling thread until a callback counts the latch down; the wait has no
        // timeout. result starts at 400 and stays there when the request fails with an exception
        // or the response cannot be parsed.
        LLog.logError("soft_down_log", "软件列表数据请求")
        var result = 400
        val records = arrayListOf<VehicleSoftBean.Records>()

        val types = arrayListOf<Int>()
        types.add(0)
        // countDown happens-before await returns, so writes to result and records made on callback
        // or IO threads are visible after the wait.
        val latch = CountDownLatch(1)
        HttpUtils.queryDeviceSoftPage(0, sn,
            types,
            "",
            object : IResponseCallback {
                override fun onCancelable(cancelable: Callback.Cancelable) {
                    super.onCancelable(cancelable)
                }

                override fun onFail(e: Exception) {
                    // Posts event 1044 and leaves result at 400.
                    EventBus.getDefault().post(EBConstants(1044))
                    LLog.logError("soft_down_log", "软件列表数据请求失败")
                    latch.countDown()
                }

                override fun onFail(failMsg: String, errorCode: String) {
                    super.onFail(failMsg, errorCode)
                    try {
                        // A non-numeric errorCode leaves result at 400.
                        result = errorCode.toInt()
                        LLog.logError("soft_down_log", "$failMsg--errorCode=$errorCode")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    latch.countDown()
                }

                override fun onResponse(s: String) {
                    // Parsing runs on an IO coroutine, so the latch is counted down from that
                    // thread rather than the callback's.
                    CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                        LLog.logError("soft_down_log", "软件列表数据请求返回")
                        try {
                            val vehicleDeviceSoft = JSON.parseObject(s, VehicleSoftBean::class.java) as VehicleSoftBean
                            // For any server code other than 2000, result takes that code, event
                            // 1044 is posted and records stays empty.
                            if (vehicleDeviceSoft.code != 2000) {
                                EventBus.getDefault().post(EBConstants(1044))
                                result = vehicleDeviceSoft.code
                            } else {
                                // Each successful response updates
                                // DownLoader.lastTokenRefreshTime.
                                DownLoader.lastTokenRefreshTime = System.currentTimeMillis()
                                // Records with maxUpdateVersionSoftId of 0 or less are dropped and
                                // only logged; success reports 200 even if no record survives.
                                vehicleDeviceSoft.data?.records?.forEach { item ->
                                    if (item.maxUpdateVersionSoftId > 0) {
                                        records.add(item)
                                    } else {
                                        LLog.logInfo("soft_down_log", "软件列表数据请求返回--错误的车型--softCode=${item.softCode}")
                                    }
                                }
                                result = 200;
                            }
                            latch.countDown()
                        } catch (e: Exception) {
                            latch.countDown()
                            LLog.logError("soft_down_log", "软件列表数据请求返回异常 ${e.message}")
                        }
                    }
                }
            })

        latch.await()

        // Returns the status code paired with the kept records.
        Pair(result, records)
    }
}
