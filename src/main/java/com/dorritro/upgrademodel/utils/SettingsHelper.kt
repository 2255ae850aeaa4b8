package com.dorritro.upgrademodel.utils

import com.blankj.utilcode.util.SPUtils

/** Options the GATT (Realsil) upgrade is run with; kept in the app's settings, none set by default. */
fun getConnectOption(): Int = SPUtils.getInstance().getInt("FIRMWARE_CONNECT_OPTION", 0)

fun getDfuOption(): Int = SPUtils.getInstance().getInt("FIRMWARE_DFU_OPTION", 0)
