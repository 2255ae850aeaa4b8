/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.dorritro.lms.sdk.feedback.activity;

public abstract class FeedbackActivityBase {
}
