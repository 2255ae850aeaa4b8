/*
 * Empty abstract class in the core utils package that declares no members.
 */
package com.dorritro.diagnose.core.utils;

public abstract class UtilsBase {

}
