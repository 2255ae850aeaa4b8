/*
 * Holds one head-up option: a selection flag, an icon resource id and a title.
 */
package com.dorritro.diag.carpal.module.headUp.bean

class HeadShowBean(
    var isSelector: Boolean = false,
    var resId: Int = 0,
    var title: String = ""
)
