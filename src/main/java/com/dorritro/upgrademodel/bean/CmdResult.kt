/*
 * Mutable pair of strings: a result type and its result text.
 */
package com.dorritro.upgrademodel.bean

class CmdResult(var type: String, var result: String)
