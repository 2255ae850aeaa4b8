/*
 * Top-level upload payload: a list of events plus a software code, serialized to JSON.
 */
package com.dorritro.dc.lib.bean

class DCJson {
    var eventList: ArrayList<Event> = arrayListOf()
    var softCode = ""

    override fun toString(): String {
        return "DCJson(eventList=$eventList, softCode='$softCode')"
    }
}
