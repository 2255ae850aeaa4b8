/*
 * Declares an empty abstract base type with no fields or behavior.
 */
package com.dorritro.mall.act;

public abstract class MallPageBase {
}
