/*
 * Ranks departments by online status alone; equal statuses return zero.
 */
package com.zoho.livechat.android.modules.core.domain.entities

// Orders online departments before offline ones.
class DepartmentOnlineComparator2 : Comparator<Channel.Department> {
    override fun compare(department1: Channel.Department, department2: Channel.Department): Int {
        // Swapped arguments put true first; a null isOnline counts as offline.
        return compareValues(department2.isOnline == true, department1.isOnline == true)
    }
}
