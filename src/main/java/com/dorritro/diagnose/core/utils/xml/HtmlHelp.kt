package com.dorritro.diagnose.core.utils.xml

import com.dorritro.ai.assistant.util.xml.XMLFileUtil
import org.dom4j.Element
import org.dom4j.io.SAXReader
import org.xml.sax.InputSource
import java.io.File
import java.io.FileInputStream
import java.io.StringReader
import java.util.Locale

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

    /**
     * Writes the page for the help XML that lies beside [htmlPath] (same folder and name, ".xml"): each element
     * becomes a heading or paragraph, an element whose VAL names a resource of [linkMap] becomes the picture or link
     * that the map's URL gives, and an element with an ID gets that anchor. False when the XML can't be read or the
     * page can't be written.
     */
    fun getHtmlByXML(htmlPath: String, linkMap: HashMap<*, *>?): Boolean {
        return try {
            val xmlFile = File(htmlPath.substring(0, htmlPath.lastIndexOf('.')) + ".xml")
            val reader = SAXReader()
            reader.setEntityResolver { _, _ -> InputSource(StringReader("")) }
            val root = FileInputStream(xmlFile).use { reader.read(it) }.rootElement
            val body = StringBuilder()
            for (child in root.elements()) {
                if (!child.name.equals("ResourceCollection", ignoreCase = true)) {
                    appendElement(body, child, linkMap ?: HashMap<Any, Any>(), 1)
                }
            }
            val page = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">" +
                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                    "<title>" + escape(xmlFile.nameWithoutExtension) + "</title></head><body>" + body + "</body></html>"
            File(htmlPath).writeText(page)
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun appendElement(out: StringBuilder, element: Element, linkMap: HashMap<*, *>, depth: Int) {
        val id = attribute(element, "id")
        if (id.isNotEmpty()) {
            out.append("<a id=\"").append(escape(id)).append("\"></a>")
        }
        val resource = attribute(element, "val")
        val url = (linkMap as Map<*, *>).entries.firstOrNull { it.key == resource }?.value?.toString() ?: ""
        val text = element.textTrim
        when {
            url.isNotEmpty() && isPicture(url) ->
                out.append("<p><img style=\"max-width:100%\" src=\"").append(escape(url)).append("\"></p>")
            url.isNotEmpty() ->
                out.append("<p><a href=\"").append(escape(url)).append("\">")
                    .append(escape(text.ifEmpty { resource })).append("</a></p>")
            text.isNotEmpty() && element.elements().isNotEmpty() -> {
                val level = depth.coerceIn(1, 6)
                out.append("<h").append(level).append(">").append(escape(text)).append("</h").append(level).append(">")
            }
            text.isNotEmpty() -> out.append("<p>").append(escape(text)).append("</p>")
        }
        for (child in element.elements()) {
            appendElement(out, child, linkMap, depth + 1)
        }
    }

    private fun attribute(element: Element, name: String): String {
        for (attribute in element.attributes()) {
            if (attribute.name.equals(name, ignoreCase = true)) {
                return attribute.value ?: ""
            }
        }
        return ""
    }

    private fun isPicture(url: String): Boolean {
        val path = url.substringBefore('?').lowercase(Locale.ENGLISH)
        return path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") ||
                path.endsWith(".gif") || path.endsWith(".svg") || path.endsWith(".webp")
    }

    private fun escape(text: String): String {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
    }

    companion object {
        @JvmStatic
        val instance: HtmlHelp by lazy { HtmlHelp() }
    }
}
