/*
 * Maps each VapType animation to a display name, an asset path and an md5 string, picking one of
 * three fixed tables by two global checks. VapInfo only carries those three strings. getFile is
 * the single lookup and keeps no state, so its answer for the same type follows whatever
 * Utils.isNotSupported() and DiagnoseTool.isFirstOemObd() return at call time.
 */
package com.dorritro.diag.carpal.widget.vap

import com.dorritro.diag.carpal.utils.Utils
import com.dorritro.diagnose.tool.DiagnoseTool

object VapConfig {

    /**
     * Value holder whose fields are set once at construction. As a data class, two instances built
     * from the same three strings compare equal.
     */
    data class VapInfo(
        val name: String,
        val asset: String,
        val md5: String,
    )

    /**
     * getFile matches these by name, not by ordinal, so reordering values does not change any
     * lookup. Only the first four carry label comments; the Chinese text for the rest lives in
     * their VapInfo.name strings.
     */
    enum class VapType {
        /** 发动机检测 */
        CAR_ENGINE,
        /** 年检预审 */
        CAR_INSPECT,
        /** 节气门检测 */
        CAR_PART,
        /** 车辆信息 */
        CAR_INFO,
        CAR_OBD_READ,
        CAR_DOWNLOAD,
        CAR_UPDATE,
        CAR_ZIP,
        CAR_BLUETOOTH,
        BLUETOOTH_SEARCH,
        GUIDE_ONE,
        GUIDE_TWO,
        GUIDE_THREE
    }

    /**
     * Returns a new VapInfo on every call. Utils.isNotSupported() is checked before
     * DiagnoseTool.isFirstOemObd(), so it wins when both hold. Each when lists every VapType with
     * no else, so a new enum value will not compile until all three tables get an entry.
     */
    fun getFile(type: VapType): VapInfo {
        if (Utils.isNotSupported()) {
            return when(type) {
                // Across all three tables each type keeps the same name and asset path and only
                // md5 differs. CAR_ENGINE, CAR_PART and CAR_INFO carry the same md5 in every
                // table.
                VapType.CAR_ENGINE -> VapInfo("发动机检测", "vap/car_engine/video.mp4", "ccff41b592a03edc14bf9b13a7965b2b")
                VapType.CAR_PART -> VapInfo("节气门检测", "vap/car_part_item/video.mp4", "b5a05b34726e6a7f9bea8f3f23ee6c4f")
                // CAR_INSPECT has a different md5 in each of the three tables.
                VapType.CAR_INSPECT -> VapInfo("年检预审", "vap/car_inspect/video.mp4", "2617272568338358dd9e81eef1d0719d")
                VapType.CAR_INFO -> VapInfo("车辆信息确认中", "vap/car_info/video.mp4","4b7dc736190b02e32bff37f17c693849")
                // This CAR_OBD_READ md5 equals the default table's, while the OEM table has its
                // own.
                VapType.CAR_OBD_READ -> VapInfo("OBD开始读取", "vap/car_obd_read/video.mp4", "46adaeec0572d38ec35f5048cb58c4af")
                // From CAR_DOWNLOAD to the end, every md5 in this table differs from both other
                // tables.
                VapType.CAR_DOWNLOAD -> VapInfo("下载", "vap/car_download/video.mp4", "f18cdb4a67dad757e2aeffd033c34166")
                VapType.CAR_UPDATE -> VapInfo("更新", "vap/car_update/video.mp4", "60d25f43baf6e056aa6aac3350afd066")
                VapType.CAR_ZIP -> VapInfo("解压", "vap/car_zip/video.mp4", "bfd2309ecdee00cf0602dd1e6bd7d087")
                VapType.CAR_BLUETOOTH -> VapInfo("蓝牙", "vap/car_bluetooth/video.mp4", "96bc90b26dbe79aa36400d7a46905a9a")
                VapType.BLUETOOTH_SEARCH -> VapInfo("蓝牙搜索", "vap/bluetooth_search/video.mp4", "8ca1e8fcb9111c8e03b8127f9afda41c")
                VapType.GUIDE_ONE -> VapInfo("引导1", "vap/guide_one/video.mp4", "61cd1d50ab224ec8f45b78ce257aabac")
                VapType.GUIDE_TWO -> VapInfo("引导2", "vap/guide_two/video.mp4", "eda46e9d640271d2b20d49fb8ebad9f3")
                VapType.GUIDE_THREE -> VapInfo("引导3", "vap/guide_three/video.mp4", "c23a17f7357cb836c014469a3958dee9")
            }
        } else if (DiagnoseTool.isFirstOemObd()) {
            // This table shares its CAR_DOWNLOAD, CAR_UPDATE and CAR_ZIP md5 values with the
            // default table below. Its CAR_INSPECT, CAR_OBD_READ, Bluetooth and guide md5 values
            // appear in no other table.
            return when (type) {
                VapType.CAR_ENGINE -> VapInfo("发动机检测", "vap/car_engine/video.mp4", "ccff41b592a03edc14bf9b13a7965b2b")
                VapType.CAR_PART -> VapInfo("节气门检测", "vap/car_part_item/video.mp4", "b5a05b34726e6a7f9bea8f3f23ee6c4f")
                VapType.CAR_INSPECT -> VapInfo("年检预审", "vap/car_inspect/video.mp4", "ca3489188ec1bac5d688f24dfc220f72")
                VapType.CAR_INFO -> VapInfo("车辆信息确认中", "vap/car_info/video.mp4", "4b7dc736190b02e32bff37f17c693849")
                VapType.CAR_OBD_READ -> VapInfo("OBD开始读取", "vap/car_obd_read/video.mp4", "95ed66668d1aacf3c90224f4b892a564")
                VapType.CAR_DOWNLOAD -> VapInfo("下载", "vap/car_download/video.mp4", "b94670e2eb946899ce2b5ed93275c665")
                VapType.CAR_UPDATE -> VapInfo("更新", "vap/car_update/video.mp4", "7c348b5739f3db864df3696a8cfd1a87")
                VapType.CAR_ZIP -> VapInfo("解压", "vap/car_zip/video.mp4", "e50af2a74080593e9a8d19fc9d0163eb")
                VapType.CAR_BLUETOOTH -> VapInfo("蓝牙", "vap/car_bluetooth/video.mp4", "b9bd2db357043328964dcddec4cf3b44")
                VapType.BLUETOOTH_SEARCH -> VapInfo("蓝牙搜索", "vap/bluetooth_search/video.mp4", "43e10dafe180efe5f48222b7aa875810")
                VapType.GUIDE_ONE -> VapInfo("引导1", "vap/guide_one/video.mp4", "8cf48866826f8bdb2f79e0698d649fb2")
                VapType.GUIDE_TWO -> VapInfo("引导2", "vap/guide_two/video.mp4", "2062cb706728e50d99dddc8bacfca5d3")
                VapType.GUIDE_THREE -> VapInfo("引导3", "vap/guide_three/video.mp4", "eb14929b805a8fbce675b55d65d7faa4")
            }
        } else {
            // Fallback when neither check holds. Its CAR_OBD_READ md5 matches the unsupported
            // table, and CAR_DOWNLOAD through CAR_ZIP match the OEM table. Its CAR_INSPECT,
            // Bluetooth and guide values are its own.
            return when (type) {
                VapType.CAR_ENGINE -> VapInfo("发动机检测", "vap/car_engine/video.mp4", "ccff41b592a03edc14bf9b13a7965b2b")
                VapType.CAR_PART -> VapInfo("节气门检测", "vap/car_part_item/video.mp4", "b5a05b34726e6a7f9bea8f3f23ee6c4f")
                VapType.CAR_INSPECT -> VapInfo("年检预审", "vap/car_inspect/video.mp4", "7bc72a175980b1597a870cb7341243d6")
                VapType.CAR_INFO -> VapInfo("车辆信息确认中", "vap/car_info/video.mp4", "4b7dc736190b02e32bff37f17c693849")
                VapType.CAR_OBD_READ -> VapInfo("OBD开始读取", "vap/car_obd_read/video.mp4", "46adaeec0572d38ec35f5048cb58c4af")
                VapType.CAR_DOWNLOAD -> VapInfo("下载", "vap/car_download/video.mp4", "b94670e2eb946899ce2b5ed93275c665")
                VapType.CAR_UPDATE -> VapInfo("更新", "vap/car_update/video.mp4", "7c348b5739f3db864df3696a8cfd1a87")
                VapType.CAR_ZIP -> VapInfo("解压", "vap/car_zip/video.mp4", "e50af2a74080593e9a8d19fc9d0163eb")
                // CAR_BLUETOOTH, BLUETOOTH_SEARCH and the three guide entries differ in md5 across
                // all three tables. Changing one of them here leaves the other two branches
                // untouched.
                VapType.CAR_BLUETOOTH -> VapInfo("蓝牙", "vap/car_bluetooth/video.mp4", "c392cff5fe600704fb9131122fb97285")
                VapType.BLUETOOTH_SEARCH -> VapInfo("蓝牙搜索", "vap/bluetooth_search/video.mp4", "3398a0004d3f79351427f90ed265694d")
                VapType.GUIDE_ONE -> VapInfo("引导1", "vap/guide_one/video.mp4", "dda031db12ab405a0ee21fa1344e992f")
                VapType.GUIDE_TWO -> VapInfo("引导2", "vap/guide_two/video.mp4", "aa935cb42d5e7aba7534cdde165cbac1")
                // The when has no else, so a type missing from this table stops the build rather
                // than falling through to another branch.
                VapType.GUIDE_THREE -> VapInfo("引导3", "vap/guide_three/video.mp4", "e57aad2ac8bbf76d7f3f2243f7f00505")
            }
        }
    }
}
