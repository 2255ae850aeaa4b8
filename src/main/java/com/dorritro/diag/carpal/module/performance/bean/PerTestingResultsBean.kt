/*
 * Holds one result row as three display strings, each empty until set.
 */
package com.dorritro.diag.carpal.module.performance.bean

class PerTestingResultsBean {
    var distance = ""
    var time = ""
    var speed = ""
}
