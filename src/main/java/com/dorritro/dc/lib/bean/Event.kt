/*
 * One event in the upload payload. It carries identifiers, an optional key list and serial number,
 * a duration, a time zone and trigger time, a channel code and a product model.
 */
package com.dorritro.dc.lib.bean

class Event {
    var eventId: String = ""
    var eventName = ""
    var keyList: ArrayList<Key>? = null

    /** 序列号 */
    var sn: String? = null

    /** 持续时间 */
    var sustainTime: Long = 0

    /** 时区 */
    var timeZone = 0

    /** 触发时间 */
    var triggerTime:Long = 0

    /** 触发的软件渠道号 */
    var canalSoftCode = ""

    /** 产品型号 */
    var productModel = 0

    override fun toString(): String {
        return "Event(eventId='$eventId', eventName='$eventName', keyList=$keyList, sn=$sn, sustainTime=$sustainTime, timeZone=$timeZone, triggerTime=$triggerTime, canalSoftCode='$canalSoftCode', productModel=$productModel)"
    }
}
