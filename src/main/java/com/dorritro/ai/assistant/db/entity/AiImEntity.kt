/*
 * Stores one chat message row, keyed by createTime and built from an AiItem. The constructor maps
 * the item's type to an int code and turns its special list into JSON text. After Room loads a
 * row, parseSpecialList must run to rebuild the non-column specialList from that text.
 */
package com.dorritro.ai.assistant.db.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.dorritro.ai.assistant.bean.AiItem
import com.dorritro.ai.assistant.bean.http.AnswerSpecial
import com.dorritro.ai.assistant.constant.ItemType
import com.dorritro.ai.assistant.extension.formatData
import java.io.File
import org.json.JSONArray
import org.json.JSONException

@Entity
class AiImEntity {
    var timeStr = ""

    var askText = ""
    var imageName = ""//名称（有名无路径，图片完整路径：imagePath/imageName）ai回答的图片名称为空

    var answerText = ""

    var xmlFileUrl = "" //xml下载文件地址 xmlUrl
    var xmlPath = ""//xml下载地址
    var xmlName = ""//xmlName
    var specialListJson =""//特殊字段json字符串
    var likeId = 0

    /**
     * Not stored; stays empty on a loaded row until parseSpecialList runs.
     */
    @Ignore
    @Transient
    var specialList= emptyList<AnswerSpecial>()

    /**ItemType（1-AI返回，0-我发送出去的内容,2-xml值,3-特殊字段）*/
    var itemType = 0
    /**
     * Two messages created in the same millisecond share one key.
     */
    @PrimaryKey
    var createTime = System.currentTimeMillis() //消息创建时间
    /**在生成Item 时的时间*/
    var startTime = System.currentTimeMillis()
    var dorritroId = ""

    var imageWidth = 0
    var imageHeight = 0
    var recordId = 0L // 用于数据报告详情回调
    var answerGoodState = 0
    constructor()
    constructor(aiItem: AiItem, dorritroId: String) {
        createTime = aiItem.createTime
        startTime = aiItem.startTime
        this.dorritroId = dorritroId
        // Any other item type is stored as 1, the answer code.
        itemType = when (aiItem.itemType) {
            ItemType.ASK -> 0
            ItemType.ANSWER -> 1
            ItemType.ANSWER_XML ->2
            ItemType.ANSWER_SPECIAL ->3
            else -> 1
        }
        // The source timeStr is not copied. When it is non-empty, createTime is formatted again;
        // otherwise timeStr stays empty.
        timeStr = if (aiItem.timeStr.isNotEmpty()) createTime.formatData() else ""
        askText = aiItem.askText
        imageWidth = aiItem.imageWidth
        imageHeight = aiItem.imageHeight
        // Only the file name is kept, so a path such as dir/a.jpg stores a.jpg.
        imageName = if (aiItem.imagePath.isNotEmpty()) File(aiItem.imagePath).name else ""
        recordId = aiItem.recordId
        answerText = aiItem.answerText
        answerGoodState = aiItem.answerGoodState


        xmlFileUrl = aiItem.xmlFileUrl
        xmlPath = aiItem.xmlPath
        xmlName = aiItem.xmlName
        likeId = aiItem.likeId ?: 0
        specialListJson = listToJson(aiItem.specialList)
    }

    /**
     * An empty list gives "[]". A JSONException drops the whole list and also stores "[]".
     */
    private fun listToJson(list: List<AnswerSpecial>): String {
       return try {
            val jsonArray = JSONArray()
            for (i in list) {
               jsonArray.put(i.toJson())
           }
           jsonArray.toString()
       }catch (e:JSONException){
           "[]"
        }

    }

    fun parseSpecialList(){
        // Empty text, as on rows migrated from version 1, and "[]" both skip parsing.
        if (specialListJson.isEmpty() || specialListJson == "[]"){
            specialList = emptyList()
        }else{
            try {
            val jsonObject = JSONArray(specialListJson)
            val specialList = mutableListOf<AnswerSpecial>()
                for (i in 0 until jsonObject.length()) {
                    specialList.add(AnswerSpecial.fromJson(jsonObject.getJSONObject(i)))
                }
                this.specialList = specialList
            }catch (e:JSONException){
                // One malformed element discards every element, not just itself.
                specialList = emptyList()
            }
        }
    }
}
