/*
 * Holds a time string with flags for whether timing started and whether it completed.
 */
package com.dorritro.diag.carpal.module.performance.bean

class PerTestingTimeBean {
    var time = ""
    var isStarted = false
    var isCompleted = false
}
