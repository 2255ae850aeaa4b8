/*
 * Empty abstract type, held as an optional reference by the read starters.
 */
package com.dorritro.diag.carpal.jni.btmobile

abstract class VolTool
