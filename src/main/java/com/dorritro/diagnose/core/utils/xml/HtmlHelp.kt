package com.dorritro.diagnose.core.utils.xml

import com.dorritro.ai.assistant.util.xml.XMLFileUtil
import java.io.File
import java.io.FileInputStream

/**
 * Reads the fault-code help XML: its ResourceCollection maps each link or picture name to the file
 * that the server serves for it.
 */
class HtmlHelp private constructor() {

    /** The ResourceCollection of the XML file, or an empty map when the file can't be read. */
    fun getResourceCollection(file: File): HashMap<String, String> {
        return try {
            XMLFileUtil.getResourceCollection(FileInputStream(file))
        } catch (e: Exception) {
            HashMap()
        }
    }

    companion object {
        @JvmStatic
        val instance: HtmlHelp by lazy { HtmlHelp() }
    }
}
