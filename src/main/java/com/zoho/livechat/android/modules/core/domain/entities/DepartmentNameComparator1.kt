package com.zoho.livechat.android.modules.core.domain.entities

// Falls back to ordering by name when the given comparator ties.
class DepartmentNameComparator1(val comparator: Comparator<Channel.Department>) : Comparator<Channel.Department> {
    override fun compare(department1: Channel.Department, department2: Channel.Department): Int {
        // Only a zero result falls through to names; compareValues puts a null name before any
        // non-null name.
        return comparator.compare(department1, department2).let { result ->
            if (result == 0) compareValues(department1.name, department2.name) else result
        }
    }
}
