/*
 * An empty class with no fields or methods, so an instance carries nothing but its type.
 */
package com.dorritro.diag.carpal.bean.eventbean;

public class OpenFeedBack {
}
