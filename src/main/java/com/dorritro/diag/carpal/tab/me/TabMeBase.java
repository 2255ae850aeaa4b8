/*
 * Empty abstract class with no members, so it adds no state or behavior.
 */
package com.dorritro.diag.carpal.tab.me;

public abstract class TabMeBase {
}
