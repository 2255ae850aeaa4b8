/*
 * Carries a single mutable integer type as an event payload, defaulting to 0.
 */
package com.dorritro.diag.carpal.tab.bean

class FeedbackEvent {

    var type = 0

    constructor(type: Int = 0) {
        this.type = type
    }
}
