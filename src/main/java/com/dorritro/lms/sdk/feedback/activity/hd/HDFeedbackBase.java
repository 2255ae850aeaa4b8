/*
 * Empty abstract base type in this package that declares no members.
 */
package com.dorritro.lms.sdk.feedback.activity.hd;

public abstract class HDFeedbackBase {
}
