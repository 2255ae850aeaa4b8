/*
 * Defines the stored manual entry: a product and language pair with its download url, file size,
 * file name and version. updateFrom copies every field except id and productId from another entry
 * into this one. OperateManualDao uses it to refresh a stored row while keeping the row's id.
 * equals and hashCode both use all seven fields, id included.
 */
package com.dorritro.box

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class OperateManualResult(
    @Id var id: Long? = 0,
    productId: String = "",
    url:String,
    fileSize: Long,
    fileName: String,
    version: Int,
    languageId: Int
) {

    /**
     * The manual lookup sets productId and languageId from its request; the other setters are
     * internal, so only code in this module can change those stored fields.
     */
    var productId = productId

    var url = url
        internal set
    var fileSize = fileSize
        internal set
    var fileName = fileName
        internal set

    var version = version
        internal set

    var languageId = languageId

    /**
     * Returns this, so the caller can pass the result straight to put.
     */
    fun updateFrom(other: OperateManualResult): OperateManualResult {
        url = other.url
        fileSize = other.fileSize
        fileName = other.fileName
        version = other.version
        languageId = other.languageId
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OperateManualResult) return false

        // Because id is compared, an unsaved entry with id 0 is not equal to a stored entry
        // holding the same data.
        if (id != other.id) return false
        if (productId != other.productId) return false
        if (url != other.url) return false
        if (fileSize != other.fileSize) return false
        if (fileName != other.fileName) return false
        if (version != other.version) return false
        if (languageId != other.languageId) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id contributes 0, the same as id 0, because 0L.hashCode() is 0. Each later field
        // is folded in as 31 * result + its hash.
        var result = id?.hashCode() ?: 0
        result = 31 * result + productId.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + languageId.hashCode()
        return result
    }

    override fun toString(): String {
        return "OperateManualResult(id=$id, productId=$productId, url=$url, fileSize=$fileSize, fileName=$fileName, version=$version, languageId=$languageId)"
    }

}
