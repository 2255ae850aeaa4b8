/*
 * Orders part ETag beans by ascending PartNumber, so parts 3, 1, 2 sort to 1, 2, 3.
 */
package com.dorritro.lms.sdk.feedback.vm

import com.dorritro.lms.sdk.feedback.bean.PartETagsBean

class PartNumberComparator<T : PartETagsBean> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(o1.PartNumber, o2.PartNumber)
    }
}
