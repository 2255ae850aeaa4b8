/*
 * Checks whether a path points to a usable XML file, and reads a map of string resources from an
 * XML stream. The reader parses the stream with dom4j and lowercases every element name, then
 * every attribute name, across the whole tree. Only after that does it look up the
 * resourcecollection child of the root, so letter case in the input does not matter. Each child of
 * that node with a val attribute adds one entry: the attribute value is the key and the element
 * text is the value. The path check works on its own and only touches the file system.
 */
package com.dorritro.ai.assistant.util.xml

import android.util.Log
import java.io.File
import java.io.InputStream
import java.io.StringReader
import java.util.HashMap
import java.util.Locale
import org.dom4j.Element
import org.dom4j.io.SAXReader
import org.xml.sax.InputSource

object XMLFileUtil {
    private const val TAG = "XMLFileUtil"

    /**
     * Returns true only when every check passes, in this order: the path is not blank, it holds no
     * rejected character, it names an existing regular file, the file is readable, and its length
     * is above zero. Any failure logs and returns false.
     */
    fun checkXMLFileAvailable(filePath: String?): Boolean {
        Log.d(TAG, "checkXMLFileAvailable: 开始检查文件可用性，路径：$filePath")
        // 检查路径是否为空或空白
        val path = filePath?.takeIf { it.isNotBlank() } ?: run {
            Log.d("TAG", "XML路径为空或空白，文件不可用")
            return false
        }

        // 定义非法字符集合
        val illegalChars = setOf('?', '*', ':', '|', '"', '<', '>')

        // 验证路径是否包含非法字符
        if (path.any { it in illegalChars }) {
            Log.d(TAG, "XML路径包含非法字符：$path")
            return false
        }

        // 创建文件对象
        val file = try {
            File(path)
        } catch (e: Exception) {
            Log.e(TAG, "XML路径格式错误，无法创建文件对象", e)
            return false
        }

        // 检查文件是否存在且为普通文件
        if (!file.exists() || !file.isFile) {
            Log.d(TAG, "XML文件不存在或不是普通文件，路径：$path")
            return false
        }

        // 检查文件是否可读
        if (!file.canRead()) {
            Log.d(TAG, "XML文件存在但不可读，路径：$path")
            return false
        }

        // 检查文件大小（防止空文件）
        if (file.length() <= 0) {
            Log.d(TAG, "XML文件为空，路径：$path")
            return false
        }

        Log.d(TAG, "XML文件存在且可用，路径：$path")
        return true
    }

    /**
     * The stream is closed on exit. A parse error in read happens outside the try block, so it
     * reaches the caller. Errors during the walk are only logged, and the entries gathered so far
     * are returned. When two elements share a val, the later element's text wins.
     */
    fun getResourceCollection(inputStream: InputStream): HashMap<String, String> {
        val resourceCollection = HashMap<String, String>()
        inputStream.use { stream ->
            val reader = SAXReader()
            // 不解析外部实体
            reader.setEntityResolver { _, _ -> InputSource(StringReader("")) }
            val document = reader.read(stream)

            val root = document.rootElement
            root.asXML()

            try {
                // Both lowercasing passes must run before the lookups below, which use lowercase
                // names. For example, <ResourceCollection><Item
                // VAL="a">x</Item></ResourceCollection> yields a -> x.
                convertTagsToLowerCase(root)
                root.asXML()
                convertAttributesToLowerCase(root)
                root.asXML()
                val resourceCollectionNode = root.element("ResourceCollection".lowercase(Locale.ENGLISH))
                if (resourceCollectionNode != null) {

                    val variableNodes = resourceCollectionNode.elements()
                    val size = variableNodes.size

                    for (i in 0 until size) {
                        val variableElement = variableNodes[i]

                        val valAttribute = variableElement.attribute("val".lowercase(Locale.ENGLISH))
                        if (valAttribute != null) {
                            val key = valAttribute.value
                            val value = variableElement.text
                            resourceCollection[key] = value
                        }
                    }
                } else {
                    Log.w(TAG, "未找到 ResourceCollection 节点")
                }
            } catch (e: Exception) {
                Log.e(TAG, "获取 ResourceCollection 失败: ${e.message}")
            }
        }
        // 返回完整的哈希表
        return resourceCollection
    }

    /**
     * Renames this element, then every descendant depth first, to the English-locale lowercase
     * form of its name.
     */
    private fun convertTagsToLowerCase(element: Element) {
        val name = element.name

        element.setName(name.lowercase(Locale.ENGLISH))

        for (child in element.elements()) {

            convertTagsToLowerCase(child)
        }
    }

    private fun convertAttributesToLowerCase(element: Element) {
        val attributeCount = element.attributeCount()
        // The count and list are taken before the loop because addAttribute and remove change the
        // element's live attribute list, which would shift the indexes being read.
        val attributes = element.attributes().toList()
        for (i in 0 until attributeCount) {
            val attribute = attributes[i]
            val originalName = attribute.name
            val lowercaseName = originalName.lowercase(Locale.ENGLISH)

            // Names already in lowercase are left alone. Others are added again under the
            // lowercase name with the same value, then the original is removed, so ValX becomes
            // valx.
            if (originalName != lowercaseName) {
                element.addAttribute(lowercaseName, attribute.value)
                element.remove(attribute)
            }
        }

        for (child in element.elements()) {
            convertAttributesToLowerCase(child)
        }
    }


}
