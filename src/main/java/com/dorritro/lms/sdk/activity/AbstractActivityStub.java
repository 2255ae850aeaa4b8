/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.dorritro.lms.sdk.activity;

public abstract class AbstractActivityStub {
}
