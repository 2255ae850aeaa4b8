/*
 * Holds one diagnostic item and its fault-code nodes; @Keep stops shrinkers renaming the fields,
 * Serializable allows Java serialization, and the strings default to empty.
 */
package com.dorritro.diagnose.core.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FaultCodeDataBean(
    var itemID: String? = "",
    var itemName: String? = "",
    var vctNodeList: MutableList<VctNode>? = mutableListOf()
) : Serializable {

    @Keep
    data class VctNode(
        var nodeCode: String? = "",
        var nodeDescription: String? = "",
        var nodeStatus: String? = "",
        var status: Int? = null,
    ) : Serializable
}
