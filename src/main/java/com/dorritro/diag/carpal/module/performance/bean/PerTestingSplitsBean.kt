/*
 * Holds one split as display strings; the report adapter reads speed and may rewrite it.
 */
package com.dorritro.diag.carpal.module.performance.bean

class PerTestingSplitsBean {
    var time = ""
    var speed = ""
}
