/*
 * Carries an integer feedback type, which defaults to zero, as a mutable event.
 */
package com.dorritro.lms.sdk.feedback.bean

class FeedbackEvent(

    var type: Int = 0

    )
