/*
 * Holds one software package's download state, with its code, DownStatus, integer progress and
 * level, plus optional details (name, version, size) and a link.
 */
package com.dorritro.diag.carpal.module.download.bean

data class SoftProgressBean(
    var softCode: String,//软件编码
    var status: DownStatus,
    var progress: Int,//下载进度
    var softLevel: Int = 0,//软件层级
    var item: Item? = null,//详情
    var link: String? = null,
) {
    data class Item(
        var softName: String,
        var version: String,
        var linkSoftCode: String? = null,
        var softSize: String
    )
}
