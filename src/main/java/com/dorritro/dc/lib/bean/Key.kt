/*
 * Key id and value pair attached to an event; both are set only at construction.
 */
package com.dorritro.dc.lib.bean

class Key(val dataValue: String, val keyId: String){

    override fun toString(): String {
        return "Key(dataValue='$dataValue', keyId='$keyId')"
    }
}
