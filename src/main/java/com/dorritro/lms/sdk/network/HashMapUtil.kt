/*
 * Builder gathers entries into one string map, storing each value's toString; build returns that
 * same map, not a copy.
 */
package com.dorritro.lms.sdk.network

object HashMapUtil {
    class Builder {
        private val map = HashMap<String, String>()
        fun put( key: String,  value: Any): Builder {
            map[key] = value.toString()
            return this
        }
    
        fun build(): HashMap<String, String> {
            return map
        }
    }
}
