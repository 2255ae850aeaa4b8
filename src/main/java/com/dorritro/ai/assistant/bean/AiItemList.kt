/*
 * Holds the ordered AiItem entries of a conversation and keeps guideIndex and specialIndex
 * pointing at the guide entry and the latest DATA_SPECIAL entry as items change. Positional
 * inserts shift both indexes when they land at or before them, and removeAt shifts them back. The
 * add overrides remember the last DATA_BASIC and DATA_SPECIAL items, so clearIM can rebuild the
 * list with the guide followed by those two.
 */
package com.dorritro.ai.assistant.bean

import com.dorritro.ai.assistant.constant.ItemType
import com.dorritro.ai.assistant.constant.LoadStatus
import com.dorritro.ai.assistant.extension.formatData

class AiItemList(hideGuide: Boolean, createTime: Long) : ArrayList<AiItem>() {

    /**
     * It is created with createTime, a formatted time string and LOADING status; it is added only
     * when hideGuide is false, but clearIM always re-adds it.
     */
    val guideItem = AiItem(ItemType.GUIDE, createTime)

    var guideIndex: Int = 0

    init {
        guideItem.timeStr = guideItem.createTime.formatData()
        guideItem.loadStatus = LoadStatus.LOADING
        if (!hideGuide) {
            add(guideItem)
        }
    }

    private var basicItem: AiItem? = null
    private var specialItem: AiItem? = null

    /**
     * A value of -1 means no DATA_SPECIAL item has been added yet, and the shift checks skip it
     * then.
     */
    var specialIndex: Int = -1

    override fun addAll(index: Int, elements: Collection<AiItem>): Boolean {
        // Example: with guideIndex 0, inserting three items at index 0 gives guideIndex 3.
        if (index <= guideIndex) {
            guideIndex += elements.size
        }
        if (specialIndex >= 0 && index <= specialIndex) {
            specialIndex += elements.size
        }
        return super.addAll(index, elements)
    }

    fun clearIM() {
        clear()
        guideIndex = 0
        add(guideItem)
        // These go through the overridden add, so specialIndex is reset to the special item's new
        // position.
        basicItem?.let { add(it) }
        specialItem?.let { add(it) }

    }

    /**
     * Scans forward from index for the first entry with the same createTime. An out-of-range start
     * or no match yields size - 1, which is -1 on an empty list.
     */
    fun indexOf(element: AiItem, index: Int): Int {
        if (index < 0 || index >= size) {
            return size - 1
        }
        for (i in index until size) {
            if (get(i).createTime == element.createTime) {
                return i
            }
        }
        return size - 1
    }

    override fun add(element: AiItem): Boolean {
        // createTime is the match key in indexOf, so an item with the same createTime as the last
        // one is bumped by one, e.g. 1000 becomes 1001.
        if (isNotEmpty() && element.createTime == last().createTime) {
            element.createTime += 1
        }
        when (element.itemType) {
            ItemType.DATA_BASIC -> basicItem = element
            // The size before super.add is the index the appended item will occupy.
            ItemType.DATA_SPECIAL -> specialIndex = size.apply { specialItem = element }
            else -> {}
        }
        return super.add(element)
    }

    override fun add(index: Int, element: AiItem) {
        // The new item is compared with its left neighbour at the insert point, the same way
        // add(element) compares with the last item.
        if (index > 0 && element.createTime == get(index - 1).createTime) {
            element.createTime += 1
        }
        if (index <= guideIndex) {
            guideIndex += 1
        }
        if (specialIndex >= 0 && index <= specialIndex) {
            specialIndex += 1
        }
        when (element.itemType) {
            ItemType.DATA_BASIC -> basicItem = element
            ItemType.DATA_SPECIAL -> {
                specialIndex = index
                specialItem = element
            }
            else -> {}
        }
        return super.add(index, element)
    }

    /**
     * Removes the element at the specified [index] from this list.
     */
    override fun removeAt(index: Int): AiItem {
        // Example: removing index 0 while guideIndex is 2 leaves guideIndex 1.
        if (index < guideIndex) {
            guideIndex -= 1
        }
        if (index < specialIndex) {
            specialIndex -= 1
        }
        return super.removeAt(index)
    }


}
